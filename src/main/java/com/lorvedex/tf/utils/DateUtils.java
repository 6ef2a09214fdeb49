package com.lorvedex.tf.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers of the typhoon page; all in Beijing time (UTC+8), the zone in which the typhoon
 * service writes its track times, whatever the device's zone.
 */
public class DateUtils {

    private static final TimeZone ZONE = TimeZone.getTimeZone("GMT+08:00");

    /**
     * Formats a millisecond timestamp as "yyyy-MM-dd HH", e.g. 14:37 becomes "2024-07-24 14".
     */
    public static String formatDateToYyyyMmDdHh(long time) {
        return format("yyyy-MM-dd HH").format(new Date(time));
    }

    /**
     * Parses date with pattern into a millisecond timestamp; 0 when date is null or does not
     * match the pattern.
     */
    public static long toTimeStamp(String pattern, String date) {
        if (date == null) return 0;
        try {
            return format(pattern).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(ZONE);
        return format;
    }
}
