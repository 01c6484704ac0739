package com.jallevo.rtc_sdk;

/**
 * Has two methods, so it needs an implementing class rather than a lambda.
 */
interface StatusCallback {
    void onStatusChanged(int statusCode, String errorMessage);
    void onMessage(String jsonMessage);

    default void onRemoteDescription(String sdp) {
        onMessage(sdp);
    }

    default void onFailed(int statusCode, String errorMessage) {
        onStatusChanged(statusCode, errorMessage);
    }
}
