/*
 * Runs one conference session on Android through a process-wide singleton that wraps a call
 * engine, an optional conference-control engine and an optional whiteboard engine.
 * createConferenceEngine builds the singleton and wires the engine handlers. The config methods
 * then fill the shared rtcConfig, and startCall, retryCall and hangupCall drive the call. Engine
 * callbacks update shared state (call status, participant list, share type, chat messages,
 * hands-up list) and pass events on to the registered UI callbacks. Presentation events that
 * arrive before the meeting counts as joined are queued and replayed on connect. Most control and
 * whiteboard requests are ignored unless their feature flags were enabled at init.
 */
package com.alvitra.callcenter.persenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.alvitra.callcenter.R;
import com.alvitra.callcenter.common.CallEnums;
import com.alvitra.callcenter.conference.CallEngine;
import com.alvitra.callcenter.conference.ConferenceErrorCode;
import com.alvitra.callcenter.conference.ControlEngine;
import com.alvitra.callcenter.conference.WBEngine;
import com.alvitra.callcenter.entity.ConferenceStatusBean;
import com.alvitra.callcenter.entity.LiveStreamBean;
import com.alvitra.callcenter.entity.MessageBean;
import com.alvitra.callcenter.entity.ParticipantBean;
import com.alvitra.callcenter.entity.PexipParticipantBean;
import com.alvitra.callcenter.entity.TranslateBean;
import com.alvitra.callcenter.utils.ConferenceStatusUtils;
import com.alvitra.callcenter.viewinterface.ICallEngineCallBack;
import com.alvitra.callcenter.viewinterface.IControlEngineCallBack;
import com.alvitra.callcenter.viewinterface.IWBEnginCallBack;
import com.alvitra.callcenter.wrapper.GarudaConferenceEventHandlerWrapper;
import com.alvitra.callcenter.wrapper.GarudaEngineDiagnoseHandlerWrapper;
import com.alvitra.callcenter.wrapper.GarudaEngineEventHandlerWrapper;
import com.alvitra.callcenter.wrapper.WhiteboardEventHandlerWrapper;
import com.alvitra.skeleton.beans.UserActions;
import com.alvitra.skeleton.network.ConferenceHttpUtil;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.alvitra.skeleton.util.MyUtil;
import com.alvitra.skeleton.util.PengPreferences;
import com.alvitra.skeleton.util.SystemUtils;
import com.alvitra.skeleton.util.TimeTickerUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jallevo.rtc_sdk.GarudaConferenceEventHandler;
import com.jallevo.rtc_sdk.GarudaEngine;
import com.jallevo.rtc_sdk.GarudaEngineDiagnoseLogHandler;
import com.jallevo.rtc_sdk.GarudaEngineEventHandler;
import com.jallevo.rtc_sdk.GarudaEngineLogHandler;
import com.jallevo.whiteboard_sdk.WhiteboardEventHandler;
import com.zalmezo.middleware.CameraManager;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConferencePresenter {

    private static final String TAG = "ConferencePresenter";

    /**
     * The singleton, set by createConferenceEngine and cleared by destroyConferenceEngine;
     * getInstance returns null before the first create and after a destroy.
     */
    private static ConferencePresenter presenter;
    /**
     * Counts consecutive connection-stats reports at the bad level; isShowTips increments it on
     * every report and resets it to 0 when the level is not bad or differs from the previous one.
     */
    private int second = 0;
    public enum ConferenceStatus {
        CONFERENCE_STATUS_IDLE, // 会议/呼叫 空闲
        CONFERENCE_STATUS_CONNECTING, // 会议/呼叫 等待中
        CONFERENCE_STATUS_PIN, // 会议/呼叫 输入 pin
        CONFERENCE_STATUS_CONNECTED // 会议/呼叫 已连接
    }
    /**
     * Moves IDLE to CONNECTING in startCall and retryCall, then to PIN or CONNECTED in the engine
     * callbacks, and back to IDLE on failure, disconnect or resetCall.
     */
    private ConferenceStatus conferenceStatus = ConferenceStatus.CONFERENCE_STATUS_IDLE;

    private Context context;
    private CallEngine callEngine;
    private WBEngine wbEngine;
    private ControlEngine controlEngine;

    private ICallEngineCallBack callEngineCallBack;
    private IControlEngineCallBack controlEngineCallBack;
    private IWBEnginCallBack wbEngineCallBack;

    /**
     * controlEngine is created in init only when this flag is true, so every conference-control
     * method checks it before touching controlEngine.
     */
    private boolean isControlFeatureEnabled = false; // 是否使用会控功能
    private boolean isWBFeatureEnabled = false; // 是否使用 白板 功能
    private boolean isWhiteboardInit = false; // 白板 功能是否初始化完成

    private UserActions baseUserActions;
    private String domain;
    private String domain2;

    /**
     * While false, remote presentation start/stop events are queued rather than handled. Which
     * connect callback sets it depends on the audio mode: the translate handler in mode 1, the
     * main handler otherwise.
     */
    private boolean isInMeeting = false;

    /**
     * Set the first time the local participant appears outside the waiting room, so onJoinMeeting
     * fires once per call; resetCall clears it.
     */
    private boolean isJoinMeeting = false;

    private boolean isSharing = false; // 正在共享
    private boolean isReceiving = false; // 正在接收共享数据
    /**
     * Atomic so the cloud chat history request starts once per call, even if several ecs_chat
     * participant events race; reset on failure and in resetCall.
     */
    private AtomicBoolean isECSChatHandled = new AtomicBoolean(false); // 是否已经处理过 EcsChat


    /* 会议事件队列 */
    private List<EventBeforeConnected> events = new LinkedList<>();

    /* 当前翻译频道vmr */
    private boolean isInTranslation = false;
    /**
     * Holds the requested translate VMR from startTranslateChannel. isInTranslation only becomes
     * true once the translate handler reports a connect.
     */
    private String curTranslateVmr = "";

    /* Config */
    private String vmr;
    private String pin;
    private String displayName;
    /**
     * The user's wished-for mute states; onConnect re-applies both, so values set through the
     * config methods or before connecting take effect once the call is up.
     */
    private boolean muteCamera;
    private boolean muteMicrophone;
    /**
     * Host-imposed mute, kept apart from the user's flag; the microphone is muted when either flag
     * is true.
     */
    private boolean muteMicrophoneByHost;
    private int cameraIndex;
    private String customerId;
    private String productInfo;
    private String clarity;
    /**
     * Built fresh in each init; every config* method writes into it, so they need
     * createConferenceEngine to have run first.
     */
    private GarudaEngine.Configuration rtcConfig;

    /**
     * Built by requestConferenceShareInfo from the server reply; null after a failed request or
     * after resetCall.
     */
    private String conferenceShareInfo; // 保存会议分享信息
    private List<TranslateBean> translateBeanList = new ArrayList<>();


    /**
     * 异常日志上传
     */
    private GarudaEngineDiagnoseLogHandler diagnoseLogHandler = new GarudaEngineDiagnoseHandlerWrapper(
            new GarudaEngineDiagnoseLogHandler() {
                @Override
                public void onLogMessage(String tag, String level, String content) {
                    // Uploads a diagnostic log only when both the base user actions and domain
                    // were configured. Each log goes on a clone, so the shared template object is
                    // never given the log text.
                    if (baseUserActions != null && !TextUtils.isEmpty(domain)) {
                        UserActions diagnoseLog = baseUserActions.makeClone();
                        diagnoseLog.log = tag + "/" + level + "/" + content;
                        ConferenceHttpUtil.sendConferenceErrorLog(domain, diagnoseLog);
                    }
                }
            }
    );

    /**
     * 翻译频道 回调
     */
    private ICallEngineCallBack translateEngineCallback;
    /**
     * Handles the translation side channel. Outside mode 1 a successful connect moves audio onto
     * the translate channel, and any failure, disconnect or PIN request moves it back to the main
     * channel at full volume.
     */
    private GarudaEngineEventHandler translateCallHandler = new GarudaEngineEventHandlerWrapper(
            new GarudaEngineEventHandler() {
                @Override
                public void onConnect() {
                    // In mode 1 the translate connect, not the main connect, marks the meeting as
                    // joined and drains the pre-connect event queue below.
                    if (getCurrentAudioMode() == 1) {
                        isInMeeting = true;
                    }

                    isInTranslation = true;

                    // Mutes the main channel and plays the translate channel at volume 1, so the
                    // user hears only the translation.
                    if (getCurrentAudioMode() != 1) { // 单通道模式下使用
                        muteMainChannelSpeaker(true); // 直接切换到翻译频道
                        muteTranslateChannelSpeaker(false);
                        setTranslateChannelVolume(1);
                    }

                    if (null != translateEngineCallback) {
                        translateEngineCallback.onConnect();
                    }

                    // Replays queued presentation events in the order they were enqueued; the loop
                    // ends when dequeueEventBeforeConnected returns null on an empty queue.
                    if (getCurrentAudioMode() == 1) {
                        while (true) {
                            EventBeforeConnected event = dequeueEventBeforeConnected();
                            if (null == event) break;
                            event.eventHandler.onEvent(event.bundle);
                        }
                    }
                };

                @Override
                public void onConnectFailed(int errorCode, String reason) {
                    // Clears the translation state so getIsInTranslation and getCurTranslateVmr
                    // report no active channel before the UI is told of the failure.
                    isInTranslation = false;
                    curTranslateVmr = "";

                    if (getCurrentAudioMode() != 1) { // 单通道模式下使用
                        muteMainChannelSpeaker(false); // 直接切换到会议频道
                        muteTranslateChannelSpeaker(true);
                        setMainChannelVolume(1);
                    }

                    if (null != translateEngineCallback) {
                        translateEngineCallback.onConnectFailed(errorCode, reason);
                    }
                };

                @Override
                public void onDisconnect(int code, String reason) {
                    isInTranslation = false;
                    curTranslateVmr = "";

                    if (getCurrentAudioMode() != 1) { // 单通道模式下使用
                        muteMainChannelSpeaker(false); // 直接切换到会议频道
                        muteTranslateChannelSpeaker(true);
                        setMainChannelVolume(1);
                    }

                    if (null != translateEngineCallback) {
                        translateEngineCallback.onDisconnect(code, reason);
                    }
                };

                @Override
                public void onRequestPin(String s) {
                    CustomLogUtil.e(TAG, "onRequestPin s = " + s);
                    int resourcePinType = ConferenceErrorCode.PIN_ERROR;

                    if (getCurrentAudioMode() != 1) { // 单通道模式下使用
                        muteMainChannelSpeaker(false); // 直接切换到会议频道
                        muteTranslateChannelSpeaker(true);
                        setMainChannelVolume(1);
                    }

                    // "BOTH" maps to PIN_BOTH, "HOST" to PIN_HOST_ONLY, and anything else, including
                    // null, to PIN_ERROR. The main call handler uses the same mapping.
                    if ("BOTH".equals(s)) {
                        resourcePinType = ConferenceErrorCode.PIN_BOTH;
                    } else if ("HOST".equals(s)) {
                        resourcePinType = ConferenceErrorCode.PIN_HOST_ONLY;
                    }

                    if (null != translateEngineCallback) {
                        translateEngineCallback.onRequestPin(resourcePinType);
                    }
                }

                @Override
                public void onCallTypeChanged(String callType) {
                }

                @Override
                public void onPresentationStart() {

                }

                @Override
                public void onPresentationStop() {

                }

            }
    );

    /**
     * 会议 回调
     */
    private GarudaEngineEventHandler callHandler = new GarudaEngineEventHandlerWrapper(
            new GarudaEngineEventHandler() {

                @Override
                public void onSocketMessage(String s) {
                    // Socket messages are only checked for the AV-status refresh request; nothing
                    // else in them is used here.
                    if (parseRefreshAllClientsEvent(s)) return;// 判断是否属于刷新状态事件
                }

                @Override
                public void onBypassMessage(String message) {
                    super.onBypassMessage(message);
                    if(callEngineCallBack != null) {
                        callEngineCallBack.onBypassMessage(message);
                    }
                }

                @Override
                public void onConnect() {
                    CustomLogUtil.e("28850949", "onConnect");
                    // Marks the call connected before starting the whiteboard and telling the UI,
                    // so getConferenceStatus already reads CONNECTED inside the UI callback.
                    setConferenceStatus(ConferenceStatus.CONFERENCE_STATUS_CONNECTED);

                    if (getCurrentAudioMode() != 1) {
                        isInMeeting = true;
                    }

                    // wbEngine is created in startCall only for non-control calls with the
                    // whiteboard feature on, so this repeats that condition and also guards
                    // against a null engine.
                    if (isWBFeatureEnabled && !"control".equals(callType)
                            && wbEngine != null) {
                        wbEngine.startEngine();
                    }

                    if (null != callEngineCallBack) {
                        callEngineCallBack.onConnect();
                    }

                    // Outside mode 1 the main connect drains the queued presentation events, after
                    // the UI has received onConnect.
                    if (getCurrentAudioMode() != 1) { // 单通道模式下使用
                        while (true) {
                            EventBeforeConnected event = dequeueEventBeforeConnected();
                            if (null == event) break;
                            event.eventHandler.onEvent(event.bundle);
                        }
                    }
                    // Applies the stored mute states to the live engine; both calls also send an
                    // AV-status report for the local participant.
                    muteMicrophone(muteMicrophone);// 恢复静音
                    muteCamera(muteCamera);// 恢复静音摄像头
                }

                @Override
                public void onConnectFailed(int errorCode, String reason) {
                    CustomLogUtil.e("28850949", "onConnectFailed errorCode = " + errorCode + ",reason = " + reason);
                    // Returns to IDLE and drops the in-meeting flag, but keeps vmr, callType and
                    // pin, so retryCall can reuse them.
                    setConferenceStatus(ConferenceStatus.CONFERENCE_STATUS_IDLE);
                    isInMeeting = false;
                    if (null != callEngineCallBack) {
                        callEngineCallBack.onConnectFailed(errorCode, reason);
                    }
                }

                @Override
                public void onRequestPin(String s) {
                    CustomLogUtil.e("28850949", "onRequestPin required = " + s);
                    int resourcePinType = ConferenceErrorCode.PIN_ERROR;
                    if ("BOTH".equals(s)) {
                        resourcePinType = ConferenceErrorCode.PIN_BOTH;
                    } else if ("HOST".equals(s)) {
                        resourcePinType = ConferenceErrorCode.PIN_HOST_ONLY;
                    }
                    // Enters the PIN state; the UI is expected to prompt and call retryCall with
                    // the entered PIN.
                    setConferenceStatus(ConferenceStatus.CONFERENCE_STATUS_PIN);
                    if (null != callEngineCallBack) {
                        callEngineCallBack.onRequestPin(resourcePinType);
                    }
                }

                @Override
                public void onPresentationStart() {
                    // Before the meeting counts as joined, the start is queued under its own type,
                    // so a later start of the same type replaces it.
                    if (isInMeeting) {
                        handlePresentationStart();
                    } else {
                        enqueueEventBeforeConnected(EventBeforeConnected.type_share_screen_start, null, new EventBeforeConnected.EventHandler() {
                            @Override
                            public void onEvent(Bundle bundle) {
                                handlePresentationStart();
                            }
                        });
                    }
                }

                @Override
                public void onPresentationStop() {
                    if (isInMeeting) {
                        handlePresentationStop();
                    } else {
                        enqueueEventBeforeConnected(EventBeforeConnected.type_share_screen_stop, null, new EventBeforeConnected.EventHandler() {
                            @Override
                            public void onEvent(Bundle bundle) {
                                handlePresentationStop();
                            }
                        });
                    }
                }

                @Override
                public void onDisconnect(int i, String s) {
                    CustomLogUtil.d(TAG, "onDisconnect code = " + i + ",reason = " + s);
                    // 置空 vmr type 与pin
                    vmr = null;
                    callType = null;
                    pin = null;
                    displayName = null;
                    muteCamera = false;
                    muteMicrophone = false;
                    cameraIndex = -1;
                    customerId = null;
                    productInfo = null;
                    clarity = null;
                    // The per-call config fields above are cleared first, so a retryCall after a
                    // disconnect has no stored vmr or call type; resetCall then clears flags,
                    // lists and polling.
                    resetCall();
                    if (null != callEngineCallBack) {
                        callEngineCallBack.onDisconnect(i, s);
                    }
                }

                @Override
                public void onBadNetwork() {
                    CustomLogUtil.w(TAG, "bad network");
                    if (null != callEngineCallBack) {
                        callEngineCallBack.onBadNetwork();
                    }
                }

                @Override
                public void onConnectionStatsReady(String s) {
                    // Parses the stats JSON; a null result means parsing failed, and the report is
                    // dropped without any callback.
                    ConferenceStatusBean conferenceStatusBean = conferenceStatusUtils.parseInfo(s);
                    if (null != conferenceStatusBean) {
                        if (null != callEngineCallBack) {
                            callEngineCallBack.onConnectionStatsReady(s, conferenceStatusBean);
                            callEngineCallBack.onConnectionStatsChanged(conferenceStatusBean.getConferenceStatusLevel());
                            // Feeds the level into the bad-network tip counter; this only runs
                            // when a call callback is registered.
                            isShowTips(conferenceStatusBean.getConferenceStatusLevel());
                        }
                    }
                }

                @Override
                public void onLogMessage(String tag, String level, String content) {
                    CustomLogUtil.d(TAG + "---" + tag, content);
                }

                @Override
                public void onCallTypeChanged(String callType) {
                    CustomLogUtil.d(TAG, "onCallTypeChanged from " + ConferencePresenter.this.callType + " to " + callType);
                    /* 会议中切换呼叫模式 */
                    ConferencePresenter.this.callType = callType;
                    // A mid-call type switch reconnects media; toggleCallType clears isInMeeting
                    // and this sets it again, so presentation events in between are queued.
                    isInMeeting = true;
                    if (null != callEngineCallBack) {
                        callEngineCallBack.onCallTypeChanged(callType);
                    }
                }

                @Override
                public void onAudioOutputData(byte[] buffer, int length) {
                    if (null != callEngineCallBack) {
                        callEngineCallBack.onAudioOutputDataCallBack(buffer, length);
                    }
                }

                @Override
                public void onAudioInputData(byte[] buffer, int length) {
                    if (null != callEngineCallBack) {
                        callEngineCallBack.onAudioInputDataCallBack(buffer, length);
                    }
                }

                @Override
                public void onSubtitleMessage(String message) {
                    if (null != callEngineCallBack) {
                        callEngineCallBack.onSubtitleMessage(message);
                    }
                }

            }
    );

    private List<MessageBean> chatMessages = new ArrayList<>();

    /**
     * 会控 回调
     */
    private GarudaConferenceEventHandler controlHandler = new GarudaConferenceEventHandlerWrapper(
            new GarudaConferenceEventHandler() {
                @Override
                public void onConferenceStarted(boolean b) {
                    super.onConferenceStarted(b);
                    if (null != controlEngineCallBack) {
                        controlEngineCallBack.onConferenceStarted(b);
                    }
                }

                @Override
                public void onConferenceRoleChange(String role) {
                    // Stores the role for getRole before telling the UI.
                    ConferencePresenter.this.role = role;
                    if (null != controlEngineCallBack) {
                        controlEngineCallBack.onConferenceRoleChange(role);
                    }
                }

                @Override
                public void onConferenceLock(boolean b) {
                    // Mirrors the lock state into controlEngine (when control is enabled), so
                    // isConferenceLocked matches the latest server event.
                    setConferenceLocked(b);
                    if (null != controlEngineCallBack) {
                        controlEngineCallBack.onConferenceLock(b);
                    }
                }

                @Override
                public void onConferenceAllGuestsMute(boolean b) {
                    setAllGuestMuted(b);
                    if (null != controlEngineCallBack) {
                        controlEngineCallBack.onConferenceAllGuestsMute(b);
                    }
                }

                @Override
                public void onParticipantAdd(String s) {
                    CustomLogUtil.d(TAG, "onParticipantAdd:" + s);
                    // Empty payloads are ignored. The list is recreated if releaseAll nulled it.
                    if (!TextUtils.isEmpty(s)) {
                        if (participantBeanList == null) {
                            participantBeanList = new ArrayList<>();
                        }
                        try {
                            Gson gson = new Gson();
                            PexipParticipantBean pexipParticipantBeanBean = gson.fromJson(s, PexipParticipantBean.class);
                            ParticipantBean participantBean = PexipParticipantBean.convertToParticipantBean(pexipParticipantBeanBean);
                            // A participant with display name ecs_chat is not listed; its arrival
                            // triggers the one-time fetch of cloud chat history instead.
                            if ("ecs_chat".equalsIgnoreCase(participantBean.getDisplayName())) {
                                requestCloudChatMessages();
                                return;
                            }

                            // Removes any entry with the same uuid, so a repeated add replaces the
                            // old record and moves it to the end rather than duplicating it.
                            for (ParticipantBean bean : participantBeanList) {
                                if (bean.getUuid().equals(participantBean.getUuid())) {
                                    participantBeanList.remove(bean);
                                    break;
                                }
                            }

                            // Marks the local participant's role text and fires onJoinMeeting once
                            // the local entry's service type is anything other than waiting_room.
                            if (callEngine.getMyParticipantUUid().equals(participantBean.getUuid())) {
                                participantBean.setRoleDisplay(context.getString(R.string.participant_role_self));
                                if (!"waiting_room".equals(participantBean.getServiceType()) && !isJoinMeeting) {
                                    isJoinMeeting = true;
                                    callEngineCallBack.onJoinMeeting();
                                }
                            }
                            participantBeanList.add(participantBean);

                            if (null != callEngineCallBack) {
                                callEngineCallBack.onPartListChanged(ICallEngineCallBack.ACTION_PARTICIPANT.ACTION_ADD, participantBean);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onParticipantDelete(String s) {
                    CustomLogUtil.d(TAG, "onParticipantDelete:" + s);
                    // The payload is compared directly with the stored uuid; at most one matching
                    // entry is removed and reported.
                    if (participantBeanList == null) {
                        return;
                    }
                    for (ParticipantBean bean : participantBeanList) {
                        if (bean.getUuid().equals(s)) {
                            participantBeanList.remove(bean);
                            if (null != callEngineCallBack) {
                                callEngineCallBack.onPartListChanged(ICallEngineCallBack.ACTION_PARTICIPANT.ACTION_DELETE, bean);
                            }
                            break;
                        }
                    }
                }

                @Override
                public void onParticipantUpdate(String s) {
                    CustomLogUtil.d(TAG, "onParticipantUpdate:" + s);
                    // Only existing entries are updated; an update for an unknown uuid changes
                    // nothing and sends no callback.
                    if (participantBeanList == null) {
                        return;
                    }
                    try {
                        Gson gson = new Gson();
                        PexipParticipantBean pexipParticipantBeanBean = gson.fromJson(s, PexipParticipantBean.class);
                        ParticipantBean participantBean = PexipParticipantBean.convertToParticipantBean(pexipParticipantBeanBean);
                        CustomLogUtil.d(TAG, "onParticipantUpdate ParticipantBean = " + participantBean);

                        // The ecs_chat entry is never stored, so its updates are skipped.
                        if ("ecs_chat".equalsIgnoreCase(participantBean.getDisplayName())) {
                            return;
                        }

                        for (ParticipantBean bean : participantBeanList) {
                            if (bean.getUuid().equals(participantBean.getUuid())) {
                                // Skips entries whose content is unchanged, so repeated identical
                                // updates raise no UI event.
                                if (MyUtil.getInstance().isTheSameObjects(bean, participantBean)) {
                                    continue;
                                }

                                if (callEngine.getMyParticipantUUid().equals(participantBean.getUuid())) {
                                    participantBean.setRoleDisplay(context.getString(R.string.participant_role_self));
                                    if (!"waiting_room".equals(participantBean.getServiceType()) && !isJoinMeeting) {
                                        isJoinMeeting = true;
                                        callEngineCallBack.onJoinMeeting();
                                    }
                                }

                                // Replaces in place to keep the participant's position in the
                                // list.
                                participantBeanList.set(participantBeanList.indexOf(bean), participantBean);
                                if (null != callEngineCallBack) {
                                    callEngineCallBack.onPartListChanged(ICallEngineCallBack.ACTION_PARTICIPANT.ACTION_UPDATE, participantBean);
                                }
                                break;
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onParticipantStage(String s, boolean b) {
                    if (participantBeanList == null) {
                        return;
                    }
                    // Updates the voice flag on the stored bean only; no UI callback is sent.
                    for (ParticipantBean bean : participantBeanList) {
                        if (bean.getUuid().equals(s)) {
                            bean.setVoice(b);
                            break;
                        }
                    }
                }

                @Override
                public void onConferenceLayout(List<String> list, String s) {
                    CustomLogUtil.d(TAG, "usersArray = " + list + ", layout = " + s);
                    // Stores the layout in controlEngine before telling the UI, so
                    // getCurrentLayoutStr returns the new layout from within the callback.
                    setCurrentLayoutStr(s);
                    if (null != controlEngineCallBack) {
                        controlEngineCallBack.onConferenceLayout(list, s);
                    }
                }

                @Override
                public void onMessageReceive(String origin, String uuid, String payload) {
                    MessageBean bean = new MessageBean();
                    bean.origin = origin;
                    bean.payload = payload;
                    bean.uuid = uuid;
                    // The time comes from the local clock at receipt, not from the sender, in
                    // HH:mm:ss form.
                    bean.time = MyUtil.getInstance().getCurrentTime("HH:mm:ss");
                    bean.type = "text/plain";
                    chatMessages.add(bean);
                    if (null != controlEngineCallBack) {
                        controlEngineCallBack.onMessageReceive(bean);
                    }
                }

                @Override
                public void onMessageSendStatus(String uuid, boolean b) {
                    if (null != controlEngineCallBack) {
                        controlEngineCallBack.onMessageSendStatus(uuid, b);
                    }
                }

                @Override
                public void onHandsUpList(List<String> handsUpList) {
                    super.onHandsUpList(handsUpList);
                    /**
                     * 此处过滤刷新json对比是为了避免如果举手列表刷新后无改变,则不提示
                     */
                    List<String> currentList = getCurrentHandsUpList();
                    // Collects only participants whose hands were newly raised, so the UI can tell
                    // those apart from hands already up.
                    List<ParticipantBean> newHandsUpList = new ArrayList<>();
                    if (handsUpList != null && participantBeanList != null) {
                        // Example: current [a,b], new [b,a] has the same size and contents, so
                        // nothing is new; current [a,b], new [b,c] fails containsAll, so c's
                        // participant is added if c is in the list.
                        if (currentList == null || currentList.size() != handsUpList.size() || !currentList.containsAll(handsUpList)) {
                            /* 判断哪个Participant举手了 */
                            for (int i = 0; i < handsUpList.size(); i++) {
                                if (currentList == null || !currentList.contains(handsUpList.get(i))) {
                                    for (int j = 0; j < participantBeanList.size(); j++) {
                                        if (participantBeanList.get(j).getUuid().equals(handsUpList.get(i)))
                                            newHandsUpList.add(participantBeanList.get(j));
                                    }
                                }
                            }
                        }
                    }
                    // The stored list is replaced only after the comparison, because
                    // getCurrentHandsUpList reads this stored value.
                    callEngine.setHandsupList(handsUpList);
                    if (null != controlEngineCallBack) {
                        controlEngineCallBack.onHandsUpList(handsUpList, newHandsUpList);
                    }
                }

                @Override
                public void onLiveStart(Long l, Long l1, Long l2, String name, String liveId) {
                    // Keeps the live id in controlEngine; onLiveStop clears it with null.
                    setLiveId(liveId);
                    if (null != controlEngineCallBack) {
                        controlEngineCallBack.onLiveStart(l, l1, l2, name, liveId);
                    }
                }

                @Override
                public void onLiveStop() {
                    super.onLiveStop();
                    setLiveId(null);
                    if (null != controlEngineCallBack) {
                        controlEngineCallBack.onLiveStop();
                    }
                }

                @Override
                public void onLiveCtrlFail(String s, long l) {
                    if (null != controlEngineCallBack) {
                        controlEngineCallBack.onLiveCtrlFail(s, (int) l);
                    }
                }

                @Override
                public void onRequestLiveList(String liveListJson) {
                    if (null != controlEngineCallBack) {
                        Gson g = new Gson();
                        Type type = new TypeToken<ArrayList<LiveStreamBean>>() {
                        }.getType();
                        // Parsed only when a control callback is registered; Gson fills a typed
                        // ArrayList through the TypeToken.
                        ArrayList<LiveStreamBean> list = g.fromJson(liveListJson, type);
                        controlEngineCallBack.onRequestLiveList(list);
                    }
                }

                @Override
                public void onRecordStart(Long time) {
                    if (null != controlEngineCallBack) {
                        controlEngineCallBack.onRecordStart(time);
                    }
                }

                @Override
                public void onRecordStop() {
                    if (null != controlEngineCallBack) {
                        controlEngineCallBack.onRecordStop();
                    }
                }

                @Override
                public void onRecordCtrlFail(String s, long errorCode) {
                    if (null != controlEngineCallBack) {
                        controlEngineCallBack.onRecordCtrlFail(s, (int) errorCode);
                    }
                }

                @Override
                public void onConferenceControlFailed(String method, long errorCode, String errorText) {
                    if (null != controlEngineCallBack) {
                        controlEngineCallBack.onConferenceControlFailed(method, errorCode, errorText);
                    }
                }

            }
    );

    /**
     * 白板 回调
     */
    private WhiteboardEventHandler wbHandler = new WhiteboardEventHandlerWrapper(
            new WhiteboardEventHandler() {

                @Override
                public void onStartWhiteboard(boolean isMine, String type, String userId, String model) {
                    CustomLogUtil.d(TAG, "onStartWhiteboard isMine = " + isMine
                            + ",status=" + type
                            + ",ownerParticipantId = " + userId
                            + ",mode = " + model);
                    CustomLogUtil.e("28850949", "onStartWhiteboard isMine = " + isMine
                            + ",status=" + type
                            + ",ownerParticipantId = " + userId
                            + ",mode = " + model);
                    // A whiteboard start means this client is now in a sharing session, not
                    // receiving a screen presentation.
                    isSharing = true;
                    isReceiving = false;

                    // For remote boards the share type comes from the model: multipage becomes the
                    // image whiteboard, and blank or any other value becomes the blank whiteboard.
                    // Local boards already set the type in startConferenceShare.
                    if (!isMine) {
                        switch (model) {
                            case "multipage":
                                conferenceShareType = CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD;
                                break;
                            case "blank":
                            default:
                                conferenceShareType = CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD;
                                break;
                        }
                    }

                    // 初始化 WB 用到的数据
                    wbEngine.setMyWhiteboard(isMine);
                    wbEngine.setWbStarted(true);

                    if (null != wbEngineCallBack) {
                        // Resolves the owner's name from the participant list, taking overlay text
                        // before display name; an unknown owner gives an empty name.
                        String userName = "";
                        // 根据 userId 获取名字
                        for (ParticipantBean pb : participantBeanList) {
                            if (pb.getUuid().equals(userId)) {
                                userName = TextUtils.isEmpty(pb.getOverlayText()) ? pb.getDisplayName() : pb.getOverlayText();
                                break;
                            }
                        }
                        wbEngineCallBack.onStartWhiteboard(isMine, type, userName);
                    }
                }

                @Override
                public void onStopWhiteboard() {
                    CustomLogUtil.d(TAG, "onStopWhiteboard");
                    CustomLogUtil.e("28850949", "onStopWhiteboard");
                    // Clears the flags on the whiteboard engine before deciding whether to notify
                    // the UI.
                    isSharing = false;
                    // 初始化 WB 用到的数据
                    wbEngine.setMyWhiteboard(false);
                    wbEngine.setWbStarted(false);

                    // Notifies only while a whiteboard share type is active. If a screen
                    // presentation has already replaced it, its own stop handling applies instead.
                    if (conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD
                            || conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD) {
                        conferenceShareType = null;
                        if (null != wbEngineCallBack) {
                            wbEngineCallBack.onStopWhiteboard();
                        }
                    }
                }

                @Override
                public void onEditToolShow(boolean editable) {
                    CustomLogUtil.e("28850949","onEditToolShow = " + editable);
                    // Edit mode is ignored when the whiteboard feature is off.
                    if (isWBFeatureEnabled && wbEngine != null) {
                        wbEngine.setInEditMode(editable);
                        if (null != wbEngineCallBack) {
                            wbEngineCallBack.onEditToolShow(editable);
                        }
                    }
                }

                @Override
                public void onConnectStatus(boolean connected) {
                    CustomLogUtil.e("28850949","onConnectStatus = " + connected);
                    // Tracks the whiteboard connection; read through isWhiteboardInit.
                    isWhiteboardInit = connected;
                }

                @Override
                public void onUploadSlides(String state, String id, String title, int count) {
                    CustomLogUtil.e("28850949","onUploadSlides state = " + state
                            + ",slidesId = " + id
                            + ",fileName = " + title
                            + ",page=" + count);
                    // Each slide callback updates the upload counters, and once at least one image
                    // has succeeded it (re)starts the image whiteboard.
                    onUploadFile(count, state);
                    if (isWBFeatureEnabled && wbEngine != null && (uploadImgIndexList.size() > 0)) { // 上传成功后直接展示
                        wbEngine.startImageWhiteboard();
                    }
                }

                @Override
                public void onThumb(String id, String url, String base64data) {
                }

            }
    );

    /* 记录翻译音量 */
    private double translateVolume = 0;

    private int uploadFailedCount; // 用于 记录图片上传失败个数


    public boolean isWhiteboardInit() {
        return isWhiteboardInit;
    }

    /**
     * A presentation event held back until the meeting counts as joined, with the handler to
     * replay it.
     */
    private static final class EventBeforeConnected {
        private static final int type_share_screen_start = 10;
        private static final int type_share_screen_stop = 11;
        private static final int type_share_blank_start = 20;
        private static final int type_share_blank_stop = 21;
        private static final int type_share_image_start = 30;
        private static final int type_share_image_stop = 31;

        private int type;
        private Bundle bundle;
        private EventHandler eventHandler;

        EventBeforeConnected(int type, Bundle bundle, EventHandler eventHandler) {
            this.type = type;
            this.bundle = bundle;
            this.eventHandler = eventHandler;
        }

        /**
         * Equality uses only the type, so the queue holds at most one event of each type. A
         * non-null argument of another class throws ClassCastException on the cast.
         */
        @Override
        public boolean equals(Object object) {
            if (null == object) {
                return false;
            } else {
                EventBeforeConnected event = (EventBeforeConnected) object;
                if (event == this || event.type == this.type) {
                    return true;
                }
            }
            return false;
        }

        public interface EventHandler {
            void onEvent(Bundle bundle);
        }
    }

    /**
     * Only one pending event per type is kept, because equals compares type alone. A later event
     * of the same type removes the earlier one and goes to the end, so the last event queued is
     * replayed last.
     */
    private void enqueueEventBeforeConnected(int type, Bundle bundle, EventBeforeConnected.EventHandler handler) {
        CustomLogUtil.e(TAG, "enqueueEventBeforeConnected type = " + type);
        EventBeforeConnected event = new EventBeforeConnected(type, bundle, handler);
        // Example: start, stop, start queued in that order. The third start removes the first,
        // leaving [stop, start], so replay ends with the presentation showing.
        int index = events.indexOf(event);
        if (index == -1) {
            events.add(event);
        } else {
            events.remove(index); // override event
            events.add(event);
        }
    }

    /**
     * Removes from the head, so events replay in queue order; returns null when the queue is
     * empty.
     */
    private EventBeforeConnected dequeueEventBeforeConnected() {
        EventBeforeConnected event = null;

        if (events.size() > 0) {
            event = events.remove(0);
        }

        return event;
    }


    /**
     * A remote presentation takes over the share area, so any local whiteboard is stopped and the
     * share type becomes screen share.
     */
    private void handlePresentationStart() {
        CustomLogUtil.d(TAG, "handlePresentationStart");
        isReceiving = true;
        isSharing = false;
        if (isWBFeatureEnabled && null != wbEngine) wbEngine.stopWhiteboard();
        conferenceShareType = CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_SCREEN_SHARE;
        if (null != callEngineCallBack) {
            callEngineCallBack.onPresentation(true);
        }
    }

    /**
     * Tells the UI only when the current share type is still screen share; if a whiteboard took
     * over, this stop leaves it alone.
     */
    private void handlePresentationStop() {
        CustomLogUtil.d(TAG, "handlePresentationStop");
        isReceiving = false;
        if (conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_SCREEN_SHARE) {
            conferenceShareType = null;
            if (null != callEngineCallBack) {
                callEngineCallBack.onPresentation(false);
            }
        }
    }

    public List<ParticipantBean> getParticipantBeanList() {
        return participantBeanList;
    }

    public String getCurTranslateVmr() {
        return curTranslateVmr;
    }

    public boolean getIsInTranslation() {
        return isInTranslation;
    }

    private ConferenceStatusUtils conferenceStatusUtils;
    /**
     * Null until init, cleared on each call reset, and nulled again in releaseAll. Callers of
     * getParticipantBeanList get this live list itself.
     */
    private List<ParticipantBean> participantBeanList;
    private String callType;
    private String passWord;
    /**
     * The level from the previous stats report; a bad report counts toward the tip only if this
     * one was bad too.
     */
    private ConferenceStatusBean.CONFERENCE_STATUS_LEVEL lastLevel;

    /**
     * Trace: the first bad report follows a different level, so second resets to 0. The next five
     * bad reports count 1 to 5, and the fifth shows a toast; for video calls the twentieth count
     * shows a dialog. Any non-bad report starts over.
     */
    private void isShowTips(ConferenceStatusBean.CONFERENCE_STATUS_LEVEL currentLevel) {
        second ++;
        if (currentLevel == ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_BAD && lastLevel == currentLevel) {
            if (second == 5) {
                callEngineCallBack.showTips("toast");
            }else if ("video".equals(callType)&&second == 20) {
                callEngineCallBack.showTips("dialog");
            }
        } else {
            second = 0;
        }
        lastLevel = currentLevel;
    }

    /**
     * The result goes to the listener as the presenter's own translateBeanList, which this
     * callback refills.
     */
    public void requestAvailableTranslateChannels(String vmr, String languageCode, final OnAvailableTranslateChannels onAvailableTranslateChannels) {
        ConferenceHttpUtil.requestTranslateChannel(vmr, languageCode, new ConferenceHttpUtil.OnConferenceResult() {
            @Override
            public void onSuccess(String successString) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<TranslateBean>>() {
                }.getType();
                // Replaces the whole cached list, so getTranslateList shows only the latest server
                // answer.
                List<TranslateBean> beans = gson.fromJson(successString, type);
                translateBeanList.clear();
                translateBeanList.addAll(beans);

                if (null != onAvailableTranslateChannels) {
                    onAvailableTranslateChannels.onAvailableTranslateChannels(translateBeanList);
                }
            }

            @Override
            public void onFailed(int errorCode) {
                if (null != onAvailableTranslateChannels) {
                    onAvailableTranslateChannels.onError(errorCode);
                }
            }
        });
    }

    public void clearTranslateChannels(){
        translateBeanList.clear();
    }

    public List<TranslateBean> getTranslateList() {
        return translateBeanList;
    }

    public interface OnAvailableTranslateChannels {
        void onAvailableTranslateChannels(List<TranslateBean> beans);

        void onError(int errorCode);
    }

    public String getConferenceShareInfo() {
        return conferenceShareInfo;
    }

    public interface OnConferenceShareInfoListener {
        void onReceiveConferenceShareInfo(String shareInfo);
    }

    /**
     * Builds the share text from shortURL, webUrl and guestPassword in the server JSON; the
     * listener gets null on a JSON error or a failed request.
     */
    public void requestConferenceShareInfo(String domain, String vmr, int conferenceType, final OnConferenceShareInfoListener onConferenceShareInfoListener) {
        ConferenceHttpUtil.requestConferenceShareInfo(domain, vmr, conferenceType, new ConferenceHttpUtil.OnConferenceResult() {
            @Override
            public void onSuccess(String successString) {
                try {
                    JSONObject jsonObject = new JSONObject(successString);
                    String shortURL = jsonObject.optString("shortURL");
                    String guestPassword = jsonObject.optString("guestPassword");
                    String webUrl = jsonObject.optString("webUrl");
                    // Adds the https scheme to a web address given without one, so the shared text
                    // holds a full URL.
                    if (webUrl != null && !webUrl.startsWith("http")) {
                        webUrl = "https://" + webUrl;
                    }

                    if (TextUtils.isEmpty(guestPassword)) {
                        guestPassword = context.getString(R.string.conference_detail_info_message_guest_no_pwd);
                    }

                    // The template takes shortURL and webUrl, then the conference number and guest
                    // password three times over.
                    conferenceShareInfo = context.getString(R.string.share_template_in_meeting, shortURL, webUrl, vmr, guestPassword,vmr, guestPassword,vmr, guestPassword);

                    if (null != onConferenceShareInfoListener) {
                        onConferenceShareInfoListener.onReceiveConferenceShareInfo(conferenceShareInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    conferenceShareInfo = null;
                    if (null != onConferenceShareInfoListener) {
                        onConferenceShareInfoListener.onReceiveConferenceShareInfo(null);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode) {
                conferenceShareInfo = null;
                if (null != onConferenceShareInfoListener) {
                    onConferenceShareInfoListener.onReceiveConferenceShareInfo(null);
                }
            }
        });
    }

    public void setTranslateEngineCallBack(ICallEngineCallBack callEngineCallBack) {
        this.translateEngineCallback = callEngineCallBack;
    }

    public void setCallEngineCallBack(ICallEngineCallBack callEngineCallBack) {
        this.callEngineCallBack = callEngineCallBack;
    }

    public void setControlEngineCallBack(IControlEngineCallBack controlEngineCallBack) {
        this.controlEngineCallBack = controlEngineCallBack;
    }

    public void setWBEngineCallBack(IWBEnginCallBack wbEngineCallBack) {
        this.wbEngineCallBack = wbEngineCallBack;
    }

    public static ConferencePresenter getInstance() {
        return presenter;
    }

    /**
     * Creates the singleton only if none exists, but runs init every time, so a second call
     * rebuilds the engines with the new context and feature flags.
     */
    public static void createConferenceEngine(Context context, boolean isFeatureSupport, boolean isWBFeatureSupport) {
        if (null == presenter) {
            synchronized (ConferencePresenter.class) {
                presenter = new ConferencePresenter();
            }
        }
        presenter.init(context, isFeatureSupport, isWBFeatureSupport);
    }

    /**
     * Releases all engines and state, then drops the singleton, so getInstance returns null until
     * the next create.
     */
    public static void destroyConferenceEngine() {
        if (null != presenter) {
            presenter.releaseAll();
            presenter = null;
        }
    }

    /**
     * Destroys all three engines, drops the UI callbacks, nulls the participant and translate
     * lists, and stops any polling.
     */
    private void releaseAll() {

        if (null != callEngine) {
            callEngine.destroyEngine();
        }

        if (null != wbEngine) {
            wbEngine.destroyEngine();
        }

        if (null != controlEngine) {
            controlEngine.destroyEngine();
        }

        callEngineCallBack = null;
        controlEngineCallBack = null;
        wbEngineCallBack = null;

        if (null != participantBeanList) {
            participantBeanList.clear();
            participantBeanList = null;
        }
        isInTranslation = false;

        if (null != translateBeanList) {
            translateBeanList.clear();
            translateBeanList = null;
        }

        resetPolling();
    }

    /**
     * Stores the context and feature flags, builds a fresh rtcConfig, then creates the engine and
     * the wrappers that share it.
     */
    private void init(Context context, boolean isFeatureSupport, boolean isWBFeatureSupport) {
        this.context = context;
        this.isControlFeatureEnabled = isFeatureSupport;
        this.isWBFeatureEnabled = isWBFeatureSupport;

        // The camera manager exists only on devices reporting zoom support; setVHDCameraControl
        // depends on it.
        if (SystemUtils.getVHDCameraZoomSupport()) {
            vhdCameraManager = CameraManager.getInstance();
        }

        conferenceStatusUtils = new ConferenceStatusUtils();
        participantBeanList = new ArrayList<>();

        /* init garuda rtc config */
        rtcConfig = new GarudaEngine.Configuration();
        rtcConfig.customerId = "YOUR_GARUDA_CUSTOMER_ID";
        rtcConfig.enableBuiltInAudioProcess = false;
        // The local mirror setting comes from stored preferences and is on by default.
        configLocalRendererMirror(PengPreferences.getInstance().getBooleanData("mirror", true));// 本地镜像

        // Destroys the call engine from a previous init before creating a new one, so a repeated
        // create does not leave two engines alive.
        if (null != callEngine) {
            callEngine.destroyEngine();
        }

        // One engine instance carries call events, conference-control events, diagnostic logs,
        // config and plain logs; CallEngine and ControlEngine both wrap this same instance.
        GarudaEngine engine = GarudaEngine.create(context, callHandler);
        engine.setConferenceEventHandler(controlHandler);
        engine.setDiagnoseLogEventHandler(diagnoseLogHandler);
        engine.setConfig(rtcConfig);
        engine.setLogEventHandler(new GarudaEngineLogHandler() {
            @Override
            public void onLogMessage(String tag, String priority, String content) {
                // Maps the engine's V, W and E priority letters to matching log levels; any other
                // priority is logged at debug.
                switch (priority) {
                    case "V":
                        CustomLogUtil.v(tag, content);
                        break;
                    case "W":
                        CustomLogUtil.w(tag, content);
                        break;
                    case "E":
                        CustomLogUtil.e(tag, content);
                        break;
                    default:
                        CustomLogUtil.d(tag, content);
                        break;
                }
            }
        });

        callEngine = new CallEngine(engine);
        CustomLogUtil.d(TAG, "context: " + context + ",  CallEngine:" + callEngine);
        // Without the control feature controlEngine stays null, and the control methods below
        // return defaults instead of calling it.
        if (isControlFeatureEnabled) controlEngine = new ControlEngine(engine);
    }

    /* config */
    public ConferencePresenter configBaseUserAction(@NonNull UserActions baseUserAction) {
        // The base user actions and domain are what the diagnostic log handler needs before it
        // uploads anything.
        this.baseUserActions = baseUserAction;
        return this;
    }

    public ConferencePresenter configDomain(@NonNull String domain) {
        this.domain = domain;
        return this;
    }

    public ConferencePresenter configDomain2(@NonNull String domain2) {
        this.domain2 = domain2;
        return this;
    }

    public ConferencePresenter configSystemIntegrationTesting(boolean isSystemIntegrationTesting) {
        // Each setter writes straight into rtcConfig, which startCall and retryCall pass to the
        // engine; setConfig pushes it to an engine that is already running.
        rtcConfig.isSystemIntegrationTesting = isSystemIntegrationTesting;
        return this;
    }

    public ConferencePresenter configDisplayName(@NonNull String displayName) {
        rtcConfig.displayname = displayName;
        return this;
    }

    public ConferencePresenter configBuiltInAudioProcess(boolean builtInAudioProcess) {
        rtcConfig.enableBuiltInAudioProcess = builtInAudioProcess;
        return this;
    }

    public ConferencePresenter configStandbyIps(List<String> standby_ips) {
        rtcConfig.StandbyIP = standby_ips;
        return this;
    }

    public ConferencePresenter configMuteCamera(boolean muteCamera) {
        rtcConfig.muteCamera = muteCamera;
        // Also stores the flag in the field that onConnect re-applies, unlike the display name and
        // camera index setters, which update only rtcConfig.
        this.muteCamera = muteCamera;
        return this;
    }

    public ConferencePresenter configMuteMicrophone(boolean muteMicrophone) {
        rtcConfig.muteMicrophone = muteMicrophone;
        this.muteMicrophone = muteMicrophone;
        return this;
    }

    public ConferencePresenter configCameraIndex(int cameraIndex) {
        rtcConfig.cameraIndex = cameraIndex;
        return this;
    }

    public ConferencePresenter configCustomerId(@NonNull String customerId) {
        rtcConfig.customerId = customerId;
        return this;
    }

    public ConferencePresenter configProductInfo(@NonNull String appDevice, @NonNull String appName, @NonNull String appVersion) {
        // Example: device X, name Y, version 2 give "Android/X/2/Y/", with version before name and
        // a trailing slash.
        rtcConfig.productInfo = "Android/" + appDevice + "/" + appVersion + "/" + appName + "/";
        return this;
    }

    public ConferencePresenter configClarity(@NonNull String clarity, boolean hd1080P) {
        rtcConfig.clarity = clarity;
        rtcConfig.enableHD1080P = hd1080P;
        return this;
    }

    public ConferencePresenter configMode(int audioMode) {
        rtcConfig.mode = audioMode;
        return this;
    }

    public ConferencePresenter configLocalRendererMirror(boolean isLocalRendererMirror) {
        rtcConfig.enableLocalRendererMirror = isLocalRendererMirror;
        return this;
    }

    public ConferencePresenter configDefaultImage(Bitmap bitmap) {
        rtcConfig.defaultImage = bitmap;
        return this;
    }

    public ConferencePresenter configHdmiInSourceIndex(int sourceIndex) {
        rtcConfig.hdmiInSourceIndex = sourceIndex;
        return this;
    }

    public void setConfig() {
        callEngine.setConfig(rtcConfig);
    }

    public int getCurrentAudioMode() {
        // Returns -1 when no config exists, which never equals mode 1, so the handlers then take
        // the non-mode-1 path.
        return null != rtcConfig ? rtcConfig.mode : -1;
    }

    public void startTranslateChannel(String translateVmr, String translateLanguage) {
        // Records the target VMR at once; isInTranslation waits for the translate handler's
        // onConnect.
        curTranslateVmr = translateVmr;
        callEngine.startTranslateChannel(translateCallHandler, translateVmr, translateLanguage);
    }

    public void stopTranslateChannel() {
        // Clears the translation state before asking the engine to stop, so getters show no
        // channel even if no disconnect callback follows.
        isInTranslation = false;
        curTranslateVmr = "";
        callEngine.stopTranslateChannel();
    }

    public void muteTranslateChannelSpeaker(boolean mute) {
        callEngine.muteTranslateChannelSpeaker(mute);
    }

    public void setTranslateChannelVolume(double volume) {
        this.translateVolume = volume;
        callEngine.setTranslateChannelVolume(volume);
    }

    public void muteMainChannelSpeaker(boolean mute) {
        callEngine.muteMainChannelSpeaker(mute);
    }

    public double getTranslateVolume() {
        return translateVolume;
    }

    public void setMainChannelVolume(double volume) {
        callEngine.setMainChannelVolume(volume);
        // Keeps translateVolume as the complement of the main volume: main 0.3 gives 0.7, and main
        // 1.5 gives 0.5 because of the absolute value.
        translateVolume = Math.abs(1.0d - volume);
    }

    public void setTranslateChannelVolume(boolean isUseTranslate, double translateVolume) {
        // With this flag set, the main channel is unmuted at full volume and translateVolume
        // becomes 0; the translate channel's mute state is left unchanged.
        if (isUseTranslate) {
            muteMainChannelSpeaker(false);
            setMainChannelVolume(1);
        } else {

            // Examples: translate 0 gives main 1, main only; translate 0.3 gives main 0.7 and
            // translate 0.3, both audible; translate 1 gives main 0, translate only at full
            // volume.
            double mainVolume = 1 - translateVolume;
            if (mainVolume >= 1) {
                muteMainChannelSpeaker(false);
                muteTranslateChannelSpeaker(true);
                setMainChannelVolume(1);
            } else if (mainVolume > 0) {
                muteMainChannelSpeaker(false);
                muteTranslateChannelSpeaker(false);
                setMainChannelVolume(mainVolume);
                setTranslateChannelVolume(translateVolume);
            } else {
                muteMainChannelSpeaker(true);
                muteTranslateChannelSpeaker(false);
                setTranslateChannelVolume(1);
            }
        }
    }

    public int startCall(String vmr, String type, String pin) {
        CustomLogUtil.e("28850949", "startCall vmr = " + vmr);

        // A vmr such as 1234@abc is passed whole to the call engine, while the whiteboard uses
        // only 1234, the part before the @.
        this.vmr = vmr;
        /*
         * vmr 含 @ 时, 使用 @ 前一部分作为会议号
         * */
        String conferenceNumber = TextUtils.isEmpty(vmr) || !vmr.contains("@") ? this.vmr : vmr.split("@")[0];
        CustomLogUtil.e(TAG, "vmr = " + this.vmr);
        this.callType = type;
        this.pin = pin;

        // A new whiteboard engine is created for each call that is not a control call, so
        // whiteboard state does not carry across calls.
        if (isWBFeatureEnabled && !"control".equals(callType)) {
            wbEngine = new WBEngine(context);
            wbEngine.initWBEngine(conferenceNumber, wbHandler, rtcConfig.isSystemIntegrationTesting);
        }

        setConferenceStatus(ConferenceStatus.CONFERENCE_STATUS_CONNECTING);
        return callEngine.startCall(this.vmr, type, pin, rtcConfig);
    }

    public int retryCall(String pin) {
        // Reuses the vmr and callType stored by startCall with the new PIN; after onDisconnect
        // those are null.
        this.pin = pin;
        CustomLogUtil.e("28850949", "retryCall");
        setConferenceStatus(ConferenceStatus.CONFERENCE_STATUS_CONNECTING);
        return callEngine.startCall(vmr, callType, pin, rtcConfig);
    }

    public void hangupCall() {
        // Local state is reset before the engine hangs up, so state getters already read idle
        // while hangup callbacks run; the translate channel is stopped too.
        resetCall();
        callEngine.hangupCall();
        callEngine.stopTranslateChannel();
    }

    private void resetCall() {
        CustomLogUtil.e("28850949", "resetCall");
        // Clears per-call state only; the vmr, pin and other call config fields are cleared by
        // onDisconnect, not here.
        setConferenceStatus(ConferenceStatus.CONFERENCE_STATUS_IDLE);
        isECSChatHandled.set(false);
        isInMeeting = false;
        isJoinMeeting = false;
        isInTranslation = false;
        isSharing = false;
        isReceiving = false;
        curTranslateVmr = "";
        conferenceShareInfo = null;
        muteMicrophoneByHost = false;

        // Stops a local whiteboard so the next call starts with none.
        if (isWBFeatureEnabled && null != wbEngine) wbEngine.stopWhiteboard();

        if (null != translateBeanList) {
            translateBeanList.clear();
        }

        if (null != participantBeanList) {
            participantBeanList.clear();
        }

        chatMessages.clear();
        resetPolling();
    }

    public void destroyEngine() {
        callEngine.destroyEngine();
    }

    /* share presenter */
    public SurfaceView createLocalPreview() {
        return callEngine.createLocalPreview();
    }

    public void stopLocalPreview() {
        callEngine.stopLocalPreview();
    }

    public void cameraZoom(boolean zoomIn){
        if(zoomIn){
            callEngine.cameraZoomIn();
        }else{
            callEngine.cameraZoomOut();
        }
    }

    // VHD摄像机控制
    private CameraManager vhdCameraManager;

    /**
     * VHD Camera Control
     */
    public void setVHDCameraControl(final String key, final String value) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs the camera control call on a new thread, off the calling thread;
                // vhdCameraManager is only set on devices where init found zoom support.
                vhdCameraManager.setCameraControl(key, value);
            }
        }).start();
    }

    public SurfaceView createLocalRenderer() {
        return callEngine.createLocalRenderer();
    }

    public SurfaceView createRemoteRenderer() {
        return callEngine.createRemoteRenderer();
    }

    public SurfaceView createContentRenderer() {
        return callEngine.createContentRenderer();
    }

    public void muteCamera(boolean mute) {
        // The field is stored before reportAVStatus, so the report carries the new camera state.
        muteCamera = mute;
        /* 简单实现事件上报 */
        reportAVStatus();
        callEngine.muteCamera(mute);
    }

    public void muteMicrophone(boolean mute) {
        // The field always ends up equal to mute; it is set before the report so the report
        // carries the new value.
        if (muteMicrophone != mute) {
            muteMicrophone = mute;
        }

        /* 简单实现事件上报 */
        reportAVStatus();
        // The engine mutes when either the user or the host flag is set: host-muted with the user
        // unmuted still gives a muted microphone on both the main and translate channels.
        callEngine.muteMicrophone(mute || muteMicrophoneByHost);
        callEngine.muteAudioChannelMicrophone(mute || muteMicrophoneByHost);// 翻译频道静音
    }

    private void reportAVStatus() {
        // 简单实现上报
        JSONObject json = new JSONObject();
        try {
            json.put("participantId", getMyParticipantUUid());
            // Microphone reads 0 when muted or on a control call, and camera reads 1 only on an
            // unmuted video call; each value is 1 for on and 0 for off.
            json.put("microphone", muteMicrophone || "control".equals(callType) ? 0 : 1);
            json.put("camera", muteCamera || !"video".equals(callType) ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message is the participantsInfo_ prefix followed by the JSON text, the same prefix
        // that parseRefreshAllClientsEvent looks for.
        callEngine.sendControlMessage("participantsInfo_" + json);
    }

    private boolean parseRefreshAllClientsEvent(String s) {
        boolean isRefreshEvent = false;
        if (!TextUtils.isEmpty(s) && s.startsWith("participantsInfo_")) {
            // Skips the 17-character participantsInfo_ prefix to reach the JSON body.
            String refreshInfo = s.substring(17);
            if (!TextUtils.isEmpty(refreshInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(refreshInfo);
                    String action = jsonObject.optString("action");
                    String param = jsonObject.optString("type");
                    // A refreshAllClientsStatus action of type AV, matched without regard to case,
                    // makes this client send its AV status again.
                    if ("refreshAllClientsStatus".equalsIgnoreCase(action) && "AV".equalsIgnoreCase(param)) {
                        isRefreshEvent = true;
                        reportAVStatus();// 刷新状态
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return isRefreshEvent;
    }

    public void muteMicrophoneByHost(boolean mute) {
        if (muteMicrophoneByHost != mute) {
            muteMicrophoneByHost = mute;
        }

        // Combines both flags as muteMicrophone does; the translate channel microphone changes
        // only while a translation is active.
        callEngine.muteMicrophone(muteMicrophoneByHost || muteMicrophone); // 会议频道静音
        if (isInTranslation) {
            callEngine.muteAudioChannelMicrophone(muteMicrophoneByHost || muteMicrophone); // 翻译频道静音
        }
    }

    public void toggleCallType() {
        CustomLogUtil.e(TAG, "callType = " + callType);
        // Clears isInMeeting until onCallTypeChanged confirms the switch. Video goes to audio, and
        // audio, null or any other type goes to video.
        isInMeeting = false;
        String newCallType = "video";
        if ("video".equals(callType)) {
            newCallType = "audio";
        } else if ("audio".equals(callType)) {
            newCallType = "video";
        }
        callEngine.switchCallType(newCallType);
    }

    public void switchCamera() {
        callEngine.switchCamera();
    }

    public void toggleRenderer() {
        callEngine.toggleRenderer();
    }

    public List<MessageBean> getChatMessages() {
        return chatMessages;
    }

    public void sendChatMessage(MessageBean messageBean) {
        if (null != messageBean) {
            // Added to the local history before sending; onMessageSendStatus later reports the
            // delivery result by uuid.
            chatMessages.add(messageBean);
            callEngine.sendChatMessage(messageBean.uuid, messageBean.payload);
        }
    }

    public void sendSubTitle(String message) {
        callEngine.sendSubTitle(message);
    }

    public void setAudioOutputCallBack(boolean audioOutputCallBack) {
        callEngine.setAudioOutputCallBack(audioOutputCallBack);
    }

    public void setAudioInputCallBack(boolean audioInputCallBack) {
        callEngine.setAudioInputCallBack(audioInputCallBack);
    }

    public String getMyParticipantUUid() {
        return callEngine.getMyParticipantUUid();
    }

    private String role;
    public String getRole() {
        return role;
    }

    public boolean participantCanShare() {
        return callEngine.participantCanShare();
    }

    public String getServiceType() {
        // conference cloudwork
        return callEngine.getServiceType();
    }

    /* 会议控制 */
    public void changeLayout(String layout) {
        // Like the other control methods, this does nothing when the control feature is off, since
        // controlEngine is then null.
        if (isControlFeatureEnabled) {
            controlEngine.changeLayout(layout);
        }
    }

    public String getCurrentLayoutStr() {
        if (isControlFeatureEnabled) {
            return controlEngine.getCurrentLayoutStr();
        }
        return "";
    }

    private void setCurrentLayoutStr(String layoutStr) {
        if (isControlFeatureEnabled) {
            controlEngine.setCurrentLayoutStr(layoutStr);
        }
    }

    public void setHandsUp(boolean isHandsUp){
        callEngine.setHandsUp(isHandsUp);
    }

    /**
     * 获取当前举手列表
     */
    public List<String> getCurrentHandsUpList(){
        return callEngine.getHandsupList();
    }

    /**
     * 开始录制
     */
    public void startRecord() {
        if (isControlFeatureEnabled) {
            controlEngine.startRecord();
        }
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        if (isControlFeatureEnabled) {
            controlEngine.stopRecord();
        }
    }

    public void requestLiveList() {
        if (isControlFeatureEnabled) {
            controlEngine.requestLiveList();
        }
    }

    public void startLive(String liveName) {
        if (isControlFeatureEnabled) {
            controlEngine.startLive(liveName);
        }
    }

    public void stopLive() {
        if (isControlFeatureEnabled) {
            controlEngine.stopLive();
        }
    }

    private void setLiveId(String liveId) {
        if (isControlFeatureEnabled) {
            controlEngine.setLiveId(liveId);
        }
    }

    /**
     * 锁会议
     */
    public void lockConference(boolean lockConference) {
        if (isControlFeatureEnabled) {
            if (lockConference) {
                controlEngine.lockConference();
            } else {
                controlEngine.unlockConference();
            }
        }
    }

    /**
     * 会议是否锁定
     * false未锁定
     * true已锁定
     */
    public boolean isConferenceLocked() {
        if (isControlFeatureEnabled) {
            return controlEngine.getConferenceLocked();
        }
        return false;
    }

    /**
     * 设置会议是否锁定标识
     * false未锁定
     * true已锁定
     */
    private void setConferenceLocked(boolean isLock) {
        if (isControlFeatureEnabled) {
            controlEngine.setConferenceLocked(isLock);
        }
    }

    public void startConference() {
        if (isControlFeatureEnabled) {
            controlEngine.startConference();
        }
    }

    public void unLockSpecialGuest(String uuid) {
        if (isControlFeatureEnabled) {
            controlEngine.participantUnlock(uuid);
        }
    }

    public void muteSpecialGuest(String uuid, boolean isMute) {
        if (isControlFeatureEnabled) {
            controlEngine.participantMuteMic(uuid, isMute);
        }
    }

    /**
     * 静音所有 Guests
     */
    public void muteAllGuests(boolean isMute) {
        if (isControlFeatureEnabled) {
            controlEngine.participantMuteMic(isMute);
        }
    }

    public boolean isAllGuestsMuted (){
        if (isControlFeatureEnabled) {
            return controlEngine.getAllGuestsMuted();
        }
        return false;
    }

    private void setAllGuestMuted (boolean isMuted) {
        if (isControlFeatureEnabled) {
            controlEngine.setAllGuestsMuted(isMuted);
        }
    }

    public void disconnectSpecialMember(String uuid) {
        if (isControlFeatureEnabled) {
            controlEngine.participantDisconnect(uuid);
        }
    }

    public void disconnectAllMembers() {
        if (isControlFeatureEnabled) {
            controlEngine.participantDisconnectAll();
        }
    }

    public void showNickName(boolean showDisplayName) {
        if (isControlFeatureEnabled) {
            controlEngine.showDisplayName(showDisplayName);
        }
    }

    public boolean isShowNickName(){
        if (isControlFeatureEnabled) {
            return controlEngine.getShowDisplayName();
        }
        return false;
    }

    public void inviteParticipant(String destination, boolean bVideoCall, String role,
                                  String serviceType) {
        if (isControlFeatureEnabled) {
            controlEngine.inviteParticipant(destination, bVideoCall, role, serviceType);
        }
    }

    /**
     * 是否显示小窗
     */
    public void showLayoutPlusN(boolean showLayoutPlusN) {
        if (isControlFeatureEnabled) {
            controlEngine.showLayoutPlusN(showLayoutPlusN);
        }
    }

    /**
     * 设置会控布局,小窗会议号
     */
    public void changeLayoutAndPlusN(boolean showLayoutPlusN, String layout) {
        if (isControlFeatureEnabled) {
            controlEngine.changeLayoutAndPlusN(showLayoutPlusN, layout);
        }
    }

    /**
     * 设置会控布局,小窗会议号, 显示自己
     */
    public void changeLayoutAndPlusNAndSelf(boolean showLayoutPlusN, boolean displaySelf,String layout) {
        if (isControlFeatureEnabled) {
            controlEngine.changeLayoutAndPlusNAndSelf(showLayoutPlusN, displaySelf, layout);
        }
    }

    /**
     * 获取会控 显示自己
     */
    public boolean getIsDisplaySelf(){
        if (isControlFeatureEnabled) {
            return controlEngine.getDisplaySelf();
        }
        return false;
    }

    /**
     * 获取会控 显示小窗会议号
     */
    public boolean getIsShowLayoutPlusN(){
        if (isControlFeatureEnabled) {
            return controlEngine.getIsShowLayoutPlusN();
        }
        // Unlike the other control getters, this one returns true when control is disabled.
        return true;
    }

    /**
     * 修改指定 participant 的 text
     *
     * @param participantUuid 需要修改的 participant uuid
     * @param text 需要修改的 participant text
     */
    public void setParticipantText(String participantUuid, String text) {
        if (isControlFeatureEnabled) {
            controlEngine.setParticipantText(participantUuid, text);
        }
    }

    private void resetPolling(){
        // Stops the ticker and drops the lists and saved JSON; nothing happens when control is
        // disabled.
        if (isControlFeatureEnabled) {
            if (timeTickerUtil != null) {
                timeTickerUtil.stopTimeTick();
                timeTickerUtil = null;
            }

            if (mainList != null) {
                mainList.clear();
                mainList = null;
            }

            if (checkedList != null) {
                checkedList.clear();
                checkedList = null;
            }

            pollingBeanJson = null;
        }
    }

    private String pollingBeanJson = null;
    public String getPollingBeanJson() {
        return isControlFeatureEnabled ? pollingBeanJson : null;
    }

    private TimeTickerUtil timeTickerUtil;
    private List<String> mainList;
    private List<String> checkedList;

    /* 宫格轮询 相关 */
    public void setPolling(CallEnums.ConferencePollingType type, long delay, String layout, boolean showPlusN, boolean displaySelf, List<String> mainList, List<String> checkedList, String pollingBean) {
        if (isControlFeatureEnabled) {
            // Stops any previous ticker first, so only one polling schedule runs at a time.
            resetPolling();

            pollingBeanJson = pollingBean;
            if (null != mainList)
                this.mainList = new ArrayList<>(mainList);

            if (null != checkedList)
                this.checkedList = new ArrayList<>(checkedList);

            // The working order puts the main participants first, followed by the checked ones;
            // the ticker callbacks rotate this shared list.
            final List<String> temList = new LinkedList<>();
            if (null != this.mainList && this.mainList.size() > 0) {
                temList.addAll(this.mainList);
            }

            if (null != this.checkedList && this.checkedList.size() > 0) {
                temList.addAll(this.checkedList);
            }

            /* 轮询 均分有效 participant */
            if (type == CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_ALL) {
                timeTickerUtil = new TimeTickerUtil();
                timeTickerUtil.startTimeTickWithoutDelay(delay, new TimeTickerUtil.OnTimeTickerListener() {
                    @Override
                    public void onTimeTick(long tick) {
                        // Rotates the whole list one step on each tick: [a,b,c] becomes [b,c,a].
                        // With fewer than two entries the order stays as it is.
                        if (temList.size() > 1) { // 至少有两个才可以轮询
                            String firstUuid = temList.remove(0);
                            temList.add(firstUuid);
                        }
                        controlEngine.setOverrideLayout(isShowNickName(), showPlusN, displaySelf, layout, new ArrayList<>(temList));
                    }
                });

            } else if (type == CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_FIX_MAIN) { // 轮询只针对 checked participant
                timeTickerUtil = new TimeTickerUtil();
                timeTickerUtil.startTimeTickWithoutDelay(delay, new TimeTickerUtil.OnTimeTickerListener() {
                    @Override
                    public void onTimeTick(long tick) {
                        // Keeps the first mainList.size() entries fixed and rotates the rest: main
                        // [m] with checked [x,y,z] turns [m,x,y,z] into [m,y,z,x].
                        if (null != ConferencePresenter.this.mainList && temList.size() > ConferencePresenter.this.mainList.size()) {
                            String firstUuid = temList.remove(ConferencePresenter.this.mainList.size());
                            temList.add(firstUuid);
                        }
                        controlEngine.setOverrideLayout(isShowNickName(), showPlusN, displaySelf, layout, new ArrayList<>(temList));
                    }
                });
            }

            // An unknown type returns without sending any layout. Auto polling sends an empty
            // list, so no large-window choice is forced.
            if (type == CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_UNKNOWN) {
                return; // 当前没有轮询类型
            } if (type == CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_AUTO) {
                temList.clear(); // 自动轮询不传当前选择的大窗
            }

            // Sends the layout once straight away with the unrotated order; the ticker then takes
            // over for the all and fix-main types.
            controlEngine.setOverrideLayout(isShowNickName(), showPlusN, displaySelf, layout, new ArrayList<>(temList));
        }
    }

    /* share content */
    public WebView getWhiteboard() {
        if (isWBFeatureEnabled && null != wbEngine) return wbEngine.getWebView();
        else return null;
    }

    /**
     * The active share kind: null when nothing is shared, otherwise set by local share calls,
     * remote presentations and remote whiteboard starts.
     */
    private CallEnums.ConferenceShareType conferenceShareType;
    public CallEnums.ConferenceShareType getConferenceShareType() {
        return conferenceShareType;
    }

    public void startConferenceShare(CallEnums.ConferenceShareType type, List<String> files) {
        // Stores the type before acting, so getConferenceShareType reflects the request even if
        // the whiteboard feature is off.
        conferenceShareType = type;

        switch (conferenceShareType) {
            case CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD:
                if (isWBFeatureEnabled && null != wbEngine) {
                    wbEngine.startBlankWhiteboard();
                }
                break;
            case CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD:
                if (isWBFeatureEnabled && null != wbEngine) {
                    // Resets the upload counters for a fresh batch; progress comes back through
                    // onUploadSlides into onUploadFile.
                    totalImgCount = files.size();
                    uploadFailedCount = 0;
                    uploadImgIndexList.clear();
                    wbEngine.uploadImagesForWhiteboard(files);
                }
                break;
            case CONFERENCE_SHARE_TYPE_SCREEN_SHARE:
            case CONFERENCE_SHARE_TYPE_IMAGE_SDK:
                // Image share uses 'startImageSharePresentation' instead
                break;
        }
    }

    public void startImageSharePresentation(
            int type,
            String imagePath) {
        // Type 0 stops, 1 starts and 2 replaces the image; any other value does nothing.
        switch (type) {
            case 0: // 停止图片共享
                callEngine.stopImageShare();
                isSharing = false;
                conferenceShareType = null;
                break;
            case 1: // 开始图片共享
                callEngine.startImageShare(imagePath);
                isSharing = true;
                conferenceShareType = CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_SDK;
                break;
            case 2: // 更新共享图片
                callEngine.updateShareImage(imagePath);
                break;
        }
    }

    /**
     * IWBEngine 回调
     */
    private int totalImgCount; // 用于 IWBEngine

    /**
     * Records the page numbers of successful uploads; its size counts successes toward the
     * finished check.
     */
    private List<Integer> uploadImgIndexList = new ArrayList<>();

    private void onUploadFile(int index, String state) {
        if ("success".equals(state)) { // 上传文件成功
            uploadImgIndexList.add(index);
            // Reports the page number minus one, so page 3 is reported as index 2.
            float progress = (float) index;
            wbEngineCallBack.onShareUploadState(IWBEnginCallBack.SHARE_UPLOAD_STATE.UPLOAD_STATE_SUCCESS, totalImgCount, uploadFailedCount, Math.round(progress) - 1);
        } else {
            uploadFailedCount ++;
        }

        // Example with 3 images: two successes and one failure give 1 + 2 ≥ 3, so FINISHED is
        // sent; three failures give 3 ≥ 3, so FAILED is sent.
        if (uploadFailedCount >= totalImgCount) {
            wbEngineCallBack.onShareUploadState(IWBEnginCallBack.SHARE_UPLOAD_STATE.UPLOAD_STATE_FAILED, totalImgCount, uploadFailedCount, 0);
        } else if (uploadFailedCount + uploadImgIndexList.size() >= totalImgCount) {
            wbEngineCallBack.onShareUploadState(IWBEnginCallBack.SHARE_UPLOAD_STATE.UPLOAD_STATE_FINISHED, totalImgCount, uploadFailedCount, 0);
        }

    }

    public void stopConferenceShare() {
        // Only whiteboard shares are stopped here. Screen and SDK image shares end through their
        // own paths, and the type itself is cleared by the stop callbacks.
        if (null != conferenceShareType) {
            switch (conferenceShareType) {
                case CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD:
                    if (isWBFeatureEnabled && null != wbEngine) {
                        wbEngine.stopWhiteboard();
                    }
                    break;
                case CONFERENCE_SHARE_TYPE_SCREEN_SHARE:
                    // 目前 Screen share 为 SDK 回调方式
                    break;
                case CONFERENCE_SHARE_TYPE_IMAGE_SDK:
                    // Image share uses 'startImageSharePresentation' instead
                    break;
                case CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD:
                    if (isWBFeatureEnabled && null != wbEngine) {
                        wbEngine.stopWhiteboard();
                    }
                    break;
            }
        }
    }

    public void startEditWhiteboard(boolean editable) {
        if (isWBFeatureEnabled && null != wbEngine) {
            wbEngine.setEditable(editable);
        }
    }

    public void setImageWhiteboardPage(int imgIndex) {
        if (isWBFeatureEnabled && null != wbEngine) {
            wbEngine.setImageWhiteboardPage(imgIndex);
        }
    }

    public void resizeWhiteBoard() {
        if (isWBFeatureEnabled && null != wbEngine) {
            wbEngine.resizeView();
        }
    }

    public boolean isWBInEditMode() {
        if (isWBFeatureEnabled && null != wbEngine) {
            return wbEngine.getInEditMode();
        }
        return false;
    }

    public boolean isInMeeting() {
        return isInMeeting;
    }

    public boolean isJoinMeeting() {
        return isJoinMeeting;
    }

    public ConferenceStatus getConferenceStatus() {
        return conferenceStatus;
    }

    public void setConferenceStatus(ConferenceStatus conferenceStatus) {
        this.conferenceStatus = conferenceStatus;
    }

    public void stopReceiving() {
        isReceiving = false;
    }

    public boolean isReceiving() {
        return isReceiving;
    }

    public boolean isMuteMicrophone() {
        return muteMicrophone;
    }

    public boolean isMuteMicrophoneByHost() {
        return muteMicrophoneByHost;
    }

    public boolean isSharing() {
        return isSharing;
    }

    public void login(String account, String password) {
        // Keeps the credentials so relogin can sign in again without asking the caller.
        userName = account;
        passWord = password;
        callEngine.login(account, password);
    }

    public void relogin() {
        callEngine.login(userName, passWord);
    }

    public void logout() {
        callEngine.logout();
    }

    public void setRegisterEventHandler(CallEngine.RegisterEventListener registerEventListener) {
        callEngine.setRegisterEventHandler(registerEventListener);
    }

    public void answerCall(String callId) {
        callEngine.answerCall(callId);
    }

    public void rejectCall(String callId) {
        callEngine.rejectCall(callId);
    }

    private String userName;

    /**
     * 查询 ECS chat 的云端聊天记录, 每次通话只处理一次
     */
    private void requestCloudChatMessages() {
        // Only the first caller that flips the flag from false to true sends the request; later
        // ecs_chat events in the same call are ignored.
        if (isECSChatHandled.compareAndSet(false, true)) {
            ConferenceHttpUtil.requestCloudChatMessages(domain2, vmr, 3, new ConferenceHttpUtil.OnConferenceResult() {
                @Override
                public void onSuccess(String successString) {
                    try {
                        JSONObject jsonObject = new JSONObject(successString);
                        JSONArray chats = jsonObject.optJSONArray("list");
                        if (chats != null && chats.length() > 0) {
                            for (int i = 0; i < chats.length(); i++) {
                                JSONObject message = chats.optJSONObject(i);
                                String userName = message.optString("username");
                                String content = message.optString("msg");
                                long timeStamp = message.optLong("time");
                                String uuid = message.optString("pId");

                                MessageBean bean = new MessageBean();
                                bean.origin = userName;
                                bean.payload = content;
                                bean.uuid = uuid;
                                bean.type = "text/plain";
                                // Formats the server timestamp in milliseconds as HH:mm:ss in the
                                // device's default time zone, matching live messages.
                                bean.time = new SimpleDateFormat("HH:mm:ss").format(new Date(timeStamp));
                                chatMessages.add(bean);
                                if (null != controlEngineCallBack) {
                                    controlEngineCallBack.onMessageReceive(bean);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure clears the flag, so the next ecs_chat arrival tries the
                        // fetch again.
                        isECSChatHandled.set(false);
                    }
                }

                @Override
                public void onFailed(int errorCode) {
                    // A failed request also clears the flag so the history can be fetched again
                    // later in the call.
                    isECSChatHandled.set(false);
                }
            });
        }
    }

    public void stopShare() {
    }
}
