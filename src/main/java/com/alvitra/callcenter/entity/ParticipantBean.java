/*
 * Describes one conference participant for list display and for passing between Android
 * components. It extends an index bean from the indexbar library and supplies getTarget, so the
 * list can be indexed by the pinyin of the shown name; in both getTarget and getDisplayName a
 * non-empty overlayText takes precedence over displayName. Identity rests on uuid alone through
 * equals and hashCode, toString dumps the object as JSON with Gson, and writeToParcel and CREATOR
 * move every declared field through a Parcel in one fixed order.
 */
package com.alvitra.callcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;

public class ParticipantBean extends BaseIndexPinyinBean implements Parcelable {

    /**
     * Starts at 0; this class gives other values no meaning and only stores and parcels them.
     */
    private int showType = 0;

    //conference attributes
    private String protocol;
    /**
     * Several attributes that read like yes or no flags are typed as String; this class never
     * converts them, so any comparison belongs to the caller.
     */
    private String isAudioOnlyCall;
    private String isPresenting;
    private String isStreamingConference;
    private String feccSupported;
    private String displayName;
    private String uuid;
    private String encryption;
    private String rxPresentationPolicy;
    private String role;
    private String roleDisplay;
    private String serviceType;
    private String presentationSupported;
    private String overlayText;
    private String vendor;
    private String apiUrl;
    private String localAlias;
    private String callDirection;
    private String uri;
    private String isVideoCall;
    /**
     * Stored as a double but set through a long, so a value set here never has a fractional part.
     */
    private double startTime;
    private int spotlight;
    private boolean isMuted;
    private boolean isLocked;
    private boolean hasMedia;
    private boolean isExternal;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getIsAudioOnlyCall() {
        return isAudioOnlyCall;
    }

    public void setIsAudioOnlyCall(String isAudioOnlyCall) {
        this.isAudioOnlyCall = isAudioOnlyCall;
    }

    public String getIsPresenting() {
        return isPresenting;
    }

    public void setIsPresenting(String isPresenting) {
        this.isPresenting = isPresenting;
    }

    public String getIsStreamingConference() {
        return isStreamingConference;
    }

    public void setIsStreamingConference(String isStreamingConference) {
        this.isStreamingConference = isStreamingConference;
    }

    public String getFeccSupported() {
        return feccSupported;
    }

    public void setFeccSupported(String feccSupported) {
        this.feccSupported = feccSupported;
    }

