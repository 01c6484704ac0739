package com.dravazo.manager;

import android.os.RemoteException;

/**
 * Callback of the box firmware's package service; it reports the result of one request.
 */
public interface IPmDeleteObserver {
	void packageDeleted(String packageName, int returnCode) throws RemoteException;
}
