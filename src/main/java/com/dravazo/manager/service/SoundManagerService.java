package com.dravazo.manager.service;

import android.util.Log;

import java.util.ArrayList;

/**
 * Stand-in for the client of the box firmware's sound-effect service. That service runs only on
 * the vendor's boxes; here it offers no sound mode, has none selected and refuses to set one (-1).
 */
public class SoundManagerService {
	private final String TAG = "SoundManagerService";

	public SoundManagerService() {
		Log.i(TAG, "Start new " + TAG + " .....");
	}

	public ArrayList<String> getSoundModeTitleList() {
		return new ArrayList<String>();
	}

	public String getCurrentSoundMode() {
		return "";
	}

	public int setSoundMode(String title) {
		Log.e(TAG, "error, no sound mode " + title + " on this device");
		return -1;
	}
}
