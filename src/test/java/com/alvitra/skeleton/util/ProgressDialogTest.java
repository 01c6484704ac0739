package com.alvitra.skeleton.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alvitra.skeleton.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// a plain Application, without the app's start-up (MyApplication)
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressDialogTest {

    @Test
    public void oneDialogPerScreenReusedWhileShowing() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        MyUtil util = MyUtil.getInstance();

        util.startProgressDialog(first, "Joining");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(util.isDialogShowing());
        TextView message = dialog.findViewById(R.id.id_tv_loadingmsg);
        assertEquals("Joining", message.getText().toString());

        // the same screen: the same dialog, an empty text hides the message
        util.startProgressDialog(first, "");
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, message.getVisibility());

        // another screen: the first dialog is closed and a new one shown
        util.startProgressDialog(second, "Leaving");
        assertFalse(dialog.isShowing());
        assertNotSame(dialog, ShadowDialog.getLatestDialog());

        // stopping for a screen that does not own the dialog leaves it
        util.stopProgressDialog(first);
        assertTrue(util.isDialogShowing());
        util.stopProgressDialog(second);
        assertFalse(util.isDialogShowing());
    }
}
