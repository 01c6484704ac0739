package com.norveto.alvitra.ui

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.google.gson.Gson
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MainLayoutPartRecyclerAdapter
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter

class MainModelActivity : BaseActivity() {

    private lateinit var presenter: MainModelPresenter

    //主会场选择人员的返回值
    private val INTENT_SELECT_PARTICIPANT_MAINLIST: Int
    //主会场追加人员的返回值
    private val INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND: Int

    /**
     * 双会场
     */
    private fun setParallelTwoLayout() {
        val data = ArrayList<ParticipantBean>()
        // In auto, all-polling or fixed-polling mode no chosen members are shown, so the list
        // holds only placeholders.
        if (!presenter.bean.isIfAuto && !presenter.bean.isAllPolling) {//不是自动化和全轮询获取已选择人员列表
            if (!presenter.bean.isFixedPolling) data.addAll(presenter.checkedList)
        }
        // Pads the list to at least 21 entries with empty beans so every slot renders. A checked
        // list already at 21 or more gets no padding.
        while (data.size < 21) {
            data.add(ParticipantBean())//添加占位数据
        }
        val adapter = MainLayoutPartRecyclerAdapter(
                !presenter.bean.isFixedPolling, false,
                data, AdapterItemListener())
        // The first empty slot is grayed only while fewer than two main venues exist.
        adapter.setFirstNullGray(presenter.mainList.size < 2)
        findViewById<RecyclerView>(R.id.parallel_memeber_list).adapter = adapter

        // Resets the second view to its default state (tip shown, add icon and name hidden) before
        // the branches below adjust it, so state from an earlier layout does not linger.
        findViewById<View>(R.id.parallel_view_second).visibility = View.VISIBLE
        findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
        if (!presenter.bean.isIfAuto && !presenter.bean.isAllPolling) {//不是自动化和全轮询的主会场选择
            if (presenter.bean.isFixedPolling) {//选定主会场的轮询
                findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
                // A size above one guarantees that index 1, the second main venue, exists.
                if (presenter.mainList.size > 1) {//已经选择了主会场
                    // Clears the container taps so only a tap on the name opens the append
                    // selection.
                    findViewById<View>(R.id.parallel_view_first).setOnClickListener(null)
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener(null)
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).setOnClickListener {
                        //追加主会场的选择
                        startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                    }
                    //长按主会场名字
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).setOnLongClickListener(ParallelNameLongClickListener())
                } else {
                    // Polling slots are chosen but there is no second venue. The tip switches to
                    // the secondary color and the container does nothing on tap.
                    if (presenter.checkedList.size > 0) {//轮询位置选定了，但是没有主会场
                        findViewById<View>(R.id.parallel_view_second).setOnClickListener(null)
                        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                    } else {//初次选择主会场
                        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_set_main_venue) + "(" + getString(R.string.mainmodel_one_part) + ")"
                        findViewById<View>(R.id.parallel_view_second).setOnClickListener {
                            // Appending needs a first main venue, so taps are ignored while the
                            // main list is empty.
                            if (presenter.mainList.size == 0) return@setOnClickListener
                            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                        }
                    }
                }
            } else {//自选轮询
                findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                if (presenter.mainList.size == 0) {//没有选择主会场
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    // The add icon is visible but disabled until a first main venue is chosen.
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).isEnabled = false
                } else if (presenter.mainList.size == 1) {//选择了一个主会场，有待追加
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).isEnabled = true
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener {
                        val intent = Intent(this@MainModelActivity, MainModelSelectPartActivity::class.java)
                        intent.putExtra("isMulti", false)
                        val data = ArrayList<ParticipantBean>()
                        data.addAll(presenter.participantList)
                        data.removeAll(presenter.mainList)
                        data.removeAll(presenter.checkedList)
                        intent.putExtra("participants_json", Gson().toJson(data))
                        startActivityForResult(intent, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                    }

                    findViewById<View>(R.id.parallel_view_second).setOnClickListener {
                        startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                    }
                } else {//已经选择了两个以上主会场
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName

                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).setOnLongClickListener(ParallelNameAltLongClickListener())

                    //编辑主会场
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).setOnClickListener {
                        // Uses the edit request code rather than the append one, so the result is
                        // handled as an edit of the existing main venues.
                        startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_MAINLIST, false, 1)
                    }
                }
            }
        }

    }
}
