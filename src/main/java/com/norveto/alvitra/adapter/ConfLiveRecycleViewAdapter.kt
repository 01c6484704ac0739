/*
 * Lists live streams with a single-choice checkbox, where select holds the index of the checked
 * row. Binding checks the box only at that index. A tap on a row goes through clickItem, which
 * moves select and redraws the row that was checked before.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.alvitra.callcenter.entity.LiveStreamBean
import com.norveto.alvitra.R

class ConfLiveRecycleViewAdapter(var list: List<LiveStreamBean>, var context: Context) : RecyclerView.Adapter<ConfLiveRecycleViewAdapter.MyViewHolder> () {

    val TAG = javaClass.simpleName

    /**
     * Index of the checked stream. Starting at 0 means the first item is checked before any tap.
     */
    var select = 0

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.tv_title.text = list[position].title
        // Only the text before the first space of startTime is shown, so "A B" displays as "A".
        holder.tv_time.text = list[position].startTime.substring(0, list[position].startTime.indexOf(" "))
        holder.cb_check.isChecked = (position == select)
        holder.layout_live_item.setOnClickListener { clickItem(position, holder) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.recycler_item_live, parent, false)
        return MyViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var layout_live_item = view as ConstraintLayout
        var tv_title: TextView = view.findViewById(R.id.tv_title)
        var tv_time: TextView = view.findViewById(R.id.tv_time)
        var cb_check: CheckBox = view.findViewById(R.id.cb_check)
    }

    private fun clickItem(position: Int, holder: MyViewHolder) {
        // Tapping the row that is already checked does nothing. Otherwise the tapped box is
        // checked directly on its holder, and only the old row is rebound, which clears its box
        // through the position == select test.
        if (!holder.cb_check.isChecked) {
            holder.cb_check.isChecked = true
            val oldPosition = select
            select = position
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition)
            }
        }
    }
}
