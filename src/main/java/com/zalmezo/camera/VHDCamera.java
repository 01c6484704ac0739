package com.zalmezo.camera;

import android.content.Context;

/**
 * Entry point for VHD devices: watches the attached devices with a VHDDeviceDetector, which sends
 * the HDMI-in connect and disconnect broadcasts.
 */
public class VHDCamera {

    private static VHDCamera sInstance;

    private Context mContext;
    private VHDDeviceDetector mDetector;

    private VHDCamera() {
    }

    public static synchronized VHDCamera getInstance() {
        if (sInstance == null) {
            sInstance = new VHDCamera();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Starts detecting every intervalMs; a running detection is stopped first.
     */
    public synchronized void startDetect(int intervalMs) {
        stopDetect();
        mDetector = new VHDDeviceDetector(mContext, intervalMs);
        mDetector.startDetect();
    }

    public synchronized void stopDetect() {
        if (mDetector != null) {
            mDetector.stopDetect();
            mDetector = null;
        }
    }
}
