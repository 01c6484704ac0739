package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the native log bridge. No native engine; plain Java. */
public class Logging {
    public enum Severity {
        LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE
    }

    private static Loggable loggable;
    private static Severity minSeverity = Severity.LS_INFO;

    public static synchronized void injectLoggable(Loggable sink, Severity severity) {
        loggable = sink;
        minSeverity = severity;
    }
}
