/*
 * Drives email-based organisation verification through two buttons, each posting to the server
 * with the progress dialog open. Send first posts the email to the suffix check. Only when that
 * check replies with code "0" does it post the email again to have a code mailed. Next posts the
 * email and code to the verify endpoint, then passes the parsed organisation list and the email to
 * OperationSelectionFragment. Every request goes through ResultCallback, which closes the dialog
 * and sends code "0" to onOk and anything else to a toast.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.OperationSelectionBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.config.NetRequestApi;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * First step of the organisation verification: the email's suffix is checked against the
 * organisations, a code is mailed to it, and the email with its code is verified. The
 * organisations it belongs to are then offered on OperationSelectionFragment.
 */
public class OperationEmailFragment extends BaseFragment {

    private EditText etEmail;
    private EditText etCode;

    public static OperationEmailFragment newInstance() {
        return new OperationEmailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_operation_email, container, false);
        init(root);
        return root;
    }

    @Override
    protected void init(View root) {
        super.init(root);
        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.operation_email_title, 0, 0, new OnToolbarListener() {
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
        etEmail = root.findViewById(R.id.et_operation_email);
        etCode = root.findViewById(R.id.et_operation_email_code);
        root.findViewById(R.id.tv_operation_email_send).setOnClickListener(v -> sendCode());
        root.findViewById(R.id.bt_operation_email_next).setOnClickListener(v -> verify());
    }

    /**
     * Returns the trimmed email, or null after a toast when it fails the platform's email pattern,
     * so both callers simply stop on null. An empty field also fails the pattern.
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
        // The dialog opened here is closed by ResultCallback on either outcome of the suffix
        // check.
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        OkHttpUtils.post(NetRequestApi.OPERATION_EMAIL_CHECK_POSTFIX_URL).params("email", email).execute(new ResultCallback() {
            @Override
            void onOk(JSONObject reply) {
                // The first callback has already closed the dialog, so it is opened again for the
                // second request. The mail request runs only after the suffix check returned code
                // "0", so a rejected suffix gets the error toast and no code.
                MyUtil.getInstance().startProgressDialog(_mActivity, "");
                OkHttpUtils.post(NetRequestApi.SEND_EMAIL_URL).params("email", email).execute(new ResultCallback() {
                    @Override
                    void onOk(JSONObject reply) {
                        ToastShowCentel.show(_mActivity, getString(R.string.code_sent));
                    }
                });
            }
        });
    }

    private void verify() {
        String email = readEmail();
        if (email == null) {
            return;
        }
        // Only emptiness of the code is checked here; its format is left to the server.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastShowCentel.show(_mActivity, getString(R.string.code_empty_tip));
            return;
        }
        hideSoftInput();
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        OkHttpUtils.post(NetRequestApi.OPERATION_EMAIL_VERIFY_URL).params("email", email).params("code", code).execute(new ResultCallback() {
            @Override
            void onOk(JSONObject reply) {
                JSONArray data = reply.optJSONArray("data");
                // A reply without a "data" array is read as an empty list, so the selection page
                // still opens, with no entries, instead of the parse failing.
                List<OperationSelectionBean> list = new Gson().fromJson(data == null ? "[]" : data.toString(), new TypeToken<List<OperationSelectionBean>>() {
                }.getType());
                // The email travels along because OperationRealNameFragment later sends it again
                // with the chosen organisation id.
                start(OperationSelectionFragment.newInstance(list, email));
            }
        });
    }

    /**
     * Closes the progress dialog; code "0" runs onOk with the reply, any other code or a failed
     * request shows its message.
     */
    private abstract class ResultCallback extends StringCallback {

        /**
         * Runs on code "0" only, after the dialog has been closed, so an implementation that
         * starts another request must open the dialog again.
         */
        abstract void onOk(JSONObject reply);

        @Override
        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
            // The dialog is closed before parsing, so it also closes when the body is not JSON.
            MyUtil.getInstance().stopProgressDialog(_mActivity);
            try {
                JSONObject reply = new JSONObject(s);
                String code = reply.optString("code");
                if ("0".equals(code)) {
                    onOk(reply);
                } else {
                    // Any code other than "0" is turned into a message by ErrorcodeUtils,
                    // including a missing code, which optString reads as an empty string.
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
            // A transport failure shows the generic message, and onOk is not called.
            ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
        }
    }
}
