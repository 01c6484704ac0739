package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the peer connection factory. No native engine; plain Java. */
import android.content.Context;

public class PeerConnectionFactory {
    public static class Options {
        /** networkIgnoreMask */
        public int a;
        /** disableNetworkMonitor */
        public boolean c;
    }

    /** initialization options */
    public static class b {
        final String fieldTrials;
        final Loggable loggable;
        final Logging.Severity severity;

        private b(Builder builder) {
            fieldTrials = builder.fieldTrials;
            loggable = builder.loggable;
            severity = builder.severity;
        }

        public static Builder a(Context context) {
            return new Builder();
        }

        public static class Builder {
            private String fieldTrials = "";
            private Loggable loggable;
            private Logging.Severity severity = Logging.Severity.LS_INFO;

            /** setFieldTrials */
            public Builder a(String trials) {
                fieldTrials = trials;
                return this;
            }

            /** setEnableInternalTracer */
            public Builder a(boolean enable) {
                return this;
            }

            /** setInjectableLogger */
            public Builder a(Loggable sink, Logging.Severity minSeverity) {
                loggable = sink;
                severity = minSeverity;
                return this;
            }

            public b a() {
                return new b(this);
            }
        }
    }

    public static class Builder {
        private Options options;

        public Builder a(Options options) {
            this.options = options;
            return this;
        }

        public Builder a(org.webrtc.audio.AudioDeviceModule audioDeviceModule) {
            return this;
        }

        public Builder a(VideoEncoderFactory encoderFactory) {
            return this;
        }

        public Builder a(VideoDecoderFactory decoderFactory) {
            return this;
        }

        public PeerConnectionFactory a() {
            return new PeerConnectionFactory();
        }
    }

    private static String fieldTrials = "";
    private boolean disposed;

    /** initialize */
    public static void a(b options) {
        fieldTrials = options.fieldTrials;
        if (options.loggable != null) {
            Logging.injectLoggable(options.loggable, options.severity);
        }
    }

    /** initializeFieldTrials */
    public static void a(String trials) {
        fieldTrials = trials;
    }

    /** builder */
    public static Builder a() {
        return new Builder();
    }

    /** startInternalTracingCapture */
    public static boolean c(String file) {
        return false;
    }

    /** stopInternalTracingCapture */
    public static void c() {
    }

    /** shutdownInternalTracer */
    public static void b() {
    }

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

    /** dispose */
    public void d() {
        disposed = true;
    }
}
