package com.lorvedex.tf.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the typhoon page; all in the device time zone.
 */
public class DateUtils {

    /**
     * Formats a millisecond timestamp as "yyyy-MM-dd HH", e.g. 14:37 becomes "2024-07-24 14".
     */
    public static String formatDateToYyyyMmDdHh(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH", Locale.US).format(new Date(time));
    }

    /**
     * Parses date with pattern into a millisecond timestamp; 0 when date is null or does not
     * match the pattern.
     */
    public static long toTimeStamp(String pattern, String date) {
        if (date == null) return 0;
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
