/*
 * Lets the user pick one of the organisations in the list and ask the server to authorise it for
 * the stored email. The list and email come from the arguments and are read in onCreate, which
 * runs before onCreateView calls init to build the screen. A list of one shows a single confirm
 * card, and a longer list shows a RecyclerView. Both paths end in requestAuthOperation. Its reply
 * decides whether the real-name page opens or the organisation's contacts are synced, and a
 * successful sync is announced on the activity-scoped event bus before the result page opens.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.OperationSelectionBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.OperationSelectionMoreAdapter;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.event.ContactSyncEvent;
import com.norveto.alvitra.util.ContactSyncUtils;
import com.norveto.alvitra.util.DataRepository;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationSelectionFragment extends BaseFragment {

    private List<OperationSelectionBean> operationSelectionBeanList;
    private String email;

    /**
     * The list and email go in the arguments, so a fragment that the system recreates has them
     * too.
     */
    public static OperationSelectionFragment newInstance(List<OperationSelectionBean> operationSelectionBeanList, String email) {
        Bundle args = new Bundle();
        OperationSelectionFragment fragment = new OperationSelectionFragment();
        fragment.setArguments(args);
        // Copying into an ArrayList gives putSerializable a Serializable value whatever List type
        // the caller passed. The puts come after setArguments but still land in the fragment's
        // arguments, because the same Bundle object was attached.
        args.putSerializable("list", new ArrayList<>(operationSelectionBeanList));
        args.putString("email", email);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on newInstance having set the arguments. The cast is unchecked and matches
        // the ArrayList stored under "list".
        operationSelectionBeanList = (List<OperationSelectionBean>) getArguments().getSerializable("list");
        email = getArguments().getString("email");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operation_selection, container, false);
        init(view);
        return view;
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true,
                R.string.operation_contact_verify_page_title, 0, 0, new OnToolbarListener() {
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

        // A null or empty list inflates neither stub, so only the toolbar shows.
        if (operationSelectionBeanList != null && operationSelectionBeanList.size() > 0) {
            if (operationSelectionBeanList.size() == 1) {
                ViewStub viewStub = view.findViewById(R.id.vs_operation_selection_one);
                viewStub.inflate();
                OperationSelectionBean operationSelectionBean = operationSelectionBeanList.get(0);
                TextView tvTitle = view.findViewById(R.id.tv_operation_selection_one_item_title);
                tvTitle.setText(operationSelectionBean.orgName);
                Button btnConfirm = view.findViewById(R.id.btn_operation_selection_one_item_confirm);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestAuthOperation(operationSelectionBean);
                    }
                });
                TextView tvResign = view.findViewById(R.id.tv_operation_selection_one_item_resign);
                tvResign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the toolbar back button, which pops only this page, this goes
                        // back through the stack to OperationEmailFragment.
                        popTo(OperationEmailFragment.class, true);
                    }
                });
            } else {
                ViewStub viewStub = view.findViewById(R.id.vs_operation_selection_more);
                viewStub.inflate();
                RecyclerView rvList = view.findViewById(R.id.rv_operation_selection_list);
                rvList.setLayoutManager(new LinearLayoutManager(_mActivity));
                // A tap on any row sends that row's bean through the same request as the
                // single-item confirm button.
                OperationSelectionMoreAdapter adapter = new OperationSelectionMoreAdapter(_mActivity, operationSelectionBeanList, new OperationSelectionMoreAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(OperationSelectionBean item) {
                        requestAuthOperation(item);
                    }
                });
                rvList.setAdapter(adapter);
            }
        }
    }

    private void requestAuthOperation(final OperationSelectionBean operationSelectionBean) {
        // The reply is parsed as JSON. Code "0" means success, and data.type then picks the next
        // step: 0 opens the real-name page with this email and orgId, 1 starts the contact sync,
        // and any other type does nothing.
        DataRepository.requestAuthOperation(email, operationSelectionBean.orgId, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String t, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // optString gives an empty string when "code" is absent, so a reply without a
                    // code takes the error-toast branch.
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if ("0".equals(code)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        int type = data.optInt("type");
                        if (type == 0) {
                            OperationRealNameFragment operationRealNameFragment = OperationRealNameFragment.newInstance(email, operationSelectionBean.orgId);
                            start(operationRealNameFragment);
                        } else if (type == 1) {
                            requestToSyncAllData(operationSelectionBean.orgId, operationSelectionBean.orgName);
                        }
                    } else {
                        // Non-zero codes are shown as the text ErrorcodeUtils.getErrorMsg returns
                        // for that code.
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON gets the generic request-failed toast.
                    e.printStackTrace();
                    ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                // Transport failures get the same generic toast as a malformed body.
                super.onError(isFromCache, call, response, e);
                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
            }
        });
    }

    /**
     * Runs the full contact sync for the chosen organisation. The progress dialog opens on start
     * and is closed on both success and failure.
     */
    private void requestToSyncAllData(final String orgId, final String orgName) {
        ContactSyncUtils.getInstance().requestToSyncAllData(orgId,
                new ContactSyncUtils.OnSyncStatusListener() {
                    @Override
                    public void onSyncStarted() {
                        // The message is a single space, so the dialog shows no text.
                        MyUtil.getInstance().startProgressDialog(_mActivity, " ");
                    }

                    @Override
                    public void onSyncSuccess() {
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                        // The event is posted before the result page starts, so listeners in the
                        // same activity learn of orgId and orgName first. The leading 0 is passed
                        // as given.
                        EventBusActivityScope.getDefault(_mActivity).post(new ContactSyncEvent(0, orgId, orgName));

                        OperationVerifyResultFragment operationVerifyResultFragment = OperationVerifyResultFragment.newInstance();
                        start(operationVerifyResultFragment);
                    }

                    @Override
                    public void onSyncFailed() {
                        // Failure leaves the user on this page, so another organisation can be
                        // picked or the request retried.
                        ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                    }

                    @Override
                    public void onSyncOnGoing() {
                    }
                });
    }
}
