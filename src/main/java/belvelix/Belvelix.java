/*
 * Loads the native side of the belvelix package once and holds the proxies through which native
 * code exposes its own LogCallBack and CallBack objects to Java. Seq.touch runs before _init, and
 * Signalling's static block calls touch() here, so this setup is done before any Signalling
 * constructor or method runs. Each proxy stores a reference number naming a native object,
 * registers it with Seq when built, and sends every interface call to a native method of the same
 * signature.
 */
package belvelix;

import go.Seq;

@SuppressWarnings("unused")
public abstract class Belvelix {
    static {
        // Seq must be loaded before _init registers this package with the native side; the JVM
        // runs this block once, when the class first initializes.
        Seq.touch();
        _init();
    }
    
    /**
     * The private constructor and the abstract declaration mean the class is never instantiated;
     * it only carries setup and nested types.
     */
    private Belvelix() {}
    
    private static native void _init();
    
    /**
     * The body is empty, but a call still forces class initialization and therefore runs the
     * static block.
     */
    public static void touch() {}
    
    /**
     * This class is private and no code shown builds it, so instances come from native code;
     * refnum names the native LogCallBack it wraps.
     */
    private static final class proxyLogCallBack implements LogCallBack, Seq.Proxy {
        private final int refnum;
        
        @Override public final int incRefnum() {
            // Adds a Seq reference before the number is returned, which keeps the native object
            // alive while it crosses back to native code.
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        /**
         * Registering with Seq ties the native reference to this proxy, so the reference can be
         * released once the proxy is collected.
         */
        proxyLogCallBack(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        public native void onLogMessage(String log);
    }
    
    /**
     * Follows the same pattern as proxyLogCallBack for the full CallBack event set; parameter
     * names here need not match CallBack, only types and order.
     */
    private static final class proxyCallBack implements CallBack, Seq.Proxy {
        private final int refnum;
        
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyCallBack(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
        
        public native void onConnectToRoom(String roomId, long type, long error);
        
        public native void onGetLiveList(String list);
        
        public native void onIncomingCall(String callID, String name);
        
        public native void onIncomingCallCancelled(String callID);
        
        public native void onCallDisconnected(long err, String reason);
        
        public native void onContentConnectFailed(String reason);
        
        public native void onConnectFailed(long err, String reason);
        
        public native void onContentRemoteDescription(String des);
        
        public native void onRemoteDescription(String des);
        
        public native void onMessageReceived(String roomId, String url, String msg);
        
        public native void onMessageSendStatus(String roomId, boolean status);
        
        public native void onSocketMessage(String msg);
        
        public native void onSubtitleMessage(String msg);
        
        public native void onBypassMessage(String msg);
        
        public native void onRequestPin(String pinHint);
        
        public native void onBadNetwork();
        
        public native void onRecordStart(String reason, String url);
        
        public native void onRecordStop();
        
        public native void onRecordCtrlFail(String reason, long code);
        
        public native void onLiveStart(long liveID, String reason, String url, String uName, String pwd);
        
        public native void onLiveStop();
        
        public native void onLiveCtrlFail(String reason, long code);
        
        public native void onPresentationFrame(byte[] data);
        
        public native void onPresentationStart(String displayName, String pid);
        
        public native void onPresentationStop();
        
        public native void onParticipantAdd(String uuid);
        
        public native void onParticipantDelete(String uuid);
        
        public native void onParticipantUpdate(String uuid);
        
        public native void onParticipantStage(String uuid, boolean stage);
        
        public native void onConferenceLock(boolean locked);
        
        public native void onConferenceGuestsMute(boolean muted);
        
        public native void onUpdataStorage(String msg);
        
        public native void onConferenceStarted(boolean started);
        
        public native void onConferenceLayout(String showName, String showClock);
        
        public native void onConferenceControlFailed(String info, long code, String reason);
        
        public native void onRegisterEvents(String reason, long code, String err);
        
        public native void onHandsUpList(String totalList);
    }
}
