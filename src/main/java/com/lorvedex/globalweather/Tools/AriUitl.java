package com.lorvedex.globalweather.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Small date and time sums used by the fish activity rules.
 */
public class AriUitl {

    /**
     * True when the first "yyyy-MM-dd" date is on or before the second. A date that does not
     * parse gives false.
     */
    public static boolean compareDate(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            return !format.parse(first).after(format.parse(second));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Decimal hours to minutes of the day, split like UtilityDateTime.doubleToHour (6.5 gives
     * 390).
     */
    public static int doubleToMinute(double hours) {
        return UtilityDateTime.getInstance().doubleToMinute(hours);
    }
}
