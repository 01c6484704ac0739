package dravotec;

/**
 * Implemented by the app and registered with GarudaDevicesCtrl.setClientCallback. Any signature
 * change must also be made in Dravotec.proxyClientCallback.
 */
public interface ClientCallback {
	// 获取server自我介绍
	void onServerDescription(String deviceId, String deviceName, String deviceType);
	// 连接WebSocket server
	void onWsConnected();
	// 断开WebSocket server
	void onWsDisconnected();
	// 获取设备列表
	void onGetDeviceList(String deviceList);
	// 连接server
	void onClientConnected(String shareId, String result);
	// 断开server
	void onClientDisconnected(String shareId, String result);
	// server端 停止分享
	void onServerStopShareResp(String deviceId, String result);
}
