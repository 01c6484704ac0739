/*
 * Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common SDK), plain: the SDK start takes the
 * app key and channel and reports nothing to Umeng's servers.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private UMConfigure() {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
