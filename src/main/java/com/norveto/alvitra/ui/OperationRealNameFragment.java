/*
 * Collects a real name and then completes the organisation join that needed it. save checks the
 * field and calls LoginManager to store the name. Only on success does requestAuthOperation post
 * the email and organisation id given to newInstance. A reply of code "0" with data type 1 starts
 * a full contact sync for that organisation. When the sync succeeds, it is announced on the
 * activity's event bus and the result page opens. One progress dialog spans the name update and
 * the join request, and the sync opens its own.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.event.ContactSyncEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.ContactSyncUtils;
import com.norveto.alvitra.util.DataRepository;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import org.json.JSONException;
import org.json.JSONObject;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Opened by OperationSelectionFragment when joining an organisation needs the user's real name:
 * the name is saved, the organisation is asked for again, and on type 1 its contacts are synced
 * and the result page follows, as on the selection page.
 */
public class OperationRealNameFragment extends BaseFragment {

    /**
     * Given by newInstance and sent unchanged with the join request and the sync.
     */
    private String email;
    private String orgId;
    private EditText etRealname;

    public static OperationRealNameFragment newInstance(String email, String orgId) {
        OperationRealNameFragment fragment = new OperationRealNameFragment();
        fragment.email = email;
        fragment.orgId = orgId;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_realname, container, false);
        init(root);
        return root;
    }

    @Override
    protected void init(View root) {
        super.init(root);
        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.realname_title, 0, 0, new OnToolbarListener() {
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
        etRealname = root.findViewById(R.id.realname_edittext);
        // The hint set here overrides whatever the layout provides.
        etRealname.setHint(R.string.operation_realname_tip);
        ((TextView) root.findViewById(R.id.bt_save)).setOnClickListener(v -> save());
    }

    private void save() {
        String realName = etRealname.getText().toString().trim();
        // Only a blank name is rejected; any other trimmed text is sent.
        if (TextUtils.isEmpty(realName)) {
            ToastShowCentel.show(_mActivity, getString(R.string.realname_tip));
            return;
        }
        hideSoftInput();
        // The dialog stays open through the name update. It is closed by the join request's
        // callback, or by onFailed if the update fails.
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        LoginManager.getInstance().updateLoginUserRealName(realName, new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                // The organisation is asked for again only once the name has been saved.
                requestAuthOperation();
            }

            @Override
            public void onFailed(String code) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
            }
        });
    }

    private void requestAuthOperation() {
        DataRepository.requestAuthOperation(email, orgId, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    // Any code other than "0" shows its message, and the user stays on this page
                    // to retry.
                    if (!"0".equals(code)) {
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                        return;
                    }
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Any other type, or a reply without data, ends here: the dialog is already
                    // closed and the page stays as it is.
                    if (data != null && data.optInt("type") == 1) {
                        requestToSyncAllData();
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

    private void requestToSyncAllData() {
        ContactSyncUtils.getInstance().requestToSyncAllData(orgId, new ContactSyncUtils.OnSyncStatusListener() {
            @Override
            public void onSyncStarted() {
                // The sync opens its own dialog because the join's dialog was closed when its
                // reply arrived.
                MyUtil.getInstance().startProgressDialog(_mActivity, " ");
            }

            @Override
            public void onSyncOnGoing() {
            }

            @Override
            public void onSyncSuccess() {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                // The event carries the organisation id for listeners on this activity's bus. It
                // is posted before the result page opens.
                EventBusActivityScope.getDefault(_mActivity).post(new ContactSyncEvent(0, orgId));
                start(OperationVerifyResultFragment.newInstance());
            }

            @Override
            public void onSyncFailed() {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                // A failed sync shows the generic message; by then the join has already been
                // answered with code "0".
                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
            }
        });
    }
}
