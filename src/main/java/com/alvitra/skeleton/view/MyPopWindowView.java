package com.alvitra.skeleton.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alvitra.skeleton.util.MyUtil;

/**
 * Shows a content view in a popup window next to an anchor view, placed by
 * MyUtil.calculatePopWindowPos: right-aligned to the screen, below the anchor or above it when
 * there is no room below. A touch outside closes it.
 */
public class MyPopWindowView {

    private final Activity activity;
    private PopupWindow popupWindow;

    public MyPopWindowView(Activity activity) {
        this.activity = activity;
    }

    public void showWindowAtLocation(View anchorView, View contentView) {
        dismissWindow();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        int[] position = MyUtil.calculatePopWindowPos(activity, anchorView, contentView);
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, position[0], position[1]);
    }

    public void dismissWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
