/*
 * Sends host-side conference commands to a GarudaEngine and keeps a local copy of the layout
 * settings. These are whether display names and the +N tile show, whether the local participant
 * shows, the current layout string and the main-screen user list. Each layout setter updates its
 * own flag and then resends the whole set through setOverrideLayout, so one change never drops the
 * others. The lock and mute-all flags are only stored here; lockConference and the mute calls do
 * not update them, so callers must keep them in step.
 */
package com.alvitra.callcenter.conference;

import android.text.TextUtils;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.jallevo.rtc_sdk.GarudaEngine;

import java.util.ArrayList;

public class ControlEngine {

    private final String TAG = this.getClass().getSimpleName();
    private GarudaEngine engine;

    /**
     * Layout sent by showDisplayName, setMainScreen and showLayoutPlusN. It changes only through
     * setCurrentLayoutStr, never through the changeLayout methods.
     */
    private String currentLayoutStr = "1:0";
    private boolean isConferenceLocked = false;
    private boolean isAllGuestsMuted = false;
    private boolean isShowDisplayName = false;
    private boolean isShowLayoutPlusN = true;
    private boolean displaySelf = false;
    private String liveId;

    /**
     * Starts null and is passed to the engine as null until setMainScreen stores the caller's list
     * by reference.
     */
    private ArrayList<String> usersArray;

    public ControlEngine(GarudaEngine rtcEngine) {
        engine = rtcEngine;
    }

    //释放会议引擎
    public void destroyEngine() {
        GarudaEngine.destroy();
    }

