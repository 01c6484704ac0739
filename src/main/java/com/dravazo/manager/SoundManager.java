/*
 * Singleton facade over SoundManagerService for listing sound modes, reading the current one and
 * selecting one by title. The private constructor creates the service. Each public method checks
 * the service and forwards to it under the instance lock, returning null or -1 when it is missing.
 */
package com.dravazo.manager;

import android.util.Log;

import com.dravazo.manager.service.SoundManagerService;

import java.util.ArrayList;

public class SoundManager {
	private SoundManager()
	{
		sManagerService = new SoundManagerService();
	}
	private static SoundManagerService sManagerService;
	private final String TAG="DisplayManager";
	private static SoundManager soundManager;
	
	public static SoundManager getSoundEffectManager(){
		if(soundManager==null)
			soundManager=new SoundManager();
		return soundManager;
	}
	/**
	 * The list comes from the service's title list, so its entries are the kind of string
	 * setSoundMode takes.
	 */
	public synchronized ArrayList<String> getSoundModeList(){
		if(sManagerService==null){
			Log.e(TAG, "error, sManagerService["+("getSoundModeList")+"] is null");
			return null;
		}
		return sManagerService.getSoundModeTitleList();		
	}
	public synchronized String getCurrentSoundMode(){
		if(sManagerService==null){
			Log.e(TAG, "error, sManagerService["+("getCurrentSoundMode")+"] is null");
			return null;
		}
		return sManagerService.getCurrentSoundMode();		
	}
	/**
	 * Sets the current sound mode by its title.
	 * @param title  the sound mode title
	 * @return -1 if the service is unavailable, otherwise the service result
	 */
	public synchronized int setSoundMode(String title){
		if(sManagerService==null){
			Log.e(TAG, "error, sManagerService["+("setSoundMode")+"] is null");
			return -1;
		}
		return sManagerService.setSoundMode(title);
	}
}
