/*
 * Tracks the active network's type and signal level in one NetWorkInfo object. When built with a
 * listener, it refreshes that object on every connectivity broadcast and passes it on.
 * netConnectStatus writes the shared mInfo, then sendMessageNetWorkChanged hands that same object
 * to the listener, so getNewWorkConnectedType returns a reference whose fields change on later
 * updates. The two-argument constructor registers the receiver, and ReleaseNetWorkDogServer
 * unregisters it.
 */
package com.dravazo.manager.dog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.dravazo.manager.NetWorkInfo;
import com.dravazo.manager.NetWorkListener;

public class NetWorkDogServer {
	private final static String TAG = "NetWorkDogServer";
	public NetWorkListener listener;
	private Context mContext;
	private NetWorkInfo mInfo;
	
	private void sendMessageNetWorkChanged(){
		if(listener != null){
			listener.onNetWorkChanged(mInfo);
			Log.e(TAG , "sendmessage-----connectedType = " + mInfo.connectedType + " , networklevel = " + mInfo.networklevel);
		}
	}
	
	/**
	 * Takes a single snapshot; no receiver is registered, so mInfo is not refreshed afterwards.
	 */
	public NetWorkDogServer(Context context){
		mContext = context;
		mInfo =new NetWorkInfo();
		netConnectStatus();
	}
	
	public NetWorkDogServer(Context context, NetWorkListener mListener) {
		mInfo =new NetWorkInfo();
		listener = mListener;
		IntentFilter mIntentFilter = new IntentFilter();
		mContext = context;
		mIntentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);

		mContext.registerReceiver(hidListener, mIntentFilter);
		netConnectStatus();
		// Reports the initial state at once, so the listener need not wait for the first
		// broadcast.
		sendMessageNetWorkChanged();
	}
	/**
	 * Unregisters only when a listener is set, matching the constructor that registered the
	 * receiver.
	 */
	public void ReleaseNetWorkDogServer(){
		if(listener != null){
			mContext.unregisterReceiver(hidListener);
		}
	}
	public NetWorkInfo getNewWorkConnectedType(){
		return mInfo;
	}
	private boolean netConnectStatus() {
		
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectivity.getActiveNetworkInfo();
        if (mNetworkInfo != null) {		
        	boolean netStateIsavail = mNetworkInfo.isAvailable();
			boolean netStateIsconnected = mNetworkInfo.isConnected();
			boolean netState = (netStateIsavail & netStateIsconnected);
			Log.e(TAG, "networktype = " + mNetworkInfo.getType() + ", netStateIsavail = " + netStateIsavail
					+ ", netStateIsconnected = " + netStateIsconnected +", netState = " + netState );
			
            // When an active network is not both available and connected, mInfo keeps its previous
            // values.
            if (netState) {
            	mInfo.connectedType = mNetworkInfo.getType();
            	if(mInfo.connectedType == ConnectivityManager.TYPE_WIFI){
					WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);  
			        WifiInfo mWifiInfo = wifiManager.getConnectionInfo();  
			                    
                    mInfo.networklevel =  mWifiInfo.getRssi();                   
                }else{
                    // Non-Wi-Fi connections get -200 in place of an RSSI reading, as does having
                    // no active network.
                    mInfo.networklevel = -200;
                } 
            }
        }else{
        	// A connectedType of -1 records that there is no active network at all.
        	mInfo.connectedType = -1;
			mInfo.networklevel = -200;
        	Log.e(TAG , "mNetworkInfo == null");
        }
        Log.e(TAG , "netConnectStatus-----connectedType = " + mInfo.connectedType + " , networklevel = " + mInfo.networklevel);
        return true;
    }

	private final BroadcastReceiver hidListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			netConnectStatus();
			sendMessageNetWorkChanged();
		}
    };
}
