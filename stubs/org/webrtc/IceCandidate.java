package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): an ICE candidate. No native engine; plain Java. */
public class IceCandidate {
}
