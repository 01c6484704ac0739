package com.alvitra.skeleton.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives.
 */
public class ZipUtil {
    private static final String TAG = "ZipUtil";

    /**
     * Writes every file under srcDir, with its path relative to srcDir, into the archive at
     * zipPath, which is replaced. A missing srcDir gives an empty archive. False when it can't be
     * written.
     */
    public static boolean zip(String srcDir, String zipPath) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            File dir = new File(srcDir);
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, child.getName());
                }
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "zip " + srcDir + " to " + zipPath + " failed", e);
            return false;
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }
}
