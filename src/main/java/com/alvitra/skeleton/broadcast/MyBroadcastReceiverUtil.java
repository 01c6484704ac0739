/*
 * Lets a caller listen for any set of broadcast actions through one reusable receiver that passes
 * each intent on to the OnBroadcastReceive callback. registerActions replaces the previous
 * registration and unregisterActions ends it. A non-null intentFilter marks that the receiver is
 * registered.
 */
package com.alvitra.skeleton.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class MyBroadcastReceiverUtil {

    private Context context;
    private IntentFilter intentFilter;
    private OnBroadcastReceive onBroadcastReceiver;

    /**
     * One receiver instance serves every registration, so unregisterActions removes whatever was
     * registered last.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (onBroadcastReceiver != null) {
                onBroadcastReceiver.onReceive(context, intent);
            }
        }
    };

    public interface OnBroadcastReceive {
        void onReceive(Context context, Intent intent);
    }

    public MyBroadcastReceiverUtil(Context context, OnBroadcastReceive onBroadcastReceiver) {
        this.context = context;
        this.onBroadcastReceiver = onBroadcastReceiver;
    }

    public void registerActions(String... actions) {
        // Unregistering first makes each call replace the old action set instead of adding a
        // second registration of the same receiver.
        unregisterActions();

        // Null or no actions leaves the receiver unregistered.
        if (actions == null || actions.length <= 0)
            return;
        intentFilter = new IntentFilter();
        for (String a : actions) {
            intentFilter.addAction(a);
        }
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    public void unregisterActions() {
        if (intentFilter != null) {
            context.unregisterReceiver(broadcastReceiver);
            intentFilter = null;
        }
    }
}
