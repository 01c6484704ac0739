package com.norveto.alvitra.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.norveto.alvitra.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Times of conferences as the screens show them. Conference times are in seconds since the
 * epoch; a time of 10 digits is taken as seconds, a longer one as milliseconds.
 */
public class TimeUtils {

    private static final long FIFTEEN_MINUTES = 15 * 60;

    public static String DateToString(long time, String format) {
        long millis = String.valueOf(time).length() <= 10 ? time * 1000 : time;
        return new SimpleDateFormat(format).format(new Date(millis));
    }

    /**
     * Where a conference stands at now: cancelled (no times), finished, in progress, starting in
     * less than 15 minutes, or how long until it starts.
     */
    public static String getDistanceTime(Context context, long now, long start, long end) {
        if (start <= 0 || end <= 0) {
            return context.getString(R.string.conference_detail_info_day_left_cancel);
        } else if (now >= end) {
            return context.getString(R.string.conference_detail_info_day_left_finish);
        } else if (now >= start) {
            return context.getString(R.string.conference_detail_info_day_left_ongoing);
        } else if (start - now <= FIFTEEN_MINUTES) {
            return context.getString(R.string.conference_detail_info_day_left_less_than_15m);
        }
        return context.getString(R.string.conference_detail_info_day_left, getDistanceTime(context, now, start));
    }

    /**
     * The length from start to end, in hours and minutes, such as "1 h 30 min".
     */
    public static String getDistanceTime(Context context, long start, long end) {
        long minutes = Math.max(0, end - start) / 60;
        long hours = minutes / 60;
        return (hours > 0 ? hours + context.getString(R.string.title_hour) : "") + minutes % 60 + context.getString(R.string.title_min);
    }

    /**
     * Not started, in progress or finished.
     */
    public static String getDistanceStatus(Context context, long now, long start, long end) {
        if (now >= end) {
            return context.getString(R.string.conference_detail_info_day_left_finish);
        } else if (now >= start) {
            return context.getString(R.string.conference_detail_info_day_left_ongoing);
        }
        return context.getString(R.string.conference_status_not_started);
    }

    /**
     * The colour of the status: blue before the start, red while in progress, grey once finished.
     */
    public static int getDistanceStatusColor(Context context, long now, long start, long end) {
        if (now >= end) {
            return ContextCompat.getColor(context, R.color.text_color_level_4);
        } else if (now >= start) {
            return ContextCompat.getColor(context, R.color.color_FF5346);
        }
        return ContextCompat.getColor(context, R.color.color_primary_blue);
    }

    /**
     * The device's time zone as an offset from GMT, such as "GMT+08:00".
     */
    public static String getTimeZone(Context context) {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }
}
