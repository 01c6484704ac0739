/*
 * Shows MainLayoutPartRecyclerAdapter in a real RecyclerView inside a set-up Activity, then checks
 * how filled and empty participant slots are drawn and which taps reach the listener. A
 * ParticipantBean with a uuid and a name is a filled slot, and a bare new ParticipantBean is an
 * empty one. The listener records each callback as text in events, so a test can assert the exact
 * kinds and order. The two tests pass opposite values for the constructor's two booleans, and the
 * second also turns on setFirstNullGray.
 */
package com.norveto.alvitra.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvitra.callcenter.entity.ParticipantBean;
import com.norveto.alvitra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainLayoutPartRecyclerAdapterTest {
    /**
     * One entry per listener call, in call order. JUnit makes a new test instance per test, so
     * each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * The list becomes the activity's content and the looper is idled so a layout pass creates and
     * binds the rows. Before that, getChildAt has no rows to return.
     */
    private RecyclerView show(MainLayoutPartRecyclerAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private MainLayoutPartRecyclerAdapter.OnItemClickListener listener() {
        return new MainLayoutPartRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ParticipantBean p) {
                // An empty slot has no display name, so its tap is recorded as "click null".
                events.add("click " + p.getDisplayName());
            }

            @Override
            public void onItemLongClick(ParticipantBean p) {
                events.add("long " + p.getDisplayName());
            }
        };
    }

    private static ParticipantBean shown(String uuid, String name) {
        ParticipantBean p = new ParticipantBean();
        p.setUuid(uuid);
        p.setDisplayName(name);
        return p;
    }

    @Test
    public void participantsShowTheirNamesAndEmptySlotsOfferToAdd() {
        // a layout with one participant and two empty slots, as MainModelActivity pads it
        MainLayoutPartRecyclerAdapter adapter = new MainLayoutPartRecyclerAdapter(true, false,
                Arrays.asList(shown("u1", "Room A"), new ParticipantBean(), new ParticipantBean()), listener());
        RecyclerView list = show(adapter);

        // Row 0 is the filled slot: name shown, add icon hidden. Row 1 is empty: name hidden, add
        // icon shown.
        View filled = list.getChildAt(0);
        assertEquals("Room A", ((TextView) filled.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, filled.findViewById(R.id.iv_add).getVisibility());
        View empty = list.getChildAt(1);
        assertEquals(View.GONE, empty.findViewById(R.id.tv_name).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_add).getVisibility());

        filled.performClick();
        filled.performLongClick();
        empty.performClick();
        // an empty slot is reported on a tap (the listeners check its uuid) but not on a long press
        assertFalse(empty.performLongClick());
        // Tap and long press on the filled row come first, then the tap on the empty row. The
        // empty row's long press adds nothing.
        assertEquals(Arrays.asList("click Room A", "long Room A", "click null"), events);
    }

    @Test
    public void onlyTheFirstEmptySlotIsGrayedAndPollingListsIgnoreLongPresses() {
        // The two booleans are reversed from the first test: false, then true.
        MainLayoutPartRecyclerAdapter adapter = new MainLayoutPartRecyclerAdapter(false, true,
                Arrays.asList(shown("u1", "Room A"), new ParticipantBean(), new ParticipantBean()), listener());
        RecyclerView list = show(adapter);
        // Turned on after the rows are laid out, so the looper is idled again for the change to
        // reach the drawn rows.
        adapter.setFirstNullGray(true);
        shadowOf(Looper.getMainLooper()).idle();

        // Rows 1 and 2 are the two empty slots. Only the first is treated differently: its tip
        // colour differs from the second's and its add icon is hidden.
        int first = ((TextView) list.getChildAt(1).findViewById(R.id.tv_tip)).getCurrentTextColor();
        int second = ((TextView) list.getChildAt(2).findViewById(R.id.tv_tip)).getCurrentTextColor();
        assertTrue(first != second);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_add).getVisibility());

        // With these flags a long press on the filled row is not handled and records nothing.
        assertFalse(list.getChildAt(0).performLongClick());
        assertTrue(events.isEmpty());
    }
}
