package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the encoder factory interface. No native engine; plain Java. */
public interface VideoEncoderFactory {
    VideoEncoder createEncoder(VideoCodecInfo info);

    VideoCodecInfo[] getSupportedCodecs();
}
