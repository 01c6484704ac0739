package com.alvitra.skeleton.util;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reads system properties through the hidden android.os.SystemProperties, by reflection.
 */
public class SystemPropertiesInvokeUtil {
    private static final String TAG = "SystemPropertiesInvoke";

    /**
     * The property's value, or "" when it is not set or can't be read.
     */
    public static String getString(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            Log.w(TAG, "can't read " + key, e);
            return "";
        }
    }
}
