package com.norveto.alvitra.ui

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter

class MainModelActivity : BaseActivity() {
    private val INTENT_SELECT_PARTICIPANT_MAINLIST: Int
    var mSwitchChecked: Boolean = false
    var displaySelfChecked: Boolean = false
    lateinit var intervalList: List<String>
    lateinit var layoutList: List<String>
    var pollingInterval: Int = 0
    lateinit var presenter: MainModelPresenter

    override fun init() {
        setPollingType(presenter.bean.isIfAuto, presenter.bean.isAllPolling, presenter.bean.isFixedPolling)
        //设置轮询间隔
        val pollingIntervalTitle = findViewById<TextView>(R.id.main_polling_interval_setting)
        // Integer division turns the interval into a list index, so 30 and 35 both pick
        // intervalList[3]. pollingInterval must stay in 0 until intervalList.size * 10, or this
        // throws.
        pollingIntervalTitle.text = intervalList[pollingInterval / 10]
        findViewById<TextView>(R.id.main_layout_title).setOnClickListener(LayoutTitleClickListener(this))
        findViewById<TextView>(R.id.main_screen_title).setOnClickListener(ScreenTitleClickListener(this))
        findViewById<TextView>(R.id.main_other_meeting_title).setOnClickListener(OtherMeetingTitleClickListener(this))
        findViewById<TextView>(R.id.display_self_title).setOnClickListener(DisplaySelfTitleClickListener(this))
        findViewById<TextView>(R.id.main_polling_title).setOnClickListener(PollingTitleClickListener(this))
        findViewById<TextView>(R.id.main_polling_interval_title).setOnClickListener(PollingIntervalTitleClickListener(this))

        // Only layouts 1 and 4 show the second parallel row. A value matching no entry leaves its
        // visibility as the XML set it.
        when (presenter.getmLayout()) {
            layoutList.get(0) -> {
                findViewById<View>(R.id.parallel_view_second).visibility = View.GONE
            }
            layoutList.get(1) -> {
                findViewById<View>(R.id.parallel_view_second).visibility = View.VISIBLE
            }
            layoutList.get(2) -> {
                findViewById<View>(R.id.parallel_view_second).visibility = View.GONE
            }
            layoutList.get(3) -> {
                findViewById<View>(R.id.parallel_view_second).visibility = View.GONE
            }
            layoutList.get(4) -> {
                findViewById<View>(R.id.parallel_view_second).visibility = View.VISIBLE
            }
        }

    }

    private fun initOtherMeeting() {
        val intent = intent

        mSwitchChecked = intent.getBooleanExtra("switch_checked", false)
        setOtherMeeting(mSwitchChecked)

        displaySelfChecked = if (intent != null) {
            intent.getBooleanExtra("display_self", false)
        } else {
            false
        }
        setDisplaySelf(displaySelfChecked)
    }

    fun setOtherMeeting(switchChecked: Boolean) {
        if (switchChecked) {
            findViewById<TextView>(R.id.main_other_meeting_setting).text = getString(R.string.display)
        } else {
            findViewById<TextView>(R.id.main_other_meeting_setting).text = getString(R.string.hide)
        }

    }

    fun setDisplaySelf(displaySelf: Boolean) {
        if (displaySelf) {
            findViewById<TextView>(R.id.display_self_setting).text = getString(R.string.display)
        } else {
            findViewById<TextView>(R.id.display_self_setting).text = getString(R.string.hide)
        }

    }

