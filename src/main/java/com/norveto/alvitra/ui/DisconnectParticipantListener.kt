package com.norveto.alvitra.ui

import com.alvitra.callcenter.persenter.ConferencePresenter
import com.norveto.alvitra.view.CustomDialogManager

/**
 * 确认移除参会人的对话框监听
 */
class DisconnectParticipantListener(private val uuid: String?) : CustomDialogManager.SimpleCustomDialogListener() {
    override fun onClickOk() {
        super.onClickOk()
        // Only a confirmed dialog disconnects the participant; cancel keeps them in the meeting.
        ConferencePresenter.getInstance().disconnectSpecialMember(uuid)
    }
}
