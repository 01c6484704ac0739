/*
 * Callback contract for a call engine. It reports the connection lifecycle and its failures,
 * joining a meeting, connection statistics, bypass, subtitle and call-type messages, raw audio
 * buffers with their byte counts, PIN requests, bad-network warnings, tips and presentation
 * toggling.
 */
package com.alvitra.callcenter.viewinterface;

import com.alvitra.callcenter.entity.ConferenceStatusBean;
import com.alvitra.callcenter.entity.ParticipantBean;

/**
 * 接收会议
 */

public interface ICallEngineCallBack {

    void onConnect();
    void onDisconnect(int errorID, String errorDesc);
    void onConnectFailed(int errorId, String errorDesc);
    void onJoinMeeting();
    void onConnectionStatsReady(String sid,ConferenceStatusBean conferenceStatusBean);
    void onBypassMessage(String result);
    void onSubtitleMessage(String result);
    void onCallTypeChanged(String result);
    void onAudioInputDataCallBack(byte[] data, int size);
    void onAudioOutputDataCallBack(byte[] data, int size);
    void onRequestPin(int type);
    void onBadNetwork();
    void onConnectionStatsChanged(ConferenceStatusBean.CONFERENCE_STATUS_LEVEL status);
    void onPartListChanged(ACTION_PARTICIPANT action, ParticipantBean participant);
    void showTips(String msg);
    void onPresentation(boolean show);

    /**
     * Tells the implementer whether onPartListChanged is reporting a participant that was added,
     * updated or removed.
     */
    enum ACTION_PARTICIPANT {
        ACTION_ADD, ACTION_UPDATE, ACTION_DELETE
    }
}
