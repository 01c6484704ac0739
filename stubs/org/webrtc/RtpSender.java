package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): a sender of one local track. No native engine; plain Java. */
public class RtpSender {
    private final MediaStreamTrack track;
    private RtpParameters parameters = new RtpParameters();

    RtpSender(MediaStreamTrack track) {
        this.track = track;
        parameters.encodings.add(new RtpParameters.Encoding());
    }

    /** track */
    public MediaStreamTrack a() {
        return track;
    }

    /** getParameters */
    public RtpParameters b() {
        return parameters;
    }

    public boolean setParameters(RtpParameters parameters) {
        this.parameters = parameters;
        return true;
    }
}
