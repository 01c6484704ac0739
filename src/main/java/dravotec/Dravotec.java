/*
 * Initializes the native side of the dravotec package and holds the proxies through which native
 * code exposes its own ServerCallback and ClientCallback objects to Java. Seq.touch runs before
 * _init, and GarudaDevicesCtrl's static block calls touch() here, so setup finishes before that
 * class is used. Each proxy keeps a reference number, registers it with Seq when built, and sends
 * every call to a native method.
 */
package dravotec;

import go.Seq;

@SuppressWarnings("unused")
public abstract class Dravotec {
    static {
        // Seq has to be loaded before _init registers this package; the block runs once, at class
        // initialization.
        Seq.touch();
        _init();
    }
    
    private Dravotec() {}
    
    private static native void _init();
    
    /**
     * The body is empty, but a call still triggers class initialization and so runs the static
     * block.
     */
    public static void touch() {}
    
    /**
     * This class is private and no code shown builds it, so instances come from native code;
     * refnum names the wrapped ServerCallback.
     */
    private static final class proxyServerCallback implements ServerCallback, Seq.Proxy {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyServerCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        // 获取客户端自我介绍
        public native void onClientDescription(String deviceId, String result);
        
        // 响应Client发起分享申请
        public native void onClientShareAck(String deviceId);
        
        // 终止分享
        public native void onClientStopShare(String deviceId);
        
        // 设备连接
        public native void onDeviceConnect(String deviceId);
        
        // 设备断开连接
        public native void onDeviceDisconnect(String deviceId);
        
        // 私有指令回调
        public native void onPrivateCommand(String deviceId, String cmd);
        
        // 启动WebSocket server
        public native void onStartListenWebSocket(long code);
    }
    
    /**
     * Uses the same forwarding pattern, for ClientCallback.
     */
    private static final class proxyClientCallback implements ClientCallback, Seq.Proxy {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyClientCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        // 获取server自我介绍
        public native void onServerDescription(String deviceId, String deviceName, String deviceType);
        
        // 连接WebSocket server
        public native void onWsConnected();
        
        // 断开WebSocket server
        public native void onWsDisconnected();
        
        // 获取设备列表
        public native void onGetDeviceList(String deviceList);
        
        // 连接server
        public native void onClientConnected(String shareId, String result);
        
        // 断开server
        public native void onClientDisconnected(String shareId, String result);
        
        // server端 停止分享
        public native void onServerStopShareResp(String deviceId, String result);
    }
}
