/*
 * Stand-in for com.coorchice.library.SuperTextView (SuperTextView library): a TextView whose two
 * icons are its left and right compound drawables (android:drawableLeft/Start and
 * android:drawableRight/End in a left-to-right layout). setShowState2 shows or hides the second
 * (right) icon, and a tap on an icon is reported to the OnDrawableClickedListener: drawable 1 for
 * the left icon, drawable 2 for the right one.
 */
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class SuperTextView extends TextView {

    public interface OnDrawableClickedListener {
        void onDrawable1Clicked(SuperTextView stv);

        void onDrawable2Clicked(SuperTextView stv);
    }

    private Drawable drawable2;
    private boolean showState2 = true;
    private OnDrawableClickedListener onDrawableClickedListener;

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows (true) or hides the second icon, the end (right) drawable. */
    public SuperTextView setShowState2(boolean showState2) {
        if (this.showState2 == showState2) {
            return this;
        }
        this.showState2 = showState2;
        Drawable[] d = getCompoundDrawables();
        if (!showState2) {
            drawable2 = d[2];
        }
        setCompoundDrawables(d[0], d[1], showState2 ? drawable2 : null, d[3]);
        return this;
    }

    public SuperTextView setOnDrawableClickedListener(OnDrawableClickedListener listener) {
        this.onDrawableClickedListener = listener;
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int icon = onDrawableClickedListener == null ? 0 : iconAt(event.getX());
        if (icon != 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (icon != 0 && event.getAction() == MotionEvent.ACTION_UP) {
            if (icon == 2) {
                onDrawableClickedListener.onDrawable2Clicked(this);
            } else {
                onDrawableClickedListener.onDrawable1Clicked(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** 2 over the right icon, 1 over the left one, 0 elsewhere. */
    private int iconAt(float x) {
        Drawable[] d = getCompoundDrawables();
        if (d[2] != null && x >= getWidth() - getPaddingRight() - d[2].getBounds().width() - getCompoundDrawablePadding()) {
            return 2;
        }
        if (d[0] != null && x <= getPaddingLeft() + d[0].getBounds().width() + getCompoundDrawablePadding()) {
            return 1;
        }
        return 0;
    }
}
