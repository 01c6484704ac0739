// Stand-in for com.king.zxing.camera.CameraManager (see stubs/com/king/zxing/CaptureActivity.java):
// a plain stand-in for the camera. It is opened and closed with the screen, keeps the torch state
// and reports its changes; it has no preview, so no frames reach the helper from here.
package com.king.zxing.camera;

import com.king.zxing.CaptureHelper;

public class CameraManager {

    public interface OnTorchListener {
        void onTorchChanged(boolean on);
    }

    private OnTorchListener onTorchListener;
    private CaptureHelper previewCallback;
    private boolean torch;

    public void openDriver(CaptureHelper previewCallback) {
        this.previewCallback = previewCallback;
    }

    public void closeDriver() {
        previewCallback = null;
        setTorch(false);
    }

    public void setOnTorchListener(OnTorchListener listener) {
        this.onTorchListener = listener;
    }

    public void setTorch(boolean on) {
        if (on == torch) {
            return;
        }
        torch = on;
        if (onTorchListener != null) {
            onTorchListener.onTorchChanged(on);
        }
    }
}
