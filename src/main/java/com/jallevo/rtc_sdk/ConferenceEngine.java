/*
 * Wraps a signalling client for a conferencing SDK and serves as its callback, so requests go out
 * through the client and server events come back through the overridden methods. Requests to join
 * a room or log in first apply the configuration to the client. Incoming events are handed to one
 * of three listeners: call events, conference events or registration events. The class keeps some
 * conference state that later calls rely on, such as the local role and the active recording id.
 * Server-supplied configuration is kept in shared preferences between runs and sent back on each
 * join or login.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import belvelix.CallBack;
import belvelix.Signalling;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every signalling event through the CallBack methods below and turns long codes into int
 * where the listener interfaces take int.
 */
class ConferenceEngine implements CallBack {
    private Signalling signalling;
    private EventAdapter callEventHandler;
    /**
     * Starts as an empty implementation so conference events that arrive before a listener is set
     * can still be dispatched.
     */
    private GarudaConferenceEventHandler conferenceEventHandler = new GarudaConferenceEventHandler() {};
    /**
     * Starts as an empty implementation so registration events that arrive before a listener is
     * set can still be dispatched.
     */
    private GarudaEngineRegisterEventHandler registerEventHandler = new GarudaEngineRegisterEventHandler() {};
    private Context context;
    private SharedPreferences preferences;
    private StatusCallback remoteDescriptionHandler;
    private StatusCallback contentHandler;
    private final String productName = "Garuda Android RTC";
    private final String sdkVersion = "2.7.21";
    /**
     * Holds the raw role from onConnectToRoom, or "HOST"/"GUEST" once updateParticipantRole maps a
     * later change; isHost reads it.
     */
    private String conferenceRole;
    private String conferenceId;
    private String domain;
    private String displayName;
    /**
     * Set by onRecordStart and cleared by onRecordStop; the empty string means no recording is
     * known, so stopRecord does nothing.
     */
    private String recordId = "";
    GarudaEngine.Configuration configuration;

    /**
     * Registers this object as the client's callback before anything else, so no event is lost. It
     * also sets default product info, which connectConference and startLogin replace when the
     * configuration supplies its own.
     */
    ConferenceEngine(Context context) {
        signalling = new Signalling();
        signalling.setCallback(this);
        signalling.setProductInfo("Garuda Android RTC(2.7.21)");
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    void setCallEventHandler(EventAdapter eventHandler) {
        this.callEventHandler = eventHandler;
    }

    void setRemoteDescriptionHandler(StatusCallback remoteDescriptionHandler) {
        this.remoteDescriptionHandler = remoteDescriptionHandler;
    }

    void setContentHandler(StatusCallback contentHandler) {
        this.contentHandler = contentHandler;
    }

    void setConfiguration(GarudaEngine.Configuration configuration) {
        this.configuration = configuration;
    }

    private boolean checkConferenceParam(String conferenceId, String displayName)
    {
        if (conferenceId == null || conferenceId.length() == 0)
            return false;

        if (displayName == null || displayName.length() == 0)
            return false;

        String[] array = conferenceId.split("@");
        if (array.length == 1)
        {
            this.conferenceId = conferenceId;
            domain = "";
            this.displayName = displayName;
        }
        else if (array.length == 2)
        {
            this.conferenceId = array[0];
            domain = array[1];
            this.displayName = displayName;
            Logger2.info("[GARUDA]Conference","checkConferenceParam: " + array[0] + ":" + array[1]);
        }
        else
        {
            return false;
        }

        return true;
    }

    /**
     * Returns "SuperHD" when 1080p is enabled and "standard" otherwise; configuration must not be
     * null, which connectConference ensures before calling this.
     */
    private String getClarity()
    {
        String clarity = "standard";

        if (configuration.enableHD1080P)
            clarity = "SuperHD";

        return clarity;
    }

    /**
     * Stores the configuration string that the server pushes through onUpdataStorage. apply writes
     * asynchronously, so the value only needs to be ready for the next join or login.
     */
    private void saveConfig(String config)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("GarudaConfig", config);
        editor.apply();
        Logger2.info("[GARUDA]Conference", "save Garuda Config");
    }

