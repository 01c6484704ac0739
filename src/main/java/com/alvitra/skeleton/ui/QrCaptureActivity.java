/*
 * Builds a barcode scanning screen on top of a library capture activity. It supplies its own
 * layout and can set up a toolbar that sits under a transparent status bar. It also tunes the
 * capture helper for vibration, vertical codes, auto zoom and inverted-luminance codes. The torch
 * state is kept in a field that the camera manager's listener updates, and a menu item reads that
 * field to flip the torch. Touches go to the capture helper first, and scan results are logged
 * before they are passed to the base class.
 */
package com.alvitra.skeleton.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alvitra.skeleton.R;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.alvitra.skeleton.util.MyUtil;
import com.alvitra.skeleton.util.ScreenUtil;
import com.king.zxing.CaptureActivity;
import com.king.zxing.camera.CameraManager;
import com.king.zxing.camera.FrontLightMode;

public class QrCaptureActivity extends CaptureActivity {
    /**
     * Public key name for a scan-result extra; the code shown here never reads it.
     */
    public static final String EXTRA_RESULT = "SCAN_RESULT";

    private String TAG = getClass().getSimpleName();
    /**
     * Mirrors the camera torch state. Only the torch listener in onCreate writes it, and the flash
     * menu item reads it, so the toggle follows the reported state rather than counting menu
     * clicks.
     */
    private boolean isTorchOn = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_capture_layout;
    }

    /**
     * Returning false takes the else branch in onCreate, which hides the toolbar and skips the
     * transparent system bar setup.
     */
    protected boolean showToolbar() {
        return true;
    }

    protected String getToolbarTitle() {
        return getString(R.string.title_scan_code);
    }

    /**
     * Matches hideSystemUI, which calls setStatusBarColor and setNavigationBarColor; both were
     * added in API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base class inflates the layout from getLayoutId and creates
        // the capture helper that the later lines use.
        super.onCreate(savedInstanceState);
        // On tablets the orientation follows the user's setting; on other devices the orientation
        // declared elsewhere stays in force.
        if(MyUtil.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (showToolbar()) {
            toolbar.setTitle(getToolbarTitle());

            // toolbar 高度包含狀態列, 上方以 padding 留出狀態列的空間
            int statusbarHeight = ScreenUtil.getStatusBarHeight(this);
            int actionBarHeight = ScreenUtil.getActionBarSize(this);

            ViewGroup.LayoutParams toolbarParams = toolbar.getLayoutParams();
            // Example: with a 24px status bar and a 56px action bar the toolbar becomes 80px tall,
            // and the 24px top padding keeps the title in the lower 56px.
            toolbarParams.height = actionBarHeight + statusbarHeight;
            toolbar.setLayoutParams(toolbarParams);
            toolbar.setPadding(0, statusbarHeight, 0, 0); // 頂端留出狀態列的高度

            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here only because setSupportActionBar was called on
            // the line before.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // 讓頁面內容延伸到透明的系統列下方
            hideSystemUI();

        } else {
            toolbar.setVisibility(View.GONE);
        }

        // 识别设置
        getCaptureHelper().playBeep(false) //播放声音
                .vibrate(true) //震动
                .supportVerticalCode(true);  //支持扫垂直条码，建议有此需求时才使用。


        // The torch starts off; the flash menu item is the only way shown to turn it on.
        getCaptureHelper().frontLightMode(FrontLightMode.OFF) //手电筒模式,后置摄像头,不开启
                .supportAutoZoom(true)
                .supportLuminanceInvert(true);

        // The helper's camera manager exists only after super.onCreate, which is why the listener
        // is registered here.
        getCaptureHelper().getCameraManager().setOnTorchListener(new CameraManager.OnTorchListener() {
            @Override
            public void onTorchChanged(boolean on) {
                isTorchOn = on;
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void hideSystemUI() {
        /**
         * SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION：延伸頁面內容到導航列
         * SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN：延伸頁面內容到狀態列
         * SYSTEM_UI_FLAG_LAYOUT_STABLE：保持版面穩定
         */
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        /**
         * 由視窗繪製系統列背景, 並讓導航列半透明
         */
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        /**
         * 設置狀態列顏色
         */
        window.setStatusBarColor(Color.TRANSPARENT); // 设置颜色
        window.setNavigationBarColor(Color.TRANSPARENT);

    }

    /**
     * 自行控制本页面的点击手势
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper gets the first chance at each touch, and the default activity handling runs
        // only if the helper does not consume the event.
        return getCaptureHelper().onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onResultCallback(String result) {
        CustomLogUtil.d(TAG, "qr scan result = " + result);

        // Passes the base class's return value through unchanged, so the logging does not alter
        // how the result is handled.
        return super.onResultCallback(result);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_qr, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.on_off_flash) {
            // Requests the opposite of the last reported state; isTorchOn itself changes only when
            // the listener fires.
            getCaptureHelper().getCameraManager().setTorch(!isTorchOn);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
