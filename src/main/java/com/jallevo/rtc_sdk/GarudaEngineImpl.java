/*
 * Wires one Android real-time call engine together, turning public API calls into work on a single
 * ordered executor. Four CallSession objects (main, content, translate, screen mirror) each hold a
 * media session, its MediaConfig and a ConnectionMonitor, and are registered by name so monitor
 * callbacks can find them again. A call starts by joining a room through the conference
 * controller; the room bandwidth then sets bitrate and capture size, the media session produces a
 * local description, and the remote description that comes back completes the call. Content
 * sharing, screen mirroring and the translate audio channel follow the same pattern with their own
 * sessions. Device model strings and configured clarity choose bitrates and resolutions.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceView;

import belvelix.LogCallBack;
import belvelix.Signalling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.audio.WebRtcAudioRecord;
import org.webrtc.audio.WebRtcAudioTrack;

/**
 * Receives callbacks from the activity and call-state monitors, the logger, every
 * ConnectionMonitor, the signalling log and camera events. Most handlers repost their work onto
 * the executor so that they run in order with the public API methods.
 */
class GarudaEngineImpl extends GarudaEngine implements
        ActivityLifecycleMonitor.ActivityStartListener,
        Logger2.LogListener,
        ConnectionMonitor.ConnectionListener,
        CallStateMonitor.CallStateListener,
        LogCallBack,
        CameraVideoCapturer.CameraEventsHandler {

    private static final String TAG = "[GARUDA]EngineImpl";

    private Context context;
    private Signalling signalling;
    /**
     * Owns all call state: every CallSession field, the config and the timers are read and written
     * from tasks on this one thread, so no locking is used.
     */
    private final ExecutorService executor;
    /**
     * Never null after construction because a NoOp handler stands in when none is given;
     * setEventHandler swaps it later on the executor.
     */
    private GarudaEngineEventHandler eventHandler;
    /**
     * Unlike most setters this one and the next are assigned on the caller's thread, because
     * onLogEvent and onLogMessage read them outside the executor.
     */
    private GarudaEngineLogHandler logHandler;
    private GarudaEngineDiagnoseLogHandler diagnoseLogHandler;
    /**
     * Replaced as a whole by applyConfig; bitrate, resolution, mute defaults and mode checks all
     * read the current object.
     */
    private GarudaEngine.Configuration config;

    private ConferenceEngine conferenceController;
    private ScreenMirrorEventHandler screenMirrorEventHandler;

    private boolean isInitialized = false;

    private SharedPreferences preferences;
    /**
     * Non-null only between startDeviceControl and stopDeviceControl; startScreenMirror and
     * sendControlCommandInternal check it before use.
     */
    private DeviceControlServer deviceControlServer;

    private ActivityLifecycleMonitor networkMonitor;
    private CallStateMonitor telephonyMonitor;
    /**
     * At most one timer at a time; startStatsTimer does nothing while one exists and
     * stopStatsTimer clears it so the next call can start a new one.
     */
    private Timer statsTimer;
    private MediaManager mediaManager;

    // device capabilities
    private boolean isLowEndDevice = false;
    /**
     * When true, starting or stopping content re-derives the main call bitrate and capture size
     * through changeCallParameters.
     */
    private boolean needsParamRefresh = false;
    /**
     * Gates forwarding of signalling log lines to diagnoseLogHandler in onLogMessage.
     */
    private boolean isCollectingLog = false;

    /**
     * Plain width, height and frame rate triple returned by the capture and content resolution
     * helpers; a zero field means no limit in getModelMaxResolution.
     */
    private static class Resolution {
        int width;
        int height;
        int fps;

        Resolution(int videoWidth, int videoHeight, int fps) {
            this.width = videoWidth;
            this.height = videoHeight;
            this.fps = fps;
        }
    }

    /**
     * Per-call state shared by the four call kinds. The objects are created once and reused:
     * initConnection resets the flags for a new call and releaseCall tears the call down, so the
     * same object can go through many calls.
     */
    private class CallSession {
        String callName = "";
        CallController session;
        CallController.MediaConfig sessionConfig;
        ConnectionMonitor connection;
        ReadyCallback releaseCallback;
        boolean isConnected;
        boolean isVideoCall;
        boolean callTypeChanging;
        boolean micMuted;
        boolean cameraMuted;
        boolean speakerMuted;
        boolean reconnectPending;
        /**
         * Collects WebRTC stats reports for this call; reset at the start of each call and on each
         * remote description so stats never mix two connections.
         */
        CallStatsCollector statsCollector = new CallStatsCollector(null, 1000L);
        /**
         * Empty for non-content calls; for the content call it holds one of the share type
         * constants, which isShareActive compares to decide which stop method applies.
         */
        String shareType = "";

        /**
         * Must run before the media session is created, because the monitor, map entry and flags
         * it sets are what the callbacks of that session read.
         */
        void initConnection(String name, ConnectionMonitor.ConnectionListener listener) {
            // The content session gets a ten times longer monitor timeout (300 against 30) than
            // every other session name.
            int timeout = name.equals("content") ? 300 : 30;
            connection = new ConnectionMonitor(context, name, timeout, listener);
            // Keyed by name, so a new call with the same name replaces the previous entry; monitor
            // callbacks look sessions up by this name.
            callSessions.put(name, this);
            statsCollector.reset();
            isConnected = false;
            micMuted = false;
            cameraMuted = false;
            speakerMuted = false;
            callName = name;
            callTypeChanging = false;
            isVideoCall = false;
            reconnectPending = false;
        }

        /**
         * Same as initConnection, with the share type stored after the reset so that
         * initConnection cannot clear it.
         */
        void initConnectionWithType(String name, String type, ConnectionMonitor.ConnectionListener listener) {
            initConnection(name, listener);
            shareType =type;
        }

        /**
         * Idempotent: every step checks for null, so calling it on a session that never started or
         * was already released only resets stats, map entry and share type.
         */
        void releaseCall() {
            Logger2.info(TAG , "call release." + callName);
            statsCollector.reset();
            // Removed first so that a late reconnect or timeout callback for this name finds no
            // session and does nothing.
            callSessions.remove(callName);
            if (session != null) {
                session.disconnect();
                session = null;
            }
            if (connection != null) {
                connection.resetConnection();
                connection = null;
            }
            // The callback runs at most once per call because it is cleared right after; it tells
            // the signalling side that this call has ended.
            if (releaseCallback != null) {
                releaseCallback.onReady();
                releaseCallback = null;
            }
            // An image share owns the media manager's video source, so releasing that content call
            // also clears the source.
            if (shareType.equals(imageShareType)) {
                mediaManager.clearVideoSource();
            }
            shareType = "";
        }

        void setDisconnected() {
            Logger2.info(TAG, "set disconnected, " + callName + "," + (connection != null));
            if (connection != null) {
                connection.onDisconnected();
            }
        }

        /**
         * If a reconnect was asked for while the connection was still coming up, reporting
         * disconnected right after connected makes the monitor start that reconnect now.
         */
        void setConnected() {
            Logger2.info(TAG, "set connected, " + callName + "," + (connection != null));
            if (connection != null) {
                connection.onConnected();
                if (reconnectPending) {
                    Logger2.info(TAG, "need reconnect after connected.");
                    reconnectPending = false;
                    connection.onDisconnected();
                }
            }
        }

        void setConnectFailed() {
            Logger2.info(TAG, "set connect failed, " + callName + "," + (connection != null));
            if (connection != null) {
                connection.onConnectFailed();
            }
        }

        /**
         * Reconnects by telling the monitor the connection dropped. Before the first connect this
         * only sets reconnectPending, which setConnected later acts on; with no monitor it does
         * nothing.
         */
        void reconnect() {
            Logger2.info(TAG, "set reconnect, " + callName + "," + (connection != null));
            if (connection != null) {
                if (connection.isConnected()) {
                    connection.onDisconnected();
                } else {
                    // Not connected yet: reconnect once the connection is up.
                    Logger2.info(TAG, "set reconnect, but not connected, set reconnect flag.");
                    reconnectPending = true;
                }
            }
        }

        void setMicrophoneMuted(boolean isMuted) {
            if (session != null) {
                session.muteLocalAudio(isMuted);
            }
        }

        /**
         * With a valid default image, muting keeps video flowing but swaps camera frames for that
         * image through a processor, and unmuting removes the processor; otherwise the local video
         * track is muted directly.
         */
        void setCameraMuted(boolean isMuted) {
            if (session == null) {
                return;
            }
            if (isDefaultImageValid()) {
                if (!isMuted) {
                    session.setVideoProcessor(null);
                } else {
                    CameraVideoProcessor processor = new CameraVideoProcessor();
                    processor.setBitmapFrame(config.defaultImage, config.defaultImage.getWidth(),
                            config.defaultImage.getHeight());
                    session.setVideoProcessor(processor);
                }

            } else {
                session.muteLocalVideo(isMuted);
            }
        }

        /**
         * Valid only when the configured image exists and is exactly 1280 by 720; for example a
         * 1920 by 1080 image is logged and camera mute falls back to plain video muting.
         */
        private boolean isDefaultImageValid() {
            if (config.defaultImage == null) {
                Logger2.info(TAG, "checkDefaultImage is null.");
                return false;
            }
            if (config.defaultImage.getWidth() != 1280 || config.defaultImage.getHeight() != 720) {
                Logger2.info(TAG, "checkDefaultImage, wrong Resolution: " + config.defaultImage.getWidth()
                        + "X" + config.defaultImage.getHeight());
                return false;
            }
            return true;
        }

        void setSpeakerMuted(boolean isMuted) {
            if (session != null) {
                session.muteRemoteAudio(isMuted);
            }
        }

        void setRemoteVolume(double value) {
            if (session != null) {
                session.setRemoteVolume(value);
            }
        }

        /**
         * Only called on contentCall. There startContentCall sets sendVideo to isSend, so this
         * reports whether this side is sending content.
         */
        boolean isSendingContentState() {
            if (session != null && sessionConfig != null) {
                return sessionConfig.sendVideo;
            }
            return false;
        }

        /**
         * startContentCall sets receiveVideo to !isSend, so this is true while content is
         * being received.
         */
        boolean isReceivingContentState() {
            if (session != null && sessionConfig != null) {
                return sessionConfig.receiveVideo;
            }
            return false;
        }
    }

    /**
     * Filled by initConnection and emptied by releaseCall; reconnectSession and
     * handleReconnectFailed use it to map a monitor's name back to its session.
     */
    private Map<String, CallSession> callSessions = new HashMap<>();
    /**
     * The four sessions are fixed objects; their names inside the map are "main", "content",
     * "translate" and "screenmirror".
     */
    private CallSession mainCall = new CallSession();
    private CallSession contentCall = new CallSession();
    private CallSession translateCall = new CallSession();
    private CallSession screenMirrorCall = new CallSession();

    /**
     * Final fields with literal values, so startContentShare can use them as switch case labels.
     */
    private final String mirrorShareType = "MIRROR";
    private final String screenShareType = "SCREEN";
    private final String hdmiShareType = "HDMI";
    private final String imageShareType = "IMAGE";

    /**
     * Sets up logging, signalling, preferences, conference controller, monitors, device quirks and
     * the media manager, in that order, before any task can run.
     */
    GarudaEngineImpl(Context appContext, GarudaEngineEventHandler eventHandler) {
        this.context = appContext;
        // A single thread: every queued Internal method and posted signalling handler runs on it
        // in submission order. Tasks posted after destroy shuts it down are dropped.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                new ThreadPoolExecutor.DiscardPolicy());
        // Routes every Logger2 line at verbose level and above to onLogEvent.
        Logger2.setLogListener(this, Logger2.LogLevel.LS_VERBOSE);

        this.eventHandler = eventHandler != null ? eventHandler : new NoOpEventHandler();
        this.config = new Configuration();
        this.signalling = new Signalling();

        // Signalling log lines come back through onLogMessage.
        this.signalling.setLogCallback(this);

        this.preferences = PreferenceManager.getDefaultSharedPreferences(appContext);

        this.conferenceController = new ConferenceEngine(appContext);
        Logger2.info(TAG, "rtc sdk init, 2.7.21");

        // Device quirks are applied before the media manager is built, although bitrate helpers
        // read the quirk flags only later when calls start.
        initMonitors();
        applyDeviceQuirks();
        // The media manager shares this executor, so its queued work is ordered with the engine's
        // own tasks.
        mediaManager = new MediaManager(appContext, executor);

        printMediaCodecInfo();
    }

    /**
     * Logs one line per codec with its name and, for each supported type, the maximum instance
     * count and the color formats in hex. A failure to read the codec count ends the scan; a
     * failure on one codec or type skips just that entry.
     */
    public static void printMediaCodecInfo() {
        Log.e(TAG,"##### enter printMediaCodecInfo!");
        int numCodecs;
        try {
            numCodecs = MediaCodecList.getCodecCount();
        } catch (Exception e) {
            Log.e(TAG,"##### Failed to get codec count!");
            e.printStackTrace();
            return;
        }

        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo info = null;
            try {
                info = MediaCodecList.getCodecInfoAt(i);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Cannot retrieve decoder codec info", e);
            }
            if (info == null) {
                continue;
            }

            // For example a codec with one type and two color formats gives "MediaCodec, name=X,
            // [T, max inst:N, 0x15 0x7f] [".
            String logStr = "MediaCodec, name=" + info.getName() + ", [";
            String[] types = info.getSupportedTypes();
            for (String type : types) {
                logStr += type + ",";
                MediaCodecInfo.CodecCapabilities capabilities;
                try {
                    capabilities = info.getCapabilitiesForType(type);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "Cannot retrieve decoder capabilities", e);
                    continue;
                }
                logStr += " max inst:" + capabilities.getMaxSupportedInstances() + ",";
                String colorStr = "";
                for (int colorFormat : capabilities.colorFormats) {
                    colorStr += " 0x" + Integer.toHexString(colorFormat);
                }
                logStr+= colorStr + "] [";
            }

            Log.e(TAG, logStr);
        }
    }

    /**
     * Queued behind any pending work, so earlier API calls finish before teardown starts.
     */
    void destroyAsync() {
        executor.execute(() -> destroyInternal());
    }

    /**
     * Hangs up an active call first so sessions release while the media manager still exists. The
     * executor is shut down last, so later posts are dropped by the discard policy.
     */
    private void destroyInternal() {
        Logger2.info(TAG, "rtc sdk destroy.2.7.21");
        if (isCallActive()) {
            Logger2.info(TAG, "destroy find call is exist, hangup first.");
            hangupAll();
        }
        mediaManager.destroy();
        releaseMonitors();
        stopDeviceControl();
        executor.shutdown();
    }

    @Override
    public void setEventHandler(GarudaEngineEventHandler eventHandler) {
        // Posted so the handler swap happens between tasks and never in the middle of a callback
        // sequence.
        executor.execute(() -> setEventHandlerInternal(eventHandler));
    }

    private void setEventHandlerInternal(GarudaEngineEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void setLogEventHandler(GarudaEngineLogHandler logHandler) {
        this.logHandler = logHandler;
    }

    @Override
    public void setDiagnoseLogEventHandler(GarudaEngineDiagnoseLogHandler logHandler) {
        this.diagnoseLogHandler = logHandler;
    }

    @Override
    public void setRegisterEventHandler(GarudaEngineRegisterEventHandler eventHandler) {
        executor.execute(() -> setRegisterEventHandlerInternal(eventHandler));
    }

    private void setRegisterEventHandlerInternal(GarudaEngineRegisterEventHandler eventHandler) {
        conferenceController.setRegisterEventHandler(eventHandler);
    }

    /**
     * Both monitors report back to this engine: the activity monitor through onStart and the
     * call-state monitor through onCallStateChanged.
     */
    private void initMonitors() {
        Logger2.info(TAG, "initMonitor");
        networkMonitor = new ActivityLifecycleMonitor(context, this);
        telephonyMonitor = new CallStateMonitor(context, this);
        networkMonitor.startMonitor();
        telephonyMonitor.startMonitor();

        // CPU monitoring is attached only to the main call's stats collector.
        mainCall.statsCollector.initCpuMonitor(context);
    }

    /**
     * A device string containing p212 turns on both the low-end bitrate scaling and the parameter
     * refresh on content changes.
     */
    private void applyDeviceQuirks() {
        if (Build.DEVICE.contains("p212")) {
            isLowEndDevice = true;
            needsParamRefresh = true;
        }
    }

    private void releaseMonitors() {
        Logger2.info(TAG, "destroy, release monitor.");
        if (networkMonitor != null) {
            networkMonitor.stopMonitor();
            networkMonitor = null;
        }
        if (telephonyMonitor != null) {
            telephonyMonitor.stopMonitor();
            telephonyMonitor = null;
        }
    }


    /**
     * Calls a static status method of a whiteboard class found by name through reflection. Any
     * failure, including the class being absent, is logged and counts as inactive; only a result
     * whose text is exactly "true" counts as active.
     */
    private boolean isWhiteboardActive() {
        Object ret = null;
        try {
            Class clazz = Class.forName("com.jallevo.whiteboard_sdk.WhiteboardContent");
            ret = clazz.getMethod("getWBStat").invoke(clazz);
        } catch (Exception e) {
            Logger2.error(TAG, "VideoDeviceAdapter:" + e.toString());
        }

        if (ret != null && ret.toString().equals("true")) {
            return true;
        }
        return false;
    }

    /**
     * Asks getCaptureLevel at the maximum bitrate for the current clarity; it caps at 720 lines
     * unless enableHD1080P is set, so full HD needs that flag too.
     */
    private boolean isFullHdSupported() {
        Resolution param = getCaptureLevel(getMaxBitrateKbps());
        return (param.height == 1080);
    }

    /**
     * Maps the clarity string to an index from 0 to 4 into the bitrate tables; an unknown value
     * falls back to 1, the same as "standard".
     */
    private int getClarityLevel() {
        switch (config.clarity) {
            case "low":
                return 0;
            case "standard":
                return 1;
            case "high":
                return 2;
            case "SuperHD":
                return 3;
            case "UltraHD":
                return 4;
            default:
                return 1;
        }
    }
    /**
     * Picks a five-entry kbps table by device and model and indexes it by clarity. A p212 device
     * uses the flat table, and a listed model overrides even that; for example model "C8Z" at
     * "SuperHD" gives 2464 and an unlisted model at "high" gives 1264.
     */
    private int getMaxBitrateKbps() {
        Map<String, int[]> cpuModels = new HashMap<>();
        int[] defaultBitrate = {256, 768, 1264, 2000, 3064};
        int[] c4Bitrate = {256, 1064, 1664, 2464, 4064};
        int[] p212Bitrate = {256, 768, 1064, 1064, 1064};
        cpuModels.put("c4pro", c4Bitrate);
        cpuModels.put("C8Z", c4Bitrate);
        cpuModels.put("M2Pro", c4Bitrate);

        int[] defaultBitrates = defaultBitrate;
        if (Build.DEVICE.contains("p212")) {
            defaultBitrates = p212Bitrate;
        }

        // The model lookup runs after the device check, so a listed model wins over the p212
        // table.
        if (cpuModels.get(Build.MODEL) != null) {
            defaultBitrates = cpuModels.get(Build.MODEL);
        }
        return defaultBitrates[getClarityLevel()];
    }

    /**
     * Default content bitrate, independent of room bandwidth. Clarity "standard" gives 1000 on
     * most models, and the "rk3399-nextclass" model gets 2400 at every clarity.
     */
    private int getDefaultBitrateKbps() {
        Map<String, int[]> cpuModels = new HashMap<>();
        int[] defaultBitrate = {256, 1000, 1500, 2000, 2500};
        int[] c4Bitrate = {256, 1000, 1600, 2400, 2800};

        cpuModels.put("c4pro", c4Bitrate);
        cpuModels.put("C8Z", c4Bitrate);
        cpuModels.put("M2Pro", c4Bitrate);
        cpuModels.put("rk3399-nextclass", new int[]{2400, 2400, 2400, 2400, 2400});

        int[] defaultBitrates = defaultBitrate;
        if (cpuModels.get(Build.MODEL) != null) {
            defaultBitrates = cpuModels.get(Build.MODEL);
        }
        return defaultBitrates[getClarityLevel()];
    }

    /**
     * Keeps 64 kbps of headroom. With a maximum of 1264, an input of 1000 gives 936; an input of
     * 1264 or more, or 64 or less including zero, gives 1264 - 64 = 1200.
     */
    private int getAdjustedBitrate(int bitrate) {
        if (bitrate > 64 && this.getMaxBitrateKbps() > bitrate) {
            bitrate -= 64;
        } else {
            bitrate = getMaxBitrateKbps() - 64;
        }
        return bitrate;
    }

    /**
     * Video bitrate for the main call from the room bandwidth. On a low-end device with a content
     * call up, the result is cut to two fifths above 2000 or to half otherwise, for example 2400
     * becomes 960 and 1200 becomes 600.
     */
    private int getRoomBitrate(int bitrate) {
        bitrate = getAdjustedBitrate(bitrate);
        if (isLowEndDevice) {
            if (isContentCallActive()) {
                if (bitrate > 2000) {
                    bitrate = bitrate * 2 / 5;
                } else {
                    bitrate = bitrate / 2;
                }
            }
        }
        return bitrate;
    }

    /**
     * Outside low-end devices this is just the default table value for the clarity. On a low-end
     * device it is derived from the room bandwidth: with a maximum of 768, a room of 1500 adjusts
     * to 704 and halves to 352.
     */
    private int getContentBitrate(boolean isSend, int roomBitrate) {
        int bitrate = getDefaultBitrateKbps();
        if (isLowEndDevice) {
            bitrate = getAdjustedBitrate(roomBitrate);
            if (bitrate > 2000) {
                bitrate = bitrate * 3 / 5;
            } else {
                bitrate = bitrate / 2;
            }
        }
        return bitrate;
    }

    /**
     * Hard-coded capture limits per model, compared case-insensitively, and only after that by
     * device substring. A model that matches nothing gives 0, 0, 0, which getCaptureLevel treats
     * as no limit.
     */
    private Resolution getModelMaxResolution() {
        Logger2.error(TAG, "getModelMaxResolution: " + Build.MODEL + "， " + Build.DEVICE);
        int width = 0;
        int height = 0;
        int fps = 0;

        if (Build.MODEL.equalsIgnoreCase("Hi3798MV100")
                || Build.MODEL.equalsIgnoreCase("rk3288_box"))
        {
            width = 1920;
            height = 1080;
            fps = 30;
        } else if (Build.MODEL.equalsIgnoreCase("DB4046")
                || Build.MODEL.equalsIgnoreCase("rk3328")
                || Build.MODEL.equalsIgnoreCase("DB4346")
                || Build.MODEL.equalsIgnoreCase("DM4036")
                || Build.MODEL.equalsIgnoreCase("DE3147")
                || Build.MODEL.equalsIgnoreCase("DM4047")
                || Build.MODEL.equalsIgnoreCase("tcl_m7642")
                || Build.MODEL.equalsIgnoreCase("nb6797_6c_m"))
        {
            width = 1280;
            height = 720;
            fps = 30;
        } else if (Build.MODEL.equalsIgnoreCase("DE3146")) {
            width = 640;
            height = 360;
            fps = 30;
        } else {
            if (Build.DEVICE.contains("p212")) {
                width = 1280;
                height = 720;
                fps = 30;
            } else if (Build.DEVICE.contains("rk3399") || Build.DEVICE.contains("nb6797_6c_m")) {
                width = 1920;
                height = 1080;
                fps = 30;
            }
        }

        return new Resolution(width, height, fps);
    }

    /**
     * Asks the signalling library for an H.264 baseline capture level at this bitrate, then clamps
     * it to the model limit and to 720p unless 1080p is enabled. For example "1920_1080_30" on a
     * model limited to 1280 by 720 becomes 1280 by 720 at 30.
     */
    private Resolution getCaptureLevel(int maxBitRateKbps) {
        Signalling cloudLinkHelper = new Signalling();
        // A fresh Signalling object is made for each lookup rather than reusing the engine's
        // field.
        String rawResol = cloudLinkHelper.getCapturesLevel("H264BaseLine", maxBitRateKbps, Build.MODEL);
        // The reply must be three integers joined by underscores as width, height and fps; any
        // other shape makes the parse or the array index throw.
        int videoWidth = Integer.parseInt(rawResol.split("_")[0]);
        int videoHeight = Integer.parseInt(rawResol.split("_")[1]);
        int fps = Integer.parseInt(rawResol.split("_")[2]);
        Logger2.error(TAG, "getCapturesLevel: maxBitRateKbps:" + maxBitRateKbps + " ,width:" + videoWidth + " ,Height:" + videoHeight + " ,fps" + fps);

        // Get the highest Resolution of the device itself
        Resolution manualMaxParam = getModelMaxResolution();
        Logger2.error(TAG, "Equipment Maximum Capability : " + manualMaxParam.width + "X" + manualMaxParam.height);

        // Limit the resolution to the device maximum.
        if ((manualMaxParam.width > 0 && videoWidth > manualMaxParam.width)
                || (manualMaxParam.height > 0 && videoHeight > manualMaxParam.height)
                || (manualMaxParam.fps > 0 && fps > manualMaxParam.fps)) {
            videoWidth = manualMaxParam.width;
            videoHeight = manualMaxParam.height;
            fps = manualMaxParam.fps;
            Logger2.info(TAG, "overstep max capability, videoWidth:"
                    + videoWidth + " ,videoHeight:" + videoHeight + " ,fps:" + fps);
        }

        // Limit to 720p unless 1080p is enabled.
        if (!config.enableHD1080P) {
            if (videoWidth == 1920) {
                videoWidth = 1280;
            }
            if (videoHeight == 1080) {
                videoHeight = 720;
            }
        }

        Logger2.info(TAG, "final, enable 1080p:" + config.enableHD1080P + ", CaptureParameter videoWidth:"
                + videoWidth + " ,videoHeight:" + videoHeight + " ,fps:" + fps);


        return new Resolution(videoWidth, videoHeight, fps);
    }

    /**
     * Thresholds in kbps, always at 30 fps: 2100 or more gives 1920 by 1080, 512 up to 2099 gives
     * 1280 by 720, 301 up to 511 gives 960 by 540, and 300 or less gives 640 by 360.
     */
    private Resolution getContentResolution(int bandwidth) {
        int width;
        int height;
        if (bandwidth >= 2100) {
            width = 1920;
            height = 1080;
        } else if (bandwidth >= 512) {
            width = 1280;
            height = 720;
        } else if (bandwidth > 300) {
            width = 960;
            height = 540;
        } else {
            width = 640;
            height = 360;
        }

        Logger2.info(TAG, "getContentCaptureParam:" + width + " ,height:" + height + " ,fps:" + 30);
        return new Resolution(width, height, 30);
    }

    /**
     * The timer thread fires once a second after a one second delay and only posts work, so the
     * stats are built and delivered on the executor like every other event.
     */
    private void startStatsTimer() {
        if (statsTimer == null) {
            Logger2.info(TAG, "startStatsTimer new timer.");
            statsTimer = new Timer();
            statsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    executor.execute(() -> publishStats());
                }

                private void publishStats() {
                    eventHandler.onConnectionStatsReady(collectStatsJson());
                }
            }, 1000L, 1000L);
        }
    }

    private void stopStatsTimer() {
        Logger2.info(TAG, "stop StatsTimer.");
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
    }

    /**
     * Builds an object with a "main" key and a "content" key, each holding that session's latest
     * stats; a session with no stats yet is left out, so with no data the result is "{}". A parse
     * error is logged and the keys added so far are still returned.
     */
    private String collectStatsJson() {
        JSONObject stats = new JSONObject();
        try {
            String mainStats = mainCall.statsCollector.getLastStatsJson();
            if (mainStats.length() > 0) {
                stats.put("main", new JSONObject(mainStats));
            }

            if (contentCall != null) {
                String contentStats = contentCall.statsCollector.getLastStatsJson();
                if (contentStats.length() > 0) {
                    stats.put("content", new JSONObject(contentStats));
                }
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "JSON parsing error: " + e.toString());
        }

        return stats.toString();
    }

    /**
     * Only listed models and the p212 device get a device control server; on any other device this
     * logs and returns. A second call while a server runs also returns, so the first device name
     * stays until updateDeviceControlName.
     */
    private void startDeviceControl(String deviceName) {
        if (!Build.MODEL.equals("c4pro")
                && !Build.MODEL.equals("C8Z")
                && !Build.MODEL.equals("M2Pro")
                && !Build.MODEL.equals("tcl_m7642")
                && !Build.DEVICE.contains("p212")
                && !Build.MODEL.equals("rk3399-nextclass")) {
            Logger2.info(TAG, "non support screen mirror, " + deviceName);
            // ignore
            return;
        }

        Logger2.info(TAG, "startDeviceControlServer, " + deviceName);

        if (deviceControlServer != null) {
            Logger2.info(TAG, "deviceControl has started, return.");
            return;
        }

        deviceControlServer = new DeviceControlServer(context, executor);
        // A default handler is created only when the app has not set one, so the listener below
        // never calls a null handler.
        if (screenMirrorEventHandler == null) {
            screenMirrorEventHandler = new ScreenMirrorEventHandler();
        }

        DeviceControlServer.DeviceControlListener listener =
                new DeviceControlServer.DeviceControlListener() {
                    @Override
                    public void onDisconnected(int state, String reason) {
                        Logger2.info(TAG, "screen mirror onDisconnected");
                        screenMirrorEventHandler.onScreenMirrorStop();
                        stopScreenMirrorCall();
                        stopScreenMirrorContent();
                    }

                    @Override
                    public void onRemoteDescription(String remoteDescription) {
                        Logger2.info(TAG, "screen mirror onRemoteDescription");
                        // On a p212 device already in a call, the offer is answered with an empty
                        // description and a false flag instead of starting a mirror session.
                        if (Build.DEVICE.contains("p212") && isCallActive()) {
                            // already in a call: answer with an empty description.
                            deviceControlServer.sendLocalDescription("", false);
                        } else {
                            startScreenMirror(remoteDescription);
                        }
                    }

                    @Override
                    public void onControlCommand(String commandKey, String commandValue) {
                        Logger2.info(TAG, "screen mirror onControlCommand");
                        screenMirrorEventHandler.onDeviceControl(commandKey, commandValue);
                    }

                    @Override
                    public void onClientConnectStatus(String deviceName, boolean isConnected) {
                        screenMirrorEventHandler.onClientConnectStatus(deviceName, isConnected);
                    }
                };
        deviceControlServer.setListener(listener);
        deviceControlServer.start(deviceName);
    }

    private void updateDeviceControlName(String deviceName) {
        if (deviceControlServer == null) {
            Logger2.info(TAG, "updateDeviceControlServerName, deviceControl is null, return.");
            // ignore
            return;
        }

        deviceControlServer.updateDeviceName(deviceName);
    }

    private void stopDeviceControl() {
        Logger2.info(TAG, "destroy, stop device control server.");
        if (deviceControlServer != null) {
            deviceControlServer.release();
            deviceControlServer = null;
        }
    }

    /**
     * True only while a content session exists and its share type matches, which lets each stop
     * method affect only its own kind of share.
     */
    private boolean isShareActive(String shareType) {
        if (contentCall.session != null && contentCall.shareType.equals(shareType)) {
            return true;
        }
        return false;
    }

    /**
     * A content session counts as active from startContentCall until releaseCall, whether or not
     * it has connected yet.
     */
    private boolean isContentCallActive() {
        boolean result = (contentCall.session != null);
        Logger2.info(TAG,"is content call exist "+ result );
        return result;
    }

    /**
     * Reads the send flag of the content session's config, so it is false when no content session
     * exists.
     */
    private boolean isSendingContent() {
        boolean result = contentCall.isSendingContentState();

        Logger2.info(TAG, "is sending content " + result);
        return result;
    }

    private boolean isReceivingContent() {
        boolean result = contentCall.isReceivingContentState();
        Logger2.info(TAG, "is receiving content " + result);
        return result;
    }

    /**
     * Written on the executor at call start and from call event callbacks; read in onLogMessage.
     */
    private void setCollectLog(boolean isCollect) {
        isCollectingLog = isCollect;
        Logger2.info(TAG, "collectLog " + isCollectingLog);
    }

    // Render

    @Override
    public SurfaceView getLocalRenderer() {
        // These renderer getters read the media manager directly on the caller's thread, not
        // through the executor.
        return mediaManager.localRenderer;
    }

    @Override
    public SurfaceView getRemoteRenderer() {
        return mediaManager.remoteRenderer;
    }

    @Override
    public SurfaceView getContentRenderer() {
        return mediaManager.contentRenderer;
    }

    // Local Preview

    @Override
    public SurfaceView getLocalPreviewRenderer() {
        return mediaManager.previewRenderers.getLocalRenderer();
    }

    @Override
    public void startLocalPreview() {
        executor.execute(() -> startPreviewInternal());
    }

    private void startPreviewInternal() {
        mediaManager.startLocalPreview();
    }

    @Override
    public void stopLocalPreview() {
        executor.execute(() -> stopPreviewInternal());
    }

    private void stopPreviewInternal() {
        mediaManager.stopLocalPreview();
    }

    // HDMI Preview

    @Override
    public SurfaceView getHDMIPreviewRenderer() {
        return mediaManager.previewRenderers.getHdmiRenderer();
    }

    @Override
    public void startHDMIPreview() {
        executor.execute(() -> startHdmiPreviewInternal());
    }

    /**
     * The HDMI preview is skipped while an HDMI share is running, since that share uses the same
     * input; startHdmiShareInternal stops the preview before sharing.
     */
    private void startHdmiPreviewInternal() {
        if (isShareActive(hdmiShareType)) {
            return;
        }
        mediaManager.startHdmiPreview();
    }

    @Override
    public void stopHDMIPreview() {
        executor.execute(() -> stopHdmiPreviewInternal());
    }

    private void stopHdmiPreviewInternal() {
        mediaManager.stopHdmiPreview();
    }

    // Call

    @Override
    public void setPin(String pin) {
        // Passed straight to the conference controller on the caller's thread, unlike most call
        // methods.
        conferenceController.setPin(pin);
    }

    @Override
    public void setConfig(GarudaEngine.Configuration config) {
        executor.execute(() -> applyConfig(config));
    }

    /**
     * The new config is stored first because isFullHdSupported reads its clarity and 1080p flag;
     * camera indexes and mirroring are then pushed to the media manager.
     */
    private void applyConfig(GarudaEngine.Configuration config) {
        this.config = config;
        conferenceController.setConfiguration(config);
        mediaManager.setFullHdEnabled(isFullHdSupported());
        mediaManager.setDefaultCameraIndex(config.cameraIndex, config.hdmiInSourceIndex);
        mediaManager.setRendererMirror(config.enableLocalRendererMirror);
        Logger2.info(TAG, "setConfig, config.hdmiInSourceIndex: " + config.hdmiInSourceIndex);
    }

    /**
     * Returns 0 right away; success or failure arrives later through the event handler.
     */
    @Override
    public int startCall(String conferenceId, String callType) {
        executor.execute(() -> startCallInternal(conferenceId, callType));
        return 0;
    }

    private void startCallInternal(String conferenceId, String callType) {
        // Signalling log lines go to the diagnose handler from here until the first
        // onConnectToRoom or onConnectFailed of the call.
        setCollectLog(true);
        startCallWithType(conferenceId, callType);
    }

    /**
     * "video" and "audio" set up a media call, "control" sets up signalling-only conference
     * control, and any other type logs and returns without joining.
     */
    private void startCallWithType(String conferenceId, String callType) {
        Logger2.info(TAG, "start call: sdk 2.7.21, type " + callType);
        if (callType.equals("video") || callType.equals("audio")) {
            startMediaCall(callType.equals("video"));
        } else if (callType.equals("control")) {
            startConferenceControl();
        } else {
            Logger2.info(TAG, "start call failed, invalid calltype: " + callType);
            return;
        }
        conferenceController.joinConference(conferenceId);
    }

    /**
     * Always answers as a video call. If a main session already exists, the incoming call is
     * rejected instead.
     */
    private void answerIncomingCall(String conferenceId) {
        if (mainCall.session == null) {
            // start media
            Logger2.info(TAG, "answer Call Internal");
            startMediaCall(true);
            conferenceController.answerCall(conferenceId);
        } else {
            Logger2.info(TAG, "now is in a call, can not answer incomming call, reject.");
            conferenceController.rejectCall(conferenceId);
        }
    }

    /**
     * Installs event forwarding without any media session, so this call only joins the room for
     * control.
     */
    private void startConferenceControl() {
        Logger2.info(TAG, "startConfControl");
        EventAdapter listener = new EventAdapter() {
            @Override
            void onConnectFailed(int errorCode, String errorName) {
                eventHandler.onConnectFailed(errorCode, errorName);
                setCollectLog(false);
            }

            @Override
            void onRequestPin(String pinHint) {
                eventHandler.onRequestPin(pinHint);
            }

            @Override
            void onCallDisconnected(int errorCode, String reason) {
                eventHandler.onDisconnect(errorCode, reason);
            }

            @Override
            void onConnectToRoom(int roomBandwidth) {
                // Only the host may run conference control; a guest gets onConnectFailed and the
                // call is ended.
                if (conferenceController.isHost()) {
                    eventHandler.onConnect();
                } else {
                    String roomName = conferenceController.getConferenceName();
                    int errorCode = 3003;
                    String reason = "Guest can not start conference control.";

                    // The conference name carries a status tag that picks the error: default 3003,
                    // expired or closed 3004, hardware limit 3005, service limit 3006.
                    switch (roomName) {
                        case "tips_expired_or_closed": {
                            errorCode = 3004;
                            reason = "Service expired or closed.";
                        }
                        break;
                        case "tips_hardware_license": {
                            errorCode = 3005;
                            reason = "Hardware service reached the limit.";
                        }
                        break;
                        case "tips_service_license": {
                            errorCode = 3006;
                            reason = "Service reached the limit.";
                        }
                        break;
                        default:
                            break;
                    }

                    Logger2.info(TAG, "startConfControl is not host. disconnect. "
                            + errorCode + ", " + reason);
                    eventHandler.onConnectFailed(errorCode, reason);

                    conferenceController.endCall();
                }

                setCollectLog(false);
            }

            @Override
            void onSubtitleMessage(String message) {
                eventHandler.onSubtitleMessage(message);
            }

            @Override
            void onBypassMessage(String message) {
                eventHandler.onBypassMessage(message);
            }

            @Override
            void onSocketMessage(String message) {
                eventHandler.onSocketMessage(message);
            }

            @Override
            void onBadNetwork() {
                eventHandler.onBadNetwork();
            }
        };
        conferenceController.setCallEventHandler(listener);
    }

    /**
     * Called from the capturer error listener; pausing keeps the main call up without camera
     * frames.
     */
    private void onMainCapturerError() {
        if (mainCall.session != null) {
           mainCall.session.pauseVideoSource();
        }
    }

    /**
     * Prepares the main call: register the session, build the media session and its config, then
     * install the description and event handlers. Media starts only when onConnectToRoom arrives,
     * then runs through local description, remote description and finally setConnected.
     */
    private void startMediaCall(boolean isVideoCall) {
        Logger2.info(TAG, "startMediaCall");

        // Registering under "main" is what lets handleReconnectFailed end the whole call on a
        // timeout of this session.
        mainCall.initConnection("main", this);

        // Releasing the main session always ends the conference call as well.
        ReadyCallback callback = new ReadyCallback() {
            @Override
            public void onReady() {
                conferenceController.endCall();
            }
        };
        mainCall.releaseCallback = callback;

        mainCall.isVideoCall = isVideoCall;

        EventAdapter listener = new EventAdapter() {
            @Override
            void onConnectToRoom(int roomBandwidth) {
                // Diagnose log forwarding stops at the first connect result, whether it succeeds
                // or fails.
                setCollectLog(false);
                // Room callbacks hand off to the executor so the config changes below never
                // overlap with API tasks.
                executor.execute(() -> handleMainConnected(roomBandwidth, isVideoCall));
            }

            private void handleMainConnected(int roomBandwidth, boolean isVideoCall) {
                Logger2.info(TAG, "main onConnected， roomBandwidth:" + roomBandwidth);
                // changeCallType, changeCallParameters and startContentCall read and write the
                // same fields, so keep all of them in step.
                mainCall.sessionConfig.roomBandwidth = roomBandwidth;
                // Example: a room of 1000 kbps with a 1264 maximum gives 936 kbps, and the capture
                // size below is then looked up for that same rate.
                mainCall.sessionConfig.videoBitrate = getRoomBitrate(roomBandwidth);
                if (isVideoCall) {
                    Resolution resolution = getCaptureLevel(getRoomBitrate(roomBandwidth));
                    mainCall.sessionConfig.captureWidth = resolution.width;
                    mainCall.sessionConfig.captureHeight = resolution.height;
                    mainCall.sessionConfig.captureFps = resolution.fps;
                }
                // A hangup queued before this task leaves no session, so the connect result is
                // only logged.
                if (mainCall.session != null) {
                    mainCall.session.startCall(mainCall.sessionConfig);
                } else {
                    Logger2.error(TAG, "main onConnected, channel is null.");
                }
            }

            @Override
            void onConnectFailed(int errorCode, String errorName) {
                setCollectLog(false);
                executor.execute(() -> handleMainConnectFailed(errorCode, errorName));

            }

            private void handleMainConnectFailed(int errorCode, String errorName) {
                Logger2.info(TAG, "main room onConnect failed:" + errorCode + ", " + errorName);
                // Once the call has connected, a later failure goes to the monitor so it can
                // retry; a failure before the first connect releases the call and reports the
                // error.
                if (mainCall.isConnected) {
                    mainCall.setConnectFailed();
                } else {
                    mainCall.releaseCall();
                    eventHandler.onConnectFailed(errorCode, errorName);
                }
            }

            @Override
            void onCallDisconnected(int errorCode, String reason) {
                executor.execute(() -> handleMainDisconnected(errorCode, reason));
            }

            private void handleMainDisconnected(int errorCode, String reason) {
                Logger2.info(TAG, "main onDisconnected:" + errorCode + ", " + reason);
                // Everything is released before the app hears of the disconnect, so the handler
                // sees no active call.
                hangupAll();

                eventHandler.onDisconnect(errorCode, reason);
            }

            @Override
            void onPresentationStart(String displayName, String presenter) {
                Logger2.info(TAG, "onPresentationStart:" + displayName + ", " + presenter);
                executor.execute(() -> handlePresentationStart(presenter));
            }

            private void handlePresentationStart(String presenter) {
                // While a whiteboard is active, a presentation whose presenter starts with "x_ecs"
                // only stops local content; no receive session is started and the app is not told
                // of the presentation.
                if (isWhiteboardActive() && presenter.startsWith("x_ecs")) {
                    Logger2.info(TAG, "onPresentation Start e ecs");
                    stopContent();
                    return;
                }
                // Already receiving means this event repeats an ongoing presentation, so the
                // session is not restarted; any own send is stopped because one content session
                // cannot both send and receive.
                if (!isReceivingContent()) {
                    // stop my self content first.
                    stopContent();
                    Logger2.info(TAG, "start receive presentation.");
                    startContentCall(false, null, false, "RECEIVE");

                    // On low-end devices the main call bitrate depends on whether content is
                    // active, so it is recomputed after the content session appears.
                    if (needsParamRefresh) {
                        changeCallParameters();
                    }
                }
                eventHandler.onPresentationStart();
            }

            @Override
            void onPresentationStop() {
                executor.execute(() -> handlePresentationStop());
            }

            private void handlePresentationStop() {
                Logger2.info(TAG, "onPresentationStop");
                // Only a receive session is stopped here; a local send ends through the stop share
                // methods instead.
                if (isReceivingContent()) {
                    stopContent();
                    conferenceController.stopContentCall();
                    eventHandler.onPresentationStop();
                }
            }

            @Override
            void onRequestPin(String pinHint) {
                Logger2.info(TAG, "main onRequestPin:" + pinHint);
                eventHandler.onRequestPin(pinHint);
            }

            @Override
            void onSubtitleMessage(String message) {
                eventHandler.onSubtitleMessage(message);
            }

            @Override
            void onBypassMessage(String message) {
                eventHandler.onBypassMessage(message);
            }

            @Override
            void onSocketMessage(String message) {
                eventHandler.onSocketMessage(message);
            }

            @Override
            void onBadNetwork() {
                executor.execute(() -> handleBadNetwork());
            }

            private void handleBadNetwork() {
                eventHandler.onBadNetwork();
            }
        };

        // Media callbacks for the main session: the local description goes to signalling, and
        // media stats feed the main stats collector.
        StatsListener rtcListener = new StatsListener() {
            @Override
            public void onLocalDescription(String sdp, boolean requestIce) {
                Logger2.info(TAG, "main onSendLocalDescription");
                conferenceController.sendLocalDescription(sdp);
            }

            @Override
            public void onConnected() {
                Logger2.info(TAG, "main onMediaConnected");
                // Once media connects, signalling is asked to drop the previous call after 2000
                // ms.
                conferenceController.disconnectLastCall(2000L);
            }

            @Override
            public void onDisconnected() {
                Logger2.info(TAG, "main onMediaDisconnected");
                mainCall.setDisconnected();
            }

            @Override
            public void onStatsReport(StatsReport[] statsReports) {
               mainCall.statsCollector.collectStats(statsReports);
            }
        };

        // The session is stored before the config is built, so isCallActive is true from here on
        // even before connecting.
        CallController session = mediaManager.createVideoCall(rtcListener);
        mainCall.session = session;

        mainCall.sessionConfig = new CallController.MediaConfig();
        // A video call gets local sinks and a camera unless mode 1 is set; an audio call neither
        // sends nor receives video.
        if (isVideoCall) {
            // no camera capture in mode 1.
            mediaManager.initVideoSinks();
            mainCall.sessionConfig.localSink = mediaManager.getLocalRender();
            mainCall.sessionConfig.sinks = mediaManager.getLocalSinks();

            MediaManager.CapturerErrorListener errorListener = () -> onMainCapturerError();
            mainCall.sessionConfig.capturer = (config.mode == 1) ? null :
                    mediaManager.createVideoCapturer(errorListener, config.cameraIndex);
            // sendVideo is true only for a video call outside mode 1, and startCameraInCall
            // relies on that.
            mainCall.sessionConfig.sendVideo = (config.mode == 1) ? false : true;
        } else {
            mainCall.sessionConfig.receiveVideo = false;
            mainCall.sessionConfig.sendVideo = false;
        }
        // Mode 1 sends neither audio nor camera video.
        mainCall.sessionConfig.sendAudio = (config.mode == 1) ? false: true;
        // Audio processing is turned off only when built-in audio processing is not requested.
        mainCall.sessionConfig.disableAudioProcessing = !config.enableBuiltInAudioProcess;
        // The config's initial mute choices are stored here and applied on each remote description
        // by applyMuteStates.
        mainCall.micMuted = config.muteMicrophone;
        mainCall.cameraMuted = config.muteCamera;
        // The remote description handler runs after every offer-answer, including each reconnect,
        // so it restores mute state before applying the answer.
        StatusCallback statusCallback = new StatusCallback() {
            @Override
            public void onRemoteDescription(String sdp) {
                executor.execute(() -> handleRemoteDescription(session, sdp));
            }

            private void handleRemoteDescription(CallController rtcConnection, String sdp) {
                // Mute states are applied before the remote description so media never starts
                // unmuted after a reconnect.
                applyMuteStates();
                rtcConnection.setRemoteDescription(sdp);

                if (config.mode == 1) {
                    conferenceController.setHdmiMode(true);
                }

                Logger2.info(TAG, "main onRemoteDescription");
                // onConnect fires once per call; isConnected is reset only by initConnection.
                if (!mainCall.isConnected) {
                    eventHandler.onConnect();
                    mainCall.isConnected = true;
                }
                // A pending call type change completes on the first remote description after its
                // reconnect, which also clears the flag that blocks further changes.
                if (mainCall.callTypeChanging) {
                    eventHandler.onCallTypeChanged(mainCall.isVideoCall ? "video" : "audio");
                    mainCall.callTypeChanging = false;
                }
                mainCall.statsCollector.reset();
                startStatsTimer();
                mainCall.setConnected();
            }

            @Override
            public void onFailed(int statusCode, String info) {
                // Only the media session is disconnected; the monitor then decides whether to
                // reconnect or time out.
                executor.execute(() -> logConnectFailed(info, session));
            }

            private void logConnectFailed(String info, CallController rtcConnection) {
                Logger2.info(TAG, "main onConnectFailed:" + info);
                rtcConnection.disconnect();
            }
        };
        conferenceController.setRemoteDescriptionHandler(statusCallback);
        conferenceController.setCallEventHandler(listener);
    }

    /**
     * The translate audio channel uses its own ConferenceEngine and reports to the event handler
     * passed in, not the engine's handler. It carries audio only and joins with the given JSON
     * value and key as pin.
     */
    private void startTranslateCall(GarudaEngineEventHandler eventHandler,
                                    String jsonvalue, String key) {
        Logger2.info(TAG, "startTranslateCall");

        // A running translate call is released first, so starting a new one replaces it.
        translateCall.releaseCall();
        translateCall.initConnection("translate", this);

        ConferenceEngine chatSession = new ConferenceEngine(context);
        chatSession.setConfiguration(config);
        ReadyCallback callback = new ReadyCallback() {
            @Override
            public void onReady() {
                chatSession.endCall();
            }
        };
        translateCall.releaseCallback = callback;

        EventAdapter listener = new EventAdapter() {
            @Override
            void onConnectToRoom(int roomBandwidth) {
                executor.execute(() -> handleTranslateConnected(roomBandwidth));
            }

            private void handleTranslateConnected(int roomBandwidth) {
                Logger2.info(TAG, "translate onConnected:" + roomBandwidth);
                // The room bitrate uses the same shared helpers as the main call, so low-end
                // scaling can apply here too.
                translateCall.sessionConfig.videoBitrate = getRoomBitrate(roomBandwidth);
                translateCall.session.startCall(translateCall.sessionConfig);
            }

            @Override
            void onConnectFailed(int errorCode, String errorName) {
                executor.execute(() -> handleTranslateConnectFailed(errorCode, errorName, eventHandler));
            }

            private void handleTranslateConnectFailed(
                    int errorCode, String errorName,
                    GarudaEngineEventHandler eventHandler) {
                Logger2.info(TAG, "translateCall onConnecte failed:" + errorCode + ", " + errorName);
                // Same rule as the main call: retry after a first connect, otherwise release and
                // report.
                if (translateCall.isConnected) {
                    translateCall.setConnectFailed();
                } else {
                    translateCall.releaseCall();
                    eventHandler.onConnectFailed(errorCode, errorName);
                }
            }

            @Override
            void onCallDisconnected(int errorCode, String reason) {
                executor.execute(() -> handleTranslateDisconnected(errorCode, reason, eventHandler));
            }

            private void handleTranslateDisconnected(
                    int errorCode, String reason,
                    GarudaEngineEventHandler eventHandler) {
                Logger2.info(TAG, "translateCall onDisconnected:" + errorCode + ", " + reason);
                translateCall.releaseCall();
                eventHandler.onDisconnect(errorCode, reason);
            }

            @Override
            void onRequestPin(String pinHint) {
                executor.execute(() -> handleTranslatePin(pinHint, eventHandler));

            }

            private void handleTranslatePin(String pinHint,
                                            GarudaEngineEventHandler eventHandler) {
                Logger2.info(TAG, "translateCall onRequestPin:" + pinHint);
                // A pin request releases the translate call, so supplying the pin means starting
                // the channel again.
                translateCall.releaseCall();
                eventHandler.onRequestPin(pinHint);
            }
        };

        StatsListener rtcListener = new StatsListener() {
            @Override
            public void onLocalDescription(String sdp, boolean requestIce) {
                Logger2.info(TAG, "translateCall onSendLocalDescription");
                chatSession.sendLocalDescription(sdp);
            }

            @Override
            public void onConnected() {
                Logger2.info(TAG, "translateCall onMediaConnected");
                chatSession.disconnectLastCall(2000L);
            }

            @Override
            public void onDisconnected() {
                Logger2.info(TAG, "translateCall onMediaDisconnected");
                translateCall.setDisconnected();
            }

            @Override
            public void onStatsReport(StatsReport[] statsReports) {
                translateCall.statsCollector.collectStats(statsReports);
            }
        };

        CallController session = mediaManager.createVideoCall(rtcListener);
        translateCall.session = session;
        translateCall.sessionConfig = new CallController.MediaConfig();
        translateCall.sessionConfig.receiveVideo = false;
        translateCall.sessionConfig.sendVideo = false;
        StatusCallback statusCallback = new StatusCallback() {
            @Override
            public void onRemoteDescription(String sdp) {
                executor.execute(() -> handleRemoteDescription(session, sdp, eventHandler));
            }

            private void handleRemoteDescription(
                    CallController rtcConnection, String sdp,
                    GarudaEngineEventHandler eventHandler) {
                // Microphone mute comes from the config value, not from any mute set later through
                // muteAudioChannelMicrophone.
                translateCall.setMicrophoneMuted(config.muteMicrophone);
                rtcConnection.setRemoteDescription(sdp);

                Logger2.info(TAG, "translateCall onRemoteDescription");
                if (!translateCall.isConnected) {
                    eventHandler.onConnect();
                    translateCall.isConnected = true;
                }
                translateCall.statsCollector.reset();
                translateCall.setConnected();
            }

            @Override
            public void onFailed(int statusCode, String info) {
                executor.execute(() -> logConnectFailed(info, session));
            }

            private void logConnectFailed(String info, CallController session) {
                Logger2.info(TAG, "translateCall onConnectFailed:" + info);
                session.disconnect();
            }
        };
        // Handlers are set before joining so that no early event or description is missed.
        chatSession.setRemoteDescriptionHandler(statusCallback);
        chatSession.setCallEventHandler(listener);
        chatSession.setPin(key);
        chatSession.joinConference(jsonvalue);
    }

    private void stopTranslateCall() {
        Logger2.info(TAG, "stopTranslateCall.");
        translateCall.releaseCall();
    }

    /**
     * Starts the content session for sending or receiving. isSend sets sendVideo and
     * receiveVideo, which the content state checks read back. The adapter session is used only
     * when sending with useAdapter.
     */
    private void startContentCall(boolean isSend, VideoCapturer capturer, boolean useAdapter, String shareType) {
        // A send passes its capturer, or the HDMI-in camera is opened here; a receive shows video
        // on the content sinks. Bitrate and capture size come from the main call's room bandwidth.
        Logger2.info(TAG, "start Content Call, " + shareType);
        contentCall.initConnectionWithType("content", shareType, this);

        // Releasing the content session also stops it on the signalling side.
        ReadyCallback callback = new ReadyCallback() {
            @Override
            public void onReady() {
                conferenceController.stopContentCall();
            }
        };
        contentCall.releaseCallback = callback;

        StatsListener rtcListener = new StatsListener() {
            @Override
            public void onLocalDescription(String sdp, boolean requestIce) {
                Logger2.info(TAG, "onSend content LocalDescription");
                // The send or receive direction is fixed into the local description callback when
                // the session is made.
                conferenceController.startContentCall(sdp, isSend);
            }

            @Override
            public void onConnected() {
                Logger2.info(TAG, "content onMediaConnected");
            }

            @Override
            public void onDisconnected() {
                Logger2.info(TAG, "content onMediaDisconnected");
                contentCall.setDisconnected();
            }

            @Override
            public void onStatsReport(StatsReport[] statsReports) {
                contentCall.statsCollector.collectStats(statsReports);
            }
        };

        CallController session;
        // Only the adapter HDMI path, where no HDMI-in camera is configured, uses the adapter
        // session.
        if (isSend && useAdapter) {
            session = mediaManager.createAdapterCall(rtcListener);
        } else {
            session = mediaManager.createVideoCall(rtcListener);
        }
        contentCall.session = session;

        contentCall.sessionConfig = new CallController.MediaConfig();
        contentCall.sessionConfig.sendVideo = isSend ? true: false;
        contentCall.sessionConfig.receiveVideo = !isSend;
        contentCall.sessionConfig.sendAudio = false;
        contentCall.sessionConfig.receiveAudio = false;

        // received content is shown on the content sinks.
        contentCall.sessionConfig.sinks = isSend ? null : mediaManager.getContentSinks();
        // With an HDMI-in index of zero or more, the input is opened as a camera; if that fails
        // the content session is released at once and no call starts.
        if (isSend && shareType.equals(hdmiShareType) && config.hdmiInSourceIndex >= 0) {
            // HDMI in is opened as a camera.
            MediaManager.CapturerErrorListener errorListener = () -> onContentCapturerError();

            capturer = mediaManager.createVideoCapturer(errorListener, config.hdmiInSourceIndex);
            if (capturer == null) {
                Logger2.warn(TAG, "send hdmi in, open camera failed, " + config.hdmiInSourceIndex);
                contentCall.releaseCall();
                return;
            }

            contentCall.sessionConfig.localSink = mediaManager.getContentRender();
        } else if (shareType.equals(imageShareType)) {
            contentCall.sessionConfig.localSink = mediaManager.getContentRender();
        }
        // A receive never captures, so any capturer passed in for a receive is ignored.
        contentCall.sessionConfig.capturer = isSend ? capturer : null;

        StatusCallback statusCallback = new StatusCallback() {
            @Override
            public void onRemoteDescription(String sdp) {
                executor.execute(() -> handleRemoteDescription(session, sdp));
            }

            private void handleRemoteDescription(CallController rtcConnection, String sdp) {
                rtcConnection.setRemoteDescription(sdp);

                Logger2.info(TAG, "on content RemoteDescription");
                // Unlike the main call, the content session gives the app no connect event; it
                // only sets the flag and the monitor state.
                if (!contentCall.isConnected) {
                    contentCall.isConnected = true;
                }
                contentCall.statsCollector.reset();
                contentCall.setConnected();
            }

            @Override
            public void onFailed(int statusCode, String info) {
                // Logged on the calling thread, then the monitor is told on the executor so it can
                // retry.
                Logger2.info(TAG, "on content ConnectFailed:" + statusCode + ", " + info);
                executor.execute(() -> handleContentFailed());
            }

            private void handleContentFailed() {
                contentCall.setConnectFailed();
            }
        };
        conferenceController.setContentHandler(statusCallback);

        // Derived from the main call's room bandwidth. For a send, the resolution
        // follows from it: for example, 1461 kbps gives 1280x720 at 30.
        contentCall.sessionConfig.videoBitrate = getContentBitrate(true, mainCall.sessionConfig.roomBandwidth);
        if (isSend) {
            Resolution resolution =
                    getContentResolution(contentCall.sessionConfig.videoBitrate);
            contentCall.sessionConfig.captureWidth = resolution.width;
            contentCall.sessionConfig.captureHeight = resolution.height;
            contentCall.sessionConfig.captureFps = resolution.fps;

            if (shareType.equals(imageShareType)) {
                // Image shares are captured at 5 fps.
                contentCall.sessionConfig.captureFps = 5;
            }
        }
        // Every content session is marked as a screen share, whether it sends or receives.
        contentCall.sessionConfig.screenShare = true;

        // The call starts before any signalling answer; the local description callback then starts
        // the content call on the signalling side.
        contentCall.session.startCall(contentCall.sessionConfig);
    }

    private void onContentCapturerError() {
        if (contentCall.session != null) {
            contentCall.session.pauseVideoSource();
        }
    }

    /**
     * Releases any content session, then builds the capturer for the share type and starts
     * sending. If the capturer cannot be made, the method returns and no content session remains.
     */
    private void startContentShare(String shareType) {
        VideoCapturer capturer = null;
        boolean useAdapter = false;

        contentCall.releaseCall();

        getContentResolution(getContentBitrate(true, mainCall.sessionConfig.videoBitrate));
        switch (shareType) {
            case screenShareType:
                capturer = mediaManager.createScreenCapturer();
                if (capturer == null) {
                    Logger2.error(TAG, "start send screen share, create capture failed, return.");
                    return;
                }
                startContentCall(true, capturer, false, shareType);
                Logger2.info(TAG, "start send screen share content.");
                break;
            case hdmiShareType:
                // An HDMI-in index of -1 means no HDMI camera, so the adapter captures video and
                // audio; with an index set, startContentCall opens the camera itself.
                if (config.hdmiInSourceIndex == -1) {
                    // no HDMI-in camera: capture from the adapter instead.
                    capturer = mediaManager.createAdapterCapturer(hdmiShareType);
                    if (capturer == null) {
                        Logger2.error(TAG, "start send HDMI share, create capture failed, return.");
                        return;
                    }
                    mediaManager.startSendAdapterAudio();
                    useAdapter = true;
                }
                Logger2.info(TAG, "start send HDMI content." + config.hdmiInSourceIndex);
                startContentCall(true, capturer, useAdapter, shareType);
                break;
            case mirrorShareType:
                // use mirror as screen share source.
                capturer = mediaManager.getScreenMirrorSource();
                if (capturer == null) {
                    Logger2.error(TAG, "start send screen mirror share, create capture failed, return.");
                    return;
                }
                // The mirrored picture stops rendering locally while it is sent as content;
                // stopContent switches it back.
                mediaManager.switchScreenMirrorRenderer(false);
                mediaManager.startSendScreenMirrorAudio();
                startContentCall(true, capturer, false, shareType);
                Logger2.info(TAG, "start send screen share content.");
                break;
            case imageShareType:
                // use image path as share source
                capturer = mediaManager.getVideoSource();
                if(capturer == null) {
                    Logger2.error(TAG, "start send image share, create capture failed, return.");
                    return;
                }
                startContentCall(true, capturer, false, shareType);
                Logger2.info(TAG, "start send image share content.");
                break;
            default:
                // ignore
                break;
        }

    }

    /**
     * Restores the mirror renderer and stops external audio even when no content session exists,
     * then releases content and refreshes the main call bitrate on low-end devices.
     */
    private void stopContent() {
        Logger2.info(TAG, "stop content.");
        mediaManager.switchScreenMirrorRenderer(true);
        mediaManager.stopSendExternalAudio();
        if (isContentCallActive()) {
            Logger2.info(TAG, "stop content, have content call.");

            contentCall.releaseCall();
            if (needsParamRefresh) {
                changeCallParameters();
            }
        }
    }

    /**
     * Only stops content this side is sending, so a received presentation is left running.
     */
    private void stopSendContent() {
        Logger2.info(TAG, "stop send content.");
        if (isSendingContent()) {
            stopContent();
        }
    }

    /**
     * The app is told the presentation stopped only when a mirror share was running.
     */
    private void stopScreenMirrorContent() {
        Logger2.info(TAG, "stopScreenMirrorContent.");
        if (isShareActive(mirrorShareType)) {
            stopSendContent();
            eventHandler.onPresentationStop();
        }
    }

    /**
     * Answers a mirror client's offer with a receive-only session for video and audio. Requires a
     * running device control server.
     */
    private void startScreenMirror(String sdp) {
        if (deviceControlServer == null) {
            Logger2.warn(TAG, "non support screen mirror.");
            return;
        }

        Logger2.info(TAG, "startScreenMirror");

        screenMirrorCall.initConnection("screenmirror", this);

        // Releasing the mirror session also stops the control server and releases the mirror
        // renderer.
        ReadyCallback callback = new ReadyCallback() {
            @Override
            public void onReady() {
                Logger2.info(TAG, "disconnect ScreenMirror");
                deviceControlServer.stop();
                mediaManager.releaseScreenMirrorRenderer();
            }
        };
        screenMirrorCall.releaseCallback = callback;

        StatsListener rtcListener = new StatsListener() {
            @Override
            public void onLocalDescription(String sdp, boolean requestIce) {
                Logger2.info(TAG, "onSend screen mirror LocalDescription");
                // The answer goes back to the mirror client through the control server, not
                // through conference signalling.
                deviceControlServer.sendLocalDescription(sdp,true);
            }

            @Override
            public void onConnected() {
                Logger2.info(TAG, "screen mirror onMediaConnected");
                screenMirrorEventHandler.onScreenMirrorStart();
            }

            @Override
            public void onDisconnected() {
                Logger2.info(TAG, "screen mirror onMediaDisconnected");
                stopScreenMirrorCall();
                screenMirrorEventHandler.onScreenMirrorStop();
            }

            @Override
            public void onStatsReport(StatsReport[] statsReports) {
                // Mirror stats are only logged; they never appear in the stats JSON.
                Logger2.info(TAG, "screen mirror: " + screenMirrorCall.statsCollector.collectStats(statsReports));
            }
        };

        CallController session = mediaManager.createVideoCall(rtcListener);
        screenMirrorCall.session = session;

        screenMirrorCall.sessionConfig = new CallController.MediaConfig();
        screenMirrorCall.sessionConfig.sendVideo = false;
        screenMirrorCall.sessionConfig.receiveVideo = true;
        screenMirrorCall.sessionConfig.sendAudio = false;
        screenMirrorCall.sessionConfig.receiveAudio = true;

        // use screen mirror render to show result.
        screenMirrorCall.sessionConfig.sinks = mediaManager.getScreenMirrorSinks();
        screenMirrorCall.sessionConfig.capturer = null;
        screenMirrorCall.sessionConfig.audioSink = mediaManager.getScreenMirrorAudioSink();

        // The mirror session gets the highest bitrate for the current clarity.
        screenMirrorCall.sessionConfig.videoBitrate = getMaxBitrateKbps();
        screenMirrorCall.session.answerCall(sdp, screenMirrorCall.sessionConfig);
    }

    /**
     * The mirror audio is stopped only when a session existed.
     */
    private void stopScreenMirrorCall() {
        if (screenMirrorCall.session != null) {
            Logger2.info(TAG, "stopScreenMirrorCall.");
            screenMirrorCall.releaseCall();
            mediaManager.stopScreenMirrorAudio();
        }
    }

    /**
     * Switches the main call between audio and video and forces a reconnect with the new config. A
     * second change while one is pending, or a change to the current type, returns without effect.
     */
    private void changeCallType(String type) {
        if (mainCall.callTypeChanging) {
            Logger2.info(TAG, "changeCallType too often, return.");
            return;
        }
        Logger2.info(TAG, "changeCallType from " + (mainCall.isVideoCall ? "video" : "audio") + " to " + type);

        // Any type other than "video" counts as audio.
        boolean isVideoCall = type.equals("video") ? true : false;
        if (mainCall.isVideoCall == isVideoCall) {
            return;
        }
        mainCall.callTypeChanging = true;
        mainCall.isVideoCall = isVideoCall;

        if (isVideoCall) {
            // The capture size follows the current call bitrate.
            Resolution resolution = getCaptureLevel(mainCall.sessionConfig.videoBitrate);
            mainCall.sessionConfig.captureWidth = resolution.width;
            mainCall.sessionConfig.captureHeight = resolution.height;
            mainCall.sessionConfig.captureFps = resolution.fps;

            boolean enableVideo = config.mode == 1 ? false : true;
            // no camera capture in mode 1.
            mainCall.sessionConfig.localSink = enableVideo ? mediaManager.getLocalRender() : null;
            mainCall.sessionConfig.sinks = mediaManager.getLocalSinks();
            // A capturer from an earlier video phase is kept, so switching back and forth does not
            // open the camera again.
            if (mainCall.sessionConfig.capturer == null) {
                MediaManager.CapturerErrorListener errorListener = new MediaManager.CapturerErrorListener() {
                    @Override
                    public void onCapturerError() {
                        if (mainCall.session != null) {
                            mainCall.session.pauseVideoSource();
                        }
                    }
                };
                mainCall.sessionConfig.capturer = enableVideo ?
                        mediaManager.createVideoCapturer(errorListener, config.cameraIndex) : null;
            }
            mainCall.sessionConfig.sendVideo = enableVideo;
            mainCall.sessionConfig.receiveVideo = true;
        } else {
            mainCall.sessionConfig.sendVideo = false;
            mainCall.sessionConfig.receiveVideo = false;
        }

        // The new config takes effect through the reconnect, which re-runs the session with
        // mainCall.sessionConfig.
        changeCallConfig();
    }

    /**
     * Recomputes the main call bitrate from the stored room bandwidth, typically after content
     * starts or stops on a low-end device. Audio calls and an unchanged bitrate return without a
     * reconnect.
     */
    private void changeCallParameters() {
        if (!mainCall.isVideoCall) {
            return;
        }

        int bandwidth = getRoomBitrate(mainCall.sessionConfig.roomBandwidth);
        // Example: with content active on a low-end device, a room bitrate of 1200 becomes 600,
        // which differs from the stored value and so forces a reconnect.
        if (bandwidth == mainCall.sessionConfig.videoBitrate) {
            Logger2.info(TAG, "changeCallParameters, get same bandwidth, return.");
            return;
        }

        mainCall.sessionConfig.videoBitrate = bandwidth;
        Resolution resolution = getCaptureLevel(bandwidth);
        mainCall.sessionConfig.captureWidth = resolution.width;
        mainCall.sessionConfig.captureHeight = resolution.height;
        mainCall.sessionConfig.captureFps = resolution.fps;

        Logger2.info(TAG, "changeCallParameters:" + bandwidth + ", " +
                resolution.width + "X" + resolution.height);

        changeCallConfig();
    }

    /**
     * Goes through the monitor rather than reconnecting directly, so a reconnect asked for before
     * connecting is deferred until connected.
     */
    private void changeCallConfig() {
        Logger2.info(TAG,"forceReconnect");
        mainCall.reconnect();
    }

    /**
     * Restores the user's mute choices on the new connection, then overlays the phone call mute if
     * the call-state monitor reports a phone call.
     */
    private void applyMuteStates() {
        Logger2.info(TAG,"muteMicrophone:"+ mainCall.micMuted);
        mainCall.setMicrophoneMuted(mainCall.micMuted);
        Logger2.info(TAG,"muteCamera:"+ mainCall.cameraMuted);
        mainCall.setCameraMuted(mainCall.cameraMuted);
        // The adapter follows the camera mute, so a muted camera also disables adapter video.
        mediaManager.setAdapterEnabled(mainCall.cameraMuted);
        if (telephonyMonitor != null) {
            handleTelephonyMute(telephonyMonitor.isCallActive());
        }
    }

    /**
     * During a phone call the speaker and camera are muted. Afterwards both keep the user's own
     * mute.
     */
    private void handleTelephonyMute(boolean isMuted) {
        // Without a main session there is nothing to mute, so phone state changes between calls
        // are ignored.
        if (!isCallActive()) {
            return;
        }
        Logger2.info(TAG,"handleTelephonyMute :" + isMuted + ",MuteCamera:"+ mainCall.cameraMuted + ",MuteMic:" +mainCall.micMuted);
        // The phone call forces speaker and camera off; when it ends, each returns to the user's
        // own flag. The microphone is not touched here.
        mainCall.setSpeakerMuted(isMuted || mainCall.speakerMuted);
        mainCall.setCameraMuted(isMuted || mainCall.cameraMuted);
        mediaManager.setAdapterEnabled(isMuted || mainCall.cameraMuted);
    }


    /**
     * Active means a main media session exists, from startMediaCall until releaseCall.
     */
    private boolean isCallActive() {
        return mainCall.session != null;
    }


    /**
     * Releases all four sessions, ends the conference call, releases media and stops the stats
     * timer. Releasing sessions that never started is harmless because releaseCall checks each
     * part.
     */
    public void hangupAll() {
        Logger2.info(TAG, "hangup all.");
        mainCall.releaseCall();
        contentCall.releaseCall();
        translateCall.releaseCall();
        screenMirrorCall.releaseCall();

        // The conference call is ended here as well as through the main release callback, so
        // hanging up without a main session still leaves the conference.
        conferenceController.endCall();

        mediaManager.release();

        stopStatsTimer();
    }

    @Override
    public void hangupCall() {
        executor.execute(() -> hangupCallInternal());
    }

    private void hangupCallInternal() {
        Logger2.info(TAG, "hangupCall");

        hangupAll();
    }

    @Override
    public void switchCamera() {
        Logger2.info(TAG, "switchCamera");
        executor.execute(() -> switchCameraInternal());
    }

    /**
     * The camera switch needs a capturer, so it only acts during a main call.
     */
    private void switchCameraInternal() {
        if (isCallActive()) {
            mediaManager.switchCamera(mainCall.sessionConfig.capturer);
        }
    }

    @Override
    public void toggleRenderer() {
        Logger2.info(TAG, "toggleRenderer");
        executor.execute(() -> toggleRendererInternal());
    }

    private void toggleRendererInternal() {
        if (isCallActive()) {
            mediaManager.swapFeeds();
        }
    }

    @Override
    public void muteMicrophone(boolean isMute) {
        executor.execute(() -> muteMicrophoneInternal(isMute));
    }

    /**
     * The flag is stored so that applyMuteStates keeps the mute after a reconnect.
     */
    private void muteMicrophoneInternal(boolean isMute) {
        if (isCallActive()) {
            mainCall.micMuted = isMute;
            Logger2.info(TAG,"muteMicrophone:" + isMute);
            mainCall.setMicrophoneMuted(isMute);
        }
    }

    @Override
    public void muteCamera(boolean isMute) {
        executor.execute(() -> muteCameraInternal(isMute));
    }

    /**
     * Camera mute is stored for reconnects and also disables the adapter.
     */
    private void muteCameraInternal(boolean isMute) {
        if (isCallActive()) {
            mainCall.cameraMuted = isMute;
            Logger2.info(TAG,"muteCamera:" + isMute);
            mainCall.setCameraMuted(isMute);
            mediaManager.setAdapterEnabled(isMute);
        }
    }

    @Override
    public void startScreenShare(Intent permissionResultIntent) {
        // A null permission result is rejected on the caller's thread, before anything is queued.
        if (permissionResultIntent == null) {
            Logger2.info(TAG, "startScreenShare, permission Result Intent is null, return.");
            return;
        }
        executor.execute(() -> startScreenShareInternal(permissionResultIntent));
    }

    /**
     * The projection intent must be set before startContentShare creates the screen capturer.
     */
    private void startScreenShareInternal(Intent permissionResultIntent) {
        mediaManager.setMediaProjectionIntent(permissionResultIntent);
        startContentShare(screenShareType);
    }

    @Override
    public void stopScreenShare() {
        executor.execute(() -> stopScreenShareInternal());
    }

    private void stopScreenShareInternal() {
        if (isShareActive(screenShareType)) {
            stopSendContent();
        }
    }

    @Override
    public void switchCallType(String type) {
        executor.execute(() -> switchCallTypeInternal(type));
    }

    private void switchCallTypeInternal(String type) {
        changeCallType(type);
    }

    @Override
    public void startHDMIShare() {
        executor.execute(() -> startHdmiShareInternal());
    }

    /**
     * The HDMI preview is stopped before sharing so the input is free for the content capturer.
     */
    private void startHdmiShareInternal() {
         mediaManager.stopHdmiPreview();
         Logger2.info(TAG, "startHDMIShare");
         startContentShare(hdmiShareType);
    }

    @Override
    public void stopHDMIShare() {
        Logger2.info(TAG, "stopHDMIShare");
        executor.execute(() -> stopHdmiShareInternal());
    }

    private void stopHdmiShareInternal() {
        if (isShareActive(hdmiShareType)) {
            stopSendContent();
        }
    }

    /**
     * Login, logout and the conference methods below go straight to the conference controller on
     * the caller's thread.
     */
    @Override
    public void login(String userId, String userName) {
        conferenceController.login(userId, userName);
    }

    @Override
    public void logout() {
        conferenceController.logout();
    }

    @Override
    public void answerCall(String conferenceId) {
        executor.execute(() -> answerCallInternal(conferenceId));
    }

    private void answerCallInternal(String conferenceId) {
       answerIncomingCall(conferenceId);
    }

    @Override
    public void rejectCall(String conferenceId) {
        executor.execute(() -> rejectCallInternal(conferenceId));
    }

    private void rejectCallInternal(String conferenceId) {
        Logger2.info(TAG, "reject call:" + conferenceId);
        conferenceController.rejectCall(conferenceId);
    }

    /**
     * Zoom runs on the caller's thread and returns the media manager's result.
     */
    @Override
    public boolean cameraZoomIn() {
        Logger2.info(TAG, "start zoomIn");
        return mediaManager.zoomIn();
    }

    @Override
    public boolean cameraZoomOut() {
        Logger2.info(TAG, "start zoomOut");
        return mediaManager.zoomOut();
    }

    @Override
    public boolean getCanPresent() {
        return conferenceController.canPresent();
    }

    @Override
    public String getServiceType() {
        return conferenceController.getServiceType();
    }

    /**
     * The handler passed here receives every translate channel event, separate from the engine's
     * own handler.
     */
    @Override
    public void startAudioChannel(GarudaEngineEventHandler eventHandler, String jsonvalue, String key) {
        executor.execute(() -> startAudioChannelInternal(eventHandler, jsonvalue, key));
    }

    private void startAudioChannelInternal(GarudaEngineEventHandler eventHandler, String jsonvalue, String key) {
        startTranslateCall(eventHandler, jsonvalue, key);
    }

    @Override
    public void hangupAudioChannel() {
        executor.execute(() -> hangupAudioChannelInternal());
    }

    private void hangupAudioChannelInternal() {
        stopTranslateCall();
    }

    @Override
    public void muteAudioChannelSpeaker(boolean mute) {
        Logger2.info(TAG, "muteAudioChannelSpeaker:" + mute);
        executor.execute(() -> muteAudioChannelSpeakerInternal(mute));
    }

    /**
     * Translate mute and volume calls do nothing if the translate call has no session.
     */
    private void muteAudioChannelSpeakerInternal(boolean mute) {
        translateCall.setSpeakerMuted(mute);
    }

    @Override
    public void muteAudioChannelMicrophone(boolean mute) {
        executor.execute(() -> muteAudioChannelMicInternal(mute));
    }

    private void muteAudioChannelMicInternal(boolean mute) {
        Logger2.info(TAG, "muteAudioChannelMicrophone:" + mute);
        translateCall.setMicrophoneMuted(mute);
    }

    @Override
    public void setAudioChannelVolume(double value) {
        Logger2.info(TAG, "setAudioChannelVolume:" + value);
        executor.execute(() -> setAudioChannelVolumeInternal(value));
    }

    private void setAudioChannelVolumeInternal(double value) {
        translateCall.setRemoteVolume(value);
    }

    @Override
    public void muteSpeaker(boolean mute) {
        Logger2.info(TAG, "muteSpeaker:" + mute);
        executor.execute(() -> muteSpeakerInternal(mute));
    }

    /**
     * The stored flag lets handleTelephonyMute restore this choice after a phone call ends.
     */
    private void muteSpeakerInternal(boolean mute) {
        if (isCallActive()) {
            mainCall.speakerMuted = mute;
            mainCall.setSpeakerMuted(mute);
        }
    }

    @Override
    public void setVolume(double value) {
        Logger2.info(TAG, "setVolume:" + value);
        executor.execute(() -> setVolumeInternal(value));
    }

    private void setVolumeInternal(double value) {
        if (isCallActive()) {
            mainCall.setRemoteVolume(value);
        }
    }

    /**
     * Registers or clears a static record callback, so it affects every session;
     * AudioInputCallback passes the data on to the current event handler.
     */
    @Override
    public void setAudioInputCallback(boolean enabled) {
        if (enabled) {
            WebRtcAudioRecord.a(new AudioInputCallback());
        } else {
            WebRtcAudioRecord.a((WebRtcAudioRecord.c) null);
        }
    }

    @Override
    public void setAudioOutputCallback(boolean enabled) {
        if (enabled) {
            WebRtcAudioTrack.a(new AudioOutputCallback());
        } else {
            WebRtcAudioTrack.a(null);
        }
    }

    @Override
    public void sendSubtitle(String txt) {
        conferenceController.sendSubtitle(txt);
    }

    @Override
    public void sendBypassMessage(String msg) {
        conferenceController.sendBypassMessage(msg);
    }

    @Override
    public void sendControlMessage(String msg) {
        conferenceController.sendControlMessage(msg);
    }
    /**
     * Set on the caller's thread; startDeviceControl creates a default only when this is still
     * null.
     */
    @Override
    public void setScreenMirrorEventHandler(ScreenMirrorEventHandler eventHandler) {
        screenMirrorEventHandler = eventHandler;
    }

    @Override
    public void startScreenMirrorServer(String name) {
        executor.execute(() -> startScreenMirrorServerInternal(name));
    }

    private void startScreenMirrorServerInternal(String name) {
        startDeviceControl(name);
    }

    @Override
    public void updateScreenMirrorDeviceName(String name) {
        executor.execute(() -> updateScreenMirrorDeviceNameInternal(name));
    }

    private void updateScreenMirrorDeviceNameInternal(String name) {
        updateDeviceControlName(name);
    }

    @Override
    public SurfaceView getScreenMirrorRenderer() {
        return mediaManager.screenMirrorRenderer;
    }

    @Override
    public void stopScreenMirror() {
        executor.execute(() -> stopScreenMirrorInternal());
    }

    private void stopScreenMirrorInternal() {
        stopScreenMirrorCall();
    }

    @Override
    public void startScreenMirrorShare() {
        executor.execute(() -> startScreenMirrorShareInternal());
    }

    private void startScreenMirrorShareInternal() {
        Logger2.info(TAG, "startScreenMirrorShare");
        startContentShare(mirrorShareType);
    }

    @Override
    public void stopScreenMirrorShare() {
        Logger2.info(TAG, "stopScreenMirrorShare");
        executor.execute(() -> stopScreenMirrorShareInternal());
    }

    private void stopScreenMirrorShareInternal() {
        if (isShareActive(mirrorShareType)) {
            stopSendContent();
        }
    }

    @Override
    public void sendControlCommand(String key, String value) {
        Logger2.info(TAG, "sendControlCommand");
        executor.execute(() -> sendControlCommandInternal(key, value));
    }

    private void sendControlCommandInternal(String key, String value) {
        if (deviceControlServer != null) {
            deviceControlServer.sendControlCommand(key, value);
        }
    }

    /**
     * The image is read on the caller's thread so a bad path returns false at once; capture setup
     * and sharing run later on the executor.
     */
    @Override
    public boolean startImageShare(String path) {
        MediaManager.ImageInfo info = mediaManager.readImageInfo(path);
        if (info == null) {
            Logger2.info(TAG, "startImageShare read image failed.");
            return false;
        }
        Logger2.info(TAG, "startImageShare");
        executor.execute(() -> startImageShareInternal(info));
        return true;
    }

    private void startImageShareInternal(MediaManager.ImageInfo info) {
        mediaManager.createCustomCapturer(info);
        startContentShare(imageShareType);
    }

    @Override
    public boolean updateShareImage(String path) {
        MediaManager.ImageInfo info = mediaManager.readImageInfo(path);
        if (info == null) {
            Logger2.info(TAG, "updateShareImage read image failed.");
            return false;
        }
        Logger2.info(TAG, "updateShareImage");
        // Once destroy has shut the executor down, execute drops the task without an exception.
        try {
            executor.execute(() -> updateShareImageInternal(info));
            return true;
        } catch (Exception e) {
            Logger2.error(TAG, "updateShareImage failed. GetExtension:" + e.toString());
            return false;
        }
    }

    private void updateShareImageInternal(MediaManager.ImageInfo info) {
        mediaManager.updateCustomCapturer(info);
    }

    @Override
    public void stopImageShare() {
        Logger2.info(TAG, "stopImageShare");
        executor.execute(() -> stopImageShareInternal());
    }

    private void stopImageShareInternal() {
        if (isShareActive(imageShareType)) {
            stopSendContent();
        }
    }

    @Override
    public void setConferenceEventHandler(GarudaConferenceEventHandler eventHandler) {
        conferenceController.setConferenceEventHandler(eventHandler);
    }

    @Override
    public void startConference() {
        conferenceController.startConference();
    }

    @Override
    public void lockConference() {
        conferenceController.lockConference();
    }

    @Override
    public void unlockConference() {
        conferenceController.unlockConference();
    }

    @Override
    public String getMyParticipantUUid() {
        return conferenceController.getMyParticipantUuid();
    }

    @Override
    public void participantMuteMic(boolean isMuted) {
        conferenceController.muteAllGuests(isMuted);
    }

    @Override
    public void participantMuteMic(String participantUuid, boolean isMuted) {
        conferenceController.muteParticipantMic(participantUuid, isMuted);
    }

    @Override
    public void participantSetRole(String participantUuid, boolean isGuest) {
        conferenceController.setParticipantRole(participantUuid, isGuest);
    }

    @Override
    public void participantUnlock(String participantUuid) {
        conferenceController.unlockParticipant(participantUuid);
    }

    @Override
    public void participantDisconnect(String participantUuid) {
        conferenceController.disconnectParticipant(participantUuid);
    }

    @Override
    public void participantDisconnectAll() {
        conferenceController.disconnectAllParticipants();
    }

    @Override
    public void changeLayouts(String type) {
        conferenceController.changeLayout(type);
    }

    @Override
    public void setMainScreen(ArrayList<String> participants) {
        conferenceController.setMainScreen(participants);
    }

    @Override
    public void showDisplayName(boolean isShow) {
        conferenceController.showDisplayName(isShow);
    }

    @Override
    public void showLayoutPlusN(boolean isShow) {
        conferenceController.setShowLayoutPlusN(isShow);
    }

    @Override
    public void setOverrideLayout(boolean isDefault, boolean isFixed, boolean isShowStatus,
                                  String mainLayoutType, ArrayList<String> whiteList) {
        conferenceController.setOverrideLayout(isDefault, isFixed, isShowStatus, mainLayoutType,
                whiteList);
    }

    @Override
    public void setParticipantText(String participantUuid, String text) {
        conferenceController.setParticipantText(participantUuid, text);
    }

    @Override
    public void sendChatMessage(String message, String receivers) {
        conferenceController.sendMessage(message, receivers);
    }

    @Override
    public void setHandsUp(boolean isHandsUp) {
        conferenceController.setHandsUp(isHandsUp);
    }

    @Override
    public void inviteParticipant(String participantUuid, boolean isVideoCall,
                                  String scheduleId, String meetingNo) {
        conferenceController.inviteParticipant(participantUuid, isVideoCall, scheduleId, meetingNo);
    }

    @Override
    public void startLive(String key) {
        conferenceController.startLive(key);
    }

    @Override
    public void stopLive(String id) {
        conferenceController.stopLive(id);
    }

    @Override
    public void requestLiveList() {
        conferenceController.getLiveList();
    }

    @Override
    public void startRecord() {
        conferenceController.startRecord();
    }

    @Override
    public void stopRecord() {
        conferenceController.stopRecord();
    }


    /**
     * Every Logger2 line passes through here. With a log handler set it gets each line and the
     * Android log is skipped; otherwise the level letter picks the Android log call.
     */
    @Override
    public void onLogEvent(String file, String level, String log) {
        if (logHandler != null) {
            logHandler.onLogMessage(file, level, log);
            return;
        }

        // Levels "D", "V", "E" and "W" map to their Android calls, and any other letter is logged
        // as debug.
        switch (level) {
            case "D": {
                Log.d(file, log);
            }
            break;
            case "V": {
                Log.v(file, log);
            }
            break;
            case "E": {
                Log.e(file, log);
            }
            break;
            case "W": {
                Log.w(file, log);
            }
            break;
            default: {
                Log.d(file, log);
            }
            break;
        }
    }

    /**
     * Called by a ConnectionMonitor with its session name; the reconnect itself runs on the
     * executor.
     */
    @Override
    public void onReconnectRequested(String name) {
        Logger2.warn(TAG, name + " reconnect.");
        executor.execute(() -> reconnectSession(name));
    }

    /**
     * Re-runs the session with its current sessionConfig, which is how config changes such as a
     * call type switch take effect. Names no longer in the map are ignored.
     */
    private void reconnectSession(String name) {
        CallSession session = callSessions.get(name);
        if (session != null) {
            if (session.session != null) {
                session.session.reconnect(session.sessionConfig);
            }
        }
    }

    /**
     * A monitor that gives up reports here, and the session is torn down on the executor.
     */
    @Override
    public void onTimeout(String name) {
        executor.execute(() -> handleReconnectFailed(name));
    }

    /**
     * Only a failure of the main session ends the call: the app gets 4006 first and then
     * everything is hung up. Other sessions are only disconnected.
     */
    private void handleReconnectFailed(String name) {
        // destroy connection
        Logger2.warn(TAG, name + " onReconnectFailed.");
        CallSession session = callSessions.get(name);
        if (session != null){
            if (session.session != null) {
                session.session.disconnect();
            }
        }

        // Only the "main" name ends everything; content, translate and mirror sessions are just
        // disconnected.
        if (name.equals("main")){
            eventHandler.onDisconnect(4006, "Call disconnected, network issue.");
            hangupAll();
        }
    }

    /**
     * Runs on the caller's thread, not the executor, and only warns the app.
     */
    @Override
    public void onOffline(String name) {
        Logger2.warn(TAG, name + " onBadNetwork");

        eventHandler.onBadNetwork();
    }


    /**
     * The camera event handlers only log.
     */
    @Override
    public void onCameraError(String errDescription) {
        Logger2.error(TAG, "onCameraError:" + errDescription);
    }

    @Override
    public void onCameraDisconnected() {
        Logger2.error(TAG, "onCameraDisconnected");
    }

    @Override
    public void onCameraFreezed(String errDescription) {
        Logger2.error(TAG, "onCameraFreezed:" +  errDescription);
    }

    @Override
    public void onCameraOpening(String cameraName) {
        // log only
        Logger2.info(TAG, "onCameraOpening:" + cameraName);
    }

    @Override
    public void onFirstFrameAvailable() {
        // log only
        Logger2.info(TAG, "onFirstFrameAvailable");
    }

    @Override
    public void onCameraClosed() {
        Logger2.warn(TAG, "onCameraClosed");
    }

    /**
     * Resumes camera video when the activity starts again. It is queued so the check sees the
     * latest main call state.
     */
    private void startCameraInCall() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Acts only while a main call exists with sendVideo set, which for the main
                // call means a video call outside mode 1.
                if (mainCall.session == null || !mainCall.sessionConfig.sendVideo) {
                    return;
                }
                Logger2.info(TAG, "startCameraInCall");
                mainCall.session.resumeVideoSource();
            }
        });
    }

    @Override
    public void onStart() {
        startCameraInCall();
    }

    /**
     * Phone call start and end from the call-state monitor, applied on the executor through
     * handleTelephonyMute.
     */
    @Override
    public void onCallStateChanged(boolean isInCall) {
        executor.execute(() -> applyTelephonyMute(isInCall));
    }

    private void applyTelephonyMute(boolean isInCall) {
        handleTelephonyMute(isInCall);
    }

    /**
     * Every signalling line goes to the engine log; during a call start it also goes to the
     * diagnose handler.
     */
    @Override
    public void onLogMessage(String log) {
        Logger2.info("[GARUDA]Signal", log);

        // Forwarded only between call start and the first connect result, and only when a diagnose
        // handler is set.
        if (isCollectingLog && diagnoseLogHandler != null) {
            diagnoseLogHandler.onLogMessage("[GARUDA]Signal-2.7.21", "D", log);
        }
    }

    /**
     * Passes recorded audio and its size to the current event handler; the offset is not passed
     * on.
     */
    class AudioInputCallback implements WebRtcAudioRecord.c {
        @Override
        public void a(byte[] data, int offset, int size) {
            eventHandler.onAudioInputData(data, size);
        }
    }

    /**
     * Copies part of each playback buffer and hands it to the current event handler together with
     * the full size.
     */
    class AudioOutputCallback implements WebRtcAudioTrack.a {

        @Override
        public void a(byte[] data, int offset, int size) {
            // Integer division first: a size of 1920 gives 1920 / 100 = 19, times 2 = 38 bytes
            // copied from the offset, and a size under 100 gives an empty array.
            int length = size / 100 * 2;
            byte[] output = new byte[length];
            System.arraycopy(data, offset, output, 0, length);
            eventHandler.onAudioOutputData(output, size);

        }
    }
}
