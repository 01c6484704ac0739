/*
 * Adds a mutable HDMI input state to a device description, so the detector can remember the last
 * state it broadcast for each box. info copies a plain description into this type; when the source
 * isn't reported as HDMI2USB, it logs an error but still converts it.
 */
package com.zalmezo.camera;

import com.zalmezo.base.util.LogUtil;

public class VHDHDMI2USBBoxInfo extends VHDDeviceInfo {
    static final int HDMIIN_CONNECT = 1;
    static final int HDMIIN_DISCONNECT = 0;

    /**
     * Starts disconnected, so a newly scanned box that reports 1 triggers a connect broadcast.
     */
    private int mHDMIInState = HDMIIN_DISCONNECT;

    public static VHDHDMI2USBBoxInfo info(VHDDeviceInfo vhdDeviceInfo){
        if(vhdDeviceInfo.getDeviceType() != VHDDeviceType.HDMI2USB)
            LogUtil.e("VHDHDMI2USBBoxInfo","please check device vid = ",vhdDeviceInfo.getVendorId(),", pid = ",vhdDeviceInfo.getProductId()," is HDMI2USB ?");
        return new VHDHDMI2USBBoxInfo(
                vhdDeviceInfo.mDeviceName, vhdDeviceInfo.mType, vhdDeviceInfo.mVendorId,
                vhdDeviceInfo.mProductId, vhdDeviceInfo.mSupportH264, vhdDeviceInfo.mSupportH265);
    }

    public VHDHDMI2USBBoxInfo(String mDeviceName, int mType, int mVendorId, int mProductId, boolean mSupportH264, boolean mSupportH265) {
        super(mDeviceName,mType,mVendorId,mProductId,mSupportH264,mSupportH265);
    }

    /**
     * Always HDMI2USB, whatever mType holds.
     */
    @Override
    public VHDDeviceType getDeviceType() {
        return VHDDeviceType.HDMI2USB;
    }

    public int getmHDMIInState() {
        return mHDMIInState;
    }

    public void setmHDMIInState(int mHDMIInState) {
        this.mHDMIInState = mHDMIInState;
    }

    /**
     * Unlike in the base class, the ids print in decimal and mType prints as its raw code.
     */
    @Override
    public String toString() {
        return "VHDHDMI2USBBoxInfo{" +
                "mHDMIInState=" + mHDMIInState +
                ", mDeviceName='" + mDeviceName + '\'' +
                ", mType=" + mType +
                ", mVendorId=" + mVendorId +
                ", mProductId=" + mProductId +
                ", mSupportH264=" + mSupportH264 +
                ", mSupportH265=" + mSupportH265 +
                '}';
    }
}
