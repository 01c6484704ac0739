package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): a data channel. No native engine; plain Java. */
public class DataChannel {
    private final String label;

    DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
