/*
 * The bottom control bar of a video conference screen. It inflates the toolbar buttons, sends user
 * taps to a ControlViewClickListener, and keeps local flags (call type, mic and camera mute,
 * share, record, live, translate, host, point-to-point) that decide each icon, label and "more"
 * menu entry. Setters called from outside redraw the toolbar at once, but they change "more" menu
 * items only after showMorePopWindow has created the adapter; until then they skip that step.
 * updateMoreUIWithOrientation rebuilds the whole menu from the flags, and an orientation change
 * also moves the translate entry between the toolbar and the menu. Call setOnClickListener before
 * the bar is used, because several tap paths call the listener without a null check.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveto.alvitra.Bean.ControlMoreBean;
import com.norveto.alvitra.Bean.ControlMoreStatus;
import com.norveto.alvitra.Bean.ControlMoreType;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.ControlMoreAdapter;
import com.norveto.alvitra.listener.ControlViewClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 视频会议底部控制view
 */


public class ControlView extends RelativeLayout implements View.OnClickListener {
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();
    private TextView muteVideo;
    /**
     * A container, not a TextView; its image and label children are looked up by id each time they
     * change.
     */
    private View muteAudio;
    private TextView shareBtn, moreBtn, partiBtn;
    private TextView translateBtn;
    private RecyclerView recyclerView;
    /**
     * Stays null until the "more" popup is first opened and is replaced on every opening, so
     * setters update only the most recent popup.
     */
    private ControlMoreAdapter controlMoreAdapter;
    /**
     * Mostly receives the requested change (for example the opposite of the current share state);
     * the caller applies it and reports back through the setters.
     */
    private ControlViewClickListener onClickListener;
    /**
     * false means the camera is on.
     */
    private boolean videoMute = false;
    /**
     * Starts true, so the mic is treated as muted until told otherwise.
     */
    private boolean audioMute = true;
    /**
     * Null until updateAudioVideoBarByCallType runs; the toolbar treats null or empty the same as
     * "video".
     */
    private String callType;//通话类型
    private boolean isGuestCanShare = true;
    /**
     * Changed only through setShare; a tap on the share button asks for the opposite value and
     * leaves this field as it is.
     */
    private boolean isShare = false;
    /**
     * Flipped locally on each participant tap and never set from outside, so it can drift from
     * what is really on screen.
     */
    private boolean isShowPartic = false;
    private boolean isRecording = false;
    private boolean isLiving = false;
    private boolean isTranslating = false;
    /**
     * 更多弹出菜单中的翻译小圆点
     */
    private boolean isTranslatorNewEnter = false;
    private QBadgeView parBadge;//参会人员小圆点
    private QBadgeView translateBadge;//工具栏的翻译功能小圆点
    /**
     * Mirrored on parBadge by setWaitingPartCount.
     */
    private int waitingPartCount = 0;//等待会议的人员
    /**
     * Stored inverted from setP2PUIVisible: true when that method got false.
     */
    private boolean isP2P = false;
    /**
     * Read only when the menu list is rebuilt.
     */
    private boolean canSwitchAudioVideo = true;
    /**
     * Decides share permission, which host entries the menu lists and where the translate entry
     * goes.
     */
    private boolean isHost = false;
    /**
     * Flipped only by sendHandup, and only while the popup adapter exists.
     */
    private boolean isHandup = false;
    /**
     * While true, mic taps are refused with a tip instead of toggling audioMute.
     */
    private boolean audioIsMuted = false;//是否被静音
    /**
     * When true, a host's menu leaves out the invite entry.
     */
    private boolean isSecret = false;//是否是加密模式

    /**
     * Each of the three constructors ends in init, so inflation, badges and click wiring are the
     * same whether the view comes from XML or from code.
     */
    public ControlView(Context context) {
        super(context);
        init(context);
    }

    public ControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only stores the flag; the menu and share icon show it after the next rebuild or
     * resetShareIcon call.
     */
    public void setHost(boolean host) {
        isHost = host;
    }

    public boolean isHandup() {
        return isHandup;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The menu is rebuilt because the translate entry is included only in portrait; the
        // toolbar translate button is shown or hidden for the same reason.
        updateMoreUIWithOrientation();
        updateToolbarUIWithOrientation();
    }

