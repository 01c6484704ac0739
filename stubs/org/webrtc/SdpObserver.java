package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the observer of description requests. No native engine; plain Java. */
public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
