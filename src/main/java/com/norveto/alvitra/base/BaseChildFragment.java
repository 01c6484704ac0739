/*
 * Gives a fragment's root view a background that follows orientation: white in landscape and the
 * share-dialog drawable in portrait. init records the root and applies the current orientation,
 * and each configuration change applies it again. Before init the stored view is null, so changes
 * are ignored.
 */
package com.norveto.alvitra.base;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;

import com.norveto.alvitra.R;

public class BaseChildFragment extends BaseFragment {
    private View myChildContainer;

    @Override
    protected void init(View view) {
        super.init(view);
        myChildContainer = view;

        Configuration configuration = _mActivity.getResources().getConfiguration();
        int orientation = configuration.orientation;
        handleRootOrientationEvent(orientation);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        handleRootOrientationEvent(orientation);

    }

    private void handleRootOrientationEvent(int orientation) {
        if (myChildContainer != null) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                myChildContainer.setBackgroundColor(Color.WHITE);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                myChildContainer.setBackgroundResource(R.drawable.share_dialog_bg);
            }
        }
    }
}
