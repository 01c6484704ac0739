/*
 * Runs real calls against a backend started once for the whole class. The app's
 * ConferencePresenter is set up and started as the call screen does, and a separate Signalling
 * line joins the same room as a second participant. Both sides report through reflective recorders
 * into two lists. await takes events out of those lists one at a time while idling the main
 * looper, so each test reads as a list of actions and the events they must cause. Each test's
 * engine is destroyed afterwards, so call must run before presenter is used.
 */
package com.alvitra.callcenter.persenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvitra.callcenter.entity.MessageBean;
import com.alvitra.callcenter.entity.ParticipantBean;
import com.alvitra.callcenter.persenter.ConferencePresenter.ConferenceStatus;
import com.alvitra.callcenter.viewinterface.ICallEngineCallBack;
import com.alvitra.callcenter.viewinterface.IControlEngineCallBack;
import com.alvitra.skeleton.beans.UserActions;
import com.norveto.alvitra.TestBackend;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import belvelix.CallBack;
import belvelix.Signalling;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The loopback meeting room's rules as the app meets them: the app joins through
 * ConferencePresenter as the call screen starts it, a second participant on a Signalling line of
 * its own; chat history and the call's log go to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingRoomRulesTest {
    /** What reached the app's callbacks (on the main looper) and the line's: name, then arguments. */
    private final List<Object[]> events = new CopyOnWriteArrayList<>();
    /**
     * A copy-on-write list, so await can remove an entry while its loop walks a snapshot.
     */
    private final List<Object[]> lineEvents = new CopyOnWriteArrayList<>();
    /**
     * Set by call, and set again for each call, including the second call in the chat test.
     */
    private ConferencePresenter presenter;

    @BeforeClass
    public static void startServer() throws Exception {
        TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    @After
    public void tearDown() {
        // Destroys the engine that call created, so each test starts its own in call; an @After
        // method runs even when the test fails.
        ConferencePresenter.destroyConferenceEngine();
    }

    /** A callback that notes each call it gets in the list. */
    private static <T> T recorder(Class<T> type, List<Object[]> into) {
        // Every interface method becomes an entry of its name followed by its arguments, and the
        // call returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Object's own methods are answered and not recorded: equals and hashCode go by
            // identity, and toString gives the interface's name.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : type.getName();
            }
            List<Object> event = new ArrayList<>();
            event.add(method.getName());
            // A call with no arguments has a null args array and becomes an entry holding only the
            // name.
            event.addAll(args == null ? new ArrayList<>() : Arrays.asList(args));
            into.add(event.toArray());
            return null;
        }));
    }

    /** As VideoFragment2 starts a meeting, with its domains and user actions. */
    private void call(String room, String pin) {
        ConferencePresenter.createConferenceEngine(RuntimeEnvironment.getApplication(), true, false);
        presenter = ConferencePresenter.getInstance();
        // Both callback types write to one list, so the order of their events is kept across them.
        presenter.setCallEngineCallBack(recorder(ICallEngineCallBack.class, events));
        presenter.setControlEngineCallBack(recorder(IControlEngineCallBack.class, events));
        presenter.configDisplayName("Tester").configMuteCamera(false).configMuteMicrophone(false)
                .configClarity("high", false).configMode(0)
                .configDomain("api.meetinghost.example").configDomain2("device.meetinghost.example")
                .configBaseUserAction(new UserActions());
        // pin is passed as given: null from join, and an empty string for a PIN field left blank.
        presenter.startCall(room, "video", pin);
    }

    private void join(String room) {
        // Waits for the connection and then the meeting join, then clears the list so a test sees
        // only the events that follow.
        call(room, null);
        await(events, "onConnect");
        await(events, "onJoinMeeting");
        events.clear();
    }

    /** A second participant, connecting as the SDK connects. */
    private Signalling line(String room, String pin) {
        Signalling line = new Signalling();
        line.setCallback(recorder(CallBack.class, lineEvents));
        // A null pin leaves the line without a PIN, as for rooms 8301 and 8302.
        if (pin != null) {
            line.setPin(pin);
        }
        line.connectToRoom("Guest", room, "", "", "");
        return line;
    }

    /** The first event named name that has not been awaited yet; fails after 10 s. */
    private static Object[] await(List<Object[]> from, String name) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling each pass runs the callbacks posted to the main looper before the list is
            // scanned.
            shadowOf(Looper.getMainLooper()).idle();
            // Scans oldest first. Removing the match makes a second await for the same name return
            // the next one, for example the two onRequestPin events in the PIN test.
            for (Object[] event : from) {
                if (event[0].equals(name)) {
                    from.remove(event);
                    return event;
                }
            }
            pause();
        }
        // Lists what remains, to show which events did come; fail throws, so the return below is
        // never reached.
        fail("no " + name + " in " + from.stream().map(Arrays::toString).collect(java.util.stream.Collectors.toList()));
        return null;
    }

    /**
     * Counts without removing. An empty containing string matches every event with that name.
     */
    private static int count(List<Object[]> from, String name, String containing) {
        int count = 0;
        for (Object[] event : from) {
            count += event[0].equals(name) && Arrays.toString(event).contains(containing) ? 1 : 0;
        }
        return count;
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    @Test
    public void pinIsAskedWithoutErrorThenAWrongOneThenTheRightOneJoinsOnce() {
        // the join screen with its PIN field left empty; room 8001001: guest 1234, host 5678
        call("8001001", "");
        // The first PIN request and the one after a wrong PIN carry different first arguments, 11
        // and then 13.
        assertEquals(11, await(events, "onRequestPin")[1]);
        presenter.retryCall("0000");
        assertEquals(13, await(events, "onRequestPin")[1]);
        presenter.retryCall("5678");
        await(events, "onConnect");
        assertEquals("HOST", presenter.getRole());
        // await already removed both earlier requests, so 0 shows that no third request came.
        assertEquals(0, count(events, "onRequestPin", ""));

        line("8001001", "1234");
        assertEquals("GUEST", await(lineEvents, "onConnectToRoom")[1]);
        await(lineEvents, "onConferenceLayout");
        // Exactly one add each for the app's display name and for ecs_chat, so no participant is
        // announced twice.
        assertEquals(1, count(lineEvents, "onParticipantAdd", "\"display_name\":\"Tester\""));
        assertEquals(1, count(lineEvents, "onParticipantAdd", "\"display_name\":\"ecs_chat\""));
        assertEquals(ConferenceStatus.CONFERENCE_STATUS_CONNECTED, presenter.getConferenceStatus());
    }

    @Test
    public void denyDisconnectsAParticipantWaitingInTheLobby() {
        join("8301");
        // Awaiting onConferenceLock makes sure the lock is in force before the line joins.
        presenter.lockConference(true);
        await(events, "onConferenceLock");
        line("8301", null);
        // With the room locked, the line lands in the waiting room, and the second argument of
        // onPartListChanged is that participant.
        ParticipantBean waiting = (ParticipantBean) await(events, "onPartListChanged")[2];
        assertEquals("waiting_room", waiting.getServiceType());

        // Denies by uuid: the line is disconnected, the app sees a delete, and one entry is left
        // in its list.
        presenter.disconnectSpecialMember(waiting.getUuid());
        await(lineEvents, "onCallDisconnected");
        assertEquals(ICallEngineCallBack.ACTION_PARTICIPANT.ACTION_DELETE, await(events, "onPartListChanged")[1]);
        assertEquals(1, presenter.getParticipantBeanList().size());
    }

    @Test
    public void endForAllDisconnectsEveryoneAndTheChair() {
        join("8302");
        line("8302", null);
        // The line must be in the room before the chair ends the meeting, so that it has someone
        // to disconnect.
        await(lineEvents, "onConnectToRoom");
        presenter.disconnectAllMembers();
        await(lineEvents, "onCallDisconnected");
        await(events, "onDisconnect");
        assertEquals(ConferenceStatus.CONFERENCE_STATUS_IDLE, presenter.getConferenceStatus());
    }

    @Test
    public void chatMessageReachesTheOtherOnceAndALaterJoinerInTheHistory() {
        // 8001001 records its chat: its recorder ecs_chat keeps the messages at the backend
        call("8001001", "5678");
        await(events, "onConnect");
        line("8001001", "1234");
        // Waiting for the layout makes sure the line is in the room before the message is sent.
        await(lineEvents, "onConferenceLayout");
        MessageBean message = new MessageBean();
        message.origin = "Tester";
        message.uuid = presenter.getMyParticipantUUid();
        message.payload = "hello room";
        presenter.sendChatMessage(message);
        await(events, "onMessageSendStatus");
        assertEquals(1, count(lineEvents, "onMessageReceived", "hello room"));
        // The sender gets no onMessageReceive for its own message.
        assertEquals(0, count(events, "onMessageReceive", ""));
        presenter.hangupCall();
        await(events, "onDisconnect");

        call("8001001", "1234");
        await(events, "onConnect");
        // The first message after joining again as guest is the recorded one, with payload, origin
        // and uuid kept.
        MessageBean recorded = (MessageBean) await(events, "onMessageReceive")[1];
        assertEquals("hello room", recorded.payload);
        assertEquals("Tester", recorded.origin);
        assertEquals(message.uuid, recorded.uuid);
    }

    @Test
    public void callLogReachesTheServer() {
        join("8303");
        long end = System.currentTimeMillis() + 10000;
        // Polls the server's error log for up to 10 seconds, idling the main looper so the app's
        // queued work can run.
        while (!BackendServer.errorLogs().toString().contains("connect to room 8303") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
        assertTrue(BackendServer.errorLogs().toString(), BackendServer.errorLogs().toString().contains("connect to room 8303"));
    }
}
