/*
 * Long-pressing the first parallel view asks to confirm removing mainList[0]. On OK it updates the
 * presenter's mainList and checkedList, clears the view's tap handler and rebuilds the layout.
 */
package com.norveto.alvitra.ui

import android.view.View
import com.norveto.alvitra.R
import com.norveto.alvitra.view.CustomDialogManager

internal class ParallelOneLongClickListener(private val activity: MainModelActivity) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // The dialog takes the participant's name from mainList[0], so mainList must hold at least
        // one entry when the long press fires.
        CustomDialogManager(activity).show(activity.getString(R.string.tip), String.format(activity.getString(R.string.del_part_msg), activity.presenter.mainList[0].displayName), true, true, null, null, false, object : CustomDialogManager.CustomeDialogListener {
            override fun onShow() {}

            override fun onBackKeyDown() {}

            override fun onCheckOkResult(): Boolean {
                return true
            }

            override fun onClickOk() {
                activity.presenter.mainList.removeAt(0)
                // In either polling mode the waiting checked participants are dropped; otherwise
                // the first checked one moves into mainList. Example: mainList [A,B] with
                // checkedList [C,D] becomes [C,B], leaving [D]; with checkedList [C] it becomes
                // [B,C].
                if (activity.presenter.bean.isAllPolling || activity.presenter.bean.isFixedPolling) {
                    activity.presenter.checkedList.clear()
                } else {
                    if (activity.presenter.checkedList.size > 1) {
                        activity.presenter.mainList.add(0, activity.presenter.checkedList[0])
                        activity.presenter.checkedList.removeAt(0)
                    } else if (activity.presenter.checkedList.size > 0) {
                        activity.presenter.mainList.add(activity.presenter.checkedList[0])
                        activity.presenter.checkedList.removeAt(0)
                    }
                }
                activity.findViewById<View>(R.id.parallel_view_first).setOnClickListener(null)
                activity.initLayout(true, true)
            }

            override fun onClickCancel() {}
            override fun onCancel() {}
        })
        return true
    }
}
