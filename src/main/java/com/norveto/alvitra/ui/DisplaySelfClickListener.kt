/*
 * Click handler that lets the user toggle the activity's displaySelfChecked flag through a bottom
 * dialog listing displaySelfList. Entry 0 stands for true and entry 1 for false. After a choice,
 * the activity is reinitialised and the flag is pushed back through setDisplaySelf.
 */
package com.norveto.alvitra.ui

import android.view.View

import com.norveto.alvitra.view.TextBottomDialog

internal class DisplaySelfClickListener(private val activity: MainModelActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Preselects entry 0 when the flag is set and entry 1 otherwise, so displaySelfList needs
        // at least two entries.
        val num = if (activity.displaySelfChecked) {
            0
        } else {
            1
        }
        val mTextBottomDialog = TextBottomDialog(
            activity,
            activity.displaySelfList[num],
            activity.displaySelfList
        )
        mTextBottomDialog
            .setOnSelectLinster(object : TextBottomDialog.SelectLinster {
                override fun onSelect(seletion: String) {
                    if (seletion == activity.displaySelfList[0]) {
                        activity.displaySelfChecked = true
                    } else if (seletion == activity.displaySelfList[1]) {
                        activity.displaySelfChecked = false
                    }
                    // Runs even when the selection matches neither entry; the flag then keeps its
                    // old value.
                    activity.init()
                    activity.setDisplaySelf(activity.displaySelfChecked)
                }
            })
        mTextBottomDialog.show()
    }

}
