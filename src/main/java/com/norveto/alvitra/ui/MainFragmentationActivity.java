/*
 * Hosts the app's fragment stack and gates startup. onCreate picks the root fragment from network
 * state, login, role and whether the user has a real name. An idle handler then either shows the
 * privacy consent dialog or reads a meeting-join link from the intent. Consent is stored under
 * "key_of_privacy" in SharedData, and accepting it starts the crash-report and analytics SDKs;
 * until it is stored, onCreate and onNewIntent show the dialog instead of reading the link.
 * getScheme asks for audio and camera permission and sets requestPermissionBeforeStartFromScheme
 * while the request is pending, so onRequestPermissionsResult can rerun it after a grant.
 */
package com.norveto.alvitra.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvitra.skeleton.service.LogService;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.Bean.VersionUpdateBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.base.BaseSupportFragmentActivity;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.event.PermissionEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.managers.PermissionManager;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.util.update.UpdateVersionUtil;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.PrivacyTermSpan;
import com.norveto.alvitra.view.ToastShowCentel;
import com.norveto.alvitra.webview.vassonic.HostSonicRuntime;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MainFragmentationActivity extends BaseSupportFragmentActivity {
    public final String TAG = getClass().getSimpleName();
    /**
     * Holds the privacy dialog currently shown; showPrivacyDialog dismisses and replaces it, so
     * repeated calls from onCreate and onNewIntent do not stack two consent dialogs in this
     * activity.
     */
    private CustomDialogManager customDialogManager;
    /**
     * Starts true and is set back to true by onStop, so requestPermissions runs on the first
     * onStart and again on each start that follows a stop.
     */
    private boolean needCheckPermission = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomLogUtil.d(TAG, "onCreate");
        // Only tablets get SCREEN_ORIENTATION_USER here, so they rotate with the user's setting;
        // on other devices the orientation is left untouched.
        if (com.alvitra.skeleton.util.MyUtil.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
        setTransparentStatusbar();
        setContentView(R.layout.activity_main);

        if (!MyUtil.getInstance().checkNet(this)) {// 无网络时进入欢迎页
            if (findFragment(WelcomeFragment.class) == null)//特别注意这种页面恢复的处理方式，先找是否已有fragment实例，如果没有就需要开启fragment
                loadRootFragment(R.id.content, WelcomeFragment.newInstance());
        } else {
            // MainFragment is loaded only when all of these hold: a network is available, the user
            // is logged in, the role is not NONE, and the user info is non-null with a non-empty
            // real name. Every other case falls back to WelcomeFragment; for example, a logged-in
            // user with a role but an empty realname lands on WelcomeFragment.
            if (LoginManager.getInstance().isLogin() && PermissionManager.getInstance().getSelfRole() != PermissionManager.Role.NONE) {
                UserInfoBean userInfoBean = LoginManager.getInstance().getLoginUserInfo();
                if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getRealname())) {
                    if (findFragment(MainFragment.class) == null)
                        loadRootFragment(R.id.content, MainFragment.newInstance());
                } else {
                    if (findFragment(WelcomeFragment.class) == null)
                        loadRootFragment(R.id.content, WelcomeFragment.newInstance());
                }
            } else {
                if (findFragment(WelcomeFragment.class) == null)
                    loadRootFragment(R.id.content, WelcomeFragment.newInstance());
            }
        }

        //延迟初始化任务
        Looper.myQueue().addIdleHandler(() -> {
            // Runs when the main thread's queue first goes idle, after the root fragment and
            // layout work queued above, so the consent dialog or link handling does not delay the
            // first frame.
            if (needShowPrivacy()) {
                showPrivacyDialog();
            } else {
                getScheme();
            }
            // Returning false unregisters this IdleHandler; returning true would repeat the
            // privacy check or link handling on every idle.
            return false;
        });

        // SonicEngine is a process-wide singleton; createInstance runs only while getInstance is
        // not yet allowed, so recreating this activity does not build a second engine.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new HostSonicRuntime(getApplication()), new SonicConfig.Builder().build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CustomLogUtil.d(TAG, "onResume");
        // isNeedToCheckUpdate lives on the application object, so the check runs once per process
        // rather than once per activity. The flag is cleared only after the check starts, so while
        // storage permission is missing the early return leaves it set and the next onResume tries
        // again.
        if (MyApplication.getInstance().isNeedToCheckUpdate) {
            if (!MyUtil.getInstance().checkPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}))
                return;
            // A needed update is passed to UpdateVersionUtil.updateVersion with this activity as
            // context; no-update and error results are ignored.
            UpdateVersionUtil.checkForUpdateVersion(this, new UpdateVersionUtil.UpdateVersionListener() {
                @Override
                public void OnNeedUpdate(VersionUpdateBean version) {
                    UpdateVersionUtil.updateVersion(version, MainFragmentationActivity.this);
                }

                @Override
                public void OnNoNeedUpdate() {
                }

                @Override
                public void OnUpdateError(Object error) {

                }
            });
            MyApplication.getInstance().isNeedToCheckUpdate = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        CustomLogUtil.d(TAG, "onStart");
        if (needCheckPermission) {
            requestPermissions();
            needCheckPermission = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        CustomLogUtil.d(TAG, "onStop");
        needCheckPermission = true;
        // permissionDialog keeps only the most recent rationale dialog, and it is dismissed
        // whenever this activity stops.
        if (null != permissionDialog) {
            permissionDialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CustomLogUtil.d(TAG, "onNewIntent");

        // setIntent is needed because getScheme reads getIntent(); without it the new link would
        // be ignored and the old launch intent's data processed again.
        setIntent(intent);
        if (needShowPrivacy()) {
            showPrivacyDialog();
        } else {
            getScheme();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService(new Intent(this, LogService.class));//停止打印日志
        MyUtil.getInstance().stopProgressDialog(this);
        CustomLogUtil.d(TAG, "onDestroy");
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Every fragment start and pop in this activity uses the horizontal slide animation.
        return new DefaultHorizontalAnimator();
    }

    public void setTransparentStatusbar() {
//透明状态栏
        Window window = getWindow();
//清除透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // On API 23 and above this second setSystemUiVisibility call replaces the flags set just
        // above with LIGHT_STATUS_BAR plus LAYOUT_FULLSCREEN.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
//状态栏文字改为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the setStatusBarColor call below to
        // take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
//设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private void requestPermissions() {
    }

    /**
     * Reference to the latest rationale dialog so onStop can dismiss it; each call to
     * showPermissionRationaleDialog overwrites it.
     */
    private AlertDialog permissionDialog = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length == 0) {//空权限数组直接交给父类处理
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // The camera, audio record and phone state codes only show the settings dialog on denial.
        // The external storage and calendar codes also post a PermissionEvent to the
        // activity-scoped EventBus, carrying the result and whether a rationale may still be
        // shown. These codes check only grantResults[0], matching one-permission requests.
        switch (requestCode) {
            case ParamConfig.PERMISSION_REQUEST_CAMERA:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showPermissionRationaleDialog(Manifest.permission.CAMERA);
                }
                break;
            case ParamConfig.PERMISSION_REQUEST_AUDIO_RECORD:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showPermissionRationaleDialog(Manifest.permission.RECORD_AUDIO);
                }
                break;
            case ParamConfig.PERMISSION_REQUEST_READ_PHONE_STATE:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showPermissionRationaleDialog(Manifest.permission.READ_PHONE_STATE);
                }
                break;
            case ParamConfig.PERMISSION_REQUEST_EXTERNAL_STRORAGE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EventBusActivityScope.getDefault(this).post(new PermissionEvent(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED, ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showPermissionRationaleDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // shouldShowRequestPermissionRationale is read after the denial, so a denial
                    // with "don't ask again" posts false, which tells subscribers that only the
                    // settings screen can grant it now.
                    EventBusActivityScope.getDefault(this).post(new PermissionEvent(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED, ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
                }
                break;
            case ParamConfig.PERMISSION_REQUEST_WRITE_CALENDAR:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showPermissionRationaleDialog(Manifest.permission.WRITE_CALENDAR);
                    EventBusActivityScope.getDefault(this).post(new PermissionEvent(Manifest.permission.WRITE_CALENDAR, PackageManager.PERMISSION_DENIED, ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)));
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EventBusActivityScope.getDefault(this).post(new PermissionEvent(Manifest.permission.WRITE_CALENDAR, PackageManager.PERMISSION_GRANTED, ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)));
                }
                break;
            case ParamConfig.PERMISSION_REQUEST_AUDIO_VIDEO:
                // This is the pair requested in getScheme as {RECORD_AUDIO, CAMERA}, so index 0 is
                // audio and 1 is camera. The call is retried only when getScheme left
                // requestPermissionBeforeStartFromScheme set.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    showPermissionRationaleDialog(Manifest.permission.RECORD_AUDIO + "/" + Manifest.permission.CAMERA);
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && this.requestPermissionBeforeStartFromScheme) {
                    getScheme();
                }
                break;
            default:
                // Request codes not listed above are passed to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds the message as tip1, then one line per denied permission, then tip2; the combined key
     * RECORD_AUDIO + "/" + CAMERA adds both the audio and camera lines. Any other string, such as
     * WRITE_CALENDAR, matches no case and leaves only the two tips.
     */
    private void showPermissionRationaleDialog(String permissions) {
        StringBuilder msg = new StringBuilder();
        msg.append(this.getString(R.string.permission_dialog_tip1));
        switch (permissions) {
            case Manifest.permission.CAMERA:
                msg.append(this.getString(R.string.permission_camera));
                msg.append("\n");
                break;
            case Manifest.permission.RECORD_AUDIO:
                msg.append(this.getString(R.string.permission_audio));
                msg.append("\n");
                break;
            case Manifest.permission.READ_PHONE_STATE:
                msg.append(this.getString(R.string.permission_phonestate));
                msg.append("\n");
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                msg.append(this.getString(R.string.permission_storage));
                msg.append("\n");
                break;
            case Manifest.permission.RECORD_AUDIO + "/" + Manifest.permission.CAMERA:
                msg.append(this.getString(R.string.permission_audio));
                msg.append("\n");
                msg.append(this.getString(R.string.permission_camera));
                msg.append("\n");
                break;
        }
        msg.append(this.getString(R.string.permission_dialog_tip2));

        // setCancelable(false) stops back presses and outside touches from closing the dialog;
        // each button dismisses it, and the positive one first opens the settings screen.
        permissionDialog = new AlertDialog.Builder(this)
                .setTitle(this.getString(R.string.permission_dialog_title)) // 标题
                .setMessage(msg.toString()) // 提示消息
                .setPositiveButton(this.getString(R.string.permission_dialog_button_open), new DialogInterface.OnClickListener() { //确定按钮点击事件
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Opens the system details page for this package, where the user can grant
                        // the permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(this.getString(R.string.permission_dialog_button_cancel), new DialogInterface.OnClickListener() { //取消按钮点击事件
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();

    }

    @Override
    public void onBackPressedSupport() {
        // More than one back-stack entry means a fragment sits above the root, so pop returns to
        // it instead of leaving.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            /**
             * 栈中只剩一个fragment时按返回键，
             * 并非直接让该activity销毁，而是将整个Task栈移到后台：
             * 即moveTaskToBack()
             */
            moveTaskToBack(true);
        }
    }

    private boolean needShowPrivacy() {
        // Returns true until the stored flag reads true; in this class only the privacy dialog's
        // accept handler writes it.
        return !SharedData.readBoolean(this, "key_of_privacy");
    }

    private void showPrivacyDialog() {
        // Repeats the callers' check, so a direct call after consent does nothing.
        if (!needShowPrivacy()) {
            return;
        }
        if (customDialogManager != null)  //先关闭已有的对话框
        {
            customDialogManager.dismiss();
            customDialogManager = null;
        }
        customDialogManager = new CustomDialogManager(this);

        // The message template is filled with the app name, company name and the link phrases. The
        // same formatted phrases are then searched for in the result, so each phrase must appear
        // verbatim in confidential for its span to be placed.
        String confidential = this.getString(R.string.message_privacy, this.getString(R.string.app_name), this.getString(R.string.app_name), this.getString(R.string.company_name), this.getString(R.string.protocol_of_software_service, this.getString(R.string.app_name)), this.getString(R.string.privacy_protect_indicator, this.getString(R.string.app_name)), this.getString(R.string.privacy_user_info, this.getString(R.string.app_name)), this.getString(R.string.third_sdk_dir), this.getString(R.string.privacy_protect_indicator, this.getString(R.string.app_name)), this.getString(R.string.privacy_protect_indicator, this.getString(R.string.app_name)));
        String key = this.getString(R.string.privacy_protect_indicator, this.getString(R.string.app_name));
        List<Integer> index = new ArrayList<>();
        // findStringStartPositions fills index with the start offsets of key from offset 0 onward.
        // privacy_protect_indicator is passed to the template three times, so it may get several
        // spans, each covering start to start + key.length(); for example, start 40 with a
        // 12-character key spans offsets 40 to 52.
        MyUtil.findStringStartPositions(confidential, key, 0, index);

        SpannableStringBuilder builder = new SpannableStringBuilder(confidential);
        for (Integer startIndex : index) {
            builder.setSpan(new PrivacyTermSpan(this, PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_PROTECT_INDICATOR), startIndex, startIndex + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        key = this.getString(R.string.protocol_of_software_service, this.getString(R.string.app_name));
        // index is cleared before each new search; otherwise offsets from the previous key would
        // get spans of the wrong type and length.
        index.clear();
        MyUtil.findStringStartPositions(confidential, key, 0, index);
        for (Integer startIndex : index) {
            builder.setSpan(new PrivacyTermSpan(this, PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_SOFTWARE_SERVICE), startIndex, startIndex + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        key = this.getString(R.string.privacy_user_info, this.getString(R.string.app_name));
        index.clear();
        MyUtil.findStringStartPositions(confidential, key, 0, index);
        for (Integer startIndex : index) {
            builder.setSpan(new PrivacyTermSpan(this, PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_PRIVACY_USER_INFO), startIndex, startIndex + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        key = this.getString(R.string.third_sdk_dir);
        index.clear();
        MyUtil.findStringStartPositions(confidential, key, 0, index);
        for (Integer startIndex : index) {
            builder.setSpan(new PrivacyTermSpan(this, PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_THIRD_SDK_DIR), startIndex, startIndex + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        View view = getLayoutInflater().inflate(R.layout.dialog_content_privacy, null, false);
        TextView confidentialView = view.findViewById(R.id.tv_protocol);
        confidentialView.setHighlightColor(getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
        confidentialView.setText(builder);
        // LinkMovementMethod routes touch events on the text to its clickable spans; without it
        // the spans are drawn but taps reach nothing.
        confidentialView.setMovementMethod(LinkMovementMethod.getInstance());

        // Accept saves consent before starting the SDKs, so later launches skip the dialog; deny
        // finishes the activity without saving. Accepting does not call getScheme, so a link in
        // the current intent is read only on a later onNewIntent or onCreate.
        customDialogManager.showWidthPercentCustomizedDialog(0.7, this.getString(R.string.title_privacy), this.getString(R.string.accept), this.getString(R.string.deny), false, view, new CustomDialogManager.SimpleCustomDialogListener() {
            @Override
            public void onClickOk() {
                super.onClickOk();
                SharedData.addBoolean(MainFragmentationActivity.this, "key_of_privacy", true);
                toRegister3rdSDKAfterAgreement();
            }

            @Override
            public void onClickCancel() {
                super.onClickCancel();
                finish();
            }

        });
    }

    /**
     * Called only from the consent dialog's accept handler, so crash reporting and analytics start
     * only after the user agrees. The version, channel, app ID and keys are string literals passed
     * straight to each SDK's init call.
     */
    private void toRegister3rdSDKAfterAgreement() {
        //bugly SDK init
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppVersion("6.7.0.670");
        strategy.setAppChannel("dommy");
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        //umeng init
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "default", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("", "");
        PlatformConfig.setDing("");
        //日志加密
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", "default"));
    }

    /**
     * 获取scheme，通过链接加入视频会议
     */

    private boolean requestPermissionBeforeStartFromScheme = false;

    /**
     * Reads a meeting link from the intent's data URI. conference_no is required and an empty
     * value shows a toast; anything after its first '@' is dropped, isSecret is true only for
     * "true" in any case, password becomes the PIN, and the stored HD flag picks high or standard
     * definition. Example: conference_no=1234@host&isSecret=TRUE calls 1234 with isSecret true.
     */
    private void getScheme() {
        // Cleared at the start of each pass, so a pending request left by an earlier link cannot
        // trigger a retry for this one.
        requestPermissionBeforeStartFromScheme = false;
        Intent intent = getIntent();
        CustomLogUtil.d(TAG, "startUpFromHtml ...:" + intent);
        if (intent != null) {
            String action = intent.getAction();
            CustomLogUtil.d(TAG, "startUpFromHtml action:" + action);
            Uri uri = intent.getData();
            CustomLogUtil.d(TAG, "startUpFromHtml uri:" + uri);
            if (uri != null) {
                uri.getQueryParameter("cmd");
                final String vmr = uri.getQueryParameter("conference_no");
                if (TextUtils.isEmpty(vmr)) {
                    ToastShowCentel.show(this, getString(R.string.null_mettingnum));
                } else {
                    final String finalVmr = vmr.split("@")[0];
                    final boolean isSecret = Boolean.parseBoolean(uri.getQueryParameter("isSecret"));
                    final String pin = uri.getQueryParameter("password");
                    final String name = MyUtil.getInstance().getDisplayName(this);
                    final String defaultDefinition;
                    boolean flag = SharedData.readBoolean(this, ParamConfig.IS_HD_MODE);
                    if (flag) {
                        // 高清
                        defaultDefinition = "high";
                    } else {
                        defaultDefinition = "standard";
                    }
                    if (TextUtils.isEmpty(name)) {//还没输入名字
                        NameInputDialog.showNicknameDialog(this, "", new NameInputDialog.DialogListener() {
                            @Override
                            public void onClickOk(String name) {
                                SharedData.addString(MainFragmentationActivity.this, ParamConfig.USER_NAME, name);
                                // When this returns false, the call is not placed. The flag lets
                                // the PERMISSION_REQUEST_AUDIO_VIDEO case in
                                // onRequestPermissionsResult run getScheme again. By then the name
                                // is stored, so the second pass takes the branch without the dialog.
                                if (MyUtil.getInstance().checkPermissionAndRequest(MainFragmentationActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, ParamConfig.PERMISSION_REQUEST_AUDIO_VIDEO)) {
                                    VideoFragment2.makeCall(MainFragmentationActivity.this, finalVmr, pin, name, "video", defaultDefinition, false, true, isSecret);
                                } else {
                                    requestPermissionBeforeStartFromScheme = true;
                                }
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                    } else {
                        // Same check as in the name-dialog branch; when both permissions are
                        // already granted the video call starts at once with the stored display
                        // name.
                        if (MyUtil.getInstance().checkPermissionAndRequest(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, ParamConfig.PERMISSION_REQUEST_AUDIO_VIDEO)) {
                            VideoFragment2.makeCall(this, finalVmr, pin, name, "video", defaultDefinition, false, true, isSecret);
                        } else {
                            requestPermissionBeforeStartFromScheme = true;
                        }
                    }
                }

            }
        }
    }

}
