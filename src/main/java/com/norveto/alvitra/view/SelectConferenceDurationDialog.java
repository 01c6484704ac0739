/*
 * Builds on BaseBottomDialog through four overrides. They give an empty title, the row of two
 * wheels made by addChildView, the sure/cancel bar made visible by setTitleLayout, and the
 * listeners wired by initChildView. initChildView dereferences hourWheel and minWheel, so
 * addChildView must have run first. Each wheel's listener stores its settled item text in hour or
 * min, and the sure button passes those stored strings on.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveto.alvitra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with two wheels, hours (0 to 23) and minutes (0 to 55 in steps of 5), for the
 * length of a booked meeting. Sure hands both values on as the texts shown.
 */
public class SelectConferenceDurationDialog extends BaseBottomDialog {
    /**
     * Two blank rows above and below each wheel, so five rows show and the middle one is the
     * choice.
     */
    private static final int OFFSET = 2;

    private OnSelectLinster selectLinster;
    private WheelView hourWheel;
    private WheelView minWheel;
    /**
     * Both start at "0", matching each wheel's first item, so pressing sure without scrolling
     * sends "0" and "0".
     */
    private String hour = "0";
    private String min = "0";

    public interface OnSelectLinster {
        void onSelect(String hour, String min);
    }

    public SelectConferenceDurationDialog(Context context) {
        super(context);
    }

    public void setOnSelectLinster(OnSelectLinster selectLinster) {
        this.selectLinster = selectLinster;
    }

    @Override
    public CharSequence setTitle() {
        return "";
    }

    @Override
    public View addChildView() {
        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        hourWheel = newWheel(0, 23, 1);
        minWheel = newWheel(0, 55, 5);
        // Zero width with weight 1 splits the row evenly between the two wheels.
        wheels.addView(hourWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(minWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheels;
    }

    @Override
    public void setTitleLayout() {
        this.<RelativeLayout>findViewById(R.id.sure_cancel).setVisibility(View.VISIBLE);
    }

    @Override
    public void initChildView() {
        hourWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                hour = item;
            }
        });
        minWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                min = item;
            }
        });
        this.<TextView>findViewById(R.id.sure).setOnClickListener(v -> {
            if (selectLinster != null) {
                selectLinster.onSelect(hour, min);
            }
            // The dialog closes after the listener, and also when none is set.
            dismiss();
        });
    }

    private WheelView newWheel(int from, int to, int step) {
        WheelView wheel = new WheelView(getContext());
        wheel.setOffset(OFFSET);
        List<String> values = new ArrayList<>();
        // 0 to 23 in steps of 1 gives 24 values. 0 to 55 in steps of 5 gives the 12 values 0, 5,
        // ..., 55.
        for (int v = from; v <= to; v += step) {
            values.add(String.valueOf(v));
        }
        wheel.setItems(values);
        return wheel;
    }
}
