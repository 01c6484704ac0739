/*
 * Static helpers that read and write typed values in one private preferences file, which each call
 * gets again through the application context. Writes go through apply(), and reads return fixed
 * defaults for absent keys.
 */
package com.norveto.alvitra.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The app's own preferences (login state, settings, cached values), in one preferences file.
 * An absent key reads as "", false, -1 or null.
 */
public class SharedData {

    private static final String FILE_NAME = "alvitra_shared_data";

    private static SharedPreferences prefs(Context context) {
        // The platform caches SharedPreferences per file name, so repeated calls return the same
        // object.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void addString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String readString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void addBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean readBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void addInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int readInt(Context context, String key) {
        // A stored -1 cannot be told apart from an absent key.
        return prefs(context).getInt(key, -1);
    }

    public static void addStringSet(Context context, String key, Set<String> values) {
        prefs(context).edit().putStringSet(key, values).apply();
    }

    public static Set<String> readStringSet(Context context, String key) {
        // The returned set belongs to the preferences, so callers should edit a copy and store
        // that.
        return prefs(context).getStringSet(key, null);
    }

    public static void delValue(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
