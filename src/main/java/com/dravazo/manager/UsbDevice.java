/*
 * Plain holder for a removable volume's display name and its mount path or media URI.
 */
package com.dravazo.manager;

public class UsbDevice {
	
	public String  usbname;
	public String  usburi;
	public UsbDevice() {
		
	}
}
