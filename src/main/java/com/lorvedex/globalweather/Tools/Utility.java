package com.lorvedex.globalweather.Tools;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lorvedex.globalweather.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date, locale and text-drawing helpers.
 */
public class Utility {

    private static final int[] WEEK_NAMES = {
            R.string.public_Week_Sunday, R.string.public_Week_Monday, R.string.public_Week_Tuesday,
            R.string.public_Week_Wednesday, R.string.public_Week_Thursday, R.string.public_Week_Friday,
            R.string.public_Week_Saturday
    };

    /**
     * Offset of the device time zone from UTC in hours, e.g. 8.0 for Beijing or 5.5 for India.
     */
    public static float getTimeZoneD() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
    }

    /**
     * Weekday name of a "yyyy-MM-dd" date (unpadded "2024-3-5" also works) in the app language.
     */
    public static String getWeekOfDate(String date) {
        return getWeekOfDate2(Global.context, date);
    }

    /**
     * Weekday name of a "yyyy-MM-dd" date from the given context's resources; "" for an
     * unreadable date.
     */
    public static String getWeekOfDate2(Context context, String date) {
        Date d = parseDate(date);
        if (d == null) return "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return context.getString(WEEK_NAMES[cal.get(Calendar.DAY_OF_WEEK) - 1]);
    }

    /**
     * "yyyy-MM-dd" to "MM/dd"; an unreadable date is returned unchanged.
     */
    public static String formDate(String date) {
        Date d = parseDate(date);
        if (d == null) return date;
        return new SimpleDateFormat("MM/dd", Locale.ENGLISH).format(d);
    }

    private static Date parseDate(String date) {
        if (StringUtils.isStringNull(date)) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Language code of the device: "zh_cn" for Simplified Chinese, "zh_tw" for other Chinese
     * regions, otherwise the lower-case language such as "en" or "ja".
     */
    public static String getLanguageEnv() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        if (language.equals("zh")) {
            String country = locale.getCountry();
            String script = locale.getScript();
            if (country.equals("CN") || country.equals("SG") || script.equals("Hans")) {
                return "zh_cn";
            }
            return "zh_tw";
        }
        return language;
    }

    /**
     * Bounds of text drawn with paint.
     */
    public static Rect getRect(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * Anti-aliased fill paint for text, size in px.
     */
    public static Paint makeTextPaint(int color, int size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /**
     * Text size for the screen: the paint's size times ratio when scale is set, else unchanged.
     * Text width grows in step with the size, so sample then measures ratio times as wide.
     */
    public static float textSize(Paint paint, String sample, float ratio, boolean scale) {
        float size = paint.getTextSize();
        return scale ? size * ratio : size;
    }

    /**
     * Resource id by name and type ("color", "drawable", ...); 0 if there is none.
     */
    public static int getIdFromString(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
