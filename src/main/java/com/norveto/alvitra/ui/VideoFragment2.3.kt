package com.norveto.alvitra.ui

import android.os.Build
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.alvitra.callcenter.entity.ConferenceStatusBean
import com.alvitra.callcenter.entity.ParticipantBean
import com.alvitra.callcenter.entity.TranslateBean
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.alvitra.skeleton.view.NonScrollViewPager
import com.lzy.imagepicker.bean.ImageItem
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MeetingSurfaceAdapter
import com.norveto.alvitra.base.BaseFragment
import com.norveto.alvitra.util.CallLogUtil
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.view.ConfControlSetLayoutView
import com.norveto.alvitra.view.ConfParticipantView
import com.norveto.alvitra.view.ConferenceControlView
import com.norveto.alvitra.view.ControlView
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.IMView
import com.norveto.alvitra.view.InfosPop
import com.norveto.alvitra.view.ZoomView
import java.lang.ref.WeakReference
import java.util.Date

class VideoFragment2 : BaseFragment() {

    private var canPressBack: Boolean = false
    private var dialogParti: ConfParticipantView? = null
    private var dialogWait: ConfParticipantView? = null
    var dialogManager: CustomDialogManager? = null
    var meetingSurfaceAdapter: MeetingSurfaceAdapter? = null
    private var imView: IMView? = null
    private var partFragmentWR: WeakReference<ParticipantsFragment>? = null

    private var layoutChangeView: ConfControlSetLayoutView? = null

    private var isSecret: Boolean = false
    private var callHistoryId: Long = 0L

    private var conferenceStartTime: Date? = null
    var infosPop: InfosPop? = null

    private var imageShareUploadedList: ArrayList<ImageItem> = arrayListOf()

    private var displayName = ""

    var vmr = ""
    private var callType = "video"
    var translateItem: TranslateBean? = null

    private var muteCamera: Boolean = false
    var isCanShowToolBar: Boolean = true

