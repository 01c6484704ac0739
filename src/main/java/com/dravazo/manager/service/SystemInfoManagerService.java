/*
 * Captures nothing itself: it wraps the binder service registered under "SystemInfoService" so
 * callers can read device identity and version strings without handling remote errors. The
 * constructor looks the service up once and stores the proxy in a static field, so every instance
 * shares the same proxy and each new construction replaces it. Each getter forwards one call to
 * that proxy and returns an empty string if the call throws.
 */
package com.dravazo.manager.service;

import android.os.ServiceManager;
import android.util.Log;

import com.dravazo.manager.ISystemInfoService;

public class SystemInfoManagerService {
	/**
	 * Static, so it is shared across instances. If the lookup leaves it null, each getter's call
	 * throws a NullPointerException, which is caught and turned into "".
	 */
	private static ISystemInfoService mSysInfoService;
	private final String TAG = "SysInfoManagerService";
	
	public SystemInfoManagerService (){
		Log.i(TAG, "Start new " + TAG + " .....");
		mSysInfoService = ISystemInfoService.Stub.asInterface(ServiceManager.getService("SystemInfoService"));
		if (mSysInfoService == null) {
			Log.e(TAG, "error , mSysInfoService = " + mSysInfoService);
		}
	}
	
    /**
     * Synchronized on this instance, so calls through one wrapper reach the service one at a time.
     * A caught exception is printed and the method falls through to return an empty string. Every
     * getter below follows the same pattern.
     */
    public synchronized String getMacInfo(){
		try {
			return mSysInfoService.getMacInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }

    public synchronized String getSnInfo(){
		try {
			return mSysInfoService.getSnInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }
    
    public synchronized String getCustomerSnInfo(){
		try {
			return mSysInfoService.getCustomerSnInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }
    
    public synchronized String getProductModel(){
		try {
			return mSysInfoService.getProductModel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }
    
    public synchronized String getFirmwareVersion(){
		try {
			return mSysInfoService.getFirmwareVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }

    public synchronized String getBuildIncremental(){
		try {
			return mSysInfoService.getBuildIncremental();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }
    
    public synchronized String getAndroidVersion(){
		try {
			return mSysInfoService.getAndroidVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }
    
    public synchronized String getScreenSize(){
		try {
			return mSysInfoService.getScreenSize();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }

    public synchronized String getHWVersion(){
		try {
			return mSysInfoService.getHWVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }
    
    public synchronized String getWMacInfo(){
		try {
			return mSysInfoService.getWMacInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }
}
