package com.norveto.alvitra.ui

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.alvitra.callcenter.common.CallEnums
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.alvitra.skeleton.common.GlideApp
import com.alvitra.skeleton.util.AudioSourceUtil
import com.alvitra.skeleton.util.CustomLogUtil
import com.alvitra.skeleton.util.TimeoutUtil
import com.alvitra.skeleton.view.MyPopWindowView
import com.alvitra.skeleton.view.NonScrollViewPager
import com.lzy.imagepicker.bean.ImageItem
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.ShareImageAdapter
import com.norveto.alvitra.base.BaseFragment
import com.norveto.alvitra.config.ParamConfig
import com.norveto.alvitra.listener.ControlViewClickListener
import com.norveto.alvitra.util.SharedData
import com.norveto.alvitra.view.ConferenceControlView
import com.norveto.alvitra.view.ControlView
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.ShareImageDividerItemDecoration
import com.norveto.alvitra.view.ToastShowCentel
import com.norveto.alvitra.view.TranslationVolumeBar

class VideoFragment2 : BaseFragment() {
    internal val TAG = this.javaClass.simpleName



    // audio
    internal var microphoneStatus = MutableLiveData<Int>()
    private var isSpeakerOpen = true

    private val timeoutUtil = TimeoutUtil()

    private var imageShareUploadedList = ArrayList<ImageItem>()

    private var muteMicrophone = false //是否静音

    private var muteCamera = false
    private var clarity: String = ""
    private var isSecret = false
    internal lateinit var dialogManager: CustomDialogManager

    private var displayName: String = ""
    private var mIsMine = false

    private var morePopWindowView: MyPopWindowView? = null

    private var shareImageAdapter : ShareImageAdapter? = null

    internal var vmr = ""
    private var callType = "video"
    private var pin: String? = null

    private fun initBundle() {
        // Any missing argument here throws: `!!` fails when arguments is null or when
        // "BUNDLE_DISPLAY_NAME" or "BUNDLE_CLARITY" is absent. The two-argument getString calls
        // below fall back to their default when the key is missing, but still throw if there are
        // no arguments at all.
        displayName = arguments?.getString("BUNDLE_DISPLAY_NAME")!!
        muteCamera = arguments?.getBoolean("BUNDLE_MUTE_CAMERA", false)!!
        muteMicrophone = arguments?.getBoolean("BUNDLE_MUTE_MICROPHONE", false)!!
        clarity = arguments?.getString("BUNDLE_CLARITY")!!
        callType = arguments?.getString("BUNDLE_CALLTYPE", "video")!!
        vmr = arguments?.getString("BUNDLE_VMR", "")!!
        // The pin may stay null. The secret flag below is the only field that never throws.
        pin = arguments?.getString("BUNDLE_PIN", null)
        isSecret = arguments?.getBoolean("BUNDLE_SECRET", false) ?: false
    }

    private fun initArgs() {
        dialogManager = CustomDialogManager(_mActivity)
        // The speaker starts on unless the stored mute-audio flag is true, so this overrides the
        // field's default of true.
        isSpeakerOpen = !SharedData.readBoolean(_mActivity, ParamConfig.IS_MUTE_AUDIO)

    }

