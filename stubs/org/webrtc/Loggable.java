package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the loggable interface. No native engine; plain Java. */
public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
