/*
 * Forwards a layout choice from the layout settings view to the conference presenter. The
 * arguments are reordered to lock flag, self-display flag, then layout.
 */
package com.norveto.alvitra.ui

import com.alvitra.callcenter.persenter.ConferencePresenter
import com.norveto.alvitra.view.ConfControlSetLayoutView

/**
 * 设置布局改变监听
 */
class ToolbarLayoutChangeListener : ConfControlSetLayoutView.ControlLayoutClickListener {
    override fun onLayoutChange(layout: String, lockFlag: Boolean, displaySelfFlag: Boolean) {
        ConferencePresenter.getInstance().changeLayoutAndPlusNAndSelf(lockFlag, displaySelfFlag, layout)
    }
}
