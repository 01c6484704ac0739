/*
 * Holds two participant lists, shows them through two adapters, and lets the user switch between
 * an auto and a fixed layout. setData feeds mList to mAdapter. setMainLayoutData feeds temList to
 * adapter as name-and-role copies, and 200 ms later a main-thread message re-notifies every mList
 * row whose item also appears in temList. The choice is stored under the "main_model" key.
 * initView reads it once to set the title and the fixed layout's visibility. The title's dialog
 * writes it and calls changeLayout to match.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.alvitra.skeleton.util.CustomLogUtil
import com.norveto.alvitra.Bean.Participant
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MainLayoutParticRecycleViewAdapte
import com.norveto.alvitra.adapter.MainLayoutPartRecyclerAdapter
import com.norveto.alvitra.util.SharedData

/**
 * 主控视图
 */
class MainModelView : LinearLayout {

    var adapter: MainLayoutParticRecycleViewAdapte? = null
    var mAdapter: MainLayoutPartRecyclerAdapter? = null
    val TAG = this.javaClass.simpleName
    var mList: ArrayList<ParticipantBean> = ArrayList()
    var temList: ArrayList<ParticipantBean> = ArrayList()
    val UPDATE_ITEM = 1
    /**
     * Runs on the main looper, so the adapter calls happen on the UI thread. For example, mList
     * [A, B, C] with temList [C] notifies only position 2, with payload 111. contains relies on
     * ParticipantBean equality.
     */
    val mmhandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg?.what == UPDATE_ITEM) {
                val size = mList.size
                for (i in 0 until size) {
                    if (temList.contains(mList[i])) {
                        mAdapter?.notifyItemChanged(i, 111)
                    }
                }
            }
        }
    }


    constructor(context: Context?) : super(context) {
        initView()
    }

    private fun initView() {
        // Inflates activity_main_model with this view as its parent, so the findViewById calls
        // below search inside it.
        View.inflate(context, R.layout.activity_main_model, this)
        // Only the stored value "main_model_fix" shows the fixed layout, titled "Fixed" as the
        // dialog names it. An empty value or any other value means auto: the fixed layout is
        // hidden and the title uses R.string.auto.
        var readString = SharedData.readString(context, "main_model")
        if (TextUtils.isEmpty(readString)) {
            readString = resources.getText(R.string.auto).toString()
            val fixed_layout: LinearLayout = findViewById(R.id.fixed_layout)
            fixed_layout.setVisibility(View.GONE)
        } else {
            if ("main_model_fix" == readString) {
                readString = "Fixed"
                val fixed_layout: LinearLayout = findViewById(R.id.fixed_layout)
                fixed_layout.setVisibility(View.VISIBLE)
            } else {
                readString = resources.getText(R.string.auto).toString()
                val fixed_layout: LinearLayout = findViewById(R.id.fixed_layout)
                fixed_layout.setVisibility(View.GONE)
            }
        }
        //设置标题
        var mainView: TextView = findViewById(R.id.main_layout_title)
        mainView.setText(readString)
        findViewById<TextView>(R.id.main_layout_title).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                showDialog()
            }

        })
    }

    private fun showDialog() {
        val dialog: AutoFixedDialog = AutoFixedDialog(context)
        dialog.setOnSelectLinster(object : AutoFixedDialog.SelectLinster{
            override fun onSelect(isAuto: Boolean) {
                CustomLogUtil.d(TAG,"isAuto:"+isAuto)
                if (isAuto){
                    // clear() empties the same list object that was passed to setMainLayoutData,
                    // so the caller's list is emptied too.
                    temList.clear() //置空列表
                    adapter?.notifyChange(toParticipants(temList)) //通知
                    SharedData.addString(context, "main_model", "main_model_auto")
                }else{
                    SharedData.addString(context, "main_model", "main_model_fix")
                }
                // changeLayout repeats the visibility and title rules that initView applies to the
                // stored value.
                changeLayout(isAuto)
            }
        })
        dialog.show()
    }

    fun setData(list: ArrayList<ParticipantBean>) {
        CustomLogUtil.d(TAG, "list.size:" + list.size)
        // Keeps the caller's list object itself, not a copy.
        mList = list
        mAdapter?.notifyChange(mList)
    }

    fun setMainLayoutData(list: ArrayList<ParticipantBean>) {
        CustomLogUtil.d(TAG, "list.size:" + list.size)
        temList = list
        adapter?.notifyChange(toParticipants(temList))
        // Each call queues its own message. Several calls within 200 ms therefore give several
        // passes, and each pass reads the lists as they are when it runs.
        mmhandler.sendEmptyMessageDelayed(UPDATE_ITEM, 200)
    }
    /**
     * 改变
     */
    fun changeLayout(autoShow: Boolean) {
        if (autoShow) {
            val find: LinearLayout = findViewById(R.id.fixed_layout)
            find.setVisibility(View.GONE)
            val temView: TextView = findViewById(R.id.main_layout_title)
            temView.setText(resources.getText(R.string.auto))
        } else {
            findViewById<LinearLayout>(R.id.fixed_layout).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.main_layout_title).setText("Fixed")
        }
    }

    /** The participants as the layout list adapter shows them: name and role. */
    private fun toParticipants(list: ArrayList<ParticipantBean>): ArrayList<Participant> {
        // A new list is built on every call, so later changes to temList reach the adapter only
        // through another notifyChange.
        return ArrayList(list.map { Participant(it.displayName, it.role) })
    }
}
