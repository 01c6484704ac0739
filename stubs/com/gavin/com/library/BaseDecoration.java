/*
 * Stand-in for com.gavin.com.library.BaseDecoration (StickyDecoration library): the base of the
 * RecyclerView decorations that draw group headers. The RecyclerView hands it each touch down and
 * up; a tap that goes down and up on the same drawn header is a click on that header's group, and
 * onEventUp returns true so the list keeps the tap from its rows.
 */
package com.gavin.com.library;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;

public abstract class BaseDecoration extends RecyclerView.ItemDecoration {
    /** Where each group's header was last drawn, by the adapter position of the group's first row. */
    protected final SparseArray<Rect> headerAreas = new SparseArray<>();
    private int downPosition = -1;

    /** Called with the adapter position of the first row of the group whose header was tapped. */
    protected abstract void onGroupClick(int position);

    public void onEventDown(MotionEvent e) {
        downPosition = headerAt(e);
    }

    public boolean onEventUp(MotionEvent e) {
        int position = headerAt(e);
        boolean click = position >= 0 && position == downPosition;
        downPosition = -1;
        if (click) {
            onGroupClick(position);
        }
        return click;
    }

    private int headerAt(MotionEvent e) {
        for (int i = 0; i < headerAreas.size(); i++) {
            if (headerAreas.valueAt(i).contains((int) e.getX(), (int) e.getY())) {
                return headerAreas.keyAt(i);
            }
        }
        return -1;
    }
}
