/*
 * Shows the share dialog for a meeting and sends the invitation through the chosen target. share()
 * handles the WeChat, DingTalk, WeCom, email, SMS and clipboard targets and returns false for
 * every other type. That false hands the type back to the caller's listener. WeChat and DingTalk
 * go through Umeng as a web card built from title, text and url; the other handled targets send
 * the text itself.
 */
package com.norveto.alvitra.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.norveto.alvitra.Bean.ConferenceSimpleInfo;
import com.norveto.alvitra.R;
import com.norveto.alvitra.view.ShareDialog;
import com.norveto.alvitra.view.ToastShowCentel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.regex.Matcher;

/**
 * Sharing of a meeting invitation through the share dialog: WeChat and DingTalk (Umeng), WeCom,
 * email, SMS and the clipboard get the invitation here; the contacts and protocol entries go back
 * to the caller, which opens its own page for them.
 */
public class ShareUtil {

    /**
     * Created on first use; it holds no state between calls.
     */
    private static ShareUtil instance;

    public interface InConferenceInviteListener {
        void onSpecialInConferenceInvite(ShareDialog.ShareType type);
    }

    public static synchronized ShareUtil getInstance() {
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }

    public void shareWithLink(Activity activity, SHARE_MEDIA media, String title, String desc, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        // Only onError acts; a successful or cancelled share does nothing.
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // Umeng's 2008: the platform's app is not on the device.
                if (t.getMessage().contains("2008")) {
                    // WEIXIN gets the WeChat message; any other platform gets the DingTalk one.
                    ToastShowCentel.show(activity, activity.getString(platform == SHARE_MEDIA.WEIXIN
                            ? R.string.conference_detail_info_share_weixin_notinstall : R.string.conference_detail_info_share_dingtalk_notinstall));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        }).share();
    }

    /**
     * A booked meeting, from the appointment list or its detail; the contacts entry is offered.
     */
    public void showConferenceDefaultSharingDialog(Activity activity, ConferenceSimpleInfo info, ShareDialog.ShareSelectListener listener) {
        // A null or empty inviter becomes "" in the formatted title.
        String title = activity.getString(R.string.conference_detail_info_share_title, TextUtils.isEmpty(info.inviter) ? "" : info.inviter);
        String desc = activity.getString(R.string.conference_detail_info_share_message, TimeUtils.DateToString(info.startTime, "yyyy-MM-dd HH:mm"), info.title);
        // The second argument is 1 here, so the contacts entry is offered.
        ShareDialog.showShareDialog(activity, 1, type -> {
            // The shared text ends with the web link on its own line, while the card's url is the
            // link alone; types that share() does not handle go to the listener.
            if (!share(activity, type, title, desc + "\n" + info.webUrl, info.webUrl)) {
                listener.onShareItemSelected(type);
            }
        });
    }

    /**
     * The meeting one is in: shareInfo is the invitation text. The contacts entry is offered only
     * with flag (a host whose organisation is verified).
     */
    public void showInConferenceSharingDialog(Activity activity, String shareInfo, boolean flag, InConferenceInviteListener listener) {
        Matcher matcher = Patterns.WEB_URL.matcher(shareInfo);
        // Takes the first web address found in the invitation text, or "" when there is none, so
        // the card may have no link.
        String url = matcher.find() ? matcher.group() : "";
        String title = activity.getString(R.string.conf_invite_link_title);
        // 1 offers the contacts entry and 0 leaves it out.
        ShareDialog.showShareDialog(activity, flag ? 1 : 0, type -> {
            if (!share(activity, type, title, shareInfo, url)) {
                listener.onSpecialInConferenceInvite(type);
            }
        });
    }

    /**
     * Shares through the chosen target; false for the targets the caller handles.
     */
    private boolean share(Activity activity, ShareDialog.ShareType type, String title, String text, String url) {
        switch (type) {
            case SHARE_TYPE_PERSON_WEIXIN:
                shareWithLink(activity, SHARE_MEDIA.WEIXIN, title, text, url);
                return true;
            case SHARE_TYPE_DINGDING:
                shareWithLink(activity, SHARE_MEDIA.DINGTALK, title, text, url);
                return true;
            case SHARE_TYPE_COMPANY_WEIXIN:
                // CompanyWeixinUtils reports false when it cannot share, and the user then sees
                // the not-installed message.
                if (!CompanyWeixinUtils.getInstance().shareLink(title, text, "", url)) {
                    ToastShowCentel.show(activity, activity.getString(R.string.conference_detail_info_share_company_weixin_notinstall));
                }
                // Returns true even after a failure, so the caller's listener is not called for
                // WeCom.
                return true;
            case SHARE_TYPE_EMAIL:
                // mailto with no address, so the user picks the recipients in the mail app.
                startSafely(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text));
                return true;
            case SHARE_TYPE_SMS:
                startSafely(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text));
                return true;
            case SHARE_TYPE_CLIPBOARD:
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The title becomes the clip label; only the text is pasted.
                clipboard.setPrimaryClip(ClipData.newPlainText(title, text));
                return true;
            default:
                // The contacts and protocol entries, among others, land here.
                return false;
        }
    }

    private static void startSafely(Activity activity, Intent intent) {
        // resolveActivity is null when no app handles the intent; skipping startActivity then
        // avoids ActivityNotFoundException, and the user gets no message.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
