package com.norveto.alvitra.webview.vassonic;

import android.app.Application;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * The app's side of the web page cache: the application it runs in.
 */
public class HostSonicRuntime extends SonicRuntime {

    public HostSonicRuntime(Application application) {
        super(application);
    }
}
