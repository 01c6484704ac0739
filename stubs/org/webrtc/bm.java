package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the capturer interface (initialize, startCapture, stopCapture, dispose, isScreencast). No native engine; plain Java. */
public interface bm {
    void a(bj helper, android.content.Context context, CapturerObserver observer);

    void a(int width, int height, int framerate);

    void b() throws InterruptedException;

    void c();

    boolean d();
}
