/*
 * Long-press handler that confirms removal of the participant at index 2 of the presenter's main
 * list. The prompt fills del_part_msg with that participant's display name. On OK the handler
 * backfills the slot from the head of the checked list when possible and then rebuilds the layout.
 */
package com.norveto.alvitra.ui

import android.view.View

import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R
import com.norveto.alvitra.view.CustomDialogManager

internal class ThirdSlotLongClickListener(private val activity: MainModelActivity) : View.OnLongClickListener  {
    override fun onLongClick(view: View): Boolean {
        val mCustomDialogManager = CustomDialogManager(activity)
        val title = activity.getString(R.string.tip)
        val string = activity.getString(R.string.del_part_msg)
        // Requires at least three entries in the main list, and its third entry must be a
        // ParticipantBean.
        val format = String.format(string, (activity.presenter.getMainList()
            .get(2) as ParticipantBean).getDisplayName())
        mCustomDialogManager.show(title, format, true, true,
            null, null,
            false, object : CustomDialogManager.CustomeDialogListener {
                override fun onClickOk() {
                    activity.presenter.getMainList().removeAt(2)
                    if (activity.presenter.getCheckedList().isNotEmpty()) {
                        // Inserting at index 2 keeps the main list's length; for example, main [a,
                        // b, c] with checked [d] becomes [a, b, d] and an empty checked list.
                        activity.presenter.getMainList().add(2, activity.presenter.getCheckedList().get(0))
                        activity.presenter.getCheckedList().removeAt(0)
                    }
                    activity.initLayout(true, true)
                }

                override fun onClickCancel() {}
                override fun onShow() {}
                override fun onBackKeyDown() {}
                override fun onCancel() {}
                override fun onCheckOkResult(): Boolean {return true}
            })
        // Returning true consumes the long press, so no ordinary click is also delivered.
        return true
    }
}
