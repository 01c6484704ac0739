/*
 * Facade over UsbDeviceManagerService in which each instance builds its own service from the given
 * Context. It lists mounted USB volumes and registers listeners that receive CMD_USB_DISK_MOUNTED
 * or CMD_USB_DISK_UNMOUNTED with the affected device. Only getUsbDevicePool checks for a missing
 * service, returning null in that case.
 */
package com.dravazo.manager;

import android.content.Context;
import android.util.Log;

import com.dravazo.manager.service.UsbDeviceManagerService;

import java.util.List;

public class UsbDeviceManager {
    public static final int CMD_USB_DISK_MOUNTED = 61697;
    public static final int CMD_USB_DISK_UNMOUNTED = 61698;
    private static final String TAG = "UsbDeviceManager";
	private UsbDeviceManagerService usbManagerService;
	
	public UsbDeviceManager(Context mContext) {
		 usbManagerService = new UsbDeviceManagerService(mContext);
	}

	public List<UsbDevice> getUsbDevicePool(){
		if(usbManagerService==null){
			Log.e(TAG, "error, mUsbService get fail!");
			return null;
		}
		return usbManagerService.getUsbDevicePool();
	}
	
	public synchronized int regCallBackListener(UsbDeviceListener mListener){
		return usbManagerService.regCallBackListener(mListener);
	}
	
	public synchronized int unregCallBackListener(UsbDeviceListener mListener){
		return usbManagerService.unregCallBackListener(mListener);
	}
	
}
