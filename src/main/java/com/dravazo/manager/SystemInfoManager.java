/*
 * Singleton facade that reads device identity and version strings from SystemInfoManagerService
 * and derives a numeric software type from the firmware version. Creating the instance writes this
 * library's version name and code into system properties before building the service. Each getter
 * forwards under the instance lock and returns an empty string when the service is absent, which
 * getSofewareInfo then sees as a malformed version.
 */
package com.dravazo.manager;

import android.os.RemoteException;
import android.os.SystemProperties;
import android.util.Log;

import com.dravazo.manager.service.SystemInfoManagerService;

public class SystemInfoManager {
	private static SystemInfoManager sManager;
	private SystemInfoManagerService sManagerService;
	private ISystemInfoService mSysService;
	private final static String TAG = "SystemInfoManager";
	/**
	 * Readable through system properties once the first instance has been created.
	 */
	public static final String VersionName = "V1.0.1";
	public static final int VersionCode = 101;
	public static SystemInfoManager getSystemInfoManager() {
		if (sManager == null)
			sManager = new SystemInfoManager();
		return sManager;
	}

	/**
	 * The properties are set on each construction, which the singleton limits to the first
	 * getSystemInfoManager call.
	 */
	private SystemInfoManager() {
		SystemProperties.set("hiveviewcore2.versionname", VersionName);
		SystemProperties.set("hiveviewcore2.versioncode",
				String.valueOf(VersionCode));
		sManagerService = new SystemInfoManagerService();
	}

	public synchronized String getMacInfo() {
		if (sManagerService == null) {
			Log.e(TAG, "error, sManagerService[" + ("getMacInfo") + "] is null");
			return "";
		}
		return sManagerService.getMacInfo();
	}

	public synchronized String getSnInfo() {
		if (sManagerService == null) {
			Log.e(TAG, "error, sManagerService[" + ("getSnInfo") + "] is null");
			return "";
		}
		return sManagerService.getSnInfo();
	}

	public synchronized String getCustomerSnInfo() {
		if (sManagerService == null) {
			Log.e(TAG, "error, sManagerService[" + ("getCustomerSnInfo") + "] is null");
			return "";
		}
		return sManagerService.getCustomerSnInfo();
	}

	public synchronized String getProductModel() {
		if (sManagerService == null) {
			Log.e(TAG, "error, sManagerService[" + ("getProductModel") + "] is null");
			return "";
		}
		return sManagerService.getProductModel();
	}

	public synchronized String getFirmwareVersion() {
		if (sManagerService == null) {
			Log.e(TAG, "error, sManagerService[" + ("getFirmwareVersion") + "] is null");
			return "";
		}
		return sManagerService.getFirmwareVersion();
	}

	public synchronized String getBuildIncremental() {
		if (sManagerService == null) {
			Log.e(TAG, "error, sManagerService[" + ("getBuildIncremental") + "] is null");
			return "";
		}
		return sManagerService.getBuildIncremental();
	}

	public synchronized String getAndroidVersion() {
		if (sManagerService == null) {
			Log.e(TAG, "error, sManagerService[" + ("getAndroidVersion") + "] is null");
			return "";
		}
		return sManagerService.getAndroidVersion();
	}

	public synchronized String getScreenSize() {
		if (sManagerService == null) {
			Log.e(TAG, "error, sManagerService[" + ("getScreenSize") + "] is null");
			return "";
		}
		return sManagerService.getScreenSize();
	}

	public synchronized String getHWVersion() {
		if (sManagerService == null) {
			Log.e(TAG, "error, sManagerService[" + ("getHWVersion") + "] is null");
			return "";
		}
		return sManagerService.getHWVersion();
	}

	public synchronized String getWMacInfo() {
		if (sManagerService == null) {
			Log.e(TAG, "error, sManagerService[" + ("getWMacInfo") + "] is null");
			return "";
		}
		return sManagerService.getWMacInfo();
	}
	
	/**
	 * Derives a software type from the first and third dot-separated fields
	 * of the firmware version; -1 if the version has too few fields.
	 */
	public synchronized int getSofewareInfo() throws RemoteException{
		String version = this.getFirmwareVersion();
		// Splits on a literal dot; for example "PB.1.03.7" gives four fields with [0]="PB" and
		// [2]="03", which returns 1.
		String[] versioninfo = version.split("\\.");
		// More than three fields means at least four; an empty version from a missing service
		// splits to one empty field and returns -1.
		if(versioninfo!=null && versioninfo.length>3){
			// Prefixes PB and FF map a third field of 03 to 1 and 31 to 0, while DU and DF map 31
			// to 2; any other prefix or third field falls through to the final 0.
			if(versioninfo[0].equals("PB")){
				if(versioninfo[2].equals("03")){
					return 1;
				}else if(versioninfo[2].equals("31")){
					return 0;
				}
			}else  if(versioninfo[0].equals("DU")){
					if(versioninfo[2].equals("31")){
						return 2;
					}
			}else  if(versioninfo[0].equals("FF")){
				if(versioninfo[2].equals("03")){
					return 1;
				}else if(versioninfo[2].equals("31")){
					return 0;
				}
			}else  if(versioninfo[0].equals("DF")){
				if(versioninfo[2].equals("31")){
					return 2;
				}
			}
		}else{
			Log.e(TAG, "error, getSofewareInfo fail!, version = " + version 
					+" , versioninfo.length = " + versioninfo.length);
			return -1;
		}
		return 0;
		
	}
}
