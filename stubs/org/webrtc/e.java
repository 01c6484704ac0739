package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the media source base (dispose). No native engine; plain Java. */
public class e {
    private boolean disposed;

    /** dispose */
    public void b() {
        disposed = true;
    }

    boolean isDisposed() {
        return disposed;
    }
}
