/*
 * Shows conferences as a bottom sheet with sticky headers and reports the one the user taps. The
 * constructor takes the items and an optional preselected bean. onCreate builds the list in
 * initChildView, then posts a step that marks the preselected bean in the adapter. A tap passes
 * the position and bean to selectListener, if one is set, and dismisses the dialog. Closing by the
 * close icon, back or an outside touch reports nothing.
 */
package com.norveto.alvitra.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.norveto.alvitra.Bean.MyConferenceBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.AppointmentRoomRecyclerAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

class SelectConferenceDialog(context: Context, items: List<MyConferenceBean>, selectedBean: MyConferenceBean?) : Dialog(context) {

    lateinit var mAdapter: AppointmentRoomRecyclerAdapter
    val TAG = javaClass.simpleName
    lateinit var itemsString: MutableList<String>
    var items = items
    var selectedBean = selectedBean
    var result : MyConferenceBean?= null
    var selectListener : SelectListener?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.select_conference_layout)
        initChildView()

        // Posted to the RecyclerView's queue so that updateSelection runs after onCreate returns,
        // once the adapter from initChildView is attached.
        findViewById<RecyclerView>(R.id.recycler).post(object : Runnable{
            override fun run() {
                // selectedBean is a mutable property, so Kotlin cannot smart-cast it after the
                // null check, and the !! is needed.
                if(selectedBean != null){
                    mAdapter.updateSelection(selectedBean!!)
                }
            }
        })

    }

    fun initChildView() {
        val close = findViewById<ImageView>(R.id.close)
        close.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                this@SelectConferenceDialog.dismiss()
            }

        })
        itemsString = arrayOf<String>().toMutableList()
        for(item in items){
            var prefix : String
            when(item.type){
                1 ->
                    prefix = context.getString(R.string.appointment_conference_type_public)
                2 ->
                    prefix = context.getString(R.string.appointment_conference_type_private)
                3 ->
                    prefix = context.getString(R.string.appointment_conference_type_dep)
                else -> prefix = context.getString(R.string.appointment_conference_type_public)
            }
            // Labels take the form 【prefix】name (vmrNum). For example, type 2, name R1 and vmrNum
            // 100 give the private-type text in brackets followed by R1 (100). Types other than 1,
            // 2 and 3 use the public text.
            itemsString.add("【$prefix】${item.name} (${item.vmrNum})")
        }
        result = selectedBean
        // result falls back to the first item when nothing was preselected or when the preselected
        // bean is not equal to any item.
        if(result == null || !items.contains(result)){
            result = items.get(0)
        }
        val listener = object : AppointmentRoomRecyclerAdapter.OnItemSelectedListener{
            override fun onItemSelected(pos: Int, bean: MyConferenceBean) {
                selectListener?.onSelect(pos, bean)
                dismiss()
            }

        }
        mAdapter = AppointmentRoomRecyclerAdapter(context, items, listener)
        findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(context)
        val headersDecoration = StickyRecyclerHeadersDecoration(mAdapter)
        findViewById<RecyclerView>(R.id.recycler).addItemDecoration(headersDecoration)
        // The decoration caches its sticky headers, so a full data change clears them for
        // recomputation. Only onChanged is overridden, not the range callbacks.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                headersDecoration.invalidateHeaders()
            }
        })
    }

    override fun show() {
        super.show()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Full width, height fitted to the content, anchored at the bottom over a transparent
        // background.
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.BottomDialog_Animation) //添加动画样式原点
        window?.setBackgroundDrawableResource(R.color.transparent)
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setAttributes(layoutParams)
    }

    fun setOnSelectListener(selectListener:SelectListener){
        this.selectListener = selectListener
    }

    interface SelectListener {
        fun onSelect(pos:Int, conference:MyConferenceBean)
    }
}
