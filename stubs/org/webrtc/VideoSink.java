package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the video sink interface. No native engine; plain Java. */
public interface VideoSink {
    void onFrame(VideoFrame frame);
}
