/*
 * save trims the typed name and rejects an empty one, then asks
 * LoginManager.updateLoginUserRealName to store it behind a progress dialog. On success,
 * MainFragment replaces the pages up to and including WelcomeFragment; on failure the error string
 * is mapped to a message and the page stays open for another try.
 */
package com.norveto.alvitra.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.databinding.FragmentFillInfoBinding;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

/**
 * Shown after a visitor without a real name logs in: the name is saved to the account, then the
 * main screen replaces the login pages, as LoginFragment does for a user who has one.
 */
public class FillInformationFragment extends BaseFragment {

    private EditText etRealname;

    public static FillInformationFragment newInstance() {
        return new FillInformationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentFillInfoBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_fill_info, container, false);
        View root = binding.getRoot();
        init(root);
        return root;
    }

    @Override
    protected void init(View root) {
        super.init(root);
        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.fill_info_title, 0, 0, new OnToolbarListener() {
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
        etRealname = root.findViewById(R.id.et_fill_info_realname);
        root.findViewById(R.id.bt_fill_info_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Because of the trim, a name of only spaces counts as empty and is not sent.
        String realName = etRealname.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastShowCentel.show(_mActivity, getString(R.string.realname_tip));
            return;
        }
        hideSoftInput();
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        LoginManager.getInstance().updateLoginUserRealName(realName, new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                // The true argument removes WelcomeFragment itself as well, so back from the main
                // screen doesn't return to the login pages.
                startWithPopTo(MainFragment.newInstance(), WelcomeFragment.class, true);
            }

            @Override
            public void onFailed(String error) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                // The failure string is treated as an error code and turned into a readable
                // message by ErrorcodeUtils.
                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, error));
            }
        });
    }
}
