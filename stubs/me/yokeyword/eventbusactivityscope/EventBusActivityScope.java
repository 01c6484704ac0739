/*
 * Stand-in for me.yokeyword.eventbusactivityscope.EventBusActivityScope: one greenrobot EventBus
 * per Activity, so events posted by a screen reach only the subscribers of the same activity. The
 * bus of an activity is dropped when the activity is destroyed; asked for after that, it is a
 * fresh bus that nothing keeps.
 */
package me.yokeyword.eventbusactivityscope;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EventBusActivityScope {
    private static final Map<Activity, EventBus> BUSES = new HashMap<>();
    private static Application sRegistered;

    private EventBusActivityScope() {
    }

    /** The bus of this activity; the process-wide default bus for a null activity. */
    public static EventBus getDefault(Activity activity) {
        if (activity == null) {
            return EventBus.getDefault();
        }
        synchronized (BUSES) {
            EventBus bus = BUSES.get(activity);
            if (bus == null) {
                bus = new EventBus();
                if (!activity.isDestroyed()) {
                    watch(activity.getApplication());
                    BUSES.put(activity, bus);
                }
            }
            return bus;
        }
    }

    private static void watch(Application application) {
        if (application == null || application == sRegistered) {
            return;
        }
        sRegistered = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (BUSES) {
                    BUSES.remove(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