    /**
     * Returns the empty string until onUpdataStorage has saved something, so the first join or
     * login sends an empty configuration.
     */
    private String loadConfig()
    {
        String config = preferences.getString("GarudaConfig", "");
        Logger2.info("[GARUDA]Conference", "get Garuda Config");
        return config;
    }

    /**
     * Builds a default configuration when none was set, so the field reads below cannot fail. All
     * client settings are applied before connectToRoom. Returns -1 and reports code 3001 to
     * callEventHandler, which must already be set, when the URL or display name is invalid.
     * Returns 0 once the request has gone to the client; the connection outcome comes later
     * through onConnectToRoom or onConnectFailed.
     */
    private int connectConference(String callUrl)
    {
        if (configuration == null)
            configuration = new GarudaEngine.Configuration();

        if (configuration.productInfo.length() > 0)
            signalling.setProductInfo(configuration.productInfo + " (" + sdkVersion + ")");

        signalling.setClarity(getClarity());
        signalling.setExtension(context.getPackageName());
        signalling.setEnvironment(configuration.isSystemIntegrationTesting ? "debug" : "release");
        signalling.setStandbyIps(getStandbyIpsJson());

        if (!checkConferenceParam(callUrl, configuration.displayname))
        {
            Logger2.error("[GARUDA]Conference", "startCall: call url invalid.");
            callEventHandler.onConnectFailed(3001, "Invalid conference.");
            return -1;
        }

        Logger2.info("[GARUDA]Conference", "startCall, " + sdkVersion);
        // Uses the fields that checkConferenceParam has just filled, so this call must come after
        // the validation above.
        signalling.connectToRoom(displayName, conferenceId, domain, configuration.customerId, loadConfig());

        return 0;
    }

    /**
     * Returns "" when no standby addresses are configured, or else a JSON array string, e.g. a
     * list of "a" and "b" becomes ["a","b"].
     */
    private String getStandbyIpsJson()
    {
        if (configuration.StandbyIP == null || configuration.StandbyIP.size() == 0)
            return "";

        JSONArray jsonArray = new JSONArray(configuration.StandbyIP);
        return jsonArray.toString();
    }

    public int joinConference(String callUrl)
    {
        return connectConference(callUrl);
    }

    public void setPin(String pin)
    {
        signalling.setPin(pin);
    }

    public void setRegisterEventHandler(GarudaEngineRegisterEventHandler eventHandler)
    {
        this.registerEventHandler = eventHandler;
    }

    public void login(String uuid, String pin)
    {
        Logger2.info("[GARUDA]Conference", "login");
        startLogin(uuid, pin);
    }

    /**
     * Applies the same configuration defaults as connectConference, but passes no clarity,
     * environment or standby settings before handing the login to the client.
     */
    private void startLogin(String uuid, String pin)
    {
        if (configuration == null)
            configuration = new GarudaEngine.Configuration();

        if (configuration.productInfo.length() > 0)
            signalling.setProductInfo(configuration.productInfo + "(" + sdkVersion + ")");

        Logger2.info("[GARUDA]Conference", "start login, " + sdkVersion);

        signalling.login(uuid, pin, configuration.customerId, loadConfig());
    }

    public void logout()
    {
        Logger2.info("[GARUDA]Conference", "logout");
        signalling.logout();
    }

    public void setConferenceEventHandler(GarudaConferenceEventHandler eventHandler)
    {
        this.conferenceEventHandler = eventHandler;
    }

    public void startConference()
    {
        signalling.startConference();
    }

    public void lockConference()
    {
        Logger2.info("[GARUDA]Conference", "lockConference.");
        signalling.lockConference(true);
    }

    public void unlockConference()
    {
        Logger2.info("[GARUDA]Conference", "unlockConference.");
        signalling.lockConference(false);
    }

    public String getMyParticipantUuid()
    {
        return signalling.getMyParticipantUUid();
    }

