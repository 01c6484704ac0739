/*
 * Immutable description of one video device as the native device list reports it: name, raw type
 * code, USB vendor and product ids, and H.264/H.265 support. getDeviceType maps the raw code to an
 * enum, and toString formats the fields for logs.
 */
package com.zalmezo.camera;

public class VHDDeviceInfo {

    /**
     * Protected so that the HDMI box subclass can copy these fields when it converts an instance.
     */
    protected final String mDeviceName;
    protected final int mType;
    protected final int mVendorId;
    protected final int mProductId;
    protected final boolean mSupportH264;
    protected final boolean mSupportH265;

    protected VHDDeviceInfo(String deviceName, int type, int vendorId, int productId, boolean supportH264, boolean supportH265) {
        this.mDeviceName = deviceName;
        this.mType = type;
        this.mVendorId = vendorId;
        this.mProductId = productId;
        this.mSupportH264 = supportH264;
        this.mSupportH265 = supportH265;
    }

    public VHDDeviceType getDeviceType() {
        // For example, mType 2 gives HDMI2USB, and any code other than 1 or 2 gives UNKNOWN.
        switch (mType) {
            case 1:
                return VHDDeviceType.CAMERA;

            case 2:
                return VHDDeviceType.HDMI2USB;
            default:
                return VHDDeviceType.UNKNOWN;
        }
    }


    public String getDeviceName() {
        return mDeviceName;
    }

    public int getVendorId() {
        return mVendorId;
    }

    public int getProductId() {
        return mProductId;
    }

    public boolean isSupportH264() {
        return mSupportH264;
    }

    public boolean isSupportH265() {
        return mSupportH265;
    }

    @Override
    public String toString() {
        // Prints the mapped type and the ids in hex, so a vendor id of 4660 shows as 1234.
        return "VHDDeviceInfo{" +
                "mDeviceName='" + mDeviceName + '\'' +
                ", mType=" + getDeviceType() +
                ", mVendorId=" + Integer.toHexString(mVendorId) +
                ", mProductId=" + Integer.toHexString(mProductId) +
                ", mSupportH264=" + isSupportH264() +
                ", mSupportH265=" + isSupportH265() +
                '}';
    }
}
