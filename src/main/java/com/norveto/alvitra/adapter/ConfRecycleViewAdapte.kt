/*
 * Shows conference control items in a RecyclerView, each row bound from one ConfControlItemBean
 * for its background, selected state, icon and name. Row taps pass through a 200 ms debounce
 * before reaching the listener set with setOnClickListener, which receives the row position.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alvitra.skeleton.util.CustomLogUtil
import com.norveto.alvitra.Bean.ConfControlItemBean
import com.norveto.alvitra.R
import com.norveto.alvitra.listener.ConfControlAdapterItemClickListener

/**
 * 展示会议控制项的RecycleViewAdapter
 */
class ConfRecycleViewAdapte(var list: MutableList<ConfControlItemBean>, var context: Context): RecyclerView.Adapter<ConfRecycleViewAdapte.MyViewHolder>() {
    val TAG = ConfRecycleViewAdapte::class.java.simpleName

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The listener is reattached on every bind, so the position it reports is the one this
        // holder was last bound to, and the list must still hold that index when the listener uses
        // it.
        holder.layout.setOnClickListener {
            CustomLogUtil.d(TAG, "item $position clicked")

            val time = System.currentTimeMillis()
            //200毫秒内的重复点击不处理
            if (time - lastClickedTime < 200) {
                //不处理
            } else {
                if (confControlClickListener != null) {
                    confControlClickListener!!.onItemClick(position)
                }
            }

            // This runs even when the tap was ignored, so taps at 1000, 1150 and 1300 ms pass only
            // the first, because each later one is under 200 ms after the previous tap.
            lastClickedTime = time
        }

        holder.layout.setBackgroundResource(list[position].bgDrawable)
        holder.layout.setSelected(list[position].isSelected)
        holder.image.setImageResource(list[position].iconDrawable)
        holder.text.setText(list[position].name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        CustomLogUtil.d(TAG, "onCreateViewHolder:")
        val myView = MyViewHolder(LayoutInflater.from(context).inflate(R.layout.conf_control_item_layout, null))

        return myView
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * There is one timestamp for the whole adapter, so a tap on any row within 200 ms of a tap on
     * another row is also dropped.
     */
    private var lastClickedTime = 0L

    private var confControlClickListener: ConfControlAdapterItemClickListener? = null
    fun setOnClickListener(onConfControlClickListener: ConfControlAdapterItemClickListener) {
        this.confControlClickListener = onConfControlClickListener
    }

    class MyViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var text: TextView = view.findViewById(com.king.zxing.R.id.text)
        var image: ImageView = view.findViewById(com.king.zxing.R.id.image)
        var layout: ConstraintLayout = view.findViewById(R.id.layout)
    }
}
