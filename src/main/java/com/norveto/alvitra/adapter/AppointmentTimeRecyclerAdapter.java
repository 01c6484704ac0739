/*
 * Shows a vertical timeline of appointment slots and lets the user pick one run of adjacent slots.
 * Each accepted tap reports three things to the listener: the earliest start time, the chosen
 * positions and the rooms that every chosen slot offers. A row's lower connector turns blue when
 * its slot is checked, and the next row's upper connector mirrors that, so a status change also
 * refreshes the following row. Taps change the beans' check status directly and disable or
 * re-enable other slots, depending on whether those slots still offer the shared rooms.
 * refreshData supplies the slots and the time zone used for the labels.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.norveto.alvitra.Bean.ConferenceAppointmentTimeBean;
import com.norveto.alvitra.Bean.ConferenceAppointmentTimeBean.CheckStatus;
import com.norveto.alvitra.Bean.MyConferenceBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.view.ToastShowCentel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AppointmentTimeRecyclerAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<ConferenceAppointmentTimeBean> mList;
    /**
     * Time zone ID supplied by refreshData and passed to TimeZone.getTimeZone when each slot's
     * start time is formatted.
     */
    private String mGmt;

    /**
     * Gets the adapter's own selectIndexs and vmrList objects, which later taps and refreshData
     * keep changing.
     */
    private OnTimesSelecteListener mListener;
    /**
     * Positions of checked slots. A tap only adds a position next to the run and only removes from
     * a chosen position upward, so the positions stay adjacent, though they are not always sorted.
     */
    private List<Integer> selectIndexs;
    /**
     * Rooms offered by every checked slot: set from the first pick, narrowed on each addition and
     * rebuilt on each removal.
     */
    private List<MyConferenceBean> vmrList;
    private long startTime;


    public interface OnTimesSelecteListener {
        void onTimesSelected(long stime, List<Integer> selectIndexs, List<MyConferenceBean> vmrList);
    }

    /**
     * Copies the references into a new list, so later changes to the caller's list do not reach
     * the adapter; the beans themselves are shared, and taps change their check status.
     */
    public AppointmentTimeRecyclerAdapter(Context context, List<ConferenceAppointmentTimeBean> list, OnTimesSelecteListener listener) {
        mContext = context;
        mList = new ArrayList<>();
        mList.addAll(list);
        selectIndexs = new ArrayList<>();
        vmrList = new ArrayList<>();
        mListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_appointment_timeline, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder mHolder = (ItemViewHolder) holder;
        final ConferenceAppointmentTimeBean bean = getItem(position);
        // Reset on every bind because a recycled holder may still carry the grey colour that a
        // DISABLE slot sets.
        mHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.color_text_main));
        // The position test keeps the first row from reading index -1.
        if (0 < position && mList.get(position - 1).getCheck().equals(CheckStatus.CHECKED)) {
            mHolder.view_up.setBackgroundResource(R.color.color_primary_blue);
        } else {
            mHolder.view_up.setBackgroundResource(R.color.color_white);
        }
        // The last item only closes the timeline: it shows just the upper connector and returns
        // before the label and click handler are set, and the click handler also ignores this
        // position.
        if (position == mList.size() - 1) {
            mHolder.tv_select.setVisibility(View.GONE);
            mHolder.view_down.setVisibility(View.GONE);
            mHolder.tv_time.setVisibility(View.GONE);
            return;
        } else {
            mHolder.tv_select.setVisibility(View.VISIBLE);
            mHolder.view_down.setVisibility(View.VISIBLE);
            mHolder.tv_time.setVisibility(View.VISIBLE);
            switch (bean.getCheck()) {
                case DISABLE:
                    mHolder.tv_select.setEnabled(false);
                    mHolder.tv_select.setChecked(false);
                    mHolder.tv_select.setText(R.string.appointment_cant_check);
                    mHolder.view_down.setBackgroundResource(R.color.color_white);
                    mHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.color_text_second));
                    break;
                case CHECKED:
                    mHolder.tv_select.setEnabled(true);
                    mHolder.tv_select.setChecked(true);
                    mHolder.tv_select.setText(R.string.appointment_checked);
                    mHolder.view_down.setBackgroundResource(R.color.color_primary_blue);

                    break;
                case UNCHEKCED:
                    mHolder.tv_select.setEnabled(true);
                    mHolder.tv_select.setChecked(false);
                    mHolder.tv_select.setText(R.string.appointment_can_check);
                    mHolder.view_down.setBackgroundResource(R.color.color_white);
                    break;
                default:
                    mHolder.view_down.setBackgroundResource(R.color.color_white);
                    break;
            }
        }

        // Start times are in seconds, hence the multiplication; the long literal keeps the product
        // in long arithmetic. With mGmt "GMT" and a start of 5400, the label reads 01:30.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone(mGmt));
        mHolder.tv_time.setText(sdf.format(new Date(bean.getStartTime() * 1000L)));

        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled slots and the closing row never change the selection.
                if (position == mList.size() - 1 || bean.getCheck().equals(CheckStatus.DISABLE)) {
                    return;
                }
                // On the first pick, the slot's rooms become the shared set unchanged and no other
                // slot is disabled yet; the next row is redrawn because its upper connector
                // follows this slot.
                if (selectIndexs.size() == 0) {
                    selectIndexs.add(position);
                    mList.get(position).setCheck(CheckStatus.CHECKED);
                    notifyItemChanged(position);
                    notifyItemChanged(position + 1);
                    vmrList.addAll(bean.getVmr());
                    startTime = bean.getStartTime();
                    mListener.onTimesSelected(bean.getStartTime(), selectIndexs, vmrList);
                } else if (selectIndexs.contains(position)) {
                    int max = position;
                    List<Integer> temp = new ArrayList<>();
                    temp.add(position);
                    Collections.sort(selectIndexs);
                    if (max != selectIndexs.get(0)) {
                        for (Integer i : selectIndexs) {
                            if (max < i) max = i;
                            if (i > position) {
                                temp.add(i);
                                if (mList.size() > i) {
                                    mList.get(i).setCheck(CheckStatus.UNCHEKCED);
                                }
                                notifyItemChanged(i);
                            }
                        }
                    }
                    selectIndexs.removeAll(temp);
                    // Rebuilds the shared rooms as the intersection over the remaining slots and
                    // startTime as their minimum; when nothing remains selected, vmrList stays
                    // empty and startTime keeps its old value.
                    vmrList.clear();
                    if (mList.size() > 0 && selectIndexs.size() > 0) {
                        vmrList.addAll(mList.get(selectIndexs.get(0)).getVmr());
                        startTime = mList.get(selectIndexs.get(0)).getStartTime();
                    }
                    for (Integer i : selectIndexs) {
                        if (startTime > mList.get(i).getStartTime()) {
                            startTime = mList.get(i).getStartTime();
                        }
                        List<MyConferenceBean> deleteList = new ArrayList<>();
                        for (MyConferenceBean myVmr : vmrList) {
                            if (!mList.get(i).getVmr().contains(myVmr)) {
                                deleteList.add(myVmr);
                            }
                        }
                        vmrList.removeAll(deleteList);
                    }
                    mList.get(position).setCheck(CheckStatus.UNCHEKCED);
                    notifyItemChanged(position);
                    // The row after the highest removed slot must drop its blue upper connector;
                    // it is skipped when past the end.
                    max++;
                    if (max < mList.size()) {
                        notifyItemChanged(max);
                    }
                    // Re-enable disabled slots that still share a room with the selection. An
                    // empty selection re-enables every slot with a free room.
                    for (ConferenceAppointmentTimeBean bean : mList) {
                        if (bean.getVmr() == null) {
                            continue;
                        }
                        for (MyConferenceBean myVmr : bean.getVmr()) {
                            if (bean.getCheck().equals(CheckStatus.DISABLE) && (vmrList.contains(myVmr) || selectIndexs.isEmpty())) {
                                bean.setCheck(CheckStatus.UNCHEKCED);
                                notifyItemChanged(mList.indexOf(bean));
                            }
                        }
                    }
                    mListener.onTimesSelected(startTime, selectIndexs, vmrList);
                } else {
                    // An unchosen slot joins only if it touches the run at either end, and
                    // startTime drops to its start if earlier; otherwise a tip is shown and
                    // nothing changes.
                    if (selectIndexs.contains(position - 1) || selectIndexs.contains(position + 1)) {
                        selectIndexs.add(position);
                        mList.get(position).setCheck(CheckStatus.CHECKED);
                        if (startTime > bean.getStartTime()) startTime = bean.getStartTime();
                        notifyItemChanged(position);
                        notifyItemChanged(position + 1);
                        List<MyConferenceBean> deleteList = new ArrayList<>();
                        for (MyConferenceBean myVmr : vmrList) {
                            if (!bean.getVmr().contains(myVmr)) {
                                deleteList.add(myVmr);
                            }
                        }
                        vmrList.removeAll(deleteList);
                        // This loop variable shadows the tapped bean. A slot not yet disabled
                        // becomes disabled unless it offers every room still shared: with {A,B}
                        // shared, a slot offering only A is disabled. An empty shared set disables
                        // nothing.
                        for (ConferenceAppointmentTimeBean bean : mList) {
                            if (bean.getVmr() == null) {
                                continue;
                            }
                            for (MyConferenceBean myVmr : vmrList) {
                                if (!bean.getCheck().equals(CheckStatus.DISABLE) && !bean.getVmr().contains(myVmr)) {
                                    bean.setCheck(CheckStatus.DISABLE);
                                    notifyItemChanged(mList.indexOf(bean));
                                }
                            }
                        }

                        mListener.onTimesSelected(startTime, selectIndexs, vmrList);
                    } else {
                        ToastShowCentel.show(mContext, mContext.getString(R.string.appointment_time_select_tip));
                    }
                }
            }
        });
        // The empty listener makes the upper connector clickable, so taps on it stop there instead
        // of reaching the row's selection handler.
        mHolder.view_up.setOnClickListener(v -> {
            //点击头部无效

        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    private ConferenceAppointmentTimeBean getItem(int position) {
        return mList.get(position);
    }

    /**
     * Replaces the slots, sets the time zone, clears the selection and shared rooms, then redraws
     * every row.
     */
    public void refreshData(List<ConferenceAppointmentTimeBean> list, String gmt) {
        mGmt = gmt;
        mList.clear();
        mList.addAll(list);
        selectIndexs.clear();
        vmrList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Looks up the select toggle, the connectors above and below the slot, and the time label once
     * per holder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView tv_select;
        View view_up;
        View view_down;
        TextView tv_time;

        ItemViewHolder(View view) {
            super(view);
            tv_select = view.findViewById(R.id.tv_select);
            view_up = view.findViewById(R.id.view_up);
            view_down = view.findViewById(R.id.view_down);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

    private void setCheckCompoundDrawable(CheckedTextView checkedTextView) {
        Rect rect = new Rect();
        rect.set(0, 0, 30, 30);
        Drawable drawable = checkedTextView.getCompoundDrawables()[2];
        if (drawable == null) {
            return;
        }
        drawable.setBounds(rect);
        checkedTextView.setCompoundDrawables(null, null, drawable, null);
    }


}
