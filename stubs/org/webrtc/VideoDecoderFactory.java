package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the decoder factory interface. No native engine; plain Java. */
public interface VideoDecoderFactory {
}
