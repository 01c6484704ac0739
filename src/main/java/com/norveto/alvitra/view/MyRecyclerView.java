/*
 * RecyclerView that lets a BaseDecoration react to touches. It remembers that decoration and feeds
 * it down and up events before the normal interception logic runs.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gavin.com.library.BaseDecoration;

public class MyRecyclerView extends RecyclerView {


    private BaseDecoration mDecoration;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void addItemDecoration(ItemDecoration decor) {
        // Only the most recently added BaseDecoration is kept. Other decorations are added
        // normally but receive no touch events.
        if (decor != null && decor instanceof BaseDecoration)
            mDecoration = (BaseDecoration) decor;
        super.addItemDecoration(decor);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mDecoration != null) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDecoration.onEventDown(e);
                    break;
                case MotionEvent.ACTION_UP:
                    // When the decoration reports that it handled the up event, the gesture is
                    // intercepted, so child views do not get that up as a click.
                    if (mDecoration.onEventUp(e)) {
                        return true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(e);
    }


}
