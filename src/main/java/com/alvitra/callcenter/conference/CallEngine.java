/*
 * Wraps one GarudaEngine instance and forwards call, preview, sharing, audio-channel, login and
 * screen-mirror requests to it, adding only small guards such as empty-text checks and a call-type
 * default. The only state it owns is the hands-up list, which callers set and read. Two listener
 * interfaces let callers receive registration, incoming-call and screen-mirror events. Each
 * listener setter stores the listener in a field and installs an adapter on the engine; the
 * adapter calls the superclass handler and then forwards the event.
 */
package com.alvitra.callcenter.conference;

import android.content.Intent;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.jallevo.rtc_sdk.GarudaEngine;
import com.jallevo.rtc_sdk.GarudaEngineEventHandler;
import com.jallevo.rtc_sdk.GarudaEngineRegisterEventHandler;
import com.jallevo.rtc_sdk.ScreenMirrorEventHandler;

import java.util.ArrayList;
import java.util.List;

public class CallEngine {
	/**
	 * Filled only by setHandsupList. getHandsupList hands out this same list, so a caller that
	 * modifies the returned list changes the stored one.
	 */
	private List<String> handsupList = new ArrayList<String>();
	private GarudaEngine rtcEngine;
	private RegisterEventListener registerEventListener;
	private ScreenMirrorEventListener screenMirrorEventListener;

	public CallEngine(GarudaEngine rtcEngine) {
		this.rtcEngine = rtcEngine;
	}

	public void setConfig(GarudaEngine.Configuration configuration) {
		this.rtcEngine.setConfig(configuration);
	}

	/**
	 * Returns -1 without touching the engine when callee is null or empty. Otherwise the
	 * configuration is applied before the PIN and the call start, so the call runs with it. A null
	 * or empty callType becomes "video". A null pin leaves the engine's PIN as it was, while an
	 * empty pin is still passed on. The result is whatever the engine's startCall returns.
	 */
	public int startCall(String callee, String callType, String pin, GarudaEngine.Configuration configuration) {
		if (TextUtils.isEmpty(callee)) {
			return -1;
		}
		rtcEngine.setConfig(configuration);
		if (TextUtils.isEmpty(callType)) {
			callType = "video";
		}
		if (pin != null) {
			rtcEngine.setPin(pin);
		}
		return rtcEngine.startCall(callee, callType);
	}

	public void hangupCall() {
		rtcEngine.hangupCall();
	}

	public SurfaceView createLocalPreview() {
		// The renderer view is fetched before the preview starts, and that same view is returned
		// so the caller can place it on screen.
		SurfaceView surfaceView = rtcEngine.getLocalPreviewRenderer();
		rtcEngine.startLocalPreview();
		return surfaceView;
	}

	public void cameraZoomIn() {
		rtcEngine.cameraZoomIn();
	}

	public void cameraZoomOut() {
		rtcEngine.cameraZoomOut();
	}

	public void stopLocalPreview() {
		rtcEngine.stopLocalPreview();
	}

	public SurfaceView createLocalRenderer() {
		return rtcEngine.getLocalRenderer();
	}

	public SurfaceView createRemoteRenderer() {
		return rtcEngine.getRemoteRenderer();
	}

	public SurfaceView createContentRenderer() {
		return rtcEngine.getContentRenderer();
	}

	public SurfaceView createHdmiPreview() {
		// Follows the same pattern as createLocalPreview, but for the HDMI input.
		SurfaceView surfaceView = rtcEngine.getHDMIPreviewRenderer();
		rtcEngine.startHDMIPreview();
		return surfaceView;
	}

	public void stopHdmiPreview() {
		rtcEngine.stopHDMIPreview();
	}

	public void switchCallType(String type) {
		rtcEngine.switchCallType(type);
	}

	public void startHdmiShare() {
		rtcEngine.startHDMIShare();
	}

	public void stopHdmiShare() {
		rtcEngine.stopHDMIShare();
	}

