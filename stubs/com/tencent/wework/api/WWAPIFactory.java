/*
 * Stand-in for com.tencent.wework.api.WWAPIFactory (WeCom share API), plain: the handle it makes
 * sends a message only when the WeCom app (com.tencent.wework) is on the device, as an ordinary
 * share (ACTION_SEND) to that app: text and links as text, images, files and videos as the file.
 * Without the app, sendMessage returns false.
 */
package com.tencent.wework.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.wework.api.model.WWBaseMessage;
import com.tencent.wework.api.model.WWMediaFile;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaText;
import com.tencent.wework.api.model.WWMediaVideo;

import java.io.File;

public class WWAPIFactory {
    private static final String WEWORK_PACKAGE = "com.tencent.wework";

    private WWAPIFactory() {
    }

    public static IWWAPI createWWAPI(final Context context) {
        return new IWWAPI() {
            @Override
            public boolean registerApp(String schema) {
                return true;
            }

            @Override
            public boolean sendMessage(WWBaseMessage message) {
                try {
                    context.getPackageManager().getPackageInfo(WEWORK_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException notInstalled) {
                    return false;
                }
                // This stub sends a plain share intent and does not use appPkg, appName, appId or
                // agentId, the link's thumbUrl or the files' fileName. The WeCom SDK hands the
                // message to WeCom together with the sender's identity.
                Intent send = new Intent(Intent.ACTION_SEND).setPackage(WEWORK_PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (message instanceof WWMediaText) {
                    send.setType("text/plain").putExtra(Intent.EXTRA_TEXT, ((WWMediaText) message).text);
                } else if (message instanceof WWMediaLink) {
                    WWMediaLink link = (WWMediaLink) message;
                    send.setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, link.title)
                            .putExtra(Intent.EXTRA_TEXT, link.title + "\n" + link.description + "\n" + link.webpageUrl);
                } else if (message instanceof WWMediaImage) {
                    send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(((WWMediaImage) message).filePath)));
                } else if (message instanceof WWMediaVideo) {
                    send.setType("video/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(((WWMediaVideo) message).filePath)));
                } else if (message instanceof WWMediaFile) {
                    send.setType("*/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(((WWMediaFile) message).filePath)));
                } else {
                    return false;
                }
                try {
                    context.startActivity(send);
                    return true;
                } catch (ActivityNotFoundException | SecurityException | android.os.FileUriExposedException refused) {
                    return false;
                }
            }
        };
    }
}
