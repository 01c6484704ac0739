package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the thread helpers (join, thread checker). No native engine; plain Java. */
public class ThreadUtils {
    public static class ThreadChecker {
        private Thread thread = Thread.currentThread();

        public synchronized void checkIsOnValidThread() {
            if (thread == null) {
                thread = Thread.currentThread();
            }
            if (thread != Thread.currentThread()) {
                throw new IllegalStateException("Wrong thread");
            }
        }

        public synchronized void detachThread() {
            thread = null;
        }
    }

    /** true when the thread ended in time */
    public static boolean joinUninterruptibly(Thread thread, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        boolean interrupted = false;
        while (thread.isAlive() && System.currentTimeMillis() < end) {
            try {
                thread.join(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return !thread.isAlive();
    }
}
