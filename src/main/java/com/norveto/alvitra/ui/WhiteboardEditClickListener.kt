/*
 * Stateless singleton click handler that asks the presenter to start whiteboard editing, passing
 * true.
 */
package com.norveto.alvitra.ui

import android.view.View

import com.alvitra.callcenter.persenter.ConferencePresenter

object WhiteboardEditClickListener: View.OnClickListener {

    override fun onClick(v: View?) {
        ConferencePresenter.getInstance().startEditWhiteboard(true)
    }

}
