/*
 * A mutable holder that pairs a device name and an Android Uri with two int picture ids, one for
 * the normal state and one for the selected state, exposed through getters and setters with no
 * validation.
 */
package com.alvitra.skeleton.database.entity;

import android.net.Uri;

public class DeviceEntity {
    /**
     * Both picture ids stay 0 until they are set.
     */
    private int pictureId;

    public int getPictureSelectedId() {
        return pictureSelectedId;
    }

    public void setPictureSelectedId(int pictureSelectedId) {
        this.pictureSelectedId = pictureSelectedId;
    }

    private int pictureSelectedId;

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    private String deviceName;
    private Uri deviceUri;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Uri getDeviceUri() {
        return deviceUri;
    }

    public void setDeviceUri(Uri deviceUri) {
        this.deviceUri = deviceUri;
    }
}
