/*
 * Shows either a create-password or a change-password form, chosen by whether the logged-in user's
 * stored password from LoginManager is empty. init inflates only the matching ViewStub and binds
 * its fields. onClick repeats the same test on origin_pswd, so it reads only the fields of the
 * form that was inflated. Both forms validate input locally in a fixed order and toast the first
 * failing check, then call changePassword, which sends the request with a progress dialog and pops
 * the screen on success. A toggle in each form switches its password fields between masked and
 * visible text.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.managers.LoginManager;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

public class PswdFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();

    private ViewStub stub_create, stub_change;
    private ToggleButton passwordCreateSeeToggle, passwordChangeSeeToggle;
    private EditText pswdNewEdittext, pswdConfirmEdittext, pswdOriginEdittext, pswdChangeNewEdittext, pswdChangeConfirmEdittext;
    private ConstraintLayout pswdCreateLayout, pswdChangeLayout;

    /**
     * Stored password of the logged-in user; null or empty selects create mode in both init and
     * onClick.
     */
    private String origin_pswd;
    /**
     * Matches 6 to 12 ASCII letters or digits; for example Pass12 matches, Pass-12 does not.
     */
    private String reg = "^[0-9A-Za-z]{6,12}$";

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_finish:
                hideSoftInput();
                String new_pswd;
                // This mode test has to agree with the one in init, since only that branch's
                // EditTexts were looked up; the other form's fields stay null.
                if(TextUtils.isEmpty(origin_pswd)){
                    // 创建密码
                    new_pswd = pswdNewEdittext.getText().toString();
                    if (!new_pswd.matches(reg)){
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_reg_tip));
                        return;
                    }
                    if(new_pswd.length() < 6 || new_pswd.length() > 12){
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_tip1));
                        return;
                    }
                    String new_pswd_confirm = pswdConfirmEdittext.getText().toString();
                    if(!new_pswd.equals(new_pswd_confirm)){
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_dif_error));
                        return;
                    }
                    // Create mode passes null as the original password to updateLoginUserPassword.
                    changePassword(null, new_pswd);
                }else{
                    // 修改密码
                    String pswd_origin = pswdOriginEdittext.getText().toString();
                    if(pswd_origin.length() == 0){
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_origin_tip));
                        return;
                    }
                    new_pswd = pswdChangeNewEdittext.getText().toString();
                    if (!new_pswd.matches(reg)){
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_reg_tip));
                        return;
                    }
                    if(new_pswd.length() < 6 || new_pswd.length() > 12){
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_tip1));
                        return;
                    }
                    String new_pswd_confirm = pswdChangeConfirmEdittext.getText().toString();
                    // Checked before the confirm match, so with original abc123, new abc123 and
                    // confirm xyz999 the toast shows pswd_dif_error1, not pswd_dif_error.
                    if(new_pswd.equals(pswd_origin)){
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_dif_error1));
                        return;
                    }
                    if(!new_pswd.equals(new_pswd_confirm)){
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_dif_error));
                        return;
                    }
                    changePassword(pswd_origin, new_pswd);
                }
                break;
        }
    }

    /**
     * password is null in create mode and the typed original in change mode. The progress dialog
     * is closed in both callbacks, and a failure keeps the screen open with the error text mapped
     * by ErrorcodeUtils.
     */
    private void changePassword(String password, String new_pwd) {
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        LoginManager.getInstance().updateLoginUserPassword(password, new_pwd, new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                ToastShowCentel.show(_mActivity,getString(R.string.save_success));
                pop();
            }

            @Override
            public void onFailed(String error) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, error));
            }
        });
    }

    public static PswdFragment newInstance() {
        return new PswdFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine_pswd, container, false);
        init(rootView);
        return rootView;
    }

    protected void init(View rootView) {
        stub_create = rootView.findViewById(R.id.viewstub_create);
        stub_change = rootView.findViewById(R.id.viewstub_change);
        // The user info may be null, which leaves origin_pswd null and selects create mode.
        UserInfoBean bean = LoginManager.getInstance().getLoginUserInfo();
        if(null != bean){
            origin_pswd = bean.getPasswork();
        }
        if(TextUtils.isEmpty(origin_pswd)){
            // Only one stub is inflated per view. Its bt_finish is looked up inside that inflated
            // layout because both forms use the same id.
            stub_create.inflate();
            pswdCreateLayout = rootView.findViewById(R.id.layout_create);
            pswdCreateLayout.findViewById(R.id.bt_finish).setOnClickListener(this);
            pswdNewEdittext = pswdCreateLayout.findViewById(R.id.pswd_new_edittext);
            pswdConfirmEdittext = pswdCreateLayout.findViewById(R.id.pswd_new_confirm_edittext);
            passwordCreateSeeToggle = pswdCreateLayout.findViewById(R.id.password_see_toggleButton);
            // Checked shows plain text through HideReturnsTransformationMethod; unchecked masks
            // the text with PasswordTransformationMethod, applied to both password fields
            // together.
            passwordCreateSeeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //切换回显标识
                    if(isChecked) {
                        pswdNewEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        pswdConfirmEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }else{
                        pswdNewEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        pswdConfirmEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            });
        }else{
            // 修改密码
            stub_change.inflate();
            pswdChangeLayout = rootView.findViewById(R.id.layout_change);
            pswdChangeLayout.findViewById(R.id.bt_finish).setOnClickListener(this);
            // In this layout the original-password field carries the id phone_edittext.
            pswdOriginEdittext = pswdChangeLayout.findViewById(R.id.phone_edittext);
            pswdChangeNewEdittext = pswdChangeLayout.findViewById(R.id.pswd_new_edittext);
            pswdChangeConfirmEdittext = pswdChangeLayout.findViewById(R.id.pswd_new_confirm_edittext);
            passwordChangeSeeToggle = pswdChangeLayout.findViewById(R.id.password_see_toggleButton);
            // Same toggle behaviour, here covering all three fields of the change form.
            passwordChangeSeeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //切换回显标识
                    if(isChecked) {
                        pswdOriginEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        pswdChangeNewEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        pswdChangeConfirmEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }else{
                        pswdOriginEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        pswdChangeNewEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        pswdChangeConfirmEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            });
        }
        initToolbarNav(rootView.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.mine_title_resetpswd, 0, 0, new OnToolbarListener() {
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
    }

}
