/*
 * Forwards diagnostic log lines to another log handler, always on the main thread.
 */
package com.alvitra.callcenter.wrapper;

import android.os.Handler;
import android.os.Looper;

import com.jallevo.rtc_sdk.GarudaEngineDiagnoseLogHandler;

public class GarudaEngineDiagnoseHandlerWrapper implements GarudaEngineDiagnoseLogHandler {

    private GarudaEngineDiagnoseLogHandler logHandler;
    /**
     * Bound to Looper.getMainLooper(), so unlike the other wrappers this one may be constructed on
     * any thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public GarudaEngineDiagnoseHandlerWrapper(GarudaEngineDiagnoseLogHandler logHandler) {
        this.logHandler = logHandler;
    }

    @Override
    public void onLogMessage(String TAG, String message, String level) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                logHandler.onLogMessage(TAG, message, level);
            }
        });
    }

}
