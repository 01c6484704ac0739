/*
 * Turns a long URL into a short one by posting a form to one of two services and reporting the
 * outcome through ShortLinkInterface. The two-argument overload calls an external shortening API
 * with a fixed key and reads short_url.short_url from the reply. The four-argument overload first
 * sets the domain on NetRequestApi, posts to the URL it builds, and reads data.url. Both treat
 * code 0 as success, send any other code, parse error or transport error to onFailed, and accept a
 * null listener.
 */
package com.alvitra.skeleton.util;

import android.support.annotation.Nullable;

import com.alvitra.skeleton.common.NetRequestApi;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短链接转换
 */
public class LinkUtil {
    private static final String TAG = "LinkUtil" ;
    private static final String apiKey = "YOUR_API_KEY";
    private static final String shortLinkApi = "https://sms.yunpian.com/v2/short_url/shorten.json";
    public static void getShortLink(String longLink,final ShortLinkInterface shortLinkInterface){
        PostRequest request = OkHttpUtils.post(shortLinkApi)
                .mediaType(MediaType.parse("application/x-www-form-urlencoded"))
                .params("apikey", apiKey)
                .params("long_url", longLink);

        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                JSONObject result;
                try {
                    result = new JSONObject(s);
                    // optInt yields 0 when code is absent, so a reply without a code field is
                    // treated as success.
                    int code = result.optInt("code");
                    if(code == 0){
                        JSONObject linkObj = result.optJSONObject("short_url");
                        // optString gives an empty string when the field is missing, and that
                        // empty string is passed to onSuccess as is.
                        String link = linkObj.optString("short_url");
                        if(shortLinkInterface != null)
                            shortLinkInterface.onSuccess(link);
                    }else {
                        if(shortLinkInterface != null){
                            shortLinkInterface.onFailed(new Exception("failed to get short link"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(shortLinkInterface != null){
                        shortLinkInterface.onFailed(new Exception("failed to get short link"));
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                // The library's own onError runs first; the listener then gets a new exception
                // that does not carry e.
                super.onError(isFromCache, call, response, e);
                if(shortLinkInterface != null){
                    shortLinkInterface.onFailed(new Exception("failed to get short link"));
                }

            }
        });
    }

    /**
     * 获取会议短链接
     * */
    public static void getShortLink(String domain,String longLink,String id,final ShortLinkInterface shortLinkInterface){
        /**配置域名*/
        NetRequestApi.getInstance().init(domain);
        // init(domain) above acts on the shared NetRequestApi instance, so later callers of that
        // instance see this domain. The long URL is sent under the field name langUrl, together
        // with id.
        PostRequest request = OkHttpUtils.post(NetRequestApi.getInstance().getAlvitraShortLink())
                .mediaType(MediaType.parse("application/x-www-form-urlencoded"))
                .params("id", id)
                .params("langUrl", longLink);

        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                JSONObject result;
                try {
                    result = new JSONObject(s);
                    int code = result.optInt("code");
                    if(code == 0){
                        // The reply must hold a data object with a url field; unlike the other
                        // overload, a missing data object is caught by the general catch below and
                        // reported through onFailed.
                        JSONObject linkObj = result.optJSONObject("data");
                        String link = linkObj.optString("url");
                        if(shortLinkInterface != null)
                            shortLinkInterface.onSuccess(link);
                    }else {
                        if(shortLinkInterface != null){
                            shortLinkInterface.onFailed(new Exception("failed to get short link"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(shortLinkInterface != null){
                        shortLinkInterface.onFailed(new Exception("failed to get short link"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(shortLinkInterface != null){
                        shortLinkInterface.onFailed(new Exception("failed to get short link"));
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if(shortLinkInterface != null){
                    shortLinkInterface.onFailed(new Exception("failed to get short link"));
                }

            }
        });
    }

    /**
     * onFailed receives a new Exception with a fixed message in every failure path, never the
     * underlying cause.
     */
    public interface ShortLinkInterface{
        void onSuccess(String shortLink);
        void onFailed(Exception e);
    }
}
