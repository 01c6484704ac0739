/*
 * Java handle to a native device-control object that can run a WebSocket server or client and
 * manage sharing between devices; its control methods are native and act on the object named by
 * refnum. The public constructor creates a native object through __New, while the package-private
 * one wraps an existing number. Results come back through the ServerCallback and ClientCallback
 * registered here.
 */
package dravotec;

import go.Seq;

import java.util.Arrays;

public final class GarudaDevicesCtrl implements Seq.Proxy {
    static { Dravotec.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Wraps an existing number; no native object is created.
     */
    GarudaDevicesCtrl(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Registers the number from __New with Seq, which can release the native object once this one
     * is collected.
     */
    public GarudaDevicesCtrl() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    @Override public boolean equals(Object o) {
        // Only the type is checked, so any non-null GarudaDevicesCtrl equals any other.
        if (o == null || !(o instanceof GarudaDevicesCtrl)) {
            return false;
        }
        GarudaDevicesCtrl that = (GarudaDevicesCtrl)o;
        return true;
    }
    
    @Override public int hashCode() {
        // An empty array hashes to 1, so all instances share hash code 1.
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GarudaDevicesCtrl").append("{");
        return b.append("}").toString();
    }
    
    // 设置ServerCallback
    public native void setServerCallback(ServerCallback cb);
    
    // 设置ClientCallback
    public native void setClientCallback(ClientCallback cb);
    
    // 设置屏幕镜像参数
    public native void setScreenMirrorConfig(long canvasWidth, long canvasHeight, long frameRate, long pixelRate, String videoCodec, String videoProfile, boolean dumpYuv);
    
    // 启动WebSocket服务
    public native void startWsServer(String defaultDeviceType, String definedDeviceName);
    
    // 停止WebSocket服务
    public native void stopServer();
    
    // 启动WebSocket客户端
    public native void startWsClient(String userId, String password, String serviceUrl);
    
    // 查找设备
    public native boolean lookUpDevice();
    
    // 本地设备连接远端设备
    public native void sendConnect(String deviceId);
    
    // 本地设备断开连接
    public native void sendDisconnect();
    
    // 发送私有指令
    public native void sendPrivateCmd(String cmd);
    
    // 发送组件间自定义指令
    public native void sendPrivateCommand(String componentName, String jsonCmd);
    
    // 本地设备发起分享申请
    public native void startShareAck(String deviceId);
    
    // 远端设备接受或拒绝分享申请，accept为true表示接受
    public native void sendShareResponse(String deviceId, String shareId, boolean accept);
    
    // 停止分享
    public native void stopShare(String shareId);
    
    // server端 终止分享
    public native void terminateShare(String shareId);
    
    // server端 创建server
    public native void startServer(String deviceName, long port, long socketReadMaxSize);
    
    // client端 开始分享
    public native void startShare(String deviceId);
}
