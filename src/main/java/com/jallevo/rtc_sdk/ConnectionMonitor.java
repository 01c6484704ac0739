/*
 * Watches one connection's state and the device's network status, and drives automatic
 * reconnection through a listener. A broadcast receiver registered in the constructor reacts to
 * connectivity changes: it marks the device online or offline and calls onDisconnected.
 * onDisconnected moves only a CONNECTED connection to DISCONNECTED and starts a countdown timer.
 * On each 500 ms tick, while DISCONNECTED and online past a short grace period, the timer requests
 * a reconnect and marks the state CONNECTING; when the countdown reaches zero the listener gets
 * onTimeout. Callers report progress through onConnecting, onConnected and onConnectFailed, and
 * resetConnection unregisters the receiver and stops the timer.
 */
package com.jallevo.rtc_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Timer;
import java.util.TimerTask;

class ConnectionMonitor {

    public enum ConnectionState {
        IDEL,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
    }

    public enum OnlineState {
        ONLINE,
        OFFLINE,
    }

    /**
     * onReconnectRequested and onTimeout run on the reconnect Timer's background thread, while
     * onOffline runs inside the broadcast receiver's onReceive.
     */
    public interface ConnectionListener {
        void onReconnectRequested(String connectionId);
        void onTimeout(String connectionId);
        void onOffline(String connectionId);
    }

    private String logTag = "NetworkStatus@";

    private ConnectionListener listener;
    private BroadcastReceiver networkReceiver;
    private final int reconnectRetryLimit = 2;

    private Context context;

    private String connectionId;

    /**
     * Number of 500 ms timer ticks allowed before onTimeout, copied into remainingSeconds each
     * time the timer starts.
     */
    private int reconnectBudget;
    /**
     * Decremented once per 500 ms tick, so it counts half-seconds rather than seconds.
     */
    private int remainingSeconds;
    private int reconnectTimeoutSeconds = 180;
    private Timer reconnectTimer = null;
    private int pollIntervalMs = 1000;

    /**
     * Volatile so getState and isConnected can read it without taking the monitor lock that the
     * writers hold.
     */
    private volatile ConnectionState state = ConnectionState.IDEL;
    private volatile OnlineState onlineState = OnlineState.ONLINE;
    /**
     * Ticks left to skip after a network becomes available, so a reconnect is not requested the
     * instant it appears.
     */
    private int onlineGraceCount = 0;

    ConnectionMonitor(Context context,
                      String connectionId,
                      int reconnectTimeoutSeconds,
                      ConnectionListener listener) {
        this.context = context;
        this.listener = listener;
        this.connectionId = connectionId;
        // Uses the constructor argument, not the field default. For example, a timeout of 180
        // gives 2 * 180 = 360 ticks, which at 500 ms per tick is 180 seconds of wall time.
        this.reconnectBudget = reconnectRetryLimit * reconnectTimeoutSeconds;

        logTag = logTag + connectionId;

        registerNetworkReceiver();
    }

    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");

        intentFilter.addAction("android.net.ethernet.STATE_CHANGE");

        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");

        intentFilter.addAction("android.net.wifi.STATE_CHANGE");

