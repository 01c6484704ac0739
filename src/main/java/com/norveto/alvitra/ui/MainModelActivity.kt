/*
 * Lets the user choose which video participants fill the slots of a main-screen layout and a
 * parallel-screen layout, then returns those choices to the activity that started it. onCreate
 * copies the launch extras (participant list, saved MainScreenLayoutBean, layout code and two
 * display flags) into a MainModelPresenter, then draws the settings rows and the slot previews
 * from it. Each slot tap calls startPartSelectActivity; onActivityResult writes the picked
 * participants into presenter.mainList or presenter.checkedList, and initLayout redraws every
 * affected view from those lists. The bean flags isIfAuto, isAllPolling and isFixedPolling choose
 * the control mode, and when none is set the slots show chosen participants by name. Saving from
 * the toolbar checks both lists, serializes them with Gson and finishes with result code 1100.
 */
package com.norveto.alvitra.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norveto.alvitra.Bean.MainScreenLayoutBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MainLayoutPartRecyclerAdapter
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter
import com.norveto.alvitra.view.ToastShowCentel
import java.lang.reflect.Type
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_main_model.*
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

/**
 * All selection state lives in presenter: participantList holds the video participants, mainList
 * and checkedList hold the two selections, bean holds the mode flags and mLayout holds the chosen
 * layout label. The activity keeps only the two display flags, the interval and the label lists.
 * After every change it rebuilds its views from the presenter instead of patching single views.
 */
class MainModelActivity : BaseActivity() {

    val TAG = javaClass.simpleName

    /**
     * Assigned in onCreate before initData runs, because initData writes participantList, bean and
     * mLayout into it. Any read before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: MainModelPresenter

    /**
     * Request codes for MainModelSelectPartActivity, which onActivityResult uses to tell results
     * apart. A MAINLIST result replaces mainList, either whole or at one index, and a CHECKEDLIST
     * result replaces checkedList.
     */
    private val INTENT_SELECT_PARTICIPANT_MAINLIST = 1201
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST = 1202
    /**
     * A result for this code is appended to the end of mainList instead of replacing it. This is
     * how the second, third and fourth venue slots are filled one at a time.
     */
    private val INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND = 1203
    /**
     * A result for this code is appended to checkedList instead of replacing it.
     */
    val INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE = 1204

    /**
     * Mirrors the launch extra "switch_checked", which is false when absent, and is sent back
     * under "intent_param_main_model_switch_checked" on save.
     */
    var mSwitchChecked = false
    /**
     * Mirrors the launch extra "display_self", which is false when absent, and is sent back under
     * "intent_param_main_model_display_self" on save.
     */
    var displaySelfChecked = false
    /**
     * Interval in the units used by intervalList; stays 10 unless bean.timer is positive. init
     * turns it into a label index by integer division: 30 / 10 = 3 selects the "30" label, 5 / 10
     * = 0 selects "5", and 60 / 10 = 6 selects the last entry.
     */
    var pollingInterval = 10
    /**
     * Filled once by initData from string resources. Layouts are matched by comparing
     * presenter.mLayout with these localized labels, so list order matters. Indices 0 to 4 pair
     * with the codes "1:0", "4:0", "1:7", "1:21" and "2:21", both in initData and in the save
     * handler.
     */
    lateinit var layoutList: List<String>
    /**
     * Two labels: index 0 is shown for the isIfAuto mode and index 1 for every other mode, as
     * chosen in setPollingType.
     */
    lateinit var mainScreenList: List<String>
    lateinit var showMeetingCount: List<String>
    /**
     * Holds the same two labels as showMeetingCount, with display first and hide second.
     */
    lateinit var displaySelfList: List<String>
    /**
     * Index 0 is shown when no polling flag is set, index 1 for fixed polling and index 2 for all
     * polling, as picked by setPollingType.
     */
    lateinit var pollingList: List<String>
    lateinit var intervalList: List<String>


    /**
     * The calls here must run in this order. The presenter has to exist before initData fills it,
     * and initData has to build the label lists before init and initLayout index into them.
     * initOtherMeeting sets the two flags and their labels before the first full draw, and
     * initLayout(true, true) comes last to build both the parallel and the main previews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while this screen is open; onDestroy clears the same flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_main_model)
        presenter = MainModelPresenter()
        initData()
        // Back finishes without setting a result. The right-hand text is the save action, and the
        // right-hand image does nothing.
        initToolbarNav(findViewById<View>(R.id.toolbar), true, R.string.dialog_title_layout, R.string.save, 0, object : BaseActivity.OnToolbarListener {
            override fun onBack() {
                finish()
            }

            override fun onRightText() {
                // First save rule: outside auto mode, both fixed polling and the no-polling mode
                // need at least one mainList entry. For example, with no flags set and an empty
                // mainList, the tip toast is shown and the activity stays open.
                if (!presenter.bean.isIfAuto && (presenter.bean.isFixedPolling || !presenter.bean.isAllPolling)){
                    if (presenter.mainList.size == 0){
                        ToastShowCentel.show(this@MainModelActivity, getString(R.string.mainmodel_cannot_save_tip))
                        return
                    }
                }
                // Second save rule: outside auto mode, both polling modes need two or more
                // checkedList entries. For example, fixed polling with mainList [A] and
                // checkedList [B] passes the first rule but fails here, because 1 < 2.
                if (!presenter.bean.isIfAuto && (presenter.bean.isFixedPolling || presenter.bean.isAllPolling)) {
                    if (presenter.checkedList.size < 2){
                        ToastShowCentel.show(this@MainModelActivity, getString(R.string.mainmodel_cannot_save_tip))
                        return
                    }
                }

                // Packs the whole result as JSON strings and booleans. The lists are serialized as
                // they stand, in selection order.
                val intent = Intent()
                intent.putExtra("intent_param_main_model_json", Gson().toJson(presenter.bean))
                intent.putExtra("intent_param_main_model_mainlist", Gson().toJson(presenter.mainList))
                intent.putExtra("intent_param_main_model_checkedlist", Gson().toJson(presenter.checkedList))
                intent.putExtra("intent_param_main_model_switch_checked", mSwitchChecked)
                intent.putExtra("intent_param_main_model_display_self", displaySelfChecked)
                // Maps the localized layout label back to the code string that initData accepts
                // under "layout". A label matching none of the five falls back to "1:0".
                intent.putExtra("intent_param_main_model_layout", when(presenter.mLayout){
                    layoutList[0] -> "1:0"
                    layoutList[1] -> "4:0"
                    layoutList[2] -> "1:7"
                    layoutList[3] -> "1:21"
                    layoutList[4] -> "2:21"
                    else -> "1:0"
                })
                // Uses the fixed result code 1100 rather than Activity.RESULT_OK, so a caller
                // testing for RESULT_OK would not treat this result as OK.
                setResult(1100, intent)
                finish()
            }

            override fun onRightImg() {
            }
        })
        initOtherMeeting()
        init()
        initLayout(true, true)
    }

    /**
     * Removes the keep-screen-on flag set in onCreate and unregisters this activity from its
     * activity-scoped event bus.
     */
    override fun onDestroy() {
        super.onDestroy()

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        EventBusActivityScope.getDefault(this).unregister(this)
    }

