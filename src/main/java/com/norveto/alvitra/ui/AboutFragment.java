/*
 * Shows the about page: onCreateView inflates the data-binding layout and hands its root to init,
 * which sets up a toolbar whose back action pops this page and writes the version name that MyUtil
 * reports for the activity into the version text.
 */
package com.norveto.alvitra.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.databinding.FragmentAboutBinding;
import com.norveto.alvitra.util.MyUtil;

/**
 * About page opened from the settings: the app name and its version.
 */
public class AboutFragment extends BaseFragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        FragmentAboutBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false);
        View root = binding.getRoot();
        init(root);
        return root;
    }

    @Override
    protected void init(View root) {
        super.init(root);
        // Both right-side slots are 0, so onBack is the only action that does anything; the
        // toolbar id is taken from com.alvitra.callcenter.R rather than this package's R.
        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.about_title, 0, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightImg() {
            }

            @Override
            public void onRightText() {
            }
        });
        ((TextView) root.findViewById(R.id.tv_about_version)).setText(getString(R.string.about_version, MyUtil.getInstance().getAppVersionName(_mActivity)));
    }
}
