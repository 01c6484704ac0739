package org.webrtc.audio;

/* Stand-in for the vendor build of WebRTC (org.webrtc.audio): the Java audio device module and its builder. No native engine; plain Java. */
import android.content.Context;

import org.webrtc.bm;

public class JavaAudioDeviceModule implements org.webrtc.audio.a {
    /** audio record error callback */
    public interface a {
        void a(String errorMessage);

        void a(b errorCode, String errorMessage);

        void b(String errorMessage);
    }

    /** audio record start error code */
    public enum b {
        AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH
    }

    /** audio track error callback */
    public interface e {
        void a(String errorMessage);

        void a(f errorCode, String errorMessage);

        void b(String errorMessage);
    }

    /** audio track start error code */
    public enum f {
        AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH
    }

    public static class Builder {
        private boolean stereoInput;
        private boolean noiseSuppressor;

        /** video capturer whose device also gives audio */
        public Builder a(bm capturer) {
            return this;
        }

        public Builder b(boolean useStereoInput) {
            stereoInput = useStereoInput;
            return this;
        }

        public Builder a(boolean useHardwareNoiseSuppressor) {
            noiseSuppressor = useHardwareNoiseSuppressor;
            return this;
        }

        public Builder a(a callback) {
            return this;
        }

        public Builder a(e callback) {
            return this;
        }

        public JavaAudioDeviceModule a() {
            return new JavaAudioDeviceModule();
        }
    }

    private boolean microphoneMuted;
    private boolean released;

    public static Builder a(Context context) {
        return new Builder();
    }

    @Override
    public void a(boolean mute) {
        microphoneMuted = mute;
    }

    @Override
    public void b() {
        released = true;
    }
}
