package com.norveto.alvitra.ui

import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.view.CustomDialogManager

/**
 * Confirm handler for removing a participant from the one-and-more parallel grid. On OK the
 * participant leaves the checked list and the layout is rebuilt.
 */
internal class ParallelOneAndMoreItemLongClickListener(private val owner: ParallelOneAndMoreAdapterListener, private val p: ParticipantBean) : CustomDialogManager.CustomeDialogListener {
    override fun onShow() {
    }

    override fun onClickOk() {
        // This removes the first equal entry; it does nothing if p is not queued.
        owner.activity.presenter.checkedList.remove(p)
        owner.activity.initLayout(true, true)
    }

    override fun onClickCancel() {
    }

    override fun onBackKeyDown() {
    }

    override fun onCancel() {
    }

    override fun onCheckOkResult(): Boolean {
        return true
    }
}
