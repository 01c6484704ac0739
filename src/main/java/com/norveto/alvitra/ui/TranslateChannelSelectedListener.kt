/*
 * When a channel is chosen, this stores it as the fragment's translateItem, shows a progress
 * dialog, and stops any running translation while restoring full main-channel audio. It then
 * starts the new channel one second later through DelayedTranslateStartRunnable.
 */
package com.norveto.alvitra.ui

import android.os.Handler

import com.alvitra.callcenter.entity.TranslateBean
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.view.TranslateChannelView

class TranslateChannelSelectedListener(private val owner: AvailableTranslateChannelsListener) : TranslateChannelView.OnTranslateChannelSelectedListener {

    override fun onTranslateChannelSelected(channel: TranslateBean?) {
        // A null channel does nothing at all, and no progress dialog is shown.
        if (channel != null) {
            owner.fragment.translateItem = channel
            MyUtil.getInstance().startProgressDialog(owner.fragment._mActivity, "")
            // 根据是否在翻译来确定是否要先断开翻译
            if (ConferencePresenter.getInstance().isInTranslation) {
                ConferencePresenter.getInstance().stopTranslateChannel()
                ConferencePresenter.getInstance().muteMainChannelSpeaker(false)
                ConferencePresenter.getInstance().setMainChannelVolume(1.0)
            }
            // Handler() binds to the calling thread's Looper. The 1000 ms delay applies even when
            // no translation had to be stopped.
            Handler().postDelayed(DelayedTranslateStartRunnable(channel), 1000)
        }
    }

}
