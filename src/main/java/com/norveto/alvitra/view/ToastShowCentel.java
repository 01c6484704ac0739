package com.norveto.alvitra.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows a short message in the middle of the screen.
 */
public class ToastShowCentel {

    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
