/*
 * Reads bundled asset files. One method copies a single named image from the asset root into the
 * app-specific external files directory and returns its path. The other reads a whole text asset
 * into one string. Both log or print I/O failures instead of throwing.
 */
package com.alvitra.skeleton.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class AssetsUtil {
    private static String TAG = "AssetsUtil";
    /**
     * Lists the asset root and copies only the entry named unconnect_video.png. Returns the copied
     * file's path, or null if the listing failed, the file was absent, or the copy threw before
     * the path was set.
     */
    public static String copyAssets(Context context) {
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            // 获取asset目录下的文件列表
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e(TAG, "Failed to get asset file list.");
            e.printStackTrace();
        }

        String sdkPicturePath = null;

        if (files != null) {
            for (String filename : files) {
                // The streams are declared per entry so the finally block closes whichever of them
                // was opened for this entry, even if the copy failed midway.
                InputStream in = null;
                OutputStream out = null;

                try {
                    Log.d(TAG,"sdkPicturePath: +++++++++++++======: " + filename);
                    if(filename.equals("unconnect_video.png")) {
                        Log.d(TAG,"sdkPicturePath: +++++++++++++======");
                        in = assetManager.open(filename);
                        // 在外部存储中创建文件
                        File outFile = new File(context.getExternalFilesDir(null), filename);
                        out = new FileOutputStream(outFile);

                        // 复制文件内容
                        copyFile(in, out);

                        // Set only after copyFile returns, so a failed copy leaves the result
                        // null.
                        sdkPicturePath = context.getExternalFilesDir(null) + "/unconnect_video.png";
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Failed to copy asset file: " + filename);
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return sdkPicturePath;
    }

    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks. read returns -1 at end of stream, and only the bytes
        // actually read are written, so a short last chunk is written as is.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Lines are joined with no separator, because readLine strips line endings. On an IOException
     * it returns whatever was appended before the failure, or an empty string if the asset could
     * not be opened.
     */
    public static String getJson(String fileName, Context context) {
        //將json數據變成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //獲取assets資源管理器
            AssetManager assetManager = context.getAssets();
            //通過管理器打開文件並讀取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
