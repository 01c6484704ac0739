/*
 * Watches media mount and unmount broadcasts and reports each one to a single listener as a USB
 * command with a UsbDevice. On each broadcast the receiver first rebuilds the list of mounted
 * removable volumes through StorageManager reflection. It then matches the intent's data string
 * against their paths to pick a display name. The device list is static, so every instance shares
 * it and each getUsbDevicePool call clears it before refilling. Only the two-argument constructor
 * registers the receiver, and ReleaseUsbDeviceDogServer unregisters it.
 */
package com.dravazo.manager.dog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import com.dravazo.manager.UsbDevice;
import com.dravazo.manager.UsbDeviceListener;
import com.dravazo.manager.UsbDeviceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UsbDeviceDogServer {
	public UsbDeviceListener listener;
	private Context mContext;
	private static final String TAG = "UsbDeviceDogServer";

	private void sendMessageUsbDeviceChanged(int cmd ,UsbDevice usbDevice){
		if(listener != null){
			listener.onUsbDeviceChanged(cmd ,usbDevice);
			Log.e(TAG , "sendmessage-----cmd = " + cmd + " , usbDevice = " + usbDevice);
		}
	}
	
	public UsbDeviceDogServer(Context context){
		IntentFilter intentFilter = new IntentFilter();
		mContext = context;
	}
	
	public UsbDeviceDogServer(Context context, UsbDeviceListener mListener) {
		listener = mListener;
		IntentFilter intentFilter = new IntentFilter();
		mContext = context;
		intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media mount intents carry a file: URI as data, and an IntentFilter with no data scheme
		// would not match them.
		intentFilter.addDataScheme("file");
		Log.e(TAG , "sendmessage-----context = " + context);
		mContext.registerReceiver(udiskListener, intentFilter);
	}
	public void ReleaseUsbDeviceDogServer(){
		if(listener != null){
			mContext.unregisterReceiver(udiskListener);
		}
	}
	/**
	 * Returned directly to callers, so a later call or broadcast clears and refills the very list
	 * they hold.
	 */
	private static List<UsbDevice> usbDeviceList = new ArrayList<UsbDevice>();
	/**
	 * One reused object is passed to the listener on every event, and the next broadcast
	 * overwrites its fields.
	 */
	private UsbDevice tempUsbDevice = new UsbDevice();
	public List<UsbDevice> getUsbDevicePool() {
		usbDeviceList.clear();
		StorageManager mStorageManager = (StorageManager) mContext
				.getSystemService(Context.STORAGE_SERVICE);
		// getVolumeList and the volume getters are hidden APIs, so they are called by reflection
		try {
			Method mMethodGetPathUSB = StorageManager.class.getMethod("getVolumeList");
			mMethodGetPathUSB.setAccessible(true);
			Object[] params = {};
			Object[] invokes = (Object[]) mMethodGetPathUSB.invoke(mStorageManager, params); 

			if(invokes == null){
				return usbDeviceList;
			}
			for (int i = 0; i < invokes.length; i++) {
				Object obj = invokes[i];
				Method getPath = obj.getClass().getMethod("getPath", new Class[0]);  

				 String path = (String) getPath.invoke(obj, new Object[0]);  
				 Method getUserLabel = obj.getClass().getMethod("getUserLabel", new Class[0]);
				 String lable = (String) getUserLabel.invoke(obj, new Object[0]);
				 Method getState = obj.getClass().getMethod("getState", new Class[0]);
				 String state = (String) getState.invoke(obj, new Object[0]); 
				 Method isRemovable = obj.getClass().getMethod("isRemovable", new Class[0]);
				 Boolean isRemove = (Boolean) isRemovable.invoke(obj, new Object[0]);
				 
				// Only volumes that are both mounted and removable are kept, so internal storage
				// and unmounted disks are skipped.
				if (state.equals(Environment.MEDIA_MOUNTED) && isRemove) {
					Log.d(TAG, "get usb info:" + i + " path:" + path + " lable:"+ lable + " state:" + state+" isRemove:"+isRemove);
					UsbDevice usbdev = new UsbDevice();
					usbdev.usburi = path;
					if(lable!=null){
						usbdev.usbname = lable;
					}else{
						// Without a user label the last path segment names the device, so
						// /mnt/usb/sda1 gives sda1.
						usbdev.usbname = path.substring(path.lastIndexOf("/") + 1);
					}
					
					usbDeviceList.add(usbdev);
				}
			}
			return usbDeviceList;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			Log.e(TAG, e.getClass().getName());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.e(TAG, e.getClass().getName());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			Log.e(TAG, e.getClass().getName());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			Log.e(TAG, e.getClass().getName());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getClass().getName());
		}
		return usbDeviceList;
	}
	
	private final BroadcastReceiver udiskListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			UsbDevice dev;
			String action = intent.getAction();
			String uri = intent.getDataString();
			String usbname = null;
			getUsbDevicePool();
			Log.d("TAG", "usbDeviceList.size() = " + usbDeviceList.size());
			for (int i = 0; i < usbDeviceList.size(); i++) {
				dev = usbDeviceList.get(i);
				Log.d("TAG", "dev.usburi = " + dev.usburi + " , uri = " + uri);
				if (uri.indexOf(dev.usburi) != -1) {
					usbname = dev.usbname;
					break;
				}
			}
			
			// With no match, for instance when the volume is no longer mounted, the last segment
			// of the URI becomes the name.
			if(usbname==null){
				String[] tempusbname = uri.split("/");
				tempUsbDevice.usbname = tempusbname[tempusbname.length - 1];
				tempUsbDevice.usburi = uri;
			}else{
				tempUsbDevice.usbname = usbname;
				tempUsbDevice.usburi = uri;
			}
			

			// The value stays -1 only for an action other than the two registered ones.
			int cmd = -1;
			Log.d("TAG", "sdcard action:::::" + action);
			if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
				cmd = UsbDeviceManager.CMD_USB_DISK_MOUNTED;

			} else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {

				cmd = UsbDeviceManager.CMD_USB_DISK_UNMOUNTED;
			}
			sendMessageUsbDeviceChanged(cmd ,tempUsbDevice);
		}
	};

}
