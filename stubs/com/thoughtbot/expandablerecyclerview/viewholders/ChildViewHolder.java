/*
 * Stand-in for com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder (expandable
 * RecyclerView library): the row of one child item of a group.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
