package com.norveto.alvitra.ui

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MainLayoutPartRecyclerAdapter
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter

class MainModelActivity : BaseActivity() {

    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST: Int

    private lateinit var presenter: MainModelPresenter

    //包含0,1,2,多个选中
    private fun setMainOneLayout() {

        // Every panel is reset to a base state first, so nothing shown by an earlier call carries
        // over into this one.
        findViewById<LinearLayout>(R.id.layout_main_second_row).visibility = View.GONE

        findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
        findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_white)
        findViewById<View>(R.id.main_view_second).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.GONE
        findViewById<RecyclerView>(R.id.main_memeber_fix_list).visibility = View.GONE
        findViewById<LinearLayout>(R.id.main_view).visibility = View.VISIBLE

        findViewById<TextView>(R.id.tv_main_title).visibility = View.VISIBLE

        if (presenter.checkedList != null && presenter.checkedList.size > 0) {

            if (presenter.checkedList.size > 1)
                findViewById<View>(R.id.main_view_first).visibility = View.GONE

            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).text =
                presenter.checkedList[0].displayName

            // Without polling, a selection only shows the first name with a long-press action.
            // Polling falls through to the member grid instead.
            if (!presenter.bean.isAllPolling && !presenter.bean.isFixedPolling) {

                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).setOnLongClickListener(
                    SetMainOneLayoutLongClickListener(this)
                )

                return
            }

            //可以切换成轮询布局，轮询人员列表
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.main_memeber_polling_list).layoutManager = GridLayoutManager(this, 4)
            // Decorations are cleared before one is added, because addItemDecoration stacks and
            // this method can run more than once on the same list.
            if (findViewById<RecyclerView>(R.id.main_memeber_polling_list).itemDecorationCount > 0) {
                // the count is read again after every removal
                var i = 0
                while (i < findViewById<RecyclerView>(R.id.main_memeber_polling_list).itemDecorationCount) {
                    findViewById<RecyclerView>(R.id.main_memeber_polling_list).removeItemDecorationAt(i)
                    i++
                }
            }
            findViewById<RecyclerView>(R.id.main_memeber_polling_list).addItemDecoration(
                RecyclerItemDecoration(10, 4)
            )
            findViewById<RecyclerView>(R.id.main_memeber_polling_list).adapter =
                MainLayoutPartRecyclerAdapter(false, true, presenter.checkedList,
                    object : MainLayoutPartRecyclerAdapter.OnItemClickListener {
                        // Tapping any member of the polling grid reopens the selector with the
                        // polling options. A long press does nothing.
                        override fun onItemClick(p: ParticipantBean) {
                            startPartSelectActivity(
                                true,
                                INTENT_SELECT_PARTICIPANT_CHECKEDLIST,
                                true
                            )
                        }

                        override fun onItemLongClick(p: ParticipantBean) {
                        }
                    }
                )

            return
        }

        // Reached when checkedList is null or empty: show the tip and add icon instead of a name.
        findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
        findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
        // The colour is reset on every call because the auto branch switches the tip to the
        // secondary colour.
        findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
        // Auto mode takes precedence over both polling flags when nothing is selected.
        if (presenter.bean.isIfAuto) {
            findViewById<TextView>(R.id.tv_main_title).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_FCFCFC)
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_auto_tip)
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).isEnabled = false
            findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        } else if (!presenter.bean.isAllPolling && !presenter.bean.isFixedPolling) {
            // When mainList is empty, the placeholder is blanked and no click listener is
            // attached.
            if (presenter.mainList.size == 0) {
                findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_FCFCFC)
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                return
            }
            findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_nopolling_set_tip)

            findViewById<View>(R.id.main_view_first).setOnClickListener {
                // The size is read again at click time, so a list that empties after the listener
                // is set does not open the selector.
                if (presenter.mainList.size == 0)
                    return@setOnClickListener
                startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
            }

        } else {

            findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
            // The title is hidden only for all polling. Fixed polling keeps it.
            findViewById<TextView>(R.id.tv_main_title).visibility = if (presenter.bean.isAllPolling) View.GONE else View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
            findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE

            findViewById<View>(R.id.main_view_first).setOnClickListener {

                // In fixed polling the selector opens only when mainList has entries. In all
                // polling it always opens.
                if (!presenter.bean.isFixedPolling || presenter.mainList.size > 0) {
                    startPartSelectActivity(
                        true,
                        INTENT_SELECT_PARTICIPANT_CHECKEDLIST,
                        true
                    )
                }

            }
        }
    }


}
