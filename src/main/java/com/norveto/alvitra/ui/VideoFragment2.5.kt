package com.norveto.alvitra.ui

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.alvitra.callcenter.common.CallEnums
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.alvitra.skeleton.view.MyPopWindowView
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseFragment
import com.norveto.alvitra.listener.OnVideoLeftContainerListener
import com.norveto.alvitra.managers.LoginManager
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.util.ShareUtil
import com.norveto.alvitra.view.AddMemeberDialog
import com.norveto.alvitra.view.ConfControlSetLayoutView
import com.norveto.alvitra.view.ConfParticipantView
import com.norveto.alvitra.view.ConferenceControlView
import com.norveto.alvitra.view.ControlView
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.ToastShowCentel
import com.norveto.alvitra.view.TranslationVolumeBar
import java.lang.ref.WeakReference

/**
 * Video conference fragment: it opens the participant lists, the
 * toolbar actions (nickname, lock, mute, record, live, invite, layout, hands up,
 * share) and their dialogs.
 */
class VideoFragment2 : BaseFragment() {
    internal var vmr: String = ""
    private var callType = "video"
    internal var dialogManager: CustomDialogManager? = null
    private var dialogParti: ConfParticipantView? = null
    private var dialogWait: ConfParticipantView? = null
    private var addMemeberDialog: AddMemeberDialog? = null
    private var layoutChangeView: ConfControlSetLayoutView? = null
    private var morePopWindowView: MyPopWindowView? = null

    private var partFragmentWR: WeakReference<ParticipantsFragment>? = null