    /**
     * setParallel and setMain choose which panels get rebuilt, so a caller can refresh one side
     * and leave the other alone. An unknown layout only shows layoutList[0] as its label and
     * rebuilds nothing.
     */
    fun initLayout(setParallel: Boolean, setMain: Boolean) {
        when (presenter.getmLayout()) {
            layoutList[0] -> {
                findViewById<TextView>(R.id.main_layout_setting).text = layoutList.get(0)
                if (setParallel) {
                    setParallelOneLayout()
                }
                if (setMain) {
                    setMainOneLayout()
                }
            }
            layoutList[1] -> {
                findViewById<TextView>(R.id.main_layout_setting).text = layoutList.get(1)
                if (setParallel) {
                    // The one-layout setup runs first because it resets the parallel views: it
                    // hides the second row and the polling list. The multi-view setup after it
                    // then starts from that state.
                    setParallelOneLayout()
                    setParallelFourLayout()
                }
                if (setMain) {
                    setMainOneLayout()
                    setMainFourLayout()
                }
            }
            layoutList[2] -> {
                findViewById<TextView>(R.id.main_layout_setting).text = layoutList.get(2)
                if (setParallel) {
                    setParallelOneLayout()
                    setParallelOneAndMoreLayout(layoutList[2])
                }
                if (setMain) {
                    setMainOneAndMoreLayout(layoutList[2])
                }
            }
            layoutList[3] -> {
                findViewById<TextView>(R.id.main_layout_setting).text = layoutList.get(3)
                if (setParallel) {
                    setParallelOneLayout()
                    setParallelOneAndMoreLayout(layoutList[3])
                }
                if (setMain) {
                    setMainOneAndMoreLayout(layoutList[3])
                }
            }
            layoutList[4] -> {
                findViewById<TextView>(R.id.main_layout_setting).text = layoutList.get(4)
                if (setParallel) {
                    setParallelOneLayout()
                    setParallelOneAndMoreLayout(layoutList[3])
                    setParallelTwoLayout()
                }
                if (setMain) {
                    setMainOneAndMoreLayout(layoutList[3])
                    setMainTwoLayout()
                }
            }
            else -> {
                findViewById<TextView>(R.id.main_layout_setting).text = layoutList.get(0)
            }
        }
    }

    //main list
    private fun setParallelOneLayout() {
        // This runs before every other parallel layout setter, so it has to leave the views in a
        // known base state.
        findViewById<View>(R.id.parallel_view_second).visibility = View.GONE//副会场第二行
        //复位
        findViewById<LinearLayout>(R.id.parallel_view).visibility = View.VISIBLE//副会场mainlist
        findViewById<RecyclerView>(R.id.parallel_memeber_list).visibility = View.GONE//轮询list
        findViewById<LinearLayout>(R.id.layout_parallel_second_row).visibility = View.GONE//轮询list
        // In auto or all-polling mode the main-list box stays hidden, even though it was just made
        // visible above.
        if (presenter.bean.isIfAuto || presenter.bean.isAllPolling) {
            findViewById<LinearLayout>(R.id.parallel_view).visibility = View.GONE//轮询和单画面模式隐藏副会场mainlist
        }

        // The whole first cell opens the picker, so an empty slot can be tapped to add a main
        // venue.
        findViewById<View>(R.id.parallel_view_first).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST)
            }
        })

        // A null list and an empty list both show the hint with its one-participant limit. In that
        // case no name view is shown.
        if (presenter.mainList == null || presenter.mainList.size == 0) {
            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.tv_name) as TextView).visibility = View.GONE
            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.tv_tip) as TextView).visibility = View.VISIBLE
            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.iv_add) as ImageView).visibility = View.GONE

            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.tv_tip) as TextView).text = getString(R.string.mainmodel_set_main_venue) + "(" + getString(R.string.mainmodel_one_part) + ")"
            presenter.mainList?.clear()
        } else {
            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.tv_name) as TextView).visibility = View.VISIBLE
            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.tv_tip) as TextView).visibility = View.GONE
            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.iv_add) as ImageView).visibility = View.GONE

            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.tv_name) as TextView).text = presenter.mainList[0].displayName

            (findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name)).setOnLongClickListener(MainListLongClickListener(this))
            (findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name)).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Once a venue is set, tapping the name passes the extra arguments false and
                    // 0. A long press goes to MainListLongClickListener instead.
                    startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST, false, 0)
                }
            })
        }
    }

}
