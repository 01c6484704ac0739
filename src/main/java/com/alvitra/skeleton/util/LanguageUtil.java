/*
 * Looks up a string resource of another installed package in a chosen locale. getStringByLocale
 * gets that package's Resources from the PackageManager, switches their configuration to the
 * locale, and then reads the id. It returns an empty string when the package name is empty, the
 * package is not found, or the lookup throws.
 */
package com.alvitra.skeleton.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtil {

    public static final String ERROR_LABEL = "";
    public static final String TAG = "LanguageUtil";

    public static String getStringByLocale(Context context, int label, Locale locale, String packageName){
        if(TextUtils.isEmpty(packageName)){
            return ERROR_LABEL;
        }
        PackageManager pm = context.getApplicationContext().getPackageManager();
        Resources rs = getApplicationResource(pm, packageName, locale);
        if(rs == null){
            return ERROR_LABEL;
        }
        try {
            String value = rs.getString(label);
            return value;
        } catch (Exception e) {
        }
        return ERROR_LABEL;
    }

    private static Resources getApplicationResource(PackageManager pm, String packageName, Locale locale) {
        Resources rs = null;
        try {
            rs = pm.getResourcesForApplication(packageName);
            updateResource(rs, locale);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return rs;
    }

    private static void updateResource(Resources rs, Locale locale) {
        Configuration conf = rs.getConfiguration();
        // updateConfiguration with null display metrics applies the new locale, so the getString
        // call that follows resolves against it.
        conf.locale = locale;
        rs.updateConfiguration(conf, null);
    }
}
