package org.webrtc.audio;

/* Stand-in for the vendor build of WebRTC (org.webrtc.audio): the audio player's hook (played samples callback). No native engine; plain Java. */
public class WebRtcAudioTrack {
    /** played samples callback */
    public interface a {
        void a(byte[] data, int offset, int size);
    }

    private static a samplesCallback;

    public static synchronized void a(a callback) {
        samplesCallback = callback;
    }
}
