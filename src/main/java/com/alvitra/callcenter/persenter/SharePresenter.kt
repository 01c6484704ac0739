/*
 * Connects the call engine's HDMI-in capture and screen-mirror features to the UI, and serves the
 * camera preset and camera movement commands that mirror clients send as JSON. A single instance
 * comes from getInstance, which also builds the CallEngine that the share and mirror methods
 * forward to. Share flags are kept here so that stop calls reach the engine only when a share was
 * started. setHdmiStateListener restarts the HDMI-in monitor and routes its events to the
 * listener. setScreenMirrorEventListener registers an adapter on the engine that tracks the mirror
 * connection, the client holding control and the active zoom or pan-tilt move, and answers control
 * requests with JSON replies carrying a code of 0 or 1 and the action.
 */
package com.alvitra.callcenter.persenter

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.SurfaceView
import com.alvitra.callcenter.conference.CallEngine
import com.alvitra.callcenter.utils.VHDCameraUtils
import com.alvitra.skeleton.util.CustomLogUtil
import com.alvitra.skeleton.util.PengPreferences
import com.alvitra.skeleton.util.SystemUtils
import com.jallevo.h264videocapturer.H264VideoCapturer
import com.jallevo.rtc_sdk.GarudaEngine
import org.json.JSONArray
import org.json.JSONObject

/**
 * Create instances through getInstance rather than the constructor, because several methods act on
 * the shared companion instance instead of this, and only getInstance sets mContext and
 * callEngine.
 */
class SharePresenter {
    /**
     * The context passed to the first getInstance call. Later calls to getInstance do not replace
     * it, and it is reused to start and stop the HDMI-in monitor.
     */
    private var mContext: Context? = null
    private var callEngine: CallEngine? = null
    private var hdmiStateListener: OnHdmiStateListener? = null
    private var screenMirrorEventListener: OnScreenMirrorEventListener? = null
    /**
     * Callback handed to the HDMI-in monitor. setHdmiStateListener builds it, and it reads the
     * listener each time an event arrives, so a later listener change still takes effect.
     */
    private var vhdHdmiEventHandler: H264VideoCapturer.HdmiInStateEventHandler? = null
    /**
     * Only the methods here change this flag. It lets stopHdmiShare skip the engine call when no
     * HDMI share was started.
     */
    var isHdmiSharing = false
        private set
    var isScreenSharing = false
        private set
    /**
     * Set true by the engine's onScreenMirrorStart callback and false by onScreenMirrorStop and
     * stopScreenMirror. getScreenMirrorPreviewSurface hands out a surface only while it is true.
     */
    var isScreenMirrorConnected = false
    /**
     * Becomes true once startMonitor runs, so the next setHdmiStateListener call stops the running
     * monitor before it starts a new one with a fresh handler.
     */
    private var isMonitoring = false

    /**
     * The uuid of the mirror client that holds preset and camera control. Null or empty means no
     * client holds it, and any client may then send commands or take control.
     */
    private var curControlUuid: String? = null
    /**
     * Sent as "name" in the code 1 reply that tells a client another client holds control. No line
     * shown here assigns it.
     */
    private var curControlName: String? = null
    /**
     * True while a zoom or pan-tilt move is running. A start request of a different type is
     * ignored until a stop request or the delayed stop message clears it.
     */
    private var controlCommandStatus = false
    /**
     * The "type" value of the running move. It is passed to the listener on stop and cleared only
     * by the delayed stop handler.
     */
    private var controlCommandName: String? = null

    /**
     * Uses vhdHdmiEventHandler, so setHdmiStateListener assigns the handler first and then calls
     * this.
     */
    private fun startMonitor(context: Context?) {
        isMonitoring = true
        H264VideoCapturer.startHDMIINMonitor(context, vhdHdmiEventHandler)
    }


    /**
     * Returns a preview only when the capturer reports HDMI-in as connected. Otherwise, or without
     * an engine, it returns null.
     */
    val hdmiPreviewSurface: SurfaceView?
        get() = if (H264VideoCapturer.getHDMIINConnectState()) callEngine?.createHdmiPreview() else null

    fun stopHdmiPreview() {
        if (callEngine != null) {
            callEngine?.stopHdmiPreview()
        }
    }

    /**
     * The flag is set even when no engine exists, so later state checks treat an HDMI share as
     * active.
     */
    fun startHdmiShare() {
        if (callEngine != null) {
            callEngine?.startHdmiShare()
        }
        isHdmiSharing = true
    }

