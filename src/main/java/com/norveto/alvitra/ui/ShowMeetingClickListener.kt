/*
 * Click handler that toggles the activity's mSwitchChecked flag from a bottom dialog over
 * showMeetingCount. Entry 0 stands for true and entry 1 for false. The activity is then
 * reinitialised, and the flag is passed to setOtherMeeting.
 */
package com.norveto.alvitra.ui

import android.view.View

import com.norveto.alvitra.view.TextBottomDialog

internal class ShowMeetingClickListener(private val activity: MainModelActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Preselects entry 0 when the switch is on and entry 1 otherwise, so showMeetingCount
        // needs two or more entries.
        val num = if (activity.mSwitchChecked) {
            0
        } else {
            1
        }
        val mTextBottomDialog = TextBottomDialog(
            activity,
            activity.showMeetingCount[num],
            activity.showMeetingCount
        )
        mTextBottomDialog
            .setOnSelectLinster(object : TextBottomDialog.SelectLinster {
                override fun onSelect(seletion: String) {
                    if (seletion == activity.showMeetingCount[0]) {
                        activity.mSwitchChecked = true
                    } else if (seletion == activity.showMeetingCount[1]) {
                        activity.mSwitchChecked = false
                    }
                    // Also runs for an unmatched selection, leaving mSwitchChecked unchanged.
                    activity.init()
                    activity.setOtherMeeting(activity.mSwitchChecked)
                }
            })
        mTextBottomDialog.show()
    }
}
