package com.alvitra.skeleton.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One-shot timeouts on the main thread.
 */
public class TimeoutUtil {

    public interface OnTimeoutListener {
        void onTimeout();
    }

    private final Handler handler = new Handler(Looper.getMainLooper(),
            msg -> {
                ((OnTimeoutListener) msg.obj).onTimeout();
                return true;
            });

    /** Calls the listener once, after ms milliseconds. */
    public void sendMessageTimeout(long ms, OnTimeoutListener listener) {
        handler.sendMessageDelayed(handler.obtainMessage(0, listener), ms);
    }

    /** Cancels the listener's pending timeouts; null cancels all of them. */
    public void removeMessageTimeout(OnTimeoutListener listener) {
        handler.removeCallbacksAndMessages(listener);
    }
}
