/*
 * Checks ErrorcodeUtils.getErrorMsg against the string resources under a plain Application. Known
 * codes get their own message, some codes share one message, and codes it does not know, here 0
 * and 4013, fall back to the errorcode_9999 text.
 */
package com.alvitra.callcenter.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.alvitra.callcenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorcodeUtilsTest {

    @Test
    public void eachCodeMapsToItsMessage() {
        // A set-up Activity gives a context whose getString resolves the app's string resources.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(activity.getString(R.string.errorcode_94), ErrorcodeUtils.getErrorMsg(activity, 94));
        assertEquals(activity.getString(R.string.errorcode_3003), ErrorcodeUtils.getErrorMsg(activity, 3003));
        // the connection codes share one message
        assertEquals(activity.getString(R.string.errorcode_9998), ErrorcodeUtils.getErrorMsg(activity, 4005));
        assertEquals(activity.getString(R.string.errorcode_9998), ErrorcodeUtils.getErrorMsg(activity, 5004));
        // record and live failures
        assertEquals(activity.getString(R.string.request_rec_no_permission), ErrorcodeUtils.getErrorMsg(activity, 6007));
        assertEquals(activity.getString(R.string.request_failed), ErrorcodeUtils.getErrorMsg(activity, 7004));
        // anything unknown gets the generic message
        assertEquals(activity.getString(R.string.errorcode_9999), ErrorcodeUtils.getErrorMsg(activity, 0));
        assertEquals(activity.getString(R.string.errorcode_9999), ErrorcodeUtils.getErrorMsg(activity, 4013));
    }
}
