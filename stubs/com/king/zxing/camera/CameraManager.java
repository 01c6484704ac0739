// Stand-in for com.king.zxing.camera.CameraManager (see stubs/com/king/zxing/CaptureActivity.java):
// a plain stand-in for the camera. It keeps the torch state and reports its changes, and turns the
// torch off when the screen closes the camera; it has no preview, so it gives no frames.
package com.king.zxing.camera;

public class CameraManager {

    public interface OnTorchListener {
        void onTorchChanged(boolean on);
    }

    private OnTorchListener onTorchListener;
    private boolean torch;

    public void closeDriver() {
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
