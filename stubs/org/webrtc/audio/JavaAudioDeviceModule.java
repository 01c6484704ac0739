package org.webrtc.audio;

/* Stand-in for the vendor build of WebRTC (org.webrtc.audio): the Java audio device module and its builder. No native engine; plain Java. */
import android.content.Context;

import org.webrtc.VideoCapturer;

public class JavaAudioDeviceModule implements AudioDeviceModule {
    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    public enum AudioRecordStartErrorCode {
        AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH
    }

    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioTrackError(String errorMessage);
    }

    public enum AudioTrackStartErrorCode {
        AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH
    }

    public static class Builder {
        private boolean stereoInput;
        private boolean noiseSuppressor;

        /** video capturer whose device also gives audio */
        public Builder a(VideoCapturer capturer) {
            return this;
        }

        public Builder setUseStereoInput(boolean useStereoInput) {
            stereoInput = useStereoInput;
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean useHardwareNoiseSuppressor) {
            noiseSuppressor = useHardwareNoiseSuppressor;
            return this;
        }

        public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) {
            return this;
        }

        public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) {
            return this;
        }

        /**
         * Applies no builder setting, the callbacks included, unlike WebRTC, which uses them and
         * reports recorder and player errors to the callbacks.
         */
        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule();
        }
    }

    private boolean microphoneMuted;
    private boolean released;

    public static Builder builder(Context context) {
        return new Builder();
    }

    @Override
    public void setMicrophoneMute(boolean mute) {
        microphoneMuted = mute;
    }

    @Override
    public void release() {
        released = true;
    }
}
