/*
 * Checks the generated ToolbarBinding against a ToolbarModel. The title, right text and control
 * visibility must follow the model and its later setters. Each control must call its own listener
 * method, and a screen layout's binding must expose the included toolbar. Without a model, clicks
 * must do nothing and the controls must hide. The listener logs each call in clicks.
 * executePendingBindings follows every model change, since data binding otherwise applies changes
 * only on a later frame.
 */
package com.norveto.alvitra.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.norveto.alvitra.R;
import com.norveto.alvitra.common.data.ToolbarModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolbarBindingTest {
    private final List<String> clicks = new ArrayList<>();

    /**
     * Each method appends a fixed label, so the order of clicks can be asserted.
     */
    private final ToolbarModel.OnToolbarListener listener = new ToolbarModel.OnToolbarListener() {
        @Override
        public void onBack() {
            clicks.add("back");
        }

        @Override
        public void onRightText() {
            clicks.add("right text");
        }

        @Override
        public void onRightImg() {
            clicks.add("right image");
        }
    };

    private ToolbarBinding bind() {
        // Inflated from a fully set-up Activity so the views have a themed context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // through DataBindingUtil and the app's mapper, as the screens inflate it
        return ToolbarBinding.inflate(LayoutInflater.from(activity));
    }

    @Test
    public void showsTheModelAndFollowsItsChanges() {
        ToolbarBinding binding = bind();
        // With this model the back icon and the right text show, and the right image is hidden.
        ToolbarModel model = new ToolbarModel(true, "Contacts", "Done", 0, true, false, listener);
        binding.setModel(model);
        binding.executePendingBindings();

        assertEquals("Contacts", binding.tvTitle.getText().toString());
        assertEquals("Done", binding.tvRight.getText().toString());
        assertEquals(View.VISIBLE, binding.ivBack.getVisibility());
        assertEquals(View.VISIBLE, binding.tvRight.getVisibility());
        assertEquals(View.GONE, binding.ivRight.getVisibility());

        // Setters on an already bound model reach the views once pending bindings run, so the
        // model has to report these changes to the binding.
        model.setTitle("Select contacts");
        model.setShowBack(false);
        binding.executePendingBindings();
        assertEquals("Select contacts", binding.tvTitle.getText().toString());
        assertEquals(View.GONE, binding.ivBack.getVisibility());
    }

    @Test
    public void eachControlReachesItsListenerMethod() {
        ToolbarBinding binding = bind();
        // This model also shows the right image, so all three controls can take a click.
        binding.setModel(new ToolbarModel(true, "Contacts", "Done", R.drawable.icon_back, true, true, listener));
        binding.executePendingBindings();

        binding.ivBack.performClick();
        binding.tvRight.performClick();
        binding.ivRight.performClick();
        assertEquals(3, clicks.size());
        assertEquals("back", clicks.get(0));
        assertEquals("right text", clicks.get(1));
        assertEquals("right image", clicks.get(2));
    }

    @Test
    public void aScreenLayoutGetsItsBindingWithTheIncludedToolbar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflating fragment_home through DataBindingUtil returns a FragmentHomeBinding whose
        // toolbar field is the included ToolbarBinding. The outer executePendingBindings also runs
        // the included one.
        FragmentHomeBinding home = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_home, null, false);

        // A null right text is accepted here.
        home.toolbar.setModel(new ToolbarModel(false, "Join", null, 0, false, false, listener));
        home.executePendingBindings();
        assertEquals("Join", home.toolbar.tvTitle.getText().toString());
        assertEquals(R.id.mainVmrNum, home.mainVmrNum.getId());
    }

    @Test
    public void withoutAModelClicksDoNothingAndTheControlsHide() {
        ToolbarBinding binding = bind();
        // No setModel call, so the binding runs with a null model.
        binding.executePendingBindings();

        binding.ivBack.performClick();
        assertEquals(0, clicks.size());
        assertEquals(View.GONE, binding.ivBack.getVisibility());
        assertEquals(View.GONE, binding.tvRight.getVisibility());
    }
}
