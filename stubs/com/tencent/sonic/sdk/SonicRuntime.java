/*
 * Stand-in for com.tencent.sonic.sdk.SonicRuntime (VasSonic web cache SDK): the host app's side of
 * the SDK, subclassed by the app. This plain stand-in asks nothing of the host but its context.
 */
package com.tencent.sonic.sdk;

import android.content.Context;

public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
