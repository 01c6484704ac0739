/*
 * Reacts to the presenter's list of available translation channels by loading it into the
 * fragment's translate_layout view and attaching a selection listener that points back here. The
 * panel is forced visible only while the fragment's showTranslateDialog flag is set, and that flag
 * is then cleared. An error code of -999 instead makes the fragment show its no-channel dialog.
 */
package com.norveto.alvitra.ui

import android.view.View

import com.alvitra.callcenter.entity.TranslateBean
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.norveto.alvitra.R
import com.norveto.alvitra.view.TranslateChannelView

class AvailableTranslateChannelsListener(val fragment: VideoFragment2): ConferencePresenter.OnAvailableTranslateChannels {

    override fun onAvailableTranslateChannels(translateBeanList: MutableList<TranslateBean>?) {
        // A null list counts as size 0, so a null or empty list leaves the view untouched.
        if ((translateBeanList?.size?: 0) > 0) {
            if (fragment.showTranslateDialog) {
                fragment.requireView().findViewById<TranslateChannelView>(R.id.translate_layout).visibility = View.VISIBLE
                fragment.showTranslateDialog = false
            }
            fragment.requireView().findViewById<TranslateChannelView>(R.id.translate_layout).updateTranslateChannel(translateBeanList)
            fragment.requireView().findViewById<TranslateChannelView>(R.id.translate_layout).translateChannelSelectedListener = TranslateChannelSelectedListener(this)
        }
    }

    override fun onError(code: Int) {
        if (code == -999) {
            fragment.showNoTranslateChannelDialog()
        }
    }

}
