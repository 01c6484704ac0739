package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the software encoder factory; no native encoders. No native engine; plain Java. */
public class SoftwareVideoEncoderFactory implements VideoEncoderFactory {
    @Override
    public VideoEncoder createEncoder(VideoCodecInfo info) {
        return null;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return new VideoCodecInfo[0];
    }
}
