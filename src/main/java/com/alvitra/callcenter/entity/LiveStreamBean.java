/*
 * Carries the fields of one live stream record and lets Android pass it between components as a
 * Parcelable. Getters and setters store and return values unchanged. writeToParcel flattens the
 * object into fourteen strings followed by six ints, and CREATOR builds a fresh instance by
 * reading the same slots in the same order, so all twenty fields survive the round trip.
 */
package com.alvitra.callcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveStreamBean implements Parcelable {

    /**
     * Declaration order here does not matter to parcelling; only the order inside writeToParcel
     * and createFromParcel does.
     */
    private int id;
    private String title;
    private int orgId;
    private String orgName;
    private int vmrId;
    private String vmrNum;
    private String rtmpName;
    /**
     * Start and end times are kept as strings; this class does no parsing and no check that one
     * comes before the other.
     */
    private String startTime;
    private String endTime;
    private int authority;
    private String authCode;
    private int definition;
    private String imgUrl;
    private String liveId;
    private String description;
    private int status;
    private String conferenceId;
    private String rtmpUrl;
    private String liveUrl;
    private String uuid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getVmrId() {
        return vmrId;
    }

    public void setVmrId(int vmrId) {
        this.vmrId = vmrId;
    }

    public String getVmrNum() {
        return vmrNum;
    }

    public void setVmrNum(String vmrNum) {
        this.vmrNum = vmrNum;
    }

    public String getRtmpName() {
        return rtmpName;
    }

    public void setRtmpName(String rtmpName) {
        this.rtmpName = rtmpName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the written values, which holds because
        // only strings and ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first, in this exact sequence, and createFromParcel must read them in the
        // same order; a Parcel carries no field names, so swapping two lines would quietly put the
        // orgName value into title.
        dest.writeString(this.title);
        dest.writeString(this.orgName);
        dest.writeString(this.vmrNum);
        dest.writeString(this.rtmpName);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.authCode);
        dest.writeString(this.imgUrl);
        dest.writeString(this.liveId);
        dest.writeString(this.description);
        dest.writeString(this.conferenceId);
        dest.writeString(this.rtmpUrl);
        dest.writeString(this.liveUrl);
        dest.writeString(this.uuid);
        // The six ints follow all of the strings; a new field must be added at the same position
        // on both sides, or every later read shifts by one slot.
        dest.writeInt(this.id);
        dest.writeInt(this.orgId);
        dest.writeInt(this.vmrId);
        dest.writeInt(this.authority);
        dest.writeInt(this.definition);
        dest.writeInt(this.status);
    }

    /**
     * Parcelable requires this public static field; Android looks it up by name to rebuild
     * instances.
     */
    public static final Creator<LiveStreamBean> CREATOR = new Creator<LiveStreamBean>() {
        @Override
        public LiveStreamBean createFromParcel(Parcel source) {
            // Uses the implicit no-argument constructor and assigns the private fields directly
            // instead of going through the setters.
            LiveStreamBean bean = new LiveStreamBean();
            // A null written by writeString reads back as null, so unset string fields stay null
            // after the round trip.
            bean.title = source.readString();
            bean.orgName = source.readString();
            bean.vmrNum = source.readString();
            bean.rtmpName = source.readString();
            bean.startTime = source.readString();
            bean.endTime = source.readString();
            bean.authCode = source.readString();
            bean.imgUrl = source.readString();
            bean.liveId = source.readString();
            bean.description = source.readString();
            bean.conferenceId = source.readString();
            bean.rtmpUrl = source.readString();
            bean.liveUrl = source.readString();
            bean.uuid = source.readString();
            bean.id = source.readInt();
            bean.orgId = source.readInt();
            bean.vmrId = source.readInt();
            bean.authority = source.readInt();
            bean.definition = source.readInt();
            bean.status = source.readInt();
            return bean;
        }

        @Override
        public LiveStreamBean[] newArray(int size) {
            return new LiveStreamBean[size];
        }
    };
}
