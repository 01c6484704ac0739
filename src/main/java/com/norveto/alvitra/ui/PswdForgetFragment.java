/*
 * Runs a two-step password reset screen. The SMS step takes a phone number and shows a slider
 * puzzle dialog before any code is sent. Once the puzzle reports a result, it sends the code and
 * starts a 60-second resend countdown driven by a Handler. Next checks the code with LoginManager
 * and, on success, hides the SMS layout and shows the new-password layout. Finish validates the
 * new password and sends it to LoginManager together with the phone and code kept from the SMS
 * step, while back navigation first returns from the confirm layout to the SMS layout before
 * leaving the screen.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norveto.alvitra.Bean.ContryCodeData;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.managers.LoginManager;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.verfication.network.Configuration;
import com.norveto.alvitra.verfication.widget.BlockPuzzleDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import org.jetbrains.annotations.NotNull;

public class PswdForgetFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used as the log tag when the country picker's JSON result is logged.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Request code given to startForResult and matched again in onFragmentResult to recognise the
     * country picker's reply.
     */
    private static final int ACT_CODE_COUNTRY = 1121;
    private static final int SMS_ACTION = 1801;
    private Button btNext, btFinish;

    private LinearLayout layout_sms, layout_confirm;
    private TextView tvSendSms, tvContry;
    private BlockPuzzleDialog blockPuzzleDialog;
    private EditText phoneEdittext, forgetSmsEdittext, forgetNewEdittext, forgetConfirmEdittext;
    /**
     * phone and code are set by the SMS send path and by Next, then reused unchanged by Finish, so
     * Finish depends on an earlier successful Next in the same fragment instance.
     */
    private String code, new_pswd, phone;
    /**
     * Accepts only 6 to 12 ASCII letters or digits; for example abc123 passes, while abc_123
     * (underscore) and abc12 (five characters) fail.
     */
    private String reg = "^[0-9A-Za-z]{6,12}$";

    /**
     * Seconds already counted in the current resend countdown; 0 means no countdown is running,
     * which the send-SMS click checks before allowing another send.
     */
    private int timeCount = 0;
    /**
     * Each SMS_ACTION message shows 60 minus timeCount, then increments it and schedules the next
     * message one second later, so the label reads 60s, 59s, down to 1s; when timeCount reaches 60
     * the plain send text and its blue colour are restored and the counter returns to 0.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == SMS_ACTION){
                if(timeCount < 60){
                    tvSendSms.setText(getString(R.string.phone_bind_sms_resent) + "(" + (60 - timeCount++) + "s)");
                    handler.sendEmptyMessageDelayed(SMS_ACTION, 1000);
                }else{
                    tvSendSms.setText(getString(R.string.pswd_forget_sms_send));
                    timeCount = 0;
                    handler.removeMessages(SMS_ACTION);
                    tvSendSms.setTextColor(getResources().getColor(R.color.color_primary_blue));
                }
            }
            return true;
        }
    });


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_next:
                // Only the phone field is checked here and the code is read as is; after any edit,
                // the text watchers set up in init keep Next disabled while either field is empty.
                if(phoneEdittext.getText().toString().trim().length() == 0){
                    ToastShowCentel.show(_mActivity,getString(R.string.login_phone_tip));
                }else{
                    String curContry = "";
                    try {
                        // Builds the dialling prefix from the country label. A label such as
                        // Name+44 splits on '+' into Name and 44, giving +44. A label containing
                        // +86 gets no prefix, and a label with no '+' throws on index 1, which is
                        // caught and also leaves the prefix empty.
                        if(!tvContry.getText().toString().contains("+86")){
                            curContry = "+" + tvContry.getText().toString().split("\\+")[1];
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    phone = curContry + phoneEdittext.getText().toString().trim();
                    code = forgetSmsEdittext.getText().toString().trim();

                    // The progress dialog is closed in both callbacks, so every outcome of the
                    // code check ends it.
                    MyUtil.getInstance().startProgressDialog(_mActivity, "");
                    LoginManager.getInstance().checkLoginMsgCode(phone, code, new LoginManager.LoginListener() {
                        @Override
                        public void onSuccess() {
                            MyUtil.getInstance().stopProgressDialog(_mActivity);
                            // This layout swap is the only way into the new-password step; both
                            // back handlers reverse it.
                            layout_sms.setVisibility(View.GONE);
                            layout_confirm.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailed(String error) {
                            MyUtil.getInstance().stopProgressDialog(_mActivity);
                            ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, error));
                        }
                    });
                }
                break;
            case R.id.bt_finish:
                // The password text is not trimmed, so leading or trailing spaces make it fail the
                // pattern rather than being dropped.
                new_pswd = forgetNewEdittext.getText().toString();
                String confirm_pswd = forgetConfirmEdittext.getText().toString();

                if (!new_pswd.matches(reg)){
                    ToastShowCentel.show(_mActivity,getString(R.string.pswd_reg_tip));
                }else if (!new_pswd.equals(confirm_pswd)){
                    ToastShowCentel.show(_mActivity,getString(R.string.pswd_dif_error));
                }else{
                    // Reuses the phone and code captured when Next succeeded; unlike Next, no
                    // progress dialog is shown for this request.
                    LoginManager.getInstance().forgetToResetPassword(phone, code, new_pswd, new LoginManager.LoginListener() {
                        @Override
                        public void onSuccess() {
                            // Cancels any pending countdown tick before the screen is popped, so
                            // tvSendSms is no longer updated afterwards.
                            handler.removeMessages(SMS_ACTION);
                            pop();
                            ToastShowCentel.show(_mActivity,getString(R.string.save_success));
                        }

                        @Override
                        public void onFailed(String error) {
                            ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, error));
                        }
                    });
                }
                break;
            case R.id.tv_send_sms:
                // 重发短信 倒计时
                if(timeCount <= 0){
                    // A send is allowed only while no countdown runs and the phone field holds
                    // text; the SMS itself goes out only after the puzzle dialog reports a result.
                    if(phoneEdittext.getText().toString().trim().length() == 0){
                        ToastShowCentel.show(_mActivity,getString(R.string.login_phone_tip));
                        return;
                    }
                    blockPuzzleDialog.show();
                }
                break;
            case R.id.login_country_text:
                // The chosen country comes back through onFragmentResult under ACT_CODE_COUNTRY.
                startForResult(ContryCodeSelFragment.newInstance(), ACT_CODE_COUNTRY);
                break;
        }
    }

    public static PswdForgetFragment newInstance() {
        return new PswdForgetFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHandlePadLandscapePortrait = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forget_pswd, container, false);
        init(rootView);
        return rootView;
    }

    @Override
    protected void init(View rootView) {
        super.init(rootView);

        // Created once per view and shown from the send-SMS click; its result callback is the only
        // place in this screen where an SMS is sent.
        blockPuzzleDialog = new BlockPuzzleDialog(_mActivity);
        blockPuzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
            @Override
            public void onResultsClick(@NotNull String point) {
                String curContry = "";
                try {
                    if(!tvContry.getText().toString().contains("+86")){
                        curContry = "+" + tvContry.getText().toString().split("\\+")[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 验证通过 开始发送短信
                tvSendSms.setTextColor(getResources().getColor(R.color.color_B5B4B4));
                phone = curContry + phoneEdittext.getText().toString().trim();
                // The countdown starts before the request returns, so the label is greyed and
                // counting even if the send then fails.
                handler.sendEmptyMessage(SMS_ACTION);
                forgetSmsEdittext.requestFocus();

                LoginManager.getInstance().sendLoginMsg(phone, Configuration.INSTANCE.getToken(), point, new LoginManager.LoginListener() {
                    @Override
                    public void onSuccess() {
                        ToastShowCentel.show(_mActivity,getString(R.string.login_sms_send_tip));
                    }

                    @Override
                    public void onFailed(String error) {
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, error));
                    }
                });
            }
        });
        layout_sms = rootView.findViewById(R.id.layout_sms);
        layout_confirm = rootView.findViewById(R.id.layout_confirm);

        phoneEdittext = rootView.findViewById(R.id.phone_edittext);
        forgetSmsEdittext = rootView.findViewById(R.id.forget_sms_edittext);
        forgetNewEdittext = rootView.findViewById(R.id.forget_new_edittext);
        forgetConfirmEdittext = rootView.findViewById(R.id.forget_confirm_edittext);
        // The phone and SMS watchers each enable Next only when both fields hold text. They use
        // btNext, which init assigns further down, but they only run on later edits.
        phoneEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length() > 0 && forgetSmsEdittext.getText().toString().length() > 0){
                    btNext.setEnabled(true);
                }else{
                    btNext.setEnabled(false);
                }
            }
        });
        forgetSmsEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length() > 0 && phoneEdittext.getText().toString().length() > 0){
                    btNext.setEnabled(true);
                }else{
                    btNext.setEnabled(false);
                }
            }
        });
        // Same pairing for the two password fields, here enabling btFinish only when both hold
        // text.
        forgetNewEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length() > 0 && forgetConfirmEdittext.getText().toString().length() > 0){
                    btFinish.setEnabled(true);
                }else{
                    btFinish.setEnabled(false);
                }
            }
        });
        forgetConfirmEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length() > 0 && forgetNewEdittext.getText().toString().length() > 0){
                    btFinish.setEnabled(true);
                }else{
                    btFinish.setEnabled(false);
                }
            }
        });
        initToolbarNav(rootView.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.pswd_forget_title, 0, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                // Back from the SMS step cancels the countdown and leaves the screen; back from
                // the confirm step only returns to the SMS step, keeping phone and code.
                if(layout_sms.getVisibility() == View.VISIBLE){
                    handler.removeMessages(SMS_ACTION);
                    pop();
                }else{
                    layout_sms.setVisibility(View.VISIBLE);
                    layout_confirm.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRightImg() {

            }

            @Override
            public void onRightText() {

            }
        });
        btNext = rootView.findViewById(R.id.bt_next);
        btFinish = rootView.findViewById(R.id.bt_finish);
        btNext.setOnClickListener(this);
        btFinish.setOnClickListener(this);
        tvSendSms = rootView.findViewById(R.id.tv_send_sms);
        tvSendSms.setOnClickListener(this);
        tvContry = rootView.findViewById(R.id.login_country_text);
        tvContry.setOnClickListener(this);
    }

    /**
     * Mirrors the toolbar back behaviour and returns true, so this fragment always consumes the
     * press itself.
     */
    @Override
    public boolean onBackPressedSupport() {
        if(layout_sms.getVisibility() == View.VISIBLE){
            handler.removeMessages(SMS_ACTION);
            pop();
        }else{
            layout_sms.setVisibility(View.VISIBLE);
            layout_confirm.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        if (requestCode == ACT_CODE_COUNTRY) {
            if (resultCode == RESULT_OK) {
                // The picked country arrives as JSON under the key data; the label becomes name
                // followed by code, which the '+' split in the Next and SMS paths later reads
                // back.
                String strData = data.getString("data","");
                Log.d(TAG,strData);
                // 显示选中的国家及国家码
                ContryCodeData countryData = new Gson().fromJson(strData,ContryCodeData.class);
                tvContry.setText(countryData.getName() + countryData.getCode());
            }
        }
    }

}
