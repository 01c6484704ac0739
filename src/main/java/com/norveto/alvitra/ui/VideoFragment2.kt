/*
 * Runs one conference call screen on top of the ConferencePresenter singleton. onCreate reads the
 * launch bundle written by makeCall. onActivityCreated creates the engine, registers the call,
 * control, whiteboard and translation callbacks, and only then starts the call; onDestroyView
 * unregisters them and onDestroy destroys the engine. Engine events flow into the handle methods,
 * which update the toolbar (ControlView), the control panel (ConferenceControlView) or the left
 * slide-in container, while toolbar and panel clicks flow the other way through the handleToolbar
 * methods into presenter calls. Fields such as callType, isShowLeft, microphoneStatus and the two
 * image lists are shared by both directions, and most methods reach views through view!!, so they
 * must run only while the fragment has a view.
 */
package com.norveto.alvitra.ui

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.PictureInPictureParams
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvitra.callcenter.common.CallEnums
import com.alvitra.callcenter.conference.ConferenceErrorCode
import com.alvitra.callcenter.entity.ConferenceStatusBean
import com.alvitra.callcenter.entity.LiveStreamBean
import com.alvitra.callcenter.entity.MessageBean
import com.alvitra.callcenter.entity.ParticipantBean
import com.alvitra.callcenter.entity.TranslateBean
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.alvitra.callcenter.utils.ErrorcodeUtils
import com.alvitra.callcenter.viewinterface.ICallEngineCallBack
import com.alvitra.callcenter.viewinterface.IControlEngineCallBack
import com.alvitra.callcenter.viewinterface.IWBEnginCallBack
import com.alvitra.skeleton.beans.UserActions
import com.alvitra.skeleton.broadcast.HeadsetBroadcastReceiver
import com.alvitra.skeleton.common.GlideApp
import com.alvitra.skeleton.util.AudioSourceUtil
import com.alvitra.skeleton.util.CustomLogUtil
import com.alvitra.skeleton.util.OrientationDetector
import com.alvitra.skeleton.util.TimeTickerUtil
import com.alvitra.skeleton.util.TimeoutUtil
import com.alvitra.skeleton.view.MyPopWindowView
import com.alvitra.skeleton.view.NonScrollViewPager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.norveto.alvitra.Bean.MainScreenLayoutBean
import com.norveto.alvitra.Bean.PollingParticipant
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MeetingSurfaceAdapter
import com.norveto.alvitra.adapter.ParticipantsAdapter
import com.norveto.alvitra.adapter.ShareImageAdapter
import com.norveto.alvitra.base.BaseFragment
import com.norveto.alvitra.config.ParamConfig
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils
import com.norveto.alvitra.listener.ConferenceControlClickListener
import com.norveto.alvitra.listener.ControlViewClickListener
import com.norveto.alvitra.listener.OnVideoLeftContainerListener
import com.norveto.alvitra.managers.LoginManager
import com.norveto.alvitra.util.BaseDialogObserver
import com.norveto.alvitra.util.CallLogUtil
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.util.ShareUtil
import com.norveto.alvitra.util.SharedData
import com.norveto.alvitra.view.AddMemeberDialog
import com.norveto.alvitra.view.ConfControlLiveView
import com.norveto.alvitra.view.ConfControlSetLayoutView
import com.norveto.alvitra.view.ConfParticipantView
import com.norveto.alvitra.view.ConferenceControlView
import com.norveto.alvitra.view.ConferenceShareDialog
import com.norveto.alvitra.view.ControlView
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.HandUpToast
import com.norveto.alvitra.view.IMView
import com.norveto.alvitra.view.InfosPop
import com.norveto.alvitra.view.NameInputDialog
import com.norveto.alvitra.view.ShareImageDividerItemDecoration
import com.norveto.alvitra.view.ToastShowCentel
import com.norveto.alvitra.view.TranslateChannelView
import com.norveto.alvitra.view.TranslationVolumeBar
import com.norveto.alvitra.view.ZoomView
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportActivity

/**
 * Conference screen that turns conference callbacks and toolbar actions into view updates. The
 * callType value "control" selects the control_layout panel. Other values use the control toolbar.
 *
 * Video conference fragment: it opens the participant lists, the
 * toolbar actions (nickname, lock, mute, record, live, invite, layout, hands up,
 * share) and their dialogs.
 */
class VideoFragment2 : BaseFragment() {

    /**
     * Log tag used by every CustomLogUtil call in this class, so filtering by the class name
     * collects all of this screen's call events.
     */
    val TAG = VideoFragment2::class.java.getSimpleName()
    /**
     * Null until the first handleMainConnectionSuccess, which creates it; later calls, for example
     * after a call-type switch, reuse it and only update its call type, so every other use goes
     * through ?. to cover the time before the connection.
     */
    var meetingSurfaceAdapter: MeetingSurfaceAdapter? = null
    /**
     * Holds whichever layout picker was opened last by handleToolbarLayoutChange or
     * handleToolbarMainLayout; each open replaces the reference, and handleLayoutChanged,
     * handleRoleChanged and onDestroy act only on the one held at that moment.
     */
    private var layoutChangeView: ConfControlSetLayoutView?=null
    /**
     * Participant dialog for the control panel; handleToolbarControlParticipantList dismisses the
     * previous one before building a new one, and handleParticipantsChanged refreshes it only
     * while it is showing.
     */
    private var dialogParti:ConfParticipantView?=null
    /**
     * Waiting-room counterpart of dialogParti with the same replace-on-open rule; it is dismissed
     * on disconnect but, unlike dialogParti, never receives hand-up updates.
     */
    private var dialogWait:ConfParticipantView?=null
    /**
     * The more-actions popup; almost every toolbar handler dismisses it first, and hiding the
     * control bar or rotating the screen dismisses it too, so it does not stay open over a changed
     * toolbar.
     */
    private var morePopWindowView: MyPopWindowView?=null
    /**
     * Floating chat overlay created lazily by the first incoming message, with the displayName
     * current at that time; handleMainDisconnect clears it so a later message builds a fresh one.
     */
    private var imView: IMView? = null
    /**
     * handleStats forwards connection statistics only while this is non-null; no other method in
     * this class reads it.
     */
    var infosPop: InfosPop? = null
    private var conferenceShareDialog: ConferenceShareDialog?=null
    /**
     * Remembers whether the last PIN prompt was for the host only, so a PIN_ERROR retry reopens
     * the PIN page with the same bottom hint as before.
     */
    private var pinHostOnly=false
    /**
     * Set from BUNDLE_SECRET; when true the title shows the privacy string instead of vmr, and
     * neither the start nor the end of the call is written to call history.
     */
    private var isSecret = false
    /**
     * True only between the end of the slide-in animation and the end of the slide-out animation.
     * During either animation it still holds the old value, which back handling, orientation
     * changes and the chat overlay all read.
     */
    private var isShowLeft = false

    /**
     * Weak so the participant list can be collected once it leaves the container; lock, mute,
     * hand-up and participant updates go through get() and are silently skipped after it has been
     * collected.
     */
    private var partFragmentWR: WeakReference<ParticipantsFragment>? = null

    /**
     * One listener is shared by the ParticipantsFragment and both ConfParticipantView dialogs, so
     * a per-participant action behaves the same whichever list it came from.
     */
    private val participantListener = object: ParticipantsAdapter.OnParticipantListener {
        // Admits the participant with this uuid through unLockSpecialGuest, without any
        // confirmation.
        override fun acceptParticipant(uuid: String?) {
            //允许与会组席入会
            ConferencePresenter.getInstance().unLockSpecialGuest(uuid)
        }

        // Opens the nickname dialog prefilled with the current overlay text; the dialog's listener
        // is built with the uuid, which is all that ties the entered text to this participant.
        override fun changeParticipantOverlayText(uuid: String?, oldOverlayText: String?) {
            NameInputDialog.showNicknameDialog(
                context,
                oldOverlayText,
                OverlayTextDialogListener(uuid)
            )
        }

        // Mutes or unmutes one participant directly through the presenter; unlike disconnecting,
        // it asks for no confirmation.
        override fun muteParticipant(uuid: String?, mute: Boolean) {
            CustomLogUtil.i(TAG, "muteParticipant mute = $mute")
            ConferencePresenter.getInstance().muteSpecialGuest(uuid, mute)
        }

        // Disconnecting needs confirmation: the dialog message is built from the participant name,
        // and the uuid goes only to the DisconnectParticipantListener attached to that dialog, so
        // nothing is sent to the engine from here.
        override fun disconnectParticipant(uuid: String?, name: String?) {
            val message = _mActivity.getString(R.string.dis_partis_msg, name)
            dialogManager?.show(getString(R.string.tip), message, null, true, true, null, null, true, DisconnectParticipantListener(uuid))
        }

        // Rejects a participant with disconnectSpecialMember and, unlike disconnectParticipant,
        // without a confirmation dialog.
        override fun denyParticipant(uuid: String?) {
            ConferencePresenter.getInstance().disconnectSpecialMember(uuid)
        }
    }

    /**
     * Drives the auto-hide of the control bar: showControlMicrophoneBar(true) arms a 5000 ms
     * timeout that hides the bar again, and any hide cancels the pending timeout. onDestroyView
     * clears it so no timeout fires after the view is gone.
     */
    private val timeoutUtil = TimeoutUtil()
    /**
     * Within this class it is only touched by onDestroyView, which clears any pending timeout
     * together with timeoutUtil.
     */
    private val timeoutUtilTranslate = TimeoutUtil()
    /**
     * Compared against "video", "audio" and "control" throughout: "control" switches to the
     * control panel and skips orientation, full screen, headset and picture-in-picture handling,
     * and only "video" allows paging to the share page. Read from BUNDLE_CALLTYPE and replaced by
     * handleCallTypeChanged.
     */
    private var callType: String = "video"
    /**
     * Created by initImageShareList, which runs only outside control mode, so in control mode
     * every use of it is a no-op through ?..
     */
    private var shareImageAdapter: ShareImageAdapter?=null
    /**
     * Indexed by page number in the upload-success callback; an entry is copied to the uploaded
     * list only when the index lies inside this list and the list has more than one entry.
     */
    private var imageShareList = ArrayList<ImageItem>()
    /**
     * Images the user picked for sharing. The same list object is handed to ShareImageAdapter, so
     * clearing or filling it here changes what the thumbnail strip shows after notifyData.
     */
    private var imageShareUploadedList = ArrayList<ImageItem>()
    /**
     * Starts from BUNDLE_MUTE_CAMERA and follows the toolbar video toggle; it decides whether the
     * switch-camera button is enabled when page 1 is selected or the toolbar is rebuilt.
     */
    private var muteCamera: Boolean = false

    /**
     * Callback for the translation channel connection; only PIN requests, bad network, connect,
     * connect failure and disconnect have any effect, and all other events are ignored.
     */
    private val translateCallBack = object : ICallEngineCallBack {
        override fun onSubtitleMessage(message: String?) {
        }

        override fun onBadNetwork() {
            ToastShowCentel.show(_mActivity, getString(R.string.not_net))
        }

        override fun onAudioInputDataCallBack(data: ByteArray?, sample: Int) {

        }

        // A code of 0 is taken as success by handleTranslatePinRequest; no PIN page is ever opened
        // for translation.
        override fun onRequestPin(code: Int) {
            handleTranslatePinRequest(code)
        }

        override fun onAudioOutputDataCallBack(data: ByteArray?, sample: Int) {

        }

        override fun onJoinMeeting() {
        }

        override fun onCallTypeChanged(callType: String?) {
        }

        override fun onConnectionStatsReady(statsJson: String?, statusBean: ConferenceStatusBean?) {
        }

        override fun showTips(type: String?) {
        }

        override fun onConnectionStatsChanged(level: ConferenceStatusBean.CONFERENCE_STATUS_LEVEL?) {
        }

        override fun onPartListChanged(action: ICallEngineCallBack.ACTION_PARTICIPANT?, bean1: ParticipantBean?) {
        }

        override fun onPresentation(show: Boolean) {
        }


        override fun onConnect() {
            CustomLogUtil.i(TAG,"translate onConnect")
            handleTranslateConnectionSuccess()
        }

        override fun onConnectFailed(errorCode: Int, reason: String?) {
            CustomLogUtil.i(TAG,"translate onConnectFailed")
            handleTranslateConnectionFailed(errorCode,reason)
        }

        override fun onBypassMessage(message: String?) {

        }

        override fun onDisconnect(code: Int, reason: String?) {
            CustomLogUtil.i(TAG,"translate onDisconnect")
            handleTranslateDisconnect(code,reason)
        }
    }
    /**
     * False until the main call connects; before that onBackPressedSupport returns false, so the
     * back press is left to the default handling instead of opening a hang-up dialog.
     */
    private var canPressBack: Boolean = false
    /**
     * Starts from BUNDLE_DISPLAY_NAME and is overwritten whenever the local participant's overlay
     * text changes; it names the user in the engine config and in a newly created IMView.
     */
    private var displayName: String = ""
    /**
     * Passed unchanged to configMode when the engine is configured; nothing in this class changes
     * it.
     */
    private var mode: Int = 2
    /**
     * Filled from BUNDLE_CLARITY, which makeCall writes from its bandwidth argument, and passed to
     * configClarity.
     */
    private var clarity: String = ""
    /**
     * Set once, on the first successful connection of a non-secret call; the null check keeps
     * reconnects and call-type switches from writing a second call-history start.
     */
    private var conferenceStartTime: Date ?= null
    var showTranslateDialog: Boolean =true
    /**
     * Headset receiver held between listenHeadsetChanged(true) and listenHeadsetChanged(false);
     * null while no receiver is registered.
     */
    private var headsetBroadcast: HeadsetBroadcastReceiver?=null
    /**
     * Weak reference to the open chat fragment, so incoming messages can be appended to it while
     * it lives without keeping it alive after it closes.
     */
    private var imFragmentWR: WeakReference<InConferenceIMFragment>? = null
    /**
     * Initial microphone mute from BUNDLE_MUTE_MICROPHONE; it is only used to configure the engine
     * before the call starts.
     */
    private var muteMicrophone: Boolean = false
    /**
     * Speaker on unless the stored IS_MUTE_AUDIO preference is true; the speaker button toggles
     * it, and showTitleBar uses it to pick the initial audio route.
     */
    private var isSpeakerOpen = true
    /**
     * Conference number: target of startCall, title text, and the key for share-info and
     * translation-channel requests.
     */
    var vmr = ""
    /**
     * Microphone state for the toolbar: 0 open, 1 muted by the user, 2 muted by the host, as
     * posted by handleToolbarMicrophoneStatusChanged. postValue delivers later on the main thread,
     * so the observer in showToolBar and the mic button see a value only after delivery.
     */
    var microphoneStatus = MutableLiveData<Int>()
    /**
     * When false, taps on the video surface no longer toggle the control bar.
     */
    var isCanShowToolBar:Boolean = true
    /**
     * Currently joined translation channel. Connection failure and disconnect reset it to null,
     * and loadTranslateFragment looks it up with indexOf to preselect it, getting -1 when it is
     * null or not in the list.
     */
    var translateItem: TranslateBean?=null
    private var translateFragmentWR: WeakReference<TranslationListFragment>? =null

