package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): a transceiver. No native engine; plain Java. */
public class RtpTransceiver {
    private final RtpReceiver receiver;

    RtpTransceiver(RtpReceiver receiver) {
        this.receiver = receiver;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }
}
