/*
 * Java handle to a native object that drives calls, conferences, presentations and messaging; most
 * of its methods are native and act on the object named by refnum. The public constructor asks
 * __New for a new native object, while the package-private one wraps a number that already exists.
 * Its static block initializes Belvelix first, so the native package is ready before __New runs.
 * Events come back through the CallBack and LogCallBack set with setCallback and setLogCallback.
 */
package belvelix;

import go.Seq;

import java.util.Arrays;

public final class Signalling implements Seq.Proxy {
    static { Belvelix.touch(); }
    
    private final int refnum;
    
    /**
     * Adds a Seq reference and returns the number, keeping the native object alive while it is
     * passed across.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Wraps an existing reference number without creating a native object, then registers it with
     * Seq.
     */
    Signalling(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Creates a native object through __New and registers its number with Seq, which can release
     * it after this object is collected.
     */
    public Signalling() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    /**
     * No field is compared, so any non-null Signalling equals any other; the instanceof check
     * alone decides.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Signalling)) {
            return false;
        }
        Signalling that = (Signalling)o;
        return true;
    }
    
    @Override public int hashCode() {
        // Arrays.hashCode of an empty array is 1, so every instance hashes to 1, consistent with
        // equals.
        return Arrays.hashCode(new Object[] {});
    }
    
    /**
     * No fields are listed, so the result is always Signalling{}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Signalling").append("{");
        return b.append("}").toString();
    }

    /**
     * Supplies the receiver for every event declared in CallBack.
     */
    public native void setCallback(CallBack callback);

    public native void setStandbyIps(String ips);
    
    public native void setLogCallback(LogCallBack cb);
    
    public native String getCapturesLevel(String groupName, long streamIndex, String presentationDevice) ;
    
    public native String getServiceType();

    public native void setEnvironment(String as);

    public native void setExtension(String len);

    public native void setPin(String pin);
    
    public native String getConferenceName();
    
    public native boolean getCanPresent();
    
    public native String getMyParticipantUUid();
    
    /**
     * 屏幕共享
     */
    
    public native void startPresentCall(String id);
    
    public native void disconnectContentCall();
    
    /**
     * usr
     */
    /**
     * @param name  usr name
     * @param pwd  usr pwd
     * @param addr  usr ip
     * @param phone  usr phone
     */
    public native void login (String name, String pwd, String addr,String phone );
    
    public native void logout();
    
    /**
     * 视频会议
     */
    /**
     * @param address  视频呼叫地址
     */
    public native void startCall(String address);
    
    public native void disconnectCall();
    
    public native void lockConference(boolean lock);
    
    public native void muteVideo(boolean mute);
    
    public native void startConference();
    
    public native void changeLayout(String layoutName);
    
    public native void participantUnlock(String id);
    
    public native void disconnectAllParticipant();
    
    public native void setMaxResolution(long mw, long mh);
    /**
     * 会议控制
     */
    /**
     * @param uuid 终端名称
     * @param role guest/speaker
     */
    public native void participantSetRole(String uuid, String role);
    
    public native void participantDisconnect(String uuid);
    
    public native void participantMuteMic(String uuid, boolean mute);
    
    public native void muteAllGuests(boolean mute);
    
    public native void setProductInfo(String info);
    
    public native void setMainScreen( String content);
    
    public native void sendSubtitle(String content);
    
    public native void showDisplayName(boolean show);
    
    public native void setShowLayoutPlusN(boolean show);
    
    public native void setHandsUp();
    
    public native void setHandsDown();
    
    public native void setClarity( String clarity);
    
    public native void startContentCall(String id, boolean mode);
    
    public native void rejectCall(String callid);
    
    public native void answerCall(String callid);
    
    public native void sendMessage(String key, String value);
    
    /**
     * Takes the call id as a long, while rejectCall and answerCall take theirs as a String.
     */
    public native void disconnectLastCall(long callid);
    
    public native void startLive(String uroServer);
    
    public native void stopLive(String callid);
    
    public native void startRecord();
    
    public native void stopRecord(String callid);
    
    public native void inviteParticipant( String name, String address, String droot, String dcache);
    
    public native void setOverrideLayout(boolean mode, boolean mic,boolean watermark, String layout, String background);
    
    public native void setParticipantText(String name, String info);
    
    /**
     * Unlike the other room and call methods here, this one returns a value: a boolean from the
     * native side.
     */
    public native boolean connectToRoom(String name, String info, String stun, String faced, String nick);
    
    public native void disconnectToRoom();
    
    public native void getLiveList();
    
    public native void sendControlMessage(String info);
    
    public native void sendBypassMessage(String info);
}
