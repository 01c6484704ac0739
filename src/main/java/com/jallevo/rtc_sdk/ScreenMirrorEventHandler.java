/*
 * Public callback base for mirroring start and stop, client connection changes and device control,
 * all empty by default.
 */
package com.jallevo.rtc_sdk;

public class ScreenMirrorEventHandler {
    public void onScreenMirrorStart(){}
    public void onScreenMirrorStop(){}
    public void onClientConnectStatus(String clientIP, boolean connectState){}
    public void onDeviceControl(String control, String parameter){}
}