    /**
     * Whether the current whiteboard session belongs to this user, as last reported by
     * onStartWhiteboard; initImageShareList reads it to decide whether the thumbnail strip starts
     * visible.
     */
    private var mIsMine = false
    /**
     * Created in onCreate by initArgs, before any view callback can use it; every dialog of this
     * screen goes through it, and onDestroy dismisses it.
     */
    internal var dialogManager: CustomDialogManager?=null
    /**
     * Optional conference PIN from BUNDLE_PIN, passed to startCall; a later PIN retry uses the
     * value returned by the PIN page instead.
     */
    private var pin:String?=null

    //******************直播********************///
    private var liveTimeTickerUtil: TimeTickerUtil? = null
    /**
     * Record and live tickers run only in control mode while recording or streaming; each start
     * stops the previous ticker and replaces it, and onDestroyView stops both.
     */
    private var recordTimeTickerUtil: TimeTickerUtil? = null
    /**
     * Kept so onDestroy can dismiss it; each add-member click builds a new dialog.
     */
    private var addMemeberDialog: AddMemeberDialog?=null

    /**
     * Rebuilt in each onResume when system auto-rotate is off, and disabled on pause and on any
     * configuration change.
     */
    private var orientationDetector: OrientationDetector?=null
    /**
     * Id returned by the saveCallHistory call made on the first connection and passed back to the
     * call made on disconnect, so both calls name the same record.
     */
    private var callHistoryId: Long = 0

