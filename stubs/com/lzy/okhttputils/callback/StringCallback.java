// Stand-in for com.lzy.okhttputils.callback.StringCallback (see
// stubs/com/lzy/okhttputils/OkHttpUtils.java): receives a request's body as text on the main thread.
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class StringCallback {

    /** A 2xx answer; isFromCache is always false, as nothing is cached. */
    public abstract void onResponse(boolean isFromCache, String s, Request request, Response response);

    /** A failed call (response null) or an answer that is not 2xx (response set). */
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }
}
