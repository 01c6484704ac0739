// Stand-in for com.lzy.okhttputils (okhttputils 1.x), not served by any registry here: a small
// working HTTP helper on OkHttp 3 with only the members the program calls.
package com.lzy.okhttputils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.cookie.store.PersistentCookieStore;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.request.DeleteRequest;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.lzy.okhttputils.request.PutRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A working subset of the okhttputils entry point on OkHttp 3: each setter stores a setting and
 * drops the built client, which getOkHttpClient rebuilds on its next call. Unlike the library, it
 * can also send requests for hosts ending in ".example" to the server named by the alvitra.server
 * property.
 */
public class OkHttpUtils {

    /**
     * Java system property: a base URL such as http://127.0.0.1:18080. When set, every request
     * for a placeholder host (a host ending in ".example") goes to that server instead, with its
     * path and query kept. Read when the client is built.
     */
    public static final String SERVER_PROPERTY = "alvitra.server";

    private static final long DEFAULT_TIMEOUT = 60_000;
    private static volatile OkHttpUtils instance;
    private static Application context;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final List<Interceptor> interceptors = new ArrayList<>();
    private long connectTimeout = DEFAULT_TIMEOUT;
    private long readTimeout = DEFAULT_TIMEOUT;
    private long writeTimeout = DEFAULT_TIMEOUT;
    private PersistentCookieStore cookieStore;
    private HttpHeaders commonHeaders;
    private OkHttpClient client;

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    public synchronized OkHttpUtils addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setConnectTimeout(long millis) {
        connectTimeout = millis;
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setReadTimeOut(long millis) {
        readTimeout = millis;
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setWriteTimeOut(long millis) {
        writeTimeout = millis;
        client = null;
        return this;
    }

    public synchronized OkHttpUtils setCookieStore(PersistentCookieStore store) {
        cookieStore = store;
        client = null;
        return this;
    }

    /** Merges the given headers into the common headers sent with every request. */
    public synchronized OkHttpUtils addCommonHeaders(HttpHeaders headers) {
        if (commonHeaders == null) {
            commonHeaders = new HttpHeaders();
        }
        commonHeaders.put(headers);
        return this;
    }

    /** The live common headers, or null before addCommonHeaders is first called. */
    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            HttpUrl server = serverOverride();
            if (server != null) {
                // This runs ahead of the program's own interceptors, so they see the rewritten
                // URL.
                builder.addInterceptor(chain -> chain.proceed(redirect(chain.request(), server)));
            }
            builder.interceptors().addAll(interceptors);
            if (cookieStore != null) {
                builder.cookieJar(cookieStore);
            }
            client = builder.build();
        }
        return client;
    }

    private static HttpUrl serverOverride() {
        String base = System.getProperty(SERVER_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            return null;
        }
        HttpUrl url = HttpUrl.parse(base.trim());
        if (url == null) {
            throw new IllegalArgumentException(SERVER_PROPERTY + " is not a base URL: " + base);
        }
        return url;
    }

    private static Request redirect(Request request, HttpUrl server) {
        HttpUrl url = request.url();
        if (!url.host().endsWith(".example")) {
            return request;
        }
        HttpUrl target = url.newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return request.newBuilder().url(target).build();
    }
}
