/*
 * Shows conference rooms in a RecyclerView grouped under sticky headers by type, and marks one
 * chosen room. Row taps go to the OnItemSelectedListener. The selection changes only through
 * updateSelection, which stores selectedBean and redraws the affected rows so onBindViewHolder can
 * show the corner badge by matching vmrNum.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.norveto.alvitra.Bean.MyConferenceBean
import com.norveto.alvitra.R
import com.alvitra.skeleton.util.ScreenUtil
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

class AppointmentRoomRecyclerAdapter(var context: Context, var items: List<MyConferenceBean>, var listener: OnItemSelectedListener) : RecyclerView.Adapter<AppointmentRoomRecyclerAdapter.MyViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * The marked room. Rows are compared with it by vmrNum, not by object identity, and it stays
     * null until updateSelection first accepts a bean.
     */
    var selectedBean: MyConferenceBean? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.recycler_item_appointment_room, parent, false)
        return MyViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val myConferenceBean = items[position]
        // A blank name falls back to the default conference name string.
        holder.tvName?.text =
                if (TextUtils.isEmpty(myConferenceBean.name)) context.getString(R.string.appointment_conference_name_default) else myConferenceBean.name
        holder.tvNum?.text = myConferenceBean.vmrNum
        holder.tvConcurrency?.text =
                context.getString(R.string.appointment_room_concurrency, myConferenceBean.capacity)
        // The click only reports the position and bean to the listener and does not change
        // selectedBean itself.
        holder.itemView.setOnClickListener {
            listener.onItemSelected(position, myConferenceBean)
        }
        // The selected row shows the corner image and has its content layout disabled. Every other
        // row must reset both, because recycled holders may still carry an earlier selected state.
        if(myConferenceBean.vmrNum == selectedBean?.vmrNum) {
            holder.ivCorner?.visibility = View.VISIBLE
            holder.layoutContent?.isEnabled = false
        }
        else {
            holder.ivCorner?.visibility = View.GONE
            holder.layoutContent?.isEnabled = true
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Types 1, 2 and 3 become header ids 1, 2 and 3, and any other type joins group 1, so types
     * [1, 1, 2, 5] give ids [1, 1, 2, 1]. A new header is drawn where the id changes, so grouping
     * depends on the list order.
     */
    override fun getHeaderId(position: Int): Long {
        return when (items[position].type) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 1
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.appointment_room_decoration, parent, false)
        val layoutParams = inflate.layoutParams as RecyclerView.LayoutParams
        // The header width is forced to the screen width so it spans the whole row. The cast
        // assumes the inflated view got RecyclerView layout params from the parent.
        layoutParams.width = ScreenUtil.getScreenWidth(context)
        inflate.layoutParams = layoutParams
        return object : RecyclerView.ViewHolder(inflate) {}
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val tv = holder?.itemView?.findViewById<TextView>(R.id.tv_name)
        // The titles use the same type mapping as getHeaderId, and unknown types get the public
        // title.
        val name = when(items[position].type) {
            1 -> context.getString(R.string.appointment_conference_type_public)
            2 -> context.getString(R.string.appointment_conference_type_private)
            3 -> context.getString(R.string.appointment_conference_type_dep)
            else -> context.getString(R.string.appointment_conference_type_public)
        }
        tv?.text = name
    }

    /**
     * Beans that equals does not find in items are ignored. Otherwise the new bean is stored
     * first, so both redrawn rows bind against it: the old row loses its badge and the new row
     * gains it.
     */
    fun updateSelection(bean: MyConferenceBean) {
        if(items.indexOf(bean) >= 0) {
            val last = selectedBean
            selectedBean = bean
            // The old row is refreshed only when vmrNum actually changes. The new row is redrawn
            // either way.
            if(last?.vmrNum != bean.vmrNum) {
                notifyItemChanged(items.indexOf(last))
            }
            notifyItemChanged(items.indexOf(bean))
        }
    }

    class MyViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var layoutContent: ConstraintLayout? = view.findViewById(R.id.layout_content)
        var tvName: TextView? = view.findViewById(R.id.tv_name)
        var tvNum: TextView? = view.findViewById(R.id.tv_num)
        var tvConcurrency: TextView? = view.findViewById(R.id.tv_concurrency)
        var ivCorner: ImageView? = view.findViewById(R.id.iv_corner)
    }

    interface OnItemSelectedListener {
        fun onItemSelected(pos: Int, bean: MyConferenceBean)
    }
}
