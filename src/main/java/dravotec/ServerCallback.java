package dravotec;

/**
 * Implemented by the app and registered with GarudaDevicesCtrl.setServerCallback. Signature
 * changes must also be made in Dravotec.proxyServerCallback.
 */
public interface ServerCallback {
	// 获取客户端自我介绍
	void onClientDescription(String deviceId, String result);
	// 响应Client发起分享申请
	void onClientShareAck(String deviceId);
	// 终止分享
	void onClientStopShare(String deviceId);
	// 设备连接
	void onDeviceConnect(String deviceId);
	// 设备断开连接
	void onDeviceDisconnect(String deviceId);
	// 私有指令回调
	void onPrivateCommand(String deviceId, String cmd);
	// 启动WebSocket server
	void onStartListenWebSocket(long code);
}
