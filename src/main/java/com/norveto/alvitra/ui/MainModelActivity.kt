package com.norveto.alvitra.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.alvitra.callcenter.entity.ParticipantBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norveto.alvitra.Bean.MainScreenLayoutBean
import com.norveto.alvitra.R
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter
import com.norveto.alvitra.view.ToastShowCentel
import me.yokeyword.eventbusactivityscope.EventBusActivityScope

class MainModelActivity : BaseActivity() {

    val TAG = javaClass.simpleName

    private lateinit var presenter: MainModelPresenter

    private val INTENT_SELECT_PARTICIPANT_MAINLIST = 1201
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST = 1202
    private val INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND = 1203
    val INTENT_SELECT_PARTICIPANT_CHECKEDLIST_SINGLE = 1204

    var mSwitchChecked = false
    var displaySelfChecked = false
    var pollingInterval = 10
    lateinit var layoutList: List<String>
    lateinit var mainScreenList: List<String>
    lateinit var showMeetingCount: List<String>
    private lateinit var displaySelfList: List<String>
    lateinit var pollingList: List<String>
    lateinit var intervalList: List<String>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_main_model)
        presenter = MainModelPresenter()
        // Must run after the presenter is created, because it fills presenter fields; it also sets
        // layoutList, which onRightText needs.
        initData()
        initToolbarNav(findViewById<View>(R.id.toolbar), true, R.string.dialog_title_layout, R.string.save, 0, object : BaseActivity.OnToolbarListener {
            override fun onBack() {
                finish()
            }

            override fun onRightText() {
                // With auto off and either fixed polling or no all-polling, saving needs at least
                // one main-screen participant.
                if (!presenter.bean.isIfAuto && (presenter.bean.isFixedPolling || !presenter.bean.isAllPolling)){
                    if (presenter.mainList.size == 0){
                        ToastShowCentel.show(this@MainModelActivity, getString(R.string.mainmodel_cannot_save_tip))
                        return
                    }
                }
                // With auto off and either fixed or all polling, at least two checked participants
                // are needed to save.
                if (!presenter.bean.isIfAuto && (presenter.bean.isFixedPolling || presenter.bean.isAllPolling)) {
                    if (presenter.checkedList.size < 2){
                        ToastShowCentel.show(this@MainModelActivity, getString(R.string.mainmodel_cannot_save_tip))
                        return
                    }
                }

                val intent = Intent()
                intent.putExtra("intent_param_main_model_json", Gson().toJson(presenter.bean))
                intent.putExtra("intent_param_main_model_mainlist", Gson().toJson(presenter.mainList))
                intent.putExtra("intent_param_main_model_checkedlist", Gson().toJson(presenter.checkedList))
                intent.putExtra("intent_param_main_model_switch_checked", mSwitchChecked)
                intent.putExtra("intent_param_main_model_display_self", displaySelfChecked)
                // Inverse of the mapping in initData; it depends on layoutList keeping the same
                // five entries in the same order. An unmatched label falls back to "1:0".
                intent.putExtra("intent_param_main_model_layout", when(presenter.mLayout){
                    layoutList[0] -> "1:0"
                    layoutList[1] -> "4:0"
                    layoutList[2] -> "1:7"
                    layoutList[3] -> "1:21"
                    layoutList[4] -> "2:21"
                    else -> "1:0"
                })
                // The caller reads the result under code 1100 together with the extras above.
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

    override fun onDestroy() {
        super.onDestroy()

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        EventBusActivityScope.getDefault(this).unregister(this)
    }

    private fun initData() {
        layoutList = arrayListOf(getString(R.string.layout_control_1), getString(R.string.layout_control_4), getString(R.string.layout_control_7),
                getString(R.string.layout_control_1_21), getString(R.string.layout_control_2_21))
        mainScreenList = arrayListOf(getString(R.string.auto), getString(R.string.custom))
        showMeetingCount = arrayListOf(getString(R.string.display), getString(R.string.hide))
        displaySelfList = arrayListOf(getString(R.string.display), getString(R.string.hide))
        pollingList = arrayListOf(getString(R.string.polling_none), getString(R.string.polling_main), getString(R.string.polling_all))
        intervalList = arrayListOf("5" + getString(R.string.second),
                "10" + getString(R.string.second),
                "20" + getString(R.string.second),
                "30" + getString(R.string.second),
                "40" + getString(R.string.second),
                "50" + getString(R.string.second),
                "60" + getString(R.string.second))

        val intent = intent
        val intentParticipants = intent.getStringExtra("participants_json")
        // A missing extra makes this null, which the size check below allows for. Gson builds a
        // mutable ArrayList here, so iterator.remove() works.
        presenter.participantList = Gson().fromJson<List<ParticipantBean>>(intentParticipants, object : TypeToken<List<ParticipantBean>>() {}.type)

        val jsonLayoutModel = intent.getStringExtra("mainscreen_json")
        if (jsonLayoutModel != null && jsonLayoutModel.isNotEmpty()) {
            // Malformed JSON is ignored, which leaves the bean unset and lets the default below
            // apply.
            try {
                presenter.bean = Gson().fromJson(jsonLayoutModel, MainScreenLayoutBean::class.java)
                // A timer of zero or less falls back to the 10-second default.
                pollingInterval = if (presenter.bean.timer > 0) {
                    presenter.bean.timer
                } else {
                    10
                }
            } catch (e: Exception) {
            }
        }
        // Guarantees a non-null bean for the save checks and list rebuilding.
        if (presenter.bean == null) {
            presenter.bean = MainScreenLayoutBean()
        }

        val layout =  intent.getStringExtra("layout")
        layout?.let {
            // An unknown layout string leaves mLayout unchanged.
            when(layout){
                "1:0" -> presenter.mLayout = layoutList[0]
                "4:0" -> presenter.mLayout = layoutList[1]
                "1:7" -> presenter.mLayout = layoutList[2]
                "1:21" -> presenter.mLayout = layoutList[3]
                "2:21" -> presenter.mLayout = layoutList[4]
            }
        }

        // Non-video participants are dropped first, so saved entries that no longer match a video
        // participant by uuid are lost when the lists are rebuilt.
        if (presenter.participantList != null && presenter.participantList.size > 0) {
            val iterator = presenter.participantList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if ("YES" != next.isVideoCall) {
                    iterator.remove()
                }
            }
            // Rebuilds the list from the live participant objects in the saved order. A uuid saved
            // twice yields two entries.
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

}
