/*
 * Runnable that, when run, asks the presenter singleton to start the given channel using its
 * channelVmr and pin.
 */
package com.norveto.alvitra.ui

import com.alvitra.callcenter.entity.TranslateBean
import com.alvitra.callcenter.persenter.ConferencePresenter

internal class DelayedTranslateStartRunnable(private val channel: TranslateBean): Runnable {

    override fun run() {
        ConferencePresenter.getInstance().startTranslateChannel(channel.channelVmr, channel.pin)
    }

}
