/*
 * Each test builds one GarudaEngine through start, with two handlers that turn every callback into
 * a short text event on the shared queue, and then sets the display name, an optional PIN and a
 * video call. The test thread then reads that queue in order through await, which consumes each
 * event it passes over. connect adds the usual opening: it waits for the own participant to be
 * added, then for the connect. tearDown destroys the static engine after each test, so the next
 * start creates a new one.
 */
package com.jallevo.rtc_sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Calls through GarudaEngine, set up as ConferencePresenter and CallEngine do, against the loopback
 * meeting server that stands in for the signalling library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GarudaEngineCallTest {
    /**
     * Callbacks add to this queue and the test thread takes from it, so await can block with a
     * timeout. Each entry is a keyword, then a space and its payload, for example "add {json}" or
     * "refused request".
     */
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
    private GarudaEngine engine;

    private GarudaEngine start(String room, String pin) {
        // Call type changes and presentation start or stop record nothing, so no test can wait for
        // them.
        engine = GarudaEngine.create(RuntimeEnvironment.getApplication(), new GarudaEngineEventHandler() {
            @Override public void onConnect() { events.add("connect"); }
            @Override public void onDisconnect(int code, String message) { events.add("disconnect " + code); }
            @Override public void onConnectFailed(int code, String message) { events.add("failed " + code); }
            @Override public void onCallTypeChanged(String newCallType) { }
            @Override public void onRequestPin(String type) { events.add("pin " + type); }
            @Override public void onPresentationStart() { }
            @Override public void onPresentationStop() { }
        });
        engine.setConferenceEventHandler(new GarudaConferenceEventHandler() {
            @Override public void onParticipantAdd(String json) { events.add("add " + json); }
            @Override public void onParticipantUpdate(String json) { events.add("update " + json); }
            @Override public void onParticipantDelete(String uuid) { events.add("delete " + uuid); }
            @Override public void onConferenceLock(boolean lock) { events.add("lock " + lock); }
            @Override public void onMessageReceive(String sender, String id, String text) { events.add("message " + id + " " + text); }
            @Override public void onMessageSendStatus(String id, boolean sent) { events.add("sent " + id + " " + sent); }
            @Override public void onConferenceControlFailed(String request, long code, String message) { events.add("refused " + request); }
        });
        GarudaEngine.Configuration config = new GarudaEngine.Configuration();
        config.displayname = "Tester";
        engine.setConfig(config);
        // Leaving the PIN unset when pin is null is how connect starts a room without one.
        if (pin != null) {
            engine.setPin(pin);
        }
        engine.startCall(room, "video");
        return engine;
    }

    /** The next event that starts with prefix; earlier other events are skipped. */
    private String await(String prefix) throws InterruptedException {
        // One 10 s budget covers the whole search. Each poll waits only for the time that is left,
        // so skipped events never stretch the wait. Once the time is used up, poll returns null,
        // the loop ends and the AssertionError is thrown.
        long end = System.currentTimeMillis() + 10000;
        String event;
        while ((event = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (event.startsWith(prefix)) {
                // The prefix is removed and the rest trimmed, so "pin 8800" read with prefix "pin"
                // yields "8800".
                return event.substring(prefix.length()).trim();
            }
        }
        throw new AssertionError("no event " + prefix);
    }

    private JSONObject connect(String room) throws Exception {
        start(room, null);
        // The add is awaited before the connect. If connect came first, await("add") would consume
        // it, and await("connect") would then time out, so this order is part of what the test
        // checks.
        JSONObject me = new JSONObject(await("add"));
        await("connect");
        assertEquals(engine.getMyParticipantUUid(), me.getString("uuid"));
        return me;
    }

    @After
    public void tearDown() {
        // destroy is static. Calling it after every test keeps an engine from one test out of the
        // next.
        GarudaEngine.destroy();
    }

    @Test
    public void callToRoomConnectsAndReportsTheParticipant() throws Exception {
        JSONObject me = connect("8101");
        assertEquals("Tester", me.getString("display_name"));
        assertEquals("chair", me.getString("role"));
    }

    @Test
    public void chatMessageIsSentAndNotEchoedToItsSender() throws Exception {
        connect("8102");
        engine.sendChatMessage("m-1", "hello room");
        // poll is used here instead of await, so the very next event must be the send status. An
        // echoed "message" event arriving first would fail the test.
        assertEquals("sent m-1 true", events.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void mutingAParticipantAndLockingTheRoomReportTheNewState() throws Exception {
        JSONObject me = connect("8103");
        engine.participantMuteMic(me.getString("uuid"), true);
        // The update's participant JSON carries is_muted as the strings "YES" and "NO", not as a
        // boolean.
        assertEquals("YES", new JSONObject(await("update")).getString("is_muted"));
        engine.participantMuteMic(me.getString("uuid"), false);
        assertEquals("NO", new JSONObject(await("update")).getString("is_muted"));
        engine.lockConference();
        assertEquals("true", await("lock"));
        engine.unlockConference();
        assertEquals("false", await("lock"));
    }

    @Test
    public void hangingUpDisconnects() throws Exception {
        JSONObject me = connect("8104");
        engine.hangupCall();
        assertEquals(me.getString("uuid"), await("delete"));
        await("disconnect");
        // After a hang-up the engine reports the own participant id as an empty string.
        assertEquals("", engine.getMyParticipantUUid());
    }

    @Test
    public void wrongPinIsAskedAgain() throws Exception {
        // The PIN is set before the first start. The pin callback's argument is expected to equal
        // the room number.
        start("8800", "1111");
        assertEquals("8800", await("pin"));
        // as CallEngine retries: the PIN, then the connect
        engine.setPin("0000");
        engine.startCall("8800", "video");
        assertEquals("8800", await("pin"));
        // Each retry sets a new PIN and then calls startCall again. Only the third PIN leads to a
        // connect.
        engine.setPin("2468");
        engine.startCall("8800", "video");
        await("connect");
    }
}
