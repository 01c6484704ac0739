/*
 * Runs a two-stage call screen: it joins a main conference through the shared conference engine
 * and, once that connects, opens a translation channel on the same engine. Only after the
 * translation channel connects does it show the media layout and controls. makeCall packs the
 * arguments, onCreate reads them back, and onActivityCreated creates the engine, registers three
 * callback objects, configures it and dials the main conference. Success events in the callbacks
 * move the call forward; any failure, disconnect or rejected translation PIN ends in
 * handleMainDisconnect, which undoes the entry steps and pops the fragment. The fragment also
 * holds the microphone LiveData, the PIN hint choice, the control-bar timer and the speaker flag,
 * which the click handlers and engine callbacks all change.
 */
package com.norveto.alvitra.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.res.Configuration
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.alvitra.callcenter.common.CallEnums
import com.alvitra.callcenter.conference.ConferenceErrorCode
import com.alvitra.callcenter.entity.ConferenceStatusBean
import com.alvitra.callcenter.entity.ParticipantBean
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.alvitra.callcenter.utils.ErrorcodeUtils
import com.alvitra.callcenter.utils.ResampleUtils
import com.alvitra.callcenter.viewinterface.ICallEngineCallBack
import com.alvitra.callcenter.viewinterface.IWBEnginCallBack
import com.alvitra.skeleton.beans.UserActions
import com.alvitra.skeleton.broadcast.HeadsetBroadcastReceiver
import com.alvitra.skeleton.util.AudioSourceUtil
import com.alvitra.skeleton.util.CustomLogUtil
import com.alvitra.skeleton.util.ScreenUtil
import com.alvitra.skeleton.util.TimeoutUtil
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseFragment
import com.norveto.alvitra.config.ParamConfig
import com.norveto.alvitra.managers.LoginManager
import com.norveto.alvitra.util.BaseDialogObserver
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.util.SharedData
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.ToastShowCentel

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_video_translate.*

import me.yokeyword.fragmentation.SupportActivity

/**
 * Lifecycle order matters here: arguments are read in onCreate before any view exists, and the
 * engine is started in onActivityCreated, after onCreateView has inflated the layout that the
 * synthetic view references in initViews need.
 */
class TranslateVideoFragment : BaseFragment() {
    private val TAG = TranslateVideoFragment::class.java.simpleName
    /**
     * Passed unchanged to configMode when the engine is configured.
     */
    private val mode = 1

    /**
     * Main conference number: dialled by startCall, sent to the PIN screen and shown on the
     * loading layout.
     */
    private var vmrMain = ""
    private var pinMain: String? = null
    /**
     * The translation number and PIN are used only after the main conference reports onConnect, in
     * handleEnterMain.
     */
    private var vmrTranslate = ""
    private var pinTranslate: String? = null
    /**
     * The value "control" makes updateShareLayout return at once, so shares never change the
     * layout in that call type.
     */
    private var callType = "video"
    private var channelNameTranslate = ""
    private var cameraIndex: Int = 0
    private var clarity: String? = null
    private var muteCamera = false
    private var muteMicrophone = false
    private var customerId: String? = null

    private var displayName: String? = null
    private var dialogManager: CustomDialogManager? = null
    /**
     * Starts from the stored IS_MUTE_AUDIO preference in initArgs, inverted, and the speaker
     * button toggles it later.
     */
    private var isSpeakerOpen: Boolean = true
    private var headsetBroadcast: HeadsetBroadcastReceiver? = null

    /**
     * Holds the pending auto-hide for the control bar; onDestroyView clears it so the timer cannot
     * touch views that no longer exist.
     */
    private val timeoutUtil = TimeoutUtil()
    /**
     * 0 means unmuted and 1 means muted. The observer in showControlBarLayout forwards each change
     * to the engine, and the audio level meter draws only while the value is 0.
     */
    private var microphoneStatus = MutableLiveData<Int>()

    /**
     * Remembers which PIN prompt came last, so a PIN_ERROR reopens the PIN screen with the same
     * bottom hint.
     */
    private var pinHostOnly = false

