/*
 * Adds, updates, deletes and looks up events with alert reminders in the device calendar through
 * the Calendar content provider. Adding an event first needs a calendar id:
 * checkAndAddCalendarAccount reuses the first calendar the provider returns, or inserts a local
 * account as a sync adapter and queries again. Each event row gets a companion reminder row keyed
 * by its id, so delete and update touch the reminder table only after a successful change to the
 * event. Failures come back as -1 from addCalendarEvent and are silent elsewhere; the resolver
 * calls need calendar read and write permissions.
 */
package com.norveto.alvitra.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 手机日历提醒辅助类
 */
public class CalendarReminderUtils {
    /**
     * Name, account and display values for the calendar this class creates; account name and type
     * also go into the sync-adapter insert URI.
     */
    private static String CALENDARS_NAME = "sample";
    private static String CALENDARS_ACCOUNT_NAME = "SAMPLE@sample.example";
    private static String CALENDARS_ACCOUNT_TYPE = "com.android.sample";
    private static String CALENDARS_DISPLAY_NAME = "SAMPLE账户";

    /**
     * Provider URIs for calendars, events and reminders; event ids are appended to or matched
     * against these.
     */
    private static String CALENDER_URL = "content://com.android.calendar/calendars";
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    private static String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";

    /**
     * 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     * @return 获取日历账户的id
     */
    private static int checkAndAddCalendarAccount(Context context) {
        // A found calendar wins; otherwise the new account's id is not used directly but read back
        // through a second query, which can still return -1.
        int oldId = checkCalendarAccount(context);
        if(oldId >= 0){
            return oldId;
        }else{
            long addId = addCalendarAccount(context);
            if(addId >= 0){
                return checkCalendarAccount(context);
            }else{
                return -1;
            }
        }
    }

    /**
     * 检查是否存在日历账户
     * @return 存在则返回账户id，否则返回-1
     */
    private static int checkCalendarAccount(Context context) {
        // No selection, so a calendar from any account on the device counts.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null,
                null, null, null);
        try {
            if(null == cursor){//查询返回空值
                return -1;
            }
            int count = cursor.getCount();
            if(count > 0){//存在userProfile，返回第一条记录的id
                cursor.moveToFirst();
                // The first row's _ID is taken, whichever account owns it.
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }else{
                return -1;
            }
        } finally {
            // Closing in finally covers both returns inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 添加日历账户
     * @return 返回日历账户id，否则返回-1
     */
    private static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();// 获取默认时区
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        // Owner access lets this app write events to the calendar it creates.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDER_URL);
        // Calendar rows can only be inserted by a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER plus the account name and type, which must match the values above.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,"true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, values);
        // The provider returns the new row's URI whose last segment is the id; a null URI maps to
        // -1.
        return result == null ? -1 : ContentUris.parseId(result);
    }
    /**
     * 添加日历事件
     */
    public static long addCalendarEvent(Context context, String title, String description, String location,
                                   long beginTime, long endTime, int inAdvanceTime) {
        if(context == null) {
            return -1;
        }
        // Creates the local calendar account on first use; later calls reuse the first calendar
        // found.
        int calId = checkAndAddCalendarAccount(context); //获取日历账户的id
        if(calId < 0) { //获取账户id失败直接返回，添加日历事件失败
            return -1;
        }

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(beginTime);
        beginTime = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(endTime);
        endTime = mCalendar.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        event.put(CalendarContract.Events.CALENDAR_ID, calId); //插入账户
        event.put(CalendarContract.Events.DTSTART, beginTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        // HAS_ALARM marks the event as having reminders; the reminder row itself is inserted below
        // once the event id is known.
        event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒

        // 添加时区
        TimeZone timeZone = TimeZone.getDefault();
        // The provider needs an event timezone; the device default is used, with DTSTART and DTEND
        // as epoch milliseconds.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());

        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event); //添加事件
        if(newEvent == null) { //添加日历事件失败直接返回
            return -1;
        }

        //事件提醒的设定
        ContentValues values = new ContentValues();
        // The reminder is tied to the event by the id parsed from the returned event URI.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // Minutes before DTSTART; for example 15 with a start of 10:00 fires the alert at 9:45.
        values.put(CalendarContract.Reminders.MINUTES, inAdvanceTime);// 提前inAdvanceTime分钟有提醒
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);
        // A failed reminder insert still returns -1 even though the event row already exists.
        if(uri == null) { //添加闹钟提醒失败直接返回
            return -1;
        }
        return ContentUris.parseId(newEvent);

    }

    /**
     * 删除日历事件
     */
    public static void deleteCalendarEvent(Context context, long eventId) {
        if(context == null) {
            return;
        }
        // The event id is appended to the events URI, so the delete targets a single row.
        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), eventId);
        int rows = context.getContentResolver().delete(deleteUri, null, null);
        // Reminders are removed only when an event row was actually deleted; zero rows leaves the
        // reminder table untouched.
        if(rows > 0) {
            //成功删除事件再删除事件提醒
            context.getContentResolver().delete(Uri.parse(CALENDER_REMINDER_URL), CalendarContract.Reminders.EVENT_ID + "=?", new String[]{Long.toString(eventId)});
        }
    }

    /**
     * 查询日历事件是否存在
     */
    public static boolean queryCalendarEvent(Context context, long eventId) {
        boolean isExist = false;
        ContentResolver contentResolver = context.getContentResolver();
        // Selects by _ID with a bound argument; any returned row means the event exists.
        Cursor eventCursor = contentResolver.query(Uri.parse(CALENDER_EVENT_URL), null, CalendarContract.Events._ID + "=?", new String[]{Long.toString(eventId)}, null);
        if(eventCursor != null && eventCursor.moveToFirst()){
            isExist = true;
        }
        if (eventCursor != null) {
            eventCursor.close();
        }
        return isExist;
    }

    /**
     * 更新日历事件
     */
    public static void updateCalendarEvent(Context context,long eventId, String title, String description,
                                        long beginTime, long endTime, int inAdvanceTime) {
        if(context == null) {
            return;
        }
        // The update targets the single event row addressed by id; calendar and location are left
        // unchanged.
        Uri uri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), eventId);

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(beginTime);
        beginTime = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(endTime);
        endTime = mCalendar.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, beginTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        // 添加时区
        TimeZone timeZone = TimeZone.getDefault();
        event.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());

        // Zero updated rows, such as for an id that no longer exists, skips the reminder refresh.
        int rows = context.getContentResolver().update(uri, event, null, null);
        if(rows > 0) {
            //更新提醒时间
            context.getContentResolver().delete(Uri.parse(CALENDER_REMINDER_URL), CalendarContract.Reminders.EVENT_ID + "=?", new String[]{Long.toString(eventId)});
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, eventId);
            values.put(CalendarContract.Reminders.MINUTES, inAdvanceTime);// 提前inAdvanceTime分钟有提醒
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri calendarAlarm = context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);
            // Failure here is silent: the method returns without signalling it, leaving the event
            // with no reminder.
            if (calendarAlarm == null) { //添加闹钟提醒失败直接返回
                return;
            }
        }
    }

}
