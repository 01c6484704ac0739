/*
 * Holds one user-and-device record: identity fields that callers fill in, the device model and SDK
 * level read from Build when the object is created, and a free-text log. makeClone gives a
 * separate copy, and toString prints every field for logging.
 */
package com.alvitra.skeleton.beans;

import android.os.Build;

public class UserActions implements Cloneable {

    public String usrId, phone, displayName, version;
    /**
     * Set at construction, so each instance reports the device it was created on.
     */
    public String model = Build.MODEL;
    public String platform = "Android";
    public int os = Build.VERSION.SDK_INT;

    public String log;

    /**
     * Copies field by field instead of calling Object.clone, so all eight fields are assigned
     * here; a newly added field must be added here too.
     */
    public UserActions makeClone() {
        UserActions clone = new UserActions();
        clone.log = this.log;
        clone.displayName = this.displayName;
        clone.model = this.model;
        clone.os = this.os;
        clone.version = this.version;
        clone.platform = this.platform;
        clone.usrId = this.usrId;
        clone.phone = this.phone;
        return clone;
    }

    @Override
    public String toString() {
        return "UserActions{" +
                "usrId='" + usrId + '\'' +
                ", phone='" + phone + '\'' +
                ", displayName='" + displayName + '\'' +
                ", version='" + version + '\'' +
                ", model='" + model + '\'' +
                ", platform='" + platform + '\'' +
                ", os=" + os +
                ", log='" + log + '\'' +
                '}';
    }
}
