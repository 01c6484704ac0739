/*
 * Reads the installed version code, sends it to the version endpoint and reports the answer to an
 * UpdateVersionListener as exactly one of three callbacks: update needed, no update, or error. A
 * caller that receives OnNeedUpdate can hand the bean to updateVersion, which builds an
 * AlertDialog whose positive button opens the release's url through ACTION_VIEW. The two static
 * methods share no state; forceUpdate in the bean decides whether that dialog can be put away.
 */
package com.norveto.alvitra.util.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.VersionUpdateBean;
import com.norveto.alvitra.R;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server whether a newer release of the app exists, and offers it for download.
 */
public class UpdateVersionUtil {

    private static final String VERSION_URL = "https://api.app.example/appServer/v1/mobile/appVersion";

    public static void checkForUpdateVersion(Activity activity, final UpdateVersionListener listener) {
        int versionCode;
        try {
            // If the package info can't be read, the listener hears OnUpdateError with that
            // exception and no request is sent.
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            listener.OnUpdateError(e);
            return;
        }
        // The request runs asynchronously, so this method returns before any listener callback;
        // the version code goes out as a string query parameter.
        OkHttpUtils.get(VERSION_URL).params("versionCode", String.valueOf(versionCode)).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject data = object.optJSONObject("data");
                    // Success needs the string code "0" and a data object. Anything else reports
                    // the code text as the error, so code "1001" gives OnUpdateError("1001"), and
                    // a missing code gives OnUpdateError("") through optString.
                    if (!"0".equals(object.optString("code")) || data == null) {
                        listener.OnUpdateError(object.optString("code"));
                        return;
                    }
                    // Gson maps the data object onto VersionUpdateBean, and its needUpdate flag
                    // picks between the two success callbacks.
                    VersionUpdateBean bean = new Gson().fromJson(data.toString(), VersionUpdateBean.class);
                    if (bean.needUpdate) {
                        listener.OnNeedUpdate(bean);
                    } else {
                        listener.OnNoNeedUpdate();
                    }
                } catch (JSONException e) {
                    // A body that isn't valid JSON ends up here and is reported with the parse
                    // exception.
                    listener.OnUpdateError(e);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // The exception handed on may be null, as its annotation allows, so listeners must
                // accept a null error.
                listener.OnUpdateError(e);
            }
        });
    }

    /**
     * Shows what the new release brings; updating opens its download. A release that must be
     * installed can't be put off.
     */
    public static void updateVersion(final VersionUpdateBean bean, final Activity activity) {
        // setCancelable(!forceUpdate) makes a forced release ignore the back key.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_version_title, bean.versionName))
                .setMessage(bean.description)
                .setCancelable(!bean.forceUpdate)
                .setPositiveButton(R.string.update_version_now, (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url))));
        if (!bean.forceUpdate) {
            // Only optional releases get a cancel button.
            builder.setNegativeButton(R.string.cancel, null);
        }
        AlertDialog dialog = builder.show();
        if (bean.forceUpdate) {
            // AlertDialog buttons dismiss the dialog after their click, so for a forced release
            // the positive button's listener is replaced after show(), when getButton returns the
            // button; it then opens the download and leaves the dialog up.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url))));
        }
    }

    public interface UpdateVersionListener {
        void OnNeedUpdate(VersionUpdateBean version);

        void OnNoNeedUpdate();

        /**
         * error is either a Throwable or the server's code string, hence Object.
         */
        void OnUpdateError(Object error);
    }
}
