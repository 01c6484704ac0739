package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the media source base (dispose). No native engine; plain Java. */
public class MediaSource {
    private boolean disposed;

    public void dispose() {
        disposed = true;
    }

    boolean isDisposed() {
        return disposed;
    }
}
