package com.lorvedex.globalweather.Tools;

import android.content.Context;

import com.lorvedex.globalweather.Tools.fishes.FishActive;
import com.lorvedex.globalweather.Tools.fishes.FishActiveness;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.network.module.ApiModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Tide predictions from the harmonic constants of a fishing spot.
 * <p>
 * FishingSpots.hc lists the constituents as "NAME,amplitude,phase" separated by ';', e.g.
 * "M2,1.20,110.5;S2,0.45,140.0;K1,0.30,200.0;O1,0.25,180.0": amplitude H in metres, phase the
 * Greenwich phase lag g in degrees (UTC). FishingSpots.datum is the mean water level above chart
 * datum, Z0, in metres. The height at time t is
 * Z0 + Σ f·H·cos(V0 + u + ω·t − g), with the equilibrium argument V0 at the start of the day,
 * the standard speeds ω and the nodal corrections f, u. Known constituents are M2, S2, N2, K2,
 * K1, O1, P1, Q1, M4, MS4 and M6; others in hc are skipped.
 * <p>
 * A day is the local day of the place: tide points every 5 minutes from 00:00 to 24:00 (289
 * points), peaks with the minute of the day they fall on.
 */
public class Tides {

    /** Minutes between two tide points. */
    private static final int STEP_MINUTES = 5;
    private static final int DAY_MINUTES = 24 * 60;
    private static final double RAD = Math.PI / 180.0;

    public enum PeakType {
        HIGH, LOW
    }

    /** A point of the tide curve. */
    public static class TidePoint {
        /** Minutes after local midnight of the day. */
        private int minuts;
        /** Height above chart datum, metres. */
        private double height;
        /** Rate of change, metres per hour; positive while the tide rises. */
        private double speed;

        public TidePoint(int minuts, double height, double speed) {
            this.minuts = minuts;
            this.height = height;
            this.speed = speed;
        }

        public int getMinuts() {
            return minuts;
        }

        public double getHeight() {
            return height;
        }

        public double getSpeed() {
            return speed;
        }
    }

    /** A high or low water. */
    public static class TidePeakPoint {
        /** Minutes after local midnight of the day, 0 to 1439. */
        private int minuts;
        /** Height above chart datum, metres. */
        private double height;
        private PeakType type;

        public TidePeakPoint(int minuts, double height, PeakType type) {
            this.minuts = minuts;
            this.height = height;
            this.type = type;
        }

        public int getMinuts() {
            return minuts;
        }

        public double getHeight() {
            return height;
        }

        public PeakType getType() {
            return type;
        }
    }

    /** One day's curve and its highs and lows in time order. */
    public static class TideResult {
        public List<TidePeakPoint> peakPoints = new ArrayList<>();
        public List<TidePoint> tidePoints = new ArrayList<>();

        public List<TidePeakPoint> getPeakPoints() {
            return peakPoints;
        }

        public List<TidePoint> getTidePoints() {
            return tidePoints;
        }

        public void setTidePoints(List<TidePoint> tidePoints) {
            this.tidePoints = tidePoints;
        }
    }

    /**
     * A constituent: speed in degrees per hour, and its equilibrium argument as multiples of the
     * mean solar hour angle T, the moon's mean longitude s, the sun's mean longitude h and the
     * lunar perigee p, plus a constant in degrees (Schureman's convention).
     */
    private static final class Constituent {
        final String name;
        final double speed;
        final int t, s, h, p;
        final double c;
        final String nodal;

        Constituent(String name, double speed, int t, int s, int h, int p, double c, String nodal) {
            this.name = name;
            this.speed = speed;
            this.t = t;
            this.s = s;
            this.h = h;
            this.p = p;
            this.c = c;
            this.nodal = nodal;
        }
    }

