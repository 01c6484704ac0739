package com.alvitra.skeleton.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date text arithmetic.
 */
public class TimeFormatUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * The date (yyyy-MM-dd) that is delay days after the given one, in the same form, e.g.
     * getNextDay("2020-12-31", "1") gives "2021-01-01". A negative delay goes back. Throws
     * ParseException for a date or NumberFormatException for a delay that does not parse.
     */
    public static String getNextDay(String date, String delay) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        format.setLenient(false);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(date));
        calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(delay.trim()));
        return format.format(calendar.getTime());
    }
}
