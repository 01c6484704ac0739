/*
 * A meeting room that can travel between Android components as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: name, vmrNum, type,
 * capacity, guestPassword, hostPassword. The passwords have setters but no getters, yet they still
 * travel in the parcel.
 */
package com.norveto.alvitra.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the user's meeting rooms (users/type/vmr); type 1 public, 2 private, 3 department.
 */
public class MyConferenceBean implements Parcelable {
    private String name;
    private String vmrNum;
    private int type;
    private int capacity;
    private String guestPassword;
    private String hostPassword;

    public MyConferenceBean() {
    }

    /**
     * Must keep the same field order and types as writeToParcel. Any mismatch shifts every later
     * read onto the wrong value.
     */
    protected MyConferenceBean(Parcel in) {
        name = in.readString();
        vmrNum = in.readString();
        type = in.readInt();
        capacity = in.readInt();
        guestPassword = in.readString();
        hostPassword = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild beans and arrays from a Parcel.
     */
    public static final Creator<MyConferenceBean> CREATOR = new Creator<MyConferenceBean>() {
        @Override
        public MyConferenceBean createFromParcel(Parcel in) {
            return new MyConferenceBean(in);
        }

        @Override
        public MyConferenceBean[] newArray(int size) {
            return new MyConferenceBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(vmrNum);
        dest.writeInt(type);
        dest.writeInt(capacity);
        dest.writeString(guestPassword);
        dest.writeString(hostPassword);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVmrNum() {
        return vmrNum;
    }

    public void setVmrNum(String vmrNum) {
        this.vmrNum = vmrNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * There is no getter, but the value is still parcelled.
     */
    public void setGuestPassword(String guestPassword) {
        this.guestPassword = guestPassword;
    }

    public void setHostPassword(String hostPassword) {
        this.hostPassword = hostPassword;
    }
}
