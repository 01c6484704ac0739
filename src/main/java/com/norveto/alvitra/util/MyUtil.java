package com.norveto.alvitra.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.database.MyCalendarEvent;
import com.norveto.alvitra.managers.LoginManager;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's helpers. Those that the shared library already has ({@link
 * com.alvitra.skeleton.util.MyUtil}) are handed on to it; the rest are the app's own.
 */
public class MyUtil {

    private static volatile MyUtil instance;
    private final com.alvitra.skeleton.util.MyUtil base = com.alvitra.skeleton.util.MyUtil.getInstance();

    public static MyUtil getInstance() {
        if (instance == null) {
            synchronized (MyUtil.class) {
                if (instance == null) {
                    instance = new MyUtil();
                }
            }
        }
        return instance;
    }

    public void startProgressDialog(Context context, String content) {
        base.startProgressDialog(context, content);
    }

    public void stopProgressDialog(Context context) {
        base.stopProgressDialog(context);
    }

    public boolean checkNet(Context context) {
        return base.checkNet(context);
    }

    public int dip2px(Context context, float dpValue) {
        return com.alvitra.skeleton.util.MyUtil.dip2px(context, dpValue);
    }

    public boolean isChineseLanguage(Context context) {
        return base.isChineseLanguage(context);
    }

    public String getCurrentTime(String formatRule) {
        return base.getCurrentTime(formatRule);
    }

    public String getAppVersionName(Context context) {
        return base.getAppVersionName(context);
    }

    public int getScreenHeight(Activity activity) {
        return base.getScreenHeight(activity);
    }

    /**
     * The web page of a booked meeting that a shared link opens.
     */
    public String getConferenceShareUrl(Context context, String conferenceId) {
        return "https://m.meeting.example/conference/index.html#/detail?id=" + conferenceId;
    }

    /**
     * The name this device shows in a conference: the user's name when logged in, else the name
     * the user last entered; "" when none.
     */
    public String getDisplayName(Context context) {
        String name = getLoginUserName();
        return TextUtils.isEmpty(name) ? SharedData.readString(context, ParamConfig.USER_NAME) : name;
    }

    /**
     * The real name of the logged-in user; "" when nobody is logged in.
     */
    public String getLoginUserName() {
        UserInfoBean info = LoginManager.getInstance().getLoginUserInfo();
        return info == null || info.getRealname() == null ? "" : info.getRealname();
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * The time from start until now, as hours:minutes:seconds, such as "01:02:03".
     */
    public String getTalkTimeStr(Date start) {
        long seconds = Math.max(0, (System.currentTimeMillis() - start.getTime()) / 1000);
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public boolean checkPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every permission is granted; otherwise asks the activity for them and gives false.
     */
    public boolean checkPermissionAndRequest(Context context, String[] permissions, int requestCode) {
        if (checkPermission(context, permissions)) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
        return false;
    }

    /**
     * Opens the dialler with the number part of phone, such as "+861055550100" from
     * "Internal line: +86 10 5555 0100, meeting number 8001001".
     */
    public void callPhone(Context context, String phone) {
        Matcher number = Pattern.compile("\\+?\\d[\\d -]*\\d").matcher(phone.substring(phone.indexOf(':') + 1));
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (number.find() ? number.group().replaceAll("[ -]", "") : phone)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Puts the conference into the device calendar, reminding 15 minutes before, and remembers
     * the event so it can be taken out again.
     */
    public void addConferenceInfoToCalendar(Context context, ConferenceDetailBean bean) {
        long eventId = CalendarReminderUtils.addCalendarEvent(context, bean.title, bean.description,
                bean.vmrNum, bean.startTime * 1000, bean.endTime * 1000, 15);
        if (eventId >= 0) {
            MyCalendarEvent event = new MyCalendarEvent();
            event.setCalendarEventId(eventId);
            event.setConferenceDetailId(String.valueOf(bean.id));
            DatabaseUtil.getInstance().insertCalendarEvents(event);
        }
    }

    /**
     * Takes the conference out of the device calendar, if it was put there.
     */
    public void deleteConferenceInfoFromCalendar(Context context, String conferenceId) {
        MyCalendarEvent event = DatabaseUtil.getInstance().uniqueCalendarEventByConferenceId(conferenceId);
        if (event != null) {
            CalendarReminderUtils.deleteCalendarEvent(context, event.getCalendarEventId());
            DatabaseUtil.getInstance().delCalendarEvents(event);
        }
    }

    /**
     * Tells the user the login is no longer valid, then ends it and tells the listener.
     */
    public void showKickOffDialog(Context context, KickOffListener listener) {
        showKickOffDialog(context, context.getString(R.string.kick_off_relogin), "", listener);
    }

    public void showKickOffDialog(Context context, String message, String title, final KickOffListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    LoginManager.getInstance().loginInfoInvalid();
                    if (listener != null) {
                        listener.onKickOff();
                    }
                })
                .show();
    }

    public interface KickOffListener {
        void onKickOff();
    }

    public static boolean appInstallState(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Adds to positions each offset, from start on, where key starts in text.
     */
    public static void findStringStartPositions(String text, String key, int start, List<Integer> positions) {
        int found = text.indexOf(key, start);
        if (found >= 0 && !key.isEmpty()) {
            positions.add(found);
            findStringStartPositions(text, key, found + key.length(), positions);
        }
    }
}
