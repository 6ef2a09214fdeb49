/*
 * Checks ChineseCalendarGB against fixed days: the lunar date it returns for the "yd" argument,
 * and the tide grade and tide name it derives from the lunar day. The expected tide name is read
 * from the app's string resources, which needs Robolectric's Application.
 */
package com.lorvedex.globalweather.Tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChineseCalendarGBTest {

    @Test
    public void lunarDateOfKnownDays() {
        ChineseCalendarGB calendar = ChineseCalendarGB.getInstance();
        // Chinese New Year 2024 and 2000, the first day of 2023's leap second month, Mid-Autumn 2024.
        assertEquals("正月初一", calendar.getChineseCalendar("2024-02-10", "yd"));
        assertEquals("正月初一", calendar.getChineseCalendar("2000-2-5", "yd"));
        assertEquals("闰二月初一", calendar.getChineseCalendar("2023-03-22", "yd"));
        assertEquals("八月十五", calendar.getChineseCalendar("2024-09-17", "yd"));
    }

    @Test
    public void tideNameFollowsLunarDay() {
        ChineseCalendarGB calendar = ChineseCalendarGB.getInstance();
        // Lunar day 1 spring, day 8 neap, day 12 middle.
        assertEquals(ChineseCalendarGB.TIDE_SPRING, calendar.getTideNameNum("2024-02-10"));
        assertEquals(ChineseCalendarGB.TIDE_NEAP, calendar.getTideNameNum("2024-02-17"));
        assertEquals(ChineseCalendarGB.TIDE_MIDDLE, calendar.getTideNameNum("2024-02-21"));
        // 2024-02-24 is 14 days after lunar New Year on 2024-02-10, so it is lunar day 15 and
        // should get the spring tide name.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.lorvedex.globalweather.R.string.Weather_MonthTide_Spring),
                calendar.getTideName(RuntimeEnvironment.getApplication(), "2024-02-24"));
    }
}
