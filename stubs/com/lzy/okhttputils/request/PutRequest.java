// Stand-in for com.lzy.okhttputils.request.PutRequest (see stubs/com/lzy/okhttputils/OkHttpUtils.java):
// a PUT with a body (see BaseBodyRequest).
package com.lzy.okhttputils.request;

public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "PUT";
    }
}
