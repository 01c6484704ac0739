/*
 * Lets the user start a call of type "control" by typing a meeting number and an optional
 * password, then tapping the connect button. The tap handler first makes sure a display name
 * exists: when it is empty, the user is asked for a real name, which is sent through LoginManager
 * before connecting. connectByConnectButton then checks the network, copies the typed values into
 * the inherited mainVmr, mainPin and callType fields, may ask for a name once more, and ends in
 * the inherited makeCall.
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

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseCallFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.databinding.FragmentMeetingControlBinding;
import com.norveto.alvitra.managers.LoginManager;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.ToastShowCentel;

public class MeetingControlFragment extends BaseCallFragment {

    private com.norveto.alvitra.databinding.FragmentMeetingControlBinding binding;

    /**
     * The name is stored in the field, not in the arguments Bundle, which stays empty.
     */
    public static MeetingControlFragment newInstance(String displayName) {
        Bundle args = new Bundle();
        MeetingControlFragment fragment = new MeetingControlFragment();
        fragment.setArguments(args);
        fragment.displayName = displayName;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHandlePadLandscapePortrait = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is assigned before init runs, because init reaches the toolbar and the
        // connect button through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_meeting_control,container,false);

        init(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    protected void init(View view) {
        super.init(view);

        binding.toolbar.setModel(new ToolbarModel(true, getString(R.string.home_title_control), null, 0, false, false, new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {
                // The keyboard is hidden at once, and pop runs 100 ms later through a Handler made
                // on the current thread.
                hideSoftInput();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Popup BACK Stack
                        pop();
                    }
                }, 100);
            }

            @Override
            public void onRightImg() {

            }

            @Override
            public void onRightText() {

            }
        }));
        initToolbarNav(binding.toolbar.getRoot());


        binding.mainConnectTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as no name, so either case opens the
                // real-name dialog instead of connecting.
                if(TextUtils.isEmpty(displayName)){
                    NameInputDialog.showRealNameDialog(_mActivity, new NameInputDialog.DialogListener() {
                        @Override
                        public void onClickOk(final String input) {
                            // The progress dialog opens before the network update and is closed in
                            // both callbacks, so neither outcome leaves it showing.
                            MyUtil.getInstance().startProgressDialog(_mActivity, "");
                            LoginManager.getInstance().updateLoginUserRealName(input, new LoginManager.LoginListener() {
                                @Override
                                public void onSuccess() {
                                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                                    // displayName changes only after the server accepts the name.
                                    // After a failure it stays empty, and the next tap prompts
                                    // again.
                                    displayName = input;
                                    connectByConnectButton();
                                }

                                @Override
                                public void onFailed(String errorMsg) {
                                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                                    // The raw error string is mapped to readable text by
                                    // ErrorcodeUtils before the toast shows it.
                                    ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errorMsg));
                                }
                            });
                        }

                        // Cancelling the name dialog ends the flow, and no call is attempted.
                        @Override
                        public void onClickCancel() {
                        }
                    });
                }else{
                    connectByConnectButton();
                }
            }
        });

    }

    private void connectByConnectButton() {

        // Every path out of this method starts with the keyboard hidden, including the early
        // returns.
        hideSoftInput();
        if (MyUtil.getInstance().checkNet(_mActivity)) {
            // The meeting number is trimmed, so " 1234 " is sent as "1234". The password below is
            // read exactly as typed.
            mainVmr = binding.mainVmrNum.getText().toString().trim();

            // When isNullNum reports true, the method returns without setting callType or placing
            // a call.
            if (isNullNum(mainVmr)) {
                return;
            }
            // callType is set before the optional name dialog, so a makeCall fired later from that
            // dialog still sees "control".
            callType = "control";

            mainPin = binding.mainVmrNumPwd.getText().toString();
            // A true result means a dialog is now showing and its OK handler will call makeCall.
            // Returning here keeps the call from being made twice.
            if (needShowNameInputDialog(new NameInputDialog.DialogListener() {
                @Override
                public void onClickOk(String input) {
                    displayName = input;
                    // The entered name is saved under ParamConfig.USER_NAME as well as in the
                    // field, before the call starts.
                    SharedData.addString(_mActivity, ParamConfig.USER_NAME, input);
                    makeCall();
                }

                @Override
                public void onClickCancel() {

                }
            })) {
                return;
            }

            makeCall();
        } else {
            ToastShowCentel.show(getActivity(), getString(R.string.not_net));
        }
    }

}
