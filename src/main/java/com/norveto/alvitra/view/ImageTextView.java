/*
 * TextView whose setDrawableLeft loads a drawable resource with the given context's theme and sets
 * it as the only compound drawable, on the left at its intrinsic size. The top, right and bottom
 * drawables are cleared. The three constructors only pass through to TextView.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text with an icon on its left.
 */
public class ImageTextView extends TextView {

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableLeft(@DrawableRes int resId, Context context) {
        setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(resId, context.getTheme()), null, null, null);
    }
}
