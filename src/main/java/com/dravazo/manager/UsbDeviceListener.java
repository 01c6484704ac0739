package com.dravazo.manager;

/*
 *  @param int cmd:
 *    UsbDeviceManager.CMD_USB_DISK_MOUNTED = 61697
 *    UsbDeviceManager.CMD_USB_DISK_UNMOUNTED = 61698
 */
public interface UsbDeviceListener {
	/**
	 * cmd is CMD_USB_DISK_MOUNTED, CMD_USB_DISK_UNMOUNTED or -1. The same UsbDevice object is
	 * reused across calls, so copy its fields to keep them.
	 */
	public abstract void onUsbDeviceChanged(int cmd, UsbDevice usbDevice);
}
