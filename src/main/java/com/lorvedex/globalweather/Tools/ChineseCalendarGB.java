package com.lorvedex.globalweather.Tools;

import android.content.Context;

import com.lorvedex.globalweather.R;

/**
 * Chinese lunar calendar (农历) for Gregorian dates from 1900-01-31 (lunar 1900, first month, day 1)
 * to the end of lunar year 2100, and the traditional name of the day's tide (大潮, 中潮, 小潮), which
 * follows the lunar day.
 */
public class ChineseCalendarGB {

    /** Tide kinds returned by getTideNameNum. */
    public static final int TIDE_SPRING = 0;
    public static final int TIDE_MIDDLE = 1;
    public static final int TIDE_NEAP = 2;

    /**
     * One entry per lunar year from 1900: bits 15..4 say whether months 1..12 have 30 days (else
     * 29), bits 3..0 give the leap month (0 = none), and bit 16 says whether the leap month has 30
     * days. Reckoned on China Standard Time.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,  // 1900-1909
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,  // 1910-1919
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,  // 1920-1929
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,  // 1930-1939
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,  // 1940-1949
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,  // 1950-1959
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,  // 1960-1969
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,  // 1970-1979
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,  // 1980-1989
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,  // 1990-1999
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,  // 2000-2009
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,  // 2010-2019
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,  // 2020-2029
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,  // 2030-2039
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,  // 2040-2049
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,  // 2050-2059
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,  // 2060-2069
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,  // 2070-2079
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,  // 2080-2089
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,  // 2090-2099
            0x0d520,  // 2100
    };
    private static final int FIRST_YEAR = 1900;
    /** Julian day number of 1900-01-31, the first day of lunar year 1900. */
    private static final long BASE_JDN = 2415051L;

    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_NAMES = {"初一", "初二", "初三", "初四", "初五", "初六", "初七",
            "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八",
            "十九", "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    private static final String LEAP = "闰";

    private static ChineseCalendarGB instance;

    public static ChineseCalendarGB getInstance() {
        if (instance == null) {
            instance = new ChineseCalendarGB();
        }
        return instance;
    }

    /**
     * Lunar date of a Gregorian date "yyyy-MM-dd" (unpadded month and day are fine) in the given
     * format: 'y' is replaced by the lunar month ("正月", a leap month as "闰四月"), 'd' by the
     * lunar day ("初一"), and any other character is kept. "yd" for 2024-02-10 gives "正月初一".
     */
    public String getChineseCalendar(String date, String fmt) {
        int[] lunar = toLunar(date);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fmt.length(); i++) {
            char c = fmt.charAt(i);
            if (c == 'y') {
                if (lunar[3] == 1) sb.append(LEAP);
                sb.append(MONTH_NAMES[lunar[1] - 1]);
            } else if (c == 'd') {
                sb.append(DAY_NAMES[lunar[2] - 1]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Localized tide name of the day: Weather_MonthTide_Spring, _Middle or _Neap.
     */
    public String getTideName(Context context, String date) {
        switch (getTideNameNum(date)) {
            case TIDE_SPRING:
                return context.getString(R.string.Weather_MonthTide_Spring);
            case TIDE_MIDDLE:
                return context.getString(R.string.Weather_MonthTide_Middle);
            default:
                return context.getString(R.string.Weather_MonthTide_Neap);
        }
    }

    /**
     * Tide kind of the day from its lunar day, the same in both halves of the month (day 16 is
     * like day 1): days 30, 1-3 and 15-18 spring (大潮), 4-6 and 19-21 middle (中潮), 7-10 and
     * 22-25 neap (小潮; the 长潮 days 10 and 25 counted with it), 11-14 and 26-29 middle (the 嫩潮
     * days 11 and 26 counted with it).
     */
    public int getTideNameNum(String date) {
        int day = toLunar(date)[2];
        int k = day > 15 ? day - 15 : day;
        if (k <= 3 || k == 15) return TIDE_SPRING;
        if (k <= 6) return TIDE_MIDDLE;
        if (k <= 10) return TIDE_NEAP;
        return TIDE_MIDDLE;
    }

    /**
     * {lunar year, month 1-12, day 1-30, 1 if the month is a leap month else 0}.
     */
    int[] toLunar(String date) {
        String[] parts = date.trim().split("-");
        long offset = julianDayNumber(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                Integer.parseInt(parts[2])) - BASE_JDN;
        int year = FIRST_YEAR;
        int days = yearDays(year);
        while (offset >= days) {
            offset -= days;
            year++;
            days = yearDays(year);
        }
        int leap = LUNAR_INFO[year - FIRST_YEAR] & 0xf;
        int month = 1;
        boolean isLeap = false;
        while (true) {
            days = isLeap ? leapDays(year) : monthDays(year, month);
            if (offset < days) break;
            offset -= days;
            if (!isLeap && month == leap) {
                isLeap = true;
            } else {
                isLeap = false;
                month++;
            }
        }
        return new int[]{year, month, (int) offset + 1, isLeap ? 1 : 0};
    }

    private static int monthDays(int year, int month) {
        return (LUNAR_INFO[year - FIRST_YEAR] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int leapDays(int year) {
        int info = LUNAR_INFO[year - FIRST_YEAR];
        if ((info & 0xf) == 0) return 0;
        return (info & 0x10000) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        int sum = leapDays(year);
        for (int m = 1; m <= 12; m++) {
            sum += monthDays(year, m);
        }
        return sum;
    }

    /** Julian day number (noon-based integer day count) of a Gregorian date. */
    private static long julianDayNumber(int year, int month, int day) {
        long a = (14 - month) / 12;
        long y = year + 4800 - a;
        long m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }
}
