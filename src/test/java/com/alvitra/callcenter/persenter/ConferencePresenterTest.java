/*
 * Drives ConferencePresenter through meeting flows under Robolectric and checks the state it
 * reports. call sets up the engine and callbacks and starts a call. Each callback appends a tagged
 * Object array to the shared events list. await idles the main looper and polls that list until
 * the named event appears, then removes it, so a second await of the same name waits for a new
 * event. join waits for both connect and joined, and tearDown destroys the engine after every
 * test, so each test starts its own meeting.
 */
package com.alvitra.callcenter.persenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alvitra.callcenter.R;
import com.alvitra.callcenter.entity.ConferenceStatusBean;
import com.alvitra.callcenter.entity.LiveStreamBean;
import com.alvitra.callcenter.entity.MessageBean;
import com.alvitra.callcenter.entity.ParticipantBean;
import com.alvitra.callcenter.persenter.ConferencePresenter.ConferenceStatus;
import com.alvitra.callcenter.viewinterface.ICallEngineCallBack;
import com.alvitra.callcenter.viewinterface.IControlEngineCallBack;
import com.alvitra.skeleton.util.CustomLogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Meetings run through ConferencePresenter as the call screen starts them, on the RTC SDK and the
 * loopback meeting server that stands in for the signalling library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferencePresenterTest {
    /** What reached the callbacks, in order; they run on the main looper, as in the app. */
    private final LinkedList<Object[]> events = new LinkedList<>();
    /**
     * Reassigned by every call from getInstance after the engine is created.
     */
    private ConferencePresenter presenter;

    /**
     * The meeting's main callback records only the events the tests check, each as its name
     * followed by the values they assert on, for example {"participant", action, bean}.
     */
    private final ICallEngineCallBack calls = new ICallEngineCallBack() {
        @Override public void onConnect() { events.add(new Object[] {"connect"}); }
        @Override public void onDisconnect(int code, String reason) { events.add(new Object[] {"disconnect", code}); }
        @Override public void onConnectFailed(int code, String reason) { events.add(new Object[] {"failed", code}); }
        @Override public void onJoinMeeting() { events.add(new Object[] {"joined"}); }
        @Override public void onConnectionStatsReady(String stats, ConferenceStatusBean bean) { }
        @Override public void onBypassMessage(String message) { }
        @Override public void onSubtitleMessage(String message) { }
        @Override public void onCallTypeChanged(String callType) { }
        @Override public void onAudioInputDataCallBack(byte[] data, int size) { }
        @Override public void onAudioOutputDataCallBack(byte[] data, int size) { }
        @Override public void onRequestPin(int type) { events.add(new Object[] {"pin", type}); }
        @Override public void onBadNetwork() { }
        @Override public void onConnectionStatsChanged(ConferenceStatusBean.CONFERENCE_STATUS_LEVEL level) { }
        @Override public void onPartListChanged(ACTION_PARTICIPANT action, ParticipantBean bean) {
            events.add(new Object[] {"participant", action, bean});
        }
        @Override public void showTips(String type) { }
        @Override public void onPresentation(boolean show) { }
    };

    /**
     * The control callback records lock, guest mute, refused commands, send status and received
     * chat messages.
     */
    private final IControlEngineCallBack control = new IControlEngineCallBack() {
        @Override public void onConferenceLayout(List<String> layouts, String layout) { }
        @Override public void onConferenceStarted(boolean started) { }
        @Override public void onConferenceLock(boolean locked) { events.add(new Object[] {"lock", locked}); }
        @Override public void onConferenceAllGuestsMute(boolean muted) { events.add(new Object[] {"guestsMuted", muted}); }
        @Override public void onConferenceRoleChange(String role) { }
        @Override public void onConferenceControlFailed(String cmd, long code, String message) {
            events.add(new Object[] {"refused", cmd});
        }
        @Override public void onHandsUpList(List<String> uuids, List<ParticipantBean> raised) { }
        @Override public void onMessageSendStatus(String id, boolean ok) { events.add(new Object[] {"sent", ok}); }
        @Override public void onMessageReceive(MessageBean bean) { events.add(new Object[] {"message", bean}); }
        @Override public void onRecordStart(Long id) { }
        @Override public void onRecordStop() { }
        @Override public void onRecordCtrlFail(String action, int code) { }
        @Override public void onLiveStart(Long id, Long start, Long stop, String name, String url) { }
        @Override public void onLiveStop() { }
        @Override public void onLiveCtrlFail(String action, int code) { }
        @Override public void onRequestLiveList(ArrayList<LiveStreamBean> list) { }
    };

    /** The interpretation channel's callback: only what the translate toolbar reacts to. */
    private final ICallEngineCallBack translation = new ICallEngineCallBack() {
        // The channel prefix keeps await from mistaking the channel's connect, disconnect, failure
        // or PIN request for the meeting's own.
        @Override public void onConnect() { events.add(new Object[] {"channelConnect"}); }
        @Override public void onDisconnect(int code, String reason) { events.add(new Object[] {"channelDisconnect"}); }
        @Override public void onConnectFailed(int code, String reason) { events.add(new Object[] {"channelFailed", code}); }
        @Override public void onJoinMeeting() { }
        @Override public void onConnectionStatsReady(String stats, ConferenceStatusBean bean) { }
        @Override public void onBypassMessage(String message) { }
        @Override public void onSubtitleMessage(String message) { }
        @Override public void onCallTypeChanged(String callType) { }
        @Override public void onAudioInputDataCallBack(byte[] data, int size) { }
        @Override public void onAudioOutputDataCallBack(byte[] data, int size) { }
        @Override public void onRequestPin(int type) { events.add(new Object[] {"channelPin", type}); }
        @Override public void onBadNetwork() { }
        @Override public void onConnectionStatsChanged(ConferenceStatusBean.CONFERENCE_STATUS_LEVEL level) { }
        @Override public void onPartListChanged(ACTION_PARTICIPANT action, ParticipantBean bean) { }
        @Override public void showTips(String type) { }
        @Override public void onPresentation(boolean show) { }
    };

    /** As VideoFragment2 starts a meeting: engine with control, no whiteboard, then startCall. */
    private void call(String room, String pin) {
        ConferencePresenter.createConferenceEngine(RuntimeEnvironment.getApplication(), true, false);
        presenter = ConferencePresenter.getInstance();
        // All three callbacks are set before startCall, so the first connection events already
        // reach the recorders.
        presenter.setTranslateEngineCallBack(translation);
        presenter.setCallEngineCallBack(calls);
        presenter.setControlEngineCallBack(control);
        // The config calls run before startCall, so their values apply to this call.
        presenter.configDisplayName("Tester")
                .configMuteCamera(false)
                .configMuteMicrophone(false)
                .configClarity("high", false)
                .configMode(0);
        // join passes a null pin for rooms that need none.
        presenter.startCall(room, "video", pin);
    }

    private void join(String room) {
        call(room, null);
        // Because await scans the whole list, connect and joined may arrive in either order.
        await("connect");
        await("joined");
    }

    /** The first event named name that has not been awaited yet; fails after 10 s. */
    private Object[] await(String name) {
        // The deadline is wall-clock time. idle runs whatever the callbacks have queued on the
        // main looper, and the 5 ms sleep gives other threads time to post more.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object[] event : events) {
                // Events are matched by name alone; the earliest match in arrival order wins.
                if (event[0].equals(name)) {
                    // Removing during the for-each works only because the method returns before
                    // the iterator advances again.
                    events.remove(event);
                    return event;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("no " + name);
        // This line is never reached, because fail throws; it only satisfies the return type.
        return null;
    }

    /**
     * The test application is a plain Application that does none of the app's start-up work, so
     * logging is set up here before each test.
     */
    @Before
    public void setUp() {
        // as MyApplication does at start
        CustomLogUtil.initLogger(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Runs after every test, passing or failing, so the next test's call does not find the
        // previous meeting still active.
        ConferencePresenter.destroyConferenceEngine();
    }

    @Test
    public void joiningARoomConnectsAndListsTheParticipant() {
        // The test waits for the participant add and the connect but not for joined; both may
        // arrive in either order.
        call("8201", null);
        Object[] added = await("participant");
        assertEquals(ICallEngineCallBack.ACTION_PARTICIPANT.ACTION_ADD, added[1]);
        await("connect");
        assertEquals(ConferenceStatus.CONFERENCE_STATUS_CONNECTED, presenter.getConferenceStatus());
        assertTrue(presenter.isInMeeting());

        List<ParticipantBean> participants = presenter.getParticipantBeanList();
        // Only this client is in the room, so the list holds just the local participant, shown
        // with the self-role string.
        assertEquals(1, participants.size());
        ParticipantBean me = participants.get(0);
        assertEquals(presenter.getMyParticipantUUid(), me.getUuid());
        assertEquals("Tester", me.getDisplayName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.participant_role_self), me.getRoleDisplay());
        assertTrue(presenter.isJoinMeeting());
    }

    @Test
    public void chatMessageSentIsListedOnceBySender() {
        join("8202");
        MessageBean sent = new MessageBean();
        sent.origin = "Tester";
        sent.uuid = presenter.getMyParticipantUUid();
        sent.payload = "hello room";
        presenter.sendChatMessage(sent);

        // Index 1 of the event holds the ok flag passed to onMessageSendStatus.
        assertEquals(true, await("sent")[1]);
        // Scans the events recorded so far for a received message, which would mean the sender's
        // own message came back to it.
        for (Object[] event : events) {
            assertFalse("echoed to its sender", event[0].equals("message"));
        }
        // The local history still holds the sent message exactly once.
        assertEquals(1, presenter.getChatMessages().size());
    }

    @Test
    public void mutingAllGuestsAndLockingReportTheNewState() {
        join("8203");
        // Each command is awaited before the next, so every assertion reads the state after the
        // reply has arrived.
        presenter.muteAllGuests(true);
        assertEquals(true, await("guestsMuted")[1]);
        assertTrue(presenter.isAllGuestsMuted());
        presenter.lockConference(true);
        assertEquals(true, await("lock")[1]);
        assertTrue(presenter.isConferenceLocked());

        // Switching both off again checks that the flags follow the replies in both directions.
        presenter.muteAllGuests(false);
        assertEquals(false, await("guestsMuted")[1]);
        assertFalse(presenter.isAllGuestsMuted());
        presenter.lockConference(false);
        assertEquals(false, await("lock")[1]);
        assertFalse(presenter.isConferenceLocked());
    }

    @Test
    public void wrongPinRequestsThePinAndTheRightOneJoins() {
        // the loopback room 8800 asks for PIN 2468
        call("8800", "1111");
        assertEquals(13, await("pin")[1]);
        // The wrong PIN leaves the call in the PIN state rather than ending it, which is what lets
        // retryCall continue it.
        assertEquals(ConferenceStatus.CONFERENCE_STATUS_PIN, presenter.getConferenceStatus());

        // Only the new PIN is passed; the test expects the call to connect without the room being
        // given again.
        presenter.retryCall("2468");
        await("connect");
        assertEquals(ConferenceStatus.CONFERENCE_STATUS_CONNECTED, presenter.getConferenceStatus());
    }

    @Test
    public void interpretationChannelConnectsBesideTheMeeting() {
        join("8205");
        // as the channel list's item starts it: the channel's vmr and pin
        presenter.startTranslateChannel("8206", "");
        // channelConnect comes through the translation callback, separate from the meeting's
        // connect.
        await("channelConnect");
        assertTrue(presenter.getIsInTranslation());
        assertEquals("8206", presenter.getCurTranslateVmr());

        // Nothing is awaited after stopping: the flag is expected to clear at once while the main
        // meeting stays connected.
        presenter.stopTranslateChannel();
        assertFalse(presenter.getIsInTranslation());
        assertEquals(ConferenceStatus.CONFERENCE_STATUS_CONNECTED, presenter.getConferenceStatus());
    }

    @Test
    public void hangingUpDisconnects() {
        join("8204");
        presenter.hangupCall();
        // The state is read only after the disconnect event arrives, since hangupCall itself is
        // not waited on.
        await("disconnect");
        assertEquals(ConferenceStatus.CONFERENCE_STATUS_IDLE, presenter.getConferenceStatus());
        assertFalse(presenter.isInMeeting());
        assertTrue(presenter.getParticipantBeanList().isEmpty());
    }
}
