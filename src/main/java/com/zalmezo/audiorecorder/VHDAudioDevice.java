/*
 * Wraps a native sound card device chosen by card and device number, loading its JNI library when
 * the class loads. Callers build it through createVHDAudioDevice, then call config, openDevice,
 * the read methods repeatedly, closeDevice and releaseDevice, the order VHDAudioRecorder follows.
 * Each call forwards native_device to the matching native method.
 */
package com.zalmezo.audiorecorder;

import com.zalmezo.base.util.LogUtil;

import java.lang.ref.WeakReference;

class VHDAudioDevice {
    static { System.loadLibrary("vhdSoundRecord_jni"); }

    static String TAG = VHDAudioDevice.class.getSimpleName();
    private int  mCardId;
    private int  mDeviceId;
    /**
     * Handle passed as the first argument to every native instance method.
     */
    private long native_device = 0;

    private native static void   native_setup(Object this_weak, Object VHDAudioDevice, int cardId, int deviceId);

    private VHDAudioDevice(int cardId, int deviceId){
        mCardId = cardId;
        mDeviceId = deviceId;
    }

    /**
     * Returns null without touching native code when either id is negative; otherwise runs
     * native_setup with the new object and a weak reference to it.
     */
    static VHDAudioDevice createVHDAudioDevice(int cardId, int deviceId){
        if(cardId < 0 || deviceId < 0 ){
            LogUtil.e(TAG,"card or device < 0");
            return null;
        }
        VHDAudioDevice vhdAudioDevice = new VHDAudioDevice(cardId,deviceId);
        native_setup(vhdAudioDevice, new WeakReference<VHDAudioDevice>(vhdAudioDevice), cardId, deviceId);
        return vhdAudioDevice;
    }

    /**
     * Channel mask and encoding are first turned into a count and a bit depth by Parameter;
     * VHDAudioRecorder treats a negative result as failure.
     */
    int config(int channel, int sampleRate, int bits){
        return native_config(native_device,
                Parameter.channelSwitch(channel),
                sampleRate,
                Parameter.audioFormatSwitch(bits));
    }

    int openDevice() {
        return native_open(native_device);
    }
    void closeDevice() {
        native_close(native_device);
    }
    void releaseDevice() {
        native_release(native_device);
    }
    int readByteData(byte[] data){
        return native_readByteData(native_device, data);
    }
    /**
     * Reads at most len bytes; the returned count is what the recorder stores as the valid length
     * of data.
     */
    int readByteData(byte[] data, int len){
        return native_readByteData(native_device, data , len);
    }



    private native int native_config(long nativeDevice, int channel, int sampleRate, int bits);
    private native int native_open(long nativeDevice);
    private native void native_close(long nativeDevice);
    private native void native_release(long nativeDevice);
    private native int native_readByteData(long nativeDevice, byte[] data);
    private native int native_readByteData(long nativeDevice, byte[] data, int len);
}
