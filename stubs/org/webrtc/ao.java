package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the loggable interface. No native engine; plain Java. */
public interface ao {
    void a(String message, Logging.a severity, String tag);
}