	public void muteCamera(boolean flag) {
		rtcEngine.muteCamera(flag);
	}

	public void muteMicrophone(boolean flag) {
		rtcEngine.muteMicrophone(flag);
	}

	public void muteAudioChannelMicrophone(boolean flag) {
		rtcEngine.muteAudioChannelMicrophone(flag);
	}

	public void switchCamera() {
		rtcEngine.switchCamera();
	}

	public void toggleRenderer() {
		rtcEngine.toggleRenderer();
	}

	public void sendChatMessage(String text, String uuid) {
		// Null or empty text is dropped silently, and the caller gets no signal that nothing was
		// sent.
		if (!TextUtils.isEmpty(text)) {
			rtcEngine.sendChatMessage(text, uuid);
		}
	}

	public boolean participantCanShare() {
		return rtcEngine.getCanPresent();
	}

	public String getServiceType() {
		return rtcEngine.getServiceType();
	}

	public void sendSubTitle(String text) {
		if (!TextUtils.isEmpty(text)) {
			rtcEngine.sendSubtitle(text);
		}
	}

	public void setAudioOutputCallBack(boolean flag) {
		rtcEngine.setAudioOutputCallback(flag);
	}

	public void setAudioInputCallBack(boolean flag) {
		rtcEngine.setAudioInputCallback(flag);
	}

	public String getMyParticipantUUid() {
		return rtcEngine.getMyParticipantUUid();
	}

	public void setHandsupList(List<String> uuids) {
		// A null list is ignored and the old entries are kept. Any other list replaces the
		// contents, so an empty list clears it. Example: with [a, b] stored, setHandsupList([c])
		// leaves [c].
		if (uuids != null) {
			handsupList.clear();
			handsupList.addAll(uuids);
		}
	}

	public List<String> getHandsupList() {
		return handsupList;
	}

	public void setHandsUp(boolean flag) {
		rtcEngine.setHandsUp(flag);
	}

	public void startScreenShare(Intent intent) {
		rtcEngine.startScreenShare(intent);
	}

	public void stopScreenShare() {
		rtcEngine.stopScreenShare();
	}

	public void destroyEngine() {
		// Calls the static GarudaEngine.destroy rather than a method on rtcEngine.
		// ControlEngine.destroyEngine makes the same call, and the rtcEngine field is still set
		// afterwards.
		GarudaEngine.destroy();
	}

	public void startTranslateChannel(GarudaEngineEventHandler handler, String callId, String pin) {
		// The translate channel maps onto the engine's separate audio channel. Its events go to
		// the handler passed here, not to the register or screen-mirror listeners.
		rtcEngine.startAudioChannel(handler, callId, pin);
	}

	public void stopTranslateChannel() {
		rtcEngine.hangupAudioChannel();
	}

	public void muteTranslateChannelSpeaker(boolean flag) {
		rtcEngine.muteAudioChannelSpeaker(flag);
	}

	public void setTranslateChannelVolume(double volume){
		rtcEngine.setAudioChannelVolume(volume);
	}

	public void muteMainChannelSpeaker(boolean flag) {
		rtcEngine.muteSpeaker(flag);
	}

	public void setMainChannelVolume(double volume){
		rtcEngine.setVolume(volume);
	}

	public void login(String serverAddress, String helper) {
		rtcEngine.login(serverAddress, helper);
	}

	public void logout() {
		rtcEngine.logout();
	}

