package com.jallevo.rtc_sdk;

/**
 * Every callback is an empty default, so a subclass overrides only the events it handles.
 */
abstract class EventAdapter {
    void onReset() {}
    void onLevel(int garudaLogLevel) {}
    void onErrorCode(int statusCode, String statusString) {}
    void onText(String statusString) {}
    void onPair(String argument, String parameter) {}
    void onClose() {}
    void onCloseCode(int code, String description) {}
    void onInfo(String statusString) {}
    void onWarning(String statusString) {}
    void onDebug(String statusString) {}

    // The call events of ConferenceEngine, each handed to the callback above that handles it.
    void onConnectFailed(int code, String reason) { onErrorCode(code, reason); }
    void onCallDisconnected(int code, String reason) { onCloseCode(code, reason); }
    void onConnectToRoom(int roomBandwidth) { onLevel(roomBandwidth); }
    void onPresentationStart(String session, String presenter) { onPair(session, presenter); }
    void onPresentationStop() { onReset(); }
    void onRequestPin(String conferenceUuid) { onText(conferenceUuid); }
    void onSubtitleMessage(String subtitle) { onInfo(subtitle); }
    void onBypassMessage(String message) { onWarning(message); }
    void onSocketMessage(String message) { onDebug(message); }
    void onBadNetwork() { onClose(); }
}
