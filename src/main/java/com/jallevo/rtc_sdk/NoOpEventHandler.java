package com.jallevo.rtc_sdk;

/**
 * The engine's handler until the app sets one: every event is dropped.
 */
class NoOpEventHandler extends GarudaEngineEventHandler {
    @Override
    public void onConnect() {
    }

    @Override
    public void onDisconnect(int code, String message) {
    }

    @Override
    public void onConnectFailed(int code, String message) {
    }

    @Override
    public void onCallTypeChanged(String newCallType) {
    }

    @Override
    public void onRequestPin(String type) {
    }

    @Override
    public void onPresentationStart() {
    }

    @Override
    public void onPresentationStop() {
    }
}
