package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the capturer observer (started, stopped, frame). No native engine; plain Java. */
public interface s {
    void a(boolean success);

    void a();

    void a(VideoFrame frame);
}
