/*
 * Lets the user pick one element of items from a bottom wheel that shows itemsString, then reports
 * it through SelectListener when sure is pressed. The wheel index is mapped straight back into
 * items, so the two lists must line up index by index.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.norveto.alvitra.R

class BottomWheelSelectionDialog<T>(context: Context, var items: List<T>, private var itemsString: List<String>) :
    BaseBottomDialog(context) {
    private var result: T? = null
    private var selectListener: SelectListener<T>? = null
    private val TAG: String? = this.javaClass.simpleName

    override fun setTitleLayout() {
        findViewById<RelativeLayout>(R.id.sure_cancel).visibility = View.VISIBLE
    }

    override fun initChildView() {
        findViewById<TextView>(R.id.sure).setOnClickListener(View.OnClickListener {
            selectListener?.onSelect(result)
            dismiss()
        })
        findViewById<WheelView>(R.id.wv).setOffset(2)
        // The first item is the default result, so pressing sure without scrolling reports
        // items[0]; an empty items list throws here.
        result = this.items[0]
        findViewById<WheelView>(R.id.wv).setItems(itemsString)
        findViewById<WheelView>(R.id.wv).setOnWheelViewListener (object: WheelView.OnWheelViewListener()
            {
                override fun onSelected(selectedIndex: Int, item: String?) {
                    Log.d(
                        TAG,
                        "selectedIndex: $selectedIndex, item: $item"
                    )
                    // The reported index is shifted back by the offset of 2 set above, so index 2
                    // maps to items[0] and index 4 to items[2].
                    result = items[selectedIndex - 2]
                }
            })
    }

    override fun addChildView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.bottom_select_wv_layout, null)
    }

    override fun setTitle(): CharSequence? {
        return ""
    }

    interface SelectListener<S> {
        fun onSelect(item: S?)
    }

    fun setSelectionListener(listener: SelectListener<T>) {
        this.selectListener = listener
    }
}
