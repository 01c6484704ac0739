/*
 * Tests ConferenceAttendeeAdapter in two cases: refreshData replacing the shown list, and
 * deleteMember failing to reach the server. In the failing case showLoadingDialog must rise and
 * then fall, and the attendee must stay. That test points OkHttpUtils at a port that was just
 * freed, so the connection is refused. It then runs the main looper until the failure lands.
 * forgetServer clears the property after every test so later tests don't inherit it.
 */
package com.norveto.alvitra.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.create.data.ConferenceAttendeeModel;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferenceAttendeeAdapterTest {

    /**
     * deleteId takes the given id and the name is built from it, e.g. "Attendee 2" for id "2".
     */
    private static ConferenceAttendeeItemViewModel attendee(String id) {
        ConferenceAttendeeModel model = new ConferenceAttendeeModel();
        model.deleteId = id;
        model.name.set("Attendee " + id);
        return new ConferenceAttendeeItemViewModel(model);
    }

    @After
    public void forgetServer() {
        System.clearProperty(OkHttpUtils.SERVER_PROPERTY);
    }

    @Test
    public void aRefreshedListIsTheOneShown() {
        ConferenceAttendeeAdapter adapter = new ConferenceAttendeeAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(attendee("1"))));
        List<ConferenceAttendeeItemViewModel> fresh = new ArrayList<>(Arrays.asList(attendee("2"), attendee("3")));
        adapter.refreshData(fresh);
        assertEquals(2, adapter.getItemCount());
        // getData equals the new list by content, so the first attendee is no longer shown.
        assertEquals(fresh, adapter.getData());
    }

    @Test
    public void aRemovalThatCannotReachTheServerClosesTheLoadingDialog() throws Exception {
        int closedPort;
        // Opening and closing a ServerSocket on port 0 yields a port the system just handed out
        // and nobody now listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
        // The server property is set before init. The connect timeout is capped at 5000 ms, half
        // of the 10 second wait below.
        OkHttpUtils.init(RuntimeEnvironment.getApplication());
        OkHttpUtils.getInstance().setConnectTimeout(5000);
        ConferenceAttendeeItemViewModel chosen = attendee("1");
        // The selected icon marks this attendee as chosen for removal.
        chosen.attendeeModel.selectRes.set(R.drawable.icon_item_selected);
        ConferenceAttendeeAdapter adapter = new ConferenceAttendeeAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(chosen)));

        // The loading flag is up at once, before any reply arrives.
        adapter.deleteMember();
        assertTrue(adapter.showLoadingDialog.get());
        long end = System.currentTimeMillis() + 10_000;
        // Sleeping and then idling lets callbacks posted to the main looper run. The loop ends
        // when the flag drops or after 10 seconds.
        while (adapter.showLoadingDialog.get() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(adapter.showLoadingDialog.get());
        // The failed removal leaves the single attendee in place.
        assertEquals(1, adapter.getItemCount());
    }
}
