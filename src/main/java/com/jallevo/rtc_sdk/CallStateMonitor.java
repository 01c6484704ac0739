/*
 * Watches the device's telephony call state and reports it to a CallStateListener as one boolean,
 * where ringing and off-hook both count as an active call and idle counts as inactive.
 * startMonitor registers a PhoneStateTracker with the TelephonyManager, stopMonitor unregisters
 * it, and isCallActive reads the tracker's last known state.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateMonitor {

    private Context context;
    private TelephonyManager tm;
    private CallStateListener listener;
    private PhoneStateTracker phoneListener;

    interface CallStateListener {
        void onCallStateChanged(boolean active);
    }

    CallStateMonitor(Context context, CallStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    void startMonitor() {
        Logger2.info("[GARUDA]Call", "startTelephonyMonitor");
        tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        // A null TelephonyManager leaves tm and phoneListener unset, so isCallActive keeps
        // returning false and stopMonitor does nothing.
        if (tm != null) {
            try {
                phoneListener = new PhoneStateTracker();
                phoneListener.setCallback(new PhoneStateTracker.Callback(){
                    @Override
                    public void onCallRinging() {
                        Logger2.info("[GARUDA]Call", "ONCALLRINGING");
                        listener.onCallStateChanged(true);
                    }

                    @Override
                    public void onCallOffhook() {
                        Logger2.info("[GARUDA]Call", "ONCALLOFFHOOK");
                        listener.onCallStateChanged(true);
                    }

                    @Override
                    public void onCallIdle() {
                        Logger2.info("[GARUDA]Call", "ONCALLIDEL");
                        listener.onCallStateChanged(false);
                    }
                });

                // Registration comes after the callback is set, so the first state delivered
                // already reaches the listener; any exception from registering is only logged.
                tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                Logger2.error("[GARUDA]Call", "telephony get error:" + e.toString());
            }
        }
    }

    void stopMonitor() {
        if (tm != null && phoneListener != null) {
            // LISTEN_NONE unregisters the tracker, and clearing tm turns a repeated stop into a
            // no-op.
            tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            tm = null;
        }
    }

    boolean isCallActive() {
        // Until startMonitor has built a tracker there is no state to read, so no call is
        // reported.
        if (phoneListener == null)
            return false;

        return (phoneListener.getState() != PhoneStateTracker.State.IDEL);
    }
}
