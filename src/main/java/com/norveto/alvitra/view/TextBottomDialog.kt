/*
 * Shows a bottom dialog with a wheel picker over a list of strings and reports the picked string
 * when the confirm button is tapped. The secondary constructor seeds the list and the preselected
 * value. initChildView loads both into the wheel, keeps selectValue in step with wheel changes,
 * and on confirm passes selectValue to selectLinster before dismissing.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.norveto.alvitra.R

class TextBottomDialog(context: Context) : BaseBottomDialog(context) {
    val TAG = javaClass.simpleName
    var valueList: MutableList<String> = mutableListOf()
    var selectValue: String? = null
    var selectLinster: SelectLinster? = null

    constructor(context: Context, default: String, list: List<String>) : this(context) {
        selectValue = default
        valueList.addAll(list)
    }

    override fun addChildView(): View? = LayoutInflater.from(context).inflate(R.layout.select_domain_layout, null)

    override fun setTitle() = ""

    override fun initChildView() {

        // Nothing is reported when selectValue is null, but the dialog still closes.
        findViewById<TextView>(R.id.sure).setOnClickListener {
            selectValue?.let {
                selectLinster?.onSelect(it)
            }
            dismiss()
        }

        findViewById<WheelView>(R.id.wv).setOffset(2)
        findViewById<WheelView>(R.id.wv).items = valueList
        // A default missing from the list gives -1, so the wheel starts at index 0. selectValue
        // itself is left as given, so confirming without moving the wheel reports the original
        // default. For example, default "b" in ["a","b"] starts at index 1.
        var seletion = valueList.indexOf(selectValue)
        if (seletion < 0) {
            seletion = 0
        }
        findViewById<WheelView>(R.id.wv).setSeletion(seletion)
        findViewById<WheelView>(R.id.wv).setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String?) {
                Log.d(TAG, "selectedIndex: $selectedIndex, item: $item")
                selectValue = item
            }
        })
    }

    override fun setTitleLayout() {
        findViewById<RelativeLayout>(R.id.sure_cancel).visibility = View.VISIBLE
    }

    fun setOnSelectLinster(selectLinster: SelectLinster) {
        this.selectLinster = selectLinster
    }


    interface SelectLinster {
        fun onSelect(seletion: String)
    }

}
