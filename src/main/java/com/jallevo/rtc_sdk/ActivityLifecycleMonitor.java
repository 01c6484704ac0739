/*
 * Watches activity lifecycle events across the whole app and passes each activity start to a
 * package-internal listener. The owner builds it with a Context and a listener, then calls
 * startMonitor, which registers only when that Context is an Application; stopMonitor unregisters.
 * Every other lifecycle callback only logs.
 */
package com.jallevo.rtc_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    interface ActivityStartListener{
        void onStart();
    }

    private Context context;
    private ActivityStartListener listener;
    /**
     * Non-null only while registered, so stopMonitor unregisters from the same Application that
     * registered.
     */
    private Application application;

    ActivityLifecycleMonitor(Context c, ActivityStartListener l) {
        context = c;
        listener = l;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger2.debug("ActivityLifecycleMonitor", "$$onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger2.debug("ActivityLifecycleMonitor", "$$onActivityStarted");
        // Runs on every activity start, not only the first, so the listener must be non-null and
        // must handle repeated calls.
        listener.onStart();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger2.debug("ActivityLifecycleMonitor", "$$onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger2.debug("ActivityLifecycleMonitor", "$$onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger2.debug("ActivityLifecycleMonitor", "$$onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger2.debug("ActivityLifecycleMonitor", "$$onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger2.debug("ActivityLifecycleMonitor", "$$onActivityDestroyed");
    }

    void startMonitor() {
        // Any other kind of Context leaves the monitor inactive with no error, so no starts are
        // reported.
        if(context instanceof Application) {
            application = (Application)context;
            application.registerActivityLifecycleCallbacks(this);
            Logger2.info("ActivityLifecycleMonitor", "startActivityMonitor");
        }
    }
    void stopMonitor() {
        // The null check makes a repeated call, or a call after no successful start, do nothing.
        if(application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
            application = null;
            Logger2.info("ActivityLifecycleMonitor", "stopActivityMonitor");
        }
    }
}
