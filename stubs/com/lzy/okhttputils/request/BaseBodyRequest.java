// Stand-in for com.lzy.okhttputils.request.BaseBodyRequest (see
// stubs/com/lzy/okhttputils/OkHttpUtils.java): a request with a body. The body is, first that is
// set: the given RequestBody, the JSON text, the text content, a multipart form when a file
// parameter is given, else a url-encoded form of the text parameters.
package com.lzy.okhttputils.request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private final List<Object> fileParams = new ArrayList<>();
    private RequestBody requestBody;
    private String json;
    private String content;
    private MediaType mediaType;

    protected BaseBodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        if (key != null && file != null) {
            fileParams.add(key);
            fileParams.add(file);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R postJson(String json) {
        this.json = json;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R content(String content) {
        this.content = content;
        return (R) this;
    }

    /** The media type of the text content; text/plain when none (or null) is given. */
    @SuppressWarnings("unchecked")
    public R mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    protected RequestBody body() {
        if (requestBody != null) {
            return requestBody;
        }
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        if (content != null) {
            return RequestBody.create(mediaType != null ? mediaType : TEXT, content);
        }
        if (fileParams.isEmpty()) {
            return formBody();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < params.size(); i += 2) {
            multipart.addFormDataPart(params.get(i), params.get(i + 1));
        }
        for (int i = 0; i < fileParams.size(); i += 2) {
            File file = (File) fileParams.get(i + 1);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            multipart.addFormDataPart((String) fileParams.get(i), file.getName(),
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
        }
        return multipart.build();
    }

    /** The HTTP method: POST, PUT or DELETE. */
    protected abstract String method();

    @Override
    protected Request generateRequest(Request.Builder builder) {
        return builder.url(url).method(method(), body()).build();
    }
}
