/*
 * Checks that QrCaptureActivity, given a frame that holds a QR code, finishes with RESULT_OK and
 * returns the decoded text under EXTRA_RESULT.
 */
package com.alvitra.skeleton.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.king.zxing.util.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// a plain Application, without the app's start-up (MyApplication)
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCaptureActivityTest {

    @Test
    public void handsTheDecodedTextBack() {
        // The logger is set up by hand because the plain Application here skips the app's own
        // start-up.
        CustomLogUtil.initLogger(RuntimeEnvironment.getApplication());
        QrCaptureActivity activity = Robolectric.buildActivity(QrCaptureActivity.class).setup().get();
        String link = "https://m.meeting.example/conference/index.html?conference_no=8001001";

        // In place of a camera frame, a 300-pixel black QR bitmap encoding link goes straight to
        // the capture helper; the assertions right after it show the result is handled at once.
        activity.getCaptureHelper().onPreviewFrame(CodeUtils.createQRCode(link, 300, null, Color.BLACK));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(link, shadowOf(activity).getResultIntent().getStringExtra(QrCaptureActivity.EXTRA_RESULT));
    }
}
