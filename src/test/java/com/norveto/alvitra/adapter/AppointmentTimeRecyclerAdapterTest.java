/*
 * Checks, under Robolectric, that taps on AppointmentTimeRecyclerAdapter rows change the check
 * status of the slots it was given. Slots are built from JSON with Gson and handed over with
 * refreshData. Each tap creates and binds a fresh row holder, then clicks its view. The assertions
 * read statuses straight from the list passed in, so they rely on the adapter changing those same
 * slot objects.
 */
package com.norveto.alvitra.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.norveto.alvitra.Bean.ConferenceAppointmentTimeBean;
import com.norveto.alvitra.Bean.ConferenceAppointmentTimeBean.CheckStatus;
import com.norveto.alvitra.Bean.MyConferenceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppointmentTimeRecyclerAdapterTest {

    /**
     * The listener does nothing, so a tap shows its effect only through the slot statuses. The
     * list stays empty until refreshData.
     */
    private final AppointmentTimeRecyclerAdapter adapter = new AppointmentTimeRecyclerAdapter(
            RuntimeEnvironment.getApplication(), new ArrayList<>(), (start, chosen, rooms) -> { });

    /** A slot as AppointmentTimeSelectFragment builds one. */
    private static ConferenceAppointmentTimeBean slot(long startTime, MyConferenceBean... rooms) {
        // startTime is spliced into the JSON and vmr starts as an empty array, so getVmr() returns
        // a list that addAll can grow. For 1800 the text is {"startTime":1800,"vmr":[]}.
        ConferenceAppointmentTimeBean bean = new Gson().fromJson("{\"startTime\":" + startTime + ",\"vmr\":[]}", ConferenceAppointmentTimeBean.class);
        bean.getVmr().addAll(Arrays.asList(rooms));
        // A slot with no rooms can't be chosen and starts DISABLE; any other slot starts
        // UNCHEKCED.
        bean.setCheck(rooms.length == 0 ? CheckStatus.DISABLE : CheckStatus.UNCHEKCED);
        return bean;
    }

    private void tap(int position) {
        // A new holder of view type 0 is bound to the position, so the click goes through whatever
        // onBindViewHolder set for that row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, position);
        row.itemView.performClick();
    }

    @Test
    public void slotsThatAChoiceRuledOutComeBackOnceNothingIsChosen() {
        MyConferenceBean roomA = new MyConferenceBean();
        MyConferenceBean roomB = new MyConferenceBean();
        // Slot 0 has both rooms, slot 1 only room A, slot 2 only room B, and slots 3 and 4 none.
        List<ConferenceAppointmentTimeBean> slots = Arrays.asList(
                slot(0, roomA, roomB), slot(1800, roomA), slot(3600, roomB), slot(5400), slot(7200));
        adapter.refreshData(slots, "UTC");

        // Once slots 0 and 1 are chosen, slot 2, whose only room is B, is switched to DISABLE.
        tap(0);
        tap(1);
        assertEquals(CheckStatus.DISABLE, slots.get(2).getCheck());
        // Tapping the same two slots again clears the choice, so slot 2 returns to UNCHEKCED.
        tap(0);
        tap(1);
        assertEquals(CheckStatus.UNCHEKCED, slots.get(2).getCheck());
        // a slot with no free room stays closed
        assertEquals(CheckStatus.DISABLE, slots.get(3).getCheck());
    }
}
