package com.norveto.alvitra.view;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.norveto.alvitra.R;

/**
 * Short notice at the top of the meeting screen that a participant raised a hand.
 */
public class HandUpToast {
    private final Activity activity;

    public HandUpToast(Activity activity) {
        this.activity = activity;
    }

    public void show(String name) {
        Toast toast = Toast.makeText(activity, activity.getString(R.string.hand_up_tip, name), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