    /**
     * The engine is told to stop only if a share was started. The flag is cleared in every case.
     */
    fun stopHdmiShare() {
        if (isHdmiSharing && callEngine != null) {
            callEngine?.stopHdmiShare()
        }
        isHdmiSharing = false
    }

    /**
     * The name is passed through unchanged, including null.
     */
    fun startScreenMirrorServer(name: String?) {
        if (callEngine != null) {
            callEngine?.startScreenMirrorServer(name)
        }
    }

    fun updateScreenMirrorDeviceNamer(name: String?) {
        if (callEngine != null) {
            callEngine?.updateScreenMirrorDeviceNamer(name)
        }
    }

    /**
     * The surface exists only after the engine has reported onScreenMirrorStart through the
     * adapter registered in setScreenMirrorEventListener.
     */
    fun getScreenMirrorPreviewSurface(): SurfaceView? {
        return if (isScreenMirrorConnected && callEngine != null) {
            callEngine?.createScreenMirrorPreview()
        } else null
    }

    /**
     * The connected flag is cleared before the engine call, so the preview getter returns null
     * right away even though no onScreenMirrorStop callback has arrived yet.
     */
    fun stopScreenMirror() {
        isScreenMirrorConnected = false
        if (callEngine != null) {
            callEngine?.stopScreenMirror()
        }
    }

    /**
     * Marks the mirror share as active and clears the HDMI share flag. It does not call
     * stopHdmiShare on the engine.
     */
    fun startScreenMirrorShare() {
        if (callEngine != null) {
            callEngine?.startScreenMirrorShare()
        }
        isScreenSharing = true
        isHdmiSharing = false
    }

    /**
     * Stops the share only if one was started, then always ends the mirror session through
     * stopScreenMirror. Both flags are false afterwards.
     */
    fun stopScreenMirrorShare() {
        if (isScreenSharing && callEngine != null) {
            callEngine?.stopScreenMirrorShare()
        }
        isScreenSharing = false
        stopScreenMirror()
    }

    /**
     * Acts on the shared instance. It stops the HDMI-in monitor and drops its listener, so later
     * HDMI events are not forwarded.
     */
    fun destroy() {
        H264VideoCapturer.stopHDMIINMonitor(mContext)
        presenter?.hdmiStateListener = null
    }

    val HDMIConnectState: Boolean
        get() = H264VideoCapturer.getHDMIINConnectState()

    /**
     * Order matters here: stop any running monitor, install the new handler, then start again. The
     * monitor then holds a handler that forwards to the current listener. Passing null keeps the
     * monitor running but silences events.
     */
    fun setHdmiStateListener(hdmiStateListener: OnHdmiStateListener?) {
        this.hdmiStateListener = hdmiStateListener
        if (isMonitoring) {
            H264VideoCapturer.stopHDMIINMonitor(mContext)
        }
        // The handler reads hdmiStateListener from the shared instance when each event arrives,
        // not the listener captured at this call.
        presenter?.vhdHdmiEventHandler =
            H264VideoCapturer.HdmiInStateEventHandler { isConnected ->
                if (presenter?.hdmiStateListener != null) {
                    presenter?.hdmiStateListener?.onHdmiStateChange(isConnected)
                }
            }
        presenter?.startMonitor(mContext)
    }

