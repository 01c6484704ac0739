// Stand-in for com.lzy.okhttputils.request.DeleteRequest (see stubs/com/lzy/okhttputils/OkHttpUtils.java):
// a DELETE with a body (see BaseBodyRequest).
package com.lzy.okhttputils.request;

public class DeleteRequest extends BaseBodyRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "DELETE";
    }
}
