/*
 * Scrolls a column of fixed-height TextViews built by setItems. Empty strings, offset of them, are
 * added before and after the given list so the first and last real items can reach the middle row.
 * onMeasure makes the view exactly 2 * offset + 1 rows tall. When a touch ends, settleCheck polls
 * the scroll position every 50 ms until it stops changing, then snaps to the nearest whole row,
 * recolours the rows and reports the middle one. setOffset must be called before setItems, since
 * the padding and the selection are built from offset at that time.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. offset blank rows pad both ends, so the row in the middle of the
 * 2 * offset + 1 visible rows is the selected one. Indices reported to the listener count the
 * padding: the first item has index offset.
 */
public class WheelView extends ScrollView {
    /**
     * Row height in dp, converted to pixels once in the constructor.
     */
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int SETTLE_CHECK_MS = 50;

    private final LinearLayout views;
    private final int itemHeight;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    /**
     * Index into items including padding. It starts at 1 to match the default offset.
     */
    private int selectedIndex = 1;
    /**
     * Set to the scroll position when a touch ends, so the first check only settles if nothing
     * moved in the interval since.
     */
    private int lastScrollY = -1;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable settleCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Still moving, e.g. during a fling: y is remembered and checked again later. The
            // wheel settles only when two checks in a row see the same y.
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, SETTLE_CHECK_MS);
                return;
            }
            // Example: row height 120 px and scrollY 250 round to row 2 (250 / 120 is about 2.08).
            int position = Math.round((float) y / itemHeight);
            // items.size() - 2 * offset - 1 is the top row that puts the last real item in the
            // middle. With 12 values and offset 2, items holds 16 and the top row ranges from 0 to
            // 11.
            position = Math.max(0, Math.min(position, items.size() - 2 * offset - 1));
            scrollTo(0, position * itemHeight);
            // The top visible row plus offset is the middle row, the one reported.
            selectedIndex = position + offset;
            refreshItemView();
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Truncated to whole pixels, e.g. 120 at density 3.
        itemHeight = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** The items with their padding rows. */
    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> list) {
        // A fresh list, so later changes to the caller's list do not reach the wheel.
        items = new ArrayList<>();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setText(item);
            views.addView(tv);
        }
        // With no scroll the first real item sits in the middle, so it starts selected. The
        // listener is not called here.
        selectedIndex = offset;
        refreshItemView();
    }

    /** Selects the item at position of the list given to setItems. */
    public void setSeletion(int position) {
        // Scrolls at once and again after the next layout pass, because ScrollView clamps scrollTo
        // to the content laid out so far. The listener is not told.
        selectedIndex = position + offset;
        final int y = position * itemHeight;
        scrollTo(0, y);
        post(() -> scrollTo(0, y));
        refreshItemView();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to 2 * offset + 1 rows whatever the parent asks, e.g. 5 rows of 40 dp
        // with offset 2.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Super handles the drag and fling. Only the end of a touch starts the settle check,
        // replacing any pending one.
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            removeCallbacks(settleCheck);
            postDelayed(settleCheck, SETTLE_CHECK_MS);
        }
        return handled;
    }

    private void refreshItemView() {
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            // Only the middle row gets the first colour; every other row, padding included, gets
            // the second.
            tv.setTextColor(i == selectedIndex ? Color.parseColor("#0288CE") : Color.parseColor("#BBBBBB"));
        }
    }

    /**
     * Called when the wheel settles on an item, with its index counting the padding rows.
     */
    public static class OnWheelViewListener {
        /**
         * A class with an empty method, so callers override only onSelected and a missing override
         * does nothing.
         */
        public void onSelected(int selectedIndex, String item) {
        }
    }
}
