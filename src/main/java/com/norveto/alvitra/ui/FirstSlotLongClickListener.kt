/*
 * Long-press handler that asks the user to confirm removing the first participant in the
 * presenter's checked list. The prompt fills the del_part_msg format with that participant's
 * display name. On OK the handler drops that participant, clears the click listener on
 * main_view_first and rebuilds the layout through initLayout.
 */
package com.norveto.alvitra.ui

import android.view.View

import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R
import com.norveto.alvitra.view.CustomDialogManager

internal class FirstSlotLongClickListener(private val activity: MainModelActivity) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val mCustomDialogManager = CustomDialogManager(activity)
        val title = activity.getString(R.string.tip)
        val string = activity.getString(R.string.del_part_msg)
        // Requires a non-empty checked list whose head is a ParticipantBean; the string's single
        // format slot receives the display name.
        val format = String.format(string, (activity.presenter.getCheckedList()
            .get(0) as ParticipantBean).getDisplayName())
        mCustomDialogManager.show(title, format, true, true,
            null, null,
            false, object : CustomDialogManager.CustomeDialogListener {
                override fun onClickOk() {
                    // Removing index 0 shifts the next checked participant to the head.
                    activity.presenter.getCheckedList().removeAt(0)
                    activity.findViewById<View>(R.id.main_view_first)
                        .setOnClickListener(null)
                    activity.initLayout(true, true)
                }

                override fun onClickCancel() {}
                override fun onShow() {}
                override fun onBackKeyDown() {}
                override fun onCancel() {}
                override fun onCheckOkResult(): Boolean { return true }
            })
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
