package com.alvitra.skeleton.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A repeating tick on the main thread.
 */
public class TimeTickerUtil {

    public interface OnTimeTickerListener {
        /** tick counts the ticks since the start: 0, 1, 2... */
        void onTimeTick(long tick);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable ticker;

    /**
     * Ticks at once and then every interval seconds until stopTimeTick; a running tick is
     * replaced.
     */
    public void startTimeTickWithoutDelay(final long interval, final OnTimeTickerListener listener) {
        stopTimeTick();
        ticker = new Runnable() {
            private long tick = 0;

            @Override
            public void run() {
                handler.postDelayed(this, interval * 1000);
                listener.onTimeTick(tick++);
            }
        };
        handler.post(ticker);
    }

    public void stopTimeTick() {
        if (ticker != null) {
            handler.removeCallbacks(ticker);
            ticker = null;
        }
    }
}
