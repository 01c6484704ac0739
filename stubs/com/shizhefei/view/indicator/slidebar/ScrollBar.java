/*
 * Stand-in for com.shizhefei.view.indicator.slidebar.ScrollBar (ViewPagerIndicator library): what
 * an Indicator draws under its selected tab.
 */
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    /** Draws under the tab spanning tabLeft to tabRight, on a row whose bottom is at bottom. */
    void draw(Canvas canvas, int tabLeft, int tabRight, int bottom);
}
