package com.norveto.alvitra.ui

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MainLayoutPartRecyclerAdapter
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter

class MainModelActivity : BaseActivity() {

    lateinit var layoutList: List<String>
    lateinit var presenter: MainModelPresenter

    fun setParallelOneAndMoreLayout(layout: String) {
        // Layout at index 2 gets one row of 7 slots, index 3 gets three rows of 7 (21). Any other
        // layout pads nothing, so layoutList needs at least 3 entries, and at least 4 unless the
        // layout matches index 2.
        val parallelMaxCount = if (layout == layoutList[2]) {
            7
        } else if (layout == layoutList[3]) {
            21
        } else {
            0
        }

        val showList = arrayListOf<ParticipantBean>()
        //控制方式:自动，全体，定时，选看
        if (presenter.bean.isIfAuto || presenter.bean.isAllPolling || presenter.bean.isFixedPolling) {
            //自动、全体、定时轮询方式不加入选看列表

        } else {//选看方式
            // Only selective viewing fills slots with checked participants. In the polling modes
            // every slot stays an empty placeholder.
            showList.addAll(presenter.checkedList)
        }
        // Pads with blank beans so the grid always shows the full slot count. For example, 3
        // checked in the 21 layout adds 18 blanks. A longer list is not trimmed.
        while (showList.size < parallelMaxCount) {
            showList.add(ParticipantBean())
        }

        findViewById<RecyclerView>(R.id.parallel_memeber_list).visibility = View.VISIBLE
        // A span of 7 matches both slot counts, giving 1 or 3 full rows.
        findViewById<RecyclerView>(R.id.parallel_memeber_list).layoutManager = GridLayoutManager(this, 7)
                    //处理RecyclerView GridLayoutManager 添加间隔边距
        if (findViewById<RecyclerView>(R.id.parallel_memeber_list).itemDecorationCount > 0) {
            var i = 0
            while (i < findViewById<RecyclerView>(R.id.parallel_memeber_list).itemDecorationCount) {
                findViewById<RecyclerView>(R.id.parallel_memeber_list).removeItemDecorationAt(i)
                i++
            }
        }
        findViewById<RecyclerView>(R.id.parallel_memeber_list).addItemDecoration(RecyclerItemDecoration(1, 7))

        val listAdapter = MainLayoutPartRecyclerAdapter(!presenter.bean.isFixedPolling,
                false, showList, ParallelItemClickListener(this, showList, layout))
         // The first empty slot is grayed only when no participant is in the main view.
         listAdapter.setFirstNullGray(presenter.mainList.size == 0)
        findViewById<RecyclerView>(R.id.parallel_memeber_list).adapter = listAdapter
        //选看方式且没有主画面终端时，在首个视图显示添加提示
        if (!(presenter.bean.isIfAuto || presenter.bean.isAllPolling || presenter.bean.isFixedPolling)) {
            if (presenter.mainList == null || presenter.mainList.size == 0) {
                findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                findViewById<View>(R.id.parallel_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_one_and_more_nopolling_tip)
            }
        }
    }
}
