package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the codec status codes. No native engine; plain Java. */
public enum VideoCodecStatus {
    OK, ERROR, FALLBACK_SOFTWARE, UNINITIALIZED, ERR_PARAMETER, NO_OUTPUT, TIMEOUT
}
