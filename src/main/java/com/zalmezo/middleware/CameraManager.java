package com.zalmezo.middleware;

import com.zalmezo.camera.VHDDeviceInfo;
import com.zalmezo.camera.VHDDeviceType;
import com.zalmezo.camera.VHDVideoDevice;

/**
 * Camera controls (zoom and the like) of the attached VHD camera: each control is a parameter
 * update of the first device that reports itself as a camera.
 */
public class CameraManager {

    private static CameraManager sInstance;

    private CameraManager() {
    }

    public static synchronized CameraManager getInstance() {
        if (sInstance == null) {
            sInstance = new CameraManager();
        }
        return sInstance;
    }

    /**
     * Returns the device's result, or -1 when no camera is attached or the value is no number.
     */
    public synchronized int setCameraControl(String key, String value) {
        VHDDeviceInfo[] devices = VHDVideoDevice.getDeviceInfoList();
        if (devices == null) {
            return -1;
        }
        for (VHDDeviceInfo info : devices) {
            if (info.getDeviceType() == VHDDeviceType.CAMERA) {
                try {
                    return new VHDVideoDevice(info.getDeviceName()).updateParameter(key, Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }
}