    /**
     * Built with this fragment and registered as the main call callback in onActivityCreated;
     * onDestroyView unregisters it.
     */
    private val callEngineCallBack = CallEngineCallBack(this)
    /**
     * Control events: each override logs and hands its data to one handle method; only onLiveStart
     * adds logic of its own.
     */
    private val controlEngineCallBack = object : IControlEngineCallBack {

        override fun onConferenceStarted(started: Boolean) {
            CustomLogUtil.i(TAG, "onConferenceStarted started = $started")
            handleConferenceStarted(started)
        }

        override fun onRecordStart(startTime: Long?) {
            CustomLogUtil.i(TAG, "onRecordStart startTime = $startTime")
            // A record start with a null startTime still counts as started outside control mode,
            // but in control mode handleRecordLiveResult then takes its stop branch.
            handleRecordLiveResult(true, TYPE_OF_RECORD, startTime)
        }

        override fun onRecordStop() {
            CustomLogUtil.i(TAG, "onRecordStop")
            handleRecordLiveResult(false, TYPE_OF_RECORD)
        }

        override fun onRecordCtrlFail(reason: String?, errorCode: Int) {
            CustomLogUtil.w(TAG, "onRecordCtrlFail reason = $reason, code = $errorCode")
            handleRecordLiveCtrlFail(TYPE_OF_RECORD, errorCode, reason)
        }

        override fun onRequestLiveList(liveBeans: java.util.ArrayList<LiveStreamBean>) {
            CustomLogUtil.i(TAG, "onRequestLiveList reason = $liveBeans")
            handleLiveListResult(liveBeans)
        }

        override fun onLiveStart(
            code: Long?,
            startTime: Long?,
            endTime: Long?,
            bookId: String?,
            liveId: String?
        ) {
            CustomLogUtil.i(
                TAG,
                "onLiveStart startTime = $startTime, endTime = $endTime, bookId =  $bookId, liveId = $liveId"
            )
            // A code of 93 shows the matching ErrorcodeUtils message as a toast, yet the live
            // stream is still treated as started below.
            if (code != null&&code==93L) {
                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity,code.toInt()))
            }
            handleRecordLiveResult(true, TYPE_OF_LIVE, startTime)
        }

        override fun onLiveStop() {
            CustomLogUtil.i(TAG, "onLiveStop")
            handleRecordLiveResult(false, TYPE_OF_LIVE)
        }

        // list goes to the open participant lists, and each entry of newHandsUpList gets its own
        // HandUpToast.
        override fun onHandsUpList(list: MutableList<String>?, newHandsUpList: MutableList<ParticipantBean>?) {
            CustomLogUtil.i(TAG, "onHandsUpList list = $list")
            handleHandsUpList(list, newHandsUpList)
        }

        override fun onLiveCtrlFail(reason: String?, errorCode: Int) {
            CustomLogUtil.w(TAG, "onLiveCtrlFail reason = $reason, code = $errorCode")
            handleRecordLiveCtrlFail(TYPE_OF_LIVE, errorCode, reason)
        }

        // The send status of chat messages is only logged; no retry or UI update follows a
        // failure.
        override fun onMessageSendStatus(uuid: String?, isOk: Boolean) {
            CustomLogUtil.i(TAG, "onMessageSendStatus uuid = $uuid, isOk = $isOk")
        }

        override fun onConferenceLock(isLock: Boolean) {
            CustomLogUtil.i(TAG, "onConferenceLock isLock = $isLock")
            handleConferenceLocked(isLock)
        }

        // usersArray is not used; only the layout string reaches the picker and the control panel.
        override fun onConferenceLayout(usersArray: MutableList<String>?, layout: String) {
            CustomLogUtil.i(TAG, "onConferenceLayout layout = $layout")
            handleLayoutChanged(layout)
        }

        override fun onConferenceRoleChange(role: String?) {
            CustomLogUtil.i(TAG, "onConferenceRoleChange reason = $role")
            handleRoleChanged(role)
        }

        override fun onMessageReceive(messageBean: MessageBean) {
            CustomLogUtil.i(TAG, "onMessageReceive messageBean = $messageBean")
            handleIMMessageList(messageBean)
        }

        override fun onConferenceAllGuestsMute(isMute: Boolean) {
            CustomLogUtil.i(TAG, "onConferenceAllGuestsMute isMute = $isMute")
            handleAllGuestMuted(isMute)
        }

        // method and resp are only logged; the toast shown is chosen by errorCode alone.
        override fun onConferenceControlFailed(method: String?, errorCode: Long, resp: String?) {
            CustomLogUtil.i(
                TAG,
                "onConferenceControlFailed method = $method, errorCode = $errorCode, msg = $resp"
            )
            handleConferenceControlFailed(method, errorCode, resp)
        }
    }

    /**
     * Whiteboard and image-share events: upload progress, session start and stop, and edit-tool
     * visibility are routed to the share handlers.
     */
    private val wbCallBack: IWBEnginCallBack = object : IWBEnginCallBack {
        override fun onShareUploadState(
            state: IWBEnginCallBack.SHARE_UPLOAD_STATE?,
            totalCount: Int,
            failedCount: Int,
            successIndex: Int
        ) {
            CustomLogUtil.i(
                TAG,
                "onShareUploadState state = $state, totalCount = $totalCount, failedCount = $failedCount, successIndex = $successIndex"
            )
            handleShareUploadStateChanged(state, totalCount, failedCount, successIndex)
        }

        // mIsMine is stored before handleShareStatus, so a later initImageShareList sees who owns
        // the session now running.
        override fun onStartWhiteboard(isMine: Boolean, status: String?, ownerName: String) {
            CustomLogUtil.i(TAG, "onStartWhiteboard isMine = $isMine, status = $status")
            mIsMine = isMine
            handleShareStatus(isMine, true, ownerName)
        }

        override fun onStopWhiteboard() {
            CustomLogUtil.i(TAG, "onStopWhiteboard")
            handleShareStatus(false, false)
        }

        // Failures are only logged; the share state and the toolbar stay as they were.
        override fun onFailed() {
            CustomLogUtil.w(TAG, "onFailed")
        }

        // While the pen tools are shown, the pager is locked so strokes do not flip pages, and the
        // mic button and control bar are hidden. Closing the tools unlocks paging, which only
        // takes effect in video calls, and shows the mic button, but leaves the control bar hidden
        // until the next tap.
        override fun onEditToolShow(isShow: Boolean) {
            CustomLogUtil.i(TAG, "onEditToolShow isShow = $isShow")
            meetingSurfaceAdapter?.updateWhiteBoardEditStatus(isShow)
            if (isShow) {
                //开启画笔不能滚动
                setIsCanScroll(false)

                view!!.findViewById<ImageView>(R.id.mute_microphone_bar).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.control_bar_layout).visibility = View.GONE

            } else {
                //关闭画笔可滚动
                setIsCanScroll(true)
                view!!.findViewById<ImageView>(R.id.mute_microphone_bar).visibility = View.VISIBLE

            }
        }

    }

    /**
     * initBundle must run before anything reads callType, vmr or the mute flags, and initArgs
     * creates dialogManager; both happen here, before onCreateView and onActivityCreated use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBundle()
        initArgs()
    }
    /**
     * When system auto-rotate is off (ACCELEROMETER_ROTATION reads 0), a detector watches the
     * physical rotation; the first reading of 90 or 270 degrees shows the orientation-lock tip
     * once and disables the detector. A new detector is built on every resume and disabled again
     * in onPause.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Settings.System.getInt(
                    _mActivity.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION
                ) == 0
            ) {

                orientationDetector = OrientationDetector(_mActivity).apply {
                    setListener(object : OrientationDetector.OnOrientationChangeListener {
                        override fun onOrientationChange(orientation: Int) {
                            if (orientation == 90 || orientation == 270) {
                                ToastShowCentel.show(
                                    _mActivity,
                                    getString(R.string.orientation_lock_tip)
                                )
                                orientationDetector?.disable()
                            }
                        }
                    })
                }

                orientationDetector?.enable()
            }
        } catch (e: Settings.SettingNotFoundException) {
            // If the setting does not exist, the exception is logged and no detector is created.
            e.printStackTrace()
        }
    }
    /**
     * The engine is destroyed here rather than in onDestroyView, so it survives a rebuild of the
     * view. Every dialog and popup still held is dismissed so none outlives the fragment, and an
     * activity in picture-in-picture mode is finished as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        ConferencePresenter.getInstance()?.setAudioInputCallBack(false)
        ConferencePresenter.destroyConferenceEngine()
        AudioSourceUtil.reset(_mActivity)
        ContactSelectedUtils.clearAllSelectedContacts()
        dialogManager?.dismiss()
        conferenceShareDialog?.dismiss()
        addMemeberDialog?.dismiss()
        morePopWindowView?.dismissWindow()
        layoutChangeView?.dismiss()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && _mActivity.isInPictureInPictureMode) {
            _mActivity.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_video2, container, false)
        init(view)
        return view
    }

    /**
     * The callbacks are unregistered first because their handlers reach views through view!!,
     * which would throw once the view is gone; pending timeouts and tick timers are stopped for
     * the same reason.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ConferencePresenter.getInstance().setTranslateEngineCallBack(null)
        ConferencePresenter.getInstance().setCallEngineCallBack(null)
        ConferencePresenter.getInstance().setControlEngineCallBack(null)
        ConferencePresenter.getInstance().setWBEngineCallBack(null)
        timeoutUtil.removeMessageTimeout(null)
        timeoutUtilTranslate.removeMessageTimeout(null)

        recordTimeTickerUtil?.stopTimeTick()
        liveTimeTickerUtil?.stopTimeTick()
    }

    /**
     * Order matters: the engine is created, all four callbacks are registered and the config chain
     * is applied, and only then is startCall issued, so no early event arrives without a handler.
     * initViews then shows the loading layout until the connection result arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // UserActions describes the local user to the engine; phone and user id stay null when
        // there is no login user info.
        val actions = UserActions()
        actions.displayName = displayName
        actions.version = "6.7.0"
        actions.phone = LoginManager.getInstance().loginUserInfo?.phone
        actions.usrId = LoginManager.getInstance().loginUserInfo?.usrOrgId

        ConferencePresenter.createConferenceEngine(_mActivity.applicationContext, true, false)
        ConferencePresenter.getInstance().setTranslateEngineCallBack(translateCallBack)
        ConferencePresenter.getInstance().setCallEngineCallBack(callEngineCallBack)
        ConferencePresenter.getInstance().setControlEngineCallBack(controlEngineCallBack)
        ConferencePresenter.getInstance().setWBEngineCallBack(wbCallBack)
        // Every config value is set from the fields read in initBundle before startCall uses them.
        ConferencePresenter.getInstance()
                .configDisplayName(displayName)
                .configMuteCamera(muteCamera)
                .configMuteMicrophone(muteMicrophone)
                .configCustomerId("YOUR_CUSTOMER_ID")
                .configClarity(clarity, false)
                .configProductInfo("com.example.meetingapp", Build.MODEL, "v6.7.0")
                .configBuiltInAudioProcess(true)
                .configMode(mode)
                .configSystemIntegrationTesting("api-sit-env.meetinghost.example" == "api.meetinghost.example")
                .configDomain("api.meetinghost.example")
                .configDomain2("device.meetinghost.example")
                .configStandbyIps(LoginManager.getInstance().standbyIps)
                .configBaseUserAction(actions)

        // A default image is configured only when the login manager holds an avatar bitmap.
        if (LoginManager.getInstance().avatarBitmapWithBg != null) {
            ConferencePresenter.getInstance().configDefaultImage(LoginManager.getInstance().avatarBitmapWithBg)
        }
        // Audio input callbacks are switched on before the call starts; onDestroy switches them
        // off before destroying the engine.
        ConferencePresenter.getInstance().setAudioInputCallBack(true)
        ConferencePresenter.getInstance().startCall(vmr, callType, pin)

        initViews()
    }

    /**
     * Leaving the foreground during a meeting tries to enter picture-in-picture through minimize;
     * the rotation detector is disabled either way.
     */
    override fun onPause() {
        super.onPause()
        orientationDetector?.disable()
        minimize()
    }

    /**
     * A null config falls back to portrait in control mode and to ORIENTATION_UNDEFINED otherwise;
     * with UNDEFINED, applyLeftContainerAnimationWithOrientation does nothing, while the adapter
     * calls still run.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        orientationDetector?.disable()
        hideSoftInput()
        if ("control" == callType) {
            view!!.findViewById<ConferenceControlView>(R.id.control_layout)?.apply {
                changeScreenOrientation(newConfig?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
            }
        } else {
            // An open left container is laid out and slid in again for the new orientation, since
            // its constraints and slide axis differ between landscape and portrait.
            if (isShowLeft) {
                applyLeftContainerAnimationWithOrientation(newConfig?.orientation
                        ?: Configuration.ORIENTATION_UNDEFINED)
            }
            meetingSurfaceAdapter?.adjustLocalViewWithOrientation(newConfig?.orientation
                    ?: Configuration.ORIENTATION_UNDEFINED)
            meetingSurfaceAdapter?.adjustFullScreenContainer(newConfig?.orientation ?: Configuration.ORIENTATION_UNDEFINED)
            meetingSurfaceAdapter?.resetSmallScreen()
            // An active zoom is dropped on every rotation.
            if (meetingSurfaceAdapter?.isZoom() == true) {
                meetingSurfaceAdapter?.resetZoomView()
            }
            BaseDialogObserver.getInstance().notifyScreenChange()
            morePopWindowView?.dismissWindow()
        }
    }

    /**
     * Checks run in a fixed order. Before connection the press is not consumed; control mode and
     * guests get the quit dialog; a visible translate_layout swallows the press; an open left
     * container is popped or slid out; otherwise the hang-up dialog opens. Every branch after the
     * first returns true.
     */
    override fun onBackPressedSupport(): Boolean {
        if (!canPressBack) {
            return false
        }
        if ("control" == callType || "GUEST" == ConferencePresenter.getInstance().role) {
            showHangupDialog2()
            return true
        }
        // While the translation channel view is visible, back does nothing at all.
        if (view!!.findViewById<TranslateChannelView>(R.id.translate_layout)?.visibility == View.VISIBLE) {
            return true
        }

        if (isShowLeft) {
            // Back-stack entries come only from changeLeftContainerFragment with needReplace
            // false; a container filled by replace has none, so it is slid out instead.
            if (childFragmentManager.backStackEntryCount > 0) {
                popLeftContainerFragment()
                return true
            } else {
                hideLeftContainerFragment()
                return true
            }
        }

        showHangupDialog()
        return true
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)

        // A missing "pin" extra retries with an empty string; a null bundle retries with null.
        if (resultCode == ISupportFragment.RESULT_OK && requestCode == REQUEST_CODE_PSWD) {
            val newPin = data?.getString("pin", "")
            ConferencePresenter.getInstance().retryCall(newPin)
        }
    }

    /**
     * Two results arrive here: the image picker under REQUEST_CODE_SELECT_IMAGE, and the
     * REQUEST_CODE_MAIN_LAYOUT result, which is accepted only with result code 1100 and non-null
     * data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
            // Any picker outcome without items resets the toolbar share button, which
            // showConferenceShareDialog set to true before it launched the picker.
            if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                val images = data.getSerializableExtra("extra_result_items")
                if (images != null) {
                    // The chosen images replace the previous selection. Only the first one is
                    // presented right away, through startImageSharePresentation with 1 and its
                    // path, and this user is marked as the sharer without waiting for the engine.
                    imageShareUploadedList.clear()
                    imageShareUploadedList.addAll(images as ArrayList<ImageItem>)
                    if (imageShareUploadedList.size > 0) {
                        ConferencePresenter.getInstance().startImageSharePresentation(1, imageShareUploadedList.get(0).path)
                        handleShareStatus(true, true)
                    }
                } else {
                    view!!.findViewById<ControlView>(R.id.control).setShare(false)
                }
            } else {
                view!!.findViewById<ControlView>(R.id.control).setShare(false)
            }
        } else if (requestCode == REQUEST_CODE_MAIN_LAYOUT) {
            if (data != null && resultCode == 1100) {
                val beanJson = data.getStringExtra("intent_param_main_model_json")
                val mainListJson = data.getStringExtra("intent_param_main_model_mainlist")
                val checkedListJson = data.getStringExtra("intent_param_main_model_checkedlist")
                // The three extras are JSON. Both participant lists are decoded as
                // ParticipantBean, wrapped as PollingParticipant and stored back on the bean, so
                // the json built below carries the wrapped lists.
                val bean = Gson().fromJson<MainScreenLayoutBean>(beanJson, object : TypeToken<MainScreenLayoutBean>() {}.type)
                val mainList = Gson().fromJson<List<ParticipantBean>>(mainListJson, object : TypeToken<List<ParticipantBean>>() {}.type)
                val checkedList = Gson().fromJson<List<ParticipantBean>>(checkedListJson, object : TypeToken<List<ParticipantBean>>() {}.type)
                bean.mainList = mainList.map { t -> PollingParticipant(t) }
                bean.checkedList = checkedList.map { t -> PollingParticipant(t) }

                val json = Gson().toJson(bean)
                val layout = data.getStringExtra("intent_param_main_model_layout")
                // The first matching flag wins: auto, then all, then fixed, else fixed-main. With
                // isIfAuto false, isAllPolling true and isFixedPolling true, the result is
                // CONFERENCE_POLLING_TYPE_ALL.
                val type = if (bean.isIfAuto) CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_AUTO
                else if (bean.isAllPolling) CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_ALL
                else if (bean.isFixedPolling) CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_FIX_NO
                else CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_FIX_MAIN
                // Besides the full json, the presenter also gets plain uuid lists of the main and
                // checked participants and the two switch extras, which both default to false.
                val mainUris = mainList.map { t -> t.uuid }
                val checkedUris = checkedList.map { t -> t.uuid }
                val ifPollingSelect = data.getBooleanExtra("intent_param_main_model_switch_checked", false)
                val ifShowSelfVideo = data.getBooleanExtra("intent_param_main_model_display_self", false)
                ConferencePresenter.getInstance().setPolling(
                        type,
                        bean.timer.toLong(),
                        layout,
                        ifPollingSelect,
                        ifShowSelfVideo,
                        mainUris, checkedUris,
                        json)
            }
        }
    }

    /**
     * PIN_BOTH clears pinHostOnly and PIN_HOST_ONLY sets it. PIN_ERROR shows an error and reopens
     * the PIN screen with the previous pinHostOnly value. Any other code is ignored.
     */
    fun handleMainPinRequest(code: Int) {
        CustomLogUtil.i(TAG, "main pin code = $code")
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

    /**
     * Unlike the main PIN, a translation PIN request opens no PIN page: after the progress dialog
     * is stopped, any non-zero code just shows the translation PIN error.
     */
    private fun handleTranslatePinRequest(code: Int) {
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        CustomLogUtil.i(TAG, "translate pin code = $code")
        if (code != 0) {
            ToastShowCentel.show(_mActivity, getString(R.string.translate_pin_error))
        }
    }

    /**
     * The engine hang-up is followed at once by the local teardown with code 0, which shows no
     * error toast, and then the fragment is popped.
     */
    private fun hangupCall() {
        ConferencePresenter.getInstance().hangupCall();
        handleMainDisconnect()
    }

    /**
     * Runs on the first connection and again from handleCallTypeChanged, so each step allows
     * repetition: the start time is written once, the adapter is reused, and old tab listeners are
     * cleared before initVpSurfaceIndex adds a new one.
     */
    fun handleMainConnectionSuccess() {
        canPressBack = true
        // The cast relies on showInitialLoadingLayout having loaded the loading GIF into
        // iv_loading with Glide.
        val drawable = (view!!.findViewById<ImageView>(R.id.iv_loading).drawable as GifDrawable)
        if (drawable.isRunning) {
            drawable.stop()
        }
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        if (null == conferenceStartTime && !isSecret) {
            conferenceStartTime = Date()
            this.callHistoryId = CallLogUtil.getInstance(_mActivity).saveCallHistory(false, 0L, vmr, conferenceStartTime)
        }
        // Only non-control calls lock orientation, go full screen and follow headset changes;
        // handleMainDisconnect undoes the same three steps under the same condition.
        if ("control" != callType) {
            changeOrientationWhenEnter(true)
            requestFullScreen()
            listenHeadsetChanged(true)
        }
        view!!.findViewById<TabLayout>(R.id.viewpager_index).clearOnTabSelectedListeners()
        if (meetingSurfaceAdapter == null) {
            meetingSurfaceAdapter = MeetingSurfaceAdapter(_mActivity, callType)
        } else {
            meetingSurfaceAdapter!!.setCallType(callType)
        }
        meetingSurfaceAdapter?.pagerCallBack = object : MeetingSurfaceAdapter.PagerCallBack {
            // A tap toggles the control bar: it is shown when it is missing or not visible and
            // hidden otherwise. Taps are ignored in picture-in-picture mode and while
            // isCanShowToolBar is false.
            override fun onClickCallBack() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (_mActivity.isInPictureInPictureMode) {
                        return
                    }
                }
                if (isCanShowToolBar) {
                    val controlBarLayout = view!!.findViewById<RelativeLayout>(R.id.control_bar_layout)
                    showControlMicrophoneBar(controlBarLayout == null || controlBarLayout.visibility != View.VISIBLE)
                }
            }

            // isZoom reports the state before the tap. A zoomed surface goes back to scale 1 with
            // gestures off and paging restored; an unzoomed one goes to scale 2 with panning on
            // and paging locked, so dragging does not turn the page.
            override fun onDoubleTap(isZoom: Boolean) {
                if (isZoom) {
                    meetingSurfaceAdapter?.setScaleXY(1)
                    meetingSurfaceAdapter?.setIsCanGesture(false)
                    setIsCanScroll(true)
                } else {
                    meetingSurfaceAdapter?.setScaleXY(2)
                    meetingSurfaceAdapter?.setIsCanGesture(true)
                    setIsCanScroll(false)
                }
            }

        }

        meetingSurfaceAdapter?.setGestureListener(object : ZoomView.GestureListener {
            // Once a pinch brings the surface back to unzoomed, paging returns and gesture
            // handling stops, matching the double-tap reset.
            override fun isZoom(isZoom: Boolean) {
                if (!isZoom) {
                    setIsCanScroll(true)
                    meetingSurfaceAdapter?.setIsCanGesture(false)
                }
            }
        })

        view!!.findViewById<NonScrollViewPager>(R.id.vp_surface).adapter = meetingSurfaceAdapter
        initVpSurfaceIndex(meetingSurfaceAdapter?.count)
        // Page 0 holds the share and page 1 the video. While something is shared or received, the
        // pager opens on page 0, and paging is unlocked only in video calls; otherwise it opens on
        // page 1 with paging locked, so the share page cannot be reached.
        if (ConferencePresenter.getInstance().isSharing || ConferencePresenter.getInstance().isReceiving) {     //共享时可以横向滑动
            if ("video" == callType) {
                setIsCanScroll(true)
            } else {
                setIsCanScroll(false)
            }
            view!!.findViewById<NonScrollViewPager>(R.id.vp_surface).setCurrentItem(0, false)
            meetingSurfaceAdapter?.updateWhiteBoardEditStatus(false)
        } else {
            setIsCanScroll(false)
            view!!.findViewById<NonScrollViewPager>(R.id.vp_surface).setCurrentItem(1, false)
        }
        view!!.findViewById<NonScrollViewPager>(R.id.vp_surface).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Page 0 shows the thumbnail strip when at least one image was uploaded and hides the
            // camera and mic buttons. Page 1 hides the strip, shows the mic button only while the
            // control bar is hidden, and restores the camera button for video calls.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        view!!.findViewById<RecyclerView>(R.id.bottom_wb_share_list).visibility = if (imageShareUploadedList.size <= 0) View.GONE else View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.swichCamera).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.mute_microphone_bar).visibility = View.GONE
                    }
                    1 -> {
                        view!!.findViewById<RecyclerView>(R.id.bottom_wb_share_list).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.mute_microphone_bar).visibility = if (view!!.findViewById<RelativeLayout>(R.id.control_bar_layout).visibility == View.VISIBLE) View.GONE else View.VISIBLE     //如果控制工具栏显示  就不显示控制麦克风按钮
                        showSwitchCameraBar(!muteCamera, "video" == callType)
                    }
                }
            }
        })
        // The media layout is chosen before the title bar and toolbar are wired, and
        // showInitialOtherLayout skips that wiring entirely in control mode.
        showInitialMediaLayout()
        showInitialOtherLayout()
    }

    /**
     * Locking always applies; unlocking applies only in video calls. The page indicator is visible
     * only when unlocking in a video call on API 24 or higher outside picture-in-picture. For
     * example, unlocking in an audio call leaves the pager locked and hides the indicator.
     */
    private fun setIsCanScroll(isCan: Boolean) {
        if (isCan) {
            if ("video" == callType) {
                view!!.findViewById<NonScrollViewPager>(R.id.vp_surface).setIsCanScroll(isCan)
            }
        } else {
            view!!.findViewById<NonScrollViewPager>(R.id.vp_surface).setIsCanScroll(isCan)
        }
        view!!.findViewById<TabLayout>(R.id.viewpager_index).visibility = if (isCan && "video" == callType && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (_mActivity.isInPictureInPictureMode) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            View.GONE
        }
    }

    /**
     * The channel is named by its alias when the UI language is Chinese and by channelName
     * otherwise; the title drops to the small size, with vmr on the first line and the channel on
     * the second.
     */
    private fun handleTranslateConnectionSuccess() {
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        val name = if (com.alvitra.skeleton.util.MyUtil.getInstance().isChineseLanguage(context)) {
            translateItem?.channelAlias
        } else {
            translateItem?.channelName
        }
        setSmallBigTitle(false, "${vmr}\n" + getString(R.string.translate_channel, name))

        val controlView = view!!.findViewById<ControlView>(R.id.control)
        if (controlView != null) {
            controlView.setTranslating(ConferencePresenter.getInstance().isInTranslation)
        }
        handleTranslateVolumeBarAction()
        // Re-applies the presenter's host-mute and own-mute flags once the translation channel is
        // up, which also refreshes microphoneStatus.
        handleToolbarMicrophoneStatusChanged(ConferencePresenter.getInstance().isMuteMicrophoneByHost, ConferencePresenter.getInstance().isMuteMicrophone)
    }

    /**
     * The loading layout is shown again, an error toast appears when the code is non-zero, and the
     * fragment is popped unless it is already detached.
     */
    fun handleMainConnectionFailed(errorCode: Int, reason: String?) {
        showInitialLoadingLayout()
        handleError(errorCode, reason)
        if (!isDetached) {
            pop()
        }
    }

    /**
     * Restores the big vmr title and the toolbar's translating state, forgets the selected
     * channel, and also clears the presenter's channel list, which the disconnect path keeps.
     */
    private fun handleTranslateConnectionFailed(errorCode: Int, reason: String?) {
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        setSmallBigTitle(true, vmr)
        val controlView = view!!.findViewById<ControlView>(R.id.control)
        if (controlView != null) {
            controlView.setTranslating(ConferencePresenter.getInstance().isInTranslation)
        }
        translateItem = null
        ConferencePresenter.getInstance().clearTranslateChannels()
        handleError(errorCode, reason)
    }

    /**
     * Both parameters default to no error, so a plain call shows no toast. Orientation, full
     * screen and headset listening are released for non-control calls, open dialogs are dismissed,
     * the call-history record is finished with callHistoryId unless the call is secret, and the
     * fragment is popped.
     */
    fun handleMainDisconnect(code: Int = 0, reason: String? = null) {
        if ("control" != callType) {
            changeOrientationWhenEnter(false)
            resetFullScreen()
            listenHeadsetChanged(false)
        }
        imView = null
        if (null != dialogWait) {
            dialogWait?.dismiss()
        }
        if (dialogParti != null) {
            dialogParti?.dismiss()
        }
        if (dialogManager != null) {
            dialogManager?.dismiss()
        }
        if (!isSecret) {
            CallLogUtil.getInstance(_mActivity).saveCallHistory(true, callHistoryId, vmr, null)
        }
        handleError(code, reason)
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        pop()
    }

    /**
     * The same reset as a translation failure, but the presenter's channel list is kept and,
     * outside control mode, the available channels are requested again through showTranslateBar.
     */
    private fun handleTranslateDisconnect(code: Int, reason: String?) {
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        setSmallBigTitle(true, vmr)
        val controlView = view!!.findViewById<ControlView>(R.id.control)
        if (controlView != null) {
            controlView.setTranslating(ConferencePresenter.getInstance().isInTranslation)
        }
        translateItem = null
        handleError(code, reason)
        if ("control" != callType) {
            showTranslateBar()
        }
    }

    /**
     * Null or empty types are ignored. A new type rebuilds the surface through
     * handleMainConnectionSuccess, and an active translation then gets its channel title and
     * volume bar back.
     */
    fun handleCallTypeChanged(callType: String?) {
        if (!callType.isNullOrEmpty()) {
            this.callType = callType
            handleMainConnectionSuccess()
            if (ConferencePresenter.getInstance().isInTranslation) {
                handleTranslateConnectionSuccess()
            }
        }
    }

    /**
     * Stats are passed on only while the info popup exists, together with the current call type.
     */
    fun handleStats(statsJson: String?) {
        if (infosPop != null) {
            infosPop?.setData(statsJson, callType)
        }
    }

    /**
     * The good, normal and bad levels each set their own icon; null and any other level leave the
     * current icon in place.
     */
    fun handleStatsChanged(level: ConferenceStatusBean.CONFERENCE_STATUS_LEVEL?) {
        if (level != null) {
            when (level) {
                ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_GOOD -> {
                    view!!.findViewById<ImageView>(R.id.infoBtn).setImageResource(R.mipmap.infos_good)
                }
                ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_NORMAL -> {
                    view!!.findViewById<ImageView>(R.id.infoBtn).setImageResource(R.mipmap.infos_middle)
                }
                ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_BAD -> {
                    view!!.findViewById<ImageView>(R.id.infoBtn).setImageResource(R.mipmap.infos_bad)
                }
                else -> {
                }
            }
        }
    }

    /**
     * When the change concerns the local participant, the toolbar mic state follows its host-mute
     * flag and displayName takes its overlay text. Every open list is then refreshed with the
     * presenter's full list, not just this bean, and the control panel is updated even while it is
     * hidden.
     */
    fun handleParticipantsChanged(bean: ParticipantBean?) {
        if (bean?.uuid == ConferencePresenter.getInstance().myParticipantUUid) {
            handleToolbarMicrophoneStatusChanged(bean?.isMuted ?: false, ConferencePresenter.getInstance().isMuteMicrophone)
            displayName = bean?.overlayText!!
        }
        if (partFragmentWR != null) {
            partFragmentWR!!.get()?.updateParticipantList(ConferencePresenter.getInstance().participantBeanList)
        }
        view!!.findViewById<ConferenceControlView>(R.id.control_layout).setParticipant(ConferencePresenter.getInstance().participantBeanList)
        if (dialogParti != null && dialogParti!!.isShowing) {
            dialogParti?.updateData(ConferencePresenter.getInstance().participantBeanList)
        }
        if (null != dialogWait && dialogWait!!.isShowing) {
            dialogWait?.updateData(ConferencePresenter.getInstance().participantBeanList)
        }
    }

    /**
     * A change to HOST requests the conference share info without a listener. The toolbar host and
     * share rights are refreshed, and the layout picker, control bar and left container are
     * closed.
     */
    private fun handleRoleChanged(role: String?) {
        if ("HOST" == role) {
            ConferencePresenter.getInstance().requestConferenceShareInfo("api.meeting.example", vmr, 10, null)
        }
        view!!.findViewById<ControlView>(R.id.control).setHost("HOST" == role)
        view!!.findViewById<ControlView>(R.id.control).setGuestCanShare(ConferencePresenter.getInstance().participantCanShare())
        view!!.findViewById<ControlView>(R.id.control).resetShareIcon()
        if (null != layoutChangeView) {
            layoutChangeView?.dismiss()
        }
        showControlMicrophoneBar(false)
        hideLeftContainerFragment()
    }

    /******************************* interface ***********************************/
    private fun handleLayoutChanged(layout: String) {
        // The picker updates only when one is held, and the control panel only when control_layout
        // is found.
        layoutChangeView?.updateLayout(layout)
        view!!.findViewById<ConferenceControlView>(R.id.control_layout)?.setLayout(layout)
    }

    /**
     * The lock state goes to the control panel and, if it is still alive, to the participant list.
     */
    private fun handleConferenceLocked(isLock: Boolean) {
        view!!.findViewById<ConferenceControlView>(R.id.control_layout)?.updateLockConf(isLock)
        partFragmentWR?.get()?.setLock(isLock)
    }

    /**
     * Uses the same routing as the lock state, for the mute-all-guests flag.
     */
    private fun handleAllGuestMuted(mute: Boolean) {
        view!!.findViewById<ConferenceControlView>(R.id.control_layout)?.updateMute(mute)
        partFragmentWR?.get()?.setMute(mute)
    }

    /**
     * 会议开始
     */
    private fun handleConferenceStarted(start: Boolean) {
        // Only control mode reacts, and only to a start; a false value changes nothing.
        if (callType == "control" && start) {
            view!!.findViewById<ConferenceControlView>(R.id.control_layout).conferenceStart()
        }
    }

    private fun handleConferenceControlFailed(
        method: String?,
        errorCode: Long,
        resp: String?
    ) {
        // The Long code is narrowed to Int to look up its message.
        ToastShowCentel.show(
            _mActivity,
            ErrorcodeUtils.getErrorMsg(_mActivity, errorCode.toInt())
        )
    }

    private fun handleHandsUpList(
        list: List<String>?,
        newHandsUpList: List<ParticipantBean>?
    ) {
        // The list is copied before it goes to the control dialog; each entry of newHandsUpList
        // gets its own toast, with an empty name when displayName is null.
        partFragmentWR?.get()?.notifyHandsUp(list)
        list?.toList()?.let { dialogParti?.notifyHandsUp(it) }
        newHandsUpList?.forEach {
            HandUpToast(_mActivity).show(it.displayName ?: "")
        }
    }

    /**
     * 直播结果回调
     */
    private fun handleLiveListResult(liveBeans: ArrayList<LiveStreamBean>) {
        // The progress dialog from handleToolbarLive is stopped first. An empty list cancels the
        // start: a toast is shown, then the live toggle is reset on the toolbar or on the control
        // panel, depending on callType.
        MyUtil.getInstance().stopProgressDialog(_mActivity)

        if (liveBeans.size > 0) {
            loadLiveListFragment(liveBeans)
        } else {
            ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.live_nolist))
            if (callType != "control")
                view!!.findViewById<ControlView>(R.id.control).setLive(false)
            else
                view!!.findViewById<ConferenceControlView>(R.id.control_layout).stopLive()
        }
    }

    /**
     * Outside control mode only the toolbar toggle is set. In control mode, a start with a
     * startTime restarts a one-second ticker for the panel's elapsed-time label, while a stop, or
     * a start without a startTime, stops the ticker and resets the panel 50 ms later. Any other
     * type does nothing.
     */
    private fun handleRecordLiveResult(
        start: Boolean,
        type: String,
        startTime: Long? = null
    ) {
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        when (type) {
            //录制回调
            "TYPE_OF_RECORD" ->
                if (callType != "control") {
                    view!!.findViewById<ControlView>(R.id.control).setRecord(start)
                } else {
                    if (start && startTime != null) {
                        // The previous ticker is stopped before it is replaced, so two tickers
                        // never write to the same label.
                        recordTimeTickerUtil?.stopTimeTick()
                        recordTimeTickerUtil = TimeTickerUtil()
                        recordTimeTickerUtil?.startTimeTickWithoutDelay(
                            1,
                            object : TimeTickerUtil.OnTimeTickerListener {
                                override fun onTimeTick(tick: Long) {
                                    // 开启计时器
                                    view!!.findViewById<ConferenceControlView>(R.id.control_layout)?.let {
                                        // The label is recomputed from startTime on every tick
                                        // instead of by counting ticks, so it shows the time since
                                        // startTime no matter when the ticker began.
                                        val talkTime = MyUtil.getInstance().getTalkTimeStr(
                                            Date(startTime)
                                        )
                                        it.updateRec(talkTime)
                                    }
                                }
                            })
                    } else {
                        recordTimeTickerUtil?.stopTimeTick()
                        // The panel is reset through postDelayed, 50 ms after the ticker has been
                        // stopped.
                        view!!.findViewById<ConferenceControlView>(R.id.control_layout).postDelayed({
                            view!!.findViewById<ConferenceControlView>(R.id.control_layout).stopRec()
                        }, 50)
                    }
                }

            //直播回调
            "TYPE_OF_LIVE" ->
                if (callType != "control") {
                    // Outside control mode, the left container holding the live list is also
                    // closed.
                    view!!.findViewById<ControlView>(R.id.control).setLive(start)
                    hideLeftContainerFragment()
                } else {
                    if (start && startTime != null) {
                        liveTimeTickerUtil?.stopTimeTick()
                        liveTimeTickerUtil = TimeTickerUtil()
                        liveTimeTickerUtil?.startTimeTickWithoutDelay(
                            1,
                            object : TimeTickerUtil.OnTimeTickerListener {
                                override fun onTimeTick(tick: Long) {
                                    // 开启计时器
                                    view!!.findViewById<ConferenceControlView>(R.id.control_layout)?.let {
                                        val talkTime = MyUtil.getInstance().getTalkTimeStr(
                                            Date(startTime)
                                        )
                                        it.updateLive(talkTime)
                                    }
                                }
                            })
                    } else {
                        liveTimeTickerUtil?.stopTimeTick()
                        view!!.findViewById<ConferenceControlView>(R.id.control_layout).postDelayed({
                            view!!.findViewById<ConferenceControlView>(R.id.control_layout).stopLive()
                        }, 50)
                    }
                }
            else -> {
            }
        }
    }

    /**
     * Code 0 only stops the progress dialog and leaves the UI as it was. Codes 93 and 95 share one
     * fixed message, and others use ErrorcodeUtils; then the UI is reset as stopped. For example,
     * a record failing with 95 shows errorcode_93_1 and calls handleRecordLiveResult(false,
     * TYPE_OF_RECORD, 0).
     */
    private fun handleRecordLiveCtrlFail(type: String, errorCode: Int, reason: String? = null) {
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        //根据错误码处理不同业务逻辑
        if (errorCode == 0) return
        when (errorCode) {
            93,
            95 ->
                ToastShowCentel.show(
                    _mActivity,
                    getString(R.string.errorcode_93_1)
                )
            else ->
                ToastShowCentel.show(
                    _mActivity,
                    ErrorcodeUtils.getErrorMsg(_mActivity, errorCode)
                )
        }
        handleRecordLiveResult(false, type, 0)
    }

    /**
     * Success adds one page, failure ends the upload with a summary, and finished is only logged.
     */
    private fun handleShareUploadStateChanged(
        state: IWBEnginCallBack.SHARE_UPLOAD_STATE?,
        totalCount: Int,
        failedCount: Int,
        pageIndex: Int
    ) {
        when (state) {
            IWBEnginCallBack.SHARE_UPLOAD_STATE.UPLOAD_STATE_SUCCESS -> {
                CustomLogUtil.d(TAG, "page $pageIndex UPLOAD_STATE_SUCCESS!!!!")
                // A page counts only when its index lies inside imageShareList and that list holds
                // more than one image. With 3 entries, page 2 is added and the toast reports the
                // new uploaded count, while page 3 is dropped.
                if (pageIndex < imageShareList.size && imageShareList.size > 1) {
                    imageShareUploadedList.add(imageShareList[pageIndex])
                    shareImageAdapter?.notifyDataAdd(imageShareList[pageIndex])
                    ToastShowCentel.show(
                        _mActivity,
                        String.format(
                            _mActivity.getString(R.string.share_image_upload_tip),
                            imageShareUploadedList.size
                        )
                    )
                } else {
                    CustomLogUtil.d(TAG, "page index bigger than upload list size, drop!!!!")
                }
            }
            IWBEnginCallBack.SHARE_UPLOAD_STATE.UPLOAD_STATE_FAILED -> {
                CustomLogUtil.d(
                    TAG,
                    "All page UPLOAD_STATE_FAILED!!!! total $totalCount, failed $failedCount"
                )
                // Within this handler, the progress dialog is stopped only on failure, and the
                // toast fills in the total and failed counts.
                MyUtil.getInstance().stopProgressDialog(_mActivity)
                ToastShowCentel.show(
                    _mActivity,
                    String.format(
                        _mActivity.getString(R.string.share_image_result),
                        totalCount,
                        failedCount
                    )
                )
            }
            IWBEnginCallBack.SHARE_UPLOAD_STATE.UPLOAD_STATE_FINISHED -> {
                CustomLogUtil.d(
                    TAG,
                    "All page UPLOAD_STATE_FINISHED!!!! total $totalCount, failed $failedCount"
                )
            }
            else -> {
            }
        }
    }

    /**
     * mine only sets the toolbar share button. The whiteboard edit button shows only while a blank
     * or image whiteboard is being shared, and the thumbnail strip only when this user shares
     * images through the SDK. A start moves the pager to page 0 and tells the adapter the share
     * type and owner; a stop clears the owner, locks paging and returns to page 1.
     */
    fun handleShareStatus(
        mine: Boolean,
        start: Boolean,
        ownerName: String = ""
    ) {
        CustomLogUtil.d(TAG, "handleShareStatus mine = $mine, start = $start")
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        view!!.findViewById<ControlView>(R.id.control).setShare(mine)
        view!!.findViewById<ControlView>(R.id.control).resetShareIcon()

        val showWBBar = if (start)
            ConferencePresenter.getInstance().conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD
                    || ConferencePresenter.getInstance().conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD
        else
            false
        showWBEditBar(showWBBar)
        // Example: another user starts an image-SDK share, so mine is false; the strip is hidden
        // and the uploaded list is cleared.
        val showImageShare =
            if (mine && start) ConferencePresenter.getInstance().conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_SDK
            else false
        showImageShareList(showImageShare)

        if (start) {
            if ("video" == callType) {
                setIsCanScroll(true)
            } else {
                setIsCanScroll(false)
            }
            view!!.findViewById<NonScrollViewPager>(R.id.vp_surface).setCurrentItem(0, false)

            meetingSurfaceAdapter?.updateShareShow(ConferencePresenter.getInstance().conferenceShareType)
            meetingSurfaceAdapter?.updateShareOwnerName(ownerName)
        } else {
            meetingSurfaceAdapter?.updateShareOwnerName("")
            setIsCanScroll(false)
            view!!.findViewById<NonScrollViewPager>(R.id.vp_surface).setCurrentItem(1, false)
        }
    }

    /******************************* other operation ***********************************/

    private fun handleError(errorCode: Int, errorDesc: String?) {
        // Code 0 means no error and shows nothing. Any other code shows its message followed by
        // the code in brackets; for example, code 7 gives the message for 7 followed by [7].
        if (errorCode != 0) {
            ToastShowCentel.show(
                _mActivity,
                ErrorcodeUtils.getErrorMsg(
                    _mActivity,
                    errorCode
                ) + "[" + errorCode + "]"
            )
        }
    }

    /**
     * The engine is told first; the switch-camera button is disabled while the camera is muted,
     * and the stored flag keeps that state for later page switches.
     */
    private fun handleToolbarMuteVideo(meteVideo: Boolean) {
        ConferencePresenter.getInstance().muteCamera(meteVideo)
        view!!.findViewById<ImageView>(R.id.swichCamera).isEnabled = !meteVideo
        muteCamera = meteVideo
        meetingSurfaceAdapter?.muteLocal(meteVideo)
    }

    /**
     * 控制台麦克风状态改变
     */
    private fun handleToolbarMicrophoneStatusChanged(host: Boolean, mine: Boolean) {
        // The host flag is always forwarded, but the user's own mute is applied only when the host
        // has not muted. The posted status follows the same order: host 2, self 1, open 0. For
        // example, (true, false) posts 2 and never calls muteMicrophone.
        ConferencePresenter.getInstance().muteMicrophoneByHost(host)
        if (!host) {
            ConferencePresenter.getInstance().muteMicrophone(mine)
        }
        if (host) {//by host
            microphoneStatus.postValue(2)
        } else if (mine) {//by self
            microphoneStatus.postValue(1)
        } else {
            microphoneStatus.postValue(0)
        }
    }

    /**
     * Builds the same picker as handleToolbarMainLayout from the presenter's current layout,
     * plus-N and display-self values, but with ToolbarLayoutChangeListener.
     */
    private fun handleToolbarLayoutChange() {
        layoutChangeView = ConfControlSetLayoutView(
            _mActivity,
            ConferencePresenter.getInstance().currentLayoutStr,
            ConferencePresenter.getInstance().isShowLayoutPlusN,
            ConferencePresenter.getInstance().isDisplaySelf
        )
        layoutChangeView?.setListener(ToolbarLayoutChangeListener())
        layoutChangeView?.show()
    }

    /**
     * Going from video to audio needs only the microphone. Going from audio to video needs the
     * camera and then the microphone, each under its own permission request code. A missing
     * permission returns before the toggle.
     */
    fun handleToolbarSwitchAudioVideo() {
        //SDK方式切换呼叫方式 发起请求之前先检查权限
        if (callType == "video") {
            if (!MyUtil.getInstance().checkPermissionAndRequest(
                    _mActivity,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    ParamConfig.PERMISSION_REQUEST_AUDIO_RECORD
                )
            )
                return
        } else if (callType == "audio") {
            if (!MyUtil.getInstance().checkPermissionAndRequest(
                    _mActivity,
                    arrayOf(Manifest.permission.CAMERA),
                    ParamConfig.PERMISSION_REQUEST_CAMERA
                )
            )
                return
            else if (!MyUtil.getInstance().checkPermissionAndRequest(
                    _mActivity,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    ParamConfig.PERMISSION_REQUEST_AUDIO_RECORD
                )
            )
                return
        }

        MyUtil.getInstance().startProgressDialog(_mActivity, "")
        ConferencePresenter.getInstance().toggleCallType()
    }

    /**
     * Every value is read from the presenter at open time and the lists are copied, so the
     * fragment starts from a snapshot and later changes arrive through partFragmentWR. The
     * nickname flag travels as "auto" or "off"; onShowNickClick maps "auto" back to true and
     * anything else to false.
     */
    private fun handleToolbarParticipantList() {
        val isAdmin = ConferencePresenter.getInstance().role == "HOST"
        val isConfLock = ConferencePresenter.getInstance().isConferenceLocked
        val isAllGuestMuted = ConferencePresenter.getInstance().isAllGuestsMuted
        val myParticipantUuid = ConferencePresenter.getInstance().myParticipantUUid
        val displayNickname = if (ConferencePresenter.getInstance().isShowNickName)
            "auto" else "off"
        val videoMembers = ArrayList(ConferencePresenter.getInstance().participantBeanList)
        val handsUpParties = ArrayList(ConferencePresenter.getInstance().currentHandsUpList)
        val partFragment = ParticipantsFragment.newInstance(isAdmin, isConfLock, isAllGuestMuted, myParticipantUuid, displayNickname, videoMembers, handsUpParties)
        partFragmentWR = WeakReference(partFragment)
        partFragment.setOnParticipantListener(participantListener)
        partFragment.setConfControlListener(object : ParticipantsFragment.OnConfControlListener {
            override fun onDisconnectAllClick() {
                showEndCallDialog()
            }

            override fun onConfLockClick(isLock: Boolean) {
                handleToolbarLockConference(isLock)
            }

            override fun onMuteClick(isMute: Boolean) {
                handleToolbarMuteAllGuests(isMute)
            }

            override fun onShowNickClick(showActorText: String?) {
                handleToolbarShowNickname(showActorText == "auto")
            }

            override fun onCancelClick(){}
        })
        partFragment.setLeftContainerListener(object : OnVideoLeftContainerListener {
            override fun onDismiss() {
                hideLeftContainerFragment()
            }
        })
        changeLeftContainerFragment(partFragment, true)
    }

    /**
     * Also updates the control panel, even when this call is not in control mode and the panel is
     * hidden.
     */
    private fun handleToolbarShowNickname(show: Boolean) {
        ConferencePresenter.getInstance().showNickName(show)
        requireView().findViewById<ConferenceControlView>(R.id.control_layout).updateNickname(show)
    }

    private fun handleToolbarLockConference(isLock: Boolean) {
        ConferencePresenter.getInstance().lockConference(isLock)
    }

    /**
     * Starting is only requested here; the panel changes when onConferenceStarted reports the
     * start.
     */
    private fun handleToolbarStartConference() {
        ConferencePresenter.getInstance().startConference()
    }

    /**
     * Only control mode has a quit action here; in other modes the call does nothing.
     */
    private fun handleToolbarDisconnectConference() {
        if (callType == "control") {
            showHangupDialog2()
        }
    }

    /**
     * A new dialog replaces the previous one each time. It is shown, and given the current hand-up
     * list, only when it has entries, but startConf is passed the panel's start state in every
     * case.
     */
    private fun handleToolbarControlParticipantList() {
        dialogParti?.dismiss()
        dialogParti = ConfParticipantView(_mActivity, participantListener,
                ConferencePresenter.getInstance().role == "HOST",
                2,
                ConferencePresenter.getInstance().myParticipantUUid,
                ArrayList(ConferencePresenter.getInstance().participantBeanList))
        if ((dialogParti?.getSize()?:0) > 0) {
            dialogParti?.show()
            dialogParti?.notifyHandsUp(ConferencePresenter.getInstance().currentHandsUpList)
        }
        dialogParti?.startConf(requireView().findViewById<ConferenceControlView>(R.id.control_layout).confStart)
    }

    /**
     * Same flow as the participant dialog, with 3 instead of 2 as the fourth argument and no
     * hand-up list.
     */
    private fun handleToolbarControlWaitingRoomParticipantList() {
        dialogWait?.dismiss()
        dialogWait = ConfParticipantView(_mActivity, participantListener,
                ConferencePresenter.getInstance().role == "HOST",
                3,
                ConferencePresenter.getInstance().myParticipantUUid,
                ArrayList(ConferencePresenter.getInstance().participantBeanList))
        if ((dialogWait?.getSize()?:0) > 0) {
            dialogWait?.show()
        }
        dialogWait?.startConf(requireView().findViewById<ConferenceControlView>(R.id.control_layout).confStart)
    }

    private fun handleToolbarMuteAllGuests(isMute: Boolean) {
        ConferencePresenter.getInstance().muteAllGuests(isMute)
    }

    /**
     * The role string from the dialog becomes a host flag, and only "HOST" gives true; the dialog
     * is dismissed right after the invite is sent.
     */
    private fun handleToolbarAddMember() {
        addMemeberDialog = AddMemeberDialog(activity, R.style.AddMemeberDialog)
        addMemeberDialog?.setOnOkClickListener(object : AddMemeberDialog.OnOkClickListener {
            override fun onClick(domain: String, uri: String, role: String) {
                ConferencePresenter.getInstance().inviteParticipant(domain, ("HOST" == role), uri, "")
                addMemeberDialog?.dismiss()
            }
        })
        addMemeberDialog?.show()
    }

    /**
     * Starting a recording happens right away behind a progress dialog, while stopping first asks
     * for confirmation. The progress dialog is closed by handleRecordLiveResult or
     * handleRecordLiveCtrlFail when the engine answers.
     */
    private fun handleToolbarRecord(isRecording: Boolean) {
        if (isRecording) {
            MyUtil.getInstance().startProgressDialog(activity, "")
            ConferencePresenter.getInstance().startRecord()
        } else {
            dialogManager?.show(getString(R.string.stop_rec_title), "", "", true, true, "", "",
                    false, object : CustomDialogManager.SimpleCustomDialogListener() {
                override fun onClickOk() {
                    super.onClickOk()
                    MyUtil.getInstance().startProgressDialog(this@VideoFragment2.activity, "")
                    ConferencePresenter.getInstance().stopRecord()
                }
            })
        }
    }

    /**
     * A start does not begin streaming yet: it fetches the live list, and the stream starts only
     * when an item is picked in loadLiveListFragment. Stopping needs confirmation, as it does for
     * recording.
     */
    private fun handleToolbarLive(isLive: Boolean) {
        morePopWindowView?.dismissWindow()
        if (isLive) {
            MyUtil.getInstance().startProgressDialog(_mActivity, "")
            ConferencePresenter.getInstance().requestLiveList()
        } else {
            dialogManager?.show(getString(R.string.stop_live_title), "", "", true, true, "", "",
                    false, object : CustomDialogManager.SimpleCustomDialogListener() {
                override fun onClickOk() {
                    super.onClickOk()
                    MyUtil.getInstance().startProgressDialog(this@VideoFragment2.activity, "")
                    ConferencePresenter.getInstance().stopLive()
                }
            })
        }
    }

    private fun handleToolbarMainLayout() {
        layoutChangeView = ConfControlSetLayoutView(_mActivity,
                ConferencePresenter.getInstance().currentLayoutStr,
                ConferencePresenter.getInstance().isShowLayoutPlusN,
                ConferencePresenter.getInstance().isDisplaySelf)
        layoutChangeView?.setListener(ToolbarMainLayoutListener())
        layoutChangeView?.show()
    }

    /**
     * sendHandup toggles the toolbar's own state first; isHandup is read after that, so the
     * presenter receives the new state.
     */
    private fun handleToolbarHandsUp() {
        requireView().findViewById<ControlView>(R.id.control).sendHandup()
        ConferencePresenter.getInstance().setHandsUp(requireView().findViewById<ControlView>(R.id.control).isHandup)
    }

    /**
     * The popup is anchored to the bottom toolbar at the clicked view.
     */
    private fun handleToolbarMoreAction(view: View) {
        morePopWindowView = MyPopWindowView(_mActivity)
        morePopWindowView?.showWindowAtLocation(requireView().findViewById<RelativeLayout>(R.id.bottom_toolbar), view)
    }

    /**
     * The presenter volume is scaled by 100 and truncated, so 0.756 becomes 75.
     */
    private fun handleTranslateVolumeBarAction() {
        requireView().findViewById<TranslationVolumeBar>(R.id.translate_volume)
                .adjustTranslateVolume((ConferencePresenter.getInstance().translateVolume * 100).toInt())
        requireView().findViewById<TranslationVolumeBar>(R.id.translate_volume)
                .volumeChangeListener = TranslateVolumeListener()
    }

    /**
     * shareAuthFlag is true only when the login user's authentication value is 2 and this user is
     * HOST. Share info already held is shown at once; otherwise it is requested behind a progress
     * dialog, and an empty answer shows a retry toast instead of the dialog.
     */
    private fun handleToolbarInvite() {
        val shareAuthFlag = LoginManager.getInstance().loginUserInfo?.authentication == 2 &&
                (ConferencePresenter.getInstance().role == "HOST")
        val shareListener = ToolbarInviteListener(this)
        if (!TextUtils.isEmpty(ConferencePresenter.getInstance().conferenceShareInfo)) {
            ShareUtil.getInstance().showInConferenceSharingDialog(_mActivity, ConferencePresenter.getInstance().conferenceShareInfo, shareAuthFlag, shareListener)
        } else {
            MyUtil.getInstance().startProgressDialog(_mActivity, "")
            ConferencePresenter.getInstance().requestConferenceShareInfo("api.meeting.example", vmr, 0, object : ConferencePresenter.OnConferenceShareInfoListener {
                override fun onReceiveConferenceShareInfo(shareInfo: String?) {
                    MyUtil.getInstance().stopProgressDialog(_mActivity)
                    if (TextUtils.isEmpty(shareInfo)) {
                        ToastShowCentel.show(_mActivity, "分享链接无法获取，请稍后重试")
                    } else {
                        ShareUtil.getInstance().showInConferenceSharingDialog(_mActivity, shareInfo, shareAuthFlag, shareListener)
                    }
                }
            })
        }
    }

    private fun handleToolbarShare(isSharing: Boolean) {
        if (isSharing) {
            showConferenceShareDialog()
        } else {
            // Image-SDK sharing is stopped locally with 0 and an empty path, and the UI resets at
            // once; other share types wait behind a progress dialog for onStopWhiteboard.
            if (ConferencePresenter.getInstance().conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_SDK) {
                ConferencePresenter.getInstance().startImageSharePresentation(0, "")
                handleShareStatus(false, false)
            } else {
                MyUtil.getInstance().startProgressDialog(_mActivity, "")
                ConferencePresenter.getInstance().stopConferenceShare()
            }
        }
    }

    /**
     * 处理字幕入口
     * @param isTranslating 是否正在字幕中
     */
    private fun handleToolbarTranslate(isTranslating: Boolean) {
        // isTranslating is not read; the checks use the presenter's state. A user not yet in the
        // meeting gets a toast, an active translation reuses the cached channel list, and
        // otherwise the channels are fetched, with the no-channel dialog opening on error.
        if (!ConferencePresenter.getInstance().isJoinMeeting) {
            ToastShowCentel.show(_mActivity, getString(R.string.translate_no_available3))
            return
        }

        if (ConferencePresenter.getInstance().isInTranslation) {
            val list = ConferencePresenter.getInstance().getTranslateList()
            loadTranslateFragment(list)
            return
        }

        MyUtil.getInstance().startProgressDialog(_mActivity, "")
        ConferencePresenter.getInstance()
                .requestAvailableTranslateChannels("api.meeting.example", vmr, object : ConferencePresenter.OnAvailableTranslateChannels {
                    override fun onAvailableTranslateChannels(translateBeanList: List<TranslateBean>) {
                        MyUtil.getInstance().stopProgressDialog(_mActivity)
                        loadTranslateFragment(translateBeanList)
                    }

                    override fun onError(code: Int) {
                        MyUtil.getInstance().stopProgressDialog(_mActivity)
                        showNoTranslateChannelDialog()
                    }
                })

    }

    /**
     * 处理聊天框
     */
    private fun handleToolbarIMEditUI() {
        // A new chat fragment is built each time from the presenter's message history, and the
        // floating overlay list is hidden while it is open.
        val newFragment = InConferenceIMFragment.newInstance(MyUtil.getInstance().getDisplayName(_mActivity), ConferencePresenter.getInstance().myParticipantUUid, ConferencePresenter.getInstance().chatMessages, object : InConferenceIMFragment.ImListener {
            override fun onClose() {
                hideLeftContainerFragment()
            }

            override fun onIMSend(message: MessageBean) {
                ConferencePresenter.getInstance().sendChatMessage(message)
            }
        })
        imFragmentWR = WeakReference(newFragment)
        changeLeftContainerFragment(newFragment, true)

        imView?.hideMessageList()
    }

    /**
     * 更改左侧fragment
     *
     * @param frag
     * @param needReplace
     */
    fun changeLeftContainerFragment(frag: Fragment, needReplace: Boolean) {

        // needReplace true swaps the container content, slides it in for the current orientation
        // and lets a click on left_container close it; false adds the fragment on top without
        // animation and on the back stack, so back pops it.
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (needReplace) {
            applyLeftContainerAnimationWithOrientation(_mActivity.resources.configuration.orientation)
            fragmentTransaction.replace(R.id.left_content, frag)
            view!!.findViewById<ConstraintLayout>(R.id.left_container).setOnClickListener { hideLeftContainerFragment() }
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.no_anim, R.anim.no_anim)
            fragmentTransaction.add(R.id.left_content, frag)
            fragmentTransaction.addToBackStack(frag.javaClass.name)
        }
        fragmentTransaction.commit()
    }

    /**
     * 收到聊天消息
     *
     * @param messageBean
     */
    private fun handleIMMessageList(messageBean: MessageBean) {

        // The sender is shown by their current overlay text when the uuid is still in the
        // participant list, and otherwise by the message's own origin.
        val uuid = messageBean.uuid
        var origin = messageBean.origin

        for (bean in ConferencePresenter.getInstance().getParticipantBeanList()) {
            if (bean.getUuid() == uuid) {
                origin = bean.getOverlayText()
                break
            }
        }

        messageBean.origin = origin
        // The message reaches the chat fragment if it is alive and always reaches the floating
        // overlay, but the overlay list only pops up while the left container is closed.
        imFragmentWR?.get()?.receiveMessage(messageBean)

        if (imView == null) {
            imView = IMView(_mActivity, displayName)
        }
        val arrayList: MutableList<MessageBean> = ArrayList()
        arrayList.add(messageBean)

        if (!isShowLeft) {
            imView?.showMessageList(view!!.findViewById<RelativeLayout>(R.id.main_lay))
        }
        imView?.addMessageToList(arrayList)
    }

    /**
     * 输入pin码页面
     *
     * @param showPsdTipBottomTv
     */
    private fun loadPinFragment(showPsdTipBottomTv: Boolean) {

        val bundle = Bundle()
        bundle.putString("conference", vmr)
        bundle.putBoolean("showPsd", true)
        bundle.putBoolean("showPsdTipBottomTv", showPsdTipBottomTv)
        // The PIN page answers through REQUEST_CODE_PSWD.
        startForResult(PasAndConnectFragment.newInstance(bundle), REQUEST_CODE_PSWD)
    }

    /**
     * 会议直播列表
     */
    private fun loadLiveListFragment(liveBeans: ArrayList<LiveStreamBean>) {

        // Video and audio calls show the list in the left container, and control mode uses the
        // panel's own dialog. Any other type shows nothing, though the progress dialog has already
        // been stopped. Picking an item starts the stream by its id.
        when (callType) {
            "video", "audio" -> {
                val liveListFragment = LiveListFragment()
                val bundle = Bundle()
                bundle.putParcelableArrayList("list", liveBeans)
                liveListFragment.arguments = bundle
                liveListFragment.setListener(object : LiveListFragment.ControlLiveClickListener {
                    override fun onLiveItemSelected(item: LiveStreamBean) {
                        MyUtil.getInstance().startProgressDialog(_mActivity, "")
                        ConferencePresenter.getInstance().startLive(item.id.toString())
                    }
                })
                liveListFragment.setLeftContainerListner(object : OnVideoLeftContainerListener {
                    override fun onDismiss() {
                        hideLeftContainerFragment()
                    }
                })
                changeLeftContainerFragment(liveListFragment, true)
            }
            "control" -> {

                view!!.findViewById<ConferenceControlView>(R.id.control_layout).loadLiveListDialog(liveBeans, object : ConfControlLiveView.ControlLiveClickListener {
                    override fun onLiveItemSelected(item: LiveStreamBean) {
                        MyUtil.getInstance().startProgressDialog(activity, "")
                        ConferencePresenter.getInstance().startLive(item.id.toString())
                    }
                })
            }
        }
    }

    /**
     * 同传字幕页面
     */
    private fun loadTranslateFragment(list: List<TranslateBean>) {
        // Returns at once for anything other than video and audio. The arguments carry the channel
        // list, the index of translateItem (-1 when none is selected) and the volume scaled by
        // 100.
        if ("video" != callType && "audio" != callType)
            return
        val translateFragment = TranslationListFragment()
        translateFragmentWR = WeakReference(translateFragment)
        translateFragment.arguments = Bundle()
        // All three argument reads return the bundle set on the previous line, so the entries end
        // up in one bundle.
        val translateItems = translateFragment.arguments
        translateItems?.putParcelableArrayList("BUNDLE_TRANSLATE_ITEMS", ArrayList(list))
        val translateCurrent = list.indexOf(translateItem)
        val translateCurrentArgument = translateFragment.arguments
        translateCurrentArgument?.putInt("BUNDLE_TRANSLATE_CURRENT", translateCurrent)

        val translateVolume = translateFragment.arguments
        translateVolume?.putInt("BUNDLE_TRANSLATE_VOLUME_TRANSLATE", (ConferencePresenter.getInstance().getTranslateVolume() * 100).toInt())
        translateFragment.setListener(TranslateControlListener(this))
        translateFragment.setLeftContainerListener(object : OnVideoLeftContainerListener {
            override fun onDismiss() {
                hideLeftContainerFragment()
            }
        })
        changeLeftContainerFragment(translateFragment, true)
    }

    /**
     * popBackStack is asynchronous and does nothing on an empty back stack, so content added by
     * replace stays in the container.
     */
    private fun popLeftContainerFragment() {
        val fragmentManager = childFragmentManager
        fragmentManager.popBackStack()
    }

    /**
     * 处理了横竖屏的动画显示
     * @param orientation
     */
    private fun applyLeftContainerAnimationWithOrientation(orientation: Int) {
        // Landscape pins the content to the left of guideline_vertical and slides it in from the
        // left; portrait pins it below guideline_horizontal and slides it up from below. The
        // -10000 offset keeps it off-screen until the animator's first frame. isShowLeft turns
        // true only when the animation ends, and other orientations do nothing.
        val animator: Animator
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val set = ConstraintSet()
            set.clone(view!!.findViewById<ConstraintLayout>(R.id.left_container))
            set.connect(R.id.left_content, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(R.id.left_content, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(R.id.left_content, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.connect(R.id.left_content, ConstraintSet.END, R.id.guideline_vertical, ConstraintSet.START)
            set.applyTo(view!!.findViewById<ConstraintLayout>(R.id.left_container))

            view!!.findViewById<ConstraintLayout>(R.id.left_container).translationX = -10000f
            view!!.findViewById<ConstraintLayout>(R.id.left_container).translationY = 0f
            // The slide starts one measured width to the left; if the container has not been
            // measured yet, that width is 0 and it appears without sliding.
            animator = ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.left_container), "translationX", (-view!!.findViewById<ConstraintLayout>(R.id.left_container).measuredWidth).toFloat(), 0f)
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    isShowLeft = true
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            val set = ConstraintSet()
            set.clone(view!!.findViewById<ConstraintLayout>(R.id.left_container))
            set.connect(R.id.left_content, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(R.id.left_content, ConstraintSet.TOP, R.id.guideline_horizontal, ConstraintSet.TOP)
            set.connect(R.id.left_content, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.connect(R.id.left_content, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.applyTo(view!!.findViewById<ConstraintLayout>(R.id.left_container))

            view!!.findViewById<ConstraintLayout>(R.id.left_container).translationY = -10000f
            view!!.findViewById<ConstraintLayout>(R.id.left_container).translationX = 0f
            animator = ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.left_container), "translationY", view!!.findViewById<ConstraintLayout>(R.id.left_container).measuredHeight.toFloat(), 0f)
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    isShowLeft = true
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        }

    }

    /**
     * Does nothing unless isShowLeft is true. It hides the keyboard and slides the container left
     * in landscape or down in portrait; only after the animation ends does it clear isShowLeft and
     * pop the back stack. In any other orientation no animator is created and the flag stays true.
     */
    fun hideLeftContainerFragment() {
        if (isShowLeft) {
            hideSoftInput()

            var animator: Animator? = null
            if (_mActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                animator = ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.left_container), "translationX", (0).toFloat(), (-view!!.findViewById<ConstraintLayout>(R.id.left_container).measuredWidth.toFloat()))
            } else if (_mActivity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                animator = ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.left_container), "translationY", (0).toFloat(), view!!.findViewById<ConstraintLayout>(R.id.left_container).measuredHeight.toFloat())
            }

            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    isShowLeft = false

                    popLeftContainerFragment()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            animator?.start()
        }
    }

    /**
     * 初始化页面
     */
    private fun initViews() {
        // Only the loading layout is shown until the connection result decides the final layout.
        showInitialLoadingLayout()
    }

    /**
     * top页-会议画面滑动指示页
     *
     * @param fragmentsSize
     */
    private fun initVpSurfaceIndex(fragmentsSize: Int?) {
        // setupWithViewPager recreates one tab per page, so each tab gets a 7 dp dot again: the
        // first starts with the selected shape and the rest with the unselected one. fragmentsSize
        // must not be null, which holds once handleMainConnectionSuccess has created the adapter.
        view!!.findViewById<TabLayout>(R.id.viewpager_index).setupWithViewPager(view!!.findViewById<NonScrollViewPager>(R.id.vp_surface))
        for (i in 0 until fragmentsSize!!) {
            val tab = view!!.findViewById<TabLayout>(R.id.viewpager_index).getTabAt(i)
            val imageView = View(_mActivity)
            if (i == 0) {
                imageView.layoutParams = LinearLayout.LayoutParams(MyUtil.getInstance().dip2px(_mActivity, 7f), MyUtil.getInstance().dip2px(_mActivity, 7f))
                imageView.setBackgroundResource(R.drawable.welcome_selected_indicator_shape)
            } else {
                imageView.layoutParams = LinearLayout.LayoutParams(MyUtil.getInstance().dip2px(_mActivity, 7f), MyUtil.getInstance().dip2px(_mActivity, 7f))
                imageView.setBackgroundResource(R.drawable.welcome_unselected_indicator_shape)
            }
            tab?.customView = imageView
        }
        view!!.findViewById<TabLayout>(R.id.viewpager_index).addOnTabSelectedListener(SurfaceIndexTabListener())
    }

    private fun initBundle() {
        // BUNDLE_DISPLAY_NAME and BUNDLE_CLARITY must be present, as makeCall writes them, or !!
        // throws. Bundle.getString with a default returns that default when the key is missing or
        // its value is null, so callType falls back to "video" and vmr to an empty string.
        displayName = arguments?.getString("BUNDLE_DISPLAY_NAME")!!
        muteCamera = arguments?.getBoolean("BUNDLE_MUTE_CAMERA", false)!!
        muteMicrophone = arguments?.getBoolean("BUNDLE_MUTE_MICROPHONE", false)!!
        clarity = arguments?.getString("BUNDLE_CLARITY")!!
        callType = arguments?.getString("BUNDLE_CALLTYPE", "video")!!
        vmr = arguments?.getString("BUNDLE_VMR", "")!!
        pin = arguments?.getString("BUNDLE_PIN", null)
        isSecret = arguments?.getBoolean("BUNDLE_SECRET", false) ?: false
    }

    private fun initArgs() {
        // dialogManager is created before any view callback can use it, and the speaker starts on
        // unless IS_MUTE_AUDIO is stored as true.
        dialogManager = CustomDialogManager(_mActivity)
        isSpeakerOpen = !SharedData.readBoolean(_mActivity, ParamConfig.IS_MUTE_AUDIO)

    }

    private fun showInitialLoadingLayout() {
        // Shows only the loading layout, sets the title to vmr or to the privacy string, and loads
        // the loading GIF with Glide; handleMainConnectionSuccess later stops that GIF.
        view!!.findViewById<ConstraintLayout>(R.id.loading_layout).visibility = View.VISIBLE
        view!!.findViewById<ConferenceControlView>(R.id.control_layout).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.video_audio_layout).visibility = View.GONE
        if(isSecret){
            view!!.findViewById<TextView>(R.id.conf_tv_con).text = getString(R.string.privacy_conference_title)
        }else {
            view!!.findViewById<TextView>(R.id.conf_tv_con).text = vmr
        }
        view!!.findViewById<ControlView>(R.id.control).setSecret(isSecret)
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        GlideApp.with(_mActivity).load(R.drawable.loading).apply(options).into(view!!.findViewById<ImageView>(R.id.iv_loading))
    }

    /**
     * Wires the toolbar clicks to the toolbar handlers, and most of them close the more-actions
     * popup first.
     */
    private fun showToolBar(){
        view!!.findViewById<ControlView>(R.id.control).setOnClickListener(object : ControlViewClickListener {
            override fun onSwitchAudioVideo(callType: String?) {
                morePopWindowView?.dismissWindow()
                handleToolbarSwitchAudioVideo()
            }

            override fun onLiveClick(start: Boolean) {
                morePopWindowView?.dismissWindow()
                handleToolbarLive(start)
            }

            override fun onHandUp() {
                morePopWindowView?.dismissWindow()
                handleToolbarHandsUp()
            }

            override fun onMorePop(root: View) {
                handleToolbarMoreAction(root)
            }

            override fun onAudioMute(muteByHost: Boolean, muteBySelf: Boolean) {
                handleToolbarMicrophoneStatusChanged(muteByHost, muteBySelf)
            }

            override fun onTranslateClick(isTranslating: Boolean) {
                morePopWindowView?.dismissWindow()
                handleToolbarTranslate(isTranslating)
            }

            override fun onRecordClick(start: Boolean) {
                morePopWindowView?.dismissWindow()
                handleToolbarRecord(start)
            }

            override fun onParticClick(isShow: Boolean) {
                handleToolbarParticipantList()
            }

            override fun onLayoutClick() {
                morePopWindowView?.dismissWindow()
                handleToolbarLayoutChange()
            }

            override fun onVideoMute(mute: Boolean) {
                handleToolbarMuteVideo(mute)
            }

            override fun onShareClick(isShare: Boolean) {
                handleToolbarShare(isShare)
            }

            override fun onSendIm() {
                morePopWindowView?.dismissWindow()
                handleToolbarIMEditUI()
            }

            override fun onInviteClick() {
                morePopWindowView?.dismissWindow()
                handleToolbarInvite()
            }
        })

        view!!.findViewById<ImageView>(R.id.mute_microphone_bar).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // The mic button acts on the last delivered status: 0 mutes and 1 unmutes, each
                // with a toast, while 2 only shows the muted message and changes nothing.
                when (microphoneStatus.value) {
                    0 -> { // 静音
                        ToastShowCentel.show(context, _mActivity.getString(R.string.audio_close_tip))
                        handleToolbarMicrophoneStatusChanged(false, true)
                    }
                    1 -> { // 开启静音
                        ToastShowCentel.show(context, _mActivity.getString(R.string.audio_open_tip))
                        handleToolbarMicrophoneStatusChanged(false, false)
                    }
                    2 -> {  // 静音不能解开
                        ToastShowCentel.show(context, _mActivity.getString(R.string.is_muted))
                    }
                }
            }
        })

        // The observer uses the fragment as its lifecycle owner and maps each status to the
        // toolbar icons and the mic button level; status 2 sets only the host-muted state and
        // leaves setAudioMute as it was.
        microphoneStatus.observe(this, Observer<Int?> { value ->
            when (value) {
                0 -> {
                    view!!.findViewById<ControlView>(R.id.control).setAudioMute(false, 0)
                    view!!.findViewById<ControlView>(R.id.control).setAudioIsMuted(false, 0)
                    view!!.findViewById<ImageView>(R.id.mute_microphone_bar).setImageLevel(0)
                }
                1 -> {
                    view!!.findViewById<ControlView>(R.id.control).setAudioMute(true, 1)
                    view!!.findViewById<ControlView>(R.id.control).setAudioIsMuted(false, 1)
                    view!!.findViewById<ImageView>(R.id.mute_microphone_bar).setImageLevel(1)
                }
                2 -> {
                    view!!.findViewById<ControlView>(R.id.control).setAudioIsMuted(true, 2)
                    view!!.findViewById<ImageView>(R.id.mute_microphone_bar).setImageLevel(2)
                }
            }
        })

        // The current presenter mute flags are pushed once so the toolbar starts in sync; then the
        // toolbar is adapted to the call type and the camera mute.
        handleToolbarMicrophoneStatusChanged(
            ConferencePresenter.getInstance().isMuteMicrophoneByHost,
            ConferencePresenter.getInstance().isMuteMicrophone)
        view!!.findViewById<ControlView>(R.id.control).updateAudioVideoBarByCallType(callType)
        view!!.findViewById<ControlView>(R.id.control).setVideoMute(muteCamera)
    }

    private fun showTitleBar() {
        // The speaker icon is set from the stored speaker choice and the current wired and
        // Bluetooth state before any click. If the speaker is off but the chosen audio type is the
        // speaker, the route is moved to the earpiece.
        setSmallBigTitle(true, vmr)
        view!!.findViewById<ImageView>(R.id.infoBtn).setOnLongClickListener(TitleBarLongClickListener(this))
        // speaker btn
        // 默认而已，用于切换耳机和扬声器
        val type = AudioSourceUtil.chooseAudioType(_mActivity)

        updateAudioRoute(
            false, isSpeakerOpen,
            AudioSourceUtil.isWiredHeadsetOn(_mActivity), AudioSourceUtil.isBluetoothA2dpOn(_mActivity)
        )

        if (!isSpeakerOpen) {
            if (type == AudioSourceUtil.AudioType.SPEAKER) {
                AudioSourceUtil.connectEarpiece(_mActivity)
            }
        }

        view!!.findViewById<ImageView>(R.id.speakerBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A click flips the speaker choice, changes the route and updates the icon with a
                // toast; it passes false for the headset flags, which the icon logic checks first.
                isSpeakerOpen = !isSpeakerOpen
                if (isSpeakerOpen) {
                    AudioSourceUtil.connectSpeaker(_mActivity)
                    updateAudioRoute(true, true, false, false)
                } else {
                    AudioSourceUtil.connectEarpiece(_mActivity)
                    updateAudioRoute(true, false, false, false)
                }
            }
        })

        view!!.findViewById<ImageView>(R.id.disconnectBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The host gets the end-meeting dialog and every other role the quit dialog; both
                // end only this user's call, through hangupCall.
                if ("HOST" == ConferencePresenter.getInstance().role) {
                    showHangupDialog()
                } else {
                    showHangupDialog2()
                }
            }
        })
    }

    /**
     * Showing arms a 5000 ms auto-hide, shows the bar, hides the mic button, and shows the
     * translation volume bar when translating. Hiding cancels the timeout, restores the mic button
     * only on page 1, closes the popup and hides the volume bar.
     */
    private fun showControlMicrophoneBar(show: Boolean) {
        if (show) {
            timeoutUtil.sendMessageTimeout(5000, object : TimeoutUtil.OnTimeoutListener {
                override fun onTimeout() {
                    showControlMicrophoneBar(false)
                }
            })

            view!!.findViewById<RelativeLayout>(R.id.control_bar_layout).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.mute_microphone_bar).visibility = View.GONE
            showTranslateVolumeBarAction(true)
        } else {
            timeoutUtil.removeMessageTimeout(null)
            view!!.findViewById<RelativeLayout>(R.id.control_bar_layout).visibility = View.GONE
            if (view!!.findViewById<NonScrollViewPager>(R.id.vp_surface).currentItem == 1) {
                view!!.findViewById<ImageView>(R.id.mute_microphone_bar).visibility = View.VISIBLE
            }
            morePopWindowView?.dismissWindow()
            showTranslateVolumeBarAction(false)
        }
    }

    /**
     * 显示translate volume bar
     */
    internal fun showTranslateVolumeBarAction(show: Boolean) {
        // Outside a translation, the bar can only be hidden, so a request to show it is ignored.
        if (ConferencePresenter.getInstance().isInTranslation) {
            if (show) {
                view!!.findViewById<TranslationVolumeBar>(R.id.translate_volume).showTranslateVolumeBar()
            } else {
                view!!.findViewById<TranslationVolumeBar>(R.id.translate_volume).hideTranslateVolumeBar()
            }
        } else {
            if (!show) {
                view!!.findViewById<TranslationVolumeBar>(R.id.translate_volume).hideTranslateVolumeBar()
            }
        }
    }

    /**
     * 显示大屏切换摄像头按钮
     *
     * @param show 显示
     */
    private fun showSwitchCameraBar(enable: Boolean, show: Boolean) {
        // enable means the camera is not muted, and show means a video call; the click listener is
        // set again on each call.
        view!!.findViewById<ImageView>(R.id.swichCamera).isEnabled = enable
        view!!.findViewById<ImageView>(R.id.swichCamera).visibility = if (show) View.VISIBLE else View.GONE
        view!!.findViewById<ImageView>(R.id.swichCamera).setOnClickListener(SwitchCameraClickListener(this))
    }

    /**
     * 显示白板编辑按钮
     */
    private fun showWBEditBar(show: Boolean) {
        // The edit button's listener is the shared WhiteboardEditClickListener, set again each
        // time.
        view!!.findViewById<ImageView>(R.id.edit_wb).visibility = if (show) View.VISIBLE else View.GONE
        view!!.findViewById<ImageView>(R.id.edit_wb).setOnClickListener(WhiteboardEditClickListener)
    }

    /**
     * Showing needs more than one uploaded image before the strip appears, and selects the first
     * thumbnail. Hiding clears the uploaded list and refreshes the adapter with it.
     */
    private fun showImageShareList(show: Boolean) {
        if (show) {
            view!!.findViewById<RecyclerView>(R.id.bottom_wb_share_list).visibility = if (imageShareUploadedList.size > 1) View.VISIBLE else View.GONE
            shareImageAdapter?.notifyData(imageShareUploadedList)
            shareImageAdapter?.setSelectedPos(0)

        } else {
            imageShareUploadedList.clear()
            shareImageAdapter?.notifyData(imageShareUploadedList)
            view!!.findViewById<RecyclerView>(R.id.bottom_wb_share_list).visibility = View.GONE
        }
    }

    /**
     * The adapter gets the same list object as imageShareUploadedList. A thumbnail click shows
     * that image through startImageSharePresentation with 2 and its path; negative positions are
     * ignored.
     */
    private fun initImageShareList() {
        val decoration = ShareImageDividerItemDecoration(1)
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL

        view!!.findViewById<RecyclerView>(R.id.bottom_wb_share_list).layoutManager = manager
        view!!.findViewById<RecyclerView>(R.id.bottom_wb_share_list).addItemDecoration(decoration)
        shareImageAdapter = ShareImageAdapter(imageShareUploadedList, _mActivity)
        view!!.findViewById<RecyclerView>(R.id.bottom_wb_share_list).adapter = shareImageAdapter

        shareImageAdapter?.setOnItemClickListener(object : ShareImageAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, data: String?, position: Int) {
                CustomLogUtil.i(TAG, "select image at pos $position")
                if (position >= 0) {
                    ConferencePresenter.getInstance().startImageSharePresentation(2, data)
                }
            }
        })

        // The strip starts visible only when this user owns an image whiteboard; otherwise
        // showImageShareList(false) clears the uploaded list.
        val showList = mIsMine && ConferencePresenter.getInstance()
            .conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD

        showImageShareList(showList)
    }

    /**
     * 显示除视频外的其他视图
     */
    private fun showInitialOtherLayout() {
        // Control mode skips everything here, so its title bar, toolbar, camera, edit and share
        // views stay unwired and shareImageAdapter stays null.
        if ("control" != callType) {
            showTitleBar()
            showToolBar()
            showSwitchCameraBar(!muteCamera, "video" == callType)
            showWBEditBar(ConferencePresenter.getInstance().conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD || ConferencePresenter.getInstance().conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD)
            // The control bar is shown at first, with its 5000 ms auto-hide.
            showControlMicrophoneBar(true)
            initImageShareList()
        }
    }

    /**
     * 获取翻译通道
     */
    internal fun showTranslateBar() {
        // The answer goes to AvailableTranslateChannelsListener, built with this fragment.
        val presenter = ConferencePresenter.getInstance()
        presenter?.requestAvailableTranslateChannels("api.meeting.example", vmr, AvailableTranslateChannelsListener(this))
    }

    /**
     * 显示默认界面
     */
    private fun showInitialMediaLayout() {
        // All three layouts are hidden first, so exactly one ends up visible: the control panel
        // for control calls and the media layout for any other type.
        val defaultLayout = requireView().findViewById<RelativeLayout>(R.id.video_audio_layout)
        defaultLayout.visibility = View.GONE

        val loadingLayout = requireView().findViewById<ConstraintLayout>(R.id.loading_layout)
        loadingLayout.visibility = View.GONE

        val conferenceControlView = requireView().findViewById<ConferenceControlView>(R.id.control_layout)
        conferenceControlView.visibility = View.GONE

        when (callType) {
            "control" -> {
                // 智真会控
                showInitialConferenceControlLayout()
            }
            else -> {
                defaultLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 智真会控UI
     */
    private fun showInitialConferenceControlLayout() {
        // Shows the control panel with the conference number and maps each panel action to the
        // same handlers the toolbar uses; onLayout is left empty.
        val conferenceControlView = requireView().findViewById<ConferenceControlView>(R.id.control_layout)
        conferenceControlView.visibility = View.VISIBLE
        requireView().findViewById<ConferenceControlView>(R.id.control_layout).setConfNum(vmr)
        requireView().findViewById<ConferenceControlView>(R.id.control_layout).setOnClickListener(object : ConferenceControlClickListener {
            override fun onQuitClick() {
                // 结束会议
                handleToolbarDisconnectConference()
            }

            override fun onConfPClick() {
                // 参会人员
                handleToolbarControlParticipantList()
            }

            override fun onWaitingPClick() {
                // 等待室
                handleToolbarControlWaitingRoomParticipantList()
            }

            override fun onControlStartClick() {
                //启动会议
                handleToolbarStartConference()
            }

            override fun onLockConClick(isLock: Boolean) {
                // 锁定会议
                handleToolbarLockConference(isLock)
            }

            override fun onLayout(actorsStr: Array<String>, showActorText: String, layoutStr: String, switchChecked: Boolean) {
            }

            override fun onMuteVisitorClick(isMute: Boolean) {
                // 全体访客静音
                handleToolbarMuteAllGuests(isMute)
            }

            override fun onShowNickName(actorsStr: Array<String>, showActorText: String, layoutStr: String) {
                // 是否显示昵称
                handleToolbarShowNickname("auto" == showActorText)
            }

            override fun onRec(start: Boolean) {
                // 录制
                handleToolbarRecord(start)
            }

            override fun onLive(start: Boolean) {
                // 直播
                handleToolbarLive(start)
            }

            override fun onEnd() {
                // 关闭会议
                showEndCallDialog()
            }

            override fun onMainLayout() {
                // 指定主画面
                handleToolbarMainLayout()
            }

            override fun onAddMember() {
                // 添加成员
                handleToolbarAddMember()
            }
        })
    }

    /**
     * 取消翻译弹窗，弹出通知
     */
    private fun showTranslateEndDialog() {
        // A notice with only the OK text set and a listener that does nothing.
        dialogManager?.show(
            getString(R.string.tip),
            getString(R.string.translate_end),
            true,
            false,
            null,
            getString(R.string.ok),
            false,
            CustomDialogManager.SimpleCustomDialogListener())
    }

    private fun showHangupDialog() {
        // Confirming runs hangupCall, which hangs up and tears down this screen.
        dialogManager?.show(
            null,
            getString(R.string.conf_end_meeting_tip),
            null,
            getString(R.string.conf_end_call),
            true,
            object : CustomDialogManager.SimpleCustomDialogListener() {
                override fun onClickOk() {
                    super.onClickOk()
                    hangupCall()
                }
            })
    }

    private fun showHangupDialog2() {
        // Same outcome as showHangupDialog, with the quit text and explicit cancel and OK labels.
        dialogManager?.show(
            getString(R.string.quit_tip),
            null,
            true,
            true,
            getString(R.string.cancel),
            getString(R.string.ok),
            true,
            object : CustomDialogManager.SimpleCustomDialogListener() {
                override fun onClickOk() {
                    super.onClickOk()
                    hangupCall()
                }
            })
    }

    private fun showEndCallDialog() {
        // Ends the meeting for everyone: OK shows the disconnecting progress and calls
        // disconnectAllMembers, and cancel in control mode tells the panel to undo its end
        // request.
        dialogManager?.let {
            it.show(
                getString(R.string.stop_conference_title),
                getString(R.string.stop_conference_message),
                "",
                true,
                true,
                "",
                "",
                false,
                object : CustomDialogManager.SimpleCustomDialogListener() {
                    override fun onCancel() {
                        if ("control" == callType) {
                            // 智真会控
                            requireView().findViewById<ConferenceControlView>(R.id.control_layout).cancelEndConf()
                        }
                    }

                    override fun onClickOk() {
                        MyUtil.getInstance().startProgressDialog(activity, getString(R.string.disconnecting))
                        ConferencePresenter.getInstance().disconnectAllMembers()
                    }
                })
        }
    }

    /**
     * 显示没有可用通道的提示
     */
    internal fun showNoTranslateChannelDialog() {
        // Shown when the channel request fails; its OK button does nothing further.
        dialogManager?.show(
            getString(R.string.tip),
            getString(R.string.message_no_translate_channels),
            true,
            false,
            null,
            getString(R.string.ok),
            true,
            CustomDialogManager.SimpleCustomDialogListener())
    }

    /**
     * Image sharing opens the picker and marks the toolbar as sharing before any result exists;
     * onActivityResult undoes that when nothing is picked. A blank whiteboard is requested behind
     * a progress dialog, and any other type is ignored.
     */
    private fun showConferenceShareDialog() {
        conferenceShareDialog = ConferenceShareDialog(_mActivity, false)
        conferenceShareDialog?.setConferenceShareListener(object : ConferenceShareDialog.OnConferenceShareListener {
            override fun onShareClick(type: CallEnums.ConferenceShareType?) {
                if (type != null) {
                    when (type) {
                        CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_SDK -> {
                            val imagePicker = ImagePicker.getInstance()
                            // The picker allows up to 9 images in multi-select mode without
                            // cropping. The result comes back under REQUEST_CODE_SELECT_IMAGE.
                            imagePicker.isMultiMode = true
                            imagePicker.selectLimit = 9
                            imagePicker.okButtonText = getString(R.string.share)
                            imagePicker.isCrop = false

                            val intent = Intent(activity, ImageGridActivity::class.java)
                            startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE)

                            requireView().findViewById<ControlView>(R.id.control).setShare(true)
                        }
                        CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD -> {
                            // 请求会议共享
                            MyUtil.getInstance().startProgressDialog(_mActivity, "")
                            ConferencePresenter.getInstance().startConferenceShare(CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD, null)
                        }
                        else -> {
                        }
                    }
                }
            }
        })
        conferenceShareDialog?.show()
    }

    /**
     * 更改播放路由
     *
     * @param showToast
     * @param isSpeakerOn
     * @param isHeadsetOn
     * @param isBluetoothScoConnected
     */
    private fun updateAudioRoute(showToast: Boolean, isSpeakerOn: Boolean, isHeadsetOn: Boolean, isBluetoothScoConnected: Boolean) {
        // A wired or Bluetooth device takes priority over the speaker flag: the icon shows the
        // headset and the button stops responding. Otherwise the icon follows isSpeakerOn and the
        // button becomes clickable again. For example, (true, true, false, false) shows
        // speaker_open with the speaker-open toast.
        if (isBluetoothScoConnected || isHeadsetOn) {
            requireView().findViewById<ImageView>(R.id.speakerBtn).setImageResource(R.mipmap.headset_in)
            requireView().findViewById<ImageView>(R.id.speakerBtn).isClickable = false
        } else {
            if (isSpeakerOn) {
                requireView().findViewById<ImageView>(R.id.speakerBtn).setImageResource(R.mipmap.speaker_open)
                if (showToast) {
                    ToastShowCentel.show(context, getString(R.string.speaker_open_tip))
                }
            } else {
                requireView().findViewById<ImageView>(R.id.speakerBtn).setImageResource(R.mipmap.speaker_off)
                if (showToast) {
                    ToastShowCentel.show(context, getString(R.string.speaker_close_tip))
                }
            }
            requireView().findViewById<ImageView>(R.id.speakerBtn).isClickable = true
        }
    }

    /**
     * 监听蓝牙耳机
     * @param listen
     */
    private fun listenHeadsetChanged(listen: Boolean) {
        // Each call with true unregisters any receiver still held, then builds a new receiver and
        // replaces the stored reference. A later call with false unregisters the receiver held at
        // that moment and clears the reference.
        if (listen) {
            headsetBroadcast?.unregisterBroadcast(_mActivity)
            headsetBroadcast = HeadsetBroadcastReceiver(object : HeadsetBroadcastReceiver.OnHeadsetStatusChangedListener {
                override fun onHeadsetStatusChanged(isSpeakerOn: Boolean, isHeadsetOn: Boolean, isBluetoothScoConnected: Boolean) {
                    // Every headset change updates the icon with a toast.
                    updateAudioRoute(true, isSpeakerOn, isHeadsetOn, isBluetoothScoConnected)
                }
            })
            if (headsetBroadcast != null) {
                headsetBroadcast?.registerBroadcast(_mActivity)
            }
        } else {
            if (headsetBroadcast != null) {
                headsetBroadcast?.unregisterBroadcast(_mActivity)
                headsetBroadcast = null
            }
        }
    }

    /**
     * 更改标题字体大小
     *
     * @param big 字体大小
     * @param vmr 标题
     */
    internal fun setSmallBigTitle(big: Boolean, vmr: String?) {
        // The parameter shadows the field, so the caller's text is shown unless the call is
        // secret. The sizes are 23 and 14 in sp, the unit TextView.setTextSize uses by default.
        if (isSecret) {
            requireView().findViewById<TextView>(R.id.conf_num).text = getString(R.string.privacy_conference_title)
        } else {
            requireView().findViewById<TextView>(R.id.conf_num).text = vmr
        }
        requireView().findViewById<TextView>(R.id.conf_num).textSize = (if (big) 23.0f else 14.0f)
    }

    /**
     * 画中画切换
     * @param isInPictureInPictureMode
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        // Entering picture-in-picture hides the control bar, mic button, local preview and page
        // indicator. Leaving it shows the control bar with its auto-hide and the local preview,
        // and shows the indicator only for video calls that are sharing or receiving.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)

        CustomLogUtil.d(TAG, "onPictureInPictureModeChanged: $isInPictureInPictureMode")

        if (isInPictureInPictureMode) {
            showControlMicrophoneBar(false)
            requireView().findViewById<ImageView>(R.id.mute_microphone_bar).visibility = View.GONE
            meetingSurfaceAdapter?.hideLocal(true)
            requireView().findViewById<TabLayout>(R.id.viewpager_index).visibility = View.GONE
        } else {
            showControlMicrophoneBar(true)
            meetingSurfaceAdapter?.hideLocal(false)
            if (ConferencePresenter.getInstance().isSharing || ConferencePresenter.getInstance().isReceiving) {
                if ("video" == callType) {
                    requireView().findViewById<TabLayout>(R.id.viewpager_index).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 画中画切换
     */
    private fun minimize() {
        // Only a meeting in progress is minimized, control calls never enter picture-in-picture,
        // and below API 26 nothing happens. An activity already in picture-in-picture is left
        // alone; otherwise it enters with a 16:9 aspect ratio.
        if (ConferencePresenter.getInstance() != null && !ConferencePresenter.getInstance().isInMeeting) {
            return
        }

        if ("control" != callType) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (_mActivity.isInPictureInPictureMode) {
                    return
                }
                val ratio = Rational(16, 9)
                _mActivity.enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(ratio).build())
            }
        }
    }

    companion object {
        /**
         * The request codes keep the PIN page, image picker and layout results apart in
         * onFragmentResult and onActivityResult.
         */
        const val REQUEST_CODE_PSWD = 103
        const val REQUEST_CODE_SELECT_IMAGE = 104
        const val REQUEST_CODE_MAIN_LAYOUT = 105
        const val OTHER_CONTROL_BAR_TIMEOUT: Long = 5000

        /**
         * 录制
         */
        const val TYPE_OF_RECORD = "TYPE_OF_RECORD"

        /**
         * 直播
         */
        const val TYPE_OF_LIVE = "TYPE_OF_LIVE"

        /**
         * 创建并启动一个 VideoFragment2
         */
        @JvmStatic
        fun makeCall(
            context: SupportActivity,
            vmr: String,
            pin: String?,
            displayName: String,
            callType: String,
            bandwidth: String,
            muteCamera: Boolean,
            muteMicrophone: Boolean,
            isSecret: Boolean = false
        ) {
            // A new screen starts only when none is found in the activity; otherwise the call
            // returns and all arguments are ignored. The keys match those read in initBundle, with
            // bandwidth stored as BUNDLE_CLARITY.
            var fragment = context.findFragment(VideoFragment2::class.java)
            if (fragment == null) {
                val bundle = Bundle()
                bundle.putString("BUNDLE_VMR", vmr)
                bundle.putString("BUNDLE_DISPLAY_NAME", displayName)
                bundle.putString("BUNDLE_CLARITY", bandwidth)
                bundle.putString("BUNDLE_CALLTYPE", callType)
                bundle.putBoolean("BUNDLE_MUTE_CAMERA", muteCamera)
                bundle.putBoolean("BUNDLE_MUTE_MICROPHONE", muteMicrophone)
                bundle.putString("BUNDLE_PIN", pin)
                bundle.putBoolean("BUNDLE_SECRET", isSecret)

                fragment = VideoFragment2()
                fragment.arguments = bundle
                context.start(fragment as ISupportFragment)
            }
        }
    }
}
