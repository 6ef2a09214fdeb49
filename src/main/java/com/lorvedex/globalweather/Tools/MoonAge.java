/*
 * Computes moon age and phase for calendar dates. Dates become day numbers via ymd2Jd, measured
 * from ymd2Jd(2000, 1, 1.5); MoonLong and SunLong turn that offset into longitudes from the
 * periodic-term tables, and their difference, the elongation, drives every result. getMoonImg
 * buckets the elongation into 1..30 and getMoonAgeName maps the bucket to a string resource
 * through Global.context, while getMoonAge searches back for the last elongation zero via
 * GetMoonAge.
 */
package com.lorvedex.globalweather.Tools;

import com.lorvedex.globalweather.R;

public class MoonAge {
    private static final int[] DAYS_FOR_MONTH = {
            31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
    };

    // periodic terms of the moon's longitude: amplitude, rate, phase
    private static final double[] mla = {481267.8809, 218.3162, 6.2888, 1.274, 0.6583, 0.2136, 0.1851, 0.1144, 0.0588,
            0.0571, 0.0533, 0.0458, 0.0409, 0.0347, 0.0304, 0.0154, 0.0125, 0.011, 0.0107, 0.01, 0.0085, 0.0079, 0.0068,
            0.0052, 0.005, 0.004, 0.004, 0.004, 0.0038, 0.0037, 0.0028, 0.0027, 0.0026, 0.0024, 0.0023, 0.0022, 0.0021,
            0.0021, 0.0021, 0.0018, 0.0016, 0.0012, 0.0011, 0.0009, 0.0008, 0.0007, 0.0007, 0.0007, 0.0007, 0.0006,
            0.0006, 0.0005, 0.0005, 0.0005, 0.0004, 0.0004, 0.0003, 0.0003, 0.0003, 0.0003, 0.0003, 0.0003, 0.0003};
    /**
     * Read in step with mla by index; MoonLong reads indexes 62 down to 0, so each of the three
     * moon tables needs at least 63 entries.
     */
    private static final double[] mlb = {0.0, 0.0, 477198.868, 413335.35, 890534.22, 954397.74, 35999.05, 966404.0,
            63863.5, 377336.3, 1.3677331E06, 854535.2, 441199.8, 445267.1, 513197.9, 75870.0, 1.443603E06, 489205.0,
            1.30387E06, 1.431597E06, 826671.0, 449334.0, 926533.0, 31932.0, 481266.0, 1.331734E06, 1.844932E06, 133.0,
            1.781068E06, 541062.0, 1934.0, 918399.0, 1.379739E06, 99863.0, 922466.0, 818536.0, 990397.0, 71998.0,
            341337.0, 401329.0, 1.856938E06, 1.267871E06, 1.920802E06, 858602.0, 1.403732E06, 790672.0, 405201.0,
            485333.0, 27864.0, 111869.0, 2.258267E06, 1.908795E06, 1.745069E06, 509131.0, 39871.0, 12006.0, 958465.0,
            381404.0, 349472.0, 1.808933E06, 549197.0, 4067.0, 2.322131E06};
    private static final double[] mlc = {0.0, 0.0, 44.963, 10.74, 145.7, 179.93, 87.53, 276.5, 124.2, 13.2, 280.7,
            148.2, 47.4, 27.9, 222.5, 41.0, 52.0, 142.0, 246.0, 315.0, 111.0, 188.0, 323.0, 107.0, 205.0, 283.0, 56.0,
            29.0, 21.0, 259.0, 145.0, 182.0, 17.0, 122.0, 163.0, 151.0, 357.0, 85.0, 16.0, 274.0, 152.0, 249.0, 186.0,
            129.0, 98.0, 114.0, 50.0, 186.0, 127.0, 38.0, 156.0, 90.0, 24.0, 242.0, 223.0, 187.0, 340.0, 354.0, 337.0,
            58.0, 220.0, 70.0, 191.0};

