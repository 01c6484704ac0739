/*
 * Long-pressing the title bar builds and shows a new InfosPop on the fragment and registers
 * TitleBarDismissListener to clear it on dismiss.
 */
package com.norveto.alvitra.ui

import android.view.View

import com.norveto.alvitra.view.InfosPop

internal class TitleBarLongClickListener(val fragment: VideoFragment2): View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        fragment.infosPop = InfosPop(fragment._mActivity)
        fragment.infosPop?.show()
        fragment.infosPop?.setOnDismissListener(TitleBarDismissListener(this))
        // Returning true consumes the long press.
        return true
    }

}
