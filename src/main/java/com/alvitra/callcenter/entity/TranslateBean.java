package com.alvitra.callcenter.entity;

/**
 * One translation channel of a meeting, as the server lists it (read with Gson): its name, its
 * alias shown in Chinese, the vmr to dial for it and that channel's pin.
 */
public class TranslateBean {
    private String channelName;
    private String channelAlias;
    private String channelVmr;
    private String pin;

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
}
