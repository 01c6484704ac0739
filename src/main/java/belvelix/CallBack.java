/*
 * Declares the events a session reports to the app: room connection, incoming and ended calls,
 * remote descriptions, messages, recording, live streaming, presentation, participants and
 * conference control. The app implements it and passes it to Signalling.setCallback.
 */
package belvelix;

public interface CallBack {
	/**
	 * Any change to a signature in this interface must also be made in
	 * Belvelix.proxyCallBack, which implements it. Otherwise that class stops compiling.
	 */
	void onConnectToRoom(String roomId, long type, long error);
	void onGetLiveList(String list);
	void onIncomingCall(String callID, String displayName);
	void onIncomingCallCancelled( String callID);
	/**
	 * The proxy names the first argument long err; arguments match by position, so it arrives here
	 * as callType.
	 */
	void onCallDisconnected( long callType, String reason);
	void onContentConnectFailed( String reason);
	void onConnectFailed( long callType, String reason);
	void onContentRemoteDescription(String des);
	void onRemoteDescription( String des);
	void onMessageReceived(String toRoomId, String fromurl, String msg);
	void onMessageSendStatus(String toRoomId, boolean success);
	void onSocketMessage(String msg);
	void onSubtitleMessage(String msg);
	void onBypassMessage(String msg);
	void onRequestPin(String pinHint);
	void onBadNetwork();
	void onRecordStart(String recordId, String url);
	void onRecordStop();
	void onRecordCtrlFail(String reason, long errorCode);
	/**
	 * The proxy names the fourth argument uName; by position it arrives here as streamKey.
	 */
	void onLiveStart(long liveId, String reason, String url, String streamKey, String pwd);
	void onLiveStop();
	void onLiveCtrlFail(String reason, long errorCode);
	void onPresentationFrame( byte[] data);
	void onPresentationStart( String displayName, String participantId);
	void onPresentationStop();

	void onParticipantAdd(String data);
	void onParticipantDelete(String data);
	void onParticipantUpdate(String data);
	void onParticipantStage(String data, boolean available);
	void onConferenceLock(boolean lock);
	void onConferenceGuestsMute( boolean mute);
	void onUpdataStorage(String size);
	void onConferenceStarted(boolean start);
	void onConferenceLayout(String showName, String showClock);
	/**
	 * Arguments match by position: the proxy's info, code and reason arrive here as reason,
	 * functionType and failedName, in that order.
	 */
	void onConferenceControlFailed(String reason, long functionType, String failedName);
	void onRegisterEvents(String event, long expire, String eventsName);
	void onHandsUpList(String handsUpList);
}
