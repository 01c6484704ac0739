package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): a session description. No native engine; plain Java. */
public class SessionDescription {
    public enum Type {
        OFFER, PRANSWER, ANSWER
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
