/*
 * Serializable carrier of the ways to enter a meeting, so it can travel in a fragment's argument
 * bundle. Callers set the public fields after the no-argument constructor.
 */
package com.norveto.alvitra.ui.conference.detail.data;

/**
 * 描述：进入会议方式
 */
public class ConferenceDetailEnterModel implements java.io.Serializable {

    public String meetingNumber;
    public String meetingPassword;
    public String phoneNumberInner;     // 国内电话
    public String phoneNumberOuter;     // 国外电话
    public String phoneNumberVmr;
    public String phoneNumberVmrPassword;
    public String hardwareAddress;      // 硬件地址
    public String hardwarePassword;      // 硬件地址密码
    public String meetingAddress;       // 会议地址
    public int conferenceStatus;

    public ConferenceDetailEnterModel() {
    }
}
