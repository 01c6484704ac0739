// Stand-in for com.lzy.okhttputils.request.GetRequest (see stubs/com/lzy/okhttputils/OkHttpUtils.java):
// a GET whose parameters go into the query.
package com.lzy.okhttputils.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (int i = 0; i < params.size(); i += 2) {
            query.addQueryParameter(params.get(i), params.get(i + 1));
        }
        return builder.url(query.build()).get().build();
    }
}
