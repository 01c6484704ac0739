/*
 * Finds an attached USB camera by matching vendor and product ids, then drives capture through the
 * native methods of the videocapture_jni library. hasValidCamera must run first, because it stores
 * the matched device id in the static deviceId, and startCapture returns -1 until that id is
 * positive. The other native methods are called directly, with no such check, and all state here
 * is static and shared across callers.
 */
package com.jallevo.videocapture;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UVCVideoCapture {

    static {
        // Runs when the class is first initialized; if the library cannot be loaded, that
        // initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("videocapture_jni");
    }

    /**
     * Zero means no camera was matched. Each scan resets it first, so a scan that finds nothing
     * disables startCapture even if an earlier scan succeeded.
     */
    private static int deviceId = 0;
    public static boolean hasValidCamera(Context context) {
        boolean findDevice = false;
        deviceId = 0;

        UsbManager usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();

        // The loop stops at the first match, and HashMap iteration order is unspecified, so with
        // several matching cameras which one is chosen is not fixed.
        for(Map.Entry<String, UsbDevice> entry : deviceList.entrySet()) {
            UsbDevice device = entry.getValue();
            int vid = device.getVendorId();
            int pid = device.getProductId();

            Log.d("UVCVideoCapture", "[hasValidCamera]  Name: " + device.getDeviceName() + "\n" +
                    "VID: " + device.getVendorId() + "       PID: " + device.getProductId());

            // Only the supported vendor/product ids are accepted
            if (vid == 1133) {
                if (pid == 2093 || pid == 2115) {
                    findDevice = true;
                    deviceId = device.getDeviceId();
                    break;
                }
            }
        }

        Log.d("UVCVideoCapture", "[hasValidCamera] : " + findDevice);

        return findDevice;
    }

    public static int startCapture(String path, int width, int height, int fps, int bitrate) {
        // Guards against starting before a successful scan, since deviceId stays 0 when
        // hasValidCamera found nothing or was never called.
        if (deviceId <= 0) {
            Log.e("UVCVideoCapture", "no device id found, need call hasValidCamera first.");
            return -1;
        }

        // The native return code is passed through unchanged.
        return native_startCapture(path, deviceId, width, height, fps, bitrate);
    }

    public static final native int native_startCapture(String path, int deviceId, int width, int height, int fps,
                                                       int bitrate);
    public static final native void native_stopCapture();
    public static final native byte[] native_readByteData();
    public static final native int native_setResolution(int width, int height);
    public static final native int native_setFramerate(int framerate);
    public static final native int native_setBitRate(int bitrate);
    public static final native int native_requestIFrame();
}
