/*
 * Base for profile screens that must follow changes to the logged-in user. A listener is added to
 * LoginManager in onCreate and removed in onDestroy, and each change it hears calls
 * updateUserInfo. requestLoginUserInfo asks LoginManager for fresh data and calls
 * onHandleLoginUserInfo on success.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.managers.LoginManager;

public abstract class MineBaseFragment extends BaseFragment {

    protected abstract void updateUserInfo();

    protected abstract void onHandleLoginUserInfo();

    /**
     * The same listener instance is added and removed, so removal in onDestroy matches the earlier
     * registration.
     */
    private LoginManager.LoginUserInfoChangedListener loginUserInfoChangedListener = new LoginManager.LoginUserInfoChangedListener() {
        @Override
        public void onLoginUserInfoChanged() {
            updateUserInfo();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoginManager.getInstance().addLoginUserInfoChangedListener(loginUserInfoChangedListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LoginManager.getInstance().removeLoginUserInfoChangedListener(loginUserInfoChangedListener);
    }

    protected void requestLoginUserInfo() {
        LoginManager.getInstance().requestLoginUserInfo(new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                onHandleLoginUserInfo();
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }
}
