/*
 * Public callback base for conference-level events: live streaming, recording, locking,
 * participant changes, stage and layout, roles, chat, hands-up lists and control failures. Every
 * method has an empty default, so an app overrides only the events it handles.
 */
package com.jallevo.rtc_sdk;

import java.util.List;

public abstract class GarudaConferenceEventHandler {
    public void onLiveStart(Long liveId, Long delayStart, Long liveDuration, String liveUrl, String liveOption){}
    public void onLiveStop(){}
    public void onLiveCtrlFail(String request, long code){}
    public void onRecordStart(Long recordId){}
    public void onRecordStop(){}
    public void onRecordCtrlFail(String request, long code){}
    public void onConferenceLock(boolean lock){}
    public void onParticipantUpdate(String contactId){}
    public void onParticipantStage(String contactId, boolean onTopStage){}
    public void onParticipantAdd(String contactId){}
    public void onParticipantDelete(String contactId){}
    public void onConferenceAllGuestsMute(boolean mute){}
    public void onConferenceStarted(boolean started){}
    public void onConferenceLayout(List<String> newContactsOnStage, String layout){}
    public void onConferenceRoleChange(String newRole){}
    public void onMessageReceive(String senderContactId, String Message, String time){}
    public void onMessageSendStatus(String id, boolean success){}
    public void onHandsUpList(List<String> list){}
    /**
     * Receives the failed request with a numeric code and a message, while the live and record
     * failure callbacks receive only the request and the code.
     */
    public void onConferenceControlFailed(String request, long code, String message){}
    public void onRequestLiveList(String cachedJson){}
}
