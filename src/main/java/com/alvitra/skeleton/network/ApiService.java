/*
 * A Retrofit interface whose streamed GET downloads the body at a full URL supplied with each
 * call.
 */
package com.alvitra.skeleton.network;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @Streaming
    @GET
    Observable<ResponseBody> downloadImage(@Url String url);
}
