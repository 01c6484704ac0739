/*
 * Records the telephony call state and calls the matching callback method on each change. The
 * state is updated before the callback runs, so getState already shows the new state inside the
 * callback.
 */
package com.jallevo.rtc_sdk;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Keeps the last telephony call state and tells the callback about each change.
 */
class PhoneStateTracker extends PhoneStateListener {
    enum State {
        IDEL, RINGING, OFFHOOK
    }

    interface Callback {
        void onCallRinging();

        void onCallOffhook();

        void onCallIdle();
    }

    private Callback callback;
    /**
     * IDEL until the first state change arrives.
     */
    private State state = State.IDEL;

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    State getState() {
        return state;
    }

    @Override
    public void onCallStateChanged(int callState, String phoneNumber) {
        switch (callState) {
            case TelephonyManager.CALL_STATE_RINGING:
                state = State.RINGING;
                if (callback != null) {
                    callback.onCallRinging();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                state = State.OFFHOOK;
                if (callback != null) {
                    callback.onCallOffhook();
                }
                break;
            // Covers CALL_STATE_IDLE and any other value, so every unknown state counts as idle.
            default:
                state = State.IDEL;
                if (callback != null) {
                    callback.onCallIdle();
                }
                break;
        }
    }
}
