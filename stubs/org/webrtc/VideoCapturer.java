package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the capturer interface (initialize, startCapture, stopCapture, dispose, isScreencast). No native engine; plain Java. */
public interface VideoCapturer {
    void initialize(SurfaceTextureHelper helper, android.content.Context context, CapturerObserver observer);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();

    boolean isScreencast();
}
