package com.dravazo.manager.service;

import android.util.Log;

/**
 * Stand-in for the client of the box firmware's special-function service (device provisioning,
 * last-frame mode). That service runs only on the vendor's boxes; here every request returns -1.
 */
public class SpFunManagerService {
	private final String TAG = "SpFunManagerService";

	public SpFunManagerService() {
		Log.i(TAG, "Start new " + TAG + " .....");
	}

	public int deviceProvisioned(int status) {
		Log.e(TAG, "error, deviceProvisioned(" + status + "): the firmware service is not available");
		return -1;
	}

	public int setLastFrameMode(int flag) {
		Log.e(TAG, "error, setLastFrameMode(" + flag + "): the firmware service is not available");
		return -1;
	}
}
