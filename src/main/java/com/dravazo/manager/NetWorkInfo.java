package com.dravazo.manager;

/**
 * Data holder. connectedType is a ConnectivityManager TYPE_* value or -1 when not connected;
 * networklevel is the Wi-Fi RSSI in dBm, or -200 when there is no Wi-Fi.
 */
public class NetWorkInfo {

	public int connectedType;
	public int networklevel;
	public NetWorkInfo() {

	}
}
