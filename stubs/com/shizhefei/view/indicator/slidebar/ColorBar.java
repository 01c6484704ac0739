/*
 * Stand-in for com.shizhefei.view.indicator.slidebar.ColorBar (ViewPagerIndicator library): a bar
 * of one colour and height at the bottom of the selected tab, centred, as wide as the tab unless a
 * width is set.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar implements ScrollBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private int width;

    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void draw(Canvas canvas, int tabLeft, int tabRight, int bottom) {
        int barWidth = width > 0 ? Math.min(width, tabRight - tabLeft) : tabRight - tabLeft;
        int left = tabLeft + (tabRight - tabLeft - barWidth) / 2;
        canvas.drawRect(left, bottom - height, left + barWidth, bottom, paint);
    }
}
