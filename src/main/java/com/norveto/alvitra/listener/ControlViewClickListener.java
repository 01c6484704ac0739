/*
 * Callbacks for each control action; seven of the thirteen methods pass the new on/off state as a
 * boolean, while onMorePop passes a View and onSwitchAudioVideo a type string.
 */
package com.norveto.alvitra.listener;

import android.view.View;

public interface ControlViewClickListener {
    void onAudioMute(boolean isMute, boolean isShowToast);

    void onVideoMute(boolean isMute);

    void onLayoutClick();

    void onHandUp();

    void onParticClick(boolean isShowParticipated);

    void onShareClick(boolean isShare);

    void onLiveClick(boolean isLive);

    void onRecordClick(boolean isRecord);

    void onMorePop(View view);

    void onTranslateClick(boolean isTranslate);

    void onInviteClick();

    void onSendIm();

    void onSwitchAudioVideo(String type);
}