    private static final Constituent[] CONSTITUENTS = {
            new Constituent("M2", 28.9841042, 2, -2, 2, 0, 0, "M2"),
            new Constituent("S2", 30.0000000, 2, 0, 0, 0, 0, ""),
            new Constituent("N2", 28.4397295, 2, -3, 2, 1, 0, "M2"),
            new Constituent("K2", 30.0821373, 2, 0, 2, 0, 0, "K2"),
            new Constituent("K1", 15.0410686, 1, 0, 1, 0, -90, "K1"),
            new Constituent("O1", 13.9430356, 1, -2, 1, 0, 90, "O1"),
            new Constituent("P1", 14.9589314, 1, 0, -1, 0, 90, ""),
            new Constituent("Q1", 13.3986609, 1, -3, 1, 1, 90, "O1"),
            new Constituent("M4", 57.9682084, 4, -4, 4, 0, 0, "M4"),
            new Constituent("MS4", 58.9841042, 4, -2, 2, 0, 0, "M2"),
            new Constituent("M6", 86.9523127, 6, -6, 6, 0, 0, "M6"),
    };

    /** A constituent of a spot with its values for one day: f·H, ω and V0 + u − g. */
    private static final class Term {
        double amplitude;
        double speed;
        double phase;
    }

    /**
     * Asks the server for the harmonic constants of a place; ApiModule.getGlobalTideDataNew
     * stores them, builds the tide days and answers callBack with "GETTIDES_SUCC_NEW" or
     * "GETTIDES_FAIL_NEW" and the geohash.
     *
     * @param context not needed (callers pass null)
     */
    public static void getGlobalTideData(String geohash, Context context, CallBack callBack) {
        ApiModule.getInstance().getGlobalTideDataNew(geohash, callBack);
    }

    /**
     * Tide curve and peaks of a date ("yyyy-MM-dd") at a spot, in the place's local day.
     */
    public static TideResult getResult(String date, FishingSpots spots) {
        return getResult(date, spots.getHc(), parseDatum(spots.getDatum()), getTimeZone(spots));
    }

    /**
     * Everything the tide views draw for one date: the day's result (also as todayResult), those
     * of the day before and the two days after, the four days' sun and moon times, and the
     * scale marks.
     *
     * @param drawFish also works out the day's fish activity slots (FishActive)
     * @param is48h    kept on the data for the views that mark the current entry
     */
    public static TidesViewData getTidesViewData(String date, FishingSpots spots, boolean drawFish, boolean is48h) {
        String hc = spots.getHc();
        double datum = parseDatum(spots.getDatum());
        double tz = getTimeZone(spots);
        String place = spots.getGeohash() != null ? spots.getGeohash() : spots.getLatlng();
        String yesterday = addDays(date, -1);
        String tomorrow = addDays(date, 1);
        String afterTomorrow = addDays(date, 2);

        TidesViewData data = new TidesViewData();
        data.setTideDate(date);
        data.setTomorrowDate(tomorrow);
        data.setFishingSpots(spots);
        TideResult today = getResult(date, hc, datum, tz);
        data.setResult(today);
        data.setTodayResult(today);
        data.setYesterdayResult(getResult(yesterday, hc, datum, tz));
        data.setTomorrowResult(getResult(tomorrow, hc, datum, tz));
        data.setAfterTomorrowResult(getResult(afterTomorrow, hc, datum, tz));
        data.setSunMoonTime(SunMoonTime.getSunMoonTime(place, date, tz));
        data.setYesterdaySunMoonTime(SunMoonTime.getSunMoonTime(place, yesterday, tz));
        data.setTomorrowSunMoonTime(SunMoonTime.getSunMoonTime(place, tomorrow, tz));
        data.setAfterTomorrowSunMoonTime(SunMoonTime.getSunMoonTime(place, afterTomorrow, tz));
        data.setDrawFish(drawFish);
        data.setIs48h(is48h);
        if (drawFish) {
            data.setListFishActive(FishActive.getFishActive(data.getSunMoonTime(), data.getTomorrowSunMoonTime(),
                    data.getAfterTomorrowSunMoonTime(), today));
        }
        initMarkData(data);
        return data;
    }

