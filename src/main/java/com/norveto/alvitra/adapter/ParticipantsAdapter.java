/*
 * Binds each conference participant row and holds the hands-up id list and the started flag it
 * reads while binding. A row shows the display name, with a "me" suffix on the caller's own
 * media-less chair entry named with the control string. It also shows a role label, an edit icon
 * for the chair, an action button group picked by chair, started and waiting-room state, the mute
 * icon and a raised-hand marker. notifyHandsUp and setConfStarted change that state and then
 * redraw every row. Taps on the name and the action buttons are registered as child clicks for the
 * list's child-click listener.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvitra.callcenter.entity.ParticipantBean;
import com.norveto.alvitra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 与会人列表
 */
public class ParticipantsAdapter extends BaseQuickAdapter<ParticipantBean, BaseViewHolder> {
    private boolean isChair;
    private Context context;
    private String selfId;
    /**
     * This adapter's own copy of the raised-hand ids, refilled by setHandsUpList, so later changes
     * to the caller's list only show after notifyHandsUp.
     */
    private List<String> mHandsUpList = new ArrayList<>();
    public static final int CONF_CONTROL_ALL_TYPE = 2;
    public static final int CONF_CONTROL_WAIT_TYPE = 3;//等候区会量控

    /**
     * 与会人列表监听
     */
    public interface OnParticipantListener {
        /**
         * 禁言操作回调
         * @param uuid 与会人id
         * @param isMute 禁麦/解禁麦
         */
        void muteParticipant(String uuid, boolean isMute);

        /**
         *  踢人
         * @param uuid 与会人id
         * @param name 与会人名称
         */
        void disconnectParticipant(String uuid, String name);

        /**
         * 同意呼入
         * @param uuid 同意人id
         */
        void acceptParticipant(String uuid);

        /**
         * 拒绝呼入
         * @param uuid 拒绝人id
         */
        void denyParticipant(String uuid);

        /**
         * 打开修改会量悬浮框文字
         * @param uuid 修改人id
         * @param name 修改人名称
         */
        void changeParticipantOverlayText(String uuid, String name);
    }

    /**
     * The hands-up ids are copied in here, and the started flag declared further down is also set
     * here before any row is bound.
     */
    public ParticipantsAdapter(@Nullable List<ParticipantBean> data, @NonNull List<String> handsUpList, Context context, boolean isChair, boolean isConfStart, String selfId) {
        super(R.layout.layout_participants, data);
        setHandsUpList(handsUpList);
        this.isChair = isChair;
        this.context = context;
        this.selfId = selfId;
        this.isConfStart = isConfStart;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ParticipantBean item) {
        String name = item.getDisplayName();
        //设置中文名称 “控制”
        if ("chair".equals(item.getRole())) {
            if (!item.isHasMedia()) {
                if (context.getString(R.string.control).equals(name)) {
                    if (!TextUtils.isEmpty(selfId) && selfId.equals(item.getUuid())) {
                        name =  name + "(" + context.getString(R.string.me) + ")";
                    }
                }
            }
        }
        // A null or empty name is shown as the literal "default".
        helper.setText(R.id.participants_userName, TextUtils.isEmpty(name) ? "default" : name);
        if ("chair".equals(item.getRole())) {
            helper.setText(R.id.participants_role, R.string.host);
        } else if ("guest".equals(item.getRole())) {
            helper.setText(R.id.participants_role, R.string.visitor);
        } else {
            helper.setText(R.id.participants_role, "");
        }
        // The name is always clickable, but the edit icon below only tells the chair that the tap
        // renames the participant.
        helper.addOnClickListener(R.id.participants_userName); // 修改会量命名弹窗
        if (isChair) {
            ((TextView)helper.getView(R.id.participants_userName)).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,context.getDrawable(R.mipmap.icon_edit_name),null);
        } else {
            ((TextView)helper.getView(R.id.participants_userName)).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
        }
        // setGone shows the view when the condition is true and hides it otherwise. For a started
        // chair, a "waiting_room" entry gets accept/deny and any other service type, null
        // included, gets mute/disconnect. Non-chairs and not-started conferences get neither.
        helper.setGone(R.id.participants_accept_deny_layout, isChair && isConfStart && "waiting_room".equals(item.getServiceType()));//chair 显示同意，拒绝操作按钮
        helper.setGone(R.id.participants_control_layout, isChair && isConfStart && !"waiting_room".equals(item.getServiceType()));//chair 显示禁麦，踢人操作按钮
        //禁麦
        if (item.isMuted()) {
            helper.setImageResource(R.id.participants_audio_mute,R.mipmap.mute);
            helper.setBackgroundRes(R.id.participants_audio_mute, R.drawable.part_mic_mute_bg);
        } else {
            helper.setImageResource(R.id.participants_audio_mute,R.mipmap.huatong);
            helper.setBackgroundRes(R.id.participants_audio_mute, R.drawable.part_mic_bg);
        }
        //禁麦，踢人，同意，拒绝
        helper.addOnClickListener(R.id.participants_audio_mute, R.id.participants_disconnect, R.id.participants_accept, R.id.participants_deny);
        // The marker is shown when the participant's uuid equals any id in the copied hands-up
        // list.
        helper.setGone(R.id.participants_hand_up_layout, mHandsUpList.contains(item.getUuid()));
    }

    /**
     * 更新举手列表
     * @param handsUpList 举手人id列表
     */
    public void notifyHandsUp(List<String> handsUpList) {
        setHandsUpList(handsUpList);
        notifyDataSetChanged();
    }


    /**
     * 更新举手列表
     * @param handsUpList 举手人id列表
     */
    private void setHandsUpList(List<String> handsUpList) {
        // A null list keeps the previous ids instead of clearing them.
        if (handsUpList != null) {
            mHandsUpList.clear();
            mHandsUpList.addAll(handsUpList);
        }
    }

    private boolean isConfStart;

    /**
     * Every row is redrawn because the button groups depend on this flag.
     */
    public void setConfStarted(boolean isConfStart) {
        this.isConfStart = isConfStart;
        notifyDataSetChanged();
    }

}