        intentFilter.addAction("android.net.wifi.STATE_CHANGE");


        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Of the registered actions, only CONNECTIVITY_CHANGE is acted on; the others
                // reach onReceive and are ignored.
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) ConnectionMonitor.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();

                    if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                        int type = mNetworkInfo.getType();

                        String netRecviver = mNetworkInfo.getTypeName();

                        Logger2.d(logTag, "onBroadCastReceiver netRecviver = " + netRecviver);

                        switch (type) {
                            case ConnectivityManager.TYPE_ETHERNET:
                            case ConnectivityManager.TYPE_WIFI:
                            case ConnectivityManager.TYPE_MOBILE:
                                // setOnline runs first so the grace count is already 3 when
                                // onDisconnected may start the timer. Any change to an available
                                // network is passed to onDisconnected, which treats a CONNECTED
                                // link as dropped.
                                setOnline();
                                onDisconnected();
                                break;
                            default:
                                break;
                        }
                    } else {
                        Logger2.d(logTag, "onBroadCastReceiver netRecviver no net");
                        // Marking the device offline makes later ticks skip reconnecting, but the
                        // countdown keeps running toward onTimeout.
                        setOffline();
                        onDisconnected();
                    }
                }
            }
        };
        context.registerReceiver(networkReceiver, intentFilter);
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * The receiver is registered only in the constructor, so after a reset this monitor no longer
     * sees network changes.
     */
    synchronized void resetConnection() {
        unregisterNetworkReceiver();
        state = ConnectionState.IDEL;
        cancelReconnectTimer();
    }

    synchronized void onConnecting() {
        Logger2.d(logTag, "Now Connecting.");
        state = ConnectionState.CONNECTING;
    }

    synchronized void onConnected() {
        Logger2.d(logTag, "Now Connected.");
        state = ConnectionState.CONNECTED;
        cancelReconnectTimer();
    }

    synchronized void onDisconnected() {
        Logger2.d(logTag, "try to set Disconnected, from " + state + " to disconnect.");
        // Only CONNECTED moves to DISCONNECTED here, so network changes during IDEL or CONNECTING
        // do nothing; onConnectFailed accepts any state except IDEL.
        if (state == ConnectionState.CONNECTED) {
            state = ConnectionState.DISCONNECTED;
            // A timer that is already running keeps its remaining countdown instead of restarting
            // with the full budget.
            if (reconnectTimer == null) {
                Logger2.d(logTag, "will startTimer from setDisconnected ");
                startReconnectTimer();
            }
            Logger2.d(logTag, "Now Disconnected.");
        }
    }

    synchronized void onConnectFailed() {
        Logger2.d(logTag, "try to set connect failed, from " + state + " to disconnect.");
        // This is also the way out of the CONNECTING state set by reconnect: it puts the state
        // back to DISCONNECTED so a later tick can try again within the same countdown.
        if (state != ConnectionState.IDEL) {
            state = ConnectionState.DISCONNECTED;
            if (reconnectTimer == null) {
                Logger2.d(logTag, "will startTimer from setConnectFailed ");
                startReconnectTimer();
            }
            Logger2.d(logTag, "Now Disconnected.");
        }
    }

    ConnectionState getState() {
        return this.state;
    }

    boolean isConnected() {
        return this.state == ConnectionState.CONNECTED;
    }

    private synchronized void setOnline() {
        Logger2.d(logTag, "Now Online.");
        this.onlineState = OnlineState.ONLINE;
        // Three skipped ticks give about 1.5 seconds after coming online before the first
        // reconnect request.
        this.onlineGraceCount = 3;
    }

    /**
     * Called only from the timer task, under the monitor lock. After setOnline the count is 3, so
     * three ticks return false while it falls to 2, 1 and 0, and the fourth tick returns true.
     * While offline it returns false and leaves the count alone.
     */
    private boolean shouldReconnect() {
        if (onlineState == OnlineState.ONLINE
                && onlineGraceCount > 0) {
            onlineGraceCount--;
            return false;
        }

        return onlineState == OnlineState.ONLINE;
    }

    private void setOffline() {
        Logger2.d(logTag, "Now Offline.");
        this.onlineState = OnlineState.OFFLINE;
        listener.onOffline(connectionId);
    }

    private void reconnect() {
        Logger2.d(logTag, "reconnect now.");
        // Setting CONNECTING stops further ticks from requesting reconnects until onConnectFailed
        // or onDisconnected sets DISCONNECTED again. The lock held by the timer task is reentrant,
        // so this synchronized call does not block.
        onConnecting();
        listener.onReconnectRequested(connectionId);
    }

    private void startReconnectTimer() {
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
        this.reconnectTimer = new Timer();
        this.remainingSeconds = this.reconnectBudget;
        TimerTask recQsTimeTask = new TimerTask() {
            @Override
            public void run() {
                if (remainingSeconds > 0) {
                    remainingSeconds--;
                    Logger2.d(logTag, "time = " + remainingSeconds);
                    synchronized (ConnectionMonitor.this) {
                        if (getState() == ConnectionState.DISCONNECTED
                                && shouldReconnect()) {
                            reconnect();
                        }
                    }
                } else {
                    Logger2.d(logTag, "reconnect timeout, Bad network status, Call disconnected");
                    listener.onTimeout(connectionId);
                    // Nulling the timer here lets the next disconnect start a fresh timer with the
                    // full budget; the state is left at DISCONNECTED.
                    cancelReconnectTimer();
                }
            }
        };
        // The first tick comes after 500 ms, then one every 500 ms on the Timer's own thread.
        this.reconnectTimer.schedule(recQsTimeTask, 500, 500);
    }

    private synchronized void cancelReconnectTimer() {
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
    }
}