    companion object {
        /**
         * Request code for the PIN screen; onFragmentResult acts only on results that carry this
         * code.
         */
        val REQUEST_CODE_PSWD = 103

        /**
         * 构造通话参数
         */
        @JvmStatic
        fun makeCall(context: SupportActivity,
                     vmr: String,
                     pin: String?,
                     translateVmr: String,
                     translatePin: String?,
                     translateChannelName: String,
                     displayName: String,
                     callType: String,
                     bandwidth: String,
                     muteCamera: Boolean,
                     muteMicrophone: Boolean) {
            // Does nothing if a TranslateVideoFragment is already in the host's stack, so a second
            // makeCall cannot start a second call screen. The bandwidth argument is stored under
            // the clarity key.
            if (context.findFragment(TranslateVideoFragment::class.java) == null) {
                val args = Bundle()
                args.putString("BUNDLE_VMR", vmr)
                args.putString("BUNDLE_DISPLAY_NAME", displayName)
                args.putString("BUNDLE_CLARITY", bandwidth)
                args.putString("BUNDLE_CALLTYPE", callType)
                args.putBoolean("BUNDLE_MUTE_CAMERA", muteCamera)
                args.putBoolean("BUNDLE_MUTE_MICROPHONE", muteMicrophone)
                args.putString("BUNDLE_PIN", pin)
                args.putString("BUNDLE_VMR_TRANSLATE", translateVmr)
                args.putString("BUNDLE_PIN_TRANSLATE", translatePin)
                args.putString("BUNDLE_CHANNEL_NAME_TRANSLATE", translateChannelName)
                // The keys written above must match the ones initBundle reads; a missing required
                // key makes its !! reads throw.
                val serviceFragment = TranslateVideoFragment()
                serviceFragment.arguments = args
                context.start(serviceFragment)
            }
        }
    }

