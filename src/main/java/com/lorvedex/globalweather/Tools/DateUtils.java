/*
 * Formats and parses date and time strings, counts day and month gaps between "yyyy-MM-dd" dates,
 * turns fractional hours and minute counts into "HH:mm" text, and shifts instants between time
 * zones. Parsing goes through the shared static day formatter, so every parsing method accepts the
 * same text shape. Most epoch-to-text helpers build their own formatter on each call and use the
 * default time zone. Parse errors are caught inside each method and replaced by a fallback such as
 * 0, false, null, -1000 or the current time, so callers must recognise these values. The
 * one-argument getDaySub goes through the two-argument form, and getQuot measures against getDate.
 */
package com.lorvedex.globalweather.Tools;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * Instance copy of the day-only pattern, read only by getTimeDate, so its output has the same
     * shape as getDate.
     */
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.ENGLISH);
    private static SimpleDateFormat dateFormat3 = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.ENGLISH);
    public final static String tag = "DateUtility";
    /**
     * Shared by every method that parses "yyyy-MM-dd". It is lenient by default, so out-of-range
     * fields such as month 13 roll forward instead of failing. parse(String) also stops at the end
     * of the pattern, so trailing time text is ignored and the day parses to local midnight.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.ENGLISH);

    /**
     * The formatter uses the caller's pattern and the default locale; an invalid pattern makes the
     * constructor throw IllegalArgumentException.
     */
    public static String getDataTime(String dateFormatString) {
        SimpleDateFormat dates = new SimpleDateFormat(dateFormatString);
        Date c = new Date();
        String time = dates.format(c);
        return time;
    }
    public static String getDateTime() {
        Date c = new Date();
        String time = dateFormat3.format(c);
        return time;
    }

    public Long getDataTime() {
        Date c = new Date();
        Long time = c.getTime();
        return time;
    }


    /**
     * Today goes through format and parse as well, so both sides are local midnights. Rounding
     * absorbs a daylight-saving hour: a 71-hour gap is 2.96 days and rounds to 3.
     */
    public int getQuot(String beginDate) {

        String data = getDate();
        long to;
        try {
            long timeStart = dateFormat.parse(beginDate).getTime();
            long nowTime = dateFormat.parse(data).getTime();
            // Days from today to beginDate; a parse failure returns 0.
            to = Math.round((timeStart - nowTime) / (1000.0 * 60 * 60 * 24));
            return (int) to;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * True when endDate is the same day as beginDate or later. False when it is earlier or when
     * either string fails to parse, so false alone cannot separate those two cases.
     */
    public static boolean compareDate(String beginDate, String endDate) {
        try {
            Date beginTime = dateFormat.parse(beginDate);
            Date endTime = dateFormat.parse(endDate);
            if (endTime.getTime() >= beginTime.getTime()) {
                return true;
            } else {
                long e = endTime.getTime();
                long b = beginTime.getTime();

                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Today's date in the default time zone; getQuot compares against this value.
     */
    public static String getDate() {

        Date c = new Date();
        String time = dateFormat.format(c);
        return time;

    }

    public String getTimeDate() {

        Date c = new Date();
        String time = dateFormat2.format(c);
        return time;
    }




    /**
     * Returns null when parsing fails, so callers must check the result before using it.
     */
    public static Date StringToDate(String dateStr) {
        Date mDate = null;
        try {
            mDate = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDate;

    }


    /**
     * Catching Exception also turns a null argument into false. Because parsing is lenient and
     * ignores trailing text, strings with out-of-range fields also count as valid.
     */
    public  boolean isValidDate(String str) {
        boolean convertSuccess = true;
        // 指定日期格式为四位年/两位月份/两位日期，注意yyyy-MM-dd区分大小写；
        try {
            dateFormat.parse(str);
        } catch (Exception e) {
            // 如果throw java.text.ParseException或者NullPointerException，就说明格式不对
            convertSuccess = false;
        }
        return convertSuccess;
    }
    /**
     * Today is the end date, so the result is positive when beginDate lies in the future.
     */
    public long getDaySub(String beginDate){
        String endDate = dateFormat.format(new Date());
        long betweenDate = getDaySub(beginDate, endDate);
        return betweenDate ;
    }




    /**
     * A failed parse is only logged, and d stays null when it reaches setTime. n may be negative.
     */
    public static String nDaysAfterOneDateString(String basicDate, int n){
        Date d = null;
        try {
            d = dateFormat.parse(basicDate);
        } catch (Exception e) {
            Log.i(tag, "Exception:" + e);
        }
        String dateString;
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(d);

        gc.add(5, n);
        gc.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DATE));
        // Reformats with a new default-locale formatter rather than the shared field.
        dateString = new SimpleDateFormat("yyyy-MM-dd").format(gc.getTime());
        return dateString;


    }


    public long getDaySub(String beginDate, String endDate) {
        long day = 0;
        try {
            java.util.Date beginTime = dateFormat.parse(beginDate);
            java.util.Date endTime = dateFormat.parse(endDate);
            // Whole days; begin 10 days after end gives 10. On parse
            // failure the result is -1000.
            day = Math.round((beginTime.getTime() - endTime.getTime())
                    / (24 * 60 * 60 * 1000.0));   //天数差
        } catch (ParseException e) {
            // A real gap of exactly -1000 days returns the same value as this failure marker.
            day = -1 * 1000;
            e.printStackTrace();

        }
        Log.i(tag, "day:" + day);
        return day;

    }

    /**
     * Gives local midnight of the day in epoch milliseconds. On a parse failure it gives 0, which
     * is also the epoch itself.
     */
    public static long toTimeStamp(String date) {
        long timestamp = 0;
        try {
            timestamp = dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 时间转换,将double转换成时分的形式
     */
    public String doubleToHour(double wt) {
        // The whole part becomes hours and the fraction times 60 is truncated to minutes: 7.75
        // gives "07:45". Hours are not wrapped, so 25.0 gives "25:00". A negative input such as
        // -1.5 gives h1 = -2 and m1 = 30, producing "0-2:30".
        int h1 = (int) Math.floor(wt);
        int m1 = (int) ((wt - h1) * 60);
        String h2, m2;
        if (h1 < 10) {
            h2 = "0" + h1;
        } else {
            h2 = h1 + "";
        }
        if (m1 < 10) {
            m2 = "0" + m1;
        } else {
            m2 = m1 + "";
        }
        return h2 + ":" + m2;

    }

    /**
     * Any negative input yields text containing "-", as traced in doubleToHour, and that text is
     * replaced by a dash placeholder.
     */
    public String doubleToHourNoNegative(double wt) {
        String h2 = doubleToHour(wt);
        if (h2.indexOf("-") != -1) {
            h2 = "------";
        }
        return h2;
    }

    public int doubleToMinute(double wt) {
        int h1 = (int) Math.floor(wt);
        // Adds whole hours times 60 to the truncated minutes: 1.5 gives 90, and 1.999 gives 60 +
        // 59 = 119.
        int m1 = h1 * 60 + (int) ((wt - h1) * 60);
        return m1;

    }


    public String minuteToHour(int minute) {
        // Uses integer division: 135 gives h1 = 2 and m1 = 15, so "02:15". Hours of 100 or more
        // keep every digit.
        int h1 = (int) Math.floor(minute / 60);
        String h2 = String.valueOf(h1);
        if (h2.length() < 2) {
            h2 = "0" + h2;
        }

        int m1 = minute % 60;
        String m2 = m1 + "";
        if (m2.length() < 2) {
            m2 = "0" + m2;
        }
        return h2 + ":" + m2;
    }


    /**
     * 获取某年某月的天数
     */
    public int getMonthDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Setting the day to 1 keeps the date valid in any target month, so getActualMaximum reads
        // the requested month rather than one rolled over from a 31st. February gives 28, or 29 in
        // a leap year.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, year);
        // 1月从0开始
        c.set(Calendar.MONTH, month - 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


    /**
     * 获取当前是星期几
     */
    public int getToday() {

        Date c = new Date();
        int today;
        Calendar cal = Calendar.getInstance();
        // Calendar counts Sunday as 1 through Saturday as 7; this remaps it to Monday as 1 through
        // Sunday as 7.
        int dayForWeek = cal.get(Calendar.DAY_OF_WEEK);
        if (dayForWeek == 1) {
            today = 7;
        } else {
            today = dayForWeek - 1;
        }
        return today;
    }

    /**
     * 获取月份差
     */
    public int getMonth(String beginDate, String endDate) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(dateFormat.parse(beginDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int beginYear = c.get(Calendar.YEAR);
        int beginMonth = c.get(Calendar.MONTH);// 当前月份是从0开始的
        try {
            c.setTime(dateFormat.parse(endDate));
        } catch (ParseException e) {

            e.printStackTrace();
        }
        int endYear = c.get(Calendar.YEAR);
        int endMonth = c.get(Calendar.MONTH);
        // With equal years the else formula gives the same value, so both branches agree.
        if (beginYear == endYear) {
            return beginMonth - endMonth;
        } else {
            int month = (beginYear - endYear) * 12;
            month += beginMonth - endMonth;
            return month;
        }

    }

    /**
     * Splits on "-" and treats the first two parts as year and month. Only results of exactly 13
     * or 0 wrap: month 12 with flag 1 becomes 1 of the next year, and month 1 with flag -1 becomes
     * 12 of the previous year. The month comes back without zero padding.
     */
    public String ReturnMoun(String mounty,  int flag)
    {
        Log.i(tag, "data=====" + mounty);
        String as[] = mounty.split("-");
        int year = Integer.parseInt(as[0]);
        int month = Integer.parseInt(as[1])+ flag;
        if(month == 13)
        {
            month = 1;
            year = year + 1;
        }
        else
        if(month == 0)
        {
            year = year - 1;
            month = 12;
        } else
        {
            String moth = year+"-"+month;
        }
        return year +"-" +month;
    }

    public String getMonthDay(String data)
    {
        // Drops the year, so "yyyy-MM-dd" becomes "MM-dd". Fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String as[] = data.split("-");
        String data2 = as[1]+"-"+as[2];
        return data2;
    }

    public int getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        Date date = new Date();
        // The offset is taken at this instant, so it includes daylight saving. Integer division
        // truncates toward zero, so +5:30 gives 5 and -3:30 gives -3.
        int mTimeZone = tz.getOffset(date.getTime()) / 1000 / 60 / 60;
        Log.i(tag, "mTimeZone:" + mTimeZone);
        return mTimeZone;
    }

    /**
     * 通过传入的时间字符串，返回Calendar对象
     */
    public Calendar getStrToCalendar(String sT2) {
        Calendar c = Calendar.getInstance();
        // sT2 string类型的时间，转换成Date类型的时间
        Date sDate = new Date();
        try {
            sDate = dateFormat.parse(sT2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(sDate);
        return c;
    }

    public static Date toDate(String str, SimpleDateFormat dateFormatter) {
        Date date = null;
        try {
            date = dateFormatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date transformTime(Date date, TimeZone oldZone,
                                     TimeZone newZone) {
        Date finalDate = null;
        if (date != null) {
            // Offsets are taken at the date's own instant. With oldZone at UTC+8 and newZone at
            // UTC, timeOffset is 8 hours and the result is 8 hours earlier, so a 20:00 reading
            // becomes 12:00 when both are formatted in one zone. A null date gives null.
            int timeOffset = oldZone.getOffset(date.getTime())
                    - newZone.getOffset(date.getTime());
            finalDate = new Date(date.getTime() - timeOffset);
        }
        return finalDate;
    }

    public static String DateToStr(Date date) {

        // DateToStr and DateToStr2 format in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = format.format(date);
        return str;
    }
    public static String DateToStr2(Date date) {

        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
        String str = format.format(date);
        return str;
    }

    public String DateToStrZone(Date date) {

        // The trailing Z is quoted literal text; it matches the output only because the zone is
        // forced to UTC on the next line.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String str = format.format(date);
        return str;
    }

    /**
     * This helper and the similar ones below format epoch milliseconds in the default time zone,
     * each with its own new formatter.
     */
    public static String dateLongToStr(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String d = format.format(new Date(time));
        return d;
    }

    public static String dateLongToStrA(Date time) {
        // "a hh" gives a 12-hour clock with an English AM or PM marker.
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd a hh:mm", Locale.ENGLISH);
        String d = format.format(time);
        return d;
    }

    public static String dateLongToStr6(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
        String d = format.format(new Date(time));
        return d;
    }

    public static String dateLongToStr2(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String d = format.format(new Date(time));
        return d;
    }

    public static String dateLongToStr4(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);
        String d = format.format(new Date(time));
        return d;
    }

    public static String dateLongToStr3(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM", Locale.ENGLISH);
        String d = format.format(new Date(time));
        return d;
    }
    public static String dateLongToStr7(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM/yyyy", Locale.ENGLISH);
        String d = format.format(new Date(time));
        return d;
    }

    public static String dateTimeLongToStr(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        String d = format.format(new Date(time));
        return d;

    }

    public static String dateLongToTimeStr(long time) {
        // Uses the default locale, unlike the English-locale helpers around it.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String d = format.format(new Date(time));
        return d;

    }

    public static String dateLongToStr5(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        String d = format.format(new Date(time));
        return d;

    }

    public static String getMonth(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM", Locale.ENGLISH);
        return format.format(new Date(time));
    }

    public static String getDay(long time) {
        SimpleDateFormat format = new SimpleDateFormat("dd", Locale.ENGLISH);
        return format.format(new Date(time));
    }

    public static String getHours(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH", Locale.ENGLISH);
        return format.format(new Date(time));
    }

    public static String dateLongToDateTime(long time) {
        // Month, day and 24-hour time in the default locale and zone, without the year.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(new Date(time));
    }


    public static String longToDateTime(long l) {
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(new Date(l));
        return format;
    }


}
