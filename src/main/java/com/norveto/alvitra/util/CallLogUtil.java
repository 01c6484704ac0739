/*
 * Records call history rows through DatabaseUtil and turns them into list items for a history
 * screen. saveCallHistory has two paths: with hasTalkedAwhile false it inserts a row with an
 * unknown duration and returns the new row id, and with true it updates the row at currentRowId
 * with its talk time, so the second call needs the id from the first. Both paths then ask a
 * meeting server for the room name and write it into that row when the reply arrives.
 * getCallHistory reads every stored row, formats each as a HISTORY item and ends the list with one
 * FOOTER item.
 */
package com.norveto.alvitra.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.R;
import com.norveto.alvitra.database.AlvitraCallLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CallLogUtil {
    /**
     * The context from the first getInstance call is kept for the singleton's life and used for
     * string resources.
     */
    private Context mContext;
    private static volatile CallLogUtil mInstance;

    /**
     * Row types stored in HistoryItem.mType; getCallHistory emits HISTORY and FOOTER,
     * getDateItemOfHistory builds DIVIDER.
     */
    public final static int DIVIDER = 0;
    public final static int HISTORY = 1;
    public final static int FOOTER = 2;

    private CallLogUtil(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking on the volatile field creates one instance; later context arguments
     * are ignored.
     */
    public static CallLogUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CallLogUtil.class) {
                if (mInstance == null) {
                    mInstance = new CallLogUtil(context);
                }
            }
        }
        return mInstance;
    }

    public long saveCallHistory(boolean hasTalkedAwhile, long currentRowId, String meetingNo, Date date) {
        if (hasTalkedAwhile) {
            // Only the part before the first '@' is sent, e.g. "8001@host" gives "8001"; a number
            // with no '@' is sent whole.
            String meetingRoomNo = meetingNo.split("@")[0];
            AlvitraCallLog callLog = DatabaseUtil.getInstance().getCallLog(currentRowId);
            if (callLog != null) {
                // Talk time is the localized label followed by a string computed from the row's
                // creation time.
                callLog.setTalktime(mContext.getString(R.string.talk_time)
                        + MyUtil.getInstance().getTalkTimeStr(callLog.getCreatetime()));
                DatabaseUtil.getInstance().insertCallLogs(callLog);
            }
            // currentRowId is reassigned in the other branch, so it is not effectively final; this
            // copy lets the callback capture it.
            long finalRowId = currentRowId;
            OkHttpUtils.get("https://api.meeting.example/meetingServer/v1/MeetingRoomNum?num=" + meetingRoomNo)
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            try {
                                // The room name is read from the reply's "data" field, defaulting
                                // to empty; a non-JSON body is caught and only logged.
                                JSONObject obj = new JSONObject(s);
                                // The row is reloaded at reply time rather than reusing the
                                // earlier object, and a row that can no longer be found is
                                // skipped.
                                AlvitraCallLog callLog = DatabaseUtil.getInstance().getCallLog(finalRowId);
                                if (callLog != null) {
                                    callLog.setMeetingname(obj.optString("data", ""));
                                    DatabaseUtil.getInstance().insertCallLogs(callLog);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            final AlvitraCallLog callLog = new AlvitraCallLog();
            callLog.setMeetingnum(meetingNo);
            // A null date means the call started now.
            if (date == null)
                date = new Date();
            callLog.setCreatetime(date);

            String meetingRoomNo = meetingNo.split("@")[0];
            callLog.setTalktime(mContext.getString(R.string.talk_time)
                    + mContext.getString(R.string.talk_time_unknown));
            // currentRowId is replaced by the new row's id, which is what the method returns on
            // this path.
            currentRowId = DatabaseUtil.getInstance().insertCallLogs(callLog);

            long finalRowId = currentRowId;
            OkHttpUtils.get("https://api.meeting.example/meetingServer/v1/MeetingRoomNum?num=" + meetingRoomNo)
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                AlvitraCallLog callLog = DatabaseUtil.getInstance().getCallLog(finalRowId);
                                if (callLog != null) {
                                    callLog.setMeetingname(obj.optString("data", ""));
                                    DatabaseUtil.getInstance().insertCallLogs(callLog);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        return currentRowId;
    }

    public List<HistoryItem> getCallHistory() {
        List<AlvitraCallLog> list = DatabaseUtil.getInstance().getAllCallLogs();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 000);

        List<HistoryItem> newList = new ArrayList<>();
        for (AlvitraCallLog log : list) {
            HistoryItem item = new HistoryItem();
            item.mMeetingNo = log.getMeetingnum();
            // An empty name shows only the number; otherwise the name is followed by the number in
            // parentheses, e.g. "Weekly" and "8001" give "Weekly(8001)".
            if (TextUtils.isEmpty(log.getMeetingname()))
                item.mMeetingName = log.getMeetingnum();
            else
                item.mMeetingName = log.getMeetingname() + "(" + log.getMeetingnum() + ")";
            item.mDuration = translationStr(log.getTalktime());
            // Formatted in the device's default timezone and locale.
            item.mStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(log.getCreatetime());
            item.mName = log.getName();
            item.mType = HISTORY;
            newList.add(item);
        }
        // The footer is appended even when there are no rows, so the list always has at least one
        // item.
        newList.add(getFooterItemOfHistory());
        return newList;
    }

    /**
     * Rewrites a stored duration prefix into the current locale's talk_time label; the English
     * form drops "Call duration: " including its colon and space, while the other form keeps
     * whatever follows it. Any other text becomes an empty string, and originTime must be
     * non-null.
     */
    private String translationStr(String originTime) {
        String result = "";
        if (originTime.startsWith("通话时长")) {
            result = originTime.replace("通话时长", mContext.getString(R.string.talk_time));
        } else if (originTime.startsWith("Call duration")) {
            result = originTime.replace("Call duration: ", mContext.getString(R.string.talk_time));
        }
        return result;
    }

    private HistoryItem getFooterItemOfHistory() {
        HistoryItem item = new HistoryItem();
        item.mType = FOOTER;
        return item;
    }

    /**
     * Builds a DIVIDER label: the today or yesterday string when the date falls on those calendar
     * days, otherwise a yyyy.MM.dd date.
     */
    private HistoryItem getDateItemOfHistory(Date date) {
        HistoryItem item = new HistoryItem();
        item.mType = DIVIDER;
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        // calendar2 is moved back one day to serve as yesterday.
        calendar2.add(Calendar.DATE, -1);
        if (isSameDate(date, calendar.getTime())) {
            item.mStartTime = mContext.getString(R.string.today);
        } else if (isSameDate(date, calendar2.getTime())) {
            item.mStartTime = mContext.getString(R.string.yesterday);
        } else {
            item.mStartTime = new SimpleDateFormat("yyyy.MM.dd").format(date);
        }
        return item;
    }

    /**
     * Compares year, month and day of month in the default timezone; each flag already requires
     * the ones before it.
     */
    private boolean isSameDate(Date d1, Date d2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);

        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDay = isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);

        return isSameYear && isSameMonth && isSameDay;
    }


    /**
     * Parcelable form of a history row; mType decides whether it is a call, footer or divider.
     */
    public static class HistoryItem implements Parcelable {
        public String mDuration;
        public String mStartTime;
        public String mMeetingNo;
        public String mMeetingName;
        public String mName;
        public int mType;

        /**
         * Reads fields in the exact order writeToParcel writes them; changing one order without
         * the other mixes up the fields.
         */
        protected HistoryItem(Parcel in) {
            mDuration = in.readString();
            mStartTime = in.readString();
            mMeetingNo = in.readString();
            mMeetingName = in.readString();
            mName = in.readString();
            mType = in.readInt();
        }

        public HistoryItem() {

        }

        public static final Creator<HistoryItem> CREATOR = new Creator<HistoryItem>() {
            @Override
            public HistoryItem createFromParcel(Parcel in) {
                return new HistoryItem(in);
            }

            @Override
            public HistoryItem[] newArray(int size) {
                return new HistoryItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mDuration);
            dest.writeString(mStartTime);
            dest.writeString(mMeetingNo);
            dest.writeString(mMeetingName);
            dest.writeString(mName);
            dest.writeInt(mType);
        }

        @Override
        public String toString() {
            // Serialises every field to JSON with Gson, giving a readable dump of the item.
            return new Gson().toJson(this);
        }
    }
}