	public void setRegisterEventHandler(RegisterEventListener listener) {
		// The adapter reads this field at each event instead of capturing the argument. Calling
		// this again with a new listener redirects events, and passing null silences them while a
		// handler stays installed on the engine.
		registerEventListener = listener;
		rtcEngine.setRegisterEventHandler(new GarudaEngineRegisterEventHandler() {
			@Override
			public void onRegisterEvents(String reg, int success, String error) {
				// The superclass handler runs first, then the event is forwarded unchanged. The
				// listener receives joinParam as param and callInParticipant as name.
				super.onRegisterEvents(reg, success, error);
				if (registerEventListener != null) {
					registerEventListener.onRegisterEvents(reg, success, error);
				}
			}

			@Override
			public void onIncomingCall(String joinParam, String callInParticipant) {
				super.onIncomingCall(joinParam, callInParticipant);
				if (registerEventListener != null) {
					registerEventListener.onIncomingCall(joinParam, callInParticipant);
				}
			}

			@Override
			public void onIncomingCallCancelled(String callInParticipant) {
				super.onIncomingCallCancelled(callInParticipant);
				if (registerEventListener != null) {
					registerEventListener.onIncomingCallCancelled(callInParticipant);
				}
			}
		});
	}

	public void answerCall(String joinParam) {
		rtcEngine.answerCall(joinParam);
	}

	public void rejectCall(String joinParam) {
		rtcEngine.rejectCall(joinParam);
	}

	public void setScreenMirrorEventListener(ScreenMirrorEventListener listener) {
		// Uses the same field-based forwarding as the register handler. onClientConnectStatus
		// reaches the listener as onConnectStatus with the same arguments.
		screenMirrorEventListener = listener;
		rtcEngine.setScreenMirrorEventHandler(new ScreenMirrorEventHandler() {
			@Override
			public void onClientConnectStatus(String uuid, boolean connectedStatus) {
				super.onClientConnectStatus(uuid, connectedStatus);
				if (null != screenMirrorEventListener) {
					screenMirrorEventListener.onConnectStatus(uuid, connectedStatus);
				}
			}

			@Override
			public void onScreenMirrorStart() {
				super.onScreenMirrorStart();
				if (null != screenMirrorEventListener) {
					screenMirrorEventListener.onScreenMirrorStart();
				}
			}

			@Override
			public void onScreenMirrorStop() {
				super.onScreenMirrorStop();
				if (null != screenMirrorEventListener) {
					screenMirrorEventListener.onScreenMirrorStop();
				}
			}

			@Override
			public void onDeviceControl(String controllerUuid, String command) {
				super.onDeviceControl(controllerUuid, command);
				if (null != screenMirrorEventListener) {
					screenMirrorEventListener.onDeviceControl(controllerUuid, command);
				}
			}
		});
	}

	public void startScreenMirrorServer(String deviceName) {
		rtcEngine.startScreenMirrorServer(deviceName);
	}

	public void updateScreenMirrorDeviceNamer(String deviceName) {
		rtcEngine.updateScreenMirrorDeviceName(deviceName);
	}

	public SurfaceView createScreenMirrorPreview() {
		return rtcEngine.getScreenMirrorRenderer();
	}

	public void stopScreenMirror() {
		rtcEngine.stopScreenMirror();
	}

	public void startScreenMirrorShare() {
		rtcEngine.startScreenMirrorShare();
	}

	public void stopScreenMirrorShare() {
		rtcEngine.stopScreenMirrorShare();
	}

	public void sendControlCommand(String command, String params) {
		rtcEngine.sendControlCommand(command, params);
	}

	public void sendControlMessage(String message) {
		rtcEngine.sendControlMessage(message);
	}

	public boolean startImageShare(String path) {
		return rtcEngine.startImageShare(path);
	}

	public boolean updateShareImage(String path) {
		return rtcEngine.updateShareImage(path);
	}

	public void stopImageShare() {
		rtcEngine.stopImageShare();
	}

	/**
	 * Receives the events forwarded by setRegisterEventHandler. answerCall and rejectCall take the
	 * param string that onIncomingCall delivers.
	 */
	public interface RegisterEventListener {
		void onRegisterEvents(String reg, int success, String error);

		void onIncomingCall(String param, String name);

		void onIncomingCallCancelled(String name);
	}

	public interface ScreenMirrorEventListener {
		void onConnectStatus(String deviceUuid, boolean isConnected);

		void onScreenMirrorStart();

		void onScreenMirrorStop();

		void onDeviceControl(String deviceUuid, String command);
	}
}
