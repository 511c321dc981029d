/*
 * Works out week bounds and formats times for the study report, using the device's default time
 * zone and locale.
 */
package com.raldadex.abc.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for the study report, in the default time zone.
 */
public class DateUtil {

    /**
     * Monday 00:00 and Sunday 23:59:59.999 (ms) of the week weekOffset weeks from this one
     * (-1 is last week).
     */
    public static long[] getLastWeek(int weekOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Calendar numbers the days from Sunday 1 to Saturday 7, so this gives days since Monday:
        // Monday 2 → 0, Saturday 7 → 5, Sunday 1 → 6.
        int sinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Midnight is set first, so whole-day moves land on Monday 00:00; with weekOffset -1 on a
        // Wednesday this goes back 2 + 7 = 9 days.
        calendar.add(Calendar.DAY_OF_MONTH, -sinceMonday + 7 * weekOffset);
        long monday = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return new long[]{monday, calendar.getTimeInMillis() - 1};
    }

    public static Date parseTime(long millis) {
        return new Date(millis);
    }

    public static String getStringByFormat(Date date, String pattern) {
        // Makes a new formatter on each call, because SimpleDateFormat instances are not safe to
        // share between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getStringByFormat(long millis, String pattern) {
        return getStringByFormat(new Date(millis), pattern);
    }
}
