/*
 * Lets the user edit their real name and save it through LoginManager. newInstance stores the
 * current name in a field, and init prefills the text box from it. The save button sends the text
 * with a progress dialog, leaves the screen on success and shows the mapped error on failure.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.managers.LoginManager;
import com.alvitra.callcenter.utils.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

public class RealnameFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();

    private EditText realnameEdittext;
    /**
     * Set only by newInstance and kept in a field rather than fragment arguments; read once in
     * init to prefill the text box when non-empty.
     */
    private String realName;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_save:
                // The blank check uses trimmed text but the request sends the raw text, so input
                // of only spaces is rejected, while " Ann " is sent with its spaces.
                if(realnameEdittext.getText().toString().trim().length() == 0){
                    ToastShowCentel.show(_mActivity,getString(R.string.realname_tip));
                }else{
                    MyUtil.getInstance().startProgressDialog(_mActivity, "");
                    LoginManager.getInstance().updateLoginUserRealName(realnameEdittext.getText().toString(), new LoginManager.LoginListener() {
                        @Override
                        public void onSuccess() {
                            MyUtil.getInstance().stopProgressDialog(_mActivity);
                            // Success closes the screen without showing a toast.
                            pop();
                        }

                        @Override
                        public void onFailed(String error) {
                            MyUtil.getInstance().stopProgressDialog(_mActivity);
                            ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, error));
                        }
                    });
                }
                break;
        }
    }

    public static RealnameFragment newInstance(String realName) {
        RealnameFragment realnameActivity = new RealnameFragment();
        realnameActivity.realName = realName;
        return realnameActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_realname, container, false);
        init(rootView);
        return rootView;
    }

    protected void init(View rootView) {

        initToolbarNav(rootView.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.realname_title, 0, 0, new OnToolbarListener() {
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

        realnameEdittext = rootView.findViewById(R.id.realname_edittext);
        if(!TextUtils.isEmpty(realName)){
            realnameEdittext.setText(realName);
        }
        rootView.findViewById(R.id.bt_save).setOnClickListener(this);
    }
}
