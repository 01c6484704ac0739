/*
 * Sends conference-related HTTP requests through OkHttpUtils and reports each outcome to an
 * OnConferenceResult callback, either as a string or as an int error code. Every request first
 * calls an init method on the NetRequestApi singleton with the domain and then reads its URL from
 * that singleton, so those two steps must stay in that order. The four fetch methods retry by
 * calling themselves again from inside the response callback with the count lowered by one. A
 * non-zero code, an empty or unparsable body, or a transport error all count as failures. The
 * error-log upload reports nothing back and never retries.
 */
package com.alvitra.skeleton.network;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alvitra.skeleton.beans.UserActions;
import com.alvitra.skeleton.common.NetRequestApi;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceHttpUtil {

    private static final String TAG = "ConferenceHttpUtil";

    /**
     * Always uses a retry count of 3, giving up to four attempts (counts 3, 2, 1, 0) before
     * onFailed is called.
     */
    public static void requestTranslateChannel(
        final String domain, final String mainVmr, final OnConferenceResult result) {
        final int retryCount = 3;
        doRequestTranslateChannel(domain, mainVmr, retryCount, result);
    }

    private static void doRequestTranslateChannel(final String domain,
                                                  final String mainVmr,
                                                  final int retryCount,
                                                  final OnConferenceResult result) {
        // The domain is set on the shared singleton right before the URL is read from it.
        NetRequestApi.getInstance().init(domain);
        OkHttpUtils.get(NetRequestApi.getInstance().getTranslateChannelListUrl())
            .params("vmr", mainVmr)
            .execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        // optString turns a numeric code into text, so both 0 and "0" count as
                        // success.
                        if ("0".equals(code)) {
                            // The channelList array is passed on as JSON text for the caller to
                            // parse.
                            String channeList = jsonObject.optJSONObject("data")
                                .optJSONArray("channelList")
                                .toString();
                            if (result != null) {
                                result.onSuccess(channeList);
                            }
                        } else if (retryCount <= 0) {
                            if (result != null) {
                                result.onFailed(jsonObject.optInt("code", -999));
                            }
                        } else {
                            // Each retry is a new asynchronous request started from this callback,
                            // not a loop on the current thread.
                            doRequestTranslateChannel(domain, mainVmr, retryCount - 1, result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparsable body, including an empty one, follows the same
                        // retry-or-fail path but reports -999.
                        if (retryCount <= 0) {
                            if (result != null) {
                                result.onFailed(-999);
                            }
                        } else {
                            doRequestTranslateChannel(domain, mainVmr, retryCount - 1, result);
                        }
                    }
                }

                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(isFromCache, call, response, e);
                    if (retryCount <= 0) {
                        if (result != null) {
                            result.onFailed(-999);
                        }
                    } else {
                        doRequestTranslateChannel(domain, mainVmr, retryCount - 1, result);
                    }

                }
            });
    }


    /**
     * The caller picks retryCount here, and the check is made on entry: a count of n allows n+1
     * requests, and a negative count fails at once with -999 without sending anything. A non-zero
     * server code is retried and is never surfaced, so -999 is the only failure value.
     */
    public static void requestConferenceShareInfo(final String domain,
                                                  final String vmr,
                                                  final int retryCount,
                                                  final OnConferenceResult result) {
        if (retryCount < 0) {
            if (result != null) {
                result.onFailed(-999);
            }
            return;
        }
        NetRequestApi.getInstance().init(domain);
        OkHttpUtils.get(NetRequestApi.getInstance().getConferenceShareInfoUrl())
            .params("vmrNum", vmr)
            .execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    // An empty or null body skips parsing and goes straight to a retry.
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.optString("code");
                            if ("0".equals(code)) {
                                // The data object is forwarded as its JSON text.
                                JSONObject info = jsonObject.optJSONObject("data");
                                if (result != null) {
                                    result.onSuccess(info.toString());
                                }
                            } else {
                                requestConferenceShareInfo(domain, vmr, retryCount - 1, result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            requestConferenceShareInfo(domain, vmr, retryCount - 1, result);
                        }
                    } else {
                        requestConferenceShareInfo(domain, vmr, retryCount - 1, result);
                    }
                }

                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    // Transport errors retry as well, and the final failure is reported only by
                    // the entry check of the last call.
                    requestConferenceShareInfo(domain, vmr, retryCount - 1, result);
                }
            });
    }

    /**
     * Logs the action locally, then posts it as Gson JSON in the "message" form parameter. The
     * outcome is only logged, with no retry and no caller callback.
     */
    public static void sendConferenceErrorLog(String domain, UserActions action) {
        CustomLogUtil.e(TAG, "error log action = " + action);
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    // A non-zero code logs nothing, so only success and parse or transport
                    // failures leave a log line.
                    if ("0".equals(code)) {
                        CustomLogUtil.d(TAG, "sendConferenceErrorLog success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomLogUtil.d(TAG, "sendConferenceErrorLog failed");
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                CustomLogUtil.d(TAG, "sendConferenceErrorLog failed");
            }
        };
        NetRequestApi.getInstance().init(domain);
        OkHttpUtils.post(NetRequestApi.getInstance().getSaveLogMsgUrl())
            .params("message", new Gson().toJson(action))
            .execute(callback);
    }

    /**
     * Follows the same retry contract as requestConferenceShareInfo, but uses the device path and
     * puts vmr into the URL itself instead of a query parameter.
     */
    public static void requestCloudChatMessages(final String domain,
                                                final String vmr,
                                                final int retryCount,
                                                final OnConferenceResult result) {
        if (retryCount < 0) {
            if (result != null) {
                result.onFailed(-999);
            }
            return;
        }
        // This init variant is needed before getChatRecordUrl, and it changes the same singleton
        // the other requests use.
        NetRequestApi.getInstance().initWithDevicePath(domain);
        OkHttpUtils.get(NetRequestApi.getInstance().getChatRecordUrl(vmr))
            .execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.optString("code");
                            if ("0".equals(code)) {
                                JSONObject info = jsonObject.optJSONObject("data");
                                if (result != null) {
                                    result.onSuccess(info.toString());
                                }
                            } else {
                                requestCloudChatMessages(domain, vmr, retryCount - 1, result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            requestCloudChatMessages(domain, vmr, retryCount - 1, result);
                        }
                    } else {
                        requestCloudChatMessages(domain, vmr, retryCount - 1, result);
                    }
                }

                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    requestCloudChatMessages(domain, vmr, retryCount - 1, result);
                }
            });
    }

    /**
     * errorCode carries the last failure's code until retries run out. For example, with
     * retryCount 1 and code 3 returned twice, the calls go (3, 0) then (3, -1), and the second one
     * reports onFailed(3). The caller's own errorCode is reported only when retryCount starts
     * negative.
     */
    public static void requestFaceSecretConferenceUrl(final String domain,
                                                      final String vmr,
                                                      final int errorCode,
                                                      final int retryCount,
                                                      final OnConferenceResult result) {
        if (retryCount < 0) {
            if (result != null) {
                result.onFailed(errorCode);
            }
            return;
        }
        NetRequestApi.getInstance().initWithFaceIdPath(domain);
        OkHttpUtils.get(NetRequestApi.getInstance().getFaceTokenH5Url(vmr))
            .execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optInt returns 0 when code is missing or not numeric, so such a
                            // reply takes the success branch; without data it then counts as a
                            // malformed reply.
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                // A data object without url yields an empty string, the same value
                                // the code 6 branch reports.
                                String url = jsonObject.getJSONObject("data").optString("url");
                                if (result != null) {
                                    result.onSuccess(url);
                                }
                            } else if (code == 6) {
                                if (result != null) {
                                    result.onSuccess("");
                                }
                            } else {
                                // The server's code is handed on so that it becomes the failure
                                // value if this was the last attempt.
                                requestFaceSecretConferenceUrl(domain, vmr, code, retryCount - 1, result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse failures and empty bodies replace the carried code with -999.
                            requestFaceSecretConferenceUrl(domain, vmr, -999, retryCount - 1, result);
                        }
                    } else {
                        requestFaceSecretConferenceUrl(domain, vmr, -999, retryCount - 1, result);
                    }
                }

                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    requestFaceSecretConferenceUrl(domain, vmr, -999, retryCount - 1, result);
                }
            });
    }

    /**
     * On each request chain, the methods above call at most one of these callbacks, at most once,
     * and only when a non-null result was passed.
     */
    public interface OnConferenceResult {

        /**
         * error is either a server code (used only by the translate-channel and face-URL requests)
         * or -999 for transport, parse and empty-body failures.
         */
        void onFailed(final int error);

        void onSuccess(String result);

    }

}
