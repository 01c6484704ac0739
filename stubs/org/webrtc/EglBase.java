package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the EGL base and its context. No native engine; plain Java. */
public interface EglBase {
    interface Context {
    }
}
