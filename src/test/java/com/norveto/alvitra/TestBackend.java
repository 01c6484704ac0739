package com.norveto.alvitra;

import com.lzy.okhttputils.OkHttpUtils;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;

/**
 * What the tests that go through the app share: the backend stand-in with the app pointed at it,
 * its first state between tests, and running the main looper until a condition holds.
 */
public final class TestBackend {

    private TestBackend() {
    }

    /** Starts the server and points the app at it; before the application starts, so the app's OkHttp client is built for it. */
    public static int start() throws Exception {
        int port = BackendServer.start(0);
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        return port;
    }

    public static void stop() {
        BackendServer.stop();
        System.clearProperty(OkHttpUtils.SERVER_PROPERTY);
    }

    /**
     * Brings the server on this port back to its first state and forgets the process singletons
     * of these types, which hold the application of the test that made them.
     */
    public static void reset(int port, Class<?>... singletons) throws Exception {
        BackendServer.start(port);
        forget(singletons);
    }

    /** Forgets the process singletons of these types, as a restart of the app would. */
    public static void forget(Class<?>... singletons) throws Exception {
        for (Class<?> type : singletons) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Runs idle, with the server's and the room's answers arriving, until the condition holds. */
    public static void await(Callable<Boolean> condition, Runnable idle) {
        long deadline = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call() && System.currentTimeMillis() < deadline) {
                idle.run();
                Thread.sleep(10);
            }
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
