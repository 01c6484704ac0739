package com.norveto.alvitra.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.google.gson.Gson
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter
import kotlinx.android.synthetic.main.activity_main_model.*

class MainModelActivity : BaseActivity() {
    // presenter must be assigned before setParallelFourLayout runs. Otherwise the first access
    // throws UninitializedPropertyAccessException.
    private lateinit var presenter: MainModelPresenter
    private val INTENT_SELECT_PARTICIPANT_MAINLIST: Int
    private val INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND: Int

    /**
     * 主屏布局为四个 布局展示
     */
    private fun setParallelFourLayout() {
        // This reset touches only visibility, text and enabled state, not click listeners. Each
        // branch clears the listeners it replaces. The reset is needed because the method runs
        // again after every long press.
        parallel_view_second.visibility = View.VISIBLE
        layout_parallel_second_row.visibility = View.VISIBLE
        main_memeber_polling_layout_second.visibility = View.GONE
        parallel_view_first.findViewById<TextView>(R.id.tv_tip).text =
            getString(R.string.mainmodel_set_main_venue)
        parallel_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
        parallel_view_second.findViewById<ImageView>(R.id.iv_add).isEnabled = false
        parallel_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        parallel_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
        parallel_view_third.findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
        parallel_view_third.findViewById<ImageView>(R.id.iv_add).isEnabled = false
        parallel_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        parallel_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
        parallel_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
        parallel_view_fourth.findViewById<ImageView>(R.id.iv_add).isEnabled = false
        parallel_view_fourth.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        parallel_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
        // This is the fixed-polling case, with auto and all-polling both off. When auto or
        // all-polling is on, only the reset above runs.
        if (!presenter.bean.isIfAuto && !presenter.bean.isAllPolling && presenter.bean.isFixedPolling) {
            // While checkedList has any entries, none of the append listeners below are set and
            // the add icons stay disabled. New participants can be appended only while checkedList
            // is empty.
            if (presenter.checkedList.size > 0) {
                // The tip thresholds count mainList and checkedList together. Example: 1 in
                // mainList and 2 in checkedList gives 3, so slots 2 and 3 show the all-polling tip
                // and slot 4 shows the auto text. A total of 4 also switches slot 4 to the
                // all-polling tip.
                if (presenter.mainList.size + presenter.checkedList.size > 2) {
                    parallel_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    parallel_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    parallel_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(
                        R.string.mainmodel_allpolling_set_tip
                    )
                    parallel_view_second.findViewById<TextView>(R.id.tv_tip)
                        .setTextColor(resources.getColor(R.color.color_text_second))
                    parallel_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    parallel_view_third.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    parallel_view_third.findViewById<TextView>(R.id.tv_tip).text =
                        getString(R.string.mainmodel_allpolling_set_tip)
                    parallel_view_third.findViewById<TextView>(R.id.tv_tip)
                        .setTextColor(resources.getColor(R.color.color_text_second))
                    parallel_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    parallel_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    parallel_view_fourth.findViewById<TextView>(R.id.tv_tip).text =
                        getString(R.string.auto)
                    parallel_view_fourth.findViewById<TextView>(R.id.tv_tip)
                        .setTextColor(resources.getColor(R.color.color_text_second))
                }
                if (presenter.mainList.size + presenter.checkedList.size > 3) {
                    parallel_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    parallel_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    parallel_view_fourth.findViewById<TextView>(R.id.tv_tip).text = getString(
                        R.string.mainmodel_allpolling_set_tip
                    )
                    parallel_view_fourth.findViewById<TextView>(R.id.tv_tip)
                        .setTextColor(resources.getColor(R.color.color_text_second))
                }
            }
            // Slot 2 is cleared up front, so it accepts no click while mainList is empty.
            parallel_view_second.setOnClickListener(null)
            if (presenter.mainList.size > 0) {
                parallel_view_first.setOnClickListener(null)
                if (presenter.checkedList.size == 0) {
                    parallel_view_second.findViewById<ImageView>(R.id.iv_add).isEnabled = true
                    parallel_view_second.setOnClickListener {
                        //跳转选择参会人界面
                        startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                    }
                }
                parallel_view_third.setOnClickListener(null)
                parallel_view_fourth.setOnClickListener(null)
            }
            // The size blocks add up and run in order. Each later block clears the append listener
            // the block before it set and moves it one slot to the right. Example: a mainList of 3
            // with an empty checkedList ends with slots 2 and 3 showing entries 1 and 2, and only
            // slot 4 accepting an append.
            if (presenter.mainList.size > 1) {
                parallel_view_second.setOnClickListener(null)
                // A slot that gets a name hides the tip the checkedList block above may have
                // shown, so a filled slot shows its name and not a tip.
                parallel_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                parallel_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                parallel_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                parallel_view_second.findViewById<TextView>(R.id.tv_name).text =
                    presenter.mainList.get(1).displayName
                parallel_view_second.findViewById<TextView>(R.id.tv_name)
                    .setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(p0: View?): Boolean {
                            // A long press moves the participant at index 1 from mainList into
                            // checkedList, then redraws the whole layout from the new lists.
                            // remove takes the object, so it drops the first element equal to it,
                            // which relies on ParticipantBean equality.
                            presenter.checkedList.add(presenter.mainList.get(1))
                            presenter.mainList.remove(presenter.mainList.get(1))
                            // The method calls itself here, which reruns the reset at the top.
                            // That clears the slot state left by the previous contents before the
                            // views are bound again.
                            setParallelFourLayout()
                            return true
                        }
                    })

                parallel_view_second.findViewById<TextView>(R.id.tv_name).setOnClickListener {
                    // The lists can change after this listener is bound, so an empty mainList ends
                    // the click without opening the selection screen.
                    if (presenter.mainList.size == 0) {
                        return@setOnClickListener
                    }
                    // The trailing 1 is the mainList index of the entry shown in this slot, passed
                    // along with the request code.
                    startPartSelectActivity(
                        false,
                        INTENT_SELECT_PARTICIPANT_MAINLIST,
                        false,
                        1
                    )
                }
                if (presenter.checkedList.size == 0) {
                    parallel_view_third.findViewById<ImageView>(R.id.iv_add).isEnabled = true
                    parallel_view_third.setOnClickListener {
                        //跳转选择参会人界面
                        startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                    }
                }
                parallel_view_fourth.setOnClickListener(null)
            }
            if (presenter.mainList.size > 2) {
                parallel_view_third.setOnClickListener(null)
                parallel_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                parallel_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                parallel_view_third.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                parallel_view_third.findViewById<TextView>(R.id.tv_name).text =
                    presenter.mainList.get(2).displayName
                parallel_view_third.findViewById<TextView>(R.id.tv_name)
                    .setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(p0: View?): Boolean {
                            presenter.checkedList.add(presenter.mainList.get(2))
                            presenter.mainList.remove(presenter.mainList.get(2))
                            setParallelFourLayout()
                            return true
                        }
                    })

                parallel_view_third.findViewById<TextView>(R.id.tv_name).setOnClickListener {
                    startPartSelectActivity(
                        false,
                        INTENT_SELECT_PARTICIPANT_MAINLIST,
                        false,
                        2
                    )
                }

                if (presenter.checkedList.size == 0) {
                    parallel_view_fourth.findViewById<ImageView>(R.id.iv_add).isEnabled = true
                    parallel_view_fourth.setOnClickListener {
                        //跳转选择参会人界面
                        startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                    }
                }
            }
            if (presenter.mainList.size > 3) {
                parallel_view_fourth.setOnClickListener(null)
                parallel_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                parallel_view_fourth.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                parallel_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                parallel_view_fourth.findViewById<TextView>(R.id.tv_name).text =
                    presenter.mainList.get(3).displayName
                parallel_view_fourth.findViewById<TextView>(R.id.tv_name)
                    .setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(p0: View?): Boolean {
                            presenter.checkedList.add(presenter.mainList.get(3))
                            presenter.mainList.remove(presenter.mainList.get(3))
                            setParallelFourLayout()
                            return true
                        }
                    })

                parallel_view_fourth.findViewById<TextView>(R.id.tv_name).setOnClickListener {
                    startPartSelectActivity(
                        false,
                        INTENT_SELECT_PARTICIPANT_MAINLIST,
                        false,
                        3
                    )
                }
            }
        } else if (!presenter.bean.isIfAuto && !presenter.bean.isAllPolling) {
            // This is the manual case without fixed polling. It shows no tips, and checkedList
            // does not block appending. The next free slot always gets the append action.
            parallel_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
            parallel_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
            parallel_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            parallel_view_second.findViewById<ImageView>(R.id.iv_add).isEnabled = false
            parallel_view_third.findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
            parallel_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            parallel_view_third.findViewById<ImageView>(R.id.iv_add).isEnabled = false
            parallel_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
            parallel_view_fourth.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            parallel_view_fourth.findViewById<ImageView>(R.id.iv_add).isEnabled = false
            if (presenter.mainList.size > 0) {
                parallel_view_first.setOnClickListener(null)
                parallel_view_first.findViewById<TextView>(R.id.tv_name).setOnClickListener {
                    startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST, false, 1)
                }

                parallel_view_second.findViewById<ImageView>(R.id.iv_add).isEnabled = true
                parallel_view_second.setOnClickListener {
                    startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                }
                parallel_view_third.setOnClickListener(null)
                parallel_view_fourth.setOnClickListener(null)
            }
            if (presenter.mainList.size > 1) {
                parallel_view_second.setOnClickListener(null)
                parallel_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                parallel_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                parallel_view_second.findViewById<TextView>(R.id.tv_name).text =
                    presenter.mainList.get(1).displayName
                parallel_view_second.findViewById<TextView>(R.id.tv_name).setOnClickListener {
                    startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST, false, 1)
                }
                parallel_view_second.findViewById<TextView>(R.id.tv_name)
                    .setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(p0: View?): Boolean {
                            presenter.checkedList.add(presenter.mainList.get(1))
                            presenter.mainList.remove(presenter.mainList.get(1))
                            setParallelFourLayout()
                            return true
                        }
                    })

                parallel_view_third.findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                parallel_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                parallel_view_third.findViewById<ImageView>(R.id.iv_add).isEnabled = true
                parallel_view_third.setOnClickListener {
                    // The candidates are every participant not already in mainList or checkedList.
                    // removeAll relies on ParticipantBean equality. The list goes out as JSON
                    // under "participants_json", with isMulti false for single selection.
                    val intent =
                        Intent(this@MainModelActivity, MainModelSelectPartActivity::class.java)
                    intent.putExtra("isMulti", false)
                    val list: ArrayList<ParticipantBean> = ArrayList<ParticipantBean>()
                    list.addAll(presenter.participantList)
                    list.removeAll(presenter.mainList)
                    list.removeAll(presenter.checkedList)
                    intent.putExtra("participants_json", Gson().toJson(list))
                    startActivityForResult(intent, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                }
                parallel_view_fourth.setOnClickListener(null)
            }
            if (presenter.mainList.size > 2) {
                parallel_view_third.setOnClickListener(null)
                parallel_view_third.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                parallel_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                // Slot 4 becomes the append target once mainList has three entries. It stays so
                // until a fourth entry fills it.
                parallel_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                parallel_view_fourth.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                parallel_view_fourth.findViewById<ImageView>(R.id.iv_add).isEnabled = true
                parallel_view_third.findViewById<TextView>(R.id.tv_name).text =
                    presenter.mainList.get(2).displayName
                parallel_view_third.findViewById<TextView>(R.id.tv_name).setOnClickListener {
                    startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST, false, 2)
                }

                parallel_view_third.findViewById<TextView>(R.id.tv_name)
                    .setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(p0: View?): Boolean {
                            presenter.checkedList.add(presenter.mainList.get(2))
                            presenter.mainList.remove(presenter.mainList.get(2))
                            setParallelFourLayout()
                            return true
                        }
                    })

                parallel_view_fourth.setOnClickListener {
                    startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                }
            }
            if (presenter.mainList.size > 3) {
                parallel_view_fourth.setOnClickListener(null)
                parallel_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                parallel_view_fourth.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                parallel_view_fourth.findViewById<TextView>(R.id.tv_name).text =
                    presenter.mainList.get(3).displayName
                parallel_view_fourth.findViewById<TextView>(R.id.tv_name).setOnClickListener {
                    startPartSelectActivity(
                        false,
                        INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND
                    )
                }
                parallel_view_fourth.findViewById<TextView>(R.id.tv_name)
                    .setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(p0: View?): Boolean {
                            presenter.checkedList.add(presenter.mainList.get(3))
                            presenter.mainList.remove(presenter.mainList.get(3))
                            setParallelFourLayout()
                            return true
                        }
                    })
            }
        }
    }
}
