/*
 * Callback contract for conference-control results. It covers layouts, start, lock and mute state,
 * role changes, hand-raise lists, chat delivery and receipt, recording and live-stream start and
 * stop, the live plan list, and failures, which carry the command or action name with an error
 * code.
 */
package com.alvitra.callcenter.viewinterface;

import com.alvitra.callcenter.entity.LiveStreamBean;
import com.alvitra.callcenter.entity.MessageBean;
import com.alvitra.callcenter.entity.ParticipantBean;

import java.util.ArrayList;
import java.util.List;

public interface IControlEngineCallBack {


    /**
     * Passes the available layout names together with the layout that is currently active.
     */
    void onConferenceLayout(List<String> layouts,String currentLayout);

    void onConferenceStarted(boolean isStarted);
    void onConferenceLock(boolean isLocked);
    void onConferenceAllGuestsMute(boolean allMuted);
    void onConferenceRoleChange(String role);
    void onConferenceControlFailed(String cmd, long errorcode, String showMessage);


    void onHandsUpList(List<String> uidList, List<ParticipantBean> handsUpList);

    void onMessageSendStatus(String accountId,boolean success);
    void onMessageReceive(MessageBean messageBean);

    void onRecordStart(Long id);
    void onRecordStop();
    void onRecordCtrlFail(String action, int errorcode);

    void onLiveStart(Long actionId,Long confNumber,Long operatorId,String operatorName,String liveUrl);
    void onLiveStop();
    void onLiveCtrlFail(String action, int errorcode);

    void onRequestLiveList(ArrayList<LiveStreamBean> livePlanList);
}
