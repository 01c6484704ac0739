package org.webrtc;

/* Stand-in for the vendor build of WebRTC (org.webrtc): the thread helpers (join, thread checker). No native engine; plain Java. */
public class bl {
    /** thread checker: check (a), detach (b) */
    public static class d {
        private Thread thread = Thread.currentThread();

        public synchronized void a() {
            if (thread == null) {
                thread = Thread.currentThread();
            }
            if (thread != Thread.currentThread()) {
                throw new IllegalStateException("Wrong thread");
            }
        }

        public synchronized void b() {
            thread = null;
        }
    }

    /** joinUninterruptibly: true when the thread ended in time */
    public static boolean a(Thread thread, long timeoutMs) {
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
