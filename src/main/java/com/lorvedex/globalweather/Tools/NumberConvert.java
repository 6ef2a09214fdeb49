package com.lorvedex.globalweather.Tools;

/**
 * Conversion between base 10 and bases up to 62, with digits 0-9, then a-z, then A-Z. In base 11
 * the digit "a" is ten, which DisPlayImageOption uses as the width/height separator.
 */
public class NumberConvert {

    private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Reads number written in base radix; returns -1 when it holds a digit outside that base.
     */
    public static long _any_to_10(String number, int radix) {
        long value = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = DIGITS.indexOf(number.charAt(i));
            if (digit < 0 || digit >= radix) return -1;
            value = value * radix + digit;
        }
        return value;
    }

    /**
     * Writes a non-negative number in base radix, e.g. 233 in base 11 is "1a2".
     */
    public static String _10_to_any(long number, int radix) {
        if (number == 0) return "0";
        if (number < 0) return "";
        StringBuilder sb = new StringBuilder();
        while (number > 0) {
            sb.append(DIGITS.charAt((int) (number % radix)));
            number /= radix;
        }
        return sb.reverse().toString();
    }
}
