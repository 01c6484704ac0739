/*
 * Polls attached HDMI-to-USB boxes on a background thread and broadcasts an intent whenever a
 * box's HDMI input state changes. startDetect spawns a loop that registers a USB attach/detach
 * receiver. The loop rescans the native device list only when the rescan flag is raised, and
 * otherwise re-queries the state of the boxes it already knows. Each box keeps its last known
 * state on its info object, and doStateCheck compares that with the fresh state, broadcasts
 * through onHDMIStateChange and stores the new value. stopDetect clears the running flag, so the
 * loop exits after its current sleep and unregisters the receiver.
 */
package com.zalmezo.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import com.zalmezo.base.util.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class VHDDeviceDetector {

    /**
     * Intent actions sent by onHDMIStateChange, whose extras carry the box's name, vendor id and
     * product id.
     */
    public static final String VHD_INTENT_ACTION_HDMIIN_CONNECT = "com.zalmezo.state.hdmiin.connect";

    public static final String VHD_INTENT_ACTION_HDMIIN_DISCONNECT = "com.zalmezo.state.hdmiin.disconnect";

    public static final String VHD_INTENT_ACTION_HDMIIN_UNKNOWN = "com.zalmezo.state.hdmiin.unknown";


    public static final String TAG_EXTRA_DEV_NAME = "deviceName";
    public static final String TAG_EXTRA_PRODUCT_ID = "productId";
    public static final String TAG_EXTRA_VENDOR_ID = "vendorId";

    private Context mContext;
    /**
     * Boxes from the latest scan, each holding its last reported state; in this code only the
     * detection thread reads and replaces it.
     */
    private ArrayList<VHDHDMI2USBBoxInfo> deviceInfoList;

    private AtomicBoolean mIsRunning;

    private Thread mDetectThread;

    /**
     * Starts true so that the first pass scans; the USB receiver raises it again on attach or
     * detach.
     */
    private AtomicBoolean mNeedScanDevice;

    /**
     * Sleep between passes in milliseconds, which also bounds how late a stop or a plug event is
     * noticed.
     */
    private int mDetectInterval = 2000;

    private BroadcastReceiver usbPlugReceiver;

    VHDDeviceDetector(Context context, int mDetectInterval){
        this.mContext  = context;
        this.mDetectInterval = mDetectInterval;
        mIsRunning = new AtomicBoolean(false);
        mNeedScanDevice = new AtomicBoolean(true);
        deviceInfoList = new ArrayList<>();
    }

    VHDDeviceDetector(Context context){
        this(context,2000);
    }

    /**
     * Returns at once if a loop is already running, so repeated calls don't spawn extra threads.
     */
    void startDetect(){
        if(mIsRunning.get()){
            return;
        }
        LogUtil.v("VHDDeviceDetector", " vhd device detect start ---> ");
        // An earlier thread may still be asleep after stopDetect's bounded join, so interrupting
        // and joining it lets its loop exit and unregister its receiver before the new thread
        // registers one.
        if(mDetectThread != null){
            mDetectThread.interrupt();
            try {
                mDetectThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mIsRunning.set(true);
        mDetectThread = new Thread("VHD_DEVICE_DETECT") {
            @Override
            public void run() {
                registerUsbPlug();
                LogUtil.v("VHDDeviceDetector", " vhd device detect loop start ---> ");
                while(mIsRunning.get()){
                    ArrayList<VHDHDMI2USBBoxInfo> scanDeviceList = null;
                    // getAndSet clears the flag atomically, so a plug event that arrives during
                    // this scan raises it again and causes another scan on the next pass.
                    if(mNeedScanDevice.getAndSet(false)){
                        scanDeviceList = new ArrayList<>();
                        VHDDeviceInfo []vhdDeviceInfos = VHDVideoDevice.getDeviceInfoList();
                        LogUtil.v("VHDDeviceDetector", " vhd device detect getDeviceInfoList ---> ");
                        if(vhdDeviceInfos !=null ){
                            for (VHDDeviceInfo vhdDeviceInfo: vhdDeviceInfos) {
                                scanDeviceList.add(VHDHDMI2USBBoxInfo.info(vhdDeviceInfo));
                            }
                        }
                    }
                    if(scanDeviceList == null){
                        for (VHDHDMI2USBBoxInfo vhdHdmi2USBBoxInfo: deviceInfoList) {
                            int state = VHDVideoDevice.getHDMIINState(vhdHdmi2USBBoxInfo.getDeviceName());
                            doStateCheck(vhdHdmi2USBBoxInfo,state);
                        }
                    }else {
                        for (VHDHDMI2USBBoxInfo vhdHdmi2USBBoxInfo: scanDeviceList) {
                            int state = VHDVideoDevice.getHDMIINState(vhdHdmi2USBBoxInfo.getDeviceName());
                            // Fresh scan objects start at HDMIIN_DISCONNECT. For example, a box
                            // stored at 1 is rescanned, gets 1 copied over, and the native call
                            // reports 1, so no broadcast is sent; without the copy, connect would
                            // be sent again.
                            VHDHDMI2USBBoxInfo old = findDevice(deviceInfoList,vhdHdmi2USBBoxInfo);
                            if(old != null ) {
                                vhdHdmi2USBBoxInfo.setmHDMIInState(old.getmHDMIInState());
                            }
                            doStateCheck(vhdHdmi2USBBoxInfo,state);
                        }
                        // devices that disappeared from the scan are reported as disconnected
                        for (VHDHDMI2USBBoxInfo vhdHdmi2USBBoxInfo: deviceInfoList) {
                            VHDHDMI2USBBoxInfo scan = findDevice(scanDeviceList,vhdHdmi2USBBoxInfo);
                            if(scan == null ) {
                                // Passing 0 broadcasts only if the stored state wasn't already 0.
                                doStateCheck(vhdHdmi2USBBoxInfo,0);
                            }
                        }
                        // The list is replaced only after both loops, because the disappearance
                        // check above needs the old contents.
                        deviceInfoList.clear();
                        deviceInfoList.addAll(scanDeviceList);
                    }

                    try {
                        // An interrupt only cuts the sleep short; the loop ends only when
                        // mIsRunning is false.
                        Thread.sleep(mDetectInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                LogUtil.v("VHDDeviceDetector", " vhd device detect loop end ---> ");
                unRegisterUsbPlug();
            }
        };
        mDetectThread.start();
    }

    /**
     * Returns null for a null or empty list. contains relies on equals, which these info classes
     * don't override, so it matches only the same object; otherwise the first entry with equal
     * vendor and product ids is returned.
     */
    VHDHDMI2USBBoxInfo findDevice(ArrayList<VHDHDMI2USBBoxInfo> scanDeviceList,VHDHDMI2USBBoxInfo vhdHdmi2USBBoxInfo){
        if(scanDeviceList == null || scanDeviceList.size() == 0 )return null;
        if(scanDeviceList.contains(vhdHdmi2USBBoxInfo)){
            return vhdHdmi2USBBoxInfo;
        }else {
            for (VHDHDMI2USBBoxInfo vhdHdmi2USBBoxInfo1:scanDeviceList) {
                if(vhdHdmi2USBBoxInfo1.getVendorId() == vhdHdmi2USBBoxInfo.getVendorId()
                        && vhdHdmi2USBBoxInfo1.getProductId() == vhdHdmi2USBBoxInfo.getProductId()  ){
                    return vhdHdmi2USBBoxInfo1;
                }
            }
        }
        return null;
    }

    void stopDetect(){
        LogUtil.v("VHDDeviceDetector", " vhd device detect stop ---> ");
        mIsRunning.set(false);
        try {
            // Waits at most 300 ms; the thread may still be sleeping afterwards, and it exits once
            // it wakes and sees the cleared flag.
            mDetectThread.join(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true and broadcasts only when newState differs from the stored state. For example,
     * stored 0 and newState 1 send the connect action and store 1. A value other than 1 or 0 sends
     * the unknown action and is stored too, so it isn't repeated on every pass.
     */
    boolean doStateCheck(VHDHDMI2USBBoxInfo info,int newState){
        LogUtil.v("VHDDeviceDetector"," info -> ",info.getDeviceName(),", oldState -> ",info.getmHDMIInState(),", newState ---> ",newState);
        if(newState != info.getmHDMIInState()){
            if(newState == VHDHDMI2USBBoxInfo.HDMIIN_CONNECT){
                onHDMIStateChange(info.getDeviceName(),info.getVendorId(),info.getProductId(),VHD_INTENT_ACTION_HDMIIN_CONNECT);
            }else if(newState == VHDHDMI2USBBoxInfo.HDMIIN_DISCONNECT){
                onHDMIStateChange(info.getDeviceName(),info.getVendorId(),info.getProductId(),VHD_INTENT_ACTION_HDMIIN_DISCONNECT);
            }else {
                onHDMIStateChange(info.getDeviceName(),info.getVendorId(),info.getProductId(),VHD_INTENT_ACTION_HDMIIN_UNKNOWN);
            }
            info.setmHDMIInState(newState);
            return true;
        }
        return false;
    }

    void onHDMIStateChange(String deviceName,int vendorId,int productId,String action){
        // Without a context nothing is sent, yet doStateCheck still records the new state.
        if(mContext != null ){
            Intent intent = new Intent(action);
            intent.putExtra(TAG_EXTRA_DEV_NAME,deviceName);
            intent.putExtra(TAG_EXTRA_VENDOR_ID,vendorId);
            intent.putExtra(TAG_EXTRA_PRODUCT_ID,productId);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * The null check keeps a second call from registering twice; onReceive only raises the rescan
     * flag and leaves all scanning to the detection thread.
     */
    void registerUsbPlug(){
        if(usbPlugReceiver == null && mContext != null){
            usbPlugReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LogUtil.v("VHDDeviceDetector"," onReceive USB device change");
                    if(intent!=null &&
                            (TextUtils.equals(intent.getAction(), UsbManager.ACTION_USB_DEVICE_ATTACHED)
                                    || TextUtils.equals(intent.getAction(), UsbManager.ACTION_USB_DEVICE_DETACHED))){
                        mNeedScanDevice.set(true);
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            mContext.registerReceiver(usbPlugReceiver,intentFilter);
        }
    }

    void unRegisterUsbPlug(){
        if(usbPlugReceiver!=null && mContext!=null){
            mContext.unregisterReceiver(usbPlugReceiver);
            usbPlugReceiver = null;
        }
    }


}
