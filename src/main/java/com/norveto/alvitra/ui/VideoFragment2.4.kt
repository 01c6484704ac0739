package com.norveto.alvitra.ui

import android.Manifest
import android.arch.lifecycle.MutableLiveData
import android.widget.ImageView
import com.alvitra.callcenter.common.CallEnums
import com.alvitra.callcenter.entity.LiveStreamBean
import com.alvitra.callcenter.entity.ParticipantBean
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.alvitra.callcenter.utils.ErrorcodeUtils
import com.alvitra.callcenter.viewinterface.IWBEnginCallBack
import com.alvitra.skeleton.util.CustomLogUtil
import com.alvitra.skeleton.util.TimeTickerUtil
import com.alvitra.skeleton.view.NonScrollViewPager
import com.lzy.imagepicker.bean.ImageItem
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MeetingSurfaceAdapter
import com.norveto.alvitra.adapter.ShareImageAdapter
import com.norveto.alvitra.base.BaseFragment
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.view.ConfControlSetLayoutView
import com.norveto.alvitra.view.ConfParticipantView
import com.norveto.alvitra.view.ConferenceControlView
import com.norveto.alvitra.view.ControlView
import com.norveto.alvitra.view.HandUpToast
import com.norveto.alvitra.view.ToastShowCentel
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Conference screen that turns conference callbacks and toolbar actions into view updates. The
 * callType value "control" selects the control_layout panel. Other values use the control toolbar.
 */
class VideoFragment2 : BaseFragment() {
    val TAG = javaClass.simpleName
    val microphoneStatus = MutableLiveData<Int>()
    private var muteCamera = false
    private val imageShareList = arrayListOf<ImageItem>()
    private val imageShareUploadedList = arrayListOf<ImageItem>()

    private var displayName = ""
    private var callType = "video"

    private var layoutChangeView: ConfControlSetLayoutView? = null
    private var recordTimeTickerUtil: TimeTickerUtil? = null
    private var liveTimeTickerUtil: TimeTickerUtil? = null

    private var dialogParti: ConfParticipantView? = null
    /**
     * Held weakly so this fragment does not keep a closed participants fragment alive. Calls
     * through it do nothing once it has been collected.
     */
    private var partFragmentWR: WeakReference<ParticipantsFragment>? = null
    private var shareImageAdapter: ShareImageAdapter? = null


    /******************************* interface ***********************************/
    private fun handleLayoutChanged(layout: String) {
        layoutChangeView?.updateLayout(layout)
        // The safe call covers a layout without control_layout. view!! still throws if the
        // fragment's view is gone.
        view!!.findViewById<ConferenceControlView>(R.id.control_layout)?.setLayout(layout)
    }

    private fun handleConferenceLocked(isLock: Boolean) {
        view!!.findViewById<ConferenceControlView>(R.id.control_layout)?.updateLockConf(isLock)
        partFragmentWR?.get()?.setLock(isLock)
    }

    private fun handleAllGuestMuted(mute: Boolean) {
        view!!.findViewById<ConferenceControlView>(R.id.control_layout)?.updateMute(mute)
        partFragmentWR?.get()?.setMute(mute)
    }

    /**
     * 会议开始
     */
    private fun handleConferenceStarted(start: Boolean) {
        // Only the control panel reacts to a start. A false value is ignored.
        if (callType == "control" && start) {
            view!!.findViewById<ConferenceControlView>(R.id.control_layout).conferenceStart()
        }
    }


    private fun handleConferenceControlFailed(
        method: String,
        errorCode: Long,
        resp: String
    ) {
        // The Long error code is narrowed with toInt before the message lookup.
        ToastShowCentel.show(
            _mActivity,
            ErrorcodeUtils.getErrorMsg(_mActivity, errorCode.toInt())
        )
    }

    private fun handleHandsUpList(
        list: List<String>?,
        newHandsUpList: List<ParticipantBean>?
    ) {
        partFragmentWR?.get()?.notifyHandsUp(list)
        // The dialog gets a copy of the list, not the caller's instance.
        list?.toList()?.let { dialogParti?.notifyHandsUp(it) }
        newHandsUpList?.forEach {
            // One toast per newly raised hand. A null display name shows as an empty name.
            HandUpToast(_mActivity).show(it.displayName ?: "")
        }
    }

