package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the native log bridge. No native engine; plain Java. */
public class Logging {
    /** severity */
    public enum a {
        LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE
    }

    private static ao loggable;
    private static a minSeverity = a.LS_INFO;

    /** injectLoggable */
    public static synchronized void a(ao sink, a severity) {
        loggable = sink;
        minSeverity = severity;
    }
}
