package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the peer connection factory. No native engine; plain Java. */
import android.content.Context;

public class PeerConnectionFactory {
    public static class Options {
        public int networkIgnoreMask;
        public boolean disableNetworkMonitor;
    }

    public static class InitializationOptions {
        final String fieldTrials;
        final Loggable loggable;
        final Logging.Severity severity;

        private InitializationOptions(Builder builder) {
            fieldTrials = builder.fieldTrials;
            loggable = builder.loggable;
            severity = builder.severity;
        }

        public static Builder builder(Context context) {
            return new Builder();
        }

        public static class Builder {
            private String fieldTrials = "";
            private Loggable loggable;
            private Logging.Severity severity = Logging.Severity.LS_INFO;

            public Builder setFieldTrials(String trials) {
                fieldTrials = trials;
                return this;
            }

            public Builder setEnableInternalTracer(boolean enable) {
                return this;
            }

            public Builder setInjectableLogger(Loggable sink, Logging.Severity minSeverity) {
                loggable = sink;
                severity = minSeverity;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(this);
            }
        }
    }

    public static class Builder {
        private Options options;

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        /**
         * The audio device module and both codec factories are dropped by this builder, where
         * WebRTC hands them to the native factory it builds.
         */
        public Builder setAudioDeviceModule(org.webrtc.audio.AudioDeviceModule audioDeviceModule) {
            return this;
        }

        public Builder setVideoEncoderFactory(VideoEncoderFactory encoderFactory) {
            return this;
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactory decoderFactory) {
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory();
        }
    }

    private static String fieldTrials = "";
    private boolean disposed;

    public static void initialize(InitializationOptions options) {
        fieldTrials = options.fieldTrials;
        if (options.loggable != null) {
            Logging.injectLoggable(options.loggable, options.severity);
        }
    }

    public static void initializeFieldTrials(String trials) {
        fieldTrials = trials;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * This always returns false; WebRTC starts writing a trace to the file and returns whether
     * that worked.
     */
    public static boolean startInternalTracingCapture(String file) {
        return false;
    }

    public static void stopInternalTracingCapture() {
    }

    public static void shutdownInternalTracer() {
    }

    /**
     * The configuration is ignored, so ICE servers and policies have no effect in this stub.
     */
    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        return disposed ? null : new PeerConnection(observer);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        VideoTrack track = new VideoTrack(id);
        source.addTrack(track);
        return track;
    }

    public void dispose() {
        disposed = true;
    }
}