    public void muteAllGuests(boolean mute)
    {
        Logger2.info("[GARUDA]Conference", "participantMuteMic:" + mute);
        signalling.muteAllGuests(mute);
    }

    public void muteParticipantMic(String uuid, boolean mute)
    {
        Logger2.info("[GARUDA]Conference", "participantMuteMic:" + uuid + ", " + mute);
        signalling.participantMuteMic(uuid, mute);
    }

    public void setParticipantRole(String uuid, boolean isHost)
    {
        Logger2.info("[GARUDA]Conference", "participantSetRole:" + uuid + ", " + isHost);
        // The client expects "chair" or "guest" here, while inviteParticipant uses "HOST"/"GUEST".
        signalling.participantSetRole(uuid, isHost ? "chair" : "guest");
    }

    public void unlockParticipant(String uuid)
    {
        Logger2.info("[GARUDA]Conference", "participantUnlock:" + uuid);
        signalling.participantUnlock(uuid);
    }

    public void disconnectParticipant(String uuid)
    {
        Logger2.info("[GARUDA]Conference", "participantDisconnect:" + uuid);
        signalling.participantDisconnect(uuid);
    }

    public void disconnectAllParticipants()
    {
        Logger2.info("[GARUDA]Conference", "participantDisconnectAll");
        signalling.disconnectAllParticipant();
    }

    public void changeLayout(String layout)
    {
        Logger2.info("[GARUDA]Conference", "changeLayouts: " + layout);
        signalling.changeLayout(layout);
    }

    /**
     * A null list is logged and dropped without contacting the client; otherwise the ids are sent
     * as a JSON array string.
     */
    public void setMainScreen(ArrayList<String> uuidArray)
    {
        if (uuidArray == null) {
            Logger2.info("[GARUDA]Conference", "setMainScreen: list is null.");
            return;
        }

        JSONArray jsonArray = new JSONArray(uuidArray);
        Logger2.info("[GARUDA]Conference", "setMainScreen: " + jsonArray.toString());
        signalling.setMainScreen(jsonArray.toString());
    }

    public void showDisplayName(boolean show)
    {
        Logger2.info("[GARUDA]Conference", "showDisplayName: " + show);
        signalling.showDisplayName(show);
    }

    public void setShowLayoutPlusN(boolean show)
    {
        signalling.setShowLayoutPlusN(show);
    }

    /**
     * A null list is sent as "[]" rather than skipped, so the other override flags still reach the
     * client.
     */
    public void setOverrideLayout(boolean overrideLayout, boolean customerMainScreen, boolean isDefaultMainScreen, String mainScreen, ArrayList<String> uuidArray)
    {
        if (uuidArray == null)
        {
            uuidArray = new ArrayList<String>();
        }

        JSONArray jsonArray = new JSONArray(uuidArray);
        Logger2.info("[GARUDA]Conference", "setOverrideLayout: " + overrideLayout + ", " + customerMainScreen + ", " + mainScreen + ", " + uuidArray.toString());

        signalling.setOverrideLayout(overrideLayout, customerMainScreen, isDefaultMainScreen, mainScreen, jsonArray.toString());
    }

    public void setParticipantText(String uuid, String text)
    {
        signalling.setParticipantText(uuid, text);
    }

    public void sendMessage(String uuid, String message)
    {
        signalling.sendMessage(uuid, message);
    }

    /**
     * Raising and lowering the hand use two separate client calls, not one flag.
     */
    public void setHandsUp(boolean handsUp)
    {
        if(handsUp)
        {
            signalling.setHandsUp();
        }
        else
        {
            signalling.setHandsDown();
        }
    }

    public void inviteParticipant(String uuid, boolean isHost, String invitationUrl, String invitationContent)
    {
        signalling.inviteParticipant(invitationUrl, uuid, isHost ? "HOST" : "GUEST", invitationContent);
    }

    public void startLive(String liveChannelId)
    {
        signalling.startLive(liveChannelId);
    }

    public void stopLive(String liveId)
    {
        signalling.stopLive(liveId);
    }

