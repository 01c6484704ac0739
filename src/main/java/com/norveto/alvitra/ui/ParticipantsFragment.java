/*
 * Shows a conference's participants in a list, where each row's buttons are passed as uuid-based
 * actions to an OnParticipantListener. A host also gets a disconnect-all button and a popup menu
 * of mute, lock, nickname and cancel options, which are passed to an OnConfControlListener. The
 * initial state comes from the arguments in onCreate. The host activity later pushes new lists
 * through updateParticipantList and notifyHandsUp, and new lock or mute states through setLock and
 * setMute. The popup is built once, reused while popWindow is non-null, and relabelled from
 * isMute, isLock and showActorText each time it shows or a state changes.
 */
package com.norveto.alvitra.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvitra.callcenter.entity.ParticipantBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.ParticipantsAdapter;
import com.norveto.alvitra.base.BaseChildFragment;
import com.norveto.alvitra.listener.OnVideoLeftContainerListener;
import com.norveto.alvitra.util.MyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParticipantsFragment extends BaseChildFragment {

    private RecyclerView particListView;
    private ParticipantsAdapter particAdapter;
    private Activity mActivity;
    /**
     * This is the list object the adapter gets in init. Updates clear and refill it, so the
     * adapter's list and this one stay the same.
     */
    private List<ParticipantBean> particList = Collections.synchronizedList(new ArrayList<ParticipantBean>());
    private List<String> mHandsUpList = new ArrayList<>();
    private ParticipantsAdapter.OnParticipantListener onParticipantListener;
    private OnVideoLeftContainerListener leftContainerListener;
    /**
     * isHost is fixed from the arguments. isLock, isMute and showActorText are changed by the
     * popup and by the setters, and they choose the popup labels.
     */
    private boolean isHost;
    private boolean isLock;
    private boolean isMute;
    private OnConfControlListener confControlListener;
    private String selfUuid;
    private View root;
    private RelativeLayout listLay;
    /**
     * A non-null popup holds a built content view whose options already have click listeners.
     * Setting it to null forces the next show to rebuild it.
     */
    private PopupWindow popWindow;
    /**
     * Only "auto" counts as showing nicknames. Any other value, including "off" or null from the
     * arguments, shows the "show nick" label.
     */
    private String showActorText = "off";

    public interface OnConfControlListener{
        void onCancelClick();
        void onMuteClick(boolean isMute);
        void onShowNickClick(String showActorText);
        void onConfLockClick(boolean isLock);
        void onDisconnectAllClick();
    }

    /**
     * Called from outside when the conference lock changes. Passing false to initPopupWindow only
     * relabels the open popup and adds no second listener.
     */
    public void setLock(boolean lock) {
        isLock = lock;
        if (popWindow != null){
            initPopupWindow(popWindow.getContentView(),false,null);
        }
    }


    public void setMute(boolean mute) {
        isMute = mute;
        if (popWindow != null){
            initPopupWindow(popWindow.getContentView(),false,null);
        }
    }

    /**
     * Both lists go in as ArrayLists, because Bundle's list puts need that type. A null list is
     * skipped in onCreate.
     */
    public static ParticipantsFragment newInstance(boolean isHost, boolean isLock, boolean isMute,
                                                   String selfUuid, String showActorText,
                                                   ArrayList<ParticipantBean> particList, ArrayList<String> handsUpList) {
        ParticipantsFragment fragment = new ParticipantsFragment();
        Bundle args = new Bundle();
        args.putBoolean("isHost", isHost);
        args.putBoolean("isLock", isLock);
        args.putBoolean("isMute", isMute);
        args.putString("selfUuid", selfUuid);
        args.putString("showActorText", showActorText);
        args.putParcelableArrayList("particList", particList);
        args.putStringArrayList("handsUpList", handsUpList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHost = getArguments().getBoolean("isHost");
        isLock = getArguments().getBoolean("isLock");
        isMute = getArguments().getBoolean("isMute");
        selfUuid = getArguments().getString("selfUuid");
        showActorText = getArguments().getString("showActorText");
        ArrayList<String> handupList = getArguments().getStringArrayList("handsUpList");
        if (handupList != null) {
            // The list is cleared before it is filled, so a second onCreate on the same instance
            // does not add the entries twice.
            mHandsUpList.clear();
            mHandsUpList.addAll(handupList);
        }
        ArrayList<ParticipantBean> list = getArguments().getParcelableArrayList("particList");
        if (list != null) {
            particList.addAll(list);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity is used later to inflate the popup content.
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_participants, container, false);
        init(root);
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup is dropped on pause, so the next tap on "more" builds it again from the
        // current flags.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            popWindow = null;
        }
    }

    @Override
    protected void init(View view) {
        super.init(view);
        particListView = (RecyclerView) view.findViewById(R.id.dialog_participantList);
        particAdapter = new ParticipantsAdapter(particList, mHandsUpList, getContext(), isHost, true, selfUuid);
        particListView.setAdapter(particAdapter);
        particListView.setLayoutManager(new LinearLayoutManager(getContext()));
        particListView.addItemDecoration(new DividerItemDecoration(_mActivity,DividerItemDecoration.VERTICAL));
        // The position is looked up in the adapter's own data, so it matches the row that was
        // tapped. Each action does nothing while no OnParticipantListener is set.
        particAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            ParticipantBean participant = particAdapter.getData().get(position);

            switch (view1.getId()) {
                case R.id.participants_accept:
                    if (onParticipantListener != null){
                        onParticipantListener.acceptParticipant(participant.getUuid());
                    }
                    break;
                case R.id.participants_audio_mute:
                    if (onParticipantListener != null){
                        // The listener gets the target state, the opposite of the current one: a
                        // participant whose isMuted is true is passed false.
                        onParticipantListener.muteParticipant(participant.getUuid(),!participant.isMuted());
                    }
                    break;
                case R.id.participants_deny:
                    if (onParticipantListener != null){
                        onParticipantListener.denyParticipant(participant.getUuid());
                    }
                    break;
                case R.id.participants_disconnect:
                    if (onParticipantListener != null) {
                        String name;
                        // The overlay text is preferred when it is non-empty. For example, an
                        // overlay of "" with a display name of "Room 2" passes "Room 2".
                        if (TextUtils.isEmpty(participant.getOverlayText())) {
                            name = participant.getDisplayName();
                        } else {
                            name = participant.getOverlayText();
                        }
                        onParticipantListener.disconnectParticipant(participant.getUuid(),name);
                    }
                    break;
                case R.id.participants_userName:
                    // Only a host can start renaming by tapping a name. For other users the tap
                    // does nothing.
                    if (isHost) {
                        String name;
                        if (TextUtils.isEmpty(participant.getOverlayText())) {
                            name = participant.getDisplayName();
                        } else {
                            name = participant.getOverlayText();
                        }
                        if (onParticipantListener != null){
                            onParticipantListener.changeParticipantOverlayText(participant.getUuid(),name);
                        }
                    }
                    break;
                default:
                    break;
            }
        });

        listLay = (RelativeLayout) view.findViewById(R.id.list_lay);
        ImageView backView = (ImageView) view.findViewById(com.norveto.alvitra.R.id.title_bar_back);
        TextView disconnectAllView = (TextView) view.findViewById(R.id.title_bar_disconnect_all);
        TextView moreView = (TextView) view.findViewById(R.id.title_bar_more);
        backView.setOnClickListener(v -> {
            if (leftContainerListener != null) {
                leftContainerListener.onDismiss();
            }
        });
        // Disconnect-all and the popup menu exist only for a host. For others they are GONE, so
        // they take no space in the title bar.
        if (isHost) {
            disconnectAllView.setVisibility(View.VISIBLE);
            disconnectAllView.setOnClickListener(v -> {
                if (confControlListener != null) confControlListener.onDisconnectAllClick();
            });
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(v -> {
                showPopupWindow(view);
            });
        } else {
            disconnectAllView.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
        }
    }

    /**
     * A null list keeps the current rows. Otherwise the shared list is refilled and handed back to
     * the adapter through setNewData.
     */
    public void updateParticipantList(List<ParticipantBean> mPartList) {
        if (null != mPartList) {
            particList.clear();
            particList.addAll(mPartList);
            particAdapter.setNewData(particList);
        }
    }

    /**
     * 刷新举手列表
     */
    public void notifyHandsUp(List<String> mHandsUpList) {
        // A null argument keeps the old hands-up list, but the adapter is still notified with it.
        if (null != mHandsUpList) {
            this.mHandsUpList.clear();
            this.mHandsUpList.addAll(mHandsUpList);
        }
        particAdapter.notifyHandsUp(this.mHandsUpList);
    }

    public void setOnParticipantListener(ParticipantsAdapter.OnParticipantListener onParticipantListener) {
        this.onParticipantListener = onParticipantListener;
    }

    private void showPopupWindow(View view) {
        if (popWindow == null) {
            // This runs only on the first show, or after popWindow was set to null. Tapping the
            // content's background outside the menu closes it and forces a rebuild next time.
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_partic_more, null);
            contentView.setOnClickListener(v-> {
                popWindow.dismiss();
                popWindow = null;
            });
            LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.action_menu);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) linearLayout.getLayoutParams();
            // Landscape gets 45dp side margins and a 17dp bottom margin, and portrait gets 12dp on
            // the sides and bottom. The top margin is 0 in both.
            if (_mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                lp.setMargins(MyUtil.getInstance().dip2px(_mActivity, 45),0, MyUtil.getInstance().dip2px(_mActivity, 45), MyUtil.getInstance().dip2px(_mActivity, 17));
            } else {
                lp.setMargins(MyUtil.getInstance().dip2px(_mActivity, 12),0, MyUtil.getInstance().dip2px(_mActivity, 12), MyUtil.getInstance().dip2px(_mActivity, 12));
            }
            linearLayout.setLayoutParams(lp);

            // The width is taken from the tapped-from view, so the popup covers that view's width
            // and the full height.
            popWindow = new PopupWindow(contentView, view.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            initPopupWindow(contentView, true,v -> {
                // Any option first closes the popup. With no confControlListener set, nothing is
                // toggled or reported.
                popWindow.dismiss();
                if (confControlListener == null) return;
                switch (v.getId()){
                    case R.id.tv_more_mute:
                        // The flag is flipped before the report, so the listener gets the new
                        // state. For example, isMute false becomes true, onMuteClick(true) is
                        // called, and the next show reads "unmute".
                        isMute = !isMute;
                        confControlListener.onMuteClick(isMute);
                        break;
                    case R.id.tv_more_lock:
                        isLock = !isLock;
                        confControlListener.onConfLockClick(isLock);
                        break;
                    case R.id.tv_more_nick:
                        // "auto" becomes "off", and any other value, including null, becomes
                        // "auto".
                        showActorText = "auto".equals(showActorText) ? "off" : "auto";
                        confControlListener.onShowNickClick(showActorText);
                        break;
                    case R.id.tv_more_cancel:
                        confControlListener.onCancelClick();
                        break;
                }
            });
        } else {
            // A reused popup only gets fresh labels, because its listeners were attached when it
            // was built.
            initPopupWindow(popWindow.getContentView(),false,null);
        }
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // PopupWindow is given a background drawable together with outside-touchable, so that a
        // touch outside can dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(view, Gravity.START, 0, 0);
    }

    /**
     * Each label names the action a tap will perform, such as "unlock" while locked. Listeners are
     * attached only when init is true, which is the build call in showPopupWindow.
     */
    private void initPopupWindow(View view, boolean init, View.OnClickListener listener) {
        TextView tvMute = (TextView) view.findViewById(R.id.tv_more_mute);
        if (isMute){
            tvMute.setText(R.string.conf_invite_unmute_visitor);
        }else {
            tvMute.setText(R.string.conf_invite_mute_visitor);
        }
        TextView tvLock = (TextView) view.findViewById(R.id.tv_more_lock);
        if (isLock){
            tvLock.setText(R.string.conf_invite_unlock_conf);
        }else {
            tvLock.setText(R.string.conf_invite_lock_conf);
        }
        TextView tvNick =  (TextView) view.findViewById(R.id.tv_more_nick);
        if ("auto".equals(showActorText)){
            tvNick.setText(R.string.conf_invite_hide_nick);
        }else {
            tvNick.setText(R.string.conf_invite_show_nick);
        }
        if (init){
            tvMute.setOnClickListener(listener);
            tvLock.setOnClickListener(listener);
            tvNick.setOnClickListener(listener);
            view.findViewById(R.id.tv_more_cancel).setOnClickListener(listener);
        }
    }

    public void setConfControlListener(OnConfControlListener confControlListener) {
        this.confControlListener = confControlListener;
    }

    public void setLeftContainerListener(OnVideoLeftContainerListener leftContainerListener) {
        this.leftContainerListener = leftContainerListener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An open popup is rebuilt rather than reused, because its width and margins were worked
        // out for the old orientation.
        if (popWindow != null && popWindow.isShowing()){
            popWindow.dismiss();
            popWindow = null;
            // Showing again after 200ms, from root, gives the new layout time to be applied before
            // showPopupWindow reads root's width.
            root.postDelayed(() -> showPopupWindow(root),200);
        }
    }
}
