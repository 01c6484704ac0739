package org.webrtc.audio;

/* Stand-in for the vendor build of WebRTC (org.webrtc.audio): the audio recorder's hooks (samples callback, external audio source). No native engine; plain Java. */
public class WebRtcAudioRecord {
    /** external audio source, polled for each 10 ms buffer */
    public interface b {
        byte[] a();
    }

    /** recorded samples callback */
    public interface c {
        void a(byte[] data, int offset, int size);
    }

    private static b externalSource;
    private static c samplesCallback;

    public static synchronized void a(b source) {
        externalSource = source;
    }

    public static synchronized void a(c callback) {
        samplesCallback = callback;
    }
}
