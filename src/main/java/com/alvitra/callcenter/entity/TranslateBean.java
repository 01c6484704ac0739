package com.alvitra.callcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One translation channel of a meeting, as the server lists it (read with Gson): its name, its
 * alias shown in Chinese, the vmr to dial for it and that channel's pin. Parcelable, as the call
 * screen hands the channel list to its channel list page in the arguments.
 */
public class TranslateBean implements Parcelable {
    private String channelName;
    private String channelAlias;
    private String channelVmr;
    private String pin;

    public static final Creator<TranslateBean> CREATOR = new Creator<TranslateBean>() {
        @Override
        public TranslateBean createFromParcel(Parcel in) {
            TranslateBean bean = new TranslateBean();
            bean.channelName = in.readString();
            bean.channelAlias = in.readString();
            bean.channelVmr = in.readString();
            bean.pin = in.readString();
            return bean;
        }

        @Override
        public TranslateBean[] newArray(int size) {
            return new TranslateBean[size];
        }
    };

    public String getChannelName() {
        return channelName;
    }

    public String getChannelAlias() {
        return channelAlias;
    }

    public String getChannelVmr() {
        return channelVmr;
    }

    public String getPin() {
        return pin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelName);
        dest.writeString(channelAlias);
        dest.writeString(channelVmr);
        dest.writeString(pin);
    }
}
