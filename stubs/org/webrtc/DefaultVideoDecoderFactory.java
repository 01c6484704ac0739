package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the default (hardware) decoder factory. No native engine; plain Java. */
public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context sharedContext) {
    }
}
