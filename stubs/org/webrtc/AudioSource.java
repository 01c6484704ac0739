package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): an audio source. No native engine; plain Java. */
public class AudioSource extends MediaSource {
    final MediaConstraints constraints;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }
}
