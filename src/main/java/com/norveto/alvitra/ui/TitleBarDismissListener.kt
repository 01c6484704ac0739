/*
 * Clears the fragment's infosPop reference when that popup is dismissed, so the fragment stops
 * holding it.
 */
package com.norveto.alvitra.ui

import android.content.DialogInterface

import com.norveto.alvitra.view.InfosPop

internal class TitleBarDismissListener(private val owner: TitleBarLongClickListener): InfosPop.MyPopOnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        owner.fragment.infosPop = null
    }

}
