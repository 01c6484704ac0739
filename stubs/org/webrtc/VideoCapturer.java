package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the capturer interface under its public names. No native engine; plain Java. */
public interface VideoCapturer extends bm {
    void initialize(SurfaceTextureHelper helper, android.content.Context context, CapturerObserver observer);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();

    boolean isScreencast();

    @Override
    default void a(bj helper, android.content.Context context, CapturerObserver observer) {
        initialize((SurfaceTextureHelper) helper, context, observer);
    }

    @Override
    default void a(int width, int height, int framerate) {
        startCapture(width, height, framerate);
    }

    @Override
    default void b() throws InterruptedException {
        stopCapture();
    }

    @Override
    default void c() {
        dispose();
    }

    @Override
    default boolean d() {
        return isScreencast();
    }
}
