/*
 * Layout modes carry stable int codes 0 to 3, and getLayoutType maps a code back to its constant.
 */
package com.alvitra.skeleton.enums;

public enum ScreenLayoutType {

    SCREEN_LAYOUT_SMALL(0), SCREEN_LAYOUT_SIDE(1), SCREEN_LAYOUT_DOUBLE(2), SCREEN_LAYOUT_ONE(3);

    public int type;

    ScreenLayoutType(int type) {
        this.type = type;
    }

    /**
     * Any code other than 1, 2 or 3, including 0 and any out-of-range value, falls back to
     * SCREEN_LAYOUT_SMALL.
     */
    public static ScreenLayoutType getLayoutType(int type) {
        if (type == SCREEN_LAYOUT_SIDE.type) {
            return SCREEN_LAYOUT_SIDE;
        } else if (type == SCREEN_LAYOUT_DOUBLE.type) {
            return SCREEN_LAYOUT_DOUBLE;
        } else if (type == SCREEN_LAYOUT_ONE.type) {
            return SCREEN_LAYOUT_ONE;
        } else {
            return SCREEN_LAYOUT_SMALL;
        }
    }
}
