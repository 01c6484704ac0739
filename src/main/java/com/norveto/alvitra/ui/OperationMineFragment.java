/*
 * Lists the organisations the logged-in user belongs to and returns a tapped one to the caller.
 * init sets up the toolbar with the title from getTitle, then calls loadOperations. That method
 * fetches the list with the user's authentication and hands the parsed entries to showOperations.
 * Subclasses swap the title, the loading step or the button: OperationMineLoginFragment overrides
 * loadOperations to show a list it was given, so showOperations is the shared end point.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.OperationSelectionBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.OperationSelectionMoreAdapter;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.databinding.FragmentOperationMineBinding;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.DataRepository;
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
 * The user's organisations (Mine, "change organisation"). A tap returns the chosen one under "id"
 * and "orgId" with RESULT_OK, and MainFragment switches to it; the button verifies another one.
 */
public class OperationMineFragment extends BaseFragment {

    /**
     * Protected so subclasses can reach the views after init, for example to hide the verify
     * button.
     */
    protected FragmentOperationMineBinding binding;

    public static OperationMineFragment newInstance() {
        return new OperationMineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentOperationMineBinding.inflate(inflater, container, false);
        init(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void init(View root) {
        super.init(root);
        // The title comes through getTitle so a subclass can change it without touching init.
        binding.toolbar.setModel(new ToolbarModel(true, getString(getTitle()), null, 0, false, false, new ToolbarModel.OnToolbarListener() {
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
        }));
        initToolbarNav(binding.toolbar.getRoot());
        binding.rvOperationMineList.setLayoutManager(new LinearLayoutManager(_mActivity));
        binding.btnOperationMineVerify.setOnClickListener(v -> start(OperationEmailFragment.newInstance()));
        // In OperationMineLoginFragment this call shows the passed list at once. That happens
        // before the subclass's init hides the button.
        loadOperations();
    }

    protected int getTitle() {
        return R.string.operation_mine_title;
    }

    protected void loadOperations() {
        // Without a logged-in user nothing is requested and the list stays empty, with no message.
        UserInfoBean info = LoginManager.getInstance().getLoginUserInfo();
        if (info == null) {
            return;
        }
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        DataRepository.requestToGetAuthOperations(info.getAuthentication(), new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        // A reply without a "data" array becomes an empty list, so the adapter is
                        // still set.
                        showOperations(new Gson().fromJson(data == null ? "[]" : data.toString(), new TypeToken<List<OperationSelectionBean>>() {
                        }.getType()));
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

    protected void showOperations(List<OperationSelectionBean> list) {
        // Each call replaces the adapter, so the list shows exactly the entries passed in.
        binding.rvOperationMineList.setAdapter(new OperationSelectionMoreAdapter(_mActivity, list, item -> {
            Bundle bundle = new Bundle();
            // The same organisation id goes under both keys, so a caller reading either key gets
            // it.
            bundle.putString("id", item.orgId);
            bundle.putString("orgId", item.orgId);
            // The result is set before pop so the fragment below receives it as it comes back.
            setFragmentResult(RESULT_OK, bundle);
            pop();
        }));
    }
}
