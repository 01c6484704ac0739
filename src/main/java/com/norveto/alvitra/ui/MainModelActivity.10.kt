package com.norveto.alvitra.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter
import java.lang.reflect.Type

/**
 * The four request codes must stay distinct, because onActivityResult tells the selection results
 * apart only by this value.
 */
class MainModelActivity : BaseActivity() {
    private val INTENT_SELECT_PARTICIPANT_MAINLIST = 0
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST = 1
    private val INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND = 2

    val INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE = 3
    lateinit var mainScreenList: List<String>
    lateinit var pollingList: List<String>
    lateinit var presenter: MainModelPresenter

    /**
     * mainScreenList needs at least 2 entries and pollingList at least 3. The polling branch runs
     * second, so its visibility for layout_interval overrides the one set above. For example,
     * isAuto with isAllPolling hides layout_polling but still shows layout_interval.
     */
    fun setPollingType(isAuto: Boolean, isAllPolling: Boolean, isFixedPolling: Boolean) {
        if (isAuto == true) {
            findViewById<TextView>(R.id.main_screen_setting).text = mainScreenList[0]
            findViewById<RelativeLayout>(R.id.layout_polling).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.main_screen_setting).text = mainScreenList[1]
            findViewById<RelativeLayout>(R.id.layout_polling).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.VISIBLE
        }

        if (isAllPolling == true) {
            findViewById<TextView>(R.id.main_polling_setting).text = pollingList[2]
            findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_polling_tip).visibility = View.VISIBLE
        } else if (isFixedPolling == true) {
            findViewById<TextView>(R.id.main_polling_setting).text = pollingList[1]
            findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_polling_tip).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.main_polling_setting).text = pollingList[0]
            findViewById<TextView>(R.id.tv_polling_tip).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layout_interval).visibility = View.GONE
        }
    }

    /**
     * Candidates are all participants minus the main list. With withCheckedList, the checked list
     * is sent separately and stays among the candidates; otherwise it is removed from them.
     * Removal goes by ParticipantBean equality.
     */
    private fun startPartSelectActivity(isMulti: Boolean, intentType: Int, withCheckedList: Boolean = false, index: Int = -1) {
        var intent: Intent = Intent(this@MainModelActivity, MainModelSelectPartActivity::class.java)
        intent.putExtra("isMulti", isMulti)
        var selectParticipants: MutableList<ParticipantBean> = ArrayList<ParticipantBean>()
        selectParticipants.addAll(presenter.participantList)
        selectParticipants.removeAll(presenter.mainList)

        if (withCheckedList) {
            var gson: Gson = Gson()
            intent.putExtra("select_participants_json", gson.toJson(presenter.checkedList))
        } else {
            selectParticipants.removeAll(presenter.checkedList)
        }

        var json: String = Gson().toJson(selectParticipants)
        intent.putExtra("participants_json", json)
        // index is only sent when non-negative, so the result handler's -1 default means the whole
        // main list is replaced.
        if (index >= 0) {
            intent.putExtra("index", index)
        }
        startActivityForResult(intent, intentType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == INTENT_SELECT_PARTICIPANT_MAINLIST && resultCode == Activity.RESULT_OK) {
            var index: Int? = data?.getIntExtra("index", -1)
            val itemType: Type = object : TypeToken<List<ParticipantBean>>() {}.type
            val participantList = Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"), itemType)
            // A valid index replaces a single entry of the main list; otherwise the whole list is replaced
            if (index != null && index >= 0) {
                // A replacement needs both a non-empty result and a non-empty main list, and only
                // the first returned participant is used.
                if (participantList != null && participantList.isNotEmpty() && presenter.mainList.size > 0) {
                    presenter.mainList.removeAt(index!!)
                    presenter.mainList.add(index, participantList!![0])
                }
            } else {
                presenter.mainList.clear()
                presenter.mainList.addAll(participantList)
            }
            initLayout(true, true)
        }

        if (requestCode == INTENT_SELECT_PARTICIPANT_CHECKEDLIST && resultCode == Activity.RESULT_OK) {
            // Multi-select replaces the checked list, while the single variant below appends to
            // it.
            presenter.checkedList.clear()
            presenter.checkedList.addAll(Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"), object : TypeToken<List<ParticipantBean>>() {}.type))
            initLayout(true, true)
        }

        if (requestCode == INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE && resultCode == Activity.RESULT_OK) {
            presenter.checkedList.addAll(Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"), object : TypeToken<List<ParticipantBean>>() {}.type))
            initLayout(true, true)
        }

        // Appends to the main list without removing duplicates.
        if (requestCode == INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND && resultCode == Activity.RESULT_OK) {
            presenter.mainList.addAll(Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"), object : TypeToken<List<ParticipantBean>>() {}.type))
            initLayout(true, true)
        }
    }

    /**
     * itemNum is the column count and must be positive, since position % itemNum divides by it.
     */
    private class RecyclerItemDecoration(var itemSpace: Int, var itemNum: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildLayoutPosition(view)
            // Only the first row gets a top gap and only the first column a left gap, so
            // neighbours share one itemSpace. With itemNum 3, position 4 gets only right and
            // bottom.
            if (position < itemNum) {
                outRect.top = itemSpace
            }
            outRect.bottom = itemSpace
            if (position % itemNum == 0) {
                outRect.left = itemSpace
            }
            outRect.right = itemSpace
        }
    }


}
