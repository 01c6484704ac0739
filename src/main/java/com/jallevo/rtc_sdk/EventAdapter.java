/*
 * Package-internal base of empty callbacks for connection, presentation, PIN and message events;
 * subclasses override only the ones they need.
 */
package com.jallevo.rtc_sdk;

abstract class EventAdapter {
    void onPresentationStop() {}
    void onConnectToRoom(int roomBandwidth) {}
    void onConnectFailed(int code, String reason) {}
    void onRequestPin(String pinHint) {}
    void onPresentationStart(String displayName, String presenter) {}
    void onBadNetwork() {}
    void onCallDisconnected(int code, String reason) {}
    void onSubtitleMessage(String subtitle) {}
    void onBypassMessage(String message) {}
    void onSocketMessage(String message) {}
}
