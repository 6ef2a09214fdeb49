package com.lorvedex.globalweather.Tools;

import java.util.Arrays;
import java.util.Locale;

/**
 * Sunrise, sunset, moonrise and moonset of one local day at one place. Every time is in decimal
 * hours of that day on the clock of the given time zone (6.5 = 06:30); -1 means the event does not
 * happen that day (polar day or night, or a moon that only sets or only rises).
 * <p>
 * Positions come from low-precision series (sun about 0.01°, moon a few arcminutes), and events
 * are found by quadratic interpolation of the altitude over two-hour windows, so times are good to
 * about a minute. Sun events use the upper limb with standard refraction (altitude -0.833°), moon
 * events the moon's centre corrected for parallax, semi-diameter and refraction (+0.133°).
 */
public class SunMoonTime {

    private static final double RAD = Math.PI / 180.0;
    private static final double SUN_ALTITUDE = -0.833;
    private static final double MOON_ALTITUDE = 0.133;

    /** Date of the day, "yyyy-MM-dd". */
    private String date;
    /** {sunrise} in local hours. */
    private double[] sunRise;
    /** {sunset} in local hours. */
    private double[] sunSet;
    private double moonRise;
    private double moonSet;

    /**
     * @param lon degrees east
     * @param lat degrees north
     * @param month 1 to 12; day may run past the month's end (day 32 of January is 1 February)
     * @param tz hours east of UTC of the clock the times are given in
     */
    public static SunMoonTime getSunMoonTime(double lon, double lat, int year, int month, int day, double tz) {
        double jd0 = julianDay(year, month, day) - tz / 24.0;
        SunMoonTime smt = new SunMoonTime();
        int[] ymd = calendarDate(julianDay(year, month, day));
        smt.date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", ymd[0], ymd[1], ymd[2]);
        double[] sun = findEvents(jd0, lon, lat, true);
        double[] moon = findEvents(jd0, lon, lat, false);
        smt.sunRise = new double[]{sun[0]};
        smt.sunSet = new double[]{sun[1]};
        smt.moonRise = moon[0];
        smt.moonSet = moon[1];
        return smt;
    }

    /**
     * @param ymd year, month (1-12) and day first, as Tools.getCurDate() gives them
     */
    public static SunMoonTime getSunMoonTime(String geohash, int[] ymd, double tz) {
        double[] latlon = Geohash.decode(geohash);
        return getSunMoonTime(latlon[1], latlon[0], ymd[0], ymd[1], ymd[2], tz);
    }

    /**
     * @param date "yyyy-MM-dd" (unpadded month and day are fine)
     */
    public static SunMoonTime getSunMoonTime(String geohash, String date, double tz) {
        String[] parts = date.trim().split("-");
        return getSunMoonTime(geohash, new int[]{Integer.parseInt(parts[0]),
                Integer.parseInt(parts[1]), Integer.parseInt(parts[2])}, tz);
    }

    public String getDate() {
        return date;
    }

    public double[] getSunRise() {
        return sunRise;
    }

    public double[] getSunSet() {
        return sunSet;
    }

    public double getMoonRise() {
        return moonRise;
    }

    public double getMoonSet() {
        return moonSet;
    }

    /**
     * First rise and first set within the 24 hours from jd0, as {rise, set} in hours after jd0,
     * -1 where none.
     */
    private static double[] findEvents(double jd0, double lon, double lat, boolean sun) {
        double sinH0 = Math.sin((sun ? SUN_ALTITUDE : MOON_ALTITUDE) * RAD);
        double rise = -1;
        double set = -1;
        double yMinus = sinAltitude(jd0, lon, lat, sun) - sinH0;
        for (int hour = 1; hour <= 23 && (rise < 0 || set < 0); hour += 2) {
            double y0 = sinAltitude(jd0 + hour / 24.0, lon, lat, sun) - sinH0;
            double yPlus = sinAltitude(jd0 + (hour + 1) / 24.0, lon, lat, sun) - sinH0;
            // Parabola through (-1, yMinus), (0, y0), (1, yPlus).
            double a = 0.5 * (yPlus + yMinus) - y0;
            double b = 0.5 * (yPlus - yMinus);
            double c = y0;
            double xe = a != 0 ? -b / (2 * a) : 0;
            double ye = (a * xe + b) * xe + c;
            double dis = b * b - 4 * a * c;
            int roots = 0;
            double z1 = 0, z2 = 0;
            if (a == 0) {
                if (b != 0) {
                    z1 = -c / b;
                    if (Math.abs(z1) <= 1) roots = 1;
                }
            } else if (dis >= 0) {
                double dx = 0.5 * Math.sqrt(dis) / Math.abs(a);
                z1 = xe - dx;
                z2 = xe + dx;
                if (Math.abs(z1) <= 1) roots++;
                if (Math.abs(z2) <= 1) roots++;
                if (z1 < -1) z1 = z2;
            }
            if (roots == 1) {
                if (yMinus < 0) {
                    if (rise < 0) rise = hour + z1;
                } else {
                    if (set < 0) set = hour + z1;
                }
            } else if (roots == 2) {
                if (ye < 0) {
                    if (rise < 0) rise = hour + z2;
                    if (set < 0) set = hour + z1;
                } else {
                    if (rise < 0) rise = hour + z1;
                    if (set < 0) set = hour + z2;
                }
            }
            yMinus = yPlus;
        }
        return new double[]{rise >= 24 ? -1 : rise, set >= 24 ? -1 : set};
    }

