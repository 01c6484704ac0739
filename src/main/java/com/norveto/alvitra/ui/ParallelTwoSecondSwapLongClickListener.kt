/*
 * Works like the plain second-view long press, but after a confirmed removal of mainList[1] the
 * first checked participant, if any, takes over index 1 before the layout is rebuilt.
 */
package com.norveto.alvitra.ui

import android.view.View
import com.norveto.alvitra.R
import com.norveto.alvitra.view.CustomDialogManager

internal class ParallelTwoSecondSwapLongClickListener(private val activity: MainModelActivity) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // The dialog takes the name from index 1, so mainList needs at least two entries.
        CustomDialogManager(activity).show(activity.getString(R.string.tip), String.format(activity.getString(R.string.del_part_msg), activity.presenter.mainList[1].displayName), true, true, null, null, false, object : CustomDialogManager.CustomeDialogListener {
            override fun onShow() {}

            override fun onBackKeyDown() {}

            override fun onCheckOkResult(): Boolean {
                return true
            }

            override fun onClickOk() {
                activity.presenter.mainList.removeAt(1)
                // Example: mainList [A,B] with checkedList [C,D] becomes [A,C], leaving [D]; with
                // an empty checkedList, mainList is just [A].
                if (activity.presenter.checkedList.size > 0) {
                    activity.presenter.mainList.add(1, activity.presenter.checkedList[0])
                    activity.presenter.checkedList.removeAt(0)
                }

                activity.findViewById<View>(R.id.parallel_view_second).setOnClickListener(null)
                activity.initLayout(true, true)
            }

            override fun onClickCancel() {}
            override fun onCancel() {}
        })
        return true
    }
}
