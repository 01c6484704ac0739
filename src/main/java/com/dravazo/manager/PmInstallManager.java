/*
 * Client-side facade for installing and uninstalling packages and clearing internal flash. The
 * singleton is built once from the first non-null Context and creates a PmInstallManagerService.
 * Every public method forwards to that service under the instance lock. Each method returns -1 and
 * logs when the service reference is null; otherwise it returns whatever the service returns, and
 * completion is reported through the observer passed in.
 */
package com.dravazo.manager;

import android.content.Context;
import android.util.Log;

import com.dravazo.manager.service.PmInstallManagerService;

public class PmInstallManager {
	private static PmInstallManagerService pmManagerService;
	private static PmInstallManager pManager;
	private final static String TAG = "PmInstallManager";
	/**
	 * The flag goes to the service unchanged, while the two-argument overload below calls a
	 * service method that takes no flag.
	 */
	public synchronized int pmInstall(String firmwarePath,IPmInstallObserver observer,int flag)
	{	
		if(pmManagerService == null){
			 Log.e(TAG, "error, pmManagerService["+("pmInstall fun1")+"] is null");
			return -1;
		}
		return pmManagerService.pmInstall(firmwarePath, observer, flag);
	}
	public synchronized int pmInstall(String firmwarePath,IPmInstallObserver observer)
	{
		if(pmManagerService == null){
			 Log.e(TAG, "error, pmManagerService["+("pmInstall")+"] is null");
			return -1;
		}
		return pmManagerService.pmInstall(firmwarePath, observer);
	}
	
	public synchronized int pmUninstall(String packageName,IPmDeleteObserver observer)
	{
		if(pmManagerService == null){
			 Log.e(TAG, "error, pmManagerService["+("pmUninstall")+"] is null");
			return -1;
		}
		return pmManagerService.pmUninstall(packageName, observer);
	}
	
	public synchronized int ClearInternalFlash(IStateObserver mObserver)
	{
		if(pmManagerService==null){
			Log.e(TAG,"error, pmManagerService["+("ClearInternalFlash")+"] is null");
			return -1;
		}
		return pmManagerService.ClearInternalFlash(mObserver);
	}

	/**
	 * Install outcomes use 40961 to 40965 and delete outcomes use 40976 to 40978, so the two
	 * groups can be told apart by range.
	 */
	public static final int PM_INSTALL_SUCCEEDED = 40961;
	public static final int PM_INSTALL_FAILD = 40963;
	public static final int PM_DELETE_SUCCEEDED = 40976;
	public static final int PM_DELETE_FAILD = 40977;
	public static final int PM_DELETE_FAILD_DEAOBJ_SERVER = 40978;
	public static final int PM_INSTALL_FAILED_INSUFFICIENT_STORAGE = 40962;
	public static final int PM_INSTALL_FAILED_VERSION_DOWNGRADE = 40964;
	public static final int PM_INSTALL_FAILED_DEADOBJ_SERVER = 40965;
	
	/**
	 * Returns null for a null context; otherwise the first caller's context builds the singleton
	 * and later contexts are ignored.
	 */
	public static PmInstallManager getPmInstallManager(Context context) {
		if (context == null) {
			Log.e(TAG, "error, input param error, context is null");
			return null;
		}
		if (pManager == null)
			pManager = new PmInstallManager(context);
		return pManager;
	}
	/**
	 * Assigns the static service field, so one service lives as long as the class and is shared by
	 * the single instance.
	 */
	private PmInstallManager(Context context)
	{
	      pmManagerService = new PmInstallManagerService(context);
	}

}