    private void init(Context context) {
        // Inflates straight into this layout, so findViewById below searches the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.control_view_layout, this);
        muteVideo = findViewById(com.norveto.alvitra.R.id.videoMuteBtn);
        muteAudio = findViewById(com.norveto.alvitra.R.id.audioMuteBtn);

        shareBtn = findViewById(R.id.shareBtn);
        moreBtn = findViewById(R.id.moreBtn);
        partiBtn = findViewById(R.id.particBtn);
        parBadge = new QBadgeView(context);
        // A badge count of 0 keeps the dot hidden until setWaitingPartCount gives a positive
        // number.
        parBadge.bindTarget(partiBtn).setBadgeNumber(0);
        parBadge.setBadgeTextSize(11, true);
        parBadge.setBadgePadding(0, false);
        translateBtn = findViewById(R.id.translateBtn);
        translateBadge = new QBadgeView(context);
        translateBadge.bindTarget(translateBtn).setBadgeNumber(0).setBadgeTextSize(11, true).setGravityOffset(21, 5, true).setBadgePadding(5, true);
        // Applies the current orientation once at creation; later changes come through
        // onConfigurationChanged.
        updateToolbarUIWithOrientation();
        setClick();
    }

    private void setClick() {
        muteVideo.setOnClickListener(this);
        muteAudio.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        partiBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        findViewById(R.id.audio_video_switch).setOnClickListener(this);
        // onClick has no branch for the participant button, so its taps are handled here: the
        // local flag flips and the listener gets the new value, e.g. true on the first tap and
        // false on the second.
        parBadge.getTargetView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowPartic = !isShowPartic;
                onClickListener.onParticClick(isShowPartic);
            }
        });
        // Clears the "new translator" marker first, then reports the current translating state
        // rather than its opposite, so the listener decides what to do.
        translateBadge.getTargetView().setOnClickListener(v -> {
            newTranslateEnter(false);
            onClickListener.onTranslateClick(isTranslating);
        });
    }

    /**
     * An overload taking the bar's own listener type; it does not replace View.setOnClickListener,
     * so the view's own click handling stays as it was.
     */
    public void setOnClickListener(ControlViewClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 根据视频或者音频改变mute
     *
     * @param callType
     */
    public void updateAudioVideoBarByCallType(String callType) {
        // A tip appears only when a type was already stored and the new one differs. For example,
        // null to "audio" shows nothing, and "video" to "audio" shows the audio-mode tip. Changing
        // to a type that is neither empty, "video" nor "audio" shows no tip but still takes the
        // audio-style branch below.
        if (this.callType != null && !this.callType.equals(callType)) {
            //提示切换模式
            if (TextUtils.isEmpty(callType) || "video".equals(callType)) {
                ToastShowCentel.show(getContext(), getContext().getString(R.string.switch_video_mode));
            } else if ("audio".equals(callType)) {
                ToastShowCentel.show(getContext(), getContext().getString(R.string.switch_audio_mode));
            }
        }
        this.callType = callType;
        // Null, empty or "video" gets the active camera icon, and the menu entry offers a switch
        // to audio. Any other type gets the unavailable camera icon, and the entry offers a switch
        // to video. videoMute is not touched in either case.
        if (TextUtils.isEmpty(callType) || "video".equals(callType)) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.video_mute_port);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            muteVideo.setCompoundDrawables(null, drawable, null, null);
            muteVideo.setText(R.string.conf_camera_off);
            muteVideo.setTextColor(getResources().getColor(R.color.color_white));
            if (controlMoreAdapter != null) {
                controlMoreAdapter.updateItem(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_VIDEO_AUDIO, R.mipmap.mode_audio_port, R.string.conf_switch_audio, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
            }
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.video_mute_port_none);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            muteVideo.setCompoundDrawables(null, drawable, null, null);
            muteVideo.setText(R.string.conf_camera_off);
            muteVideo.setTextColor(getResources().getColor(R.color.color_white));
            if (controlMoreAdapter != null) {
                controlMoreAdapter.updateItem(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_VIDEO_AUDIO, R.mipmap.mode_video_port, R.string.conf_switch_video, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
            }
        }
    }

    /**
     * Dispatches toolbar taps by view id; an id with no case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.norveto.alvitra.R.id.videoMuteBtn:
                // Null, empty or "video" enable the camera toggle. Any other type shows the
                // audio-mode tip and changes nothing.
                if (!TextUtils.isEmpty(callType) && !"video".equals(callType)) {
                    ToastShowCentel.show(getContext(), getContext().getString(R.string.audio_mode_camera_tip));
                    return;
                }
                setVideoMute(!videoMute);
                break;
            case com.norveto.alvitra.R.id.audioMuteBtn:
                // A participant who has been muted by the host cannot unmute; the tap only shows a
                // tip.
                if (audioIsMuted) {
                    ToastShowCentel.show(getContext(), getContext().getString(R.string.is_muted));
                    return;
                }
                // The flag flips before the listener is told, and the mic icon is not redrawn
                // here; setAudioMute does that. audioIsMuted is always false by this point,
                // because of the check above.
                audioMute = !audioMute;
                if (!audioMute) {
                    ToastShowCentel.show(getContext(), getContext().getString(R.string.audio_open_tip));
                } else {
                    ToastShowCentel.show(getContext(), getContext().getString(R.string.audio_close_tip));
                }
                if (onClickListener != null) {
                    onClickListener.onAudioMute(audioIsMuted, audioMute);
                }
                break;
            case R.id.shareBtn:
                // Stopping a running share is always allowed. Starting one is refused only for a
                // guest when guests may not share.
                if (!isShare && !isHost && !isGuestCanShare) {//无共享权限
                    ToastShowCentel.show(getContext(), getContext().getString(R.string.share_no_permission));
                    return;
                }
                // Sends the requested state; isShare itself changes only when setShare is called
                // back.
                if (onClickListener != null) {
                    onClickListener.onShareClick(!isShare);
                }
                break;
            case R.id.moreBtn:
                // Builds a new popup and adapter on every tap.
                showMorePopWindow();
                break;
            case R.id.audio_video_switch:
                if (onClickListener != null) {
                    // Passes the current type; which type to switch to is left to the listener.
                    onClickListener.onSwitchAudioVideo(callType);
                }
                break;
        }
    }

    /**
     * Sharing shows the "stop" label in red; not sharing shows the "start" label in white with the
     * normal share icon.
     */
    public void setShare(boolean share) {
        Log.d(TAG, "setShare " + share);
        isShare = share;
        if (isShare) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.share_imaging);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shareBtn.setCompoundDrawables(null, drawable, null, null);
            shareBtn.setText(R.string.conf_share_stop);
            shareBtn.setTextColor(getResources().getColor(R.color.color_FF5346));
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.share_image);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shareBtn.setCompoundDrawables(null, drawable, null, null);
            shareBtn.setText(R.string.conf_share_start);
            shareBtn.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    /**
     * Works only once the popup adapter exists; if the menu was never opened, the call does
     * nothing and isHandup keeps its value.
     */
    public void sendHandup() {
        Log.d(TAG, "sendHandup isHandup :" + isHandup);
        if (controlMoreAdapter != null) {
            if (isHandup) {
                isHandup = false;
                controlMoreAdapter.updateItem(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_HAND_UP, R.mipmap.hand_up, R.string.conf_handup, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
            } else {
                // The analytics event is sent only when the hand is raised, not when it is
                // lowered.
                MobclickAgent.onEvent(getContext(), "hands_up");
                isHandup = true;
                controlMoreAdapter.updateItem(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_HAND_UP, R.mipmap.hand_up_click, R.string.conf_handdown, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
            }
        }
    }

    public void setRecord(boolean record) {
        Log.d(TAG, "setRecord isRecording :" + record);
        // Stored even without an adapter, so the next menu rebuild shows the right record entry.
        isRecording = record;
        if (controlMoreAdapter != null) {
            if (isRecording) {
                controlMoreAdapter.updateItem(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_RECORD, R.mipmap.pop_recording, R.string.conf_stoprec, ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED));
            } else {
                controlMoreAdapter.updateItem(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_RECORD, R.mipmap.pop_record, R.string.conf_rec, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
            }
        }
    }

    public void setSecret(boolean secret) {
        // Takes effect only on the next menu rebuild.
        isSecret = secret;
    }

    public void setLive(boolean live) {
        Log.d(TAG, "setLive isLiving :" + live);
        // Stored before the adapter check, so a later rebuild still reflects it.
        isLiving = live;
        if (controlMoreAdapter != null) {
            if (isLiving) {
                controlMoreAdapter.updateItem(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_LIVE, R.mipmap.pop_living, R.string.conf_stoplive, ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED));
            } else {
                controlMoreAdapter.updateItem(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_LIVE, R.mipmap.pop_live, R.string.conf_live, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
            }
        }
    }

    /**
     * There are three outcomes. While translating, the badge is cleared and the entry shows as
     * selected whatever the argument is. Otherwise, true shows the badge without a count (number
     * -1) and marks the entry as notified, and false clears both. The flag is stored in every
     * case, so a rebuild after translation stops can still show the notified entry.
     */
    public void newTranslateEnter(boolean translatorNewEnter) {
        isTranslatorNewEnter = translatorNewEnter;
        if (isTranslating) {
            translateBadge.setBadgeNumber(0);
            if (controlMoreAdapter != null) {
                controlMoreAdapter.updateItem(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE, R.mipmap.pop_translating2, R.string.translate_interpret, ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED));
            }
        } else {
            if (isTranslatorNewEnter) {
                translateBadge.setBadgeNumber(-1);
                if (controlMoreAdapter != null) {
                    controlMoreAdapter.updateItem(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE, R.mipmap.pop_translate2, R.string.translate_interpret, ControlMoreStatus.CONTROL_MORE_STATUS_NOTIFIED));
                }
            } else {
                translateBadge.setBadgeNumber(0);
                if (controlMoreAdapter != null) {
                    controlMoreAdapter.updateItem(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE, R.mipmap.pop_translate2, R.string.translate_interpret, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
                }
            }
        }
    }

    public void setTranslating(boolean isTranslating) {
        // Set before the redraw, so the newTranslateEnter call below takes its translating branch
        // and clears the badge.
        this.isTranslating = isTranslating;
        if (translateBtn != null) {
            if (isTranslating) {
                newTranslateEnter(false);
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.pop_translating);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                translateBtn.setCompoundDrawables(null, drawable, null, null);
                translateBtn.setTextColor(getResources().getColor(R.color.color_FF5346));
                if (controlMoreAdapter != null) {
                    controlMoreAdapter.updateItem(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE, R.mipmap.pop_translating2, R.string.translate_interpret, ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED));
                }
            } else {
                // Stopping leaves isTranslatorNewEnter and the badge as they were; only the
                // toolbar icon goes back to white.
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.pop_translate);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                translateBtn.setCompoundDrawables(null, drawable, null, null);
                translateBtn.setTextColor(getResources().getColor(R.color.color_white));
                if (controlMoreAdapter != null) {
                    controlMoreAdapter.updateItem(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE, R.mipmap.pop_translate2, R.string.translate_interpret, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
                }
            }
        }
    }

    public boolean getVideoMute() {
        return videoMute;
    }

    public void setAudioButtonClickable(boolean clickable) {
        // Changes only whether the mic button takes taps; the mute flags and icon stay as they
        // are.
        muteAudio.setClickable(clickable);
    }

    public boolean getAudioMute() {
        return audioMute;
    }

    /**
     * 单独根据语音激励 设置动画
     *
     * @param audioLevel
     */
    public void onlyUpdateAudioMuteImage(int audioLevel) {
        // Only the drawable level of the mic image changes, so the voice-level animation can run
        // without touching the mute flags or label.
        ImageView imageView = muteAudio.findViewById(R.id.audioMuteBtn_img);
        imageView.setImageLevel(audioLevel);
    }

    /**
     * Applies the mic state chosen elsewhere. Unmuted gives a white label, muted gives a red one,
     * and the caller's level is used for the image in both cases. An analytics event is logged on
     * every call, even when the state does not change.
     */
    public void setAudioMute(boolean audioMute, int audioLevel) {
        Log.d(TAG, "setAudioMute audioMute:" + audioMute);
        this.audioMute = audioMute;
        if (!audioMute) {//开麦
            MobclickAgent.onEvent(getContext(), "open_mic");
            ImageView imageView = muteAudio.findViewById(R.id.audioMuteBtn_img);
            imageView.setImageLevel(audioLevel);
            TextView textView = muteAudio.findViewById(R.id.audioMuteBtn_txt);
            textView.setText(R.string.conf_mac_off);
            textView.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            MobclickAgent.onEvent(getContext(), "close_mic");
            ImageView imageView = muteAudio.findViewById(R.id.audioMuteBtn_img);
            imageView.setImageLevel(audioLevel);
            TextView textView = muteAudio.findViewById(R.id.audioMuteBtn_txt);
            textView.setText(R.string.conf_mac_open);
            textView.setTextColor(getResources().getColor(R.color.color_FF5346));
        }
    }

    /**
     * Only true redraws the label, in white rather than the red used for a normal mute. false just
     * clears the flag and leaves the icon for a later setAudioMute.
     */
    public void setAudioIsMuted(boolean muted, int audioLevel) {
        audioIsMuted = muted;
        if (audioIsMuted) { //主持人将人员静音
            ImageView imageView = muteAudio.findViewById(R.id.audioMuteBtn_img);
            imageView.setImageLevel(audioLevel);
            TextView textView = muteAudio.findViewById(R.id.audioMuteBtn_txt);
            textView.setText(R.string.conf_mac_open);
            textView.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    public void setVideoMute(boolean videoMute) {
        Log.d(TAG, "setVideoMute videoMute :" + videoMute);
        // The redraw and tip happen only for null, empty or "video" types. For another type the
        // field keeps its old value, e.g. callType "audio" with setVideoMute(true) leaves
        // videoMute false, and the listener below is still told that value.
        if (TextUtils.isEmpty(callType) || "video".equals(callType)) {
            if (!videoMute) {//开 点击就是关
                this.videoMute = false;
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.video_mute_port);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                muteVideo.setCompoundDrawables(null, drawable, null, null);
                muteVideo.setTextColor(getResources().getColor(R.color.color_white));
                muteVideo.setText(R.string.conf_camera_off);
                ToastShowCentel.show(getContext(), getContext().getString(R.string.video_open_tip));
            } else {
                this.videoMute = true;//关
                MobclickAgent.onEvent(getContext(), "close_camera");
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.video_mute_port_def);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                muteVideo.setCompoundDrawables(null, drawable, null, null);
                muteVideo.setTextColor(getResources().getColor(R.color.color_FF5346));
                muteVideo.setText(R.string.conf_camera_open);
                ToastShowCentel.show(getContext(), getContext().getString(R.string.video_close_tip));
            }
        }
        // Reached from both onClick and outside callers, so every call reports the field's value
        // after any change.
        if (onClickListener != null) {
            onClickListener.onVideoMute(this.videoMute);
        }
    }

    /**
     * 点对点情况下隐藏UI
     *
     * @param v
     */
    public void setP2PUIVisible(boolean v) {
        // The argument means "show the group UI", so false switches to point-to-point mode and the
        // participant icon turns grey; the menu disables hand-up and chat on its next rebuild.
        isP2P = !v;
        if (isP2P) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.parti_port_none);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            partiBtn.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.parti_port);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            partiBtn.setCompoundDrawables(null, drawable, null, null);
        }
    }

    private void showMorePopWindow() {
        // No parent is given, so the popup view is not attached here; the listener shows it in
        // onMorePop.
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.control_view_pop_layout, null);
        recyclerView = popView.findViewById(R.id.control_item_list);
        // The 4-column grid is a starting value; updateMoreUIWithOrientation replaces the layout
        // manager to match the item count.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridDividerItemDecoration(getResources().getDimensionPixelSize(R.dimen.x48), getResources().getDimensionPixelSize(R.dimen.y26)));
        controlMoreAdapter = new ControlMoreAdapter(getContext());
        recyclerView.setAdapter(controlMoreAdapter);
        controlMoreAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The entry is looked up by position in the adapter's current data, so the branch
            // follows the entry's type, not its place in the grid.
            ControlMoreBean controlMoreBean = controlMoreAdapter.getData().get(position);
            switch (controlMoreBean.getType()) {
                case CONTROL_MORE_TYPE_LAYOUT://选择布局点击事件
                    if (onClickListener != null) {
                        onClickListener.onLayoutClick();
                    }
                    break;
                case CONTROL_MORE_TYPE_RECORD://录制会议点击事件
                    // Record and live send the requested opposite of the current state, as the
                    // share button does.
                    onClickListener.onRecordClick(!isRecording);
                    break;
                case CONTROL_MORE_TYPE_LIVE://直播点击事件
                    onClickListener.onLiveClick(!isLiving);
                    break;
                case CONTROL_MORE_TYPE_IM://聊天点击事件
                    // Disabled entries still receive taps; this check turns them into a tip.
                    if (isP2P) {//点对点情况下无权限
                        ToastShowCentel.show(getContext(), getContext().getString(R.string.operation_no_permission));
                        return;
                    }
                    if (onClickListener != null) {
                        onClickListener.onSendIm();
                    }
                    break;
                case CONTROL_MORE_TYPE_INVITE://邀请点击事件
                    if (onClickListener != null) {
                        onClickListener.onInviteClick();
                    }
                    break;
                case CONTROL_MORE_TYPE_HAND_UP:
                    if (isP2P) {//点对点情况下无权限
                        ToastShowCentel.show(getContext(), getContext().getString(R.string.operation_no_permission));
                        return;
                    }
                    if (onClickListener != null) {
                        onClickListener.onHandUp();
                    }
                    break;
                case CONTROL_MORE_TYPE_VIDEO_AUDIO:
                    if (onClickListener != null) {
                        onClickListener.onSwitchAudioVideo(callType);
                    }
                    break;
                case CONTROL_MORE_TYPE_TRANSLATE:
                    if (onClickListener != null) {
                        // Same flow as the toolbar translate button: clear the marker, then report
                        // the current state.
                        newTranslateEnter(false);
                        onClickListener.onTranslateClick(isTranslating);
                    }
                    break;
            }
        });
        // The list is filled before the view goes to the listener, so the popup never opens empty.
        updateMoreUIWithOrientation();
        onClickListener.onMorePop(popView);
    }

    private void updateMoreUIWithOrientation() {
        // Rebuilds the whole list from the flags instead of patching single entries. A host gets
        // invite (unless secret), layout, live and record first; then everyone gets hand-up and
        // chat (disabled in point-to-point), then the switch entry.
        if (controlMoreAdapter != null) {
            List<ControlMoreBean> list = new ArrayList<>();
            if (isHost) {//主持人权限
                if (!isSecret) {
                    list.add(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_INVITE, R.mipmap.invite_port, R.string.partic_more_invite, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
                }
                list.add(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_LAYOUT, R.mipmap.layout_port, R.string.control_conf_layout, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
                if (isLiving) {
                    list.add(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_LIVE, R.mipmap.pop_living, R.string.control_conf_stoplive, ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED));
                } else {
                    list.add(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_LIVE, R.mipmap.pop_live, R.string.conf_live, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
                }
                if (isRecording) {
                    list.add(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_RECORD, R.mipmap.pop_recording, R.string.control_conf_stoprec, ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED));
                } else {
                    list.add(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_RECORD, R.mipmap.pop_record, R.string.conf_rec, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
                }
            }
            if (isP2P) {
                list.add(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_HAND_UP, R.mipmap.hand_up_none, R.string.hands_up, ControlMoreStatus.CONTROL_MORE_STATUS_DISABLED));
                list.add(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_IM, R.mipmap.chat_port_none, R.string.input, ControlMoreStatus.CONTROL_MORE_STATUS_DISABLED));
            } else {
                if (isHandup) {
                    list.add(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_HAND_UP, R.mipmap.hand_up_click, R.string.hands_down, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
                } else {
                    list.add(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_HAND_UP, R.mipmap.hand_up, R.string.hands_up, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
                }
                list.add(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_IM, R.mipmap.chat_port, R.string.input, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
            }
            if (canSwitchAudioVideo) {
                // Only exact "audio" or "video" adds a switch entry, so null or empty gives none
                // here, even though the toolbar treats them as video.
                if ("audio".equals(callType)) {
                    list.add(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_VIDEO_AUDIO, R.mipmap.mode_video_port, R.string.conf_switch_video, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
                } else if ("video".equals(callType)) {
                    list.add(new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_VIDEO_AUDIO, R.mipmap.mode_audio_port, R.string.conf_switch_audio, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
                }
            }
            // The translate entry is added only in portrait, since landscape shows it on the
            // toolbar. A host gets it at index 1. A host who is not secret gets [invite,
            // translate, layout, …], and a secret host gets [layout, translate, live, …]. A
            // non-host gets it at index 0, or at index 1 when only the new-translator marker is
            // set, e.g. [hand-up, translate, chat, …].
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (isHost) {
                    if (isTranslating) {
                        list.add(1, new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE, R.mipmap.pop_translating2, R.string.translate_interpret, ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED));
                    } else {
                        if (isTranslatorNewEnter) {
                            list.add(1, new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE, R.mipmap.pop_translate2, R.string.translate_interpret, ControlMoreStatus.CONTROL_MORE_STATUS_NOTIFIED));
                        } else {
                            list.add(1, new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE, R.mipmap.pop_translate2, R.string.translate_interpret, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
                        }
                    }
                } else {//竖屏非主持人
                    if (isTranslating) {
                        list.add(0, new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE, R.mipmap.pop_translating2, R.string.translate_interpret, ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED));
                    } else {
                        if (isTranslatorNewEnter) {
                            list.add(1, new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE, R.mipmap.pop_translate2, R.string.translate_interpret, ControlMoreStatus.CONTROL_MORE_STATUS_NOTIFIED));
                        } else {
                            list.add(0, new ControlMoreBean(ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE, R.mipmap.pop_translate2, R.string.translate_interpret, ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL));
                        }
                    }
                }
                // Any orientation other than portrait or landscape leaves the adapter data
                // unchanged, but the column count below is still reset.
                controlMoreAdapter.setNewData(list);
            } else if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                controlMoreAdapter.setNewData(list);
            }
            // Fewer than 4 entries use 3 columns. For example, a non-host in landscape with no
            // switch entry has [hand-up, chat], 2 entries, so the grid uses 3 columns.
            if (list.size() < 4) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                recyclerView.setLayoutManager(gridLayoutManager);
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
                recyclerView.setLayoutManager(gridLayoutManager);
            }
        }
    }

    private void updateToolbarUIWithOrientation() {
        // The whole parent container of the translate button is hidden in portrait, where the menu
        // holds the entry, and shown in landscape; other orientation values leave it as it was.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((ViewGroup) translateBtn.getParent()).setVisibility(GONE);
        } else if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((ViewGroup) translateBtn.getParent()).setVisibility(VISIBLE);
        }
    }

    public int getWaitingPartCount() {
        return waitingPartCount;
    }

    public void setWaitingPartCount(int particCount) {
        // A count of 0 hides the badge, so clearing the waiting list also clears the dot.
        this.waitingPartCount = particCount;
        parBadge.setBadgeNumber(particCount);
    }

    public boolean isGuestCanShare() {
        return isGuestCanShare;
    }

    /**
     * 设置游客是否有共享权限
     *
     * @param guestCanShare
     */
    public void setGuestCanShare(boolean guestCanShare) {
        // Only used by the share tap check and resetShareIcon; the icon does not change until
        // resetShareIcon is called.
        isGuestCanShare = guestCanShare;
    }

    public void resetShareIcon() {
        // Skipped while sharing, so the red "stop" icon set by setShare is not overwritten.
        if (!isShare) {
            //主持人肯定能共享,游客能否共享需要判断
            if (!isHost && !isGuestCanShare) {
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.share_image_none);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                shareBtn.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.share_image);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                shareBtn.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    /**
     * 设置是否支持音视频切换
     *
     * @param canSwitchAudioVideo
     */
    public void setCanSwitchAudioVideo(boolean canSwitchAudioVideo) {
        // Read only when the menu list is rebuilt; the toolbar switch button still sends its taps
        // whatever this flag is.
        this.canSwitchAudioVideo = canSwitchAudioVideo;
    }

    public boolean isCanSwitchAudioVideo() {
        return canSwitchAudioVideo;
    }
}
