/*
 * When the stop dialog is confirmed, this clears the fragment's translateItem, stops translation,
 * unmutes the main channel at full volume and clears the presenter's channel list. It then
 * refreshes the control bar, the title and the volume bar.
 */
package com.norveto.alvitra.ui

import com.alvitra.callcenter.persenter.ConferencePresenter
import com.norveto.alvitra.R
import com.norveto.alvitra.view.ControlView
import com.norveto.alvitra.view.CustomDialogManager

class TranslateStoppedDialogListener(private val owner: TranslateControlListener): CustomDialogManager.SimpleCustomDialogListener() {

    override fun onClickOk() {
        super.onClickOk()
        owner.fragment.translateItem = null
        ConferencePresenter.getInstance().stopTranslateChannel()
        ConferencePresenter.getInstance().muteMainChannelSpeaker(false)
        ConferencePresenter.getInstance().setMainChannelVolume(1.0)
        ConferencePresenter.getInstance().clearTranslateChannels()
        // isInTranslation is read after the stop call, so the control bar shows the presenter's
        // actual state instead of assuming it is false.
        owner.fragment.requireView().findViewById<ControlView>(R.id.control)?.setTranslating(ConferencePresenter.getInstance().isInTranslation)
        owner.fragment.setSmallBigTitle(true, owner.fragment.vmr)
        owner.fragment.showTranslateVolumeBarAction(false)
    }

}
