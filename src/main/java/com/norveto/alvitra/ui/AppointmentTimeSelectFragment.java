/*
 * init sets up the toolbar, the date picker and the adapter, then calls loadSlots, which runs
 * again after each date pick. loadSlots cuts the day into slots and sends one request per slot.
 * Each reply goes through answered, and once every slot has replied, showSlots builds the rows
 * through slot(). The adapter's selection callback keeps selectedStartTime current, and OK reads
 * it together with day. loadGeneration ties each reply to the load that sent it.
 */
package com.norveto.alvitra.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.norveto.alvitra.Bean.BaseResponseBean;
import com.norveto.alvitra.Bean.ConferenceAppointmentTimeBean;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.MyConferenceBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.AppointmentTimeRecyclerAdapter;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Start-time picker of AddApointmentFragment. The chosen day is cut into half-hour slots (from the
 * next half hour when it is today); each slot offers the user's rooms that are free then, as the
 * meeting/time endpoint of AddApointmentFragment tells, and a slot with none is disabled. OK
 * returns the earliest chosen slot as "startTime" (seconds) and its day as "date" (yyyy-MM-dd).
 */
public class AppointmentTimeSelectFragment extends BaseFragment {

    /**
     * 1800 seconds: both the step between slot starts and each request's endTime minus startTime.
     */
    private static final int SLOT_SECONDS = 30 * 60;

    private ConferenceDetailBean conferenceDetailBean;
    /**
     * Only the calendar date matters: loadSlots clones it and clears the time of day before
     * cutting slots.
     */
    private final Calendar day = Calendar.getInstance();
    private TextView tvDate;
    private AppointmentTimeRecyclerAdapter adapter;
    /**
     * -1 means nothing is chosen. Every loadSlots resets it, so a slot picked on an earlier date
     * can never be returned with the new date.
     */
    private long selectedStartTime = -1;
    /**
     * Incremented by each loadSlots; a reply whose captured generation no longer matches belongs
     * to an older load and is dropped.
     */
    private int loadGeneration;

    public static AppointmentTimeSelectFragment newInstance() {
        return new AppointmentTimeSelectFragment();
    }

    /**
     * Edit mode: the meeting's own booking does not make its room busy, and its day is shown first.
     */
    public static AppointmentTimeSelectFragment newInstance(ConferenceDetailBean conferenceDetailBean) {
        AppointmentTimeSelectFragment fragment = new AppointmentTimeSelectFragment();
        fragment.conferenceDetailBean = conferenceDetailBean;
        // startTime is in seconds, hence ×1000. Only a future start moves the shown day; for a
        // meeting that has already begun, day stays on today.
        if (conferenceDetailBean.startTime * 1000 > System.currentTimeMillis()) {
            fragment.day.setTimeInMillis(conferenceDetailBean.startTime * 1000);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_appointment_time_select, container, false);
        init(root);
        return root;
    }

