/*
 * Shows a list of participants, hiding each row's image and showing the role label only when the
 * role equals "chair". Tapping a row flips its select marker, records the position in a shared set
 * and tells the listener whether it was added. A full bind redraws the marker from that set. A
 * payload bind forces the marker on. notifyChange swaps in a new list, empties the set and
 * refreshes every row.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.norveto.alvitra.Bean.Participant
import com.norveto.alvitra.R

class MainLayoutParticRecycleViewAdapte(var list :ArrayList<Participant>,
                                        var context: Context) : RecyclerView.Adapter<MainLayoutParticRecycleViewAdapte.MyViewHolder>() {
    /**
     * May stay null: taps still toggle the marker but report nothing.
     */
    var mItemClickListener: ItemClickListener? = null
    val TAG = javaClass.simpleName
    /**
     * Holds adapter positions, not participants, so the entries only mean something against the
     * current list.
     */
    private val selectedPositions = mutableSetOf<Int>()

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        Log.d(TAG, "onBindViewHolder:$position")
        //userImg
        holder.participants_userImg?.setVisibility(View.GONE)

        //userName
        holder.participants_userName?.setText(list[position].display_name)
        holder.participants_role?.setVisibility(if (list[position].role=="chair") View.VISIBLE else View.GONE)

        holder.main?.setOnClickListener {
            // isAdd is read before the toggle below, so it is true when the marker was hidden,
            // e.g. hidden gives onItemClick(position, true).
            mItemClickListener?.onItemClick(position, holder.select.getVisibility() != View.VISIBLE)
            holder.select.setVisibility(if (holder.select.getVisibility() == View.VISIBLE) View.GONE else View.VISIBLE)
            // Uses the position captured when this row was bound.
            if (holder.select.getVisibility() == View.VISIBLE) selectedPositions.add(position) else selectedPositions.remove(position)
        }

        // Every full bind restores the marker from the stored selection, so a recycled holder never keeps another row's selection.
        holder.select?.setVisibility(if (selectedPositions.contains(position)) View.VISIBLE else View.GONE)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // An empty payload list means a normal refresh, so the full bind runs.
            onBindViewHolder(holder, position)
        } else {
            // partial update: only show the select marker
            holder.select.setVisibility(View.VISIBLE)
            // Any non-empty payload selects the row, whatever the payload holds.
            selectedPositions.add(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        Log.d(TAG, "onCreateViewHolder:")
        val view = LayoutInflater.from(context).inflate(R.layout.conf_contorl_partic_list_item, parent, false);
        var viewHolder = MyViewHolder(view)
        return viewHolder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setItemClickListener(mItemClickListener: MainLayoutParticRecycleViewAdapte.ItemClickListener) {
        this.mItemClickListener = mItemClickListener
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var participants_userImg: TextView = view.findViewById(R.id.participants_userImg)
        var participants_userName: TextView = view.findViewById(R.id.participants_userName)
        var select: Button = view.findViewById(R.id.select)
        var main: RelativeLayout = view.findViewById(R.id.main)
        var participants_role: TextView = view.findViewById(R.id.participants_role_text)
    }

    fun notifyChange(list: ArrayList<Participant>) {
        this.list = list
        // Cleared because old positions would otherwise mark rows of the new list.
        selectedPositions.clear()
        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, isAdd: Boolean)
    }
}
