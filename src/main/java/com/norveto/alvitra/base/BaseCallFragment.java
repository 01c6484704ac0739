/*
 * Joins a conference from a fragment, using meeting fields that subclasses fill in.
 * showLoginDialog first requests a conference URL through ConferenceHttpUtil. An empty reply opens
 * a LoginDialog whose switches update the mute flags and whose three buttons set callType and call
 * makeCall, while a non-empty reply opens that URL in a web content fragment. makeCall checks the
 * network and runtime permissions, picks a bandwidth from the stored HD setting, and hands
 * everything to the translation call screen when mode is 1, or to the ordinary video screen
 * otherwise.
 */
package com.norveto.alvitra.base;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alvitra.skeleton.network.ConferenceHttpUtil;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.norveto.alvitra.R;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.ui.TranslateVideoFragment;
import com.norveto.alvitra.ui.VideoFragment2;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.util.ValidateUtils;
import com.norveto.alvitra.view.LoginDialog;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.ToastShowCentel;
import com.norveto.alvitra.webview.vassonic.WebContentFragment;

import java.util.Objects;

public class BaseCallFragment extends BaseFragment {

    private final String TAG = getClass().getSimpleName();

    /**
     * Meeting number and PIN go to both call screens; the translate fields are read only when mode
     * is 1.
     */
    protected String mainVmr;
    protected String mainPin;
    protected String translateVmr;
    protected String translatePin;
    protected String translateChannelName;
    protected String bandwidth;
    protected boolean muteMicrophone;
    protected boolean muteCamera;
    public String displayName;
    /**
     * 1 selects the translation call screen in makeCall; every dialog button in this class resets
     * it to 2.
     */
    protected int mode = 2;
    protected String callType = "video";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults are a muted microphone and an unmuted camera; enterLoginDialog restores the
        // same defaults each time the dialog opens.
        muteMicrophone = true;
        muteCamera = false;
    }

    public void showLoginDialog() {
        checkFaceSecretConference(secret -> {
            // A null or empty reply leads to the normal join dialog; a failed request reaches
            // neither branch.
            if (TextUtils.isEmpty(secret)) {
                enterLoginDialog();
            } else {
                start(WebContentFragment.newInstance(secret));
            }
        });
    }

    private interface OnFaceSecretListener {
        void onReceiveSecret(String secret);
    }

    private void enterLoginDialog() {
        // Returning early while a dialog is showing means repeated taps open only one.
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }
        muteMicrophone = true;
        muteCamera = false;
        loginDialog = new LoginDialog(_mActivity, R.layout.login_dialog_layout);
        loginDialog.show();
        loginDialog.setOnClickListener(new LoginDialog.ClickListener() {
            @Override
            public void onAudioSwtichClick(boolean isChecked) {
                CustomLogUtil.d(TAG, "onAudioSwtichClick isChecked:" + isChecked);
                // The switch state is stored as given, so a checked switch means muted.
                muteMicrophone = isChecked;
            }

            @Override
            public void onVideoSwtichClick(boolean isChecked) {
                CustomLogUtil.d(TAG, "onVideoSwtichClick isChecked:" + isChecked);
                muteCamera = isChecked;
            }

            @Override
            public void onAuidoOnlyClick() {
                mode = 2;
                callType = "audio";
                // callType must be set before makeCall, which reads it to choose the permissions
                // and the display name; the dialog is dismissed even if makeCall returns early.
                makeCall();
                loginDialog.dismiss();

            }

            @Override
            public void onAudioVideoClick() {
                mode = 2;
                callType = "video";
                makeCall();
                loginDialog.dismiss();
            }

            @Override
            public void onControlClick() {
                mode = 2;
                callType = "control";
                makeCall();
                loginDialog.dismiss();
            }
        });
    }

    private LoginDialog loginDialog;

    protected void makeCall() {
        if (!MyUtil.getInstance().checkNet(_mActivity)) {
            ToastShowCentel.show(_mActivity, getString(R.string.not_net));
            return;
        }
        // Video needs camera and microphone, and audio only the microphone; control asks for
        // neither. A missing permission triggers a request and abandons this call, so it must be
        // started again.
        if (Objects.equals(callType, "video")) {
            boolean hasPermission = MyUtil.getInstance().checkPermissionAndRequest(_mActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, ParamConfig.PERMISSION_REQUEST_AUDIO_VIDEO);
            if (!hasPermission) {
                return;
            }
        } else if (Objects.equals(callType, "audio")) {
            boolean hasPermission = MyUtil.getInstance().checkPermissionAndRequest(_mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, ParamConfig.PERMISSION_REQUEST_AUDIO_RECORD);
            if (!hasPermission) {
                return;
            }
        }
        bandwidth = SharedData.readBoolean(_mActivity, ParamConfig.IS_HD_MODE) ? "high" : "standard";
        String callDisplayName = "";
        // Control calls use the localized control label as the display name instead of
        // displayName.
        if ("control".equals(callType)) {
            callDisplayName = getString(R.string.control);
        } else {
            callDisplayName = displayName;
        }
        // Any mode other than 1, including the default 2, goes to the ordinary call screen, which
        // takes no translation room.
        if (mode == 1) {
            TranslateVideoFragment.makeCall(_mActivity, mainVmr, mainPin, translateVmr, translatePin, translateChannelName, callDisplayName, callType, bandwidth, muteCamera, muteMicrophone);
        } else {
            VideoFragment2.makeCall(_mActivity, mainVmr, mainPin, callDisplayName, callType, bandwidth, muteCamera, muteMicrophone,false);
        }

    }

    /**
     * Returns true after a toast when ValidateUtils.isNullStr reports the number, or when it
     * contains a single quote; for example "123'4" is refused as invalid while "1234" passes.
     * Callers should stop on true.
     */
    protected boolean isNullNum(String num) {
        if (ValidateUtils.isNullStr(num)) {
            ToastShowCentel.show(_mActivity, getString(R.string.null_mettingnum));
            return true;
        }
        if (!TextUtils.isEmpty(num) && num.contains("'")) {
            ToastShowCentel.show(_mActivity, getString(R.string.invalid_mettingnum));
            return true;
        }
        return false;
    }

    /**
     * Like isNullNum, and an empty display name is refused too.
     */
    protected boolean isNullNumOrName(String num, String name) {
        if (isNullNum(num)) {
            return true;
        }
        if (TextUtils.isEmpty(name)) {
            ToastShowCentel.show(_mActivity, getString(R.string.input_username_hint));
            return true;
        }
        return false;
    }

    /**
     * 如果当前还没有设置显示名，那么就弹出对话框引导用户先设置
     *
     * @return 弹出之后，原流程就应该终止
     */
    protected boolean needShowNameInputDialog(final NameInputDialog.DialogListener listener) {
        // A null or empty displayName opens the nickname dialog with empty preset text.
        if (TextUtils.isEmpty(displayName)) {
            NameInputDialog.showNicknameDialog(_mActivity, "", listener);
            return true;
        }
        return false;
    }

    /**
     * 请求安全会议室地址，结果交给listener
     */
    private void checkFaceSecretConference(OnFaceSecretListener listener) {
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        // A progress dialog is shown and both callbacks stop it; on failure only a toast appears
        // and the listener is not called, so the caller's flow ends there.
        ConferenceHttpUtil.requestFaceSecretConferenceUrl("api.conference.example", mainVmr, -999, 3, new ConferenceHttpUtil.OnConferenceResult() {
            @Override
            public void onSuccess(String url) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                if (listener != null) {
                    listener.onReceiveSecret(url);
                }
            }

            @Override
            public void onFailed(int httpstatusCode) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
            }
        });
    }
}