    @Override
    protected void init(View root) {
        super.init(root);
        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.appointment_time_page_title, R.string.ok, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightImg() {
            }

            @Override
            public void onRightText() {
                // The OK text does nothing but show a toast until the adapter has reported a
                // selection.
                if (selectedStartTime < 0) {
                    ToastShowCentel.show(_mActivity, getString(R.string.appointment_time_unselect_tip));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putLong("startTime", selectedStartTime);
                // The date comes from day, not from selectedStartTime, and is formatted in the
                // default locale and time zone, the same ones used to cut the slots.
                bundle.putString("date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime()));
                setFragmentResult(RESULT_OK, bundle);
                pop();
            }
        });
        tvDate = root.findViewById(R.id.tv_appointment_date);
        tvDate.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(_mActivity, (picker, year, month, dayOfMonth) -> {
                // The hour and minute left in day don't matter, because loadSlots zeroes them.
                day.set(year, month, dayOfMonth);
                loadSlots();
            }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            // Dates before today cannot be picked.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            dialog.show();
        });
        RecyclerView recyclerView = root.findViewById(R.id.rv_appointment_time);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // An empty selection index list clears the choice; otherwise the reported start, in
        // seconds, becomes the result.
        adapter = new AppointmentTimeRecyclerAdapter(_mActivity, new ArrayList<>(), (stime, selectIndexs, vmrList) ->
                selectedStartTime = selectIndexs.isEmpty() ? -1 : stime);
        recyclerView.setAdapter(adapter);
        loadSlots();
    }

    /**
     * Asks for the free rooms of every slot of the day; the list is shown once all have answered.
     * A slot whose request fails counts as having none.
     */
    private void loadSlots() {
        tvDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime()));
        selectedStartTime = -1;
        // Midnight of the chosen day in the default time zone; end is that midnight plus 86400
        // seconds.
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long end = start.getTimeInMillis() / 1000 + 24 * 3600;
        long first = start.getTimeInMillis() / 1000;
        long now = System.currentTimeMillis() / 1000;
        // Steps forward from midnight in whole half hours. At 14:10 today, first becomes 14:30; at
        // exactly 14:00:00, the 14:00 slot is kept because the test is strict. For a later day,
        // first stays at midnight, which gives 48 slots.
        while (first < now) {
            first += SLOT_SECONDS;
        }
        final List<Long> slots = new ArrayList<>();
        for (long t = first; t < end; t += SLOT_SECONDS) {
            slots.add(t);
        }
        final int generation = ++loadGeneration;
        // freeRooms fills up as replies arrive, and reaching slots.size() is the completion test,
        // so onResponse and onError must each report exactly once per slot through answered. rooms
        // maps a room number to the first object seen for it in this load.
        final Map<Long, List<MyConferenceBean>> freeRooms = new HashMap<>();
        final Map<String, MyConferenceBean> rooms = new HashMap<>();
        // After 23:30 today no slot is left: no request is sent, no progress dialog is opened, and
        // only the end marker is shown.
        if (slots.isEmpty()) {
            showSlots(slots, freeRooms, end);
            return;
        }
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        for (final Long slot : slots) {
            GetRequest request = OkHttpUtils.get("https://api.conference.example/meetingServer/v1/mobile/meeting/time");
            request.params("startTime", String.valueOf(slot));
            request.params("endTime", String.valueOf(slot + SLOT_SECONDS));
            // The meeting id goes with each slot query only in edit mode.
            if (conferenceDetailBean != null) {
                request.params("id", String.valueOf(conferenceDetailBean.id));
            }
            request.execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    List<MyConferenceBean> free = new ArrayList<>();
                    try {
                        BaseResponseBean<ArrayList<MyConferenceBean>> reply = new Gson().fromJson(s, new TypeToken<BaseResponseBean<ArrayList<MyConferenceBean>>>() {
                        }.getType());
                        // Success needs code "0" and data. A body Gson cannot parse throws a
                        // JsonSyntaxException, which is a RuntimeException; that case and every
                        // other reply leave free empty, so the slot shows as disabled.
                        if (reply != null && "0".equals(reply.getCode()) && reply.getData() != null) {
                            // One object per room, so the adapter can match a room across slots.
                            for (MyConferenceBean bean : reply.getData()) {
                                if (!rooms.containsKey(bean.getVmrNum())) {
                                    rooms.put(bean.getVmrNum(), bean);
                                }
                                free.add(rooms.get(bean.getVmrNum()));
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    answered(free);
                }

                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(isFromCache, call, response, e);
                    answered(new ArrayList<>());
                }

                private void answered(List<MyConferenceBean> free) {
                    // A reply from a superseded load returns here without touching this load's
                    // maps or the dialog.
                    if (generation != loadGeneration) {
                        return;
                    }
                    freeRooms.put(slot, free);
                    // The progress dialog closes and the list appears only when the last
                    // outstanding slot replies, in whatever order the replies came.
                    if (freeRooms.size() == slots.size()) {
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                        showSlots(slots, freeRooms, end);
                    }
                }
            });
        }
    }

    private void showSlots(List<Long> slots, Map<Long, List<MyConferenceBean>> freeRooms, long end) {
        List<ConferenceAppointmentTimeBean> list = new ArrayList<>();
        for (Long slot : slots) {
            // Every slot has an entry here, because showSlots runs only after all slots have
            // answered or when there are no slots.
            ConferenceAppointmentTimeBean bean = slot(slot, freeRooms.get(slot));
            bean.setCheck(bean.getVmr().isEmpty() ? ConferenceAppointmentTimeBean.CheckStatus.DISABLE : ConferenceAppointmentTimeBean.CheckStatus.UNCHEKCED);
            list.add(bean);
        }
        // The end marker closes the timeline under the last slot.
        list.add(slot(slots.isEmpty() ? end : slots.get(slots.size() - 1) + SLOT_SECONDS, new ArrayList<>()));
        // The device's time-zone id goes along with the times; it is the same zone that day was
        // cut in.
        adapter.refreshData(list, TimeZone.getDefault().getID());
    }

    /**
     * A slot as the server's time list gives one, holding the same room objects as the other
     * slots.
     */
    private static ConferenceAppointmentTimeBean slot(long startTime, List<MyConferenceBean> rooms) {
        // Building the bean through Gson gives it the field layout of a server slot, and turns the
        // empty vmr array into a list object that addAll can then fill.
        ConferenceAppointmentTimeBean bean = new Gson().fromJson("{\"startTime\":" + startTime + ",\"vmr\":[]}", ConferenceAppointmentTimeBean.class);
        bean.getVmr().addAll(rooms);
        return bean;
    }
}
