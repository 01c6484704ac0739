/*
 * Public engine callback base. Connection, call-type, PIN and presentation events are abstract and
 * must be implemented, while transport, log, network, audio-data, statistics and subtitle events
 * default to doing nothing.
 */
package com.jallevo.rtc_sdk;

public abstract class GarudaEngineEventHandler {
//RTC event related
    public abstract void onConnect();
    public abstract void onDisconnect(int code, String message);
    public abstract void onConnectFailed(int code, String message);
    public abstract void onCallTypeChanged(String newCallType);
    public abstract void onRequestPin(String type);
    public abstract void onPresentationStart();
    public abstract void onPresentationStop();

//Transport related
    public void onBypassMessage(String message) {}
    public void onSocketMessage(String jsonMessage) {}

//Other event related
    public void onLogMessage(String level, String tag, String message) {}
    public void onBadNetwork() {}
    public void onAudioInputData(byte[] data, int size) {}
    public void onAudioOutputData(byte[] data, int size) {}
	public void onConnectionStatsReady(String jsonStats) {}
    public void onSubtitleMessage(String subtitle) {}

}
