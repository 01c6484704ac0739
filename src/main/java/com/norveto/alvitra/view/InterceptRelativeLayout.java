package com.norveto.alvitra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that can keep touches from its children (the shared content or the remote video)
 * and that puts its children back in their first drawing order.
 */
public class InterceptRelativeLayout extends RelativeLayout {
    private boolean interceptTouchEvent;

    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        this.interceptTouchEvent = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEvent || super.onInterceptTouchEvent(ev);
    }

    /**
     * Clears the elevation and translationZ that raised a child above the others, so children
     * draw again in the order they were added.
     */
    public void restoreZIndex() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationZ(0f);
            getChildAt(i).setElevation(0f);
        }
        invalidate();
    }
}
