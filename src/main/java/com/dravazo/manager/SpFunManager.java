/*
 * Singleton facade over SpFunManagerService with two int-in, int-out calls, one for device
 * provisioning status and one for last-frame mode. Each call is forwarded under the instance lock,
 * and -1 is returned and logged if the service is absent.
 */
package com.dravazo.manager;

import android.util.Log;

import com.dravazo.manager.service.SpFunManagerService;

public class SpFunManager {
	private static SpFunManagerService spManagerService;
	private static SpFunManager spManager;
	private final static String TAG = "SpFunManager";
	
	private SpFunManager(){
		spManagerService = new SpFunManagerService();
	}
	
	public static SpFunManager getSpFunManager(){
		if(spManager == null){
			spManager = new SpFunManager();
		}
		return spManager;
	}

	/**
	 * The status and flag values pass through untouched; this class interprets neither.
	 */
	public synchronized int deviceProvisioned(int status) {
		if(spManagerService == null){
			Log.e(TAG, "error, spManagerService[" + "deviceProvisioned" + "] is null");
			return -1;
		}
		return spManagerService.deviceProvisioned(status);
	}

	public synchronized int setLastFrameMode(int flag) {
		if(spManagerService == null){
			Log.e(TAG, "error, spManagerService[" + "setLastFrameMode" + "] is null");
			return -1;
		}
		return spManagerService.setLastFrameMode(flag);
	}
}
