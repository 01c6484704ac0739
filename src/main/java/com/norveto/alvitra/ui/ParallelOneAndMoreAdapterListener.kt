/*
 * Handles taps on participant items in a recycler on the main screen. A tap opens
 * single-participant selection when candidates remain, and a long press asks to confirm removing
 * that participant, handing the dialog callbacks to ParallelOneAndMoreItemLongClickListener.
 */
package com.norveto.alvitra.ui

import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MainLayoutPartRecyclerAdapter
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.ToastShowCentel
import kotlin.jvm.internal.Ref

class ParallelOneAndMoreAdapterListener(val activity: MainModelActivity, private val list: Ref.ObjectRef<*>, private val layout: String) : MainLayoutPartRecyclerAdapter.OnItemClickListener {

    override fun onItemClick(p: ParticipantBean) {
        if (p.uuid != null || activity.presenter.mainList.size == 0) {
            return
        }
        // The reference's element is read at click time, so whatever list it holds at that moment
        // decides whether the picker opens or the "no selectable participants" toast shows.
        if ((list.element as List<*>).size > 0) {
            activity.startPartSelectActivity(false, activity.INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE)
        } else {
            ToastShowCentel.show(activity, "没有可选参会人")
        }
    }

    override fun onItemLongClick(p: ParticipantBean) {
        CustomDialogManager(activity).show(activity.getString(R.string.tip), String.format(activity.getString(R.string.del_part_msg), p.displayName), true, true, null, null, false, ParallelOneAndMoreItemLongClickListener(this, p))
    }

}
