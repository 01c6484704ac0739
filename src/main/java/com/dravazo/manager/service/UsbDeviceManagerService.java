/*
 * Keeps a list of UsbDeviceDogServer objects, one per registered UsbDeviceListener, plus a
 * separate listener-less one used only to answer device-pool queries. Registering builds a new
 * server around the listener, and unregistering releases that server and drops it from the list.
 * Both return -1 for a null listener, and registering also returns -1 for a listener that is
 * already present.
 */
package com.dravazo.manager.service;

import android.content.Context;
import android.util.Log;

import com.dravazo.manager.UsbDevice;
import com.dravazo.manager.UsbDeviceListener;
import com.dravazo.manager.dog.UsbDeviceDogServer;

import java.util.ArrayList;
import java.util.List;

public class UsbDeviceManagerService {
    private final String TAG = "UsbDeviceManagerService";		
	private Context mContext = null;
	private UsbDeviceDogServer mUsbDeviceDog = null;
    /**
     * Each entry wraps exactly one listener, and entries are matched by reference identity, not by
     * equals.
     */
    private ArrayList<UsbDeviceDogServer> sListeners = new ArrayList<UsbDeviceDogServer>();		
	
	public UsbDeviceManagerService(Context context){
		Log.i(TAG, "Start new " + TAG + " .....");
		mContext = context;
		// Created without a listener; getUsbDevicePool reads from this instance, not from the
		// registered ones.
		mUsbDeviceDog = new UsbDeviceDogServer(mContext);
	}
	
	public int regCallBackListener(UsbDeviceListener listener){
		if (listener == null){
			Log.e(TAG, "error, UsbDevice module register CallBack NetWorkListener fail!");
			return -1;
		}		
		
		Log.e(TAG, "sListeners.isEmpty() = " + sListeners.isEmpty() + " , sListeners.size() = " + sListeners.size());
		for (int i = 0; i < sListeners.size(); i++) {
			UsbDeviceDogServer tmpNetworkDog = sListeners.get(i);
			if (tmpNetworkDog.listener == listener){
				Log.e(TAG, "error, this UsbDeviceListener is registered!");
				return -1;
			}
		}
		
		UsbDeviceDogServer networkDog = new UsbDeviceDogServer(mContext, listener);
		sListeners.add(networkDog);
		return 0;
	}
	
	/**
	 * Returns 0 whether or not the listener was found, and each matching entry is released before
	 * it is removed.
	 */
	public int unregCallBackListener(UsbDeviceListener listener){
		if (listener == null){
			Log.e(TAG, "error, UsbDevice module unregister CallBack NetWorkListener fail!");
			return -1;
		}
		
		Log.e(TAG, "remove listener.size =" + sListeners.size());
		for (int i = 0; i < sListeners.size(); i++) {
				UsbDeviceDogServer tmpNetworkDog = sListeners.get(i);
				if (tmpNetworkDog.listener == listener){
						tmpNetworkDog.ReleaseUsbDeviceDogServer();														
						sListeners.remove(tmpNetworkDog);	
						Log.e(TAG, "remove listener =" + listener);
				}
		}
		
		return 0;	
	}
	
	public List<UsbDevice> getUsbDevicePool(){
		return mUsbDeviceDog.getUsbDevicePool();
	}
}