    /**
     * Must be called after getInstance has created callEngine. Otherwise the listener is stored
     * but nothing is registered on the engine, and no mirror or control events arrive.
     */
    fun setScreenMirrorEventListener(listener: OnScreenMirrorEventListener?) {
        this.screenMirrorEventListener = listener
        if (callEngine != null) {
            callEngine?.setScreenMirrorEventListener(
                object : CallEngine.ScreenMirrorEventListener {
                    // Forwards a connection change only for the client holding control. Events for
                    // other clients are dropped. When the holder disconnects, control is released
                    // so that another client can take it.
                    override fun onConnectStatus(uuid: String, isConnected: Boolean) {
                        if (!TextUtils.isEmpty(curControlUuid) && curControlUuid == uuid) {
                            if (!isConnected) {
                                curControlUuid = null
                            }
                            this@SharePresenter.screenMirrorEventListener?.onConnectStatus(isConnected)
                        }
                    }

                    override fun onScreenMirrorStart() {
                        CustomLogUtil.d(TAG, "onScreenMirrorStart")
                        isScreenMirrorConnected = true
                        this@SharePresenter.screenMirrorEventListener?.onScreenMirrorStart()
                    }

                    override fun onScreenMirrorStop() {
                        CustomLogUtil.d(TAG, "onScreenMirrorStop")
                        isScreenMirrorConnected = false
                        this@SharePresenter.screenMirrorEventListener?.onScreenMirrorStop()
                    }

                    // Handles one JSON control message from a mirror client. Its shape is
                    // {"command": ..., "params": {"action": ..., ...}}. The reply goes back to the
                    // same clientUuid through sendControlCommand.
                    override fun onDeviceControl(
                        clientUuid: String,
                        jsonCommand: String
                    ) {
                        CustomLogUtil.d(
                            TAG,
                            "onDeviceControl:$clientUuid,$jsonCommand"
                        )
                        // Devices without camera zoom support ignore every control message and
                        // send no reply.
                        if (!SystemUtils.getVHDCameraZoomSupport()) {
                            return
                        }
                        // While another client holds control, every request from this client gets
                        // a code 1 reply naming the holder, and nothing else runs.
                        if (!TextUtils.isEmpty(curControlUuid) && curControlUuid != clientUuid) {
                            try {
                                val json = JSONObject()
                                json.put("code", 1)
                                json.put("action", "aciton_preset_get_control")
                                json.put("name", this@SharePresenter.curControlName)
                                callEngine?.sendControlCommand(
                                    clientUuid,
                                    json.toString()
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return
                        }
                        try {
                            val jsonObject = JSONObject(jsonCommand)
                            val command = jsonObject.optString("command")
                            // If "params" is missing, the optString call on the next line throws.
                            // The outer catch logs it, and the client gets no reply.
                            val params = jsonObject.optJSONObject("params")
                            val action = params.optString("action")
                            when (command) {
                                "camera_preset" -> when (action) {
                                    "aciton_preset_list" -> {
                                        // Each character of the preset string is the status of one
                                        // preset, and '0' means empty. Characters are read from
                                        // the left, and indices count down from the end. For
                                        // "0110", i=0 gives index 3 with status '0' and an empty
                                        // name, and i=1 gives index 2 with the name stored under
                                        // param_preset_name_2.
                                        val optionPresetIntStr = VHDCameraUtils.getInitialPresetStr()
                                        val status = optionPresetIntStr.toCharArray()
                                        val result = JSONObject()
                                        try {
                                            val resultSub = JSONArray()
                                            val max = status.size
                                            for (i in status.indices) {
                                                val resultSubChild = JSONObject()
                                                resultSubChild.put("index", max - i - 1)
                                                resultSubChild.put(
                                                    "name",
                                                    if (status[i] == '0') "" else PengPreferences.getInstance()
                                                        .getStringData("param_preset_name_" + (max - i - 1))
                                                )
                                                resultSubChild.put("status", status[i])
                                                resultSub.put(resultSubChild)
                                            }
                                            result.put("code", 0)
                                            result.put("action", action)
                                            result.put("data", resultSub)
                                            callEngine?.sendControlCommand(
                                                clientUuid, result.toString()
                                            )
                                        } catch (e: Exception) {
                                            // Any failure while building the list becomes a code 1
                                            // reply for the same action with no data.
                                            e.printStackTrace()
                                            result.put("code", 1)
                                            result.put("action", action)
                                            callEngine?.sendControlCommand(
                                                clientUuid, result.toString()
                                            )
                                        }
                                    }

                                    "aciton_preset_get_control" -> {
                                        // At this point the earlier guard has already passed, so
                                        // this code takes the grant path below, either for a free
                                        // slot or for a client that already holds control.
                                        if (!TextUtils.isEmpty(curControlUuid) && curControlUuid != clientUuid) {
                                            try {
                                                val json = JSONObject()
                                                json.put("code", 1)
                                                json.put("action", action)
                                                json.put(
                                                    "name",
                                                    this@SharePresenter.curControlName
                                                )
                                                callEngine?.sendControlCommand(
                                                    clientUuid,
                                                    json.toString()
                                                )
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                            return
                                        }
                                        // Control goes to the requester before the reply is sent,
                                        // so it holds even if building the reply fails.
                                        curControlUuid = clientUuid
                                        try {
                                            val json = JSONObject()
                                            json.put("code", 0)
                                            json.put("action", action)
                                            callEngine?.sendControlCommand(
                                                clientUuid,
                                                json.toString()
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                    "aciton_preset_control" -> {
                                        // Status true takes control without checking for another
                                        // holder, which the guard above has already done. Status
                                        // false releases control only if this client holds it, and
                                        // sends no reply.
                                        val actionStatus = params.optBoolean("status")
                                        if (actionStatus) {
                                            curControlUuid = clientUuid
                                            try {
                                                val json = JSONObject()
                                                json.put("code", 0)
                                                json.put("action", action)
                                                callEngine?.sendControlCommand(
                                                    clientUuid,
                                                    json.toString()
                                                )
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                            return
                                        }
                                        if (clientUuid == curControlUuid) {
                                            curControlUuid = null
                                        }
                                    }

                                    "aciton_preset_reset_all" -> {
                                        // Acknowledged with code 0 for any input. No params are
                                        // read.
                                        VHDCameraUtils.resetPresetSystemValue()
                                        try {
                                            val json = JSONObject()
                                            json.put("code", 0)
                                            json.put("action", action)
                                            callEngine?.sendControlCommand(
                                                clientUuid,
                                                json.toString()
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                    "memory_set" -> {
                                        // optInt returns 0 when "index" is absent, so a request
                                        // without an index acts on preset 0.
                                        val index = params.optInt("index")
                                        val name = params.optString("name")
                                        VHDCameraUtils.savePresetStatus(index, name)
                                        // reset is false here and true in memory_reset, so the
                                        // listener can tell whether a preset was saved or cleared.
                                        screenMirrorEventListener?.onSetPreset(
                                            index,
                                            false
                                        )
                                        try {
                                            val json = JSONObject()
                                            json.put("code", 0)
                                            json.put("action", action)
                                            callEngine?.sendControlCommand(
                                                clientUuid,
                                                json.toString()
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                    "memory_reset" -> {
                                        val index = params.optInt("index")
                                        VHDCameraUtils.resetPreset(index)
                                        screenMirrorEventListener?.onSetPreset(index, true)
                                        try {
                                            val json = JSONObject()
                                            json.put("code", 0)
                                            json.put("action", action)
                                            callEngine?.sendControlCommand(
                                                clientUuid,
                                                json.toString()
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                    "memory_recall" -> {
                                        val index = params.optInt("index")
                                        // The preset is recalled only through the listener. No
                                        // stored preset data is read here, and the reply does not
                                        // wait for the camera to move.
                                        screenMirrorEventListener?.onUsePreset(index)
                                        try {
                                            val json = JSONObject()
                                            json.put("code", 0)
                                            json.put("action", action)
                                            callEngine?.sendControlCommand(
                                                clientUuid,
                                                json.toString()
                                            )
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                    else -> {}
                                }

                                "camera_cotrol" -> {
                                    // "type" names the move, such as a direction or zoom step, and
                                    // "status" true means start or keep going while false means
                                    // stop.
                                    val type = params.optString("type")
                                    val status = params.optBoolean("status")
                                    when (action) {
                                        "zoom-control-cmd" -> if (status) {
                                            // The first start request begins the move and
                                            // schedules a stop check 500 ms later. A repeat of the
                                            // same type pushes that check back 500 ms. A start of
                                            // another type while a move is active is ignored.
                                            if (!controlCommandStatus) {
                                                controlCommandStatus = true
                                                controlCommandName = type
                                                // Recorded only when a move begins. Repeats do not
                                                // update it, so the handler measures time from the
                                                // first request.
                                                commandStamp = System.currentTimeMillis()
                                                isZoomCommand = true
                                                screenMirrorEventListener?.onCameraZoomControl(
                                                    controlCommandName,
                                                    true
                                                )
                                                mHandler.sendEmptyMessageDelayed(
                                                    MessageHandleStopPantiltDelay,
                                                    500
                                                )
                                            } else if (type == controlCommandName) {
                                                mHandler.removeMessages(MessageHandleStopPantiltDelay)
                                                mHandler.sendEmptyMessageDelayed(
                                                    MessageHandleStopPantiltDelay,
                                                    500
                                                )
                                            }
                                        } else {
                                            // An explicit stop ends the move at once.
                                            // controlCommandName stays set, and the pending
                                            // delayed message, if it fires, sends a second stop
                                            // for the same name.
                                            controlCommandStatus = false
                                            screenMirrorEventListener?.onCameraZoomControl(
                                                controlCommandName,
                                                false
                                            )
                                        }

                                        "pantilt-control-cmd" -> if (status) {
                                            // Same flow as zoom-control-cmd. The only difference
                                            // is that isZoomCommand is cleared, so the delayed
                                            // handler stops a pan-tilt move.
                                            if (!controlCommandStatus) {
                                                controlCommandStatus = true
                                                controlCommandName = type
                                                commandStamp = System.currentTimeMillis()
                                                isZoomCommand = false
                                                screenMirrorEventListener?.onCameraPantiltControl(
                                                    controlCommandName,
                                                    true
                                                )
                                                mHandler.sendEmptyMessageDelayed(
                                                    MessageHandleStopPantiltDelay,
                                                    500
                                                )
                                            } else if (type == controlCommandName) {
                                                mHandler.removeMessages(MessageHandleStopPantiltDelay)
                                                mHandler.sendEmptyMessageDelayed(
                                                    MessageHandleStopPantiltDelay,
                                                    500
                                                )
                                            }
                                        } else {
                                            controlCommandStatus = false
                                            screenMirrorEventListener?.onCameraPantiltControl(
                                                controlCommandName,
                                                false
                                            )
                                        }

                                        else -> {}
                                    }
                                }

                                else -> {}
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // The message code shared by zoom and pan-tilt moves. removeMessages therefore
                    // cancels the pending check of whichever move is active.
                    val MessageHandleStopPantiltDelay = 1101
                    var commandStamp: Long = System.currentTimeMillis()
                    // Tells the delayed handler which listener method receives the stop.
                    var isZoomCommand = false

                    // Stops the camera movement once the delayed stop message fires after the command started
                    private val mHandler = Handler(object : Handler.Callback {
                        override fun handleMessage(message: Message): Boolean {
                            if (message.what == MessageHandleStopPantiltDelay) {
                                // Stops only if more than 500 ms have passed since the move began.
                                // For example, a move started at t=0 and checked at t=700 is
                                // stopped. If the message fires at or before 500 ms, it is
                                // consumed and the move keeps running.
                                if (System.currentTimeMillis() - commandStamp > 500) {
                                    if (screenMirrorEventListener != null && isZoomCommand) {
                                        screenMirrorEventListener?.onCameraZoomControl(
                                            controlCommandName,
                                            false
                                        )
                                    } else if (screenMirrorEventListener != null) {
                                        screenMirrorEventListener?.onCameraPantiltControl(
                                            controlCommandName,
                                            false
                                        )
                                    }
                                    // Clearing both fields lets the next start request of any type
                                    // begin a new move.
                                    this@SharePresenter.controlCommandStatus = false
                                    controlCommandName = null
                                }
                                // Returning true marks the stop message as handled. Other codes
                                // return false and go to the Handler's own handleMessage.
                                return true
                            }
                            return false
                        }
                    })
                })
        }
    }

    /**
     * The argument is the connect state that the HDMI-in monitor reports, passed on unchanged.
     */
    interface OnHdmiStateListener {
        fun onHdmiStateChange(isConnected: Boolean)
    }

    interface OnScreenMirrorEventListener {
        /**
         * Called only for the client that holds control. A false value means that client has just
         * lost control.
         */
        fun onConnectStatus(isConnected: Boolean)
        fun onScreenMirrorStart()
        fun onScreenMirrorStop()
        fun onUsePreset(index: Int)
        fun onSetPreset(index: Int, reset: Boolean)
        /**
         * status true means a move of the given name started, and false means it stopped, either
         * on request or after the delayed check.
         */
        fun onCameraZoomControl(name: String?, status: Boolean)
        fun onCameraPantiltControl(name: String?, status: Boolean)
    }

    companion object {
        private const val TAG = "SharePresenter"
        /**
         * Holds the one instance that getInstance returns and that several instance methods change
         * directly.
         */
        private var presenter: SharePresenter? = null

        @JvmStatic
        fun getInstance(context: Context?): SharePresenter? {
            if (presenter == null) {
                synchronized(SharePresenter::class.java) {
                    presenter = SharePresenter()
                    presenter?.mContext = context
                    presenter?.callEngine =
                        CallEngine(GarudaEngine.create(context, null))
                }
            }
            return presenter
        }
    }
}
