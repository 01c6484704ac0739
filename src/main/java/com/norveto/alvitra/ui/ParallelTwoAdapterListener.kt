/*
 * Listener for participant items in the two-way parallel layout. A tap opens
 * MainModelSelectPartActivity for a single pick from participants not yet placed. A long press,
 * once confirmed, removes that participant from checkedList and redraws both two-layout views.
 */
package com.norveto.alvitra.ui

import android.content.Intent
import com.alvitra.callcenter.entity.ParticipantBean
import com.google.gson.Gson
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MainLayoutPartRecyclerAdapter
import com.norveto.alvitra.view.CustomDialogManager
import com.norveto.alvitra.view.ToastShowCentel

class ParallelTwoAdapterListener(private val activity: MainModelActivity) :
    MainLayoutPartRecyclerAdapter.OnItemClickListener {

    override fun onItemClick(p: ParticipantBean) {

        // Only items with a null uuid respond, and only once mainList holds at least two
        // participants.
        if (p.uuid != null || activity.presenter.mainList.size < 2) {
            return
        }

        val intent = Intent(activity, MainModelSelectPartActivity::class.java)
        intent.putExtra("isMulti", false)
        // participants not yet shown on the main screen or already checked
        val list = ArrayList<ParticipantBean>()
        list.addAll(activity.presenter.participantList)
        // removeAll relies on ParticipantBean equality. Example: participantList [A,B,C,D],
        // mainList [A,B] and checkedList [C] leave [D].
        list.removeAll(activity.presenter.mainList)
        list.removeAll(activity.presenter.checkedList)
        intent.putExtra("participants_json", Gson().toJson(list))
        // The JSON extra is filled before this check, but the activity starts only when at least
        // one candidate remains. Its result comes back under
        // INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE.
        if (list.size > 0) {
            activity.startActivityForResult(
                intent,
                activity.INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE
            )
        } else {
            ToastShowCentel.show(activity, "没有可选参会人")
        }
    }

    override fun onItemLongClick(p: ParticipantBean) {
        CustomDialogManager(activity).show(
            activity.getString(R.string.tip),
            String.format(
                activity.getString(R.string.del_part_msg),
                p.displayName
            ),
            true,
            true,
            null,
            null,
            false,
            object : CustomDialogManager.CustomeDialogListener {
                override fun onShow() {}
                override fun onClickCancel() {}
                override fun onCancel() {}
                override fun onBackKeyDown() {}
                override fun onClickOk() {
                    // Removal happens before the two layout calls, so any state they read from
                    // checkedList is already updated.
                    activity.presenter.checkedList.remove(p)
                    activity.setParallelTwoLayout()
                    activity.setMainTwoLayout()
                }

                override fun onCheckOkResult(): Boolean {
                    return true
                }
            })
    }
}