    public void getLiveList()
    {
        signalling.getLiveList();
    }

    public void startRecord()
    {
        signalling.startRecord();
    }

    /**
     * Only sends a stop when onRecordStart has supplied an id; before that, or after onRecordStop,
     * the call does nothing.
     */
    public void stopRecord()
    {
        if (!"".equals(recordId))
            signalling.stopRecord(recordId);
    }

    public boolean canPresent()
    {
        return signalling.getCanPresent();
    }

    public String getServiceType()
    {
        return signalling.getServiceType();
    }

    public String getConferenceName()
    {
        return signalling.getConferenceName();
    }

    /**
     * True only for the exact string "HOST", so it is false before the room is joined, while
     * conferenceRole is still null.
     */
    public boolean isHost()
    {
        return "HOST".equals(conferenceRole);
    }

    public void sendSubtitle(String subtitle)
    {
        signalling.sendSubtitle(subtitle);
    }

    public void sendBypassMessage(String bypassMessage)
    {
        signalling.sendBypassMessage(bypassMessage);
    }

    public void sendControlMessage(String controlMessage)
    {
        signalling.sendControlMessage(controlMessage);
    }

    /**
     * Passes the flag straight to the client's muteVideo, so true stops local video.
     */
    public void setHdmiMode(boolean mute)
    {
        signalling.muteVideo(mute);
    }

    @Override
    public void onCallDisconnected(long reason, String message) {
        callEventHandler.onCallDisconnected((int)reason, message);
    }

    @Override
    public void onConferenceGuestsMute(boolean muteAll) {
        conferenceEventHandler.onConferenceAllGuestsMute(muteAll);
    }

    /**
     * Turns the JSON string array into a list before notifying. If the string cannot be parsed,
     * the error is logged and no layout event is delivered.
     */
    @Override
    public void onConferenceLayout(String layoutArray, String mainScreen) {
        List<String> layoutList = new ArrayList<String>();

        try {
            JSONArray jsonArray = new JSONArray(layoutArray);

            for (int i = 0; i < jsonArray.length(); i++)
                layoutList.add(jsonArray.getString(i));
        } catch (JSONException e) {
            Logger2.error("[GARUDA]Conference", "JSON parsing error: " + e.toString());
            return;
        }

        Logger2.info("[GARUDA]Conference", "onConferenceLayout: " + layoutList.toString() + "," + mainScreen);
        conferenceEventHandler.onConferenceLayout(layoutList, mainScreen);
    }

    @Override
    public void onConferenceLock(boolean isLock) {
        conferenceEventHandler.onConferenceLock(isLock);
    }

    @Override
    public void onConferenceStarted(boolean start) {
        conferenceEventHandler.onConferenceStarted(start);
    }

    @Override
    public void onConnectFailed(long err, String message) {
        callEventHandler.onConnectFailed((int)err, message);
    }

    /**
     * Stores the role before notifying either listener, so a listener that calls isHost sees the
     * new value.
     */
    @Override
    public void onConnectToRoom(String role, long rtc_type, long capability) {
        Logger2.info("[GARUDA]Conference", "onConnectToRoom, conferenceRole " + role);
        conferenceRole = role;
        callEventHandler.onConnectToRoom((int)capability);
        conferenceEventHandler.onConferenceRoleChange(role);
    }

    /**
     * The content listener is optional; content events are dropped while it is null, and failures
     * are always reported with code -1.
     */
    @Override
    public void onContentConnectFailed(String message) {
        if (contentHandler != null)
        {
            contentHandler.onFailed(-1, message);
        }
    }

    @Override
    public void onContentRemoteDescription(String sdp) {
        if (contentHandler != null)
        {
            contentHandler.onRemoteDescription(sdp);
        }
    }

    @Override
    public void onGetLiveList(String liveList) {
        Logger2.info("[GARUDA]Conference", "onGetLiveList");
        conferenceEventHandler.onRequestLiveList(liveList);
    }

