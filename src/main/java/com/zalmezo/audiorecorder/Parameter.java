/*
 * Converts Android AudioFormat channel masks and PCM encodings into the plain channel counts and
 * bit depths handed to the native audio device, falling back to mono and 16 bit with a warning for
 * anything else.
 */
package com.zalmezo.audiorecorder;

import android.media.AudioFormat;

import androidx.annotation.IntDef;

import com.zalmezo.base.util.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Parameter {

    static String TAG = "VHDAudioRecorder-Parameter";

    /**
     * Bits per sample sent to native code; float PCM is reported as 32.
     */
    protected static final int PCM_8BIT = 8;
    protected static final int PCM_16BIT = 16;
    protected static final int PCM_24BIT = 24;
    protected static final int PCM_32BIT = 32;


    /**
     * Channel counts, not AudioFormat mask values.
     */
    protected static final int CHANNEL_MONO = 1;
    protected static final int CHANNEL_STEREO = 2;


    /**
     * Returns 1 for CHANNEL_IN_MONO and 2 for CHANNEL_IN_STEREO; any other mask logs a warning and
     * yields 1.
     */
    protected static int channelSwitch(int channel) {
        switch (channel) {
            case AudioFormat.CHANNEL_IN_MONO:
                return CHANNEL_MONO;
            case AudioFormat.CHANNEL_IN_STEREO:
                return CHANNEL_STEREO;
            default:
                LogUtil.w(TAG, "channel not supported , default CHANNEL_IN_MONO");
                return CHANNEL_MONO;
        }
    }

    /**
     * ENCODING_PCM_FLOAT becomes 32 because each float sample takes four bytes; any other encoding
     * logs and yields 16.
     */
    protected static int audioFormatSwitch(int audioFormat) {
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return PCM_8BIT;
            case AudioFormat.ENCODING_PCM_16BIT:
                return PCM_16BIT;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return PCM_32BIT;
            default:
                LogUtil.w(TAG, "audioFormat not supported , default ENCODING_PCM_16BIT");
                return PCM_16BIT;
        }
    }


    /**
     * SOURCE retention makes this a lint-time check only, so other ints can still arrive at run
     * time and are absorbed by the switch defaults above.
     */
    @IntDef(value = {
            AudioFormat.ENCODING_PCM_8BIT,
            AudioFormat.ENCODING_PCM_16BIT,
            AudioFormat.ENCODING_PCM_FLOAT,
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface AUDIOFORMAT {
    }

    @IntDef(value = {
            AudioFormat.CHANNEL_IN_MONO,        // 单声道录制
            AudioFormat.CHANNEL_IN_STEREO,      // 立体声录制
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CHANNEL {
    }


}
