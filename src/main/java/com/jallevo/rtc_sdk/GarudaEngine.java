/*
 * Defines the public SDK facade. It offers an abstract API for calls, previews, screen, image and
 * HDMI sharing, mirroring, recording, live streaming, conference control and messaging, plus a
 * synchronized static factory that holds one shared GarudaEngineImpl. Callers get the engine
 * through create, attach event handlers and a Configuration, then use the abstract operations.
 * destroy hands the instance to destroyAsync and clears it, so the next create builds a new one.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public abstract class GarudaEngine {
    /**
     * The single shared instance, accessed only inside the synchronized create and destroy. It is
     * null before the first create and after destroy.
     */
    private static GarudaEngineImpl engine;

    /**
     * Plain mutable settings with public fields and defaults, passed to setConfig; nothing here
     * checks the values.
     */
    public static class Configuration  {
        public String displayname = "GarudaRTC";
        public boolean muteCamera  = false;
        public boolean muteMicrophone  = false;
        public int cameraIndex = -1;
        public String customerId = "";
        public String productInfo = "GarudaRTC";
        public String clarity = "standard";
        public boolean enableHD1080P = false;
        public boolean enableBuiltInAudioProcess = true;
        public int mode = 0;
        public int hdmiInSourceIndex;
        public List<String> StandbyIP;
        public boolean enableLocalRendererMirror = true;
        public Bitmap defaultImage = null;
        public boolean isSystemIntegrationTesting = false;


        /**
         * Only hdmiInSourceIndex is set here, to -1; every other field keeps its declared
         * initializer, and StandbyIP stays null.
         */
        public Configuration() {
            this.hdmiInSourceIndex = -1;
            Log.d("engine", "default Configuration: hdmiInSourceIndex is -1.");
        }
    }

    /**
     * Returns null for a null context. The first call builds the engine with the given context and
     * handler. Later calls return the same instance and ignore the new context, and they replace
     * the handler only when the new one is non-null, so passing null keeps the old handler.
     */
    public static synchronized GarudaEngine create(Context context, GarudaEngineEventHandler eventHandler) {
        if (context == null) {
            return null;
        }
        if (engine == null) {
            engine = new GarudaEngineImpl(context, eventHandler);
        } else {
            if (eventHandler != null)
                engine.setEventHandler(eventHandler);
        }
        return engine;
    }

    /**
     * Does nothing when no engine exists. Otherwise it starts destroyAsync and then drops the
     * reference, so a later create builds a new engine.
     */
    public static synchronized void destroy() {

        if (engine != null) {
            engine.destroyAsync();
            engine = null;
        }
    }

    /**
     * Setters for the separate handler families: engine, registration, conference and screen
     * mirroring. The log handlers are set further down.
     */
    public abstract void setEventHandler(GarudaEngineEventHandler eventHandler);
    public abstract void setRegisterEventHandler(GarudaEngineRegisterEventHandler eventHandler);
    public abstract void setConferenceEventHandler(GarudaConferenceEventHandler eventHandler);
    public abstract void setScreenMirrorEventHandler(ScreenMirrorEventHandler eventHandler);
    public abstract void setConfig(Configuration configuration);

    /**
     * startCall is the only call-control method here that returns a value; answer, reject, switch
     * and hang-up return nothing.
     */
    public abstract int startCall(String callee, String customerId);
    public abstract void switchCallType(String customerId);

    public abstract void changeLayouts(String layouts);
    public abstract void answerCall(String customerId);

    public abstract void startLocalPreview();
    public abstract void stopLocalPreview();
    public abstract boolean cameraZoomIn();
    public abstract boolean cameraZoomOut();
    public abstract void startScreenMirrorServer(String ScreenMirrorName);
    public abstract void stopScreenMirror();
    public abstract void updateScreenMirrorDeviceName(String ScreenMirrorNme);
    public abstract void rejectCall(String customerId);
    public abstract void hangupCall();
    public abstract void hangupAudioChannel();
    public abstract void requestLiveList();
    public abstract void inviteParticipant(String contactId, boolean selfJoin, String displayName, String orgName);
    public abstract void setParticipantText(String participantId, String text);
    public abstract void participantMuteMic(String participantId, boolean mute);
    public abstract void participantMuteMic(boolean mute);
    public abstract void participantSetRole(String participantId, boolean show);
    public abstract void participantDisconnect(String participantId);
    public abstract void participantUnlock(String participantId);
    public abstract void setPin(String pin);

    public abstract void sendChatMessage(String participantId, String message);
    public abstract void sendControlMessage(String message);
    public abstract void sendSubtitle(String subtitle);
    public abstract void sendControlCommand(String control, String parameter);
    public abstract void sendBypassMessage(String message);

    public abstract void participantDisconnectAll();
    public abstract void muteCamera(boolean mute);
    public abstract void muteSpeaker(boolean mute);
    public abstract void toggleRenderer();
    public abstract void setAudioOutputCallback(boolean enable);
    public abstract void setAudioInputCallback(boolean enable);
    public abstract void setVolume(double gainLevel);
    public abstract void setAudioChannelVolume(double gainLevel);
    /**
     * Takes its own event handler along with the server URL and token, separate from the handler
     * given to create.
     */
    public abstract void startAudioChannel(GarudaEngineEventHandler eventHandler, String serverUrl, String token);
    public abstract void muteAudioChannelMicrophone(boolean mute);
    public abstract void muteAudioChannelSpeaker(boolean mute);
    public abstract void muteMicrophone(boolean mute);
    public abstract void startHDMIPreview();
    public abstract void stopHDMIPreview();

    public abstract void startHDMIShare();
    public abstract void stopHDMIShare();
    public abstract void setHandsUp(boolean up);
    public abstract void startRecord();
    public abstract void stopRecord();
    public abstract void startLive(String jsonString);
    public abstract void stopLive(String jsonString);
    public abstract boolean startImageShare(String imagePath);
    public abstract boolean updateShareImage(String imagePath);
    public abstract void stopImageShare();
    public abstract void startScreenMirrorShare();
    public abstract void switchCamera();
    public abstract void setLogEventHandler(GarudaEngineLogHandler eventHandler);
    public abstract void setDiagnoseLogEventHandler(GarudaEngineDiagnoseLogHandler eventHandler);
    public abstract void stopScreenMirrorShare();
    public abstract void startConference();
    public abstract void lockConference();
    public abstract void unlockConference();
    public abstract void setMainScreen(ArrayList<String> contactIds);
    public abstract void setOverrideLayout(boolean enable, boolean showName, boolean showStatus, String layout, ArrayList<String> layoutContacts);
    public abstract void startScreenShare(Intent data);
    public abstract void stopScreenShare();
    /**
     * Each renderer getter returns a SurfaceView for one video source: local preview, screen
     * mirror, remote, content, local or HDMI preview.
     */
    public abstract SurfaceView getLocalPreviewRenderer();
    public abstract SurfaceView getScreenMirrorRenderer();
    public abstract SurfaceView getRemoteRenderer();
    public abstract SurfaceView getContentRenderer();
    public abstract SurfaceView getLocalRenderer();
    public abstract SurfaceView getHDMIPreviewRenderer();
    public abstract boolean getCanPresent();
    public abstract void showDisplayName(boolean flag);
    public abstract void showLayoutPlusN(boolean flag);
    public abstract void login(String host, String token);
    public abstract void logout();
    public abstract String getServiceType();
    public abstract String getMyParticipantUUid();
}
