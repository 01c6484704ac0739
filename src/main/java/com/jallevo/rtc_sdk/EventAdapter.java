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
}
