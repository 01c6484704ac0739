/*
 * Runs a login screen with two modes sharing one fragment: account-and-password (loginType 0,
 * shown in frontView) and phone-and-SMS-code (loginType 1, shown in backView). Text watchers
 * enable each mode's submit button only while that mode is active and both of its fields are
 * non-empty. Requesting an SMS code goes through a puzzle dialog, whose result triggers the send
 * request and a 60-second countdown driven by the handler and timeCount. Both login paths start a
 * progress dialog, check the agreement box first, and report to the shared loginListener, which
 * routes the user by role. A country picked from ContryCodeSelFragment is written back into the
 * country text of whichever mode is active.
 */
package com.norveto.alvitra.ui;

import android.animation.ObjectAnimator;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.google.gson.Gson;
import com.norveto.alvitra.Bean.ContryCodeData;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.databinding.FragmentLoginBinding;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.managers.PermissionManager;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.verfication.network.Configuration;
import com.norveto.alvitra.verfication.widget.BlockPuzzleDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import org.jetbrains.annotations.NotNull;

public class LoginFragment extends BaseFragment {

    /**
     * Assigned in onCreateView before init runs, so every listener below may assume it is
     * non-null.
     */
    private FragmentLoginBinding binding;

    /**
     * Holds the identifier from the most recent submit, either the account text or the SMS phone
     * text.
     */
    private String account;

    /**
     * Built once in init; its result callback is what actually sends the SMS code.
     */
    private BlockPuzzleDialog blockPuzzleDialog;

    /**
     * Request code shared by both country pickers; onFragmentResult uses loginType to tell which
     * one asked.
     */
    private static final int ACT_CODE_COUNTRY = 1121;

    /**
     * Message "what" for the countdown tick, also used to cancel pending ticks.
     */
    private static final int SMS_ACTION = 1801;

    private SpannableStringBuilder spannableString;

    /**
     * 0 means account/password mode, 1 means SMS mode; the text watchers and onFragmentResult
     * branch on it.
     */
    private int loginType = 1;

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Link colour for the agreement spans, set in initSmsView before the spans are attached.
     */
    private int textColor;

