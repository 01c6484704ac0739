/*
 * submit trims the text, rejects an empty one, hides the keyboard, shows a progress dialog and
 * posts the text as "content". The callback closes the dialog on every path: code "0" shows a
 * success toast and pops, any other code is mapped through ErrorcodeUtils, and an unparsable body
 * or a failed request shows request_failed.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.config.NetRequestApi;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Feedback page opened from the settings: the text is posted to the feedback endpoint and the page
 * closes when the server takes it.
 */
public class FeedbackFragment extends BaseFragment {

    private EditText etFeedback;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_feedback, container, false);
        init(root);
        return root;
    }

    @Override
    protected void init(View root) {
        super.init(root);
        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.feedback_title, 0, 0, new OnToolbarListener() {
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
        etFeedback = root.findViewById(R.id.et_feedback);
        root.findViewById(R.id.bt_feedback_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Because of the trim, whitespace-only text counts as empty and is never sent.
        String content = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastShowCentel.show(_mActivity, getString(R.string.feedback_empty_tip));
            return;
        }
        hideSoftInput();
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        OkHttpUtils.post(NetRequestApi.FEEDBACK_SUBMIT_URL)
                .params("content", content)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // The dialog closes before any branch, so every reply leaves none on
                        // screen.
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                        try {
                            // A missing "code" reads as "", which takes the error branch.
                            String code = new JSONObject(s).optString("code");
                            if ("0".equals(code)) {
                                ToastShowCentel.show(_mActivity, getString(R.string.feedback_success));
                                // No fragment result is set; the caller only sees the page pop.
                                pop();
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
                });
    }
}
