/*
 * Stand-in for com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter (expandable
 * RecyclerView library): a RecyclerView.Adapter over a list of ExpandableGroups (the list given is
 * read live, so refilling it and notifying works). Each group is a row; an expanded group's children
 * follow it. Groups start collapsed, and a tap on a group row toggles it.
 */
package com.thoughtbot.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupViewHolder.OnGroupClickListener {
    private static final int TYPE_GROUP = 2;
    private static final int TYPE_CHILD = 1;

    private final List<? extends ExpandableGroup> groups;
    /**
     * Expansion is kept per group object, compared by identity, so it survives reordering and a
     * refilled list, and a new object for the same group starts collapsed. The library keeps a
     * boolean per group position, sized when the adapter is built.
     */
    private final Set<ExpandableGroup> expanded = Collections.newSetFromMap(new IdentityHashMap<ExpandableGroup, Boolean>());

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /** {group index, child index or -1 for the group row} of a flat adapter position. */
    private int[] unflatten(int flatPos) {
        int pos = 0;
        for (int g = 0; g < groups.size(); g++) {
            if (pos == flatPos) {
                return new int[]{g, -1};
            }
            pos++;
            int children = expanded.contains(groups.get(g)) ? groups.get(g).getItemCount() : 0;
            if (flatPos < pos + children) {
                return new int[]{g, flatPos - pos};
            }
            pos += children;
        }
        throw new IndexOutOfBoundsException("no row at " + flatPos);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) {
            count += 1 + (expanded.contains(group) ? group.getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = unflatten(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            if (expanded.contains(group)) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }

    /** Expands a collapsed group or collapses an expanded one; true when it is now expanded. */
    @Override
    public boolean onGroupClick(int flatPos) {
        if (flatPos < 0) {
            return false;
        }
        ExpandableGroup group = groups.get(unflatten(flatPos)[0]);
        if (expanded.remove(group)) {
            notifyItemRangeRemoved(flatPos + 1, group.getItemCount());
            return false;
        }
        expanded.add(group);
        notifyItemRangeInserted(flatPos + 1, group.getItemCount());
        return true;
    }
}
