/*
 * Callbacks for connection changes, locally produced session descriptions and WebRTC stats
 * reports.
 */
package com.jallevo.rtc_sdk;

import org.webrtc.StatsReport;

interface StatsListener {
    void onConnected();

    void onDisconnected();

    void onLocalDescription(String sdp, boolean isConnection);

    void onStatsReport(StatsReport[] reports);
}
