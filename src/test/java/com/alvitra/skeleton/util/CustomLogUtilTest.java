/*
 * Checks that CustomLogUtil can be set up and used while the context reports no external files
 * directory; the test passes as long as neither call throws.
 */
package com.alvitra.skeleton.util;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// a plain Application, without the app's start-up (MyApplication)
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomLogUtilTest {

    @Test
    public void loggerStartsWhileSharedStorageIsUnavailable() {
        // shared storage unmounted: the platform has no external files directory
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }
        };
        CustomLogUtil.initLogger(context);
        CustomLogUtil.d("CustomLogUtilTest", "started");
    }
}
