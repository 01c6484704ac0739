package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the vendor's sink of remote audio. No native engine; plain Java. */
public interface AudioSink {
    void onData(byte[] data, int bitsPerSample, int sampleRate, int channels, int frames);
}