    private fun showInitialLoadingLayout() {
        view!!.findViewById<ConstraintLayout>(R.id.loading_layout).visibility = View.VISIBLE
        view!!.findViewById<ConferenceControlView>(R.id.control_layout).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.video_audio_layout).visibility = View.GONE
        if(isSecret){
            // A secret conference shows a generic title instead of the vmr.
            view!!.findViewById<TextView>(R.id.conf_tv_con).text = getString(R.string.privacy_conference_title)
        }else {
            view!!.findViewById<TextView>(R.id.conf_tv_con).text = vmr
        }
        view!!.findViewById<ControlView>(R.id.control).setSecret(isSecret)
        // RESOURCE stores the decoded result on disk, not the source data.
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        GlideApp.with(_mActivity).load(R.drawable.loading).apply(options).into(view!!.findViewById<ImageView>(R.id.iv_loading))
    }

    private fun showToolBar(){
        // Most actions close the "more" popup first. The more, microphone, participant, video-mute
        // and share callbacks leave it as it is.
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
                // Values are 0, 1 and 2. On 0 a click mutes self (muteBySelf = true), and on 1 it
                // unmutes. On 2 the host has muted the microphone, so the click only shows a
                // toast. A null value does nothing.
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

        // The observer is bound to this fragment's lifecycle. Each value is also the image level
        // of the floating button. State 2 calls only setAudioIsMuted(true), so the control's own
        // mute state keeps its last setting.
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

        // Seeds the microphone state from the presenter's host and self mute flags.
        handleToolbarMicrophoneStatusChanged(
            ConferencePresenter.getInstance().isMuteMicrophoneByHost,
            ConferencePresenter.getInstance().isMuteMicrophone)
        view!!.findViewById<ControlView>(R.id.control).updateAudioVideoBarByCallType(callType)
        view!!.findViewById<ControlView>(R.id.control).setVideoMute(muteCamera)
    }

    private fun showTitleBar() {
        setSmallBigTitle(true, vmr)
        view!!.findViewById<ImageView>(R.id.infoBtn).setOnLongClickListener(TitleInfoLongClickListener(this))
        // speaker btn
        // 默认而已，用于切换耳机和扬声器
        val type = AudioSourceUtil.chooseAudioType(_mActivity)

        // The first call uses the current wired headset and Bluetooth A2DP state. The toggle below
        // always passes false for both.
        updateAudioRoute(
            false, isSpeakerOpen,
            AudioSourceUtil.isWiredHeadsetOn(_mActivity), AudioSourceUtil.isBluetoothA2dpOn(_mActivity)
        )

        // If the speaker is stored as off but the chosen route is the speaker, force the earpiece.
        // Headset and Bluetooth routes are left as chosen.
        if (!isSpeakerOpen) {
            if (type == AudioSourceUtil.AudioType.SPEAKER) {
                AudioSourceUtil.connectEarpiece(_mActivity)
            }
        }

        view!!.findViewById<ImageView>(R.id.speakerBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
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
                // Only the role "HOST" gets the first dialog. Any other role, including null, gets
                // the second one.
                if ("HOST" == ConferencePresenter.getInstance().role) {
                    showHangupDialog()
                } else {
                    showHangupDialog2()
                }
            }
        })
    }


    private fun showControlMicrophoneBar(show: Boolean) {
        if (show) {
            // After 5000 ms the bar hides itself through this same method.
            timeoutUtil.sendMessageTimeout(5000, object : TimeoutUtil.OnTimeoutListener {
                override fun onTimeout() {
                    showControlMicrophoneBar(false)
                }
            })

            view!!.findViewById<RelativeLayout>(R.id.control_bar_layout).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.mute_microphone_bar).visibility = View.GONE
            showTranslateVolumeBarAction(true)
        } else {
            // Cancels the pending auto-hide so it cannot fire after a manual hide.
            timeoutUtil.removeMessageTimeout(null)
            view!!.findViewById<RelativeLayout>(R.id.control_bar_layout).visibility = View.GONE
            // The floating mute button comes back only while the pager is on page 1.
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
        // The volume bar is shown only during translation, but a hide request is honoured either
        // way.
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
        view!!.findViewById<ImageView>(R.id.swichCamera).isEnabled = enable
        view!!.findViewById<ImageView>(R.id.swichCamera).visibility = if (show) View.VISIBLE else View.GONE
        // The listener is reattached on every call. Enabled and visible are set independently, so
        // the button can be visible but disabled.
        view!!.findViewById<ImageView>(R.id.swichCamera).setOnClickListener(SwitchCameraClickListener(this))
    }

    /**
     * 显示白板编辑按钮
     */
    private fun showWBEditBar(show: Boolean) {
        view!!.findViewById<ImageView>(R.id.edit_wb).visibility = if (show) View.VISIBLE else View.GONE
        view!!.findViewById<ImageView>(R.id.edit_wb).setOnClickListener(WbEditClickListener)
    }

    private fun showImageShareList(show: Boolean) {
        if (show) {
            // The picker is shown only with two or more images, since a single image has nothing
            // to choose between.
            view!!.findViewById<RecyclerView>(R.id.bottom_wb_share_list).visibility = if (imageShareUploadedList.size > 1) View.VISIBLE else View.GONE
            shareImageAdapter?.notifyData(imageShareUploadedList)
            // The selection resets to the first image on every show.
            shareImageAdapter?.setSelectedPos(0)

        } else {
            // Hiding discards the uploaded images. Showing again starts from an empty list until
            // it is refilled.
            imageShareUploadedList.clear()
            shareImageAdapter?.notifyData(imageShareUploadedList)
            view!!.findViewById<RecyclerView>(R.id.bottom_wb_share_list).visibility = View.GONE
        }
    }

    private fun initImageShareList() {
        val decoration = ShareImageDividerItemDecoration(1)
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL

        view!!.findViewById<RecyclerView>(R.id.bottom_wb_share_list).layoutManager = manager
        view!!.findViewById<RecyclerView>(R.id.bottom_wb_share_list).addItemDecoration(decoration)
        // This is the same list instance that showImageShareList clears and passes to notifyData.
        shareImageAdapter = ShareImageAdapter(imageShareUploadedList, _mActivity)
        view!!.findViewById<RecyclerView>(R.id.bottom_wb_share_list).adapter = shareImageAdapter

        shareImageAdapter?.setOnItemClickListener(object : ShareImageAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, data: String?, position: Int) {
                CustomLogUtil.i(TAG, "select image at pos $position")
                // A negative position, such as -1 for no position, is ignored.
                if (position >= 0) {
                    ConferencePresenter.getInstance().startImageSharePresentation(2, data)
                }
            }
        })

        // The list is kept only when mIsMine is true and the share type is image whiteboard.
        // Otherwise showImageShareList(false) clears it.
        val showList = mIsMine && ConferencePresenter.getInstance()
            .conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD

        showImageShareList(showList)
    }

}
