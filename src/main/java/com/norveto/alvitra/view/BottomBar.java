/*
 * Lays tabs out in a horizontal row of equal widths; each tab's position is the child count at the
 * moment it is added. currentPosition starts at 0, which matches the tab that BottomBarTab selects
 * when its position is 0. select() is the single place that moves the selection and tells the
 * listener.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of BottomBarTabs; the first tab starts selected. A tap selects its tab, and the listener
 * hears the new and the previous position (or a reselect).
 */
public class BottomBar extends LinearLayout {
    private OnTabSelectedListener listener;
    private int currentPosition = 0;

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // Positions are fixed when tabs are added, so tabs must be added in order and never
        // removed.
        final int position = getChildCount();
        tab.setTabPosition(position);
        tab.setOnClickListener(v -> select(position));
        // Width 0 with weight 1 makes every tab the same width.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int position) {
        // A position outside the added tabs is ignored silently.
        if (position >= 0 && position < getChildCount()) {
            select(position);
        }
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    private void select(int position) {
        // Tapping the current tab only reports a reselect and changes nothing.
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        int prePosition = currentPosition;
        // Selection state is updated before the listener runs, which then hears onTabSelected and
        // after it onTabUnselected for the previous tab.
        getChildAt(prePosition).setSelected(false);
        getChildAt(position).setSelected(true);
        currentPosition = position;
        if (listener != null) {
            listener.onTabSelected(position, prePosition);
            listener.onTabUnselected(prePosition);
        }
    }
}