    //踢出会议
    public void participantDisconnect(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            engine.participantDisconnect(uuid);
        }
    }

    //释放会议全部成员
    public void participantDisconnectAll() {
        engine.participantDisconnectAll();
    }


    //切换布局
    public void changeLayout(String name) {
        CustomLogUtil.d(TAG, "changeLayout " + name);
        // The new layout name is sent but not stored. Example: changeLayout(name) followed by
        // showDisplayName(true) sends the default "1:0" again, unless setCurrentLayoutStr(name)
        // was called in between.
        setOverrideLayout(isShowDisplayName, isShowLayoutPlusN, displaySelf, name, usersArray);
    }

    //会议锁定/解锁
    public boolean getConferenceLocked() {
        // Reports only what setConferenceLocked stored; lockConference and unlockConference leave
        // this flag unchanged.
        return isConferenceLocked;
    }

    public void setConferenceLocked(boolean locked) {
        this.isConferenceLocked = locked;
    }

    //锁定会议
    public void lockConference() {
        engine.lockConference();
    }

    public void unlockConference() {
        engine.unlockConference();
    }

    //解锁参与者
    public void participantUnlock(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            engine.participantUnlock(uuid);
        }
    }

    public void participantMuteMic(String uuid, boolean tag) {
        if (!TextUtils.isEmpty(uuid)) {
            engine.participantMuteMic(uuid, tag);
        }
    }

    //静音所有mute
    public boolean getAllGuestsMuted() {
        return isAllGuestsMuted;
    }

    public void setAllGuestsMuted(boolean muted) {
        this.isAllGuestsMuted = muted;
    }

    //静音所有mute
    public void participantMuteMic(boolean tag) {
        engine.participantMuteMic(tag);
    }

    //设置主持人
    void participantSetRole(String uuid, boolean tag) {
        // Package-private, unlike the other participant commands. A null or empty uuid is ignored.
        if (!TextUtils.isEmpty(uuid)) {
            engine.participantSetRole(uuid, tag);
        }
    }

    public  boolean getShowDisplayName(){
        return isShowDisplayName;
    }


    //显示名称
    public void showDisplayName(boolean show) {
        CustomLogUtil.d(TAG, "showDisplayName " + show);
        isShowDisplayName = show;
        setOverrideLayout(isShowDisplayName, isShowLayoutPlusN, displaySelf, currentLayoutStr, usersArray);
    }

    //设置主画面
    public void setMainScreen(ArrayList<String> array) {
        CustomLogUtil.d(TAG, "setMainScreen " + array);
        usersArray = array;
        setOverrideLayout(isShowDisplayName, isShowLayoutPlusN, displaySelf, currentLayoutStr, usersArray);
    }

    //开始录制
    public void startRecord(){
        engine.startRecord();
    }

    //停止录制
    public void stopRecord(){
        engine.stopRecord();
    }

    //设置liveid
    public void setLiveId(String id){
        liveId = id;
    }


    //请求直播列表
    public void requestLiveList() {
        engine.requestLiveList();
    }


    //开始直播
    public void startLive(String title) {
        if (!TextUtils.isEmpty(title)) {
            engine.startLive(title);
        }
    }

    //停止直播
    public void stopLive() {
        // liveId is cleared whether or not a stop was sent, so a second stopLive does nothing
        // until setLiveId is called again.
        if (!TextUtils.isEmpty(liveId)) {
            engine.stopLive(liveId);
        }
        liveId = null;
    }


    //邀请参与者
    public void inviteParticipant(String number,boolean isH323,String name,String serverAddress) {
        // Both number and name must be non-empty. isH323 and serverAddress are passed through
        // without checks.
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(name)) {
            engine.inviteParticipant(number,isH323,name,serverAddress);
        }
    }

    //开启会议


    public void startConference() {
        engine.startConference();
    }

    public  boolean getIsShowLayoutPlusN(){
        return isShowLayoutPlusN;
    }


    public  boolean getDisplaySelf(){
        return displaySelf;
    }

    //显示+N
    public void showLayoutPlusN(boolean isShowPlusN) {
        CustomLogUtil.d(TAG, "showLayoutPlusN " + isShowPlusN);
        isShowLayoutPlusN = isShowPlusN;
        setOverrideLayout(isShowDisplayName, isShowLayoutPlusN, displaySelf, currentLayoutStr, usersArray);
    }

    //切换布局及+N
    public void changeLayoutAndPlusN(boolean isShowPlusN, String name) {
        CustomLogUtil.d(TAG, "changeLayoutAndPlusN " + isShowPlusN + ", layout = " + name);
        isShowLayoutPlusN = isShowPlusN;
        setOverrideLayout(isShowDisplayName, isShowLayoutPlusN, displaySelf, name, usersArray);
    }


    //切换布局、+N及自身显示
    public void changeLayoutAndPlusNAndSelf(boolean isShowPlusN,boolean displaySelf, String name) {
        CustomLogUtil.d(TAG, "changeLayoutAndPlusN " + isShowPlusN + ", layout = " + name+",displaySelf = " + displaySelf);
        isShowLayoutPlusN = isShowPlusN;
        // The parameter shadows the field, so this.displaySelf is needed here. setOverrideLayout
        // then stores the same values a second time.
        this.displaySelf = displaySelf;
        setOverrideLayout(isShowDisplayName, isShowLayoutPlusN, displaySelf, name, usersArray);
    }

    public String getCurrentLayoutStr() {
        return currentLayoutStr;
    }

    public void setCurrentLayoutStr(String currentLayoutStr) {
        this.currentLayoutStr = currentLayoutStr;
    }


    public  void  setParticipantText(String uuid,String text){
        engine.setParticipantText(uuid,text);
    }

    /**
     * Central path for every layout change. It stores the three flags, then calls the engine with
     * the display-self flag negated. Example: displaySelf true reaches the engine as false. The
     * layout and uuids are forwarded but not stored here.
     */
    public  void  setOverrideLayout(boolean isShowMainName,boolean isShowNumber,boolean displaySelf,String layout, ArrayList<String> uuids){
        isShowDisplayName =isShowMainName;
        isShowLayoutPlusN = isShowNumber;
        this.displaySelf = displaySelf;
        engine.setOverrideLayout(isShowMainName,isShowNumber,!displaySelf,layout,uuids);

    }
}
