package com.dravazo.manager.service;

import android.content.Context;
import android.os.IBinder;
import android.os.ServiceManager;
import android.util.Log;

import com.dravazo.manager.IPmDeleteObserver;
import com.dravazo.manager.IPmInstallObserver;
import com.dravazo.manager.IStateObserver;

/**
 * Stand-in for the client of the box firmware's package service, which installs and removes
 * packages and clears the internal flash. That service runs only on the vendor's boxes; where it
 * is not registered every request returns -1 and no observer is called.
 */
public class PmInstallManagerService {
	private final String TAG = "PmInstallManagerService";
	private final IBinder mService;

	public PmInstallManagerService(Context context) {
		Log.i(TAG, "Start new " + TAG + " .....");
		mService = ServiceManager.getService("PmInstallService");
		if (mService == null) {
			Log.e(TAG, "error , PmInstallService is not registered");
		}
	}

	public int pmInstall(String firmwarePath, IPmInstallObserver observer, int flag) {
		return unavailable("pmInstall " + firmwarePath);
	}

	public int pmInstall(String firmwarePath, IPmInstallObserver observer) {
		return unavailable("pmInstall " + firmwarePath);
	}

	public int pmUninstall(String packageName, IPmDeleteObserver observer) {
		return unavailable("pmUninstall " + packageName);
	}

	public int ClearInternalFlash(IStateObserver observer) {
		return unavailable("ClearInternalFlash");
	}

	private int unavailable(String request) {
		Log.e(TAG, "error, " + request + ": the firmware package service is not available");
		return -1;
	}
}
