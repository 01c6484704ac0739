// Stand-in for com.king.zxing.CaptureHelper (see stubs/com/king/zxing/CaptureActivity.java): decodes
// the camera's frames with zxing core and hands the text to the activity. Beep, vibration, vertical
// codes, auto zoom and luminance inversion are options of a real camera pipeline; on the stand-in
// camera they have no effect.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.king.zxing.camera.CameraManager;
import com.king.zxing.camera.FrontLightMode;
import com.king.zxing.util.CodeUtils;

public class CaptureHelper {

    public static final String SCAN_RESULT = "SCAN_RESULT";

    private final CaptureActivity activity;
    private final CameraManager cameraManager = new CameraManager();

    public CaptureHelper(CaptureActivity activity) {
        this.activity = activity;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean support) {
        return this;
    }

    public CaptureHelper frontLightMode(FrontLightMode mode) {
        if (mode == FrontLightMode.OFF) {
            cameraManager.setTorch(false);
        }
        return this;
    }

    public CaptureHelper supportAutoZoom(boolean support) {
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean support) {
        return this;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /** No touch gestures (pinch zoom) on the stand-in camera. */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    void onPause() {
        cameraManager.closeDriver();
    }

    /** A camera frame: decoded, and a found code's text handed on. */
    public void onPreviewFrame(Bitmap frame) {
        String text = CodeUtils.parseCode(frame);
        if (text != null) {
            onResult(text);
        }
    }

    private void onResult(String text) {
        if (activity.onResultCallback(text)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(SCAN_RESULT, text);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
