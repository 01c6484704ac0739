/*
 * Presents a bottom wheel with two choices, the auto label and Fixed, and reports whether auto was
 * picked. initChildView fills the wheel, preselects the entry matching the stored main_model value
 * and keeps isAuto in step with the wheel; the sure button passes isAuto to the SelectLinster,
 * then dismisses and unregisters the dialog. Cancel and close handling come from BaseBottomDialog.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.norveto.alvitra.R
import com.norveto.alvitra.util.BaseDialogObserver
import com.norveto.alvitra.util.SharedData

class AutoFixedDialog(context: Context) : BaseBottomDialog(context){

    private val TAG=this::class.java.simpleName
    val items = arrayOf(context.getString(R.string.auto), "Fixed")
    val selects = mutableListOf<String>()
    private var selectLinster:SelectLinster?=null
    var isAuto:Boolean=false

    fun getTAG(): String {
        return TAG
    }

    fun getSelectLinster(): SelectLinster? {
        return selectLinster
    }

    fun setSelectLinster(selectLinster: SelectLinster?) {
        this.selectLinster = selectLinster
    }

    override fun setTitleLayout() {
        findViewById<RelativeLayout>(R.id.sure_cancel).visibility=View.VISIBLE
    }

    override fun initChildView() {
        // selects is appended to on each initChildView call, which BaseBottomDialog makes from
        // onCreate.
        for (i in 0 until items.size) {
            selects.add(items[i])
        }

        findViewById<TextView>(R.id.sure).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                selectLinster?.onSelect(isAuto)
                dismiss()
                BaseDialogObserver.getInstance().unregist(this@AutoFixedDialog)
            }

        })
        findViewById<WheelView>(R.id.wv).setOffset(1)
        findViewById<WheelView>(R.id.wv).setItems(selects)
        findViewById<WheelView>(R.id.wv).setOnWheelViewListener(object :WheelView.OnWheelViewListener(){
            override fun onSelected(selectedIndex: Int, item: String) {
                Log.d(TAG, "selectedIndex: $selectedIndex, item: $item")
               // With offset 1, index 1 is read as the auto entry and 2 as Fixed; any other index
               // leaves isAuto unchanged.
               when(selectedIndex) {
                   1 -> {
                     isAuto=true
                   }
                   2 -> {
                     isAuto=false
                   }
               }
            }

        })
        var selectModel=SharedData.readString(context,"main_model");
        // An empty or null main_model value, or any value other than main_model_fix, starts on the
        // auto entry with isAuto true, so pressing sure without scrolling reports auto.
        if (TextUtils.isEmpty(selectModel)){
            findViewById<WheelView>(R.id.wv).setSeletion(0)
            isAuto=true

        }else{
            // Only the exact string main_model_fix selects the Fixed entry at wheel position 1 and
            // sets isAuto false.
            if("main_model_fix" == selectModel){
                findViewById<WheelView>(R.id.wv).setSeletion(1)
                isAuto=false
            }else{
                isAuto=true
                findViewById<WheelView>(R.id.wv).setSeletion(0)
            }

        }

    }

    override fun addChildView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.auto_fixed_layout,null)
    }

    override fun setTitle(): CharSequence? {
        return "";
    }


    interface SelectLinster {
        fun onSelect(isAuto:Boolean)
    }

    /**
     * Same effect as setSelectLinster but takes a non-null listener.
     */
    fun setOnSelectLinster(selectLinster: SelectLinster) {
        this.selectLinster = selectLinster
    }

}
