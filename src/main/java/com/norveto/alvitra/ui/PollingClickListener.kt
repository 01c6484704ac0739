/*
 * Click handler that picks the polling mode from pollingList through a bottom dialog. The mode is
 * held as two flags on the presenter bean: entry 0 clears both, entry 1 sets only isFixedPolling,
 * and entry 2 sets only isAllPolling. The interval row is hidden for entry 0 and shown for the
 * others. After any selection, the handler reports the flags together with isIfAuto to
 * setPollingType, empties both presenter lists and rebuilds the layout.
 */
package com.norveto.alvitra.ui

import android.view.View
import android.widget.RelativeLayout

import com.norveto.alvitra.R
import com.norveto.alvitra.view.TextBottomDialog

internal class PollingClickListener(private val activity: MainModelActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val conf = activity.presenter.getBean()
        var index = 0
        // isAllPolling wins if both flags are set, for example giving index 2 instead of 1.
        if (conf.isAllPolling) {
            index = 2
        } else if (conf.isFixedPolling) {
            index = 1
        }
        val mTextBottomDialog = TextBottomDialog(activity, activity.pollingList[index], activity.pollingList)
        mTextBottomDialog
            .setOnSelectLinster(object : TextBottomDialog.SelectLinster {
                override fun onSelect(seletion: String) {
                    if (seletion == activity.pollingList[0]) {
                        activity.presenter.getBean().isAllPolling = false
                        activity.presenter.getBean().isFixedPolling = false
                        activity.findViewById<RelativeLayout>(R.id.layout_interval).visibility =
                            View.GONE
                    } else if (seletion == activity.pollingList[1]) {
                        activity.presenter.getBean().isAllPolling = false
                        activity.presenter.getBean().isFixedPolling = true
                        activity.findViewById<RelativeLayout>(R.id.layout_interval).visibility =
                            View.VISIBLE
                    } else if (seletion == activity.pollingList[2]) {
                        activity.presenter.getBean().isAllPolling = true
                        activity.presenter.getBean().isFixedPolling = false
                        activity.findViewById<RelativeLayout>(R.id.layout_interval).visibility =
                            View.VISIBLE
                    }
                    // Read back after the branches so setPollingType sees the newly written flags.
                    val caseData = activity.presenter.getBean()
                    activity.setPollingType(
                        caseData.isIfAuto,
                        caseData.isAllPolling, caseData.isFixedPolling
                    )

                    //重新初始化布局
                    activity.presenter.getMainList().clear()
                    // Both lists are emptied before initLayout, so the new mode starts with no
                    // participants placed.
                    activity.presenter.getCheckedList().clear()
                    activity.initLayout(true, true)
                }
            })
        mTextBottomDialog.show()
    }

}
