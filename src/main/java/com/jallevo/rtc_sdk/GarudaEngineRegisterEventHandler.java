/*
 * Public callback base for registration results, incoming calls and their cancellation; each
 * method does nothing by default.
 */
package com.jallevo.rtc_sdk;

public class GarudaEngineRegisterEventHandler {
//Register event related
    public void onRegisterEvents(String request, int statusCode, String registerError) {}
    public void onIncomingCall(String callerType, String callType) {}
    public void onIncomingCallCancelled(String callerType) {}
}