    /** Sine of the geometric altitude of the sun or moon at a Julian day (UT). */
    private static double sinAltitude(double jd, double lon, double lat, boolean sun) {
        double[] radec = sun ? sunRaDec(jd) : moonRaDec(jd);
        double gmst = 280.46061837 + 360.98564736629 * (jd - 2451545.0);
        double hourAngle = (gmst + lon) * RAD - radec[0];
        double phi = lat * RAD;
        return Math.sin(phi) * Math.sin(radec[1]) + Math.cos(phi) * Math.cos(radec[1]) * Math.cos(hourAngle);
    }

    /** Right ascension and declination of the sun in radians. */
    private static double[] sunRaDec(double jd) {
        double n = jd - 2451545.0;
        double l = 280.460 + 0.9856474 * n;
        double g = (357.528 + 0.9856003 * n) * RAD;
        double lambda = (l + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g)) * RAD;
        double eps = (23.439 - 0.0000004 * n) * RAD;
        return eclipticToEquatorial(lambda, 0, eps);
    }

    /** Right ascension and declination of the moon in radians (Montenbruck and Pfleger's series). */
    private static double[] moonRaDec(double jd) {
        final double arc = 206264.8062;
        double t = (jd - 2451545.0) / 36525.0;
        double l0 = frac(0.606433 + 1336.855225 * t);
        double l = 2 * Math.PI * frac(0.374897 + 1325.552410 * t);
        double ls = 2 * Math.PI * frac(0.993133 + 99.997361 * t);
        double d = 2 * Math.PI * frac(0.827361 + 1236.853086 * t);
        double f = 2 * Math.PI * frac(0.259086 + 1342.227825 * t);
        double dl = 22640 * Math.sin(l) - 4586 * Math.sin(l - 2 * d) + 2370 * Math.sin(2 * d)
                + 769 * Math.sin(2 * l) - 668 * Math.sin(ls) - 412 * Math.sin(2 * f)
                - 212 * Math.sin(2 * l - 2 * d) - 206 * Math.sin(l + ls - 2 * d)
                + 192 * Math.sin(l + 2 * d) - 165 * Math.sin(ls - 2 * d)
                - 125 * Math.sin(d) - 110 * Math.sin(l + ls) + 148 * Math.sin(l - ls)
                - 55 * Math.sin(2 * f - 2 * d);
        double s = f + (dl + 412 * Math.sin(2 * f) + 541 * Math.sin(ls)) / arc;
        double h = f - 2 * d;
        double n = -526 * Math.sin(h) + 44 * Math.sin(l + h) - 31 * Math.sin(-l + h)
                - 23 * Math.sin(ls + h) + 11 * Math.sin(-ls + h) - 25 * Math.sin(-2 * l + f)
                + 21 * Math.sin(-l + f);
        double lambda = 2 * Math.PI * frac(l0 + dl / 1296.0e3);
        double beta = (18520.0 * Math.sin(s) + n) / arc;
        double eps = (23.43929111 - 46.8150 / 3600.0 * t) * RAD;
        return eclipticToEquatorial(lambda, beta, eps);
    }

    private static double[] eclipticToEquatorial(double lambda, double beta, double eps) {
        double x = Math.cos(beta) * Math.cos(lambda);
        double y = Math.cos(eps) * Math.cos(beta) * Math.sin(lambda) - Math.sin(eps) * Math.sin(beta);
        double z = Math.sin(eps) * Math.cos(beta) * Math.sin(lambda) + Math.cos(eps) * Math.sin(beta);
        return new double[]{Math.atan2(y, x), Math.asin(z)};
    }

    private static double frac(double x) {
        return x - Math.floor(x);
    }

    /** Julian day of 0h UT of a Gregorian date. */
    static double julianDay(int year, int month, int day) {
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        int a = year / 100;
        int b = 2 - a + a / 4;
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    /** Gregorian {year, month, day} of the day containing a Julian day. */
    static int[] calendarDate(double jd) {
        long z = (long) Math.floor(jd + 0.5);
        long alpha = (long) Math.floor((z - 1867216.25) / 36524.25);
        long a = z + 1 + alpha - alpha / 4;
        long b = a + 1524;
        long c = (long) Math.floor((b - 122.1) / 365.25);
        long d = (long) Math.floor(365.25 * c);
        long e = (long) Math.floor((b - d) / 30.6001);
        int day = (int) (b - d - (long) Math.floor(30.6001 * e));
        int month = (int) (e < 14 ? e - 1 : e - 13);
        int year = (int) (month > 2 ? c - 4716 : c - 4715);
        return new int[]{year, month, day};
    }

    @Override
    public String toString() {
        return "SunMoonTime{" +
                "date='" + date + '\'' +
                ", sunRise=" + Arrays.toString(sunRise) +
                ", sunSet=" + Arrays.toString(sunSet) +
                ", moonRise=" + moonRise +
                ", moonSet=" + moonSet +
                '}';
    }
}
