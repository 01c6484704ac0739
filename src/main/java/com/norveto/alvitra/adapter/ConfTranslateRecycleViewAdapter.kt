/*
 * Lists translation channels and highlights at most one row, the one whose position equals select.
 * Each row shows the channel alias when the context language is Chinese and the channel name
 * otherwise. Taps report the bound position to onItemClickListener, and the caller passes the
 * chosen row back through selectItem.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alvitra.callcenter.entity.TranslateBean
import com.alvitra.skeleton.util.MyUtil
import com.norveto.alvitra.R

/**
 * The default select of -1 matches no position, so no row starts highlighted.
 */
class ConfTranslateRecycleViewAdapter(private var select: Int = -1, var list:List<TranslateBean>, var context:Context) : RecyclerView.Adapter<ConfTranslateRecycleViewAdapter.MyViewHolder>(){
    private val TAG = ConfTranslateRecycleViewAdapter::class.java.simpleName

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var name = if (MyUtil.getInstance().isChineseLanguage(context)) {
            list[position].getChannelAlias()
        }
        else {
            list[position].getChannelName()
        }

        holder.title.setText(name)
        val bean = list[position]

        if (position == select) {
            val drawableRight: Drawable? = context.getDrawable(R.mipmap.icon_selected_right)
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the icon has unset bounds and does not show.
            drawableRight?.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight())
            holder.title.setCompoundDrawables(null, null, drawableRight, null)
            holder.title.setTextColor(context.resources.getColor(R.color.color_primary_blue_no_customized))
            holder.title.setBackground(context.resources.getDrawable(R.drawable.shape_translate_item_selected_bg))
        }
        else {
            // Holders are reused, so this branch clears the icon, colour and background that a
            // previously highlighted row may still carry.
            holder.title.setCompoundDrawables(null, null, null, null)
            holder.title.setTextColor(context.resources.getColor(R.color.color_text_main))
            holder.title.setBackground(context.resources.getDrawable(R.drawable.shape_translate_item_common_bg))
        }


        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(position)
        }
    }

    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_translate, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun selectItem(position:Int) {
        // This only stores the index; rows change their look when they are next bound, for example
        // after the caller notifies the adapter.
        this.select = position
    }

    class MyViewHolder(view:View) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.tv_title)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
