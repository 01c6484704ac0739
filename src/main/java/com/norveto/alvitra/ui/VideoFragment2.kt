package com.norveto.alvitra.ui

import android.arch.lifecycle.MutableLiveData
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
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
import com.alvitra.skeleton.broadcast.HeadsetBroadcastReceiver
import com.alvitra.skeleton.util.AudioSourceUtil
import com.alvitra.skeleton.util.CustomLogUtil
import com.alvitra.skeleton.util.OrientationDetector
import com.alvitra.skeleton.util.TimeTickerUtil
import com.alvitra.skeleton.util.TimeoutUtil
import com.alvitra.skeleton.view.MyPopWindowView
import com.lzy.imagepicker.bean.ImageItem
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MeetingSurfaceAdapter
import com.norveto.alvitra.adapter.ParticipantsAdapter
import com.norveto.alvitra.adapter.ShareImageAdapter
import com.norveto.alvitra.base.BaseFragment
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils
import com.norveto.alvitra.view.AddMemeberDialog
import com.norveto.alvitra.view.ConfControlSetLayoutView
import com.norveto.alvitra.view.ConfParticipantView
import com.norveto.alvitra.view.ConferenceShareDialog
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.IMView
import com.norveto.alvitra.view.InfosPop
import com.norveto.alvitra.view.NameInputDialog
import com.norveto.alvitra.view.ToastShowCentel
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date

class VideoFragment2 : BaseFragment() {

    private val TAG = VideoFragment2::class.java.getSimpleName()
    private var meetingSurfaceAdapter: MeetingSurfaceAdapter? = null
    private var layoutChangeView: ConfControlSetLayoutView?=null
    private var dialogParti:ConfParticipantView?=null
    private var dialogWait:ConfParticipantView?=null
    private var morePopWindowView: MyPopWindowView?=null
    private var imView: IMView? = null
    lateinit var infosPop: InfosPop
    private var conferenceShareDialog: ConferenceShareDialog?=null
    private var pinHostOnly=false
    private var isSecret = false
    private var isShowLeft = false

    /**
     * Child fragments are held through weak references, so this fragment does not keep them alive
     * after they close. Callers must handle a cleared reference.
     */
    private var partFragmentWR: WeakReference<ParticipantsFragment>? = null

    private val participantListener = object: ParticipantsAdapter.OnParticipantListener {
        override fun acceptParticipant(uuid: String?) {
            //允许与会组席入会
            ConferencePresenter.getInstance().unLockSpecialGuest(uuid)
        }

        override fun changeParticipantOverlayText(uuid: String?, oldOverlayText: String?) {
            NameInputDialog.showNicknameDialog(
                context,
                oldOverlayText,
                NicknameChangeListener(uuid)
            )
        }

        override fun muteParticipant(uuid: String?, mute: Boolean) {
            CustomLogUtil.i(TAG, "muteParticipant mute = $mute")
            ConferencePresenter.getInstance().muteSpecialGuest(uuid, mute)
        }

        // Disconnecting asks for confirmation first. If dialogManager is null, no dialog is shown
        // and the participant stays connected.
        override fun disconnectParticipant(uuid: String?, name: String?) {
            val message = _mActivity.getString(R.string.dis_partis_msg, name)
            dialogManager?.show(getString(R.string.tip), message, null, true, true, null, null, true, DisconnectParticipantListener(uuid))
        }

        // Denying a waiting participant disconnects them at once, without the confirmation used by
        // disconnectParticipant.
        override fun denyParticipant(uuid: String?) {
            ConferencePresenter.getInstance().disconnectSpecialMember(uuid)
        }
    }

    private val timeoutUtil = TimeoutUtil()
    private val timeoutUtilTranslate = TimeoutUtil()
    private var callType: String = "video"
    private var shareImageAdapter: ShareImageAdapter?=null
    private var imageShareList = ArrayList<ImageItem>()
    private var imageShareUploadedList = ArrayList<ImageItem>()
    private var muteCamera: Boolean = false

    /**
     * Callbacks for the translation call. Only pin requests, bad network, connect, connect failure
     * and disconnect are acted on. Every other event from that call is ignored.
     */
    private val translateCallBack = object : ICallEngineCallBack {
        override fun onSubtitleMessage(message: String?) {
        }

        override fun onBadNetwork() {
            ToastShowCentel.show(_mActivity, getString(R.string.not_net))
        }

        override fun onAudioInputDataCallBack(data: ByteArray?, sample: Int) {

        }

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
    private var canPressBack: Boolean = false
    private var displayName: String = ""
    private var mode: Int = 2
    private var clarity: String = ""
    private var conferenceStartTime: Date ?= null
    private var showTranslateDialog: Boolean =true
    private var headsetBroadcast: HeadsetBroadcastReceiver?=null
    private var imFragmentWR: WeakReference<InConferenceIMFragment>? = null
    private var muteMicrophone: Boolean = false
    private var isSpeakerOpen = true
    private var vmr = ""
    private var microphoneStatus = MutableLiveData<Int>()
    var isCanShowToolBar:Boolean = true
    private var translateItem: TranslateBean?=null
    private var translateFragmentWR: WeakReference<TranslationListFragment>? =null

    private var mIsMine = false
    private var dialogManager: CustomDialogManager?=null
    private var pin:String?=null

    //******************直播********************///
    private var liveTimeTickerUtil: TimeTickerUtil? = null
    private var recordTimeTickerUtil: TimeTickerUtil? = null
    private var addMemeberDialog: AddMemeberDialog?=null

    private var orientationDetector: OrientationDetector?=null
    private var callHistoryId: Long = 0

    private val callEngineCallBack = CallEngineCallBack(this)
    /**
     * Conference-control events are logged and then passed to the matching handler. Record and
     * live events share handlers and are told apart by TYPE_OF_RECORD or TYPE_OF_LIVE.
     * onMessageSendStatus is only logged.
     */
    private val controlEngineCallBack = object : IControlEngineCallBack {

        override fun onConferenceStarted(started: Boolean) {
            CustomLogUtil.i(TAG, "onConferenceStarted started = $started")
            handleConferenceStarted(started)
        }

        // A record or live start passes true together with its start time. A stop passes false and
        // no time.
        override fun onRecordStart(startTime: Long?) {
            CustomLogUtil.i(TAG, "onRecordStart startTime = $startTime")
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
            // A toast is shown only for code 93. The start is handled as a live start whether or
            // not the toast appears.
            if (code != null&&code==93L) {
                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity,code.toInt()))
            }
            handleRecordLiveResult(true, TYPE_OF_LIVE, startTime)
        }

