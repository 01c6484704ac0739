/*
 * Dialog callback that sends the entered text to the presenter as the participant text for the
 * uuid given at construction.
 */
package com.norveto.alvitra.ui

import android.text.TextUtils

import com.alvitra.callcenter.persenter.ConferencePresenter
import com.norveto.alvitra.view.NameInputDialog

class OverlayTextDialogListener(private val uuid: String?): NameInputDialog.DialogListener {

    override fun onClickOk(newOverlayText: String) {
        // Empty text is ignored, so pressing OK with nothing typed changes nothing.
        if (!TextUtils.isEmpty(newOverlayText)) {
            ConferencePresenter.getInstance().setParticipantText(uuid, newOverlayText)
        }
    }

    override fun onClickCancel() {
    }

}
