/*
 * Checks under Robolectric that MainModelView, built after SharedData saves "main_model_fix" under
 * the key "main_model", shows "Fixed" in its title view.
 */
package com.norveto.alvitra.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.util.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainModelViewTest {

    @Test
    public void aSavedFixedModeIsTitledAsTheModeDialogNamesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The value is saved before the view is built, and nothing happens between construction
        // and the assertion, so the test expects the view to read it while it is being
        // constructed.
        SharedData.addString(activity, "main_model", "main_model_fix");
        MainModelView view = new MainModelView(activity);
        assertEquals("Fixed", ((TextView) view.findViewById(R.id.main_layout_title)).getText().toString());
    }
}
