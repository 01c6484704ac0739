package com.norveto.alvitra.ui

import android.app.PictureInPictureParams
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.TabLayout
import android.util.Rational
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvitra.callcenter.common.CallEnums
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.alvitra.skeleton.broadcast.HeadsetBroadcastReceiver
import com.alvitra.skeleton.util.CustomLogUtil
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.ui.ImageGridActivity
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MeetingSurfaceAdapter
import com.norveto.alvitra.base.BaseFragment
import com.norveto.alvitra.listener.ConferenceControlClickListener
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.view.ConferenceControlView
import com.norveto.alvitra.view.ConferenceShareDialog
import com.norveto.alvitra.view.ControlView
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.ToastShowCentel
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportActivity

class VideoFragment2 : BaseFragment() {
    internal var meetingSurfaceAdapter: MeetingSurfaceAdapter? = null
    private var pin: String? = null
    private var displayName = ""
    internal var vmr = ""
    private var callType = "video"
    private var muteCamera = false
    private var muteMicrophone = false
    internal var dialogManager: CustomDialogManager? = null
    /**
     * The tag uses the runtime class's simple name, so a subclass logs under its own name.
     */
    internal val TAG: String = this.javaClass.simpleName

    private var headsetBroadcast: HeadsetBroadcastReceiver? = null
    private var isSecret = false

    /**
     * 显示除视频外的其他视图
     */
    private fun showInitialOtherLayout() {
        // Control calls show none of these bars or the image share list. They use only the
        // conference control view.
        if ("control" != callType) {
            showTitleBar()
            showToolBar()
            showSwitchCameraBar(!muteCamera, "video" == callType)
            // The whiteboard edit bar is shown only while the current share is an image whiteboard
            // or a blank whiteboard.
            showWBEditBar(ConferencePresenter.getInstance().conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD || ConferencePresenter.getInstance().conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD)
            showControlMicrophoneBar(true)
            initImageShareList()
        }
    }

    /**
     * 获取翻译通道
     */
    internal fun showTranslateBar() {
        val presenter = ConferencePresenter.getInstance()
        // If getInstance() returns null, no channel request is made and no callback runs.
        presenter?.requestAvailableTranslateChannels("api.meeting.example", vmr, TranslateChannelsCallback(this))
    }