    /**
     * Parses the JSON array of participant ids in the same way as onConferenceLayout; malformed
     * input is logged and the event is not delivered.
     */
    @Override
    public void onHandsUpList(String handupList) {
        List<String> uuidList = new ArrayList<String>();

        try {
            JSONArray jsonArray = new JSONArray(handupList);

            for (int i = 0; i < jsonArray.length(); i++)
                uuidList.add(jsonArray.getString(i));
        } catch (JSONException e) {
            Logger2.error("[GARUDA]Conference", "JSON parsing handup list error: " + e.toString());
            return;
        }

        conferenceEventHandler.onHandsUpList(uuidList);
    }

    @Override
    public void onIncomingCall(String fromUrl, String fromExtension) {
        registerEventHandler.onIncomingCall(fromUrl, fromExtension);
    }

    @Override
    public void onIncomingCallCancelled(String callUuid) {
        registerEventHandler.onIncomingCallCancelled(callUuid);
    }

    @Override
    public void onLiveCtrlFail(String err, long operator) {
        Logger2.info("[GARUDA]Conference", "onLiveCtrlFail " + operator + " reason:" + err);
        conferenceEventHandler.onLiveCtrlFail(err, operator);
    }

    /**
     * Both time strings become epoch milliseconds through toTimestamp, and either may be null when
     * empty or unparseable.
     */
    @Override
    public void onLiveStart(long streamId, String startTime, String stopTime, String participantUuid, String participantName) {
        Logger2.info("[GARUDA]Conference", "onLiveStart: " + participantName);
        Logger2.info("[GARUDA]Conference", "startTime: " + toTimestamp(startTime) + " ,endTime:" + toTimestamp(stopTime));
        conferenceEventHandler.onLiveStart(streamId, toTimestamp(startTime), toTimestamp(stopTime), participantUuid, participantName);
    }

    @Override
    public void onLiveStop() {
        Logger2.info("[GARUDA]Conference", "onLiveStop");
        conferenceEventHandler.onLiveStop();
    }

    @Override
    public void onMessageReceived(String sourceUuid, String message, String timestamp) {
        conferenceEventHandler.onMessageReceive(sourceUuid, message, timestamp);
    }

    @Override
    public void onMessageSendStatus(String message, boolean result) {
        conferenceEventHandler.onMessageSendStatus(message, result);
    }

    @Override
    public void onParticipantAdd(String participantUuid) {
        conferenceEventHandler.onParticipantAdd(participantUuid);
    }

    @Override
    public void onParticipantDelete(String participantUuid) {
        conferenceEventHandler.onParticipantDelete(participantUuid);
    }

    @Override
    public void onParticipantStage(String participantUuid, boolean isHost) {
        conferenceEventHandler.onParticipantStage(participantUuid, isHost);
    }

