/*
 * Opens, writes and closes output streams for dump files, and creates missing parent directories
 * on open. A failed open returns null, and writeBytes and closeFile skip a null stream, so callers
 * can pass openFile's result on without checking it.
 */
package com.zalmezo.base.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Dump files of captured media. Every method logs a failure and goes on, so a dump never stops
 * the capture: openFile then returns null.
 */
public class FileWriter {
    private static final String TAG = "FileWriter";

    public static OutputStream openFile(String path) {
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                // The result of mkdirs is not checked; if the directory is still missing, the
                // FileOutputStream constructor throws and the method logs and returns null.
                dir.mkdirs();
            }
            return new FileOutputStream(file);
        } catch (IOException e) {
            Log.e(TAG, "openFile " + path + " failed: " + e);
            return null;
        }
    }

    public static void writeBytes(OutputStream out, byte[] data) {
        if (out == null || data == null) {
            return;
        }
        try {
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, "writeBytes failed: " + e);
        }
    }

    public static void closeFile(OutputStream out) {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "closeFile failed: " + e);
        }
    }
}
