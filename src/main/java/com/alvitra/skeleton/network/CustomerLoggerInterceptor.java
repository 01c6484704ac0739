package com.alvitra.skeleton.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, URL, headers, body) and its response (code, time, body) under the
 * given tag. With isShowResponse false only the request and the response code are logged.
 */
public class CustomerLoggerInterceptor implements Interceptor {

    /** Bodies longer than this are not read into the log. */
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    private final String tag;
    private final boolean isShowResponse;

    public CustomerLoggerInterceptor(String tag, boolean isShowResponse) {
        this.tag = tag;
        this.isShowResponse = isShowResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, "--> " + request.method() + " " + request.url() + "\n" + request.headers() + requestBody(request.body()));
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(tag, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long millis = (System.nanoTime() - start) / 1_000_000;
        String text = "<-- " + response.code() + " " + request.url() + " (" + millis + "ms)";
        if (isShowResponse && response.body() != null) {
            text += "\n" + response.peekBody(MAX_LOGGED_BODY).string();
        }
        Log.d(tag, text);
        return response;
    }

    private static String requestBody(RequestBody body) throws IOException {
        if (body == null) {
            return "";
        }
        if (body.contentLength() > MAX_LOGGED_BODY || body.contentLength() < 0) {
            return "(" + body.contentType() + " body, " + body.contentLength() + " bytes)";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }
}
