package com.lorvedex.globalweather.Tools;

/**
 * Null-safe string checks and number parsing used across the app.
 */
public class StringUtils {

    /**
     * Geohash length kept as the database key of per-area data (about 1.2 km x 0.6 km).
     */
    private static final int GEOHASH_CUT_LENGTH = 6;

    /**
     * True for null, "" and strings of blanks only.
     */
    public static boolean isStringNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * True for a null or empty array.
     */
    public static boolean isArrayStringNull(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Resource string in the current app language.
     */
    public static String getString(int resId) {
        return Global.context.getString(resId);
    }

    /**
     * Parses an int; a decimal text such as "12.7" gives 12. Anything unparsable gives 0.
     */
    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    public static int toInt(Object value, int defaultValue) {
        if (value == null) return defaultValue;
        String str = String.valueOf(value).trim();
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(str);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    /**
     * Parses a float; unparsable text gives 0.
     */
    public static float toFloat(Object value) {
        if (value == null) return 0;
        try {
            return Float.parseFloat(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses a double; unparsable text gives 0.
     */
    public static double toDouble(Object value) {
        if (value == null) return 0;
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses a long; unparsable text gives 0.
     */
    public static long toLong(Object value) {
        if (value == null) return 0;
        String str = String.valueOf(value).trim();
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(str);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * The leading part of a geohash that per-area rows are stored under, so nearby points share
     * one row. Shorter or null geohashes are returned as they are.
     */
    public static String getGeohashCut(String geohash) {
        if (geohash == null || geohash.length() <= GEOHASH_CUT_LENGTH) {
            return geohash;
        }
        return geohash.substring(0, GEOHASH_CUT_LENGTH);
    }

    /**
     * Removes every space, tab and line break, e.g. from a wrapped Base64 text.
     */
    public static String replaceBlankMobile(String str) {
        if (str == null) return null;
        return str.replaceAll("\\s", "");
    }
}
