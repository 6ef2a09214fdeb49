/*
 * Converts epoch-millisecond timestamps and "yyyy-MM-dd" strings into display text, and does day,
 * month and hour arithmetic on them. The static methods take a timestamp, as a long or a decimal
 * string, and format it with one of the shared static SimpleDateFormat patterns. Most of the ones
 * that take a string return "" when parsing or formatting throws. The instance methods are reached
 * through the shared object from getInstance. They parse "yyyy-MM-dd" strings with the static
 * dateFormat, compare or subtract them as whole days, and build relative labels for past
 * timestamps. None of the formatters sets a time zone, so all output follows the device's default
 * zone.
 */
package com.lorvedex.globalweather.Tools;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class UtilityDateTime {
    /**
     * Holds the shared object for getInstance. It stays null until the first call.
     */
    static UtilityDateTime instance = null;
    /**
     * Used for parsing by nearly every instance method and by the static timestampToDate methods.
     * timestampToDate(long, SimpleDateFormat) takes a parameter of the same name, which hides this
     * field inside that method.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    private static String newDate;
    private static String newDate1;

    /**
     * Public and non-final, so callers can replace it. getHourFromtimestamp and
     * getHourFromtimestamp2 depend on its output having one space followed by "HH:mm".
     */
    public static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private static final SimpleDateFormat dateFormaterTimer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormaterTimer1 = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat dateFormaterTimer3 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private static final SimpleDateFormat dateFormaterTimer4 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    /**
     * Patterns containing 年, 月 and 日 produce CJK-style dates. isNewsday chooses between patterns
     * 5, 3 and 4 according to the language setting.
     */
    private static final SimpleDateFormat dateFormaterTimer5 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    private static final SimpleDateFormat dateFormaterTimer2 = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat dateFormaterTimer7 = new SimpleDateFormat("yyyy/MM/dd");
    private static final SimpleDateFormat dateFormaterTimer8 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private static final SimpleDateFormat dateFormaterTimer9 = new SimpleDateFormat("MM.dd");
    private static final SimpleDateFormat dateFormaterTimer6 = new SimpleDateFormat("yyyy年MM月");
    private static final SimpleDateFormat dateFormaterTimer10 = new SimpleDateFormat("yyyy年MM月dd日");
    private static final SimpleDateFormat dateFormaterTimer11 = new SimpleDateFormat("MM-dd HH:mm");
    private static final SimpleDateFormat dateFormaterTimer12 = new SimpleDateFormat("MM/dd");
    private static final SimpleDateFormat month_zh = new SimpleDateFormat("MM月");
    private static final SimpleDateFormat day = new SimpleDateFormat("dd");
    private static final SimpleDateFormat dateFormaterTimerHH = new SimpleDateFormat("HH");


    /**
     * Instance methods need an object. After the first call this returns the same one every time.
     */
    public static UtilityDateTime getInstance() {
        if (instance == null) instance = new UtilityDateTime();
        return instance;
    }

    /**
     * Reads datetime as decimal epoch milliseconds and prints the local date. Null, empty or
     * non-numeric input makes Long.parseLong throw NumberFormatException, which is caught, so the
     * result is "".
     */
    public static String formatDatetoString(String datetime) {

        try {
            SimpleDateFormat simpledateformat = dateFormaterTimer1;
            return simpledateformat.format(new Date(Long.parseLong(datetime)));
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * The boxed Long goes to DateFormat.format(Object), which treats a Number as epoch
     * milliseconds. The result is "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDatetoStringAll(long datetime) {

        try {
            SimpleDateFormat simpledateformat = dateFormaterTimer;
            return simpledateformat.format(Long.valueOf(datetime));
        } catch (Exception e) {
            return "";
        }

    }


    /**
     * Same as the String overload, but there is no parsing step, so nothing here throws on
     * ordinary values.
     */
    public static String formatDatetoString(long datetime) {

        try {
            SimpleDateFormat simpledateformat = dateFormaterTimer1;
            return simpledateformat.format(new Date(datetime));
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Same parse-then-format steps as formatDatetoString(String), using the "yyyy/MM/dd" pattern.
     */
    public static String formatDatetoStringFormat7(String datetime) {

        try {
            SimpleDateFormat simpledateformat = dateFormaterTimer7;
            return simpledateformat.format(new Date(Long.parseLong(datetime)));
        } catch (Exception e) {
            return "";
        }

    }

    public static String formatDatetoStringFormat8(String datetime) {

        try {
            SimpleDateFormat simpledateformat = dateFormaterTimer8;
            return simpledateformat.format(new Date(Long.parseLong(datetime)));
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Returns only the local "HH:mm" of the timestamp.
     */
    public static String formatDatetoStringFormat2(String datetime) {

        try {
            SimpleDateFormat simpledateformat = dateFormaterTimer2;
            return simpledateformat.format(new Date(Long.parseLong(datetime)));
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Returns month and day as "MM.dd", with no year.
     */
    public static String formatDatetoStringFormat9(String datetime) {
        try {
            SimpleDateFormat simpledateformat = dateFormaterTimer9;
            return simpledateformat.format(new Date(Long.parseLong(datetime)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatDatetoStringFormat10(String datetime) {
        try {
            SimpleDateFormat simpledateformat = dateFormaterTimer10;
            return simpledateformat.format(new Date(Long.parseLong(datetime)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatDatetoStringFormat11(String datetime) {
        try {
            SimpleDateFormat simpledateformat = dateFormaterTimer11;
            return simpledateformat.format(new Date(Long.parseLong(datetime)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatDatetoStringFormat12(String datetime) {
        try {
            SimpleDateFormat simpledateformat = dateFormaterTimer12;
            return simpledateformat.format(new Date(Long.parseLong(datetime)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the two-digit day of month, for example "07".
     */
    public static String day(String datetime) {
        try {
            SimpleDateFormat simpledateformat = day;
            return simpledateformat.format(new Date(Long.parseLong(datetime)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String month_zh(String datetime) {
        try {
            SimpleDateFormat simpledateformat = month_zh;
            return simpledateformat.format(new Date(Long.parseLong(datetime)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @param addtime
     * @return String
     * @Title: timestampToDateTime
     * @Description:时间long转时间
     */
    public static String timestampToDateTime(long addtime) {
        // Has no try block, unlike the string-based formatters. Output is "yyyy-MM-dd HH:mm".
        String date = timestampFormat.format(new Date(addtime));
        return date;
    }

    /**
     * 时间戳得到时间小时数
     *
     * @param addtime
     * @return 23
     */
    public static String getHourFromtimestamp(long addtime) {

        // Takes the text after the space, then the part before the colon. A local time of 05:30
        // gives "05", keeping the leading zero.
        String date = timestampFormat.format(new Date(addtime)).split("[ ]")[1].split(":")[0];

        return date;
    }

    public static int getHourFromtimestamp2(long addtime) {

        String date = timestampFormat.format(new Date(addtime)).split("[ ]")[1].split(":")[0];
        // Integer.parseInt drops the leading zero, so "05" becomes 5.
        int hour = Integer.parseInt(date);

        return hour;
    }

    /**
     * @param addtime
     * @return String
     * @Title: timestampToDateMonth
     * @Description:时间long转年月
     */
    public String timestampToDateMonth(long addtime) {
        // Produces the year and month followed by 年 and 月, with no day.
        SimpleDateFormat sdf = dateFormaterTimer6;
        String date = sdf.format(new Date(addtime));
        return date;
    }

    /**
     * @param addtime
     * @return String
     * @Title: timestampToDate
     * @Description:时间long转日期
     */
    public static String timestampToDate(long addtime) {
        // Same output as timestampToDate2. Both use the shared "yyyy-MM-dd" formatter.
        SimpleDateFormat sdf = dateFormat;
        String date = sdf.format(new Date(addtime));
        return date;
    }

    /**
     * @param addtime
     * @return String
     * @Title: timestampToDate2
     * @Description:时间long转日期
     */
    public static String timestampToDate2(long addtime) {
        String date = dateFormat.format(new Date(addtime));
        return date;
    }

    /**
     * @param addtime
     * @param dateFormat
     * @return String
     * @Title: timestampToDate
     * @Description:long转时间
     */
    public String timestampToDate(long addtime, SimpleDateFormat dateFormat) {
        // Uses the caller's formatter, so the pattern and time zone come from the argument, not
        // from this class.
        String date = dateFormat.format(new Date(addtime));
        return date;
    }

    public int getQuot(String time) {
        // Today's date goes through getDate and is then parsed back, so both sides sit at local
        // midnight and the difference is in whole days. A time one day after today gives 1.
        String nowTime = this.getDate();
        int quot = 0;
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = dateFormat.parse(time);
            d2 = dateFormat.parse(nowTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // A string that fails to parse returns 0, the same value as a date equal to today.
            return 0;
        }

        long diff = d1.getTime() - d2.getTime();
        // 86,400,000 ms per day. Rounding absorbs a daylight saving hour, and a date before today
        // gives a negative count.
        long days = Math.round(diff / (1000.0 * 60 * 60 * 24));
        quot = (int) days;

        return quot;
    }

    public boolean compareDate(String start, String end) {
        // Returns true when end is the same day as start or later. It returns false when end is
        // earlier or when either string fails to parse.
        Log.i(tag, "start:" + start + "  end:" + end);
        Date d1 = null;
        Date d2 = null;
        boolean bool = false;
        try {
            d1 = dateFormat.parse(start);
            d2 = dateFormat.parse(end);

            if (d2.getTime() >= d1.getTime()) {
                bool = true;
                Log.i(tag, "true");
            } else if (d2.getTime() == d1.getTime()) {
                bool = false;
                Log.i(tag, "false");
            } else {
                bool = false;
                Log.i(tag, "false");
            }

        } catch (ParseException e) {
            e.printStackTrace();
            Log.i(tag, "false");
            bool = false;
        }
        return bool;
    }

    /**
     * 获取当前日期
     *
     * @return String
     */
    public String getDate() {
        // Today's local date as "yyyy-MM-dd".
        Date d1 = new Date();
        String date = dateFormat.format(d1);
        return date;
    }

    /**
     * Unlike the static formatters, each instance has its own copy of this formatter. getTimeDate
     * uses it for the current date and time.
     */
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    public final String tag = "UtilityDateTime";

    /**
     * 获取当前日期时间
     *
     * @return String
     */
    public String getTimeDate() {
        Date d1 = new Date();
        String date = dateFormat2.format(d1);
        return date;
    }

    /**
     * string to date
     *
     * @param date
     * @return Date
     * @Description:string to date
     */
    public Date StringToDate(String date) {
        // Returns null when the string fails to parse, so callers must check the result before
        // using it.
        Date d1 = null;
        try {
            d1 = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d1;

    }


    /**
     * Gives each thread its own "yyyy-MM-dd" formatter. isNewsday reads it through get().
     */
    private ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }

    };


    public boolean isValidDate(String str) {
        try {
            // Checks only that a "yyyy-MM-dd" prefix can be parsed. SimpleDateFormat is lenient by
            // default, so out-of-range fields such as month 13 roll over instead of failing.
            dateFormat.parse(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @param value
     * @return long
     * @Title: getDaySub
     */
    public long getDaySub(String value) {

        // Compares value against today. A value later than today gives a positive count.
        String eld = dateFormat.format(new Date());
        return getDaySub(value, eld.toString());
    }

    public String timestampToDateHH(long addtime) {
        // Returns the two-digit local hour of day, 00 to 23.
        SimpleDateFormat sdf = dateFormaterTimerHH;
        String date = sdf.format(new Date(addtime));
        return date;
    }

    /**
     * @param begValue
     * @param endvalue
     * @return long
     * @Title: getDaySub
     */
    public long getDaySub(String begValue, String endvalue) {

        Date bdate = null;
        Date edate = null;

        // -1000 is returned when either string fails to parse. Callers can tell it apart from a
        // real result only if their dates are less than 1000 days apart.
        long len = -1000;
        try {
            bdate = dateFormat.parse(begValue);
            edate = dateFormat.parse(endvalue);
            Date d1 = bdate;
            Date d2 = edate;
            // Begin minus end, so a begValue later than endvalue gives a positive count of days.
            long diff = d1.getTime() - d2.getTime();
            long days = Math.round(diff / (1000.0 * 60 * 60 * 24));

            len = days;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.i(tag, "day:" + len);
        return len;
    }

    /**
     * @return String
     * @Description:小时数转 HH:mm
     */
    public String doubleToHour(double times) {
        int hour = 0;
        int minute = 0;
        // Splits fractional hours into a whole hour and truncated minutes. For example, 7.5 gives
        // 7 and 30, shown as "07:30", and 7.999 gives 7 and 59. A negative input leaves a '-' in
        // the hour text, which doubleToHourNoNegative looks for.
        hour = (int) Math.floor(times);
        minute = (int) ((times - hour) * 60);

        String mHour = hour < 10 ? "0" + hour : hour + "";
        String mMinute = minute < 10 ? "0" + minute : minute + "";
        return mHour + ":" + mMinute;
    }

    public String doubleToHourNoNegative(double times) {
        String str = doubleToHour(times);

        // Any result containing a minus sign becomes the placeholder "----".
        if (str.indexOf("-") != -1) {
            str = "----";
        }

        // Zero also shows as "----". Inputs under one minute, such as 0.01 hours, truncate to
        // "00:00" and land here too.
        if (str.equals("00:00")) {
            str = "----";
        }

        return str;
    }

    /**
     * @return int
     * @Description:时间转分钟
     */
    public int doubleToMinute(double times) {
        int hour = 0;
        int minute = 0;
        // Same truncation as doubleToHour, returned as total minutes. For example, 1.75 gives 60 +
        // 45 = 105.
        hour = (int) Math.floor(times);
        minute = (int) ((times - hour) * 60);

        return hour * 60 + minute;
    }

    /**
     * @param minute
     * @return String
     * @Description:分转成小时
     */
    public String minuteToHour(int minute) {
        // For example, 125 minutes gives hour 2 and minute 5, shown as "02:05". Hours above 99
        // keep all their digits, so 6000 gives "100:00".
        int hour = minute / 60;
        String hours = String.valueOf((int) Math.floor(hour));
        hours = hours.length() < 2 ? "0" + hours : hours;
        String minutes = minute % 60 + "";
        minutes = minutes.length() < 2 ? "0" + minutes : minutes;
        return hours + ":" + minutes;
    }


    /**
     * @param year：年
     * @param month：月
     * @return int：天数
     * @Description:判断一个月有多少天
     */
    public int getMonthDays(int year, int month) {
        // 创建一个Calendar对象，该对象默认持有当前的时间
        Calendar a = Calendar.getInstance();
        // Day 1 is set so that today's day of month, for example 31, cannot push a shorter target
        // month into the next one when the fields are recomputed. Calendar.MONTH is zero-based,
        // hence month - 1 below. For month 2 the result is 28 or 29, depending on the year.
        a.set(Calendar.DATE, 1);
        // 设置年份
        a.set(Calendar.YEAR, year);
        // 设置月份
        a.set(Calendar.MONTH, month - 1);
        // 获取某月最大天数
        int lastDay = a.getActualMaximum(Calendar.DATE);

        return lastDay;
    }

    /**
     * @return int
     * @Description:返回 1-7号
     */
    public int getToday() {
        Calendar instance = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. This remaps it to Monday = 1 through
        // Sunday = 7, so Sunday becomes 7 and Monday 2 becomes 1.
        int int_day = instance.get(Calendar.DAY_OF_WEEK);
        if (int_day == 1) {
            return 7;
        }
        return int_day - 1;
    }

    /**
     * @param date1
     * @param date2
     * @return int
     * @Description:月份计算
     */
    public int getMonth(String date1, String date2) {
        // Returns date1 minus date2 in whole calendar months, ignoring the days. For example,
        // month 3 of one year minus month 11 of the year before gives 12 + (2 - 10) = 4. If a
        // string fails to parse, the calendar keeps its earlier time: now for date1, and date1's
        // time for date2.
        Calendar ca = Calendar.getInstance();
        int mOctMonth = 0;
        int mSeption = 0;
        try {
            ca.setTime(dateFormat.parse(date1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mOctMonth = ca.get(Calendar.YEAR);
        mSeption = ca.get(Calendar.MONTH);
        try {
            ca.setTime(dateFormat.parse(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int mOctMonth1 = ca.get(Calendar.YEAR);
        int mSeption1 = ca.get(Calendar.MONTH);

        if (mOctMonth == mOctMonth1) {
            // With equal years this matches the general formula in the else branch.
            return mSeption - mSeption1;
        } else {
            return (mOctMonth - mOctMonth1) * 12 + (mSeption - mSeption1);
        }
    }

    /**
     * Expects time to start with "yyyy-MM". It adds month to the month number and returns
     * "year-month" with no zero padding. Only a sum of exactly 13 or 0 changes the year, becoming
     * month 1 of the next year or month 12 of the previous one. Any other sum is written
     * unchanged.
     */
    public String ReturnMoun(String time, int month) {
        String[] dateMoun = null;
        int int_dateMoun = 0;
        int data_Year = 0;
        Log.i(tag, "data=====" + time);
        dateMoun = time.split("-");
        data_Year = Integer.parseInt(dateMoun[0]);
        int_dateMoun = Integer.parseInt(dateMoun[1]) + month;
        String Results = "";
        if (int_dateMoun == 13) {
            data_Year = data_Year + 1;
            int_dateMoun = 1;
            Results = data_Year + "-" + int_dateMoun;
        } else if (int_dateMoun == 0) {
            data_Year = data_Year - 1;
            int_dateMoun = 12;
            Results = data_Year + "-" + int_dateMoun;
        } else {
            Results = data_Year + "-" + int_dateMoun;
        }
        return Results;
    }

    /**
     * @param vlaue
     * @return String
     * @Description:month ---day
     */
    public String getMonthDay(String vlaue) {
        // Needs at least three dash-separated parts, or the index access throws. "yyyy-MM-dd"
        // gives "MM-dd".
        String[] str = vlaue.split("-");
        return str[1] + "-" + str[2];
    }

    /**
     * @return int
     * @Title: gettimeZone
     * @Description:获取安卓机时区
     */
    public int getTimeZone() {
        TimeZone timeZone = null;
        int mTimeZone = 0;
        timeZone = TimeZone.getDefault();

        // The offset is taken for the current instant, so daylight saving time is included.
        // Integer division truncates toward zero, so +5:30 gives 5 and -3:30 gives -3.
        mTimeZone = (timeZone.getOffset(new Date().getTime()) / 1000 / 60 / 60);
        Log.i(tag, "mTimeZone:" + mTimeZone);
        return mTimeZone;
    }

    public Calendar getStrToCalendar(String time) {

        // If parsing fails, d1 keeps the current time, so the returned Calendar holds now.
        Date d1 = new Date();
        try {
            d1 = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar todayDate = Calendar.getInstance();
        todayDate.setTime(d1);

        return todayDate;
    }

    /**
     * Builds a relative label for a past timestamp. On the same local date it returns the minutes
     * elapsed under an hour, otherwise "HH:mm". One local day earlier also returns "HH:mm".
     * Anything older gets a full date in a language-dependent pattern. The year, month and day
     * counts below use 30-day months and 360-day years and are only logged.
     */
    public String isNewsday(long timeStamp) {
        Date d1 = new Date();
        Date oldTime = new Date(timeStamp);

        long ss = 1000;
        long mi = ss * 60;
        long hh = mi * 60;
        long dd = hh * 24;
        long mouth = dd * 30;
        long year = dd * 360;
        long diff = d1.getTime() - oldTime.getTime();


        Log.i(tag, "today = " + d1.getTime() + "   oldTime = " + oldTime.getTime());
        long y = diff / year;
        long m = diff / mouth;
        long d = diff / dd;
        long h = diff % dd / hh;
        long i = diff % hh / mi;
        // The values from y to s are used only in the log line below. None of them affects the
        // returned label.
        long s = diff % mi / mi;
        Log.i(tag, y + "-year" + m + "-mounth" + d + "-天" + h + "-小时" + i + "-分" + s
                + "-秒");
        long begintime = oldTime.getTime();

        Calendar calendarnow = Calendar.getInstance();

        // Both dates are formatted with the thread-local formatter, so the equality check compares
        // local calendar dates.
        String today = dateFormater2.get().format(calendarnow.getTime());

        String beginday = dateFormater2.get().format(timeStamp);


        if (today.equals(beginday)) {

            // Whole hours elapsed. Within the first hour the label is a count of minutes, never
            // below 1: 20 seconds ago gives "1", and 90 seconds ago gives "1".
            int hour = (int) ((calendarnow.getTimeInMillis() - begintime) / 3600000);

            if (hour == 0) {
                return Math.max((calendarnow.getTimeInMillis() - begintime) / 60000, 1) + "";
            } else {
                return dateFormaterTimer2.format(begintime);
            }

        } else {
            // Adding the zone offset before dividing by 86,400,000 counts local calendar days, as
            // today and beginday compare local calendar dates.
            long day1 = (begintime + TimeZone.getDefault().getOffset(begintime)) / 86400000;
            long day2 = (calendarnow.getTimeInMillis()
                    + TimeZone.getDefault().getOffset(calendarnow.getTimeInMillis())) / 86400000;
            int diffday = (int) (day2 - day1);
            // When the day counts are equal, the result follows the same rules as the same-date
            // branch.
            if (diffday == 0) {
                int hour = (int) ((calendarnow.getTimeInMillis() - begintime) / 3600000);
                if (hour == 0) {
                    return Math.max((calendarnow.getTimeInMillis() - begintime) / 60000, 1) + "";
                } else {
                    return dateFormaterTimer2.format(begintime);
                }
            } else if (diffday == 1) {

                // Yesterday shows only the time of day, with no date.
                String strTime = dateFormaterTimer2.format(begintime);

                Log.i(tag, "isOfficeNewsday  48 " + strTime);

                return strTime;
            } else {


                SimpleDateFormat format;

                // "zh_cn" and "zh_tw" get the year-first CJK pattern, "ja" gets "yyyy/MM/dd
                // HH:mm", and any other value gets the day-first "dd/MM/yyyy HH:mm". Timestamps on
                // later local days, where diffday is negative, also reach this branch.
                String lang = Utility.getLanguageEnv();

                if (lang.equals("zh_cn") || lang.equals("zh_tw")) {
                    format = dateFormaterTimer5;
                } else if (lang.equals("ja")) {
                    format = dateFormaterTimer3;
                } else {
                    format = dateFormaterTimer4;
                }

                String strTime = format.format(begintime);

                Log.i(tag, "isOfficeNewsday  超过 48  " + strTime);

                return strTime;
            }
        }
    }

    /**
     * Return a date string that corresponding to the basic date plus the
     * specified days after the basic date, or null if the basic date is invalid.
     *
     * @param basicDate like "2004-04-29" with the format
     *                  "yyyy-MM-dd"
     * @param n         > 0,the days to be added to the basic date < 0,the days
     *                  to be subtracted from the basic date = 0,no day is added
     *                  or subtracted
     * @return the date string after n days was added or subtracted to the basic
     */
    public String nDaysAfterOneDateString(String basicDate, int n) {

        String dateString;
        Date date = null;
        try {
            // Any parse exception is swallowed and leaves date null. The null check below then
            // logs the input and returns null.
            date = dateFormat.parse(basicDate);
        } catch (Exception e) {
        }

        if (date == null) {

            Loger.i("nDaysAfterOneDateString", "basicDate=" + basicDate);
            return null;
        }
        // Creates a new formatter on each call, separate from the shared static ones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        // GregorianCalendar.add carries across month and year ends, so adding 1 to the last day of
        // a month gives day 1 of the next month. A negative n moves backwards.
        gc.add(Calendar.DATE, n);
        gc.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH),
                gc.get(Calendar.DAY_OF_MONTH));
        dateString = sdf.format(gc.getTime());
        return dateString;

    }

    /**
     * Returns the elapsed time as {years, months, days}, using 360-day years and 30-day months.
     * Each value is divided from the full difference rather than from a remainder, so 45 days
     * gives {0, 1, 45}. A future timestamp gives values of zero or below, since integer division
     * truncates toward zero.
     */
    public long[] showTime(long timeStamp) {
        Date d1 = new Date();
        Date oldTime = new Date(timeStamp);

        long s = 1000;
        long mi = s * 60;
        long hh = mi * 60;
        long dd = hh * 24;
        long mouth = dd * 30;
        long year = dd * 360;
        long diff = d1.getTime() - oldTime.getTime();


        Log.i(tag, "today = " + d1.getTime() + "   oldTime = " + oldTime.getTime());
        long y = diff / year;
        long m = diff / mouth;
        long d = diff / dd;
        Log.i(tag, y + "-year" + m + "-month" + d + "-天");
        return new long[]{y, m, d};
    }
}