    /**
     * Loads everything the first draw needs: the label lists, the participant list, the saved
     * bean, the polling interval and the layout label. It then rebuilds mainList and checkedList
     * so they hold the fresh participant objects.
     */
    private fun initData() {
        layoutList = arrayListOf(getString(R.string.layout_control_1), getString(R.string.layout_control_4), getString(R.string.layout_control_7),
                getString(R.string.layout_control_1_21), getString(R.string.layout_control_2_21))
        // Two labels, auto and custom, indexed by setPollingType from isIfAuto.
        mainScreenList = arrayListOf(getString(R.string.auto), getString(R.string.custom))
        showMeetingCount = arrayListOf(getString(R.string.display), getString(R.string.hide))
        displaySelfList = arrayListOf(getString(R.string.display), getString(R.string.hide))
        pollingList = arrayListOf(getString(R.string.polling_none), getString(R.string.polling_main), getString(R.string.polling_all))
        // Seven interval labels, each a number followed by the localized unit. init indexes this
        // list with pollingInterval / 10.
        intervalList = arrayListOf("5" + getString(R.string.second),
                "10" + getString(R.string.second),
                "20" + getString(R.string.second),
                "30" + getString(R.string.second),
                "40" + getString(R.string.second),
                "50" + getString(R.string.second),
                "60" + getString(R.string.second))

        val intent = intent
        val intentParticipants = intent.getStringExtra("participants_json")
        // Gson needs the TypeToken to keep the generic List<ParticipantBean> type. A missing extra
        // makes fromJson return null, which the null check further down tolerates.
        presenter.participantList = Gson().fromJson<List<ParticipantBean>>(intentParticipants, object : TypeToken<List<ParticipantBean>>() {}.type)

        val jsonLayoutModel = intent.getStringExtra("mainscreen_json")
        // The saved bean is optional. A null or empty string skips parsing. A parse failure is
        // swallowed, which leaves bean as the presenter had it and pollingInterval at 10.
        if (jsonLayoutModel != null && jsonLayoutModel.isNotEmpty()) {
            try {
                presenter.bean = Gson().fromJson(jsonLayoutModel, MainScreenLayoutBean::class.java)
                // A zero or negative timer falls back to 10; a timer of 30 gives a pollingInterval
                // of 30.
                pollingInterval = if (presenter.bean.timer > 0) {
                    presenter.bean.timer
                } else {
                    10
                }
            } catch (e: Exception) {
            }
        }
        // From here on bean is never null, whether the extra was missing, empty or could not be
        // parsed.
        if (presenter.bean == null) {
            presenter.bean = MainScreenLayoutBean()
        }

        val layout =  intent.getStringExtra("layout")
        // Turns the layout code into its label. An unknown code or a missing extra leaves
        // presenter.mLayout unchanged; if that value matches no label, initLayout's else branch
        // shows the first label.
        layout?.let {
            when(layout){
                "1:0" -> presenter.mLayout = layoutList[0]
                "4:0" -> presenter.mLayout = layoutList[1]
                "1:7" -> presenter.mLayout = layoutList[2]
                "1:21" -> presenter.mLayout = layoutList[3]
                "2:21" -> presenter.mLayout = layoutList[4]
            }
        }

        // Keeps only participants whose isVideoCall is exactly "YES". It removes through the
        // iterator so the list can shrink during the walk. Gson builds a List type as a mutable
        // ArrayList, so remove is supported.
        if (presenter.participantList != null && presenter.participantList.size > 0) {
            val iterator = presenter.participantList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if ("YES" != next.isVideoCall) {
                    iterator.remove()
                }
            }
            // Rebuilds mainList from the saved bean by uuid, so it holds the current participant
            // objects in the saved order. Saved entries that are no longer among the video
            // participants are dropped. For example, saved [B, A] against participants [A, B, C]
            // gives mainList [B, A]. A saved entry that is no longer a video call disappears.
            if (presenter.bean.mainList != null && presenter.bean.mainList.size > 0) {
                presenter.mainList.clear()
                for (b in presenter.bean.mainList) {
                    for (b1 in presenter.participantList) {
                        if (b.uuid == b1.uuid) {
                            presenter.mainList.add(b1)
                        }
                    }
                }
            }
            // Rebuilds checkedList by uuid in the same way. A uuid that appears twice in
            // participantList is added twice.
            if (presenter.bean.checkedList != null && presenter.bean.checkedList.size > 0) {
                presenter.checkedList.clear()
                for (b in presenter.bean.checkedList) {
                    for (b1 in presenter.participantList) {
                        if (b.uuid == b1.uuid) {
                            presenter.checkedList.add(b1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the static settings rows from the presenter: the mode and polling labels, the interval
     * label, and one click listener per row title. It must run after initData, which supplies
     * every label list used here.
     */
    fun init() {
        setPollingType(presenter.bean.isIfAuto, presenter.bean.isAllPolling, presenter.bean.isFixedPolling)
        //设置轮询间隔
        val pollingIntervalTitle = findViewById<TextView>(R.id.main_polling_interval_setting)
        pollingIntervalTitle.text = intervalList[pollingInterval / 10]
        // Each row title gets its own listener object built with this activity, which gives the
        // listener access to the presenter and the setter methods.
        findViewById<TextView>(R.id.main_layout_title).setOnClickListener(LayoutTitleClickListener(this))
        findViewById<TextView>(R.id.main_screen_title).setOnClickListener(ScreenTitleClickListener(this))
        findViewById<TextView>(R.id.main_other_meeting_title).setOnClickListener(ShowMeetingClickListener(this))
        findViewById<TextView>(R.id.display_self_title).setOnClickListener(DisplaySelfClickListener(this))
        findViewById<TextView>(R.id.main_polling_title).setOnClickListener(PollingClickListener(this))
        findViewById<TextView>(R.id.main_polling_interval_title).setOnClickListener(IntervalClickListener(this))

        // The second parallel row is shown only for layoutList[1] and layoutList[4], and the other
        // three labels hide it. A label matching none of them leaves its visibility unchanged.
        // initLayout later sets the same view again for the chosen layout.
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

    /**
     * Reads the two display flags from the launch Intent and writes their labels. Both flags
     * default to false when the extras are absent.
     */
    private fun initOtherMeeting() {
        val intent = intent

        mSwitchChecked = intent.getBooleanExtra("switch_checked", false)
        setOtherMeeting(mSwitchChecked)

        // Reads the flag only when an Intent is present; otherwise it stays false.
        displaySelfChecked = if (intent != null) {
            intent.getBooleanExtra("display_self", false)
        } else {
            false
        }
        setDisplaySelf(displaySelfChecked)
    }

    /**
     * Only updates the label, showing display when true and hide when false. mSwitchChecked itself
     * is not changed here.
     */
    fun setOtherMeeting(switchChecked: Boolean) {
        if (switchChecked) {
            findViewById<TextView>(R.id.main_other_meeting_setting).text = getString(R.string.display)
        } else {
            findViewById<TextView>(R.id.main_other_meeting_setting).text = getString(R.string.hide)
        }

    }

    /**
     * Only updates the label; displaySelfChecked is not changed here.
     */
    fun setDisplaySelf(displaySelf: Boolean) {
        if (displaySelf) {
            findViewById<TextView>(R.id.display_self_setting).text = getString(R.string.display)
        } else {
            findViewById<TextView>(R.id.display_self_setting).text = getString(R.string.hide)
        }

    }

    /**
     * Redraws the previews for presenter.mLayout. setParallel rebuilds the parallel section and
     * setMain rebuilds the main section. Every branch also writes the layout label into its
     * settings row. onActivityResult calls this with both flags true after each selection.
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
            // The four-slot layout builds the one-slot base first and then lays the extra slots
            // over it, so the base resets run before the four-slot state is applied.
            layoutList[1] -> {
                findViewById<TextView>(R.id.main_layout_setting).text = layoutList.get(1)
                if (setParallel) {
                    setParallelOneLayout()
                    setParallelFourLayout()
                }
                if (setMain) {
                    setMainOneLayout()
                    setMainFourLayout()
                }
            }
            // The 1:7 label gives 7 grid slots in both sections. The main side uses only the
            // one-and-more builder, not the one-slot base.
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
                // The 1:21 label follows the same steps as 1:7, with 21 grid slots.
                findViewById<TextView>(R.id.main_layout_setting).text = layoutList.get(3)
                if (setParallel) {
                    setParallelOneLayout()
                    setParallelOneAndMoreLayout(layoutList[3])
                }
                if (setMain) {
                    setMainOneAndMoreLayout(layoutList[3])
                }
            }
            // The 2:21 layout passes layoutList[3], so both one-and-more builders size their grids
            // to 21. The two-venue builders then replace the parallel adapter and redo the main
            // slots on top.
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
                // An unrecognized label only resets the settings text to the first layout; no slot
                // views are rebuilt.
                findViewById<TextView>(R.id.main_layout_setting).text = layoutList.get(0)
            }
        }
    }

    //main list
    private fun setParallelOneLayout() {
        // Base parallel section: shows the first venue slot and hides the grid and second row. The
        // first slot shows mainList[0], or a prompt to pick a venue when mainList is empty. The
        // other parallel builders run after this and assume these resets.
        findViewById<View>(R.id.parallel_view_second).visibility = View.GONE//副会场第二行
        //复位
        findViewById<LinearLayout>(R.id.parallel_view).visibility = View.VISIBLE//副会场mainlist
        findViewById<RecyclerView>(R.id.parallel_memeber_list).visibility = View.GONE//轮询list
        findViewById<LinearLayout>(R.id.layout_parallel_second_row).visibility = View.GONE//轮询list
        // In auto or all-polling mode, the parallel list is hidden again right after being shown,
        // so no first-venue slot is offered.
        if (presenter.bean.isIfAuto || presenter.bean.isAllPolling) {
            findViewById<LinearLayout>(R.id.parallel_view).visibility = View.GONE//轮询和单画面模式隐藏副会场mainlist
        }

        // Tapping the empty slot opens a single-choice picker without an index, so the result
        // replaces the whole mainList.
        findViewById<View>(R.id.parallel_view_first).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST)
            }
        })

        // An empty mainList shows the prompt text. Otherwise mainList[0]'s name is shown, with tap
        // and long-press handlers on the name view itself.
        if (presenter.mainList == null || presenter.mainList.size == 0) {
            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.tv_name) as TextView).visibility = View.GONE
            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.tv_tip) as TextView).visibility = View.VISIBLE
            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.iv_add) as ImageView).visibility = View.GONE

            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.tv_tip) as TextView).text = getString(R.string.mainmodel_set_main_venue) + "(" + getString(R.string.mainmodel_one_part) + ")"
            // When this branch runs, the list is null or already empty, so nothing is removed.
            presenter.mainList?.clear()
        } else {
            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.tv_name) as TextView).visibility = View.VISIBLE
            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.tv_tip) as TextView).visibility = View.GONE
            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.iv_add) as ImageView).visibility = View.GONE

            (findViewById<View>(R.id.parallel_view_first).findViewById(R.id.tv_name) as TextView).text = presenter.mainList[0].displayName

            (findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name)).setOnLongClickListener(ParallelOneLongClickListener(this))
            (findViewById<View>(R.id.parallel_view_first).findViewById<TextView>(R.id.tv_name)).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Once a venue is set, tapping the name passes the extra arguments false and
                    // 0. A long press goes to ParallelOneLongClickListener instead.
                    startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST, false, 0)
                }
            })
        }
    }

    //包含0,1,2,多个选中
    private fun setMainOneLayout() {

        // Builds the one-slot main section. With a non-empty checkedList it shows checkedList[0],
        // or, in polling modes, a grid of all checked participants. With an empty checkedList it
        // shows a tip that depends on the mode. Both non-empty branches return early, so the
        // empty-list code below never undoes them.
        findViewById<LinearLayout>(R.id.layout_main_second_row).visibility = View.GONE

        findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
        findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_white)
        findViewById<View>(R.id.main_view_second).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.GONE
        findViewById<RecyclerView>(R.id.main_memeber_fix_list).visibility = View.GONE
        findViewById<LinearLayout>(R.id.main_view).visibility = View.VISIBLE

        // The title is shown by default and hidden again only in auto mode or all polling.
        findViewById<TextView>(R.id.tv_main_title).visibility = View.VISIBLE

        if (presenter.checkedList != null && presenter.checkedList.size > 0) {

            // With several checked participants the first slot is hidden, yet its name is still
            // set to checkedList[0] below.
            if (presenter.checkedList.size > 1)
                findViewById<View>(R.id.main_view_first).visibility = View.GONE

            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).text =
                presenter.checkedList[0].displayName

            // No-polling mode keeps the single name view with a long-press handler and returns
            // before the polling grid is built.
            if (!presenter.bean.isAllPolling && !presenter.bean.isFixedPolling) {

                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).setOnLongClickListener(
                    FirstSlotLongClickListener(this)
                )

                return
            }

            //可以切换成轮询布局，轮询人员列表
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            // Polling modes replace the single name with a 4-column grid of every checked
            // participant.
            findViewById<RelativeLayout>(R.id.main_memeber_polling_layout).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.main_memeber_polling_list).layoutManager = GridLayoutManager(this, 4)
            if (findViewById<RecyclerView>(R.id.main_memeber_polling_list).itemDecorationCount > 0) {
                // the count is read again after every removal
                var i = 0
                while (i < findViewById<RecyclerView>(R.id.main_memeber_polling_list).itemDecorationCount) {
                    findViewById<RecyclerView>(R.id.main_memeber_polling_list).removeItemDecorationAt(i)
                    i++
                }
            }
            // Spacing 10 on a 4-column grid: the first row gets a top margin, every item gets
            // bottom and right margins, and items at positions 0, 4, 8 and so on also get a left
            // margin.
            findViewById<RecyclerView>(R.id.main_memeber_polling_list).addItemDecoration(
                RecyclerItemDecoration(10, 4)
            )
            // Tapping any item reopens the multi-select picker with checkedList passed as
            // preselected, so its result replaces checkedList as a whole.
            findViewById<RecyclerView>(R.id.main_memeber_polling_list).adapter =
                MainLayoutPartRecyclerAdapter(false, true, presenter.checkedList,
                    object : MainLayoutPartRecyclerAdapter.OnItemClickListener {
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

        // With an empty checkedList the slot becomes a tip with an add icon; each mode then
        // adjusts the text, colour and click behaviour.
        findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
        findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
        findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
        // Auto mode: the slot is grayed, shows the auto tip and has its tip disabled. No click
        // handler is set here.
        if (presenter.bean.isIfAuto) {
            findViewById<TextView>(R.id.tv_main_title).visibility = View.GONE
            findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_FCFCFC)
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_auto_tip)
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).isEnabled = false
            findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        } else if (!presenter.bean.isAllPolling && !presenter.bean.isFixedPolling) {
            // No-polling mode with an empty mainList: the slot is grayed and blank, and the method
            // returns without setting a click handler.
            if (presenter.mainList.size == 0) {
                findViewById<View>(R.id.main_view_first).setBackgroundResource(R.color.color_FCFCFC)
                findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                return
            }
            findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_nopolling_set_tip)

            // The size check runs again at tap time, so a tap does nothing if mainList has since
            // been emptied. The picker is single-choice and excludes current selections, and its
            // result replaces checkedList.
            findViewById<View>(R.id.main_view_first).setOnClickListener {
                if (presenter.mainList.size == 0)
                    return@setOnClickListener
                startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
            }

        } else {

            // Polling modes: the title is hidden only for all polling. A tap opens the
            // multi-select picker with the current checked participants preselected.
            findViewById<View>(R.id.main_view_first).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_main_title).visibility = if (presenter.bean.isAllPolling) View.GONE else View.VISIBLE
            findViewById<View>(R.id.main_view_first).findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
            findViewById<View>(R.id.main_view_first).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE

            findViewById<View>(R.id.main_view_first).setOnClickListener {

                // Fixed polling with an empty mainList ignores taps; all polling always opens the
                // picker.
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

    /**
     * Fills the parallel grid for the 1:7 and 1:21 layouts. The grid holds exactly
     * parallelMaxCount items unless checkedList is longer, and blank ParticipantBean entries pad
     * the rest.
     */
    fun setParallelOneAndMoreLayout(layout: String) {
        // Any other label yields 0, so only the checked participants, or nothing, are shown.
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
            showList.addAll(presenter.checkedList)
        }
        // Pads with empty beans. For example, no-polling mode with checkedList [A, B, C] on the
        // 1:7 layout gives [A, B, C] plus 4 blanks, 7 items in all. In any polling or auto mode,
        // all 7 items are blanks.
        while (showList.size < parallelMaxCount) {
            showList.add(ParticipantBean())
        }

        findViewById<RecyclerView>(R.id.parallel_memeber_list).visibility = View.VISIBLE
        // Always uses 7 columns, so 21 items make three rows.
        findViewById<RecyclerView>(R.id.parallel_memeber_list).layoutManager = GridLayoutManager(this, 7)
                    //处理RecyclerView GridLayoutManager 添加间隔边距
        if (findViewById<RecyclerView>(R.id.parallel_memeber_list).itemDecorationCount > 0) {
            var i = 0
            while (i < findViewById<RecyclerView>(R.id.parallel_memeber_list).itemDecorationCount) {
                findViewById<RecyclerView>(R.id.parallel_memeber_list).removeItemDecorationAt(i)
                i++
            }
        }
        // Spacing 1 on 7 columns: RecyclerItemDecoration gives the first row a top margin and
        // column 0 a left margin.
        findViewById<RecyclerView>(R.id.parallel_memeber_list).addItemDecoration(RecyclerItemDecoration(1, 7))

        // The first adapter flag is off only in fixed polling. The listener receives a
        // Ref.ObjectRef holding this same showList, plus the layout label, so it works on the list
        // the adapter displays.
        val listAdapter = MainLayoutPartRecyclerAdapter(!presenter.bean.isFixedPolling,
                false, showList, ParallelOneAndMoreAdapterListener(this, Ref.ObjectRef<ArrayList<ParticipantBean>>().apply { element = showList }, layout))
         // Passes whether mainList is empty to the adapter's setFirstNullGray.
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

    //设置布局全屏、画中画、多楼阶布局
    internal fun setMainOneAndMoreLayout(layout: String) {
        // Builds the main section for the 1:7 and 1:21 layouts. It shows the first slot, or, in
        // polling modes with checked participants, a 4-column polling grid, above a fixed 7-column
        // grid of count items. count is 7, 21, or 0 for any other label.
        var count = 0
        if (layout == layoutList[2]) {
            count = 7
        } else if (layout == layoutList[3]) {
            count = 21
        }
        // Hides the second slot, the second row and the polling grid that another layout may have
        // left visible.
        main_view_second.visibility = View.GONE
        layout_main_second_row.visibility = View.GONE
        main_memeber_polling_layout.visibility = View.GONE
        main_view.visibility = View.VISIBLE
        tv_main_title.visibility = View.VISIBLE
        if (presenter.checkedList == null || presenter.checkedList.size == 0) {
            main_view_first.visibility = View.VISIBLE
            main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
            main_view_first.setBackgroundResource(R.color.color_white)
            main_view_first.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
            // Auto mode: the slot shows only the tip, grayed and disabled.
            if (presenter.bean.isIfAuto) {
                tv_main_title.visibility = View.GONE
                main_view_first.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_auto_tip)
                main_view_first.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                main_view_first.findViewById<TextView>(R.id.tv_tip).isEnabled = false
                main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            } else {
                // Polling modes: a tap on the slot opens the multi-select picker with the checked
                // participants preselected. Fixed polling without a main venue also hides the tip
                // and grays the slot, but the tap handler is still set.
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
                    // No-polling mode with an empty mainList: the slot is gray and blank, and the
                    // early return also skips building the fixed grid below.
                    if (presenter.mainList.size == 0) {
                        main_view_first.setBackgroundResource(R.color.color_FCFCFC)
                        main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                        main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                        main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                        return
                    }
                    // With a main venue, the slot shows the auto label and has no tap handler.
                    main_view_first.visibility = View.VISIBLE
                    main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                    main_view_first.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                    main_view_first.setOnClickListener(null)
                }
            }
        } else {
            // With a non-empty checkedList, the slot names checkedList[0], and polling modes swap
            // it for the polling grid.
            main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
            main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            main_view_first.findViewById<TextView>(R.id.tv_name).text = (presenter.checkedList[0] as ParticipantBean).displayName
            if (presenter.bean.isAllPolling || presenter.bean.isFixedPolling) {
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
                main_memeber_polling_list.addItemDecoration(RecyclerItemDecoration(10, 4))
                main_memeber_polling_list.adapter = MainLayoutPartRecyclerAdapter(false, true, presenter.checkedList, object : MainLayoutPartRecyclerAdapter.OnItemClickListener {
                    override fun onItemClick(p: ParticipantBean) {
                        // Items whose uuid is null do nothing on tap.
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

        // Contents of the fixed grid. In auto or polling modes it holds count blank beans. In
        // no-polling mode it holds the checked participants after the first, padded with beans
        // labelled auto. For example, checkedList [A, B, C] on 1:7 gives [B, C] and 5 auto
        // entries.
        val arrayList = ArrayList<ParticipantBean>()
        if (presenter.bean.isIfAuto || presenter.bean.isAllPolling || presenter.bean.isFixedPolling) {
            while (arrayList.size < count) {
                arrayList.add(ParticipantBean())
            }
        } else { //非自动且非轮询：取首位之外的已选成员，不足的以“自动”补齐
            if (presenter.checkedList != null && presenter.checkedList.size > 0) {
                arrayList.addAll(presenter.checkedList)
                // Drops checkedList[0] because the slot above already names it.
                arrayList.removeAt(0)
            }
            while (arrayList.size < count) {
                val partBean = ParticipantBean()
                partBean.displayName = getString(R.string.auto)
                arrayList.add(partBean)
            }
        }
        // Spacing 1 on 7 columns. The adapter gets no listener, so this grid only displays items.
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

    /**
     * 双会场
     */
    fun setParallelTwoLayout() {
        // Two-venue parallel section, called only for the 2:21 layout, after setParallelOneLayout
        // and setParallelOneAndMoreLayout. It swaps the adapter of parallel_memeber_list and
        // reuses the 7-column layout manager and decoration set just before. It also fills the
        // second venue slot from mainList[1].
        val data = ArrayList<ParticipantBean>()
        // The grid data is checkedList only in no-polling mode, and every mode pads it with blanks
        // up to 21.
        if (!presenter.bean.isIfAuto && !presenter.bean.isAllPolling) {//不是自动化和全轮询获取已选择人员列表
            if (!presenter.bean.isFixedPolling) data.addAll(presenter.checkedList)
        }
        while (data.size < 21) {
            data.add(ParticipantBean())//添加占位数据
        }
        val adapter = MainLayoutPartRecyclerAdapter(
                !presenter.bean.isFixedPolling, false,
                data, ParallelTwoAdapterListener(this))
        // Passes whether fewer than two main venues are chosen.
        adapter.setFirstNullGray(presenter.mainList.size < 2)
        findViewById<RecyclerView>(R.id.parallel_memeber_list).adapter = adapter

        // The second slot starts as a plain tip with no name or add icon. The mode branches below
        // set its text and handlers, while auto and all-polling modes keep this state.
        findViewById<View>(R.id.parallel_view_second).visibility = View.VISIBLE
        findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
        if (!presenter.bean.isIfAuto && !presenter.bean.isAllPolling) {//不是自动化和全轮询的主会场选择
            // Fixed polling with mainList[1] present: both slot containers lose their tap
            // handlers, and the name shows mainList[1]. Tapping the name appends a pick, and a
            // long press goes to ParallelTwoSecondLongClickListener.
            if (presenter.bean.isFixedPolling) {//选定主会场的轮询
                findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
                if (presenter.mainList.size > 1) {//已经选择了主会场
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
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).setOnLongClickListener(ParallelTwoSecondLongClickListener(this))
                } else {
                    // Polling participants are chosen but there is no second main venue: the
                    // second slot shows the all-polling tip in the secondary colour and is not
                    // tappable.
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
                        // First choice: the prompt has a tap handler, but taps do nothing until
                        // mainList has an entry; after that, a tap appends the pick.
                        findViewById<View>(R.id.parallel_view_second).setOnClickListener {
                            if (presenter.mainList.size == 0) return@setOnClickListener
                            startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                        }
                    }
                }
            } else {//自选轮询
                // No-polling mode: the second slot shows either an add icon or a name, depending
                // on the size of mainList.
                findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                // With an empty mainList, the add icon is shown but disabled.
                if (presenter.mainList.size == 0) {//没有选择主会场
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.GONE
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

                    // Taps open the single-choice picker on participants not already in mainList
                    // or checkedList, and the result is appended to mainList.
                    findViewById<View>(R.id.parallel_view_second).setOnClickListener {
                        startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                    }
                } else {//已经选择了两个以上主会场
                    // With two or more main venues, the name shows mainList[1]. A long press goes
                    // to ParallelTwoSecondSwapLongClickListener, and a tap replaces index 1.
                    findViewById<View>(R.id.parallel_view_second).findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName

                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).setOnLongClickListener(ParallelTwoSecondSwapLongClickListener(this))

                    //编辑主会场
                    findViewById<View>(R.id.parallel_view_second).findViewById<TextView>(R.id.tv_name).setOnClickListener {
                        // isMulti is true here, but index 1 is passed, so onActivityResult
                        // replaces only mainList[1] with the first returned participant.
                        startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_MAINLIST, false, 1)
                    }
                }
            }
        }

    }

    /**
     * Builds the two-slot main section for the 2:21 layout. The main slots show mainList from
     * index 1 on, since setParallelOneLayout shows mainList[0] in the parallel first slot, and
     * checkedList drives the polling views. The long-press handlers call this method again, so the
     * resets at the top keep each redraw self-contained. A 21-item fixed grid is rebuilt at the
     * end unless the no-polling branch returns early.
     */
    fun setMainTwoLayout(){
        main_memeber_polling_layout.visibility = View.GONE
        layout_main_second_row.visibility= View.GONE
        main_view_second.visibility = View.VISIBLE
        main_view.visibility = View.VISIBLE

        tv_main_title.visibility = View.VISIBLE

        // Non-empty checkedList: both slots start as bare tips. No-polling mode then fills in
        // names, and polling modes add the 2-column polling grid.
        if(presenter.checkedList!=null&&presenter.checkedList.size>0) {//轮询主流

            main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE

            main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE

            // No-polling mode: the second slot names checkedList[0], and the first slot names
            // mainList[1] when that entry exists.
            if(!presenter.bean.isAllPolling&&!presenter.bean.isFixedPolling) {
                main_view_first.visibility = View.VISIBLE
                main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                main_view_second.findViewById<TextView>(R.id.tv_name).text = presenter.checkedList[0].displayName
                if(presenter.mainList.size>1) {
                    main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                }
            }
            else {
                // Polling with fewer than two main venues: only the second slot is visible, and it
                // shows the all-polling tip.
                if(presenter.mainList.size<2) {
                    main_view_first.visibility = View.GONE
                    main_view_second.visibility = View.VISIBLE
                    main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                    main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                }else {

                    // Polling with mainList[1] present: the first slot names it and the second
                    // slot is hidden. A tap opens the multi-select picker without preselection,
                    // which excludes the current checked participants.
                    main_view_first.setOnClickListener(null)
                    main_view_first.findViewById<TextView>(R.id.tv_name).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            startPartSelectActivity(true,INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                        }
                    })

                    //长按取消观看主流
                    main_view_first.findViewById<TextView>(R.id.tv_name).setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(p0: View?): Boolean {
                            // Removes index 1 through the presenter, then redraws this section so
                            // the slots match the shorter list.
                            presenter.removeParticipant(1)
                            setMainTwoLayout()
                            return true
                        }
                    })

                    main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName

                    main_view_first.visibility = View.VISIBLE
                    main_view_second.visibility = View.GONE
                }

                // The 2-column polling grid lists checkedList with spacing 6. Taps on entries
                // without a uuid are ignored, and other taps reopen the picker with preselection.
                main_memeber_polling_layout.visibility = View.VISIBLE
                //轮询列表
                main_memeber_polling_list.layoutManager = GridLayoutManager(this,2)
                if(main_memeber_polling_list.itemDecorationCount>0) {
                    var i = 0
                    while (i < main_memeber_polling_list.itemDecorationCount) {
                        main_memeber_polling_list.removeItemDecorationAt(i)
                        i++
                    }
                }
                main_memeber_polling_list.addItemDecoration(RecyclerItemDecoration(6,2))
                main_memeber_polling_list.adapter = MainLayoutPartRecyclerAdapter(false,true,presenter.getCheckedList(),object : MainLayoutPartRecyclerAdapter.OnItemClickListener{
                    override fun onItemClick(p: ParticipantBean) {

                        if(p.uuid == null){}else {
                            //点击事件
                            startPartSelectActivity(true,INTENT_SELECT_PARTICIPANT_CHECKEDLIST,true)
                        }
                    }

                    override fun onItemLongClick(p: ParticipantBean) {

                    }
                })
            }
        }
        else{//无轮询主流
            // Empty checkedList: both slots are visible and white, and the second slot shows a
            // tip. Each mode then adjusts them.
            main_view_first.visibility = View.VISIBLE
            main_view_second.visibility = View.VISIBLE
            main_memeber_polling_layout.visibility = View.GONE
            main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
            main_view_first.setBackgroundResource(R.color.color_white)
            main_view_second.setBackgroundResource(R.color.color_white)

            tv_main_title.visibility = View.VISIBLE
            // Auto mode: the second slot reads auto in the secondary colour, and the first slot
            // has no tap handler.
            if(presenter.bean.isIfAuto){
                main_view_first.setOnClickListener(null)

                tv_main_title.visibility = View.GONE
                main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))

            }else if(presenter.bean.isAllPolling){
                // All polling: no title is shown, and the second slot is blank and grayed.
                tv_main_title.visibility = View.GONE
                main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                main_view_second.setBackgroundResource(R.color.color_FCFCFC)
            }
            else if(presenter.bean.isFixedPolling){
                // Fixed polling, decided by the size of mainList. Size 0 grays both slots. Size 1
                // makes the first slot a polling-pick prompt. Size 2 names mainList[1] in the
                // first slot and makes the second slot the prompt. A larger size only grays the
                // second slot.
                if(presenter.mainList.size == 0){
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_first.setOnClickListener(null)
                    main_view_first.setBackgroundResource(R.color.color_FCFCFC)

                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_second.setOnClickListener(null)
                    main_view_second.setBackgroundResource(R.color.color_FCFCFC)

                }else if(presenter.mainList.size == 1){
                    //轮询固定但是轮询分屏无人
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    // With a single main venue, the first slot becomes a prompt whose tap opens
                    // the multi-select picker with the checked participants preselected.
                    main_view_first.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                    main_view_first.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            startPartSelectActivity(true,INTENT_SELECT_PARTICIPANT_CHECKEDLIST,true)
                        }
                    })
                    main_view_first.setBackgroundResource(R.color.color_white)

                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_second.setOnClickListener(null)
                    main_view_second.setBackgroundResource(R.color.color_FCFCFC)
                }else if(presenter.mainList.size == 2){
                    // With two main venues, the first slot names mainList[1], and the second slot
                    // takes over the polling-pick prompt.
                    main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    main_view_first.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName

                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                    main_view_second.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            startPartSelectActivity(true,INTENT_SELECT_PARTICIPANT_CHECKEDLIST,true)
                        }
                    })
                }
                else {
                    // With three or more main venues in fixed polling, only the second slot is
                    // changed here: it is grayed and its tip hidden.
                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_second.setBackgroundResource(R.color.color_FCFCFC)
                }

            }
            else{//单人模式
                // No-polling mode, decided by the size of mainList. Size 0 grays both slots and
                // returns before the fixed grid. Size 1 offers an add on the first slot that
                // appends. Size 2 names mainList[1] and offers an add on the second slot. A larger
                // size names mainList[2] in the second slot.
                if(presenter.mainList.size == 0){
                    main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_first.setOnClickListener(null)
                    main_view_first.setBackgroundResource(R.color.color_FCFCFC)

                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_second.setOnClickListener(null)
                    main_view_second.setBackgroundResource(R.color.color_FCFCFC)
                    return
                }else if(presenter.mainList.size == 1){
                    // Size 1: the first slot's add appends the picked participant as mainList[1];
                    // the second slot stays gray.
                    main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    main_view_first.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                        }
                    })
                    main_view_first.setBackgroundResource(R.color.color_FCFCFC)

                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_second.setOnClickListener(null)
                    main_view_second.setBackgroundResource(R.color.color_FCFCFC)
                }else if(presenter.mainList.size == 2){
                    main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    main_view_first.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                    // A long press removes index 1 through the presenter and redraws; a tap
                    // replaces only mainList[1].
                    main_view_first.findViewById<TextView>(R.id.tv_name).setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(p0: View?): Boolean {
                            presenter.removeParticipant(1)
                            setMainTwoLayout()
                            return true
                        }
                    })

                    //点击事件
                    main_view_first.findViewById<TextView>(R.id.tv_name).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST,false,1)
                        }
                    })

                    main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE

                    // Opens a single-choice picker without preselection, so current selections are
                    // excluded, and the result replaces checkedList.
                    main_view_second.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                        }
                    })
                }
                else {
                    // Three or more main venues: the second slot names mainList[2]. A long press
                    // removes index 2, a tap replaces that index, and the container itself has no
                    // tap handler.
                    main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    main_view_second.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[2].displayName

                    main_view_second.findViewById<TextView>(R.id.tv_name).setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(p0: View?): Boolean {
                            presenter.removeParticipant(2)
                            setMainTwoLayout()
                            return true
                        }
                    })

                    main_view_second.findViewById<TextView>(R.id.tv_name).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST,false,2)
                        }
                    })

                    main_view_second.setOnClickListener(null)

                }
            }
        }

        // The fixed 21-item grid holds blanks in auto or polling modes. Otherwise it holds
        // checkedList without its first entry, padded with auto labels. For example, checkedList
        // [A, B] gives [B] plus 20 auto entries.
        val list : MutableList<ParticipantBean> = arrayListOf()
        if(presenter.bean.isIfAuto||presenter.bean.isAllPolling||presenter.bean.isFixedPolling){
            while (list.size<21) {
                list.add(ParticipantBean())
            }
        }else {
            if(presenter.checkedList!=null&&presenter.checkedList!!.size>0) {
                list.addAll(presenter.checkedList!!)
                list.removeAt(0)
            }
            while (list.size<21) {
                var p = ParticipantBean()
                p.displayName = getString(R.string.auto)
                list.add(p)
            }
        }
        //分屏列表
        main_memeber_fix_list.visibility = View.VISIBLE
        main_memeber_fix_list.layoutManager = GridLayoutManager(this,7)
        if(main_memeber_fix_list.itemDecorationCount>0) {
            var i = 0
            while (i < main_memeber_fix_list.itemDecorationCount) {
                main_memeber_fix_list.removeItemDecorationAt(i)
                i++
            }
        }
        main_memeber_fix_list.addItemDecoration(RecyclerItemDecoration(1,7))
        main_memeber_fix_list.adapter = MainLayoutPartRecyclerAdapter(false,false,list, null)

    }

    /**
     * 主屏布局为四个 布局展示
     */
    private fun setParallelFourLayout() {
        // Builds the four-slot parallel section for the 4:0 layout, laid over
        // setParallelOneLayout. Slots two to four start as disabled add icons. In fixed polling
        // and no-polling modes, slot k+1 then names mainList[k], and the first free slot gets an
        // enabled add that appends a pick. Long-pressing a named slot moves that participant from
        // mainList to checkedList and redraws only this section. Auto and all-polling modes keep
        // the disabled icons.
        parallel_view_second.visibility = View.VISIBLE
        layout_parallel_second_row.visibility = View.VISIBLE
        main_memeber_polling_layout_second.visibility = View.GONE
        // Replaces the base prompt text with the plain set-venue text, without the single-venue
        // suffix.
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
        // Fixed-polling branch. When checkedList is non-empty, the tips below mark slots as
        // polling slots, and no add icon is enabled.
        if (!presenter.bean.isIfAuto && !presenter.bean.isAllPolling && presenter.bean.isFixedPolling) {
            if (presenter.checkedList.size > 0) {
                // Adds the main and polling counts to decide which slots show the polling tip. For
                // example, mainList [A] and checkedList [X, Y] sum to 3, so slots two and three
                // show the all-polling tip and slot four reads auto. A sum of 4 also turns slot
                // four into a polling tip. Named main venues set further down override these tips.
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
            // Clears the second slot's tap handler left by an earlier draw. The size checks below
            // reassign handlers only for the slots that need one.
            parallel_view_second.setOnClickListener(null)
            // With at least one main venue, the first slot loses its tap handler, and the second
            // slot gets an append action only when there are no polling participants.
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
            // With a second main venue, slot two names mainList[1]. A tap replaces index 1, and a
            // long press moves that participant into checkedList.
            if (presenter.mainList.size > 1) {
                parallel_view_second.setOnClickListener(null)
                parallel_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                parallel_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                parallel_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                parallel_view_second.findViewById<TextView>(R.id.tv_name).text =
                    presenter.mainList.get(1).displayName
                parallel_view_second.findViewById<TextView>(R.id.tv_name)
                    .setOnLongClickListener(object : View.OnLongClickListener {
                        // Moves the participant, then redraws. For example, mainList [A, B, C] and
                        // checkedList [] become [A, C] and [B]. remove takes out the first element
                        // equal to the given one.
                        override fun onLongClick(p0: View?): Boolean {
                            presenter.checkedList.add(presenter.mainList.get(1))
                            presenter.mainList.remove(presenter.mainList.get(1))
                            setParallelFourLayout()
                            return true
                        }
                    })

                parallel_view_second.findViewById<TextView>(R.id.tv_name).setOnClickListener {
                    // Ignores the tap if mainList has become empty since the handler was set.
                    if (presenter.mainList.size == 0) {
                        return@setOnClickListener
                    }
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
            // With a third main venue, slot three follows the same pattern for mainList[2], and
            // the append action moves on to slot four.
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
            // A fourth main venue fills every slot, so no slot is left with an append action.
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
            // No-polling branch: slots two to four reset to disabled add icons, and each main
            // venue then enables the next slot's add.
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
            // Once mainList[0] is chosen, tapping its name in slot one replaces index 0, and slot
            // two's add appends a pick.
            if (presenter.mainList.size > 0) {
                parallel_view_first.setOnClickListener(null)
                parallel_view_first.findViewById<TextView>(R.id.tv_name).setOnClickListener {
                    startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST, false, 0)
                }

                parallel_view_second.findViewById<ImageView>(R.id.iv_add).isEnabled = true
                parallel_view_second.setOnClickListener {
                    startPartSelectActivity(false, INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                }
                parallel_view_third.setOnClickListener(null)
                parallel_view_fourth.setOnClickListener(null)
            }
            // With a second main venue, slot two names mainList[1]; a tap replaces it and a long
            // press moves it into checkedList. Slot three's add then opens the picker.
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
                // Builds the candidate list inline: all participants minus mainList and
                // checkedList, with single choice. The result is appended to mainList.
                parallel_view_third.setOnClickListener {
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
            // A third main venue fills slot three and enables the add in slot four.
            if (presenter.mainList.size > 2) {
                parallel_view_third.setOnClickListener(null)
                parallel_view_third.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                parallel_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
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
            // A fourth main venue fills the last slot; a tap replaces index 3, and a long press
            // moves it into checkedList.
            if (presenter.mainList.size > 3) {
                parallel_view_fourth.setOnClickListener(null)
                parallel_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                parallel_view_fourth.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                parallel_view_fourth.findViewById<TextView>(R.id.tv_name).text =
                    presenter.mainList.get(3).displayName
                parallel_view_fourth.findViewById<TextView>(R.id.tv_name).setOnClickListener {
                    startPartSelectActivity(
                        false,
                        INTENT_SELECT_PARTICIPANT_MAINLIST,
                        false,
                        3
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

    // Sets up the four participant views on the main screen and the polling member lists for each mode.
    private fun setMainFourLayout() {
        // Slots two to four start as white tips with no name or icon, and each mode then sets
        // their text, colour and handlers. As in the two-slot section, slot one names mainList[1],
        // slot two names mainList[2] and slot three names mainList[3]. In fixed polling, the
        // polling grid goes into the slot right after the last named venue.
        layout_main_second_row.visibility = View.VISIBLE
        main_view_second.visibility = View.VISIBLE
        main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE

        main_view_third.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        main_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE

        main_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        main_view_fourth.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE

        main_view_second.setBackgroundColor(resources.getColor(R.color.color_white))
        main_view_third.setBackgroundColor(resources.getColor(R.color.color_white))
        main_view_fourth.setBackgroundColor(resources.getColor(R.color.color_white))

        if (main_memeber_polling_list.itemDecorationCount>0) {
            var i = 0
            while (i < main_memeber_polling_list.itemDecorationCount) {
                main_memeber_polling_list.removeItemDecorationAt(i)
                i++
            }
        }

        // Sets the first polling grid to 2 columns; this method adds no decoration or adapter to
        // it.
        main_memeber_polling_list.layoutManager = GridLayoutManager(this@MainModelActivity,2)

        // Auto mode: slots two to four read auto in gray on a light background.
        when (presenter.bean.isIfAuto) {
            true -> {
                main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                main_view_third.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                main_view_fourth.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)

                main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                main_view_third.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                main_view_fourth.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))

                main_view_second.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                main_view_third.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                main_view_fourth.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
            }
            false -> {
                // All polling: the slots start gray and blank, and the size of checkedList then
                // lights them. More than 0 hides slot one and shows the polling tip in slot two;
                // more than 2 adds slot three; more than 3 adds slot four. For example, three
                // checked participants give tips in slots two and three, while slot four reads
                // auto.
                when (presenter.bean.isAllPolling) {
                    true -> {
                        main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                        main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                        main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE

                        main_view_second.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                        main_view_third.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                        main_view_fourth.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))

                        if (presenter.checkedList.size > 0) {
                            main_view_first.visibility = View.GONE
                            main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                            main_view_second.setBackgroundColor(resources.getColor(R.color.color_white))

                            main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                            main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                            main_view_third.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                        }

                        if (presenter.checkedList.size > 2) {
                            main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                            main_view_third.setBackgroundColor(resources.getColor(R.color.color_white))

                            main_view_third.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                            main_view_third.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                        }

                        if (presenter.checkedList.size > 3) {
                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                            main_view_fourth.setBackgroundColor(resources.getColor(R.color.color_white))

                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                        }
                    }
                    false -> {
                        when(presenter.bean.isFixedPolling){
                            // Fixed polling: every tip is hidden, and slots two to four are grayed
                            // with no handlers. Main venues and polling participants then fill
                            // them in order.
                            true ->{
                                main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE

                                main_view_second.visibility = View.VISIBLE
                                main_view_third.visibility = View.VISIBLE
                                main_view_fourth.visibility = View.VISIBLE

                                main_view_second.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                                main_view_third.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                                main_view_fourth.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))

                                main_view_second.setOnClickListener(null)
                                main_view_third.setOnClickListener(null)
                                main_view_fourth.setOnClickListener(null)

                                // The second polling grid is built only when both lists are
                                // non-empty. It holds every checked participant, and a tap reopens
                                // the picker with preselection.
                                if (presenter.mainList.size>0) {
                                    if (presenter.checkedList.size>0){
                                        main_memeber_polling_list_second.layoutManager = GridLayoutManager(this@MainModelActivity,2)
                                        if (main_memeber_polling_list_second.itemDecorationCount>0) {
                                            var i = 0
                                            while (i < main_memeber_polling_list_second.itemDecorationCount) {
                                                main_memeber_polling_list_second.removeItemDecorationAt(i)
                                                i++
                                            }
                                        }

                                        main_memeber_polling_list_second.addItemDecoration(RecyclerItemDecoration(6, 2))
                                        main_memeber_polling_list_second.adapter = MainLayoutPartRecyclerAdapter(false, true,presenter.checkedList,object : MainLayoutPartRecyclerAdapter.OnItemClickListener{
                                            override fun onItemClick(p: ParticipantBean) {
                                                startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true)
                                            }

                                            override fun onItemLongClick(p: ParticipantBean) {}
                                        })

                                        val mainSize = presenter.mainList.size
                                        val checkSize = presenter.checkedList.size

                                        // These sum thresholds mark slots as polling slots. For
                                        // example, mainList [A, B] and checkedList [X, Y] sum to
                                        // 4, so slots two and three show the polling tip and slot
                                        // four reads auto. A sum of 5 also adds slot four.
                                        if (mainSize + checkSize>2) {
                                            main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                            main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                            main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                                            main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                            main_view_second.setBackgroundColor(resources.getColor(R.color.color_white))

                                            main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                            main_view_third.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                            main_view_third.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                                            main_view_third.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))

                                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                            main_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                        }

                                        if (mainSize+checkSize>3) {
                                            main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                            main_view_third.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                            main_view_third.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                                            main_view_third.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                            main_view_third.setBackgroundColor(resources.getColor(R.color.color_white))
                                        }

                                        if (mainSize+checkSize>4) {
                                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                            main_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                            main_view_fourth.setBackgroundColor(resources.getColor(R.color.color_white))
                                        }

                                        // Places the polling grid after the last named venue. With
                                        // 2 main entries the first grid replaces slot two, with 3
                                        // the second grid replaces slot three, and with 4 the
                                        // second grid replaces slot four.
                                        if (presenter.mainList.size == 2) {
                                            main_view_first.visibility = View.VISIBLE
                                            main_view_second.visibility = View.GONE
                                            main_memeber_polling_layout.visibility = View.VISIBLE
                                        }else if (presenter.mainList.size == 3) {
                                            main_view_first.visibility = View.VISIBLE
                                            main_view_second.visibility = View.VISIBLE
                                            main_memeber_polling_layout.visibility = View.GONE
                                            main_memeber_polling_layout_second.visibility = View.VISIBLE
                                            main_view_third.visibility = View.GONE
                                        }else if (presenter.mainList.size == 4) {
                                            main_view_first.visibility = View.VISIBLE
                                            main_view_second.visibility = View.VISIBLE
                                            main_view_third.visibility = View.VISIBLE
                                            main_memeber_polling_layout.visibility = View.GONE
                                            main_memeber_polling_layout_second.visibility = View.VISIBLE
                                            main_view_fourth.visibility = View.GONE
                                        }
                                    }
                                }

                                // Any main venue reveals the tip in slot one; the blocks below
                                // then replace tips with names one slot at a time.
                                if (presenter.mainList.size > 0){
                                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                }

                                // Each further main venue names one slot and turns the next slot
                                // into a polling-pick prompt. A tap there opens the multi-select
                                // picker with current selections excluded, so its result replaces
                                // checkedList.
                                if (presenter.mainList.size > 1){
                                    main_view_first.setOnClickListener(null)
                                    main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                    main_view_first.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName

                                    main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                    main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                    main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                                    main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
                                    main_view_second.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View?) {
                                            startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                                        }
                                    })
                                }

                                if (presenter.mainList.size > 2){
                                    main_view_second.setOnClickListener(null)
                                    main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                    main_view_second.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[2].displayName

                                    main_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                                    main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                    main_view_third.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                    main_view_third.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                                    main_view_third.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
                                    main_view_third.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View?) {
                                            startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                                        }
                                    })
                                }

                                if (presenter.mainList.size > 3){
                                    main_view_third.setOnClickListener(null)
                                    main_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                                    main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                    main_view_third.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[3].displayName

                                    main_view_fourth.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                                    main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                    main_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                    main_view_fourth.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                                    main_view_fourth.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
                                    main_view_fourth.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View?) {
                                            startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                                        }
                                    })
                                }
                            }
                            // No-polling mode: all four slots read auto on gray with no handlers.
                            // Each main venue beyond the first turns one slot white and names it.
                            false ->{
                                main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                main_view_first.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                main_view_first.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                                main_view_first.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))

                                main_view_second.visibility = View.VISIBLE
                                main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                                main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                                main_view_second.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))

                                main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                main_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                                main_view_third.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                main_view_third.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                                main_view_third.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))

                                main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                main_view_fourth.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                                main_view_fourth.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                main_view_fourth.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                                main_view_fourth.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))

                                main_view_first.setOnClickListener(null)
                                main_view_second.setOnClickListener(null)
                                main_view_third.setOnClickListener(null)
                                main_view_fourth.setOnClickListener(null)

                                // For example, mainList [A, B, C] names B in slot one and C in
                                // slot two, while slots three and four keep auto.
                                if (presenter.mainList.size > 1){
                                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                    main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                                    main_view_first.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                                    main_view_first.setBackgroundColor(resources.getColor(R.color.color_white))
                                }

                                if (presenter.mainList.size > 2){
                                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                    main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                                    main_view_second.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[2].displayName
                                    main_view_second.setBackgroundColor(resources.getColor(R.color.color_white))
                                }

                                if (presenter.mainList.size > 3){
                                    main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                    main_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                                    main_view_third.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[3].displayName
                                    main_view_third.setBackgroundColor(resources.getColor(R.color.color_white))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the mode and polling labels and shows or hides the polling and interval rows. The
     * polling block runs second and can show the interval row again: with isAuto and isAllPolling
     * both true, the interval row ends up visible.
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
     * Opens MainModelSelectPartActivity. The candidates are all video participants minus mainList.
     * With withCheckedList, the current checkedList is also sent as "select_participants_json" and
     * stays among the candidates; otherwise it is removed from them too. A non-negative index is
     * passed as "index", and onActivityResult replaces only that mainList entry when the result
     * carries it.
     */
    fun startPartSelectActivity(isMulti: Boolean, intentType: Int, withCheckedList: Boolean = false, index: Int = -1) {
        var intent: Intent = Intent(this@MainModelActivity, MainModelSelectPartActivity::class.java)
        intent.putExtra("isMulti", isMulti)
        var selectParticipants: MutableList<ParticipantBean> = ArrayList<ParticipantBean>()
        selectParticipants.addAll(presenter.participantList)
        // removeAll drops elements according to ParticipantBean.equals.
        selectParticipants.removeAll(presenter.mainList)

        if (withCheckedList) {
            var gson: Gson = Gson()
            intent.putExtra("select_participants_json", gson.toJson(presenter.checkedList))
        } else {
            selectParticipants.removeAll(presenter.checkedList)
        }

        var json: String = Gson().toJson(selectParticipants)
        intent.putExtra("participants_json", json)
        if (index >= 0) {
            intent.putExtra("index", index)
        }
        startActivityForResult(intent, intentType)
    }

    /**
     * Each request code updates one list, then initLayout(true, true) redraws both sections. A
     * result other than RESULT_OK changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == INTENT_SELECT_PARTICIPANT_MAINLIST && resultCode == Activity.RESULT_OK) {
            // index is null when data is null, and -1 when the result carries no "index".
            var index: Int? = data?.getIntExtra("index", -1)
            val itemType: Type = object : TypeToken<List<ParticipantBean>>() {}.type
            val participantList = Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"), itemType)
            // A valid index replaces a single entry of the main list; otherwise the whole list is replaced
            if (index != null && index >= 0) {
                // Replaces one entry in place. For example, index 1 with mainList [A, B, C] and
                // result [D] gives [A, D, C]. Extra returned participants are ignored, and an
                // empty result leaves mainList unchanged.
                if (participantList != null && participantList.isNotEmpty() && presenter.mainList.size > 0) {
                    presenter.mainList.removeAt(index!!)
                    presenter.mainList.add(index, participantList!![0])
                }
            } else {
                // Without an index, the returned list becomes the whole of mainList.
                presenter.mainList.clear()
                presenter.mainList.addAll(participantList)
            }
            initLayout(true, true)
        }

        // A checked-list pick replaces checkedList entirely.
        if (requestCode == INTENT_SELECT_PARTICIPANT_CHECKEDLIST && resultCode == Activity.RESULT_OK) {
            presenter.checkedList.clear()
            presenter.checkedList.addAll(Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"), object : TypeToken<List<ParticipantBean>>() {}.type))
            initLayout(true, true)
        }

        // A single pick is appended to checkedList.
        if (requestCode == INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE && resultCode == Activity.RESULT_OK) {
            presenter.checkedList.addAll(Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"), object : TypeToken<List<ParticipantBean>>() {}.type))
            initLayout(true, true)
        }

        // An append pick goes to the end of mainList, which fills the next venue slot.
        if (requestCode == INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND && resultCode == Activity.RESULT_OK) {
            presenter.mainList.addAll(Gson().fromJson<List<ParticipantBean>>(data?.getStringExtra("participants_json"), object : TypeToken<List<ParticipantBean>>() {}.type))
            initLayout(true, true)
        }
    }

    /**
     * Spaces grid items evenly. Every item gets itemSpace on its bottom and right, the first row
     * also gets it on top, and the first column also gets it on the left, so the outer edges match
     * the inner gaps.
     */
    private class RecyclerItemDecoration(var itemSpace: Int, var itemNum: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildLayoutPosition(view)
            // Example with itemSpace 1 and itemNum 7: position 3 gets top, bottom and right
            // margins, while position 7 gets bottom, left and right margins.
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
