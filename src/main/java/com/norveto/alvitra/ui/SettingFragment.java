/*
 * Builds the settings screen: rows that open feedback, about, unregister and several local HTML
 * policy pages, two switches that persist earpiece and HD mode flags, and a logout button. init
 * binds the views and loads the switch states from SharedData. setListener then attaches handlers,
 * and onClick routes each row tap by view id. Logout goes through LogoutBottomDialog, which shows
 * a progress dialog and calls LoginManager.logoutSystem. On success it navigates to
 * WelcomeFragment, popping back to the class stored in rootFragmentClass.
 */
package com.norveto.alvitra.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.managers.PermissionManager;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.view.BaseBottomDialog;
import com.norveto.alvitra.view.ToastShowCentel;

/**
 * Handles every row and button click itself through onClick, so each clickable view here needs a
 * matching case there.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private TextView bt_logout;
    private ConstraintLayout layout_fadeback;
    private ConstraintLayout layout_about;
    private ConstraintLayout layout_permission, layout_sdk, layout_user_info, layout_privacy_protect_indicator, layout_unregister;
    private Switch ear_mode, hd_mode;
    /**
     * Written by the logout dialog's role callback before logoutSystem is called, and read in its
     * success callback as the pop-to target. Both roles currently set MainFragment.
     */
    private Class rootFragmentClass;

    public static SettingFragment newInstance() {
        SettingFragment frg = new SettingFragment();
        return frg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment machinery adds the returned view
        // to the container itself.
        View root = inflater.inflate(R.layout.fragment_setting, container, false);
        // init must run before setListener, which dereferences every view field that init assigns.
        init(root);
        setListener();
        return root;
    }

    @Override
    protected void init(View root) {
        // The toolbar id comes from the com.alvitra.callcenter resources, not this app's R. Only
        // the back action does anything, popping this fragment.
        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.mine_title_setting,
                0, 0, new OnToolbarListener() {
                    @Override
                    public void onBack() {
                        SettingFragment.this.pop();
                    }

                    @Override
                    public void onRightImg() {
                    }

                    @Override
                    public void onRightText() {
                    }
                });
        layout_fadeback = root.findViewById(R.id.layout_feedback);
        layout_about = root.findViewById(R.id.layout_about);
        layout_permission = root.findViewById(R.id.layout_permission);
        layout_sdk = root.findViewById(R.id.layout_sdk);
        layout_user_info = root.findViewById(R.id.layout_user_info);
        layout_privacy_protect_indicator = root.findViewById(R.id.layout_privacy_protect_indicator);
        layout_unregister = root.findViewById(R.id.layout_unregister);
        bt_logout = root.findViewById(R.id.bt_logout);
        // A logged-out user never sees the logout button or the unregister row. setListener still
        // attaches click listeners to them, but GONE views receive no taps.
        if (!LoginManager.getInstance().isLogin()) {
            bt_logout.setVisibility(View.GONE);
            layout_unregister.setVisibility(View.GONE);
        }
        ear_mode = root.findViewById(R.id.sw_ear_mode_switch);
        // The switch is seeded from the stored flag before setListener registers its change
        // listener, so this setChecked does not write the value back.
        ear_mode.setChecked(SharedData.readBoolean(MyApplication.getInstance().getApplicationContext(), ParamConfig.IS_MUTE_AUDIO));
        hd_mode = root.findViewById(R.id.sw_hd_mode_switch);
        hd_mode.setChecked(SharedData.readBoolean(MyApplication.getInstance().getApplicationContext(), ParamConfig.IS_HD_MODE));
    }

    private void setListener() {
        layout_fadeback.setOnClickListener(this);
        layout_about.setOnClickListener(this);
        layout_privacy_protect_indicator.setOnClickListener(this);
        layout_sdk.setOnClickListener(this);
        layout_user_info.setOnClickListener(this);
        layout_permission.setOnClickListener(this);
        bt_logout.setOnClickListener(this);
        layout_unregister.setOnClickListener(this);
        // 开启/关闭听筒模式
        ear_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Each toggle is persisted immediately under IS_MUTE_AUDIO; nothing else in this
                // screen reads the value back.
                SharedData.addBoolean(MyApplication.getInstance().getApplicationContext(), ParamConfig.IS_MUTE_AUDIO, checked);
            }
        });
        // 开启/关闭高清模式
        hd_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Same pattern as the earpiece switch, storing the checked state under IS_HD_MODE.
                SharedData.addBoolean(MyApplication.getInstance().getApplicationContext(), ParamConfig.IS_HD_MODE, checked);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Ids without a case here, such as the switches, fall through and are ignored.
        switch (v.getId()) {
            case R.id.layout_feedback:
                start(FeedbackFragment.newInstance());
                break;

            case R.id.layout_about:
                start(AboutFragment.newInstance());
                break;

            case R.id.layout_privacy_protect_indicator:
                // The title is the privacy_protect_indicator string formatted with the app name,
                // and the page is loaded from the APK's assets/eula folder.
                start(PrivacyFragment.newInstance(getString(R.string.privacy_protect_indicator, getString(R.string.app_name)), "file:///android_asset/eula/privacy_protect_indicator.html"));
                break;

            case R.id.layout_sdk:
                start(PrivacyFragment.newInstance(getString(R.string.third_sdk_dir), "file:///android_asset/eula/third_sdk_dir.html"));
                break;

            case R.id.layout_user_info:
                start(PrivacyFragment.newInstance(getString(R.string.privacy_user_info, getString(R.string.app_name)), "file:///android_asset/eula/privacy_user_info.html"));
                break;

            case R.id.layout_permission:
                start(PrivacyFragment.newInstance(getString(R.string.third_sdk_dir), "file:///android_asset/eula/privacy_permission_list.html"));
                break;

            case R.id.layout_unregister:
                //跳转到注销页
                start(new UnregisterFragment());
                break;

            case R.id.bt_logout:
                // Logout is not done directly. It waits for the user to confirm with tv_logout in
                // the bottom dialog.
                new LogoutBottomDialog(_mActivity).show();
                break;
        }
    }


    /**
     * Declared as an inner (non-static) class so its callbacks can reach the fragment's
     * _mActivity, rootFragmentClass and startWithPopTo.
     */
    private class LogoutBottomDialog extends BaseBottomDialog {

        /**
         * Kept so addChildView can inflate the dialog layout with the same context passed to the
         * base dialog.
         */
        private Context context;

        LogoutBottomDialog(@Nullable Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void setTitleLayout() {
        }

        @Nullable
        @Override
        public CharSequence setTitle() {
            // An empty title; setTitleLayout is likewise left empty.
            return "";
        }

        @Override
        public void initChildView() {
            findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog is stopped in both logoutSystem callbacks, on success
                    // and on failure.
                    MyUtil.getInstance().startProgressDialog(_mActivity, "");
                    PermissionManager.getInstance().doActionByRole(new PermissionManager.RoleAction() {
                        @Override
                        public void onVistorAction() {
                            rootFragmentClass = MainFragment.class;
                        }

                        @Override
                        public void onFormalAction() {
                            rootFragmentClass = MainFragment.class;
                        }
                    });
                    LoginManager.getInstance().logoutSystem(new LoginManager.LoginListener() {
                        @Override
                        public void onSuccess() {
                            MyUtil.getInstance().stopProgressDialog(_mActivity);
                            // WelcomeFragment is started while popping back to rootFragmentClass,
                            // with true passed as the third argument.
                            startWithPopTo(WelcomeFragment.newInstance(), rootFragmentClass, true);
                        }

                        @Override
                        public void onFailed(String errocode) {
                            MyUtil.getInstance().stopProgressDialog(_mActivity);
                            // The error code is mapped to a user-facing message. The user stays on
                            // the settings screen.
                            ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errocode));
                        }
                    });
                    // The confirmation dialog closes as soon as logout is requested, without
                    // waiting for the result. From then on the progress dialog is the only
                    // feedback.
                    dismiss();
                }
            });
            findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Nullable
        @Override
        public View addChildView() {
            // Inflated with a null parent; the base dialog decides where the returned view is
            // placed.
            return LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
        }

        @Override
        public void show() {
            super.show();
            //dialog宽度铺满屏幕
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.getWindow().setAttributes(lp);
        }
    }

}
