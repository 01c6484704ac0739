package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the capturer observer under its public names. No native engine; plain Java. */
public interface CapturerObserver extends s {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);

    @Override
    default void a(boolean success) {
        onCapturerStarted(success);
    }

    @Override
    default void a() {
        onCapturerStopped();
    }

    @Override
    default void a(VideoFrame frame) {
        onFrameCaptured(frame);
    }
}