    /**
     * 直播结果回调
     */
    private fun handleLiveListResult(liveBeans: ArrayList<LiveStreamBean>) {
        MyUtil.getInstance().stopProgressDialog(_mActivity)

        // With no live streams, the live indicator is switched back off on whichever panel this
        // call type uses.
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
                        // Any running ticker is stopped before it is replaced, so a repeated start
                        // never leaves two timers writing to the panel.
                        recordTimeTickerUtil?.stopTimeTick()
                        recordTimeTickerUtil = TimeTickerUtil()
                        recordTimeTickerUtil?.startTimeTickWithoutDelay(
                            1,
                            object : TimeTickerUtil.OnTimeTickerListener {
                                override fun onTimeTick(tick: Long) {
                                    // 开启计时器
                                    view!!.findViewById<ConferenceControlView>(R.id.control_layout)?.let {
                                        // The tick count is not used. Elapsed time is always
                                        // measured from startTime, so a panel opened late still
                                        // shows the full duration.
                                        val talkTime = MyUtil.getInstance().getTalkTimeStr(
                                            Date(startTime)
                                        )
                                        it.updateRec(talkTime)
                                    }
                                }
                            })
                    } else {
                        recordTimeTickerUtil?.stopTimeTick()
                        // The panel is reset 50 ms after the ticker is stopped rather than at
                        // once.
                        view!!.findViewById<ConferenceControlView>(R.id.control_layout).postDelayed({
                            view!!.findViewById<ConferenceControlView>(R.id.control_layout).stopRec()
                        }, 50)
                    }
                }


            //直播回调
            "TYPE_OF_LIVE" ->
                if (callType != "control") {
                    view!!.findViewById<ControlView>(R.id.control).setLive(start)
                    hideLeftContainerFragment()
                } else {
                    if (start && startTime != null) {
                        // Any running ticker is stopped before it is replaced, so a repeated start
                        // never leaves two timers writing to the panel.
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

    private fun handleRecordLiveCtrlFail(type: String, errorCode: Int, reason: String? = null) {
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        //根据错误码处理不同业务逻辑
        if (errorCode == 0) return
        when (errorCode) {
            // Codes 93 and 95 share one message. All other codes use the generic lookup.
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
        // This reuses the result path with start false, which stops the ticker and resets the
        // panel. The 0 start time is never read on that branch.
        handleRecordLiveResult(false, type, 0)
    }

    private fun handleShareUploadStateChanged(
        state: IWBEnginCallBack.SHARE_UPLOAD_STATE?,
        totalCount: Int,
        failedCount: Int,
        pageIndex: Int
    ) {
        when (state) {
            IWBEnginCallBack.SHARE_UPLOAD_STATE.UPLOAD_STATE_SUCCESS -> {
                CustomLogUtil.d(TAG, "page $pageIndex UPLOAD_STATE_SUCCESS!!!!")
                // An upload success is recorded only when pageIndex lies inside the selected list
                // and more than one image was selected. Any other index is logged and dropped.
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
            // FAILED closes the progress dialog and reports total and failed counts. FINISHED only
            // logs.
            IWBEnginCallBack.SHARE_UPLOAD_STATE.UPLOAD_STATE_FAILED -> {
                CustomLogUtil.d(
                    TAG,
                    "All page UPLOAD_STATE_FAILED!!!! total $totalCount, failed $failedCount"
                )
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

    private fun handleShareStatus(
        mine: Boolean,
        start: Boolean,
        ownerName: String = ""
    ) {
        CustomLogUtil.d(TAG, "handleShareStatus mine = $mine, start = $start")
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        view!!.findViewById<ControlView>(R.id.control).setShare(mine)
        view!!.findViewById<ControlView>(R.id.control).resetShareIcon()

        // The whiteboard edit bar appears only while a share is running and its type is an image
        // or blank whiteboard.
        val showWBBar = if (start)
            ConferencePresenter.getInstance().conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD
                    || ConferencePresenter.getInstance().conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD
        else
            false
        showWBEditBar(showWBBar)
        // The image list appears only for a share this user started with the SDK image type.
        val showImageShare =
            if (mine && start) ConferencePresenter.getInstance().conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_SDK
            else false
        showImageShareList(showImageShare)

        // Page 0 of the surface pager shows the share and page 1 the normal view. Swiping between
        // them is allowed only in video calls during a share.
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


    var meetingSurfaceAdapter: MeetingSurfaceAdapter? = null

    /******************************* other operation ***********************************/

    private fun handleError(errorCode: Int, errorDesc: String) {
        // Zero means no error. Otherwise the code is appended in brackets, for example
        // "<message>[93]".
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

    private fun handleToolbarMuteVideo(meteVideo: Boolean) {
        ConferencePresenter.getInstance().muteCamera(meteVideo)
        // Camera switching stays disabled while local video is muted.
        view!!.findViewById<ImageView>(R.id.swichCamera).isEnabled = !meteVideo
        muteCamera = meteVideo
        meetingSurfaceAdapter?.muteLocal(meteVideo)
    }

    /**
     * 控制台麦克风状态改变
     */
    private fun handleToolbarMicrophoneStatusChanged(host: Boolean, mine: Boolean) {
        // The host flag is always forwarded. The user's own mute choice is applied only when the
        // host has not muted.
        ConferencePresenter.getInstance().muteMicrophoneByHost(host)
        if (!host) {
            ConferencePresenter.getInstance().muteMicrophone(mine)
        }
        // Values posted: 2 = muted by host, 1 = muted by self, 0 = unmuted. Host mute wins over
        // self mute. postValue lets this run off the main thread.
        if (host) {//by host
            microphoneStatus.postValue(2)
        } else if (mine) {//by self
            microphoneStatus.postValue(1)
        } else {
            microphoneStatus.postValue(0)
        }
    }

    private fun handleToolbarLayoutChange() {
        // A new view is built on each open from the presenter's current layout, plus-N and
        // self-display settings.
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
     * camera and then the microphone. Request codes are 100 for camera and 101 for microphone. A
     * missing permission returns before the toggle.
     */
    fun handleToolbarSwitchAudioVideo() {
        //SDK方式切换呼叫方式 发起请求之前先检查权限
        if (callType == "video") {
            if (!MyUtil.getInstance().checkPermissionAndRequest(
                    _mActivity,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    101
                )
            )
                return
        } else if (callType == "audio") {
            if (!MyUtil.getInstance().checkPermissionAndRequest(
                    _mActivity,
                    arrayOf(Manifest.permission.CAMERA),
                    100
                )
            )
                return
            else if (!MyUtil.getInstance().checkPermissionAndRequest(
                    _mActivity,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    101
                )
            )
                return
        }

        // The progress dialog is shown before the presenter's toggleCallType request is sent.
        MyUtil.getInstance().startProgressDialog(_mActivity, "")
        ConferencePresenter.getInstance().toggleCallType()
    }

}
