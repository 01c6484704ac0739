/*
 * Calls ConferenceHttpUtil against local HTTP servers and records each result callback as an entry
 * in outcomes. Before each test the backend starts on a free port, and OkHttpUtils is pointed at
 * it through a system property and then initialised. awaitOutcome idles the main looper until a
 * result arrives. One test brings its own server, which answers every path with an empty JSON
 * object.
 */
package com.alvitra.skeleton.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

// a plain Application, without the app's start-up (MyApplication)
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferenceHttpUtilTest {

    /**
     * onSuccess adds the reply text and onFailed adds "failed" plus the code, so a test can
     * compare the whole list as one string.
     */
    private final List<String> outcomes = new ArrayList<>();
    private final ConferenceHttpUtil.OnConferenceResult result = new ConferenceHttpUtil.OnConferenceResult() {
        @Override
        public void onFailed(int error) {
            outcomes.add("failed " + error);
        }

        @Override
        public void onSuccess(String text) {
            outcomes.add(text);
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which start returns.
        int port = BackendServer.start(0);
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        OkHttpUtils.init(RuntimeEnvironment.getApplication());
        // a new client, built with the server setting above
        OkHttpUtils.getInstance().setConnectTimeout(5000);
    }

    @After
    public void stopServer() {
        // Cleared because system properties are shared by the whole JVM.
        System.clearProperty(OkHttpUtils.SERVER_PROPERTY);
        BackendServer.stop();
    }

    /**
     * Waits up to 10 s for the first outcome. It never fails on its own, so a timeout shows up in
     * the assertion after it.
     */
    private void awaitOutcome() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (outcomes.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fetchesTheShareInfoOfARoom() throws Exception {
        ConferenceHttpUtil.requestConferenceShareInfo("api.meetinghost.example", "8001001", 0, result);
        awaitOutcome();
        assertEquals(1, outcomes.size());
        JSONObject info = new JSONObject(outcomes.get(0));
        assertEquals("8001001", info.getString("vmrNum"));
        assertTrue(info.getString("name").length() > 0);
    }

    @Test
    public void aFaceCheckReplyWithoutCodeOrDataIsAFailure() throws Exception {
        // This server answers 200 with the body {} on every path.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty(OkHttpUtils.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
            OkHttpUtils.getInstance().setConnectTimeout(5000);
            // The failure carries -999, the same number passed here as the third argument.
            ConferenceHttpUtil.requestFaceSecretConferenceUrl("api.conference.example", "8009999", -999, 1, result);
            awaitOutcome();
            assertEquals("[failed -999]", outcomes.toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void reportsFailureOnceRetriesRunOut() throws Exception {
        // Even with 2 retries for room 0000000, only one outcome is reported, the failure -999.
        ConferenceHttpUtil.requestConferenceShareInfo("api.meetinghost.example", "0000000", 2, result);
        awaitOutcome();
        assertEquals("[failed -999]", outcomes.toString());
    }
}
