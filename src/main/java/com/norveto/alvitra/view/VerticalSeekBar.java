/*
 * Reuses SeekBar's drawing on a rotated canvas. onMeasure and onSizeChanged swap width and height
 * before passing them on, and onDraw turns the canvas a quarter turn so the horizontal bar runs
 * from bottom to top. Touches never reach SeekBar. onTouchEvent maps the touch y to progress
 * itself and reports start, change and stop to its own listener type. That listener is separate
 * from SeekBar's listener of the same simple name, and setOnSeekBarChangeListener here is an
 * overload, not an override.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar standing upright: the bottom is 0 and the top is the maximum. Its listener gets this
 * view and hears the progress of a drag.
 */
public class VerticalSeekBar extends SeekBar {
    private OnSeekBarChangeListener listener;

    public interface OnSeekBarChangeListener {
        void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(VerticalSeekBar seekBar);

        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base is told the rotated size, so its track runs along this view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured with the specs swapped, then the result is swapped back so the view takes the
        // upright size.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree rotation, shifting by -height brings the drawing back into view. A
        // point u along the bar lands at height - u from the top, so u = 0 is the bottom edge.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar consumes nothing, letting the touch go elsewhere.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackTouch(event);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Every event is consumed while enabled, so the whole gesture stays with this view.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        int height = getHeight();
        // Nothing happens before the view has a height, which also keeps the division below from
        // dividing by zero.
        if (height <= 0) {
            return;
        }
        // Example: height 200, max 100 and touch y 50 give progress 100 - 25 = 75. A y above the
        // top or below the bottom is clamped and gives 100 or 0.
        float y = Math.max(0, Math.min(height, event.getY()));
        int progress = getMax() - (int) (getMax() * y / height);
        // Only a real change calls setProgress and the listener, so moves within one step stay
        // silent.
        if (progress != getProgress()) {
            setProgress(progress);
            // Reruns onSizeChanged with the current size, which passes the swapped size to the
            // base again after the progress changed.
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            if (listener != null) {
                listener.onProgressChanged(this, progress, true);
            }
        }
    }
}
