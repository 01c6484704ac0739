/*
 * Click handler that shows a bottom dialog for choosing the polling interval from intervalList.
 * Each of the seven entries maps to a fixed value: 5, 10, 20, 30, 40, 50 or 60. The chosen value
 * is stored on the activity and copied into the presenter bean's timer, and the chosen label is
 * written to the interval setting TextView.
 */
package com.norveto.alvitra.ui

import android.view.View
import android.widget.TextView

import com.norveto.alvitra.R
import com.norveto.alvitra.view.TextBottomDialog

internal class IntervalClickListener(private val activity: MainModelActivity) :View.OnClickListener {
    override fun onClick(v: View) {
        val con = activity.pollingInterval
        // Integer division maps the stored interval to a list index: 5/10 = 0, 10/10 = 1, 30/10 =
        // 3 and 60/10 = 6. This relies on intervalList having entries in that order.
        val num = con / 10

        val mTextBottomDialog = TextBottomDialog(
            activity,
            activity.intervalList[num],
            activity.intervalList
        )
        mTextBottomDialog
            .setOnSelectLinster(object : TextBottomDialog.SelectLinster {
                override fun onSelect(seletion: String) {
                    if (seletion == activity.intervalList[0]) {
                        activity.pollingInterval = 5
                    } else if (seletion == activity.intervalList[1]) {
                        activity.pollingInterval = 10
                    } else if (seletion == activity.intervalList[2]) {
                        activity.pollingInterval = 20
                    } else if (seletion == activity.intervalList[3]) {
                        activity.pollingInterval = 30
                    } else if (seletion == activity.intervalList[4]) {
                        activity.pollingInterval = 40
                    } else if (seletion == activity.intervalList[5]) {
                        activity.pollingInterval = 50
                    } else if (seletion == activity.intervalList[6])
                        // Without braces, only this assignment belongs to the last branch.
                        activity.pollingInterval = 60
                    // Runs for every selection, so an unmatched label keeps the old interval but
                    // still overwrites the timer and the label text.
                    activity.presenter.getBean().timer = activity.pollingInterval
                    (activity.findViewById<View>(R.id.main_polling_interval_setting) as TextView).text =
                        seletion
                }
            })
        mTextBottomDialog.show()
    }

}