    /**
     * Drags moveView inside its parent while a finger moves, and on a single tap swaps the content
     * of smallView into mainView.
     */
    inner class VideoGestureListener(private val moveView: ViewGroup, private val smallView: ViewGroup, private val mainView: ViewGroup) : GestureDetector.SimpleOnGestureListener() {
        private var downPointF: PointF? = null

        override fun onDown(e: MotionEvent): Boolean {
            CustomLogUtil.d(TAG, "onDown e.rawX = " + e.rawX)
            // Stores the touch-down point in raw screen coordinates; onScroll uses it as the
            // previous finger position.
            downPointF = PointF(e.rawX, e.rawY)
            return true
        }

        /**
         * Moves the view by the gap between the current raw point and the last stored point, not
         * by the distance parameters, then clamps it into the parent and stores the current point.
         * Without that reset, each event would add the whole distance since touch-down again and
         * the view would overshoot. Clamp example: parent 1080 wide and view 300 wide give maxX
         * 780, so an x of 800 becomes 780 and an x of -20 becomes 0.
         */
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            //偏移
            moveView.translationX += (if (e2 != null) e2.rawX - (downPointF?.x ?: 0f) else 0f)
            moveView.translationY += (if (e2 != null) e2.rawY - (downPointF?.y ?: 0f) else 0f)
            // If moveView is wider or taller than its parent, the max is negative and any
            // non-negative position is pinned to that negative value.
            val maxX = (moveView.parent as ViewGroup).width - moveView.width
            val maxY = (moveView.parent as ViewGroup).height - moveView.height
            if (moveView.x < 0) {
                moveView.x = 0f
            } else if (moveView.x > maxX) {
                moveView.x = maxX.toFloat()
            }
            if (moveView.y < 0) {
                moveView.y = 0f
            } else if (moveView.y > maxY) {
                moveView.y = maxY.toFloat()
            }
            //重置手指的位置
            downPointF = PointF(e2?.rawX ?: 0f, e2?.rawY ?: 0f)
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        /**
         * Returning true consumes the tap, so a drag and a tap on the small window never both
         * reach the views below.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            CustomLogUtil.d(TAG, "onSingleTapUp")
            changeScreenFromSmallToMain(smallView, mainView)
            return true
        }
    }

    /**
     * initBundle runs first and fails fast on missing arguments; initArgs needs the host activity,
     * which is attached by onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBundle()
        initArgs()
    }

    /**
     * displayName, clarity, the translation number and the channel name are read with !!, so they
     * must be present as non-null strings. makeCall always supplies them from non-null parameters.
     * The two PINs may be null.
     */
    private fun initBundle() {
        displayName = arguments?.getString("BUNDLE_DISPLAY_NAME")!!
        clarity = arguments?.getString("BUNDLE_CLARITY")!!
        callType = arguments?.getString("BUNDLE_CALLTYPE", "video")!!
        vmrMain = arguments?.getString("BUNDLE_VMR", "")!!
        pinMain = arguments?.getString("BUNDLE_PIN", null)

        vmrTranslate = arguments?.getString("BUNDLE_VMR_TRANSLATE")!!
        pinTranslate = arguments?.getString("BUNDLE_PIN_TRANSLATE", null)
        channelNameTranslate = arguments?.getString("BUNDLE_CHANNEL_NAME_TRANSLATE")!!
        // The mute flags default to false when absent, and they are passed to the engine config
        // and the microphone observer.
        muteCamera = arguments?.getBoolean("BUNDLE_MUTE_CAMERA", false) ?: false
        muteMicrophone = arguments?.getBoolean("BUNDLE_MUTE_MICROPHONE", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_video_translate, container, false)
        init(view)
        return view
    }

    /**
     * The speaker starts on unless the stored IS_MUTE_AUDIO preference is true.
     */
    private fun initArgs() {
        dialogManager = CustomDialogManager(_mActivity)
        isSpeakerOpen = !SharedData.readBoolean(_mActivity, ParamConfig.IS_MUTE_AUDIO)
    }

    /**
     * Shows the loading layout with the meeting number until handleEnterTranslate replaces it. A
     * tap on main_lay shows the control bar when it is hidden, which also starts the auto-hide
     * timer, and hides it when it is visible.
     */
    private fun initViews() {
        showInitialLoadingLayout()
        share_container.setInterceptTouchEvent(true)
        remote_screen_container.setInterceptTouchEvent(true)
        //点击显示控制栏
        main_lay.setOnClickListener {
            timeoutControlBar(control_bar_layout.visibility != View.VISIBLE)
        }
    }

    /**
     * Order is required: the engine must exist and have all three callbacks registered before
     * startCall, so that connect, PIN and failure events reach this fragment. The config chain is
     * also applied before dialling.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val userActions = UserActions()
        userActions.displayName = displayName
        userActions.version = "6.7.0"
        userActions.phone = LoginManager.getInstance().getLoginUserInfo()?.phone
        userActions.usrId = LoginManager.getInstance().getLoginUserInfo()?.usrOrgId
        ConferencePresenter.createConferenceEngine(_mActivity.applicationContext, false, false)
        ConferencePresenter.getInstance()?.setTranslateEngineCallBack(translateCallBack)
        ConferencePresenter.getInstance()?.setCallEngineCallBack(callEngineCallBack)
        ConferencePresenter.getInstance()?.setWBEngineCallBack(wbCallBack)
        // Example: channel "EN" with display name "Guest" gives "F-EN-Guest"; a null or empty name
        // gives "F-EN-default".
        val name = if (displayName.isNullOrEmpty()) {
            "F-${channelNameTranslate}-default"
        } else {
            "F-${channelNameTranslate}-${displayName}"
        }
        // Each config call is chained with ?., so a null presenter or a null return stops the rest
        // of the chain silently. A null clarity is sent as an empty string.
        ConferencePresenter.getInstance()?.configDisplayName(name)
                ?.configMuteCamera(muteCamera)
                ?.configMuteMicrophone(muteMicrophone)
                ?.configCustomerId("YOUR_CUSTOMER_ID")
                ?.configClarity(clarity ?: "", false)
                ?.configProductInfo("com.example.conference", Build.MODEL, "v6.7.0")
                ?.configBuiltInAudioProcess(true)
                ?.configMode(mode)
                ?.configDomain("api.conference.example")
                ?.configSystemIntegrationTesting("api-sit-env.conference.example" == "api.conference.example")
                ?.configStandbyIps(LoginManager.getInstance().getStandbyIps())
                ?.configBaseUserAction(userActions)
        // Turns the engine's audio-input callback on for this call; onDestroy turns it off again
        // before destroying the engine.
        ConferencePresenter.getInstance()?.setAudioInputCallBack(true)

        // This progress dialog stays up across both connection stages. handleEnterTranslate, a PIN
        // request, a share status change or a translation PIN failure closes it.
        MyUtil.getInstance().startProgressDialog(_mActivity, "")

        // Only the main conference is dialled here. The translation channel is started from
        // handleEnterMain once this call connects.
        ConferencePresenter.getInstance()?.startCall(vmrMain, callType, pinMain)
        initViews()
    }

    /**
     * OK from the PIN screen retries the main call with the entered PIN, which is null when no
     * data came back. Cancel leaves the call screen by popping this fragment. Other request codes
     * are ignored.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_PSWD -> {
                    //密码
                    MyUtil.getInstance().startProgressDialog(_mActivity, "")
                    val pin = data?.getString("pin", "")
                    ConferencePresenter.getInstance()?.retryCall(pin)
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Popping here skips hangupCall, so no hangup request is sent to the engine on this
            // path.
            when (requestCode) {
                REQUEST_CODE_PSWD -> {
                    pop()
                }
            }
        }
    }

    /**
     * Re-sizes the remote container to full screen while the whiteboard is in edit mode, and to
     * the 16:9 fit otherwise. It also moves the dragged small window back to its laid-out spot,
     * since its old offset may fall outside the rotated parent.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        ConferencePresenter.getInstance().run {
            adjustFullScreen(isWBInEditMode())
        }
        resetSmallScreen()
        BaseDialogObserver.getInstance().notifyScreenChange()
    }

    /**
     * Back is intercepted in every case, and only the dialog's OK button can end the call.
     */
    override fun onBackPressedSupport(): Boolean {
        showHangupDialog()
        return true
    }

    /**
     * Only onClickOk is overridden, so dismissing the dialog leaves the call running.
     */
    private fun showHangupDialog() {
        dialogManager?.show(null, getString(R.string.conf_end_meeting_tip), null, getString(R.string.conf_end_call),
                true, object : CustomDialogManager.SimpleCustomDialogListener() {
            override fun onClickOk() {
                super.onClickOk()
                hangupCall()
            }
        })
    }

    /**
     * The defaults give code 0, which shows no error toast. User hangups and every translation
     * failure come through here: the engine is asked to hang up, then the local teardown and pop
     * follow.
     */
    private fun hangupCall(code: Int = 0, reason: String? = null) {
        ConferencePresenter.getInstance()?.hangupCall()
        handleMainDisconnect(code, reason)
    }

    /**
     * Cancels any pending control-bar auto-hide so it cannot fire against destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timeoutUtil.removeMessageTimeout(null)
    }

    /**
     * The audio-input callback is turned off before the engine is destroyed. pop() in the
     * disconnect paths is what leads here.
     */
    override fun onDestroy() {
        super.onDestroy()
        ConferencePresenter.getInstance().setAudioInputCallBack(false)
        ConferencePresenter.destroyConferenceEngine()
    }

    /**
     * Events from the translation channel. Connect shows the call UI. Connect failure, disconnect
     * and a nonzero PIN code each hang up the whole call. The audio-input callback drives the
     * microphone level meter; the other events are ignored.
     */
    private val translateCallBack = object : ICallEngineCallBack {
        override fun onConnect() {
            CustomLogUtil.i(TAG, "translate onConnect")
            handleEnterTranslate()
        }

        override fun onConnectFailed(errorCode: Int, reason: String?) {
            CustomLogUtil.i(TAG, "translate onConnectFailed")
            handleTranslateConnectionFailed(errorCode, reason)
        }

        override fun onRequestPin(code: Int) {
            CustomLogUtil.i(TAG, "translate onRequestPin code = $code")
            handleTranslatePinRequest(code)
        }

        override fun onPartListChanged(action: ICallEngineCallBack.ACTION_PARTICIPANT?, bean: ParticipantBean?) {
        }

        override fun onPresentation(show: Boolean) {
        }

        override fun onCallTypeChanged(callType: String?) {
        }

        override fun onDisconnect(code: Int, reason: String?) {
            CustomLogUtil.i(TAG, "translate onDisconnect")
            handleTranslateDisconnect(code, reason)
        }

        override fun onBadNetwork() {
            ToastShowCentel.show(_mActivity, getString(R.string.media_percent_tip))
        }

        override fun onJoinMeeting() {
        }

        override fun onSubtitleMessage(message: String?) {
        }

        // Collects the resampled bytes of 10 callbacks. The 11th callback computes a level from
        // them, discards its own data and starts a new batch.
        private var bufferCount = 0
        private var bufferList: MutableList<Byte> = ArrayList()
        override fun onAudioInputDataCallBack(data: ByteArray?, sample: Int) {
            if (bufferCount++ < 10) {
                bufferList.addAll(ResampleUtils.reSample_mono_8(data, sample).toList())
            } else {
                // Level is 20·log10 of the mean squared byte sample. Example: a mean square of 100
                // gives 20 × 2 = 40. Pure silence gives log10(0), which is negative infinity and
                // converts to Int.MIN_VALUE; the floor below turns that into 3.
                val level = (20 * Math.log10((bufferList.map { it.toLong() * it }.sum() / bufferList.size).toDouble())).toInt()
                // The meter is drawn only while unmuted. While muted, both images keep level 1
                // from the observer. Before showControlBarLayout posts a value, the value is null
                // and nothing is drawn.
                if (microphoneStatus.value == 0) {
                    // The floor of 3 keeps live levels above 0 and 1, which the observer uses for
                    // the unmuted and muted images.
                    val value = if (level < 3) 3 else level
                    requireView().findViewById<ImageView>(R.id.mute_microphone_bar)?.apply {
                        setImageLevel(value)
                    }
                    requireView().findViewById<ImageView>(R.id.audioMuteBtn)?.apply {
                        setImageLevel(value)
                    }
                }
                bufferCount = 0
                bufferList.clear()
            }
        }

        override fun onAudioOutputDataCallBack(data: ByteArray?, sample: Int) {
        }

        override fun onBypassMessage(message: String?) {
        }

        override fun onConnectionStatsChanged(level: ConferenceStatusBean.CONFERENCE_STATUS_LEVEL?) {
        }

        override fun onConnectionStatsReady(statsJson: String?, statusBean: ConferenceStatusBean?) {
        }

        override fun showTips(type: String?) {
        }
    }

    /**
     * Events from the main conference. Connect starts the translation stage. Failure and
     * disconnect go straight to the local teardown without a hangup request. PIN requests open the
     * PIN screen, and presentation changes update the share layout.
     */
    private val callEngineCallBack = object : ICallEngineCallBack {
        override fun onConnect() {
            CustomLogUtil.i(TAG, "onConnect")
            handleEnterMain()
        }

        override fun onConnectFailed(errorCode: Int, reason: String?) {
            CustomLogUtil.i(TAG, "onConnectFailed errorCode = $errorCode, reason = $reason")
            handleMainConnectionFailed(errorCode, reason)
        }

        override fun onRequestPin(code: Int) {
            CustomLogUtil.i(TAG, "onRequestPin")
            handleMainPinRequest(code)
        }

        override fun onPartListChanged(action: ICallEngineCallBack.ACTION_PARTICIPANT?, bean: ParticipantBean?) {
            CustomLogUtil.i(TAG, "onPartListChanged action = $action, bean = $bean")
            CustomLogUtil.i(TAG, "onPartListChanged myParticipantUUid = ${ConferencePresenter.getInstance()?.getMyParticipantUUid()}")
        }

        override fun onPresentation(show: Boolean) {
            CustomLogUtil.i(TAG, "onPresentation show = $show")
            // A presentation is always treated as someone else's, so isMine is false here.
            handleShareStatus(false, show)
        }

        override fun onCallTypeChanged(callType: String?) {
            CustomLogUtil.i(TAG, "onCallTypeChanged")
        }

        override fun onDisconnect(code: Int, reason: String?) {
            CustomLogUtil.i(TAG, "onDisconnect code = $code, reason = $reason")
            handleMainDisconnect(code, reason)
        }

        override fun onBadNetwork() {
            ToastShowCentel.show(_mActivity, getString(R.string.media_percent_tip))
        }

        override fun onJoinMeeting() {
        }

        override fun onSubtitleMessage(message: String?) {
        }

        override fun onAudioInputDataCallBack(data: ByteArray?, sample: Int) {
        }

        override fun onAudioOutputDataCallBack(data: ByteArray?, sample: Int) {
        }

        override fun onBypassMessage(message: String?) {
        }

        override fun onConnectionStatsChanged(level: ConferenceStatusBean.CONFERENCE_STATUS_LEVEL?) {
        }

        override fun onConnectionStatsReady(statsJson: String?, statusBean: ConferenceStatusBean?) {
        }

        override fun showTips(type: String?) {
        }
    }

    /**
     * Whiteboard start and stop both go through handleShareStatus; the other events are only
     * logged or ignored.
     */
    private val wbCallBack = object : IWBEnginCallBack {
        override fun onStartWhiteboard(isMine: Boolean, status: String?, ownerName: String) {
            CustomLogUtil.i(TAG, "onStartWhiteboard isMine = $isMine, status = $status")
            handleShareStatus(isMine, true, ownerName)
        }

        override fun onStopWhiteboard() {
            CustomLogUtil.i(TAG, "onStopWhiteboard")
            handleShareStatus(isMine = false, start = false)
        }

        override fun onFailed() {
            CustomLogUtil.i(TAG, "onFailed")
        }

        override fun onEditToolShow(isShow: Boolean) {
            CustomLogUtil.i(TAG, "onEditToolShow isShow = $isShow")
        }

        override fun onShareUploadState(state: IWBEnginCallBack.SHARE_UPLOAD_STATE?, totalCount: Int, failedCount: Int, successIndex: Int) {

        }
    }

    //共享
    private fun handleShareStatus(isMine: Boolean, start: Boolean, ownerName: String = "") {
        // The share type is read from the engine at the time of the event. start=false hides the
        // share layout whatever the type.
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        updateShareLayout(start, ConferencePresenter.getInstance()?.getConferenceShareType())
    }

    //会议连接失败
    private fun handleMainConnectionFailed(errorCode: Int, reason: String?) {
        // A failed connection is handled like a disconnect: orientation, full screen and the
        // headset listener are restored, an error toast appears if the code is nonzero, and the
        // fragment is popped.
        handleMainDisconnect(errorCode, reason)
    }

    //会议连接失败
    private fun handleTranslateConnectionFailed(errorCode: Int, reason: String?) {
        // A failure on the translation channel ends the main call as well, through hangupCall.
        handleTranslateDisconnect(errorCode, reason)
    }

    //入会成功
    private fun handleEnterMain() {
        // Second stage of joining. The progress dialog from onActivityCreated stays open until the
        // translation channel connects.
        ConferencePresenter.getInstance()?.startTranslateChannel(vmrTranslate, pinTranslate)
    }

    //翻译入会成功
    private fun handleEnterTranslate() {
        // handleMainDisconnect undoes these steps. showMediaLayout builds the render views before
        // the control bar wires its buttons.
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        changeOrientationWhenEnter(true)
        requestFullScreen()
        listenHeadsetChanged(true)
        showMediaLayout()
        showControlBarLayout()
    }

    //密码处理
    private fun handleMainPinRequest(code: Int) {
        // The dialog is closed because the PIN screen replaces it; any code other than the three
        // handled below does nothing more.
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        CustomLogUtil.i(TAG, "code = $code")
        // PIN_BOTH and PIN_HOST_ONLY open the pin screen and record which bottom hint it shows.
        // PIN_ERROR reports a wrong password and reopens it with the previous hint. Any other code
        // only closes the progress dialog.
        when (code) {
            ConferenceErrorCode.PIN_BOTH -> {
                pinHostOnly = false
                loadPinFragment(pinHostOnly)
            }
            ConferenceErrorCode.PIN_HOST_ONLY -> {
                pinHostOnly = true
                loadPinFragment(pinHostOnly)
            }
            ConferenceErrorCode.PIN_ERROR -> {
                ToastShowCentel.show(_mActivity, getString(R.string.error_password))
                loadPinFragment(pinHostOnly)
            }
        }
    }

    //密码处理
    private fun handleTranslatePinRequest(code: Int) {
        // Code 0 is ignored. Any other code closes the dialog and hangs up the main call too, with
        // the code shown in the error toast.
        if (code != 0) {
            MyUtil.getInstance().stopProgressDialog(_mActivity)
            hangupCall(code, getString(R.string.translate_pin_error))
        }
    }

    //主会掉线、挂断
    private fun handleMainDisconnect(code: Int, reason: String?) {
        // This is also reached when the translation stage never ran, for example on a main connect
        // failure. In that case the headset receiver is still null, so the unregister call does
        // nothing.
        changeOrientationWhenEnter(false)
        resetFullScreen()
        listenHeadsetChanged(false)
        handleError(code, reason)
        // Popping removes the fragment, and that leads to onDestroy, where the engine is
        // destroyed.
        pop()
    }

    //翻译通道掉线、挂断
    private fun handleTranslateDisconnect(code: Int, reason: String?) {
        hangupCall(code, reason)
    }

    private fun handleError(code: Int, reason: String?) {
        // Code 0 is a normal end with no toast. Otherwise the toast shows the message for the code
        // followed by the code in brackets, such as "...[1001]".
        if (code != 0) {
            ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code) + "[" + code + "]")
        }
    }

    /**
     * Each listen=true creates and registers a new receiver, and listen=false unregisters only the
     * most recent one.
     */
    private fun listenHeadsetChanged(listen: Boolean) {
        if (listen) {
            // Headset or Bluetooth changes update the speaker icon and show a toast.
            headsetBroadcast = HeadsetBroadcastReceiver(object : HeadsetBroadcastReceiver.OnHeadsetStatusChangedListener {
                override fun onHeadsetStatusChanged(isSpeakerOn: Boolean, isHeadsetOn: Boolean, isBluetoothScoConnected: Boolean) {
                    updateAudioRoute(true, isSpeakerOn, isHeadsetOn, isBluetoothScoConnected)
                }
            })
            headsetBroadcast?.registerBroadcast(_mActivity)
        } else {
            headsetBroadcast?.unregisterBroadcast(_mActivity)
        }
    }

    //密码
    private fun loadPinFragment(showPsdTipBottomTv: Boolean) {
        // The PIN screen gets the main conference number, showPsd=true and the hint flag. Its
        // result returns to onFragmentResult under REQUEST_CODE_PSWD.
        val args = Bundle()
        args.putString("conference", vmrMain)
        args.putBoolean("showPsd", true)
        args.putBoolean("showPsdTipBottomTv", showPsdTipBottomTv)
        startForResult(PasAndConnectFragment.newInstance(args), REQUEST_CODE_PSWD)
    }

    /**
     * Nothing happens in a "control" call, or when asked to show a share whose type is unknown.
     * Both branches call showMediaLayout, which clears and rebuilds every container, so any
     * earlier swap between the small and main windows is undone.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun updateShareLayout(show: Boolean, shareType: CallEnums.ConferenceShareType?) {
        if (callType == "control") return
        if (show && shareType == null) return
        //重置会议画面层级
        remote_screen_container.restoreZIndex()
        // Screen share uses screen_container, and any other share type is shown as a whiteboard.
        // The share content is then swapped into the main container, so the remote video moves
        // into the small draggable window.
        remote_screen_container.setInterceptTouchEvent(true)
        if (show) {
            //显示共享布局
            showMediaLayout()
            when (shareType) {
                //共享桌面
                CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_SCREEN_SHARE -> {
                    screen_container.visibility = View.VISIBLE
                    whiteboard_container.visibility = View.GONE
                    // A new detector is built on each share start, and the listener returns the
                    // detector's result so drags and taps on the small window are consumed.
                    val shareGestureDetector = GestureDetector(_mActivity, VideoGestureListener(share_container, screen_container, remote_screen_container))
                    share_container.setOnTouchListener { _, event ->
                        shareGestureDetector.onTouchEvent(event)
                    }
                    // After showMediaLayout, screen_container holds the content renderer and
                    // remote_screen_container holds the remote renderer, so this swap puts the
                    // share large and the remote video small.
                    changeScreenFromSmallToMain(screen_container, remote_screen_container)
                }
                //共享白板
                else -> {
                    screen_container.visibility = View.GONE
                    whiteboard_container.visibility = View.VISIBLE
                    val shareGestureDetector = GestureDetector(_mActivity, VideoGestureListener(share_container, whiteboard_container, remote_screen_container))
                    share_container.setOnTouchListener { _, event ->
                        shareGestureDetector.onTouchEvent(event)
                    }
                    changeScreenFromSmallToMain(whiteboard_container, remote_screen_container)
                }
            }
            share_container.visibility = View.VISIBLE
        } else {
            //隐藏共享布局
            showMediaLayout()
            // Removing the listener stops the hidden share window from reacting to drags or taps.
            share_container.setOnTouchListener(null)
            share_container.visibility = View.GONE
        }
    }

    //把小窗口中的画面换到主窗口
    private fun changeScreenFromSmallToMain(fromSmall: ViewGroup, toMain: ViewGroup) {
        // When both containers have a first child, the children swap places and their tags swap
        // with them, so each tag stays with its content. The surface that lands in the small
        // window is set as a media overlay so it draws above the main surface.
        if (fromSmall == toMain) return
        val smallChild = fromSmall.getChildAt(0)
        val mainChild = toMain.getChildAt(0)
        if (smallChild != null && mainChild != null) {
            val tag = fromSmall.tag
            fromSmall.tag = toMain.tag
            toMain.tag = tag
            fromSmall.removeViewAt(0)
            toMain.removeViewAt(0)
            fromSmall.addView(mainChild, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            toMain.addView(smallChild, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            if (mainChild is SurfaceView) {
                mainChild.setZOrderMediaOverlay(true)
            }
            if (smallChild is SurfaceView) {
                smallChild.setZOrderMediaOverlay(false)
            }
        } else if (smallChild != null) {
            fromSmall.removeViewAt(0)
            toMain.addView(smallChild, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            if (smallChild is SurfaceView) {
                smallChild.setZOrderMediaOverlay(true)
            }
        }
    }


    /**
     * Runs once, after the translation channel connects. The first speaker icon comes from the
     * current audio routing, with no toast.
     */
    private fun showControlBarLayout() {
        timeoutControlBar(true)
        conf_num.text = getString(R.string.translate_channel2, channelNameTranslate)
        updateAudioRoute(false, AudioSourceUtil.chooseAudioType(_mActivity) == AudioSourceUtil.AudioType.SPEAKER, AudioSourceUtil.isWiredHeadsetOn(_mActivity), AudioSourceUtil.isBluetoothA2dpOn(_mActivity))
        // The speaker button switches between speaker and earpiece and shows the new icon with a
        // toast. While a headset is in, updateAudioRoute makes the button non-clickable.
        requireView().findViewById<ImageView>(R.id.speakerBtn).setOnClickListener {
            isSpeakerOpen = !isSpeakerOpen
            if (isSpeakerOpen) {
                AudioSourceUtil.connectSpeaker(_mActivity)
                updateAudioRoute(true,true, false, false)
            } else {
                AudioSourceUtil.connectEarpiece(_mActivity)
                updateAudioRoute(true,false, false, false)
            }
        }
        // This button does not mute video; it opens the end-call dialog.
        videoMuteBtn.setOnClickListener {
            showHangupDialog()
        }
        // Both microphone buttons flip the same flag. postValue delivers the change to the
        // observer on the main thread.
        audioMuteBtn.setOnClickListener {
            muteMicrophone = !muteMicrophone
            if (muteMicrophone) {
                microphoneStatus.postValue(1)
            } else {
                microphoneStatus.postValue(0)
            }
        }
        mute_microphone_bar.setOnClickListener {
            muteMicrophone = !muteMicrophone
            if (muteMicrophone) {
                microphoneStatus.postValue(1)
            } else {
                microphoneStatus.postValue(0)
            }
        }
        // The observer is tied to this fragment's lifecycle. Both states forward the flag to the
        // engine and set image level 0 (unmuted) or 1 (muted) on both microphone images, which the
        // level meter then raises to 3 or more while unmuted.
        microphoneStatus.observe(this, Observer {
            when (it) {
                0 -> {
                    ConferencePresenter.getInstance()?.muteMicrophone(muteMicrophone)
                    audioMuteBtn.setImageLevel(it)
                    mute_microphone_bar.setImageLevel(it)
                }
                1 -> {
                    ConferencePresenter.getInstance()?.muteMicrophone(muteMicrophone)
                    audioMuteBtn.setImageLevel(it)
                    mute_microphone_bar.setImageLevel(it)
                }
            }
        })
        // The first post makes the engine and both icons match the mute flag from the arguments.
        microphoneStatus.postValue(if (muteMicrophone) 1 else 0)
    }

    /**
     * Showing the bar starts a 5000 ms timer that hides it again. The floating microphone bar
     * fades out and slides 102dp down while the control bar is visible, and fades back in when the
     * bar hides.
     */
    private fun timeoutControlBar(show: Boolean) {
        if (show) {
            timeoutUtil.sendMessageTimeout(5000, object : TimeoutUtil.OnTimeoutListener {
                override fun onTimeout() {
                    timeoutControlBar(false)
                }
            })
            control_bar_layout.visibility = View.VISIBLE
            mute_microphone_bar.apply {
                alpha = 1f
                translationY = MyUtil.getInstance().dip2px(_mActivity, 0f).toFloat()
                animate().alpha(0f).translationY(MyUtil.getInstance().dip2px(_mActivity, 102f).toFloat()).setDuration(300).start()
            }
        } else {
            // The timer is cancelled when hiding, so a manual hide is not followed later by a
            // second timed hide.
            timeoutUtil.removeMessageTimeout(null)
            control_bar_layout.visibility = View.GONE
            mute_microphone_bar.apply {
                alpha = 0f
                translationY = MyUtil.getInstance().dip2px(_mActivity, 102f).toFloat()
                animate().alpha(1f).translationY(MyUtil.getInstance().dip2px(_mActivity, 0f).toFloat()).setDuration(300).start()
            }
        }
    }

    /**
     * A wired headset or Bluetooth takes priority: the headset icon is shown, the button is
     * disabled and no toast appears. Otherwise the speaker icon shows the on or off state, with a
     * toast only when showToast is true.
     */
    private fun updateAudioRoute(showToast: Boolean, isSpeakerOn: Boolean, isHeadsetOn: Boolean, isBluetoothScoConnected: Boolean) {
        if (isBluetoothScoConnected || isHeadsetOn) {
            speakerBtn.setImageResource(R.mipmap.headset_in)
            speakerBtn.isClickable = false
        } else {
            if (isSpeakerOn) {
                speakerBtn.setImageResource(R.mipmap.speaker_open)
                if (showToast) ToastShowCentel.show(context, getString(R.string.speaker_open_tip))
            } else {
                speakerBtn.setImageResource(R.mipmap.speaker_off)
                if (showToast) ToastShowCentel.show(context, getString(R.string.speaker_close_tip))
            }
            speakerBtn.isClickable = true
        }
    }

    /**
     * The three containers are emptied so that showMediaLayout can add fresh renderers without
     * leaving earlier ones behind.
     */
    private fun resetVideoShareContainer() {
        screen_container.removeAllViews()
        whiteboard_container.removeAllViews()
        remote_screen_container.removeAllViews()
    }

    //进入
    private fun showMediaLayout() {
        // Hides the media and loading layouts, rebuilds all containers with new renderers, then
        // shows the media layout with the share window hidden. updateShareLayout makes the share
        // window visible afterwards when a share is active.
        video_audio_layout.visibility = View.GONE
        loading_layout.visibility = View.GONE
        resetVideoShareContainer()
        showInitialVideoLayout()
        showInitialShare()
        video_audio_layout.visibility = View.VISIBLE
        share_container.visibility = View.GONE
        remote_screen_container.visibility = View.VISIBLE
    }

    //切换全屏
    private fun adjustFullScreen(full: Boolean = false) {
        // Full mode uses the whole screen size. Otherwise the size comes from ScreenUtil's 16:9
        // fit for the current orientation. Only the remote container is resized.
        val realSize: IntArray
        if (full) {
            realSize = intArrayOf(ScreenUtil.getScreenWidth(_mActivity), ScreenUtil.getScreenHeight(_mActivity))
            CustomLogUtil.d(TAG, "window = [${realSize[0]}, ${realSize[1]}]")
            val params = remote_screen_container.layoutParams
            params.width = realSize[0]
            params.height = realSize[1]
            remote_screen_container.layoutParams = params
        } else {
            realSize = ScreenUtil.get16x9ScreenSize(_mActivity, _mActivity.resources.configuration.orientation, true)
            CustomLogUtil.d(TAG, "realSize = [${realSize[0]}, ${realSize[1]}]")
            val params = remote_screen_container.layoutParams
            params.width = realSize[0]
            params.height = realSize[1]
            remote_screen_container.layoutParams = params
        }
    }

    /**
     * Drops any drag offset so the small window returns to its laid-out position.
     */
    private fun resetSmallScreen() {
        share_container.translationX = 0f
        share_container.translationY = 0f
    }

    //主会议View
    private fun showInitialVideoLayout() {
        //调整布局模式
        adjustFullScreen()
        // The remote renderer is not a media overlay, so surfaces in the small window can draw on
        // top of it.
        val remoteRender = ConferencePresenter.getInstance()?.createRemoteRenderer()
        remoteRender?.setZOrderMediaOverlay(false)
        remote_screen_container.addView(remoteRender, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        remote_screen_container.visibility = View.VISIBLE
    }

    //演示和白板
    private fun showInitialShare() {
        // The content renderer always goes into screen_container, and it becomes visible only when
        // a screen share starts.
        val contentRender = ConferencePresenter.getInstance()?.createContentRenderer()
        screen_container.addView(contentRender, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val whiteboardView = ConferencePresenter.getInstance()?.getWhiteboard()
        // Null while the whiteboard feature is off, as this fragment creates the engine.
        if (whiteboardView != null) {
            whiteboard_container.addView(whiteboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    //会议呼叫、翻译渠道
    private fun showInitialLoadingLayout() {
        // Shows the main conference number while both connection stages are in progress.
        loading_layout.visibility = View.VISIBLE
        video_audio_layout.visibility = View.GONE
        conf_tv_con.text = vmrMain
    }
}