        override fun onLiveStop() {
            CustomLogUtil.i(TAG, "onLiveStop")
            handleRecordLiveResult(false, TYPE_OF_LIVE)
        }

        override fun onHandsUpList(list: MutableList<String>?, newHandsUpList: MutableList<ParticipantBean>?) {
            CustomLogUtil.i(TAG, "onHandsUpList list = $list")
            handleHandsUpList(list, newHandsUpList)
        }

        override fun onLiveCtrlFail(reason: String?, errorCode: Int) {
            CustomLogUtil.w(TAG, "onLiveCtrlFail reason = $reason, code = $errorCode")
            handleRecordLiveCtrlFail(TYPE_OF_LIVE, errorCode, reason)
        }

        override fun onMessageSendStatus(uuid: String?, isOk: Boolean) {
            CustomLogUtil.i(TAG, "onMessageSendStatus uuid = $uuid, isOk = $isOk")
        }

        override fun onConferenceLock(isLock: Boolean) {
            CustomLogUtil.i(TAG, "onConferenceLock isLock = $isLock")
            handleConferenceLocked(isLock)
        }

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

        override fun onConferenceControlFailed(method: String?, errorCode: Long, resp: String?) {
            CustomLogUtil.i(
                TAG,
                "onConferenceControlFailed method = $method, errorCode = $errorCode, msg = $resp"
            )
            handleConferenceControlFailed(method, errorCode, resp)
        }
    }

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

        override fun onStartWhiteboard(isMine: Boolean, status: String?, ownerName: String) {
            CustomLogUtil.i(TAG, "onStartWhiteboard isMine = $isMine, status = $status")
            // mIsMine keeps the ownership from the last whiteboard start. onStopWhiteboard does
            // not reset it.
            mIsMine = isMine
            handleShareStatus(isMine, true, ownerName)
        }

        override fun onStopWhiteboard() {
            CustomLogUtil.i(TAG, "onStopWhiteboard")
            // On stop, both ownership and share status are passed as false, whatever mIsMine
            // holds.
            handleShareStatus(false, false)
        }

        override fun onFailed() {
            CustomLogUtil.w(TAG, "onFailed")
        }

        override fun onEditToolShow(isShow: Boolean) {
            CustomLogUtil.i(TAG, "onEditToolShow isShow = $isShow")
            meetingSurfaceAdapter?.updateWhiteBoardEditStatus(isShow)
            // While the drawing tool is open, scrolling is blocked and the microphone and control
            // bars are hidden. Closing it re-enables scrolling and shows the microphone bar again.
            // Control bar visibility is not set in that branch.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBundle()
        initArgs()
    }
    override fun onResume() {
        super.onResume()
        try {
            // A detector is created only when system auto-rotate is off (value 0). If the setting
            // is missing, the exception is caught, no detector is created and nothing is shown.
            if (Settings.System.getInt(
                    _mActivity.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION
                ) == 0
            ) {

                orientationDetector = OrientationDetector(_mActivity).apply {
                    setListener(object : OrientationDetector.OnOrientationChangeListener {
                        override fun onOrientationChange(orientation: Int) {
                            // 90 and 270 degrees are the two landscape angles. Only these show the
                            // orientation-lock tip.
                            if (orientation == 90 || orientation == 270) {
                                ToastShowCentel.show(
                                    _mActivity,
                                    getString(R.string.orientation_lock_tip)
                                )
                                // The detector is disabled after the first tip, so the tip appears
                                // at most once until the next onResume creates a new detector.
                                orientationDetector?.disable()
                            }
                        }
                    })
                }

                orientationDetector?.enable()
            }
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // The audio input callback is switched off before the engine is destroyed, so no audio
        // data arrives for an engine that is being torn down.
        ConferencePresenter.getInstance()?.setAudioInputCallBack(false)
        ConferencePresenter.destroyConferenceEngine()
        AudioSourceUtil.reset(_mActivity)
        ContactSelectedUtils.clearAllSelectedContacts()
        // Open dialogs and pop-ups are dismissed here so none of them outlives the fragment. Each
        // is null-safe, so ones never created are skipped.
        dialogManager?.dismiss()
        conferenceShareDialog?.dismiss()
        addMemeberDialog?.dismiss()
        morePopWindowView?.dismissWindow()
        layoutChangeView?.dismiss()
        // The picture-in-picture check needs API 24, where isInPictureInPictureMode was added. In
        // that mode the activity is finished, because the conference engine behind it has just
        // been destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && _mActivity.isInPictureInPictureMode) {
            _mActivity.finish()
        }
    }
    /**
     * TYPE_OF_RECORD and TYPE_OF_LIVE are the type keys passed to the record/live result and
     * failure handlers. They must stay distinct.
     */
    companion object {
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
    }
}