    // periodic terms of the sun's longitude: amplitude, rate, phase
    private static final double[] sla = {36000.7695, 280.4659, 1.9147, 0.02, -0.0048, 0.002, 0.0018, 0.0018, 0.0015,
            0.0013, 0.0007, 0.0007, 0.0007, 0.0006, 0.0005, 0.0005, 0.0004, 0.0004};
    private static final double[] slb = {0.0, 0.0, 35999.05, 71998.1, 35999.0, 32964.0, 19.0, 445267.0, 45038.0,
            22519.0, 65929.0, 3035.0, 9038.0, 33718.0, 155.0, 2281.0, 29930.0, 31557.0};
    private static final double[] slc = {0.0, 0.0, 267.52, 265.1, 268.0, 158.0, 159.0, 208.0, 254.0, 352.0, 45.0, 110.0,
            64.0, 316.0, 118.0, 221.0, 48.0, 161.0};

    public static double[] getMoonAge(int year, int month, double timeZone) {
        // sd is (12 - timeZone)/24 of a day plus deltaT(year)/86400; e.g. timeZone 8 in 2020 gives
        // 4/24 + 71.2/86400 ≈ 0.1675.
        double sd = (12 - timeZone) / 24 + deltaT(year) / 86400;
        int monthDays = getMonthDays(year, month);

        double[] ages = new double[monthDays];

        // Starting at 31 forces a search for the first day; after that each day adds 1 to the
        // previous age, and a new search runs only once the running value passes 28, e.g. 27.3 on
        // day 1 means a fresh search on day 2 since 28.3 > 28.
        double age = 31;
        for (int i = 0; i < monthDays; i++) {
            if (age > 28) {
                age = GetMoonAge(year, month, i + sd + 1.5);
            }
            ages[i] = age++;
        }

        for (int i = 0; i < getMonthDays(year, month); i++) {
            // Ages were sampled at i + sd + 1.5, so subtracting 0.5 moves them half a day earlier;
            // a negative result means the zero crossing fell in between, so the age is searched
            // again at i + sd + 1. Rounding keeps one decimal: 12.34 becomes floor(123.9)/10 =
            // 12.3.
            double dayAge = ages[i] - 0.5;

            if (dayAge < 0) {
                dayAge = GetMoonAge(year, month, i + sd + 1);
            }

            ages[i] = Math.floor(dayAge * 10 + 0.5) / 10;
        }

        return ages;
    }

    public static int getMoonImg(int year, int month, int day, double timeZone) {
        double sd = ((12 - timeZone) / 24 + deltaT(year) / 86400);
        double ld = ymd2Jd(year, month, day + sd);
        double l = MoonLong(ld - ymd2Jd(2000, 1, 1.5)) - SunLong(ld - ymd2Jd(2000, 1, 1.5));

        if (l < 0) l += 360;

        // Twelve-degree buckets: l = 0 gives 1, l = 90 gives floor(8.5) = 8, l just under 360
        // gives 30; the cap catches a sum that rounds to exactly 360.
        double m = Math.floor((l / 12) + 1);

        return (int) (m > 30 ? 30 : m);
    }

    public static String getMoonAgeName(int year, int month, int day, double timeZone) {
        // Buckets 11–14 and 17–21 both map to the Convexmoon string; any value outside 1..31
        // yields an empty string.
        switch (getMoonImg(year, month, day, timeZone)) {
            case 1:
                return Global.context.getString(R.string.public_Moonage_NewMoon);
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return Global.context.getString(R.string.public_Moonage_Crescent);
            case 7:
            case 8:
            case 9:
            case 10:
                return Global.context.getString(R.string.public_Moonage_Firstquartermoon);
            case 11:
            case 12:
            case 13:
            case 14:
                return Global.context.getString(R.string.public_Moonage_Convexmoon);
            case 15:
            case 16:
                return Global.context.getString(R.string.public_Moonage_Fullmoon);
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                return Global.context.getString(R.string.public_Moonage_Convexmoon);
            case 22:
            case 23:
            case 24:
                return Global.context.getString(R.string.public_Moonage_lastquartermoon);
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                return Global.context.getString(R.string.public_Moonage_waningmoon);
            default:
                return "";
        }
    }

    private static final double degToRad = 2 * Math.PI / 360d;

    /**
     * month is 1-based, and values outside 1..12 throw ArrayIndexOutOfBoundsException. Every year
     * divisible by 4 gets 29 February days, except century years after 1582 that are not
     * divisible by 400.
     */
    public static int getMonthDays(int year, int month) {
        if (2 == month) {
            // E.g. 1500 and 2000 get 29 days, while 1900 gets 28.
            if (year % 4 == 0 && (year <= 1582 || year % 100 != 0)) return 29;
            else if (year > 1582 && year % 400 == 0) return 29;
            else return 28;
        }

        return DAYS_FOR_MONTH[month - 1];
    }