    // Maps the signalling role ("chair" or other) of the local participant to HOST/GUEST
    private void updateParticipantRole(String paticipantInfo)
    {
        try {
            JSONObject jsonObject = new JSONObject(paticipantInfo);
            String uuid = jsonObject.getString("uuid");
            String role = jsonObject.getString("role");

            if (getMyParticipantUuid().equals(uuid))
            {
                String tempRole = role.equals("chair") ? "HOST" : "GUEST";

                if (!tempRole.equals(conferenceRole))
                {
                    conferenceRole = tempRole;
                    conferenceEventHandler.onConferenceRoleChange(tempRole);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onParticipantUpdate(String paticipantInfo) {
        // Updates the stored role first, so the participant-update listener already sees the new
        // isHost value.
        updateParticipantRole(paticipantInfo);
        conferenceEventHandler.onParticipantUpdate(paticipantInfo);
    }

    @Override
    public void onPresentationFrame(byte[] bitmap) {

    }

    @Override
    public void onPresentationStart(String displayName, String participantId) {
        callEventHandler.onPresentationStart(displayName, participantId);
    }

    @Override
    public void onPresentationStop() {
        callEventHandler.onPresentationStop();
    }

    @Override
    public void onRecordCtrlFail(String err, long operator) {
        Logger2.info("[GARUDA]Conference", "onRecordCtrlFail reason:" + err);
        conferenceEventHandler.onRecordCtrlFail(err, (int)operator);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone into epoch milliseconds.
     * Null, empty or unparseable input gives null rather than an exception, so callers receive a
     * boxed Long that may be null.
     */
    private Long toTimestamp(String startTime) {
        Long timestamp=null;
        if (startTime != null && startTime.length() != 0)
        {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = formatter.parse(startTime);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.info("[GARUDA]Conference", "timeStrToLong");
            }

            if (date != null)
                timestamp = date.getTime();
        }

        return timestamp;
    }

    /**
     * Stores the record id before notifying, so a listener may call stopRecord at once.
     */
    @Override
    public void onRecordStart(String recordId, String startTime) {
        this.recordId = recordId;
        Logger2.info("[GARUDA]Conference", "onStartRecord: " + recordId + " , " + startTime);
        conferenceEventHandler.onRecordStart(toTimestamp(startTime));
    }

    @Override
    public void onRecordStop() {
        Logger2.info("[GARUDA]Conference", "onStopRecord");
        // Clearing the id makes a later stopRecord do nothing until a new recording starts.
        recordId = "";
        conferenceEventHandler.onRecordStop();
    }

    @Override
    public void onRegisterEvents(String event, long result, String info) {
        Logger2.info("[GARUDA]Conference", "onRegisterEvents:" + event + "," + result + "," + info);
        registerEventHandler.onRegisterEvents(event, (int)result, info);
    }

    @Override
    public void onRemoteDescription(String sdp) {
        remoteDescriptionHandler.onRemoteDescription(sdp);
    }

    @Override
    public void onRequestPin(String pinHint) {
        callEventHandler.onRequestPin(pinHint);
    }

    @Override
    public void onSubtitleMessage(String subtitle) {
        Logger2.info("[GARUDA]Conference", "onSubtitleMessage: " + subtitle);
        callEventHandler.onSubtitleMessage(subtitle);
    }

    @Override
    public void onBypassMessage(String bypassMessage) {
        Logger2.info("[GARUDA]Conference", "onBypassMessage: " + bypassMessage);
        callEventHandler.onBypassMessage(bypassMessage);
    }

    @Override
    public void onSocketMessage(String message) {
        Logger2.info("[GARUDA]Conference", "onSocketMessage: " + message);
        callEventHandler.onSocketMessage(message);
    }

    /**
     * Persists the server's configuration so that the next join or login sends it back through
     * loadConfig.
     */
    @Override
    public void onUpdataStorage(String config) {
        Logger2.info("[GARUDA]Conference", "onUpdataStorage: " + config);
        saveConfig(config);
    }

    @Override
    public void onConferenceControlFailed(String name, long operator, String reason) {
        Logger2.info("[GARUDA]Conference", "onConferenceControlFailed: " + name + ", " + operator + ", " + reason);
        conferenceEventHandler.onConferenceControlFailed(name, operator, reason);
    }

    @Override
    public void onBadNetwork() {
        Logger2.info("[GARUDA]Conference", "onBadNetwork");
        callEventHandler.onBadNetwork();
    }

    /**
     * Hands the local SDP offer to the client; the answer comes back through onRemoteDescription.
     */
    void sendLocalDescription(String sdp)
    {
        signalling.startCall(sdp);
    }

    /**
     * Ends the media call first and then leaves the room.
     */
    void endCall()
    {
        signalling.disconnectCall();
        signalling.disconnectToRoom();
    }

    void disconnectLastCall(long level)
    {
        Logger2.info("[GARUDA]Conference", "disconnectLastCall:" + level);
        signalling.disconnectLastCall(level);
    }

    void startContentCall(String url, boolean administrator)
    {
        signalling.startContentCall(url, administrator);
    }

    void stopContentCall()
    {
        signalling.disconnectContentCall();
    }

    void answerCall(String uuid)
    {
        signalling.answerCall(uuid);
    }

    void rejectCall(String uuid)
    {
        signalling.rejectCall(uuid);
    }
}