    fun handleMainConnectionSuccess() {
        canPressBack = true
        val drawable = (view!!.findViewById<ImageView>(R.id.iv_loading).drawable as GifDrawable)
        if (drawable.isRunning) {
            drawable.stop()
        }
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        // This guard keeps the call-history entry to one per conference. handleCallTypeChanged
        // runs this method again, and without the check it would write a second entry. Secret
        // calls are never logged. The returned id is what handleMainDisconnect later uses to close
        // this entry.
        if (null == conferenceStartTime && !isSecret) {
            conferenceStartTime = Date()
            this.callHistoryId = CallLogUtil.getInstance(_mActivity).saveCallHistory(false, 0L, vmr, conferenceStartTime)
        }
        if ("control" != callType) {
            changeOrientationWhenEnter(true)
            requestFullScreen()
            listenHeadsetChanged(true)
        }
        // This method can run more than once on the same view, so old tab listeners are cleared
        // first to keep them from stacking.
        view!!.findViewById<TabLayout>(R.id.viewpager_index).clearOnTabSelectedListeners()
        // The existing adapter is reused and only its call type is updated.
        if (meetingSurfaceAdapter == null) {
            meetingSurfaceAdapter = MeetingSurfaceAdapter(_mActivity, callType)
        } else {
            meetingSurfaceAdapter!!.setCallType(callType)
        }
        meetingSurfaceAdapter?.setPagerCallBack(object : MeetingSurfaceAdapter.PagerCallBack {
            override fun onClickCallBack() {
                // isInPictureInPictureMode exists only from API N. Taps are ignored while in
                // picture-in-picture.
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

            // Double tap toggles zoom. Leaving zoom restores scale 1 and page swiping. Entering
            // zoom sets scale 2, enables pan gestures and locks paging, so drags pan the picture
            // instead of flipping pages.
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

        })


        // When a pinch gesture ends the zoom, paging is restored and pan gestures are turned off,
        // matching the double-tap exit.
        meetingSurfaceAdapter?.setGestureListener(object : ZoomView.GestureListener {
            override fun isZoom(isZoom: Boolean) {
                if (!isZoom) {
                    setIsCanScroll(true)
                    meetingSurfaceAdapter?.setIsCanGesture(false)
                }
            }
        })

        view!!.findViewById<NonScrollViewPager>(R.id.vp_surface).adapter = meetingSurfaceAdapter
        initVpSurfaceIndex(meetingSurfaceAdapter?.count)
        // While content is being shared or received, page 0 shows the share and page 1 shows the
        // video. Horizontal paging is allowed only for video calls. With no share, the pager is
        // locked on page 1.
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

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        // The uploaded-image strip is shown only when at least one image exists.
                        view!!.findViewById<RecyclerView>(R.id.bottom_wb_share_list).visibility = if (imageShareUploadedList.size <= 0) View.GONE else View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.swichCamera).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.mute_microphone_bar).visibility = View.GONE
                    }
                    1 -> {
                        view!!.findViewById<RecyclerView>(R.id.bottom_wb_share_list).visibility = View.GONE
                        // The microphone shortcut and the control bar are never visible together.
                        view!!.findViewById<ImageView>(R.id.mute_microphone_bar).visibility = if (view!!.findViewById<RelativeLayout>(R.id.control_bar_layout).visibility == View.VISIBLE) View.GONE else View.VISIBLE     //如果控制工具栏显示  就不显示控制麦克风按钮
                        showSwitchCameraBar(!muteCamera, "video" == callType)
                    }
                }
            }
        })
        showInitialMediaLayout()
        showInitialOtherLayout()
    }

    /**
     * Paging can only be enabled for video calls, but disabling always applies. The page indicator
     * is shown only when paging is enabled, the call is video, the API level is N or higher and
     * the activity is not in picture-in-picture. Below N it always stays GONE.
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

    private fun handleTranslateConnectionSuccess() {
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        // The alias is used for Chinese, otherwise the channel name. Either is null when no item
        // is selected.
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
        handleToolbarMicrophoneStatusChanged(ConferencePresenter.getInstance().isMuteMicrophoneByHost, ConferencePresenter.getInstance().isMuteMicrophone)
    }

    fun handleMainConnectionFailed(errorCode: Int, reason: String?) {
        showInitialLoadingLayout()
        handleError(errorCode, reason)
        // The fragment is popped only while it is still attached.
        if (!isDetached) {
            pop()
        }
    }

    private fun handleTranslateConnectionFailed(errorCode: Int, reason: String?) {
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        setSmallBigTitle(true, vmr)
        val controlView = view!!.findViewById<ControlView>(R.id.control)
        if (controlView != null) {
            controlView.setTranslating(ConferencePresenter.getInstance().isInTranslation)
        }
        // A failed translation drops both the selected item and the presenter's channel list. A
        // plain disconnect drops only the item.
        translateItem = null
        ConferencePresenter.getInstance().clearTranslateChannels()
        handleError(errorCode, reason)
    }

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
        // This closes the entry opened at connection, identified by callHistoryId. No start time
        // is passed here.
        if (!isSecret) {
            CallLogUtil.getInstance(_mActivity).saveCallHistory(true, callHistoryId, vmr, null)
        }
        handleError(code, reason)
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        pop()
    }

    private fun handleTranslateDisconnect(code: Int, reason: String?) {
        MyUtil.getInstance().stopProgressDialog(_mActivity)
        setSmallBigTitle(true, vmr)
        val controlView = view!!.findViewById<ControlView>(R.id.control)
        if (controlView != null) {
            controlView.setTranslating(ConferencePresenter.getInstance().isInTranslation)
        }
        translateItem = null
        handleError(code, reason)
        // After a translation disconnect, the translate bar is offered again, except on control
        // calls.
        if ("control" != callType) {
            showTranslateBar()
        }
    }

    /**
     * A null or empty type is ignored. Otherwise the surface is rebuilt for the new type, and the
     * translation title and controls are reapplied if translation is active.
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

    fun handleStats(statsJson: String?) {
        if (infosPop != null) {
            infosPop?.setData2(statsJson, callType)
        }
    }

    /**
     * A null or unlisted level leaves the icon unchanged.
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

    fun handleParticipantsChanged(bean: ParticipantBean?) {
        // Only the local participant's update changes the toolbar mute state and display name. A
        // null isMuted counts as not muted.
        if (bean?.uuid == ConferencePresenter.getInstance().myParticipantUUid) {
            handleToolbarMicrophoneStatusChanged(bean?.isMuted ?: false, ConferencePresenter.getInstance().isMuteMicrophone)
            displayName = bean?.overlayText!!
        }
        if (partFragmentWR != null) {
            // The participants fragment is held weakly. If it has been released, its update is
            // skipped.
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

    private fun handleRoleChanged(role: String?) {
        // Only a host requests the conference share info.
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
}
