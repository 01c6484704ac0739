package com.zalmezo.base.contant;

import android.media.AudioFormat;

/**
 * Choices for audio capture; callers pick one value of each list by index.
 */
public class AudioConstant {
    public static final int[] ListChannelValue = {AudioFormat.CHANNEL_IN_DEFAULT,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO};
    public static final int[] ListSampleRateValue = {48000, 44100, 32000, 16000, 8000};
    public static final int[] ListSamplePrecisionValue = {AudioFormat.ENCODING_PCM_16BIT,
            AudioFormat.ENCODING_PCM_8BIT, AudioFormat.ENCODING_PCM_FLOAT};
}
