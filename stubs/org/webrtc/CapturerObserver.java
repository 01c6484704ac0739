package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the capturer observer (started, stopped, frame). No native engine; plain Java. */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
