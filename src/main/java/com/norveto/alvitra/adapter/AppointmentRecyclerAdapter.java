package com.norveto.alvitra.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norveto.alvitra.Bean.ConferenceApointmentBean;
import com.norveto.alvitra.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The booked meetings of the home screen: title, time (start and end are in seconds), meeting
 * number, and the share and cancel actions, which report as child clicks.
 */
public class AppointmentRecyclerAdapter extends BaseQuickAdapter<ConferenceApointmentBean, BaseViewHolder> {

    public AppointmentRecyclerAdapter(Context context) {
        super(R.layout.recycler_item_appointment);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConferenceApointmentBean item) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm", Locale.getDefault());
        helper.setText(R.id.tv_appointment_title, item.getTitle());
        helper.setText(R.id.tv_appointment_time, day.format(new Date(item.getStartTime() * 1000L))
                + " - " + hour.format(new Date(item.getEndTime() * 1000L)));
        helper.setText(R.id.tv_appointment_vmr, item.getVmrNum());
        helper.addOnClickListener(R.id.action_share, R.id.action_cancel);
    }
}
