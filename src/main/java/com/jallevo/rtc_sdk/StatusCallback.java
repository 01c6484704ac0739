/*
 * Package-internal callback that delivers either a failure status with a message or a remote SDP.
 */
package com.jallevo.rtc_sdk;

interface StatusCallback {
    void onFailed(int statusCode, String errorMessage);
    void onRemoteDescription(String sdp);
}
