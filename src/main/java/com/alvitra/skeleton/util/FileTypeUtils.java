/*
 * Decides whether a file is an image by its extension and builds the list of storage locations
 * offered for browsing pictures: the device's shared image store first, then one entry per
 * attached USB device. Each entry carries a display name, a content URI and icons for its normal
 * and selected state.
 */
package com.alvitra.skeleton.util;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.alvitra.skeleton.R;
import com.alvitra.skeleton.database.entity.DeviceEntity;
import com.dravazo.manager.UsbDevice;
import com.dravazo.manager.UsbDeviceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件格式判断工具
 */
public class FileTypeUtils {
    private static final String TAG = "FileTypeUtils";

    /**
     * Matched case-insensitively against the end of the name, so "IMG.JPG" counts and
     * "photo.jpg.bak" does not.
     */
    private static final String photo_extensions[] = {
            ".jpg", ".jpeg", ".png"
    };


    /**
     * Returns true only when the file's name ends in a photo extension; neither content nor
     * existence is checked.
     */
    public static boolean getMIMEType(File file) {

        boolean type = false;
        String fName = file.getName();

        /* 判断是否为photo */
        if (isPhoto(fName)) {
            type = true;
        }

        return type;
    }

    /**
     * 按文件扩展名判断是否为图片
     */
    public static boolean isPhoto(String filename) {
        // A null filename throws NullPointerException here.
        String name = filename.toLowerCase();

        for (String ext : photo_extensions) {
            if (name.endsWith(ext))
                return true;
        }
        return false;
    }

    /**
     * 获取图片列表
     */
    public static ArrayList<DeviceEntity> getDevicePictureList(Context context) {
        ArrayList<DeviceEntity> list = new ArrayList<>();

        //内置存储器
        DeviceEntity phoneEntity = new DeviceEntity();
        phoneEntity.setDeviceName(context.getString(R.string.file_manager_myspace));
        // This first entry is always added, so the returned list is never empty.
        phoneEntity.setDeviceUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        phoneEntity.setPictureId(R.drawable.icon_sdcard);
        phoneEntity.setPictureSelectedId(R.drawable.icon_sdcard_selected);
        list.add(phoneEntity);

        //外部存储器
        UsbDeviceManager manager = new UsbDeviceManager(context);
        // A null or empty pool leaves only the internal storage entry.
        List<UsbDevice> usbDevices = manager.getUsbDevicePool();

        if (usbDevices != null && usbDevices.size() > 0) {
            for (int i = 0; i < usbDevices.size(); ++i) {

                UsbDevice usbDevice = usbDevices.get(i);
                Uri contentUri = Uri.parse(usbDevice.usburi);
                // A device without a name is shown as "USB"; its URI string is parsed as given.
                String name = (usbDevice.usbname != null) ? usbDevice.usbname : "USB";
                DeviceEntity usbEntity = new DeviceEntity();
                usbEntity.setDeviceName(name);
                usbEntity.setDeviceUri(contentUri);
                usbEntity.setPictureId(R.drawable.icon_ucard);
                usbEntity.setPictureSelectedId(R.drawable.icon_ucard_selected);
                list.add(usbEntity);
                Log.d(TAG, "外部存储:" + name + "    URI:" + contentUri);
            }
        }
        return list;
    }
}
