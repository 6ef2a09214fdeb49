package com.lorvedex.globalweather.Tools;

/**
 * Standard geohash (base-32 interleaved longitude/latitude bits). Places are stored as 9-character
 * hashes, e.g. "wx4g0b7xr" for Beijing, which is about 5 m of precision.
 */
public class Geohash {

    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";
    /** Length of the hashes the app stores. */
    public static final int PRECISION = 9;

    /**
     * Hash of a point with PRECISION characters. Bits alternate starting with longitude.
     */
    public static String encode(double lat, double lon) {
        double[] latRange = {-90.0, 90.0};
        double[] lonRange = {-180.0, 180.0};
        StringBuilder hash = new StringBuilder();
        boolean isLon = true;
        int bit = 0;
        int ch = 0;
        while (hash.length() < PRECISION) {
            double[] range = isLon ? lonRange : latRange;
            double value = isLon ? lon : lat;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            isLon = !isLon;
            if (++bit == 5) {
                hash.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }

    /**
     * Centre of the cell a hash names, as {lat, lon}. Characters outside the geohash alphabet are
     * skipped, and an empty hash gives {0, 0}.
     */
    public static double[] decode(String hash) {
        double[] latRange = {-90.0, 90.0};
        double[] lonRange = {-180.0, 180.0};
        boolean isLon = true;
        for (int i = 0; i < hash.length(); i++) {
            int cd = BASE32.indexOf(Character.toLowerCase(hash.charAt(i)));
            if (cd < 0) continue;
            for (int mask = 16; mask > 0; mask >>= 1) {
                double[] range = isLon ? lonRange : latRange;
                double mid = (range[0] + range[1]) / 2;
                if ((cd & mask) != 0) {
                    range[0] = mid;
                } else {
                    range[1] = mid;
                }
                isLon = !isLon;
            }
        }
        return new double[]{(latRange[0] + latRange[1]) / 2, (lonRange[0] + lonRange[1]) / 2};
    }
}
