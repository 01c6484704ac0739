package com.alvitra.skeleton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills the whole space its parent gives it, whatever the video's aspect ratio
 * (as a full-screen ad video does).
 */
public class DravazoVideoView extends VideoView {

    public DravazoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
