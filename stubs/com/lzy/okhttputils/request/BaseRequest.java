// Stand-in for com.lzy.okhttputils.request.BaseRequest (see stubs/com/lzy/okhttputils/OkHttpUtils.java):
// a request being built: URL, parameters, tag, and its synchronous or asynchronous execution.
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpHeaders;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    /** Text parameters in the order given: name, value, name, value... */
    protected final List<String> params = new ArrayList<>();
    private Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (key != null && value != null) {
            params.add(key);
            params.add(value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The okhttp3 request: the common headers, the tag and what the subclass adds. */
    protected abstract Request generateRequest(Request.Builder builder);

    private Request build() {
        Request.Builder builder = new Request.Builder();
        HttpHeaders headers = OkHttpUtils.getInstance().getCommonHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.toMap().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return generateRequest(builder);
    }

    /** Runs the request on this thread. */
    public Response execute() throws IOException {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(build()).execute();
    }

    /** Runs the request in the background and delivers the outcome on the main thread. */
    public void execute(final StringCallback callback) {
        // The library's callbacks also get onBefore and onAfter hooks around the call. This
        // StringCallback has neither, so a request ends in exactly one call, to onResponse or
        // onError, posted to the main-thread Handler.
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Request request = build();
        utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                utils.getDelivery().post(() -> callback.onError(false, call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (final IOException e) {
                    utils.getDelivery().post(() -> callback.onError(false, call, response, e));
                    return;
                } finally {
                    response.close();
                }
                if (response.isSuccessful()) {
                    utils.getDelivery().post(() -> callback.onResponse(false, body, request, response));
                } else {
                    final Exception e = new IllegalStateException("HTTP " + response.code() + " " + body);
                    utils.getDelivery().post(() -> callback.onError(false, call, response, e));
                }
            }
        });
    }

    /** A form body of the text parameters. */
    protected RequestBody formBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.size(); i += 2) {
            form.add(params.get(i), params.get(i + 1));
        }
        return form.build();
    }
}
