/*
 * A vertical, centred pair of a 24dp icon and a text title. setSelected swaps the icon resource
 * and the text colour together, so the selected state drives the whole look; setTabPosition, which
 * BottomBar calls when the tab is added, selects only the tab at position 0.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the BottomBar: an icon over a title, each with an unselected and a selected look.
 */
public class BottomBarTab extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#0288CE");
    private static final int COLOR_UNSELECTED = Color.parseColor("#888888");

    private final ImageView icon;
    private final TextView title;
    private final int unselectedIcon;
    private final int selectedIcon;

    public BottomBarTab(Context context, @DrawableRes int unselectedIcon, @DrawableRes int selectedIcon, String title) {
        super(context);
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Dip to pixels: at density 3 the icon is 72px square.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        icon.setImageResource(unselectedIcon);
        addView(icon, new LayoutParams(size, size));
        this.title = new TextView(context);
        this.title.setText(title);
        this.title.setTextColor(COLOR_UNSELECTED);
        addView(this.title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setSelected(boolean selected) {
        // Keeping View's selected state in step lets state-based drawables and isSelected() agree
        // with the icon and colour.
        super.setSelected(selected);
        icon.setImageResource(selected ? selectedIcon : unselectedIcon);
        title.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
    }

    public void setTabPosition(int position) {
        // Tabs at other positions keep the unselected look they were built with.
        if (position == 0) {
            setSelected(true);
        }
    }
}
