package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the thread helpers. No native engine; plain Java. */
public class ThreadUtils {
    public static class ThreadChecker extends bl.d {
        public void checkIsOnValidThread() {
            a();
        }
    }

    public static boolean joinUninterruptibly(Thread thread, long timeoutMs) {
        return bl.a(thread, timeoutMs);
    }
}
