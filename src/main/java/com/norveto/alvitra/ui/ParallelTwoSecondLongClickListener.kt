/*
 * Long-pressing the second parallel view asks to confirm removing mainList[1]. On OK it removes
 * that entry without refilling the slot from checkedList, then rebuilds the layout.
 */
package com.norveto.alvitra.ui

import android.view.View
import com.norveto.alvitra.R
import com.norveto.alvitra.view.CustomDialogManager

internal class ParallelTwoSecondLongClickListener(private val activity: MainModelActivity) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // mainList must hold at least two entries here, since index 1 supplies the name shown in
        // the dialog.
        CustomDialogManager(activity).show(activity.getString(R.string.tip), String.format(activity.getString(R.string.del_part_msg), activity.presenter.mainList[1].displayName), true, true, null, null, false, object : CustomDialogManager.CustomeDialogListener {
            override fun onShow() {}

            override fun onBackKeyDown() {}

            override fun onCheckOkResult(): Boolean {
                return true
            }

            override fun onClickOk() {
                activity.presenter.mainList.removeAt(1)
                // Clearing the second view's tap handler first leaves it without one unless
                // initLayout sets a new one.
                activity.findViewById<View>(R.id.parallel_view_second).setOnClickListener(null)
                activity.initLayout(true, true)
            }

            override fun onClickCancel() {}
            override fun onCancel() {}
        })

        return true
    }
}
