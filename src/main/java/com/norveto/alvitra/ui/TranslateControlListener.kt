/*
 * Handles the translation list's controls. Selecting or stopping an item asks for confirmation
 * through the fragment's dialogManager and passes the item to TranslateItemDialogListener or
 * TranslateStoppedDialogListener. Volume changes go straight to the presenter. If dialogManager is
 * null, no dialog appears.
 */
package com.norveto.alvitra.ui

import com.alvitra.callcenter.entity.TranslateBean
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.alvitra.skeleton.util.MyUtil
import com.norveto.alvitra.R

class TranslateControlListener(val fragment: VideoFragment2): TranslationListFragment.ControlTranslateClickListener {

    override fun onTranslateItemSelected(item: TranslateBean) {
        // The prompt shows channelName by default and switches to channelAlias when the app
        // language is Chinese.
        var alias = item.channelName
        if (MyUtil.getInstance().isChineseLanguage(fragment.context)) {
            alias = item.channelAlias
        }
        fragment.dialogManager?.show(fragment.getString(R.string.tip), fragment.getString(R.string.translate_change_to, alias), true, true, fragment.getString(R.string.cancel), fragment.getString(R.string.ok), false, TranslateItemDialogListener(fragment, item))
    }

    override fun onTranslateItemStopped(item: TranslateBean) {
        fragment.dialogManager?.show(fragment.getString(R.string.tip), fragment.getString(R.string.translate_disconnect), true, true, fragment.getString(R.string.cancel), fragment.getString(R.string.ok), true, TranslateStoppedDialogListener(this))
    }

    /**
     * mainVolume, on a 0–100 scale, picks one of three modes. At 100 or more, only the main
     * channel is heard, at full volume. From 1 to 99, both channels play, each scaled to 0–1, so
     * 40 and 60 give 0.4 and 0.6. At 0 or less, the main channel is muted and translation plays at
     * 1.0. translateVolume is read only in the middle range.
     */
    override fun onTranslateVolumeChanged(mainVolume: Int, translateVolume: Int) {
        if (mainVolume >= 100) {
            ConferencePresenter.getInstance().muteMainChannelSpeaker(false)
            ConferencePresenter.getInstance().muteTranslateChannelSpeaker(true)
            ConferencePresenter.getInstance().setMainChannelVolume(1.0)
        } else if (mainVolume in 1..99) {
            ConferencePresenter.getInstance().muteMainChannelSpeaker(false)
            ConferencePresenter.getInstance().muteTranslateChannelSpeaker(false)
            ConferencePresenter.getInstance().setMainChannelVolume(mainVolume.toDouble() / 100)
            ConferencePresenter.getInstance().setTranslateChannelVolume(translateVolume.toDouble() / 100)
        } else {
            ConferencePresenter.getInstance().muteMainChannelSpeaker(true)
            ConferencePresenter.getInstance().muteTranslateChannelSpeaker(false)
            ConferencePresenter.getInstance().setTranslateChannelVolume(1.0)
        }
    }

}
