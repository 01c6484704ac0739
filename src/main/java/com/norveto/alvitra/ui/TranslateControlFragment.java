/*
 * Lets the user join a translation channel for a meeting room, then places a video call that
 * carries both the main room and the chosen channel. Tapping mainConnectTwo first makes sure a
 * display name exists. If none exists, the user is asked for a real name, which is saved through
 * LoginManager. selectTranslateChannel reads the room number, fetches the room's channel list over
 * HTTP, and shows it in a wheel picker. connectByConnectButton copies the picked channel and the
 * entered PIN into inherited call fields and calls makeCall, possibly after a name prompt.
 */
package com.norveto.alvitra.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvitra.callcenter.entity.TranslateBean;
import com.alvitra.skeleton.network.ConferenceHttpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseCallFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.databinding.FragmentTranslateControlBinding;
import com.norveto.alvitra.managers.LoginManager;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.view.BottomWheelSelectionDialog;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.List;

public class TranslateControlFragment extends BaseCallFragment {


    private FragmentTranslateControlBinding binding;

    /**
     * An empty Bundle is set as arguments. displayName is assigned straight to the inherited field
     * rather than stored in the Bundle.
     */
    public static TranslateControlFragment newInstance(String displayName) {
        Bundle args = new Bundle();
        TranslateControlFragment fragment = new TranslateControlFragment();
        fragment.setArguments(args);
        fragment.displayName = displayName;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited isHandlePadLandscapePortrait flag right after super.onCreate, before
        // any view is created.
        isHandlePadLandscapePortrait = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_translate_control, container, false);
        init(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void init(View root) {
        super.init(root);
        binding.toolbar.setModel(new ToolbarModel(
                true,
                getString(R.string.translate_title),
                null,
                0,
                false,
                false,
                new ToolbarModel.OnToolbarListener() {
                    @Override
                    public void onBack() {
                        // Hiding the keyboard comes first. The pop is posted 100 ms later on the
                        // current thread's Handler rather than run in the same call.
                        hideSoftInput();
                        new Handler().postDelayed(TranslateControlFragment.this::pop, 100);
                    }

                    @Override
                    public void onRightImg() {
                    }

                    @Override
                    public void onRightText() {
                    }
                }
        ));
        initToolbarNav(binding.toolbar.getRoot());
        binding.mainConnectTwo.setOnClickListener(view -> {
            // An empty or null displayName triggers the name prompt. A successful save stores the
            // name and continues to channel selection, while a failed save or a cancel stops
            // there.
            if (TextUtils.isEmpty(displayName)) {
                NameInputDialog.showRealNameDialog(_mActivity, new NameInputDialog.DialogListener() {
                    @Override
                    public void onClickOk(String name) {
                        MyUtil.getInstance().startProgressDialog(_mActivity, "");
                        LoginManager.getInstance().updateLoginUserRealName(name, new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess() {
                                MyUtil.getInstance().stopProgressDialog(_mActivity);
                                // displayName is updated only after the server accepts the new
                                // real name.
                                displayName = name;
                                selectTranslateChannel();
                            }

                            @Override
                            public void onFailed(String errocode) {
                                MyUtil.getInstance().stopProgressDialog(_mActivity);
                                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errocode));
                            }
                        });
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
            } else {
                selectTranslateChannel();
            }
        });
    }

    /**
     * Does nothing but show a toast when checkNet reports no network. The room number is trimmed,
     * so "  1234 " becomes "1234" before isNullNum checks it.
     */
    final void selectTranslateChannel() {
        hideSoftInput();
        if (MyUtil.getInstance().checkNet(_mActivity)) {
            mainVmr = binding.mainVmrNum.getText().toString().trim();
            // When isNullNum accepts the number as empty, the method returns before any progress
            // dialog is shown.
            if (isNullNum(mainVmr)) {
                return;
            }
            MyUtil.getInstance().startProgressDialog(_mActivity, "");
            ConferenceHttpUtil.requestTranslateChannel("api.conference.example", mainVmr, new ConferenceHttpUtil.OnConferenceResult() {
                @Override
                public void onSuccess(String result) {
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                    Gson gson = new Gson();
                    // The response body is parsed as a JSON array of TranslateBean.
                    List<TranslateBean> translateBeans = gson.fromJson(result, new TypeToken<List<TranslateBean>>() {
                    }.getType());
                    // The labels are built in the same order as translateBeans, so each wheel row
                    // lines up with its bean. The label is the channel alias on a Chinese locale
                    // and the channel name otherwise.
                    List<String> channels = new ArrayList<>();
                    for (TranslateBean bean : translateBeans) {
                        String show = MyUtil.getInstance().isChineseLanguage(_mActivity) ? bean.getChannelAlias() : bean.getChannelName();
                        channels.add(show);
                    }
                    BottomWheelSelectionDialog translateDialog = new BottomWheelSelectionDialog<>(_mActivity, translateBeans, channels);
                    // The picked bean goes straight to connectByConnectButton; there is no
                    // separate confirm step.
                    translateDialog.setSelectionListener((BottomWheelSelectionDialog.SelectListener<TranslateBean>) selectData -> connectByConnectButton(selectData));
                    translateDialog.show();
                }

                @Override
                public void onFailed(int code) {
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                    // Every failure code produces the same "no available" toast. The code value
                    // itself is not shown.
                    ToastShowCentel.show(_mActivity, getString(R.string.translate_no_available2));
                }
            });
        } else {
            ToastShowCentel.show(getActivity(), getString(R.string.not_net));
        }
    }

    /**
     * Fills the inherited call state before dialing. The call type is fixed to "video", the main
     * PIN is read untrimmed from the password field, and mode is set to 1. The channel VMR, PIN
     * and locale-dependent display name come from the chosen bean.
     */
    final void connectByConnectButton(TranslateBean translateBean) {
        callType = "video";
        mainPin = binding.mainVmrNumPwd.getText().toString();
        translateVmr = translateBean.getChannelVmr();
        translatePin = translateBean.getPin();
        translateChannelName = MyUtil.getInstance().isChineseLanguage(_mActivity) ? translateBean.getChannelAlias() : translateBean.getChannelName();
        mode = 1;
        // needShowNameInputDialog returns false when no prompt is needed, and the call is placed
        // at once. Otherwise the call waits for OK, where the name is also saved to USER_NAME.
        // Cancel places no call.
        if (!needShowNameInputDialog(new NameInputDialog.DialogListener() {
            @Override
            public void onClickOk(String name) {
                displayName = name;
                SharedData.addString(_mActivity, ParamConfig.USER_NAME, name);
                makeCall();
            }

            @Override
            public void onClickCancel() {
            }
        })) {
            makeCall();
        }
    }

}
