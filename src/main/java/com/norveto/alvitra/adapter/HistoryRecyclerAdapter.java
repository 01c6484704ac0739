/*
 * Shows call history as a RecyclerView of date dividers, call rows and a footer, chosen per item
 * by the mType field of each entry loaded from CallLogUtil. onCreateViewHolder maps type 0 to a
 * divider, 2 to a footer and any other value to a call row, and onBindViewHolder fills whichever
 * holder was made. Rows slide in from the right and fade in when they are first attached past the
 * furthest position already animated. refreshHistory reloads the entries and resets that mark, so
 * the list animates again. Clicks and long clicks on call rows are forwarded to an optional
 * listener.
 */
package com.norveto.alvitra.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.util.CallLogUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Dividers, call rows and the footer all live in this one list, so adapter positions index the
     * mixed entries directly.
     */
    private List<CallLogUtil.HistoryItem> mHistoryList;
    /**
     * Highest layout position that has already played the entry animation; -1 means none has yet.
     */
    private int mLastPosition = -1;
    private OnHistoryItemClickListener itemClickListener;

    public HistoryRecyclerAdapter(Context context) {
        mContext = context;
        // History is loaded here and again only in refreshHistory.
        mHistoryList = CallLogUtil.getInstance(mContext).getCallHistory();
    }

    public void setItemClickListener(OnHistoryItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // footer items (type 2) are not animated
        if (holder.getItemViewType() != 2) {
            addAnimation(holder);
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View callItemView;
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            callItemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.recycler_item_history_divider, parent, false);
            holder = new DividerViewHolder(callItemView);
        } else if (viewType == 2) {// 脚布局
            callItemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.recycler_item_history_footer, parent, false);
            holder = new FooterViewHolder(callItemView);
        } else {// 内容布局
            callItemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.recycler_item_history, parent, false);
            holder = new HistoryViewHolder(callItemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the holder class created for the view type. The footer has nothing
        // to fill.
        if (holder instanceof HistoryViewHolder) {
            ((HistoryViewHolder) holder).bind(mHistoryList.get(position));
        } else if (holder instanceof DividerViewHolder) {
            ((DividerViewHolder) holder).bind(mHistoryList.get(position));
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind();
        }

        // only call record items (type 1) react to clicks
        holder.itemView.setOnClickListener(v -> {
            if (getItemViewType(position) == 1) {
                if (itemClickListener != null) {
                    // The listener field is read at click time, so a listener set after binding
                    // still receives clicks.
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        // Long clicks follow the same type 1 rule. They always return true, consuming the event so
        // no regular click follows.
        holder.itemView.setOnLongClickListener(v -> {
            if (getItemViewType(position) == 1) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(v, position);
                }
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mHistoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry's own mType is the view type. Any value other than 0 or 2 yields a call row,
        // but clicks respond only to exactly 1.
        return mHistoryList.get(position).mType;
    }

    public CallLogUtil.HistoryItem getItem(int position) {
        // Bounds-checked accessor that returns null for a missing list or a position outside 0 to
        // size minus one.
        if (mHistoryList == null || position < 0 || position >= mHistoryList.size()) {
            return null;
        }
        return mHistoryList.get(position);
    }

    public void refreshHistory() {
        mHistoryList.clear();
        mHistoryList = null;
        // Reloads from CallLogUtil, then resets the animation mark so every row animates again as
        // it is attached.
        mHistoryList = CallLogUtil.getInstance(mContext).getCallHistory();
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    private void addAnimation(RecyclerView.ViewHolder holder) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (holder.getLayoutPosition() > mLastPosition) {
            Animator[] animators = getAnimators(holder.itemView);
            for (Animator anim : animators) {
                startAnim(anim);
            }
            // Remember the position we just animated
            mLastPosition = holder.getLayoutPosition();
        }
    }

    private void startAnim(Animator anim) {
        // Each animator runs for 300 ms.
        anim.setDuration(300).start();
        anim.setInterpolator(new LinearInterpolator());
    }

    private Animator[] getAnimators(View itemView) {
        // Moves the row from one root-view width to the right back to its place, while fading it
        // from transparent to opaque.
        return new Animator[]{
                ObjectAnimator.ofFloat(itemView, "translationX",
                        itemView.getRootView().getWidth(), 0),
                ObjectAnimator.ofFloat(itemView, "alpha", 0, 1)
        };
    }

    public interface OnHistoryItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Call row showing the meeting name, duration and start time, and keeping the bound entry.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView mMeetingNoTextView;
        TextView mDurationTextView;
        TextView mStartTimeTextView;
        private CallLogUtil.HistoryItem mHistoryItem;

        HistoryViewHolder(View view) {
            super(view);
            mMeetingNoTextView = view.findViewById(R.id.textview_meeting);
            mDurationTextView = view.findViewById(R.id.textview_dur);
            mStartTimeTextView = view.findViewById(R.id.textview_starttime);
        }

        void bind(CallLogUtil.HistoryItem item) {
            mHistoryItem = item;
            mMeetingNoTextView.setText(item.mMeetingName);
            mDurationTextView.setText(item.mDuration);
            mStartTimeTextView.setText(item.mStartTime);
        }
    }

    /**
     * Divider rows reuse the entry's start time as their date label.
     */
    static class DividerViewHolder extends RecyclerView.ViewHolder {

        TextView mDateText;

        DividerViewHolder(View view) {
            super(view);
            mDateText = view.findViewById(R.id.textview_date);
        }

        void bind(CallLogUtil.HistoryItem item) {
            mDateText.setText(item.mStartTime);
        }
    }

    /**
     * The footer layout is fixed, so bind has nothing to set.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View view) {
            super(view);
        }

        void bind() {

        }
    }
}
