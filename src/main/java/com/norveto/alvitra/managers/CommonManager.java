/*
 * Uploads a local file as a multipart POST and reports the outcome through CommonListener:
 * onSuccess gets the server's data.filePath when code is "0", otherwise onFailed gets the server
 * code, or "-999" for unreadable JSON and for transport errors. The call is asynchronous, so the
 * listener runs later from the OkHttpUtils callback, and a null listener simply drops the result.
 */
package com.norveto.alvitra.managers;

import android.support.annotation.Nullable;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonManager {

    public static void uploadFile(String businessType, String filePath, final CommonListener listener) {
        // Sends businessType, a rename value of "1" and the file itself as form parts to a fixed
        // endpoint.
        OkHttpUtils.post("https://api.app.example/appServer/v1/mobile/common/upload")
                .params("businessType", businessType)
                .params("rename", "1")
                .params("file", new File(filePath))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.optString("code");
                            JSONObject dataJson = jsonObject.optJSONObject("data");
                            // The code is compared as a string, so a numeric 0 in the JSON also
                            // matches once optString converts it to "0".
                            if ("0".equals(code)) {
                                if (listener != null) {
                                    listener.onSuccess(dataJson.optString("filePath"));
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailed(code);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reuses the "-999" code from onError, so listeners cannot tell a
                            // malformed body from a failed request.
                            if (listener != null) {
                                listener.onFailed("-999");
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        if (listener != null) {
                            listener.onFailed("-999");
                        }
                    }
                });
    }

    public interface CommonListener {
        public void onSuccess(String url);

        public void onFailed(String code);
    }
}
