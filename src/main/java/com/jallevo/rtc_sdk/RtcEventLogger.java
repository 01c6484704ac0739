/*
 * Stops a peer connection's RTC event log only when recording is STARTED, then marks it STOPPED.
 */
package com.jallevo.rtc_sdk;

import android.util.Log;

import org.webrtc.PeerConnection;

class RtcEventLogger {

    enum RecordingState {
        INACTIVE, STARTED, STOPPED,
    }

    private RecordingState state;

    private PeerConnection peerConnection;

    public void stop() {
        // The state field starts as null, which this check also treats as not started.
        if (state != RecordingState.STARTED) {
            Log.e("RtcEventLog", "RtcEventLog was not started.");
            return;
        }

        peerConnection.stopRtcEventLog();

        state = RecordingState.STOPPED;

        Log.d("RtcEventLog", "RtcEventLog stopped.");
    }
}
