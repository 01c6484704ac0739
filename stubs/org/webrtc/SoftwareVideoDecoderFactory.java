package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the software decoder factory. No native engine; plain Java. */
public class SoftwareVideoDecoderFactory implements VideoDecoderFactory {
}