    /**
     * getTidesViewData for each of days dates from date on, each with its 24 hourly fish levels
     * (FishActiveness, 0 to 10).
     */
    public static List<TidesViewData> getTidesViewDataMonth(Context context, String date, FishingSpots spots, int days) {
        List<TidesViewData> list = new ArrayList<>();
        FishActiveness fishActiveness = new FishActiveness();
        for (int i = 0; i < days; i++) {
            TidesViewData data = getTidesViewData(addDays(date, i), spots, false, false);
            data.setFishLevel(fishActiveness.getFishActiveness(data, context));
            list.add(data);
        }
        return list;
    }

    /**
     * Sets the five height marks of the scale the views draw the curve of data.getResult() on,
     * in metres: waveMark[0] is the bottom (0, or the lowest point when the curve dips below chart
     * datum) and waveMark[4] the top (the highest point rounded up to a multiple of 0.4 m), with
     * the quarters between.
     */
    public static void initMarkData(TidesViewData data) {
        TideResult result = data.getResult();
        if (result == null || result.tidePoints == null || result.tidePoints.isEmpty()) {
            return;
        }
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (TidePoint point : result.tidePoints) {
            min = Math.min(min, point.getHeight());
            max = Math.max(max, point.getHeight());
        }
        double bottom = min < 0 ? Math.floor(min * 10) / 10 : 0;
        double top = Math.ceil(max / 0.4) * 0.4;
        if (top <= bottom) {
            top = bottom + 0.4;
        }
        float[] marks = new float[5];
        for (int i = 0; i < 5; i++) {
            marks[i] = (float) (bottom + (top - bottom) * i / 4);
        }
        data.setWaveMark(marks);
    }

    /**
     * Curve and peaks of one local day.
     *
     * @param date  "yyyy-MM-dd" (unpadded month and day are fine)
     * @param hc    harmonic constants, see the class comment
     * @param datum Z0, metres above chart datum
     * @param tz    hours east of UTC of the place's clock
     */
    static TideResult getResult(String date, String hc, double datum, double tz) {
        String[] parts = date.trim().split("-");
        double jd = SunMoonTime.julianDay(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                Integer.parseInt(parts[2])) - tz / 24.0;
        List<Term> terms = getTerms(hc, jd);

        TideResult result = new TideResult();
        for (int minute = 0; minute <= DAY_MINUTES; minute += STEP_MINUTES) {
            result.tidePoints.add(new TidePoint(minute, height(terms, datum, minute), rate(terms, minute)));
        }
        for (int minute = 0; minute < DAY_MINUTES; minute += STEP_MINUTES) {
            double r0 = rate(terms, minute);
            double r1 = rate(terms, minute + STEP_MINUTES);
            boolean high = r0 > 0 && r1 <= 0;
            boolean low = r0 < 0 && r1 >= 0;
            if (!high && !low) continue;
            // The turn lies where the rate changes sign; halve the step down to a few seconds.
            double a = minute;
            double b = minute + STEP_MINUTES;
            for (int i = 0; i < 12; i++) {
                double mid = (a + b) / 2;
                if ((rate(terms, mid) > 0) == high) a = mid;
                else b = mid;
            }
            double turn = (a + b) / 2;
            int peakMinute = (int) Math.round(turn);
            if (peakMinute >= DAY_MINUTES) continue;
            result.peakPoints.add(new TidePeakPoint(peakMinute, height(terms, datum, turn),
                    high ? PeakType.HIGH : PeakType.LOW));
        }
        return result;
    }

    /** Height in metres at a minute after the start of the day. */
    private static double height(List<Term> terms, double datum, double minute) {
        double sum = datum;
        double hours = minute / 60.0;
        for (Term term : terms) {
            sum += term.amplitude * Math.cos((term.phase + term.speed * hours) * RAD);
        }
        return sum;
    }

    /** Rate of change in metres per hour at a minute after the start of the day. */
    private static double rate(List<Term> terms, double minute) {
        double sum = 0;
        double hours = minute / 60.0;
        for (Term term : terms) {
            sum -= term.amplitude * term.speed * RAD * Math.sin((term.phase + term.speed * hours) * RAD);
        }
        return sum;
    }

