/*
 * ImageButton whose constructors only pass through to the base class. setButtonImageResource is a
 * plain alias for setImageResource, so the layout choice buttons change their picture through the
 * ordinary ImageButton call and keep all its behaviour.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Image button of the layout choices; setButtonImageResource swaps its picture.
 */
public class MyImageButton extends ImageButton {

    public MyImageButton(Context context) {
        super(context);
    }

    public MyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setButtonImageResource(@DrawableRes int resId) {
        setImageResource(resId);
    }
}
