package com.norveto.alvitra.ui

import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MainLayoutPartRecyclerAdapter
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter
import kotlinx.android.synthetic.main.activity_main_model.*

class MainModelActivity : BaseActivity() {
    lateinit var layoutList: List<String>
    internal lateinit var presenter: MainModelPresenter
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST = 0

    //设置布局全屏、画中画、多楼阶布局
    internal fun setMainOneAndMoreLayout(layout: String) {
        // Only layoutList[2] and layoutList[3] get filler slots, 7 and 21, one or three full rows
        // of the 7-column fix grid. Any other layout gives 0, so the fix list holds only what is
        // added below. layoutList must have at least three entries, and a fourth unless layout
        // matches the third.
        var count = 0
        if (layout == layoutList[2]) {
            count = 7
        } else if (layout == layoutList[3]) {
            count = 21
        }
        // Hide every optional area first so each branch below only has to show what it uses.
        main_view_second.visibility = View.GONE
        layout_main_second_row.visibility = View.GONE
        main_memeber_polling_layout.visibility = View.GONE
        main_view.visibility = View.VISIBLE
        tv_main_title.visibility = View.VISIBLE
        // With no checked member, the first tile shows a tip in place of a name.
        if (presenter.checkedList == null || presenter.checkedList.size == 0) {
            main_view_first.visibility = View.VISIBLE
            main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
            main_view_first.setBackgroundResource(R.color.color_white)
            main_view_first.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
            if (presenter.bean.isIfAuto) {
                tv_main_title.visibility = View.GONE
                main_view_first.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_auto_tip)
                main_view_first.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                main_view_first.findViewById<TextView>(R.id.tv_tip).isEnabled = false
                main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            } else {
                if (presenter.bean.isAllPolling || presenter.bean.isFixedPolling) {
                    //轮询 包括整屏轮询和区域轮询
                    tv_main_title.visibility = if (presenter.bean.isAllPolling) View.GONE else View.VISIBLE
                    if (presenter.bean.isFixedPolling) {
                        if (presenter.mainList.size == 0) {
                            main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                            main_view_first.setBackgroundResource(R.color.color_FCFCFC)
                        } else {
                            main_view_first.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                        }
                    } else {
                        main_view_first.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                    }
                    main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    main_view_first.setOnClickListener { startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true) }
                } else {
                    if (presenter.mainList.size == 0) {
                        main_view_first.setBackgroundResource(R.color.color_FCFCFC)
                        main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                        main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                        main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                        // Returns before the fix grid below is rebuilt, so it keeps its previous
                        // adapter and contents.
                        return
                    }
                    main_view_first.visibility = View.VISIBLE
                    main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                    main_view_first.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                    main_view_first.setOnClickListener(null)
                }
            }
        } else {
            main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
            main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            // The first checked member takes the first tile, so it is dropped from the fix grid
            // further down.
            main_view_first.findViewById<TextView>(R.id.tv_name).text = (presenter.checkedList[0] as ParticipantBean).displayName
            if (presenter.bean.isAllPolling || presenter.bean.isFixedPolling) {
                // While polling, the whole checked list shows in a 4-column grid in place of the
                // single tile.
                main_view_first.visibility = View.GONE
                main_memeber_polling_layout.visibility = View.VISIBLE
                main_memeber_polling_list.layoutManager = GridLayoutManager(this, 4)
                if (main_memeber_polling_list.itemDecorationCount > 0) {
                    var i = 0
                    while (i < main_memeber_polling_list.itemDecorationCount) {
                        main_memeber_polling_list.removeItemDecorationAt(i)
                        i++
                    }
                }
                // Old decorations are removed first so repeated calls do not stack spacing.
                main_memeber_polling_list.addItemDecoration(RecyclerItemDecoration(10, 4))
                main_memeber_polling_list.adapter = MainLayoutPartRecyclerAdapter(false, true, presenter.checkedList, object : MainLayoutPartRecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(p: ParticipantBean) {
                        // Items without a uuid do not respond to clicks.
                        if (p.uuid == null) {
                            return
                        }
                        startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true)
                    }

                    override fun onItemLongClick(p: ParticipantBean) {

                    }
                })
            } else {
                main_view_first.visibility = View.VISIBLE
            }
        }

        val arrayList = ArrayList<ParticipantBean>()
        // In auto or polling mode the fix grid shows count blank entries, not the checked members.
        if (presenter.bean.isIfAuto || presenter.bean.isAllPolling || presenter.bean.isFixedPolling) {
            while (arrayList.size < count) {
                arrayList.add(ParticipantBean())
            }
        } else { //非自动且非轮询：取首位之外的已选成员，不足的以“自动”补齐
            if (presenter.checkedList != null && presenter.checkedList.size > 0) {
                arrayList.addAll(presenter.checkedList)
                // Drops the member already shown in the first tile. For example, 3 checked with
                // count 7 gives 2 members plus 5 "auto" entries.
                arrayList.removeAt(0)
            }
            // Only pads the list. If more members are checked than count, none are cut off.
            while (arrayList.size < count) {
                val partBean = ParticipantBean()
                partBean.displayName = getString(R.string.auto)
                arrayList.add(partBean)
            }
        }
        main_memeber_fix_list.visibility = View.VISIBLE
        main_memeber_fix_list.layoutManager = GridLayoutManager(this, 7)
        if (main_memeber_fix_list.itemDecorationCount > 0) {
            var i = 0
            while (i < main_memeber_fix_list.itemDecorationCount) {
                main_memeber_fix_list.removeItemDecorationAt(i)
                i++
            }
        }
        main_memeber_fix_list.addItemDecoration(RecyclerItemDecoration(1, 7))
        main_memeber_fix_list.adapter = MainLayoutPartRecyclerAdapter(false, false, arrayList, null)
    }


}
