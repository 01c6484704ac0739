/*
 * Maps the volume bar's main-channel value to mute and volume settings for the main and
 * translation channels.
 */
package com.norveto.alvitra.ui

import com.alvitra.callcenter.persenter.ConferencePresenter
import com.norveto.alvitra.view.TranslationVolumeBar

/**
 * 同声传译监听
 */
class TranslateVolumeListener : TranslationVolumeBar.VolumeChangeListener {

    override fun onVolumeChanged(mainVolume: Int, translateVolume: Int) {
        // A value of 100 or above plays only the main channel at full volume; translateVolume is
        // not used.
        if (mainVolume >= 100) {
            //仅开启主通道
            ConferencePresenter.getInstance().muteMainChannelSpeaker(false)
            ConferencePresenter.getInstance().muteTranslateChannelSpeaker(true)
            ConferencePresenter.getInstance().setMainChannelVolume(1.0)
        } else if (mainVolume in 1..99) {
            //混音
            ConferencePresenter.getInstance().muteMainChannelSpeaker(false)
            ConferencePresenter.getInstance().muteTranslateChannelSpeaker(false)
            // Converts percentages to the 0–1 range. For example, mainVolume 30 and
            // translateVolume 70 give 0.3 and 0.7.
            ConferencePresenter.getInstance().setMainChannelVolume(mainVolume / 100.0)
            ConferencePresenter.getInstance().setTranslateChannelVolume(translateVolume / 100.0)

        } else {
            //仅开启翻译通道
            ConferencePresenter.getInstance().muteMainChannelSpeaker(true)
            ConferencePresenter.getInstance().muteTranslateChannelSpeaker(false)
            // A main volume of zero or below reaches this branch, so translateVolume is ignored
            // and translation plays at 1.0.
            ConferencePresenter.getInstance().setTranslateChannelVolume(1.0)
        }
    }
}
