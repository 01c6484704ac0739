/*
 * Passes a main-layout selection to the presenter singleton unchanged. The call takes the lock and
 * self-display flags first and the layout string last.
 */
package com.norveto.alvitra.ui

import com.alvitra.callcenter.persenter.ConferencePresenter
import com.norveto.alvitra.view.ConfControlSetLayoutView

/**
 * 设置主要布局改变监听
 */
class ToolbarMainLayoutListener : ConfControlSetLayoutView.ControlLayoutClickListener {
    override fun onLayoutChange(layout: String, lockFlag: Boolean, displaySelfFlag: Boolean) {
        ConferencePresenter.getInstance().changeLayoutAndPlusNAndSelf(lockFlag, displaySelfFlag, layout)
    }
}
