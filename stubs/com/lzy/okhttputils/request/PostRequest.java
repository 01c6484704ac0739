// Stand-in for com.lzy.okhttputils.request.PostRequest (see stubs/com/lzy/okhttputils/OkHttpUtils.java):
// a POST with a body (see BaseBodyRequest).
package com.lzy.okhttputils.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "POST";
    }
}
