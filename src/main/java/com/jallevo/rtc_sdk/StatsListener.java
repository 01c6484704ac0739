package com.jallevo.rtc_sdk;

import org.webrtc.StatsReport;

/**
 * Receives connection lifecycle events and arrays of WebRTC stats reports.
 */
interface StatsListener {
    void onConnected();

    void onDisconnected();

    void onStateChanged(String newState, boolean isConnection);

    void onStatsReport(StatsReport[] reports);
}