    private fun handleToolbarParticipantList() {
        val isAdmin = ConferencePresenter.getInstance().role == "HOST"
        val isConfLock = ConferencePresenter.getInstance().isConferenceLocked
        val isAllGuestMuted = ConferencePresenter.getInstance().isAllGuestsMuted
        val myParticipantUuid = ConferencePresenter.getInstance().myParticipantUUid
        val displayNickname = if (ConferencePresenter.getInstance().isShowNickName)
            "auto" else "off"
        // Both lists are copied, so the participants fragment gets a snapshot that later changes
        // to the presenter's lists don't alter.
        val videoMembers = ArrayList(ConferencePresenter.getInstance().participantBeanList)
        val handsUpParties = ArrayList(ConferencePresenter.getInstance().currentHandsUpList)
        val partFragment = ParticipantsFragment.newInstance(isAdmin, isConfLock, isAllGuestMuted, myParticipantUuid, displayNickname, videoMembers, handsUpParties)
        // A weak reference, so this field does not keep the participants fragment alive after it
        // is removed from the left container.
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
                // Only the exact text "auto" turns nicknames on. Any other value, including null,
                // turns them off, matching the "auto"/"off" encoding used when the fragment is
                // built.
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

    private fun handleToolbarShowNickname(show: Boolean) {
        ConferencePresenter.getInstance().showNickName(show)
        requireView().findViewById<ConferenceControlView>(R.id.control_layout).updateNickname(show)
    }

    private fun handleToolbarLockConference(isLock: Boolean) {
        ConferencePresenter.getInstance().lockConference(isLock)
    }

    private fun handleToolbarStartConference() {
        ConferencePresenter.getInstance().startConference()
    }

    private fun handleToolbarDisconnectConference() {
        // Hang-up is handled only when callType is "control". For other call types this does
        // nothing.
        if (callType == "control") {
            showHangupDialog2()
        }
    }

    private fun handleToolbarControlParticipantList() {
        // Any earlier participant dialog is dismissed before being replaced, so only one stays
        // open.
        dialogParti?.dismiss()
        dialogParti = ConfParticipantView(_mActivity, participantListener,
                ConferencePresenter.getInstance().role == "HOST",
                2,
                ConferencePresenter.getInstance().myParticipantUUid,
                ArrayList(ConferencePresenter.getInstance().participantBeanList))
        // The dialog is shown only when it holds at least one entry, and a null dialog counts as
        // zero. startConf below still runs either way.
        if ((dialogParti?.size?:0) > 0) {
            dialogParti?.show()
            // Hands-up markers are pushed only to the participant list, not to the waiting-room
            // list.
            dialogParti?.notifyHandsUp(ConferencePresenter.getInstance().currentHandsUpList)
        }
        dialogParti?.startConf(requireView().findViewById<ConferenceControlView>(R.id.control_layout).confStart)
    }

    private fun handleToolbarControlWaitingRoomParticipantList() {
        // Any earlier waiting-room dialog is dismissed before being replaced, so only one stays
        // open.
        dialogWait?.dismiss()
        dialogWait = ConfParticipantView(_mActivity, participantListener,
                ConferencePresenter.getInstance().role == "HOST",
                3,
                ConferencePresenter.getInstance().myParticipantUUid,
                ArrayList(ConferencePresenter.getInstance().participantBeanList))
        if ((dialogWait?.size?:0) > 0) {
            dialogWait?.show()
        }
        dialogWait?.startConf(requireView().findViewById<ConferenceControlView>(R.id.control_layout).confStart)
    }

    private fun handleToolbarMuteAllGuests(isMute: Boolean) {
        ConferencePresenter.getInstance().muteAllGuests(isMute)
    }

    private fun handleToolbarAddMember() {
        addMemeberDialog = AddMemeberDialog(activity, R.style.AddMemeberDialog)
        addMemeberDialog?.setOnOkClickListener(object : AddMemeberDialog.OnOkClickListener {
            override fun onClick(domain: String, uri: String, role: String) {
                // The invitee joins as host only when the chosen role is exactly "HOST".
                ConferencePresenter.getInstance().inviteParticipant(domain, ("HOST" == role), uri, "")
                addMemeberDialog?.dismiss()
            }
        })
        addMemeberDialog?.show()
    }

    private fun handleToolbarRecord(isRecording: Boolean) {
        if (isRecording) {
            // The progress dialog started here is not stopped in this method.
            MyUtil.getInstance().startProgressDialog(activity, "")
            ConferencePresenter.getInstance().startRecord()
        } else {
            // Stopping a recording needs confirmation. Starting one does not.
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

    private fun handleToolbarLive(isLive: Boolean) {
        // The "more" popup is closed first, whichever branch follows.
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
        layoutChangeView?.setListener(MainLayoutListener())
        layoutChangeView?.show()
    }

    private fun handleToolbarHandsUp() {
        requireView().findViewById<ControlView>(R.id.control).sendHandup()
        // The state is read after sendHandup() runs, so the presenter receives the control's
        // hands-up state as it stands after that call.
        ConferencePresenter.getInstance().setHandsUp(requireView().findViewById<ControlView>(R.id.control).isHandup)
    }

    private fun handleToolbarMoreAction(view: View) {
        morePopWindowView = MyPopWindowView(_mActivity)
        morePopWindowView?.showWindowAtLocation(requireView().findViewById<RelativeLayout>(R.id.bottom_toolbar), view)
    }

    private fun handleTranslateVolumeBarAction() {
        requireView().findViewById<TranslationVolumeBar>(R.id.translate_volume)
                .adjustTranslateVolume((ConferencePresenter.getInstance().translateVolume * 100).toInt())
        requireView().findViewById<TranslationVolumeBar>(R.id.translate_volume)
                .setVolumeChangeListener(TranslateVolumeListener())
    }

    private fun handleToolbarInvite() {
        // True only for a host whose login has authentication 2. Null user info gives false.
        val shareAuthFlag = LoginManager.getInstance().loginUserInfo?.authentication == 2 &&
                (ConferencePresenter.getInstance().role == "HOST")
        val shareListener = InviteListener(this)
        // Cached share info is used when it is non-empty. Otherwise it is requested, and the
        // progress dialog started here is stopped in the callback before either outcome.
        if (!TextUtils.isEmpty(ConferencePresenter.getInstance().conferenceShareInfo)) {
            ShareUtil.getInstance().showInConferenceSharingDialog(_mActivity, ConferencePresenter.getInstance().conferenceShareInfo, shareAuthFlag, shareListener)
        } else {
            MyUtil.getInstance().startProgressDialog(_mActivity, "")
            ConferencePresenter.getInstance().requestConferenceShareInfo("api.meeting.example", vmr, 0, object : ConferencePresenter.OnConferenceShareInfoListener {
                override fun onReceiveConferenceShareInfo(shareInfo: String?) {
                    MyUtil.getInstance().stopProgressDialog(_mActivity)
                    // A null or empty reply shows a toast instead of the sharing dialog.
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
            // Image SDK sharing is ended through startImageSharePresentation and the UI is updated
            // at once. Other share types wait on stopConferenceShare behind a progress dialog.
            if (ConferencePresenter.getInstance().conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_SDK) {
                ConferencePresenter.getInstance().startImageSharePresentation(0, "")
                handleShareStatus(false, false)
            } else {
                MyUtil.getInstance().startProgressDialog(_mActivity, "")
                ConferencePresenter.getInstance().stopConferenceShare()
            }
        }
    }

}
