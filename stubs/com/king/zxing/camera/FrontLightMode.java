// Stand-in for com.king.zxing.camera.FrontLightMode (see stubs/com/king/zxing/CaptureActivity.java):
// the torch mode while scanning.
package com.king.zxing.camera;

public enum FrontLightMode {
    OFF
}
