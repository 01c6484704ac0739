/*
 * Dialog callback that, when confirmed, removes the participant at index 1 of the presenter's main
 * list. It fills that index with the head of the checked list when one is available. It then
 * clears the click listener on main_view_first and rebuilds the layout.
 */
package com.norveto.alvitra.ui

import android.view.View

import com.norveto.alvitra.R
import com.norveto.alvitra.view.CustomDialogManager

internal class SecondSlotDialogListener(private val activity: MainModelActivity) : CustomDialogManager.CustomeDialogListener {
    override fun onShow() {
    }

    override fun onClickOk() {
        // Requires at least two entries in the main list.
        activity.presenter.getMainList().removeAt(1)
        if (activity.presenter.getCheckedList().isNotEmpty()) {
            // Moving the head of the checked list into index 1 keeps the main list's size; with an
            // empty checked list, the main list shrinks by one.
            activity.presenter.getMainList().add(1, activity.presenter.getCheckedList().get(0))
            activity.presenter.getCheckedList().removeAt(0)
        }
        activity.findViewById<View>(R.id.main_view_first).setOnClickListener(null)
        activity.initLayout(true, true)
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
