/*
 * Shows a list of ParticipantBean as rows whose label is the overlay text, or the display name
 * when that text is empty, plus a selection icon that is visible only when isMulti is true. In
 * multi mode a row click adds or removes the participant in mSelectList and swaps the icon in
 * place. In single mode a click appends the participant and passes the position to the listener
 * given to setClickListener. The icon is worked out from mSelectList on each bind, so the
 * selection survives scrolling and rebinds.
 */
package com.norveto.alvitra.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R

class MainLayoutPartSelRecycleAdapter(var list: List<ParticipantBean>, var isMulti: Boolean) : RecyclerView.Adapter<MainLayoutPartSelRecycleAdapter.MyViewHolder>() {
    val TAG = javaClass.simpleName
    /**
     * Unset until setClickListener is called; a single-mode click before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mItemClickListener: ItemClickListener
    /**
     * Membership is tested with contains and remove, so matching follows ParticipantBean's equals.
     */
    var mSelectList: ArrayList<ParticipantBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mainlayout_partic_list_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.participantsUserName?.setText(if (!TextUtils.isEmpty(list[position].overlayText)) list[position].overlayText else list[position].displayName)
        holder.select?.visibility = if (isMulti) View.VISIBLE else View.GONE

        holder.select?.setImageResource(if (mSelectList.contains(list[position])) R.mipmap.icon_item_selected else R.mipmap.icon_item_selecte_none)
        // The click handler captures the position from this bind and the current holder, so it
        // acts on the row as it was bound.
        holder.layout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (isMulti) {
                    if (mSelectList.contains(list[position])) {
                        mSelectList.remove(list[position])
                        holder.select.setImageResource(R.mipmap.icon_item_selecte_none)
                    } else {
                        mSelectList.add(list[position])
                        holder.select.setImageResource(R.mipmap.icon_item_selected)
                    }
                } else {
                    mSelectList.add(list[position])
                    mItemClickListener.onItemClick(position)
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole row.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(holder, position)
    }

    fun setClickListener(listener: ItemClickListener) {
        mItemClickListener = listener
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var participantsUserName: TextView = view.findViewById(R.id.tv_name)
        var select: ImageView = view.findViewById(R.id.image_select)
        var layout: LinearLayout = view.findViewById(R.id.layout)
    }

}
