/*
 * Lets a user join a meeting by typing its number or tapping an earlier call. The text field
 * suggests past input from InputHistoryAdapter and blocks single quotes. If no display name is
 * known, the connect button first asks for one and saves it as the user's real name.
 * connectByConnectButton stores the number, checks the network and the number, may ask for a name,
 * then calls showLoginDialog. The history list is refreshed each time the fragment becomes
 * visible, and the title and conference panel depend on whether the user is logged in.
 */
package com.norveto.alvitra.ui;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.HistoryRecyclerAdapter;
import com.norveto.alvitra.adapter.InputHistoryAdapter;
import com.norveto.alvitra.base.BaseCallFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.databinding.FragmentHistoryBinding;
import com.norveto.alvitra.managers.LoginManager;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.jetbrains.annotations.NotNull;

public class HistoryFragment extends BaseCallFragment {
    FragmentHistoryBinding binding;
    public final String TAG = getClass().getSimpleName();
    private HistoryRecyclerAdapter mHistoryRecyclerAdapter;
    /**
     * A click and a long click on a history row both join that row's meeting number.
     */
    private HistoryRecyclerAdapter.OnHistoryItemClickListener onHistoryItemClickListener = new HistoryRecyclerAdapter.OnHistoryItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            connectByConnectButton(mHistoryRecyclerAdapter.getItem(pos).mMeetingNo);
        }

        @Override
        public void onItemLongClick(View view, int pos) {
            onItemClick(view, pos);
        }
    };

    /**
     * displayName is inherited; it is saved and restored under the key "name", so both places must
     * keep the same key.
     */
    public static HistoryFragment newInstance(String displayName) {
        HistoryFragment mainFragment = new HistoryFragment();
        mainFragment.displayName = displayName;
        return mainFragment;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("name", displayName);
    }

    @Override
    public void onCreate(@javax.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            displayName = savedInstanceState.getString("name");
        }
        isHandlePadLandscapePortrait = true;

    }

    @javax.annotation.Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @javax.annotation.Nullable ViewGroup container, @javax.annotation.Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history, container, false);
        init(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void init(View view) {
        super.init(view);


        // When displayName is empty, the real name is first updated through LoginManager. Only on
        // success is it stored and the connection started with the field's current text. Cancel
        // and failure leave the fragment as it was, with failure showing an error toast.
        binding.mainConnectTwo.setOnClickListener(View -> {
            if (TextUtils.isEmpty(displayName)) {
                NameInputDialog.showRealNameDialog(_mActivity, new NameInputDialog.DialogListener() {
                    @Override
                    public void onClickOk(String name) {
                        MyUtil.getInstance().startProgressDialog(_mActivity, "");
                        LoginManager.getInstance().updateLoginUserRealName(name, new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess() {
                                MyUtil.getInstance().stopProgressDialog(_mActivity);
                                displayName = name;
                                connectByConnectButton(binding.mainVmrNum.getEditableText().toString());

                            }

                            @Override
                            public void onFailed(String code) {
                                MyUtil.getInstance().stopProgressDialog(_mActivity);
                                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                            }
                        });
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
            } else {
                connectByConnectButton(binding.mainVmrNum.getEditableText().toString());

            }


        });
        // A tap opens the suggestion list even when the field is empty; typing opens it after one
        // character because of the threshold below.
        binding.mainVmrNum.setOnClickListener(View -> {
            binding.mainVmrNum.showDropDown();

        });
        binding.mainVmrNum.setThreshold(1);
        // Applied before the adapter is set. It replaces any filters the field had, for example a
        // length limit from the layout.
        setInput(binding.mainVmrNum);
        InputHistoryAdapter inputHistoryAdapter = new InputHistoryAdapter(_mActivity);
        binding.mainVmrNum.setAdapter(inputHistoryAdapter);

        binding.mainVmrNum.requestFocus();
        mHistoryRecyclerAdapter = new HistoryRecyclerAdapter(_mActivity);
        mHistoryRecyclerAdapter.setItemClickListener(onHistoryItemClickListener);
        binding.recyclerHistory.setAdapter(mHistoryRecyclerAdapter);
        // tvNoRecord shows instead of the list while the history is empty.
        binding.recyclerHistory.setEmptyView(binding.tvNoRecord);
        binding.recyclerHistory.setLayoutManager(new LinearLayoutManager(getActivity()));

        String title = "";
        if (LoginManager.getInstance().isLogin()) {
            title = getString(R.string.home_title_conference);
            binding.clConferenceCall.setVisibility(View.VISIBLE);
        } else {
            title = getString(R.string.call_history);
            binding.clConferenceCall.setVisibility(View.GONE);
        }
        binding.toolbar.setModel(new ToolbarModel(true, title, null, 0, false, false, new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {
                hideSoftInput();
                // Popping is delayed 100 ms on the main thread so the soft keyboard is hidden
                // before the fragment goes away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pop();
                    }
                }, 100);
            }

            @Override
            public void onRightText() {

                // Posts the string "history" to the activity-scoped event bus; any subscriber in
                // that scope receives it.
                EventBusActivityScope.getDefault(_mActivity).post("history");

            }

            @Override
            public void onRightImg() {
            }
        }));
        initToolbarNav(binding.toolbar.getRoot());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        CustomLogUtil.e(getClass().toString(), "onSupportVisible");

        // The adapter is only created in init, so it can still be null if visibility is reported
        // before the view exists.
        if (mHistoryRecyclerAdapter != null) {
            mHistoryRecyclerAdapter.refreshHistory();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        hideSoftInput();
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Results for the audio and camera request come back under PERMISSION_REQUEST_AUDIO_VIDEO.
        MyUtil.getInstance().checkPermissionAndRequest(_mActivity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, ParamConfig.PERMISSION_REQUEST_AUDIO_VIDEO);
    }

    /**
     * mainVmr is stored before the checks so that showLoginDialog can read it. With no network, a
     * toast is shown and nothing else happens. An empty number is rejected by isNullNum. If
     * needShowNameInputDialog shows a name dialog, the flow continues only from onClickOk, which
     * keeps the name, saves it under USER_NAME and then calls showLoginDialog. Cancel ends it.
     */
    final void connectByConnectButton(String mainVmr) {
        this.hideSoftInput();
        this.mainVmr = mainVmr;
        if (!MyUtil.getInstance().checkNet(_mActivity)) {
            ToastShowCentel.show(getActivity(), getString(R.string.not_net));
            return;
        }
        if (isNullNum(this.mainVmr)) {
            return;
        }

        boolean needShowDialog = needShowNameInputDialog(new NameInputDialog.DialogListener() {
            @Override
            public void onClickOk(String name) {
                displayName = name;
                SharedData.addString(_mActivity, ParamConfig.USER_NAME, name);
                showLoginDialog();
            }

            @Override
            public void onClickCancel() {
            }
        });

        if (!needShowDialog) {
            showLoginDialog();
        }
    }

    // rejects input containing a single quote
    protected void setInput(EditText et) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[']");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        et.setFilters(new InputFilter[]{filter});
    }
}
