package com.zalmezo.camera;

/**
 * Kind of a VHD USB device: a camera, an HDMI-to-USB capture box, or anything else.
 */
public enum VHDDeviceType {
    CAMERA,
    HDMI2USB,
    UNKNOWN
}
