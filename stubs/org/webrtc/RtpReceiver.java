package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): a receiver of one remote track. No native engine; plain Java. */
public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