    /**
     * Seconds elapsed in the SMS countdown; any value above 0 blocks another send request.
     */
    private int timeCount = 0;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each tick shows the remaining seconds and then increments: at timeCount 0 the text
            // ends in "(60s)" and timeCount becomes 1, so the displayed values run from 60 down to
            // 1. Once timeCount reaches 60, the label and its blue colour are restored and the
            // counter is reset to 0, which allows another send.
            if (msg.what == SMS_ACTION) {
                if (timeCount < 60) {
                    binding.tvSendSms.setText(getString(R.string.phone_bind_sms_resent) + "(" + (60 - timeCount++) + "s)");
                    handler.sendEmptyMessageDelayed(SMS_ACTION, 1000);
                } else {
                    binding.tvSendSms.setText(getString(R.string.pswd_forget_sms_send));
                    binding.tvSendSms.setTextColor(getResources().getColor(R.color.color_primary_blue));
                    timeCount = 0;
                    handler.removeMessages(SMS_ACTION);
                }
            }
            // Returning true marks the message as handled, so the Handler does nothing further
            // with it.
            return true;
        }
    });

    public static LoginFragment newInstance() {

        return new LoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHandlePadLandscapePortrait = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        init(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // The puzzle result string is passed with the Configuration token to sendLoginMsg. The
        // countdown starts and the label turns grey as soon as the puzzle is solved, without
        // waiting for the send request to finish.
        blockPuzzleDialog = new BlockPuzzleDialog(_mActivity);
        blockPuzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
            @Override
            public void onResultsClick(@NotNull String result) {
                CustomLogUtil.e(TAG, "result = " + result);
                binding.tvSendSms.setTextColor(getResources().getColor(R.color.color_B5B4B4));
                handler.sendEmptyMessage(SMS_ACTION);
                binding.loginSmsEdittext.requestFocus();
                // The phone number comes from the SMS-mode fields, so this path is used only from
                // the SMS view.
                LoginManager.getInstance().sendLoginMsg(getFinalPhone(binding.loginSmsCountryText.getText().toString(), binding.phoneEdittext.getText().toString()),
                        Configuration.INSTANCE.getToken(), result, new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess() {
                                ToastShowCentel.show(_mActivity, getString(R.string.login_sms_send_tip));
                            }

                            @Override
                            public void onFailed(@NonNull String errorCodeMsg) {
                                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errorCodeMsg));
                            }
                        });
            }
        });
        binding.loginGoSmslogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching modes does not re-run the text watchers, so the newly shown submit
                // button keeps whatever enabled state it last had.
                loginType = 1;
                binding.frontView.setVisibility(View.GONE);
                binding.backView.setVisibility(View.VISIBLE);
            }
        });
        binding.loginGoAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginType = 0;
                binding.frontView.setVisibility(View.VISIBLE);
                binding.backView.setVisibility(View.GONE);
            }
        });

        binding.loginForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(PswdForgetFragment.newInstance());
            }
        });
        // Only the back action is handled; the right-hand image and text callbacks are
        // intentionally empty.
        binding.toolbar.setModel(new ToolbarModel(true, getString(R.string.login), null, 0, false, false,
                new ToolbarModel.OnToolbarListener() {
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
        initAccountView();
        initSmsView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops pending countdown ticks so the handler stops writing to the binding once the
        // fragment is detached.
        handler.removeMessages(SMS_ACTION);
    }

    private void initAccountView() {
        binding.loginCountryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same request code as the SMS-mode picker; the result goes to the
                // account field only while loginType is 0.
                startForResult(ContryCodeSelFragment.newInstance(), ACT_CODE_COUNTRY);
            }
        });
        binding.loginAccountnameEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignored outside account mode, so typing in hidden fields cannot change this
                // button.
                if (loginType != 0) {
                    return;
                }
                if (s.toString().length() > 0 && binding.loginPasswordEdittext.getText().toString().length() > 0) {
                    binding.loginSubmitButton.setEnabled(true);
                } else {
                    binding.loginSubmitButton.setEnabled(false);
                }
            }
        });
        // The filter drops a lone space typed into the account field; see filter below.
        binding.loginAccountnameEdittext.setFilters(new InputFilter[]{filter});
        binding.loginPasswordEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (loginType != 0) {
                    return;
                }
                if (s.toString().length() > 0 && binding.loginAccountnameEdittext.getText().toString().length() > 0) {
                    binding.loginSubmitButton.setEnabled(true);
                } else {
                    binding.loginSubmitButton.setEnabled(false);
                }
            }
        });

        binding.loginSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement check runs before the progress dialog starts, so a refusal leaves
                // no dialog to dismiss.
                hideSoftInput();
                if (!checkLoginAgreement()) {
                    return;
                }
                MyUtil.getInstance().startProgressDialog(_mActivity, "");
                account = binding.loginAccountnameEdittext.getText().toString();
                if (account.indexOf('@') > 0) {
                    LoginManager.getInstance().loginSystemWithEmailPassword(account, binding.loginPasswordEdittext.getText().toString(), loginListener);
                } else {
                    LoginManager.getInstance().loginSystemWithPhonePassword(getFinalPhone(binding.loginCountryText.getText().toString(), account),
                            binding.loginPasswordEdittext.getText().toString(), loginListener);
                }
            }
        });
        // When checked, the password is shown as plain text; when unchecked, the masking
        // transformation is restored.
        binding.loginPasswordSeeToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.loginPasswordEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.loginPasswordEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    private void initSmsView() {
        binding.loginSmsCountryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startForResult(ContryCodeSelFragment.newInstance(), ACT_CODE_COUNTRY);
            }
        });
        binding.phoneEdittext.requestFocus();
        binding.phoneEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the account watchers, but active only in SMS mode (loginType 1).
                if (loginType != 1) {
                    return;
                }
                if (s.toString().length() > 0 && binding.loginSmsEdittext.getText().toString().length() > 0) {
                    binding.loginSmsButton.setEnabled(true);
                } else {
                    binding.loginSmsButton.setEnabled(false);
                }
            }
        });
        binding.phoneEdittext.setFilters(new InputFilter[]{filter});
        binding.loginSmsEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (loginType != 1) {
                    return;
                }
                if (s.toString().length() > 0 && binding.phoneEdittext.getText().toString().length() > 0) {
                    binding.loginSmsButton.setEnabled(true);
                } else {
                    binding.loginSmsButton.setEnabled(false);
                }
            }
        });

        binding.loginSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                if (!checkLoginAgreement()) {
                    return;
                }
                MyUtil.getInstance().startProgressDialog(_mActivity, "");
                account = binding.phoneEdittext.getText().toString();
                // The SMS code field is sent as the verification code together with the
                // country-prefixed phone number.
                LoginManager.getInstance().loginSystemWithPhoneCode(getFinalPhone(binding.loginSmsCountryText.getText().toString(), account),
                        binding.loginSmsEdittext.getText().toString(), loginListener);
            }
        });

        binding.tvSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running countdown (timeCount above 0) makes this click a no-op, preventing a
                // second send within 60 seconds.
                if (timeCount > 0) {
                    return;
                }
                // A phone number made only of whitespace is treated as empty and triggers a hint
                // instead of the puzzle.
                if (binding.phoneEdittext.getText().toString().trim().length() == 0) {
                    ToastShowCentel.show(_mActivity, getString(R.string.login_phone_tip));
                } else {
                    blockPuzzleDialog.show();
                }
            }
        });
        textColor = getResources().getColor(R.color.color_primary_blue);
        String serviceTerm = getString(R.string.service_term);
        String privacyPolicy = getString(R.string.privacy_policy);
        // Both link words are inserted into the agreement text by String.format, and indexOf below
        // locates the first occurrence of each so its span covers exactly that word.
        String agreement = String.format(getString(R.string.login_agreement), serviceTerm, privacyPolicy);
        spannableString = new SpannableStringBuilder(agreement);
        int serviceIndex = agreement.indexOf(serviceTerm);
        spannableString.setSpan(new ServiceTermSpan(), serviceIndex, serviceIndex + serviceTerm.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyIndex = agreement.indexOf(privacyPolicy);
        spannableString.setSpan(new PrivacyTermSpan(), privacyIndex, privacyIndex + privacyPolicy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tap highlight on the links.
        binding.loginAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        binding.loginAgreement.setText(spannableString);
        // LinkMovementMethod is required for the ClickableSpans to receive taps.
        binding.loginAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Link span over the privacy-policy words; a tap opens the bundled privacy HTML page in
     * PrivacyFragment.
     */
    private class PrivacyTermSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // 超链接形式的下划线、别色
            ds.setColor(textColor);
            // 设置下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            Log.d(TAG, "onClick: 隐私政策");
            start(PrivacyFragment.newInstance(getString(R.string.privacy_protect_indicator, getString(R.string.app_name)),
                    "file:///android_asset/eula/privacy_protect_indicator.html"));
        }
    }

    /**
     * Link span over the service-terms words; a tap opens the bundled service-agreement HTML page
     * in PrivacyFragment.
     */
    private class ServiceTermSpan extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // 超链接形式的下划线、别色
            ds.setColor(textColor);
            // 设置下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            Log.d(TAG, "onClick: 服务协议");
            start(PrivacyFragment.newInstance(getString(R.string.protocol_of_software_service,
                            getString(R.string.app_name)),
                    "file:///android_asset/eula/protocol_of_software_service.html"));
        }
    }

    /**
     * Builds the number to send from the country text (name followed by code) and the typed phone.
     * If the country text contains "+86", the phone is returned unchanged. Otherwise "+" plus
     * everything after the first '+' is prepended: for "Japan+81" and "9012345678", the result is
     * "+819012345678". If the text has no '+', split yields one element, index 1 throws, the
     * exception is caught, and the phone is returned without a prefix.
     */
    private String getFinalPhone(String country, String phone) {
        String finalPhone = "";
        try {
            if (!country.contains("+86")) {
                finalPhone = "+" + country.split("\\+")[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finalPhone += phone;
        return finalPhone;
    }

    /**
     * Shared by the account and phone fields. Input whose source is exactly one space is replaced
     * by nothing, and returning null keeps any other input. A pasted string that contains spaces
     * among other characters passes through unchanged.
     */
    InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start1, int end, Spanned dest, int dstart, int dend) {

            // source 是新输入的字符

            if (" ".equals(source.toString())) return "";
            return null;
        }
    };

    /**
     * When the box is unchecked, the agreement view is shaken and a toast is shown. The animation
     * moves 0, 20, 0 pixels over 100 ms, and a repeat count of 3 means it runs four times, about
     * 400 ms in total. The return value is the checked state, so callers proceed only when it is
     * true.
     */
    private boolean checkLoginAgreement() {
        if (!binding.loginAgreement.isChecked()) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.loginAgreement,
                    "translationX", 0, 20, 0);
            animator.setRepeatCount(3);//重复次数
            animator.setDuration(100);
            animator.start();
            ToastShowCentel.show(_mActivity, getString(R.string.agree_privicy));
        }
        return binding.loginAgreement.isChecked();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        if (requestCode == ACT_CODE_COUNTRY && resultCode == RESULT_OK) {
            // The picker returns a JSON string under "data"; the name and code are concatenated
            // into the text that getFinalPhone later splits on '+'.
            String result = bundle.getString("data", "");
            Log.d(TAG, result);
            ContryCodeData data = new Gson().fromJson(result, ContryCodeData.class);
            // Both pickers share ACT_CODE_COUNTRY, so the current mode decides which country field
            // receives the result.
            if (loginType == 0) {
                binding.loginCountryText.setText(data.getName() + data.getCode());
            } else {
                binding.loginSmsCountryText.setText(data.getName() + data.getCode());
            }
        }
    }

    /**
     * Shared by the email, phone-password and SMS-code logins; both outcomes first stop the
     * progress dialog opened on submit.
     */
    private LoginManager.LoginListener loginListener = new LoginManager.LoginListener() {
        @Override
        public void onSuccess() {
            MyUtil.getInstance().stopProgressDialog(_mActivity);
            // Formal users go straight to MainFragment, and the stack is popped back to and
            // including WelcomeFragment. Visitors without user info or a real name are sent to
            // FillInformationFragment first.
            PermissionManager.getInstance().doActionByRole(new PermissionManager.RoleAction() {
                @Override
                public void onFormalAction() {
                    // 成功进入首页处理
                    startWithPopTo(MainFragment.newInstance(), WelcomeFragment.class, true);
                }

                @Override
                public void onVistorAction() {
                    UserInfoBean info = LoginManager.getInstance().getLoginUserInfo();
                    if (info == null || TextUtils.isEmpty(info.getRealname())) {
                        start(FillInformationFragment.newInstance());
                    } else {
                        // 成功进入首页处理
                        startWithPopTo(MainFragment.newInstance(), WelcomeFragment.class, true);
                    }
                }
            });
        }

        @Override
        public void onFailed(@NonNull String errorCodeMsg) {
            MyUtil.getInstance().stopProgressDialog(_mActivity);
            // The raw error code is turned into a readable message by ErrorcodeUtils before being
            // shown.
            ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errorCodeMsg));
        }
    };

}