    private static double ymd2Jd(int year, int month, double day) {
        // Callers only use differences of ymd2Jd results, so this constant offset cancels, but the
        // 2299160 threshold below compares against the absolute value.
        double jd = Math.floor((year - 1) * 365.25 + 0.1) + 1721422;

        for (int i = 1; i < month; i++)
            jd += getMonthDays(year, i);

        jd += day;

        if (jd >= 2299160) jd -= 10;

        // Subtracts floor((year - 1600.9)/100) and adds back floor((year - 1600.9)/400); for 2000
        // that is 3 and 0, so 3 days come off.
        if (year - 1 >= 1600)
            jd = jd - Math.floor((year - 1601 + 0.1) / 100) + Math.floor((year - 1601 + 0.1) / 400);
        return jd;
    }

    private static double GetMoonAge(int year, int month, double i) {
        double jd = ymd2Jd(year, month, i) - ymd2Jd(2000, 1, 1.5);

        double l = MoonLong(jd) - SunLong(jd);
        if (l < 0) l += 360;

        // m is a count of days back from jd, starting at floor(l / 13.5) - 1, e.g. l = 100 gives
        // 6; age here is the step in days and diff the smallest elongation seen so far.
        double m = l / 13.5;
        m = Math.floor(m) - 1;

        double age = 1;
        double diff = 999d;

        // step back in time until the elongation wraps past new moon, halving the step each time
        while (true) {
            l = jd - m;

            double x = MoonLong(l);
            double y = SunLong(l);
            double z = x - y;

            if (z < 0) z += 360;

            // A rising elongation means the step crossed zero: the step is undone and halved (1,
            // 0.5, 0.25, 0.125, 0.0625), and once under 0.1 the crossing is placed by linear
            // interpolation, e.g. diff 2 and z 359 give m - age/3. The loop has no other exit.
            if (z > diff) {
                if (age < 0.1) {
                    double shifted = z - 360;
                    return m + age * shifted / (diff - shifted);
                } else {
                    m -= age;
                    age = age / 2;
                }
            } else {
                diff = z;
            }
            m += age;
        }
    }

    private static double MoonLong(double t) {
        t = t / 36525d; // centuries
        double ret = 0;

        for (int i = 62; i >= 1; i--) {
            double arg = (mlb[i] * t + mlc[i]) * degToRad;
            ret = ret + mla[i] * Math.cos(arg);
        }
        // mlb[0] and mlc[0] are 0, so arg is 0 and this adds mla[0] * t, linear in centuries;
        // index 1 likewise adds the constant mla[1].
        double arg = mlb[0] * t + mlc[0] * degToRad;
        ret = ret + mla[0] * t * Math.cos(arg);

        // Works for negatives too: -10 becomes -10 - (-1)*360 = 350.
        ret = ret - Math.floor(ret / 360) * 360; // limit to 0..360
        return ret;
    }

    private static double SunLong(double t) {
        // correct for nutation and aberrance
        double sl = -0.0057 + 0.0048*Math.cos(degToRad * ((1934 * t / 36525d + 145))) ;
        sl = sl + SunMLong(t) ;

        // map to 0-360
        while (sl < 0) sl = sl+360 ;
        while (sl >= 360) sl = sl-360 ;
        return sl;
    }

    private static double SunMLong(double t) {
        t = t / 36525d; // centuries

        double s = 0d;

        int tj = 17;

        for (int i = tj; i >= 0; i--) {
            double argx = (slb[i] * t + slc[i]) * degToRad;
            double argy = 0;
            // Indexes 0 and 4 scale their amplitude by centuries; index 0 has zero rate and phase,
            // so it is a plain linear term.
            if ((i == 0) || (i == 4))
                argy = sla[i] * t * Math.cos(argx);
            else
                argy = sla[i] * Math.cos(argx);
            s = s + argy;
        }
        s = s - 360*(Math.floor(s/360)); // limit to 0..360
        return(s);
    }

    //Estimated value of Delta T for a given Year
    private static double deltaT(int year) {
        // Linear in the year: 1990 gives 58, 2020 gives 58 + 30 * 0.44 = 71.2.
        return 58 + (year - 1990) * 0.44d;
    }
}
