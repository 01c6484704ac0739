/*
 * Confirms switching to a chosen translation channel. On OK it stores the item on the fragment and
 * shows a progress dialog. If a translation channel is active, it stops that channel and restores
 * the main channel to unmuted full volume. The new channel starts one second later.
 */
package com.norveto.alvitra.ui

import android.content.Context
import android.os.Handler

import com.alvitra.callcenter.entity.TranslateBean
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.view.CustomDialogManager

/**
 * 选择翻译项目的确认对话框监听
 */
class TranslateItemDialogListener(private val fragment: VideoFragment2, private val item: TranslateBean) : CustomDialogManager.SimpleCustomDialogListener() {
    override fun onClickOk() {
        super.onClickOk()
        fragment.translateItem = item
        MyUtil.getInstance().startProgressDialog(fragment._mActivity as Context, "")
        if (ConferencePresenter.getInstance().isInTranslation) {
            //先停止当前翻译通道，恢复主通道
            ConferencePresenter.getInstance().stopTranslateChannel()
            ConferencePresenter.getInstance().muteMainChannelSpeaker(false)
            ConferencePresenter.getInstance().setMainChannelVolume(1.0)
        }
        // Handler() binds to the calling thread's looper. The new channel therefore starts at
        // least one second after the stop above.
        Handler().postDelayed({
            //再开启当前翻译通道
            ConferencePresenter.getInstance().startTranslateChannel(item.channelVmr, item.pin)
        }, 1000)
    }
}
