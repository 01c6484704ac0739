/*
 * Two buttons drive the binding. Each checks its fields, opens the progress dialog and calls
 * LoginManager with a listener that closes the dialog again. Send code asks for a change-phone
 * message to the number, and bind passes the number and code for the logged-in user. The two calls
 * are not linked here: bind does not require that a code was sent from this page, and the number
 * may be edited between them.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.managers.LoginManager;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

/**
 * Binds a new phone number to the logged-in account: a code is sent to the number, and the number
 * with its code is bound. On success the page closes with RESULT_OK.
 */
public class PhoneBindFragment extends BaseFragment {

    private EditText etPhone;
    private EditText etCode;

    public static PhoneBindFragment newInstance() {
        return new PhoneBindFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bind_phone, container, false);
        init(root);
        return root;
    }

    @Override
    protected void init(View root) {
        super.init(root);
        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.phone_bind_title, 0, 0, new OnToolbarListener() {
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
        etPhone = root.findViewById(R.id.et_bind_phone);
        etCode = root.findViewById(R.id.et_bind_phone_code);
        root.findViewById(R.id.tv_bind_phone_send).setOnClickListener(v -> sendCode());
        root.findViewById(R.id.bt_bind_phone).setOnClickListener(v -> bind());
    }

    private void sendCode() {
        // Only emptiness is checked. The number's format is left to the server, whose error code
        // is shown on failure.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastShowCentel.show(_mActivity, getString(R.string.login_phone_tip));
            return;
        }
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        LoginManager.getInstance().sendChangePhoneMsg(phone, new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                ToastShowCentel.show(_mActivity, getString(R.string.code_sent));
            }

            @Override
            public void onFailed(String code) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                // The error code from LoginManager is turned into a message by ErrorcodeUtils.
                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
            }
        });
    }

    private void bind() {
        String phone = etPhone.getText().toString().trim();
        // Both fields are read before either check, and the phone is checked first, so an empty
        // phone is reported even when the code is also empty.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastShowCentel.show(_mActivity, getString(R.string.login_phone_tip));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastShowCentel.show(_mActivity, getString(R.string.code_empty_tip));
            return;
        }
        hideSoftInput();
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        LoginManager.getInstance().bindNewPhoneForLoginUser(phone, code, new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                ToastShowCentel.show(_mActivity, getString(R.string.bind_success));
                // No data is returned; RESULT_OK alone tells the caller that the binding
                // succeeded. It is set before pop so the caller gets it on return.
                setFragmentResult(RESULT_OK, null);
                pop();
            }

            @Override
            public void onFailed(String errorCode) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                // On failure the page stays open with the fields as typed, so the user can correct
                // the code and bind again.
                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errorCode));
            }
        });
    }
}
