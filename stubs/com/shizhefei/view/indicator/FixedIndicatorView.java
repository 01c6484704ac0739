/*
 * Stand-in for com.shizhefei.view.indicator.FixedIndicatorView (ViewPagerIndicator library): an
 * Indicator whose tabs share the width equally. A tap selects a tab; the selected tab is styled by
 * the transition listener and underlined by the scroll bar.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;
    private int currentItem;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getView(i, null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = currentItem;
                    setCurrentItem(position);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(v, position, pre);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentItem(Math.min(currentItem, Math.max(0, adapter.getCount() - 1)));
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        currentItem = item;
        if (onTransitionListener != null) {
            for (int i = 0; i < getChildCount(); i++) {
                // Each tab gets a selectPercent of exactly 0 or 1, so a tab changes style at once.
                // In the library, the indicator also follows the pager while it is dragged,
                // passing fractions between 0 and 1 and sliding the scroll bar.
                onTransitionListener.onTransition(getChildAt(i), i, i == item ? 1 : 0);
            }
        }
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.onTransitionListener = listener;
        setCurrentItem(currentItem);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar != null && adapter != null && currentItem < getChildCount()) {
            View tab = getChildAt(currentItem);
            scrollBar.draw(canvas, tab.getLeft(), tab.getRight(), getHeight());
        }
    }
}
