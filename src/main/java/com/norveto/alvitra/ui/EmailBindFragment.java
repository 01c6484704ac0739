/*
 * Attaches an email address to the logged-in account. sendCode and bind both validate the address
 * through readEmail, open a progress dialog and post to their endpoint. ResultCallback closes the
 * dialog and reads the JSON code, calling the request's own onOk only on "0". bind doesn't check
 * that sendCode ran first; it only requires that some code was typed.
 */
package com.norveto.alvitra.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.config.NetRequestApi;
import com.norveto.alvitra.databinding.FragmentBindEmailBinding;
import com.norveto.alvitra.managers.LoginManager;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Binds an email address to the logged-in account: a code is mailed to the address, and the
 * address with its code is bound. On success the user info is reloaded and the page closes with
 * RESULT_OK.
 */
public class EmailBindFragment extends BaseFragment {

    private EditText etEmail;
    private EditText etCode;

    public static EmailBindFragment newInstance() {
        return new EmailBindFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentBindEmailBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bind_email, container, false);
        View root = binding.getRoot();
        init(root);
        return root;
    }

    @Override
    protected void init(View root) {
        super.init(root);
        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.email_bind_title, 0, 0, new OnToolbarListener() {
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
        etEmail = root.findViewById(R.id.et_bind_email);
        etCode = root.findViewById(R.id.et_bind_email_code);
        root.findViewById(R.id.tv_bind_email_send).setOnClickListener(v -> sendCode());
        root.findViewById(R.id.bt_bind_email).setOnClickListener(v -> bind());
    }

    /**
     * Returns the trimmed address, or shows a toast and returns null when it fails
     * Patterns.EMAIL_ADDRESS; an empty field fails too. Both callers stop on null.
     */
    private String readEmail() {
        String email = etEmail.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastShowCentel.show(_mActivity, getString(R.string.email_invalid_tip));
            return null;
        }
        return email;
    }

    private void sendCode() {
        String email = readEmail();
        if (email == null) {
            return;
        }
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        // Only the address is sent here; the typed code is checked by the bind endpoint, not by
        // this request.
        OkHttpUtils.post(NetRequestApi.SEND_EMAIL_URL).params("email", email).execute(new ResultCallback() {
            @Override
            void onOk() {
                ToastShowCentel.show(_mActivity, getString(R.string.code_sent));
            }
        });
    }

    private void bind() {
        String email = readEmail();
        if (email == null) {
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastShowCentel.show(_mActivity, getString(R.string.code_empty_tip));
            return;
        }
        hideSoftInput();
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        OkHttpUtils.post(NetRequestApi.BIND_EMAIL_URL).params("email", email).params("code", code).execute(new ResultCallback() {
            @Override
            void onOk() {
                ToastShowCentel.show(_mActivity, getString(R.string.bind_success));
                // With a null listener nothing here waits for the reload, and the page pops right
                // after.
                LoginManager.getInstance().requestLoginUserInfo(null);
                // A null bundle: the caller learns only RESULT_OK.
                setFragmentResult(RESULT_OK, null);
                pop();
            }
        });
    }

    /**
     * Closes the progress dialog; code "0" runs onOk, any other code or a failed request shows its
     * message.
     */
    private abstract class ResultCallback extends StringCallback {

        /**
         * Called only when the reply's code is "0", after the dialog has been closed.
         */
        abstract void onOk();

        @Override
        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
            MyUtil.getInstance().stopProgressDialog(_mActivity);
            try {
                // optString returns "" when "code" is missing, so that reply goes to
                // ErrorcodeUtils like any non-zero code. A body that isn't a JSON object throws
                // and shows request_failed instead.
                String code = new JSONObject(s).optString("code");
                if ("0".equals(code)) {
                    onOk();
                } else {
                    ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                }
            } catch (JSONException e) {
                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            MyUtil.getInstance().stopProgressDialog(_mActivity);
            ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
        }
    }
}