    /**
     * The known constituents of hc with f·H, ω and V0 + u − g for a day starting at Julian day
     * jd (UT).
     */
    private static List<Term> getTerms(String hc, double jd) {
        double t = (jd - 2451545.0) / 36525.0;
        double s = 218.3164477 + 481267.88123421 * t;
        double h = 280.46646 + 36000.76983 * t;
        double p = 83.3532465 + 4069.0137287 * t;
        // The lunar node for the nodal corrections, taken at midday.
        double n = (125.04452 - 1934.136261 * (t + 0.5 / 36525.0)) * RAD;
        // Hour angle of the mean sun at Greenwich.
        double hourAngle = ((jd + 0.5) - Math.floor(jd + 0.5)) * 360.0 + 180.0;

        List<Term> terms = new ArrayList<>();
        for (String item : hc.split(";")) {
            String[] values = item.split(",");
            Constituent constituent = find(values[0].trim());
            if (constituent == null) continue;
            double amplitude = Double.parseDouble(values[1].trim());
            double lag = Double.parseDouble(values[2].trim());
            double[] fu = nodal(constituent.nodal, n);
            Term term = new Term();
            term.amplitude = fu[0] * amplitude;
            term.speed = constituent.speed;
            term.phase = constituent.t * hourAngle + constituent.s * s + constituent.h * h + constituent.p * p
                    + constituent.c + fu[1] - lag;
            term.phase %= 360.0;
            terms.add(term);
        }
        return terms;
    }

    private static Constituent find(String name) {
        for (Constituent constituent : CONSTITUENTS) {
            if (constituent.name.equalsIgnoreCase(name)) return constituent;
        }
        return null;
    }

    /**
     * Nodal factor f and angle u (degrees) from the longitude of the moon's node n (radians).
     */
    private static double[] nodal(String kind, double n) {
        double fM2 = 1.0004 - 0.0373 * Math.cos(n) + 0.0002 * Math.cos(2 * n);
        double uM2 = -2.14 * Math.sin(n);
        switch (kind) {
            case "M2":
                return new double[]{fM2, uM2};
            case "M4":
                return new double[]{fM2 * fM2, 2 * uM2};
            case "M6":
                return new double[]{fM2 * fM2 * fM2, 3 * uM2};
            case "K2":
                return new double[]{1.0241 + 0.2863 * Math.cos(n) + 0.0083 * Math.cos(2 * n) - 0.0015 * Math.cos(3 * n),
                        -17.74 * Math.sin(n) + 0.68 * Math.sin(2 * n) - 0.04 * Math.sin(3 * n)};
            case "K1":
                return new double[]{1.0060 + 0.1150 * Math.cos(n) - 0.0088 * Math.cos(2 * n) + 0.0006 * Math.cos(3 * n),
                        -8.86 * Math.sin(n) + 0.68 * Math.sin(2 * n) - 0.07 * Math.sin(3 * n)};
            case "O1":
                return new double[]{1.0089 + 0.1871 * Math.cos(n) - 0.0147 * Math.cos(2 * n) + 0.0014 * Math.cos(3 * n),
                        10.80 * Math.sin(n) - 1.34 * Math.sin(2 * n) + 0.19 * Math.sin(3 * n)};
            default:
                return new double[]{1.0, 0.0};
        }
    }

    /** Z0 from FishingSpots.datum; text that is no number (also "null") counts as 0. */
    private static double parseDatum(String datum) {
        if (datum == null) return 0;
        try {
            return Double.parseDouble(datum.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Time zone of the spot's place: the stored place info under the spot's geohash, or else the
     * device's zone.
     */
    private static double getTimeZone(FishingSpots spots) {
        PlaceInfBean place = spots.getGeohash() != null ? Global.getPlaceInfo(spots.getGeohash()) : null;
        return place != null ? place.getTz() : Utility.getTimeZoneD();
    }

    /** "yyyy-MM-dd" of the date days after the given one. */
    private static String addDays(String date, int days) {
        String[] parts = date.trim().split("-");
        int[] ymd = SunMoonTime.calendarDate(SunMoonTime.julianDay(Integer.parseInt(parts[0]),
                Integer.parseInt(parts[1]), Integer.parseInt(parts[2]) + days));
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", ymd[0], ymd[1], ymd[2]);
    }
}
