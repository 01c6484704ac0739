/*
 * Lets the user switch the main screen between auto and custom mode and rebuilds the layout for
 * the choice. The dialog opens on the entry matching the presenter's isIfAuto. On a selection the
 * flag is updated and the polling type is set from the bean's three flags. Both presenter lists
 * are then cleared and initLayout is called.
 */
package com.norveto.alvitra.ui

import android.view.View

import com.norveto.alvitra.view.TextBottomDialog

/**
 * Opens a bottom dialog over mainScreenList. Entry 0 (auto) sets isIfAuto and entry 1 (custom)
 * clears it.
 */
internal class ScreenTitleClickListener(private val activity: MainModelActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val conf = activity.presenter.getBean()
        // Index 0 is shown when auto is on and 1 otherwise, so mainScreenList needs at least two
        // entries.
        val num = if (conf.isIfAuto) {
            0
        } else {
            1
        }
        val mTextBottomDialog = TextBottomDialog(
            activity,
            activity.mainScreenList[num],
            activity.mainScreenList
        )
        mTextBottomDialog
            .setOnSelectLinster(object : TextBottomDialog.SelectLinster {
                override fun onSelect(seletion: String) {
                    // A selection matching neither of the first two entries leaves the flag
                    // unchanged. The lists are still cleared and the layout rebuilt.
                    if (seletion == activity.mainScreenList[0]) {
                        activity.presenter.getBean().isIfAuto = true
                    } else if (seletion == activity.mainScreenList[1]) {
                        activity.presenter.getBean().isIfAuto = false
                    }
                    val caseData = activity.presenter.getBean()
                    activity.setPollingType(
                        caseData.isIfAuto,
                        caseData.isAllPolling, caseData.isFixedPolling
                    )

                    //重新初始化布局
                    activity.presenter.getMainList().clear()
                    // Both lists are emptied before initLayout, so the rebuilt layout starts with
                    // no checked participants, even when the same mode is picked again.
                    activity.presenter.getCheckedList().clear()
                    activity.initLayout(true, true)
                }
            })
        mTextBottomDialog.show()
    }

}