    public String getDisplayName() {
        // A null or empty overlayText falls back to displayName; otherwise overlayText wins over
        // whatever setDisplayName stored, so displayName Room 1 with overlayText Host returns
        // Host.
        return TextUtils.isEmpty(overlayText) ? displayName:overlayText;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getRxPresentationPolicy() {
        return rxPresentationPolicy;
    }

    public void setRxPresentationPolicy(String rxPresentationPolicy) {
        this.rxPresentationPolicy = rxPresentationPolicy;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRoleDisplay() {
        return roleDisplay;
    }

    public void setRoleDisplay(String roleDisplay) {
        this.roleDisplay = roleDisplay;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getPresentationSupported() {
        return presentationSupported;
    }

    public void setPresentationSupported(String presentationSupported) {
        this.presentationSupported = presentationSupported;
    }

    public String getOverlayText() {
        return overlayText;
    }

    public void setOverlayText(String overlayText) {
        this.overlayText = overlayText;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public double getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isHasMedia() {
        return hasMedia;
    }

    public void setHasMedia(boolean hasMedia) {
        this.hasMedia = hasMedia;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getLocalAlias() {
        return localAlias;
    }

    public void setLocalAlias(String localAlias) {
        this.localAlias = localAlias;
    }

    public boolean isExternal() {
        return isExternal;
    }

    public void setExternal(boolean external) {
        isExternal = external;
    }

    public String getCallDirection() {
        return callDirection;
    }

    public void setCallDirection(String callDirection) {
        this.callDirection = callDirection;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getIsVideoCall() {
        return isVideoCall;
    }

    public void setIsVideoCall(String isVideoCall) {
        this.isVideoCall = isVideoCall;
    }

    public int getSpotlight() {
        return spotlight;
    }

    public void setSpotlight(int spotlight) {
        this.spotlight = spotlight;
    }

    /**
     * Declared apart from the other fields but parcelled last, after showType.
     */
    private boolean isVoice;

    public boolean isVoice() {
        return isVoice;
    }

    public void setVoice(boolean voice) {
        isVoice = voice;
    }


    /**
     * Two participants are equal when their uuids match.
     */
    @Override
    public boolean equals(Object object){
        if (this == object) return true;
        if (!(object instanceof ParticipantBean)) return false;
        ParticipantBean o  = (ParticipantBean)object ;
        // A null uuid makes this false for any other object, so such a participant equals only
        // itself through the identity check above.
        return uuid != null && uuid.equals(o.getUuid());
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal uuids give equal hashes and null maps to 0, so these beans can
        // be keyed by uuid in hash-based sets and maps.
        return uuid == null ? 0 : uuid.hashCode();
    }

    @Override
    public String toString() {
        // A new Gson is built on each call and serializes every non-transient field, including
        // those inherited from the index base class.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public String getTarget() {
        // Uses the same overlay-over-name rule as getDisplayName; the two must stay in step or the
        // index letter can differ from the shown name.
        return TextUtils.isEmpty(overlayText) ? displayName:overlayText;
    }

    @Override
    public boolean isNeedToPinyin() {
        // Returning true asks the base class to convert the target to pinyin for indexing.
        return true;
    }

    @Override
    public boolean isShowSuspension() {
        // Returning false opts this entry out of the base class's suspension display.
        return false;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format. createFromParcel reads the same sequence of strings,
        // then a double, an int, a boolean array, a string and two ints. Both sides must change together.
        dest.writeString(this.protocol);
        dest.writeString(this.isAudioOnlyCall);
        dest.writeString(this.isPresenting);
        dest.writeString(this.isStreamingConference);
        dest.writeString(this.feccSupported);
        dest.writeString(this.displayName);
        dest.writeString(this.uuid);
        dest.writeString(this.encryption);
        dest.writeString(this.rxPresentationPolicy);
        dest.writeString(this.role);
        dest.writeString(this.serviceType);
        dest.writeString(this.presentationSupported);
        dest.writeString(this.overlayText);
        dest.writeString(this.vendor);
        dest.writeString(this.apiUrl);
        dest.writeString(this.localAlias);
        dest.writeString(this.callDirection);
        dest.writeString(this.uri);
        dest.writeString(this.isVideoCall);
        dest.writeDouble(this.startTime);
        dest.writeInt(this.spotlight);
        // The four booleans travel as one array, in the slot order muted, locked, media, external.
        boolean[] boolArry = {this.isMuted,this.isLocked,this.hasMedia,this.isExternal};
        dest.writeBooleanArray(boolArry);
        dest.writeString(this.roleDisplay);
        dest.writeInt(this.showType);
        // isVoice is written as an int, 1 for true and 0 for false.
        dest.writeInt(this.isVoice ? 1 : 0);

    }

    public static final Creator<ParticipantBean> CREATOR = new Creator<ParticipantBean>() {
        @Override
        public ParticipantBean createFromParcel(Parcel source) {
            // Fields are assigned directly rather than through setters, so the overlay rule in
            // getDisplayName does not change what is restored.
            ParticipantBean participantBean = new ParticipantBean();
            participantBean.protocol = source.readString();
            participantBean.isAudioOnlyCall = source.readString();
            participantBean.isPresenting = source.readString();
            participantBean.isStreamingConference = source.readString();
            participantBean.feccSupported = source.readString();
            participantBean.displayName = source.readString();
            participantBean.uuid = source.readString();
            participantBean.encryption = source.readString();
            participantBean.rxPresentationPolicy = source.readString();
            participantBean.role = source.readString();
            participantBean.serviceType = source.readString();
            participantBean.presentationSupported = source.readString();
            participantBean.overlayText = source.readString();
            participantBean.vendor = source.readString();
            participantBean.apiUrl = source.readString();
            participantBean.localAlias = source.readString();
            participantBean.callDirection = source.readString();
            participantBean.uri = source.readString();
            participantBean.isVideoCall = source.readString();
            // The double is cast to long before it is stored, which drops any fraction and matches
            // what setStartTime can hold.
            participantBean.startTime = (long) source.readDouble();
            participantBean.spotlight = source.readInt();
            // readBooleanArray needs an array whose length equals the written one, which is four;
            // a different size makes the read throw.
            boolean [] boolArry = new boolean[4];
            source.readBooleanArray(boolArry);
            participantBean.isMuted = boolArry[0];
            participantBean.isLocked = boolArry[1];
            participantBean.hasMedia = boolArry[2];
            participantBean.isExternal = boolArry[3];
            participantBean.roleDisplay = source.readString();
            participantBean.showType = source.readInt();
            // Any nonzero int restores true, mirroring the 1 or 0 that was written.
            participantBean.isVoice = source.readInt() != 0;
            return participantBean;
        }

        @Override
        public ParticipantBean[] newArray(int size) {
            // Every slot starts null.
            return new ParticipantBean[size];
        }
    };
}
