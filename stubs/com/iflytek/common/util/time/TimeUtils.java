/*
 * Stand-in for the maker's time utility library (com.iflytek.common.util.time): date formatting
 * and day arithmetic in the device's time zone, with the members the app calls.
 */
package com.iflytek.common.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private TimeUtils() {
    }

    public static SimpleDateFormat obtainSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /** Formats the given time with the default pattern. */
    public static String getSimpleDateFormatTime(long time) {
        return obtainSimpleDateFormat(DEFAULT_PATTERN).format(new Date(time));
    }

    /** Formats the current time with the given pattern. */
    public static String getSimpleDateFormatTime(String pattern) {
        return obtainSimpleDateFormat(pattern).format(new Date());
    }

    /** Parses a time text written in the given pattern; 0 when it cannot be read. */
    public static long getSimpleDateFormatTime(String pattern, String time) {
        try {
            Date date = obtainSimpleDateFormat(pattern).parse(time);
            return date == null ? 0L : date.getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** Whether the time lies on today's date. */
    public static boolean isOneDay(long time) {
        return isOneDay(time, System.currentTimeMillis());
    }

    /** Whether both times lie on the same calendar date. */
    public static boolean isOneDay(long first, long second) {
        return localDay(first) == localDay(second);
    }

    /** Number of whole days between the two times (never negative). */
    public static int getDayInterval(long begin, long end) {
        return (int) (Math.abs(end - begin) / DAY_MILLIS);
    }

    /** Number of calendar-date changes from the first time to the second. */
    public static int getNaturalDaysInterval(long begin, long end) {
        return (int) (localDay(end) - localDay(begin));
    }

    private static long localDay(long time) {
        Calendar calendar = Calendar.getInstance();
        TimeZone zone = calendar.getTimeZone();
        return Math.floorDiv(time + zone.getOffset(time), DAY_MILLIS);
    }
}
