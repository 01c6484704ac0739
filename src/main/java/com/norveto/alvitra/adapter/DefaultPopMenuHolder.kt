/*
 * Holds the icon and text views of a popup menu row; both are nullable because divider rows use
 * another layout that may lack them.
 */
package com.norveto.alvitra.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norveto.alvitra.R

class DefaultPopMenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: ImageView? = itemView.findViewById(R.id.menu_item_icon)
    val text: TextView? = itemView.findViewById(R.id.menu_item_text)
}