    /**
     * 显示默认界面
     */
    private fun showInitialMediaLayout() {
        // All three layouts are hidden first, so exactly one becomes visible for the call type.
        // The loading layout stays hidden in every case.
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
        val conferenceControlView = requireView().findViewById<ConferenceControlView>(R.id.control_layout)
        conferenceControlView.visibility = View.VISIBLE
        requireView().findViewById<ConferenceControlView>(R.id.control_layout).setConfNum(vmr)
        requireView().findViewById<ConferenceControlView>(R.id.control_layout).setOnClickListener(object : ConferenceControlClickListener() {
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

            // Layout changes from the control view are ignored here.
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
                        // Cancelling in control mode tells the control view to undo its pending
                        // end-conference state.
                        if ("control" == callType) {
                            // 智真会控
                            requireView().findViewById<ConferenceControlView>(R.id.control_layout).cancelEndConf()
                        }
                    }

                    override fun onClickOk() {
                        // The progress dialog opens before the disconnect request, so it is
                        // already showing while members are disconnected.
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

    private var conferenceShareDialog: ConferenceShareDialog? = null

    private fun showConferenceShareDialog() {
        conferenceShareDialog = ConferenceShareDialog(_mActivity, false)
        conferenceShareDialog?.setConferenceShareListener(object : ConferenceShareDialog.OnConferenceShareListener {
            override fun onShareClick(type: CallEnums.ConferenceShareType?) {
                // A null share type, or any type other than SDK image or blank whiteboard, is
                // ignored.
                if (type != null) {
                    when (type) {
                        CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_SDK -> {
                            val imagePicker = ImagePicker.getInstance()
                            // The picker allows up to 9 images in multi-select mode without
                            // cropping. The result comes back under request code 104.
                            imagePicker.isMultiMode = true
                            imagePicker.selectLimit = 9
                            imagePicker.okButtonText = getString(R.string.share)
                            imagePicker.isCrop = false

                            val intent = Intent(activity, ImageGridActivity::class.java)
                            startActivityForResult(intent, 104)

                            // The share state on the control bar is set as soon as the picker
                            // opens, before any image is chosen.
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
        // A wired headset or Bluetooth SCO overrides the speaker state. The button shows the
        // headset icon and cannot be tapped, so the speaker cannot be toggled while audio goes to
        // the headset.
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
            // Clicking is re-enabled only when neither headset nor SCO is connected.
            requireView().findViewById<ImageView>(R.id.speakerBtn).isClickable = true
        }
    }

    /**
     * 监听蓝牙耳机
     * @param listen
     */
    private fun listenHeadsetChanged(listen: Boolean) {
        // Each call with true builds a new receiver and replaces the stored reference. A later
        // call with false unregisters only the receiver held at that moment.
        if (listen) {
            headsetBroadcast = HeadsetBroadcastReceiver(object : HeadsetBroadcastReceiver.OnHeadsetStatusChangedListener {
                override fun onHeadsetStatusChanged(isSpeakerOn: Boolean, isHeadsetOn: Boolean, isBluetoothScoConnected: Boolean) {
                    // Headset events always show a toast, because showToast is passed as true.
                    updateAudioRoute(true, isSpeakerOn, isHeadsetOn, isBluetoothScoConnected)
                }
            })
            if (headsetBroadcast != null) {
                headsetBroadcast?.registerBroadcast(_mActivity)
            }
        } else {
            if (headsetBroadcast != null) {
                headsetBroadcast?.unregisterBroadcast(_mActivity)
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
        // In a secret conference the privacy title replaces the vmr argument, whatever value it
        // has.
        if (isSecret) {
            requireView().findViewById<TextView>(R.id.conf_num).text = getString(R.string.privacy_conference_title)
        } else {
            requireView().findViewById<TextView>(R.id.conf_num).text = vmr
        }
        // The title uses 23sp when big and 14sp otherwise.
        requireView().findViewById<TextView>(R.id.conf_num).textSize = (if (big) 23.0f else 14.0f)
    }

    /**
     * 画中画切换
     * @param isInPictureInPictureMode
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)

        CustomLogUtil.d(TAG, "onPictureInPictureModeChanged: $isInPictureInPictureMode")

        // In picture-in-picture the microphone bar, the local preview and the page indicator are
        // hidden so only remote video remains.
        if (isInPictureInPictureMode) {
            showControlMicrophoneBar(false)
            requireView().findViewById<ImageView>(R.id.mute_microphone_bar).visibility = View.GONE
            meetingSurfaceAdapter?.hideLocal(true)
            requireView().findViewById<TabLayout>(R.id.viewpager_index).visibility = View.GONE
        } else {
            showControlMicrophoneBar(true)
            meetingSurfaceAdapter?.hideLocal(false)
            // On leaving picture-in-picture, the page indicator comes back only for a video call
            // that is sharing or receiving a share. Otherwise it stays hidden.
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
        // The early return happens only when a presenter exists and reports it is not in a
        // meeting. If getInstance() returns null, the method carries on toward picture-in-picture.
        if (ConferencePresenter.getInstance() != null && !ConferencePresenter.getInstance().isInMeeting) {
            return
        }

        // Control calls never enter picture-in-picture.
        if ("control" != callType) {
            // The PictureInPictureParams overload needs API 26. On older devices minimize does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // If the activity is already in picture-in-picture, it is not entered a second
                // time.
                if (_mActivity.isInPictureInPictureMode) {
                    return
                }
                // The window is requested at 16:9, for example 320x180 pixels.
                val ratio = Rational(16, 9)
                _mActivity.enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(ratio).build())
            }
        }
    }

    companion object {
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
            // A new fragment is built and started only when none is already in the stack. If one
            // exists, this call does nothing and its arguments, including a different vmr, are
            // dropped.
            var fragment = context.findFragment(VideoFragment2::class.java)
            if (fragment == null) {
                val bundle = Bundle()
                bundle.putString("BUNDLE_VMR", vmr)
                bundle.putString("BUNDLE_DISPLAY_NAME", displayName)
                bundle.putString("BUNDLE_CLARITY", bandwidth)
                bundle.putString("BUNDLE_CALLTYPE", callType)
                bundle.putBoolean("BUNDLE_MUTE_CAMERA", muteCamera)
                bundle.putBoolean("BUNDLE_MUTE_MICROPHONE", muteMicrophone)
                // pin may be null. The bundle then holds null under BUNDLE_PIN rather than leaving
                // the key out.
                bundle.putString("BUNDLE_PIN", pin)
                bundle.putBoolean("BUNDLE_SECRET", isSecret)

                fragment = VideoFragment2()
                fragment.arguments = bundle
                context.start(fragment as ISupportFragment)
            }
        }
    }
}
