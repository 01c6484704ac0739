/*
 * Java front end to a native video device library that is loaded when the class initializes. Each
 * instance wraps one named device: it opens and closes it, starts and stops capture, reads frames
 * as byte arrays, and drives PTZ, OSD and command calls. Static methods query devices globally,
 * including the device list and the HDMI input state that the detector polls. Parameters are kept
 * in a local Parameter set. updateParameter pushes a value to the device first and mirrors it
 * locally only when the native call succeeds, while setParameter changes the local copy alone.
 */
package com.zalmezo.camera;

import android.support.annotation.Nullable;

public class VHDVideoDevice {
    static {
        // If the library can't be loaded, class initialization fails with UnsatisfiedLinkError, so
        // every use of this class depends on it.
        System.loadLibrary("vhdcameradevice_jni");
    }

    private String mDeviceName;
    private int mDeviceId;
    private Parameter mParameter;

    public VHDVideoDevice(String name) {
        mDeviceName = name;
        // Each device gets its own parameter set.
        mParameter = new Parameter(this);
    }

    public static VHDVideoDevice createVHDCamera(String name) {
        return native_createVHDCamera(name);
    }

    public int openDevice() {
        return this.native_open(mDeviceName);
    }

    public void closeDevice() {
        this.native_close();
    }

    /**
     * set device parameters, input parameters.
     */
    public void setParameter(String key, int value) {
        // The argument is a String, so overload resolution picks the String overload, which stores
        // the value locally.
        setParameter(key,Integer.toString(value));
    }
    public void setParameter(String key, Object value) {
        // Only a PixelSize under "size" or a QP under "qp" is handled, and each is split into two
        // separate keys; any other key or value type is ignored without error.
        if("size".equals(key) && value != null && value instanceof Parameter.PixelSize){
            setParameter("width",((Parameter.PixelSize)value).width);
            setParameter("height",((Parameter.PixelSize)value).height);
        }
        if("qp".equals(key) && value != null && value instanceof Parameter.QP){
            setParameter("minqp",((Parameter.QP)value).minqp);
            setParameter("maxqp",((Parameter.QP)value).maxqp);
        }
    }

    /**
     * get the parameter set of this device.
     */
    public Parameter getParameter() {
        return mParameter;
    }

    /**
     * store a parameter value in the local parameter set.
     */
    public void setParameter(String key, String value) {
        mParameter.setParameter(key,value);
    }

    /**
     * read a parameter value from the local parameter set.
     */
    public String getParameter(String key) {
        return mParameter.getParameter(key);
    }

    /**
     * The native call runs first, and the value is stored locally only when it returns 0 or more,
     * so the local set reflects values the device accepted. A negative return leaves the local
     * value unchanged and is passed back to the caller.
     */
    public int updateParameter(String key, int value) {
        String valueS = Integer.toString(value);
        int ret = this.native_updateParameter(key, valueS);
        if(ret>=0)
            setParameter(key, valueS);
        return ret;
    }

    public int updateParameter(String key, Parameter.PixelSize value) {
        // Goes to the Object-typed native overload; on success, the local set gets width and
        // height rather than a single size entry.
        int ret = this.native_updateParameter(key, value);
        if(ret>=0){
            setParameter("width",value.width);
            setParameter("height",value.height);
        }
        return ret;
    }

    public int getOsdStatus() {
        return native_getOsdStatus(mDeviceName);
    }
    public int sendOsdCommand(int control) {
        return native_sendOsdCommand(mDeviceName ,control );
    }

    /**
     * These static counterparts take the device name directly, so OSD calls work without an
     * instance.
     */
    public static int sendOsdCommand(String deviceName, int control) {
        return native_sendOsdCommand(deviceName ,control );
    }

    public static int getOsdStatus(String deviceName) {
        return native_getOsdStatus(deviceName);
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int startCapture() {
        return this.native_startCapture();
    }

    public void stopCapture() {
        this.native_stopCapture();
    }

    public byte[] readByteData() {
        return this.native_readByteData();
    }


    public static final String getSdkVersion() {
        return native_getSdkVersion();
    }

    public static final int hasValidCamera(int[] cameraId) {
        return native_hasValidCamera(cameraId);
    }

    public static final int hasValidDualStreamCamera(int[] cameraId) {
        return native_hasValidDualStreamCamera(cameraId);
    }

    public static final String getCameraVersion(int cameraId, int fwSlot) {
        return native_getCameraVersion(cameraId, fwSlot);
    }

    public static final int resetCamera(int cameraId, int resetType) {
        return native_resetCamera(cameraId, resetType);
    }

    /**
     * May return null, which callers such as the detector have to check.
     */
    @Nullable
    public static final VHDDeviceInfo[] getDeviceInfoList() {
        return native_getDeviceInfoList();
    }

    public int sendCommand(int cgmId) {
        return this.native_sendCommand(cgmId);
    }
    public int startPTZ(int cgmId, int speed) {
        return this.native_startPTZ(cgmId, speed);
    }

    public int getPTZInfo(int type) {
        return this.native_getPTZInfo(type);
    }

    public int stopPTZ(int cgmId) {
        return this.native_stopPTZ(cgmId);
    }


    public static int sendMenuCommand(String deviceName, int cgmId) {
        return native_sendMenuCommand(deviceName, cgmId);
    }

    /**
     * Package-private; the detector compares the result with HDMIIN_CONNECT (1) and
     * HDMIIN_DISCONNECT (0) and treats any other value as unknown.
     */
    final static int getHDMIINState(String mDeviceName) {
        return native_getHDMIINState(mDeviceName);
    }

    private final native void native_close();

    private static native VHDVideoDevice native_createVHDCamera(String name);

    private final native int native_open(String name);

    /**
     * The String overload receives values converted from int, and the Object overload receives a
     * PixelSize.
     */
    private final native int native_updateParameter(String key, Object value);
    private final native int native_updateParameter(String key, String value);
    private final native int native_startCapture();

    private final native void native_stopCapture();

    private final native byte[] native_readByteData();


    private static final native String native_getSdkVersion();

    private static final native int native_hasValidCamera(int[] cameraId);

    private static final native int native_hasValidDualStreamCamera(int[] cameraId);

    private static final native String native_getCameraVersion(int cameraId, int fwSlot);

    private static final native int native_resetCamera(int cameraId, int resetType);

    private static final native VHDDeviceInfo[] native_getDeviceInfoList();

    private final native int native_sendCommand(int cgmId);
    private final native int native_startPTZ(int cgmId, int speed);
    private final native int native_getPTZInfo(int type);
    private final native int native_stopPTZ(int cgmId);
    private static final native int native_sendMenuCommand(String deviceName, int cgmId);
    private static final native int native_getOsdStatus(String deviceName);
    private static final native int native_sendOsdCommand(String deviceName, int control);
    private static final native int native_getHDMIINState(String deviceName);


}
