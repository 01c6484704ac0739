/*
 * Builds popup menu rows from PopMenuActionItem and uses each item's itemType as the view type: 0
 * gives a normal icon-and-title row and any other value gives a divider row.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.norveto.alvitra.Bean.PopMenuActionItem
import com.norveto.alvitra.R

class DefaultPopMenuAdapter(private var context: Context, private var menus: List<PopMenuActionItem>) : BaseAdapter<DefaultPopMenuHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultPopMenuHolder {
        return if (viewType == 0) {
            DefaultPopMenuHolder(LayoutInflater.from(context).inflate(R.layout.menu_item_default_layout, parent, false))
        } else {
            DefaultPopMenuHolder(LayoutInflater.from(context).inflate(R.layout.menu_item_default_divider_layout, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return menus.size
    }

    override fun onBindViewHolder(holder: DefaultPopMenuHolder, position: Int) {
        // Divider rows get no binding and no click listener. Normal rows report the adapter, the
        // clicked view and the bound position to onAdapterItemClickListener, and the title is set
        // from the item on every bind.
        if (getItemViewType(position) == 0) {
            holder.icon?.setImageDrawable(menus[position].icon)
            holder.text?.setText(menus[position].title)
            holder.itemView.setOnClickListener {
                onAdapterItemClickListener?.onItemClick(this@DefaultPopMenuAdapter, it, position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return menus[position].itemType
    }
}
