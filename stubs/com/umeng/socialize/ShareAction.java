/*
 * Stand-in for com.umeng.socialize.ShareAction (Umeng share SDK), plain: a web page shared to a
 * platform. When the platform's app is not on the device, the listener gets onError with Umeng's
 * code 2008 (app not installed); otherwise the page's title, description and link are handed to
 * that app as a text share (ACTION_SEND) and the listener gets onResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            StringBuilder text = new StringBuilder();
            if (web != null) {
                for (String part : new String[]{web.getTitle(), web.getDescription(), web.toUrl()}) {
                    if (part != null && !part.isEmpty()) {
                        text.append(text.length() == 0 ? "" : "\n").append(part);
                    }
                }
            }
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setPackage(platform.getAppPackage())
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, text.toString());
            activity.startActivity(send);
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException notInstalled) {
            if (listener != null) {
                listener.onError(platform, new Throwable("错误码：2008 错误信息：没有安装应用 " + platform.getAppPackage()));
            }
        }
    }
}
