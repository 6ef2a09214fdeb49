package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stand-in server's data files (gazetteer, tide stations, hourly series, typhoon tracks) and its
 * own geohash and distance arithmetic. Every file is tab-separated: a first line saying what it is,
 * a header line, then rows; series files group rows in blocks that start with "@ id lat lon tz".
 */
class GeoData {

    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    static class Place {
        long id;
        int level;
        long parent;
        String name;
        String nameEn;
        double lat;
        double lon;
        float tz;
    }

    /** A point that nearest() can pick. */
    static class Point {
        double lat;
        double lon;
    }

    static class Station extends Point {
        long id;
        double datum;
        String hc;
    }

    /**
     * Hours after which a series is served 3-hourly, as the forecast model gives it: hourly to hour
     * 120 (five days), then every third hour.
     */
    static final int HOURLY_UNTIL = 120;

    /** Rows of one point, hourly then 3-hourly (HOURLY_UNTIL); hour 0 is local midnight of the first day. */
    static class Series extends Point {
        String id;
        float tz;
        List<String> columns;
        List<double[]> rows = new ArrayList<>();

        double value(int row, String column) {
            return rows.get(row)[columns.indexOf(column)];
        }
    }

    static class TrackPoint {
        int member;
        int hour;
        double lat;
        double lng;
        int pressure;
        int windSpeed;
        String station;
    }

    static class Typhoon {
        String sid;
        String name;
        List<TrackPoint> points = new ArrayList<>();
    }

    final List<Place> places = new ArrayList<>();
    final List<Station> stations = new ArrayList<>();
    final List<Series> weather;
    final List<Series> air;
    final List<Series> ocean;
    final List<Typhoon> typhoons = new ArrayList<>();

    GeoData(Path dir) throws IOException {
        for (String[] f : rows(dir.resolve("places.tsv"))) {
            Place p = new Place();
            p.id = Long.parseLong(f[0]);
            p.level = Integer.parseInt(f[1]);
            p.parent = Long.parseLong(f[2]);
            p.name = f[3];
            p.nameEn = f[4];
            p.lat = Double.parseDouble(f[5]);
            p.lon = Double.parseDouble(f[6]);
            p.tz = Float.parseFloat(f[7]);
            places.add(p);
        }
        for (String[] f : rows(dir.resolve("stations.tsv"))) {
            Station s = new Station();
            s.id = Long.parseLong(f[0]);
            s.lat = Double.parseDouble(f[2]);
            s.lon = Double.parseDouble(f[3]);
            s.datum = Double.parseDouble(f[4]);
            s.hc = f[5];
            stations.add(s);
        }
        weather = series(dir.resolve("weather.tsv"));
        air = series(dir.resolve("air.tsv"));
        ocean = series(dir.resolve("ocean.tsv"));
        Typhoon cur = null;
        for (String[] f : rows(dir.resolve("typhoons.tsv"))) {
            if (f[0].equals("@")) {
                cur = new Typhoon();
                cur.sid = f[1];
                cur.name = f[2];
                typhoons.add(cur);
            } else {
                TrackPoint t = new TrackPoint();
                t.member = Integer.parseInt(f[0]);
                t.hour = Integer.parseInt(f[1]);
                t.lat = Double.parseDouble(f[2]);
                t.lng = Double.parseDouble(f[3]);
                t.pressure = Integer.parseInt(f[4]);
                t.windSpeed = Integer.parseInt(f[5]);
                t.station = f[6];
                cur.points.add(t);
            }
        }
    }

    /** Data rows of a file: the description line, the header line and '#' lines are skipped. */
    static List<String[]> rows(Path file) throws IOException {
        List<String[]> out = new ArrayList<>();
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (String line : lines.subList(2, lines.size())) {
            if (!line.isEmpty() && !line.startsWith("#")) out.add(line.split("\t"));
        }
        return out;
    }

    private static List<Series> series(Path file) throws IOException {
        List<String> columns = Arrays.asList(Files.readAllLines(file, StandardCharsets.UTF_8).get(1).split("\t"));
        List<Series> out = new ArrayList<>();
        Series cur = null;
        for (String[] f : rows(file)) {
            if (f[0].equals("@")) {
                cur = new Series();
                cur.id = f[1];
                cur.lat = Double.parseDouble(f[2]);
                cur.lon = Double.parseDouble(f[3]);
                cur.tz = Float.parseFloat(f[4]);
                cur.columns = columns;
                out.add(cur);
            } else {
                double[] v = new double[f.length];
                for (int i = 0; i < f.length; i++) v[i] = Double.parseDouble(f[i]);
                if (v[0] <= HOURLY_UNTIL || v[0] % 3 == 0) cur.rows.add(v);
            }
        }
        return out;
    }

    /** The point of list (series points or tide stations) nearest to (lat, lon) within maxMetres, or null. */
    static <T extends Point> T nearest(List<T> list, double lat, double lon, double maxMetres) {
        T best = null;
        double bestDist = maxMetres;
        for (T s : list) {
            double d = distance(lat, lon, s.lat, s.lon);
            if (d <= bestDist) {
                best = s;
                bestDist = d;
            }
        }
        return best;
    }

    Place place(long id) {
        for (Place p : places) {
            if (p.id == id) return p;
        }
        return null;
    }

    /** The enclosing place of the given level (the place itself if it has that level), or null. */
    Place ancestor(Place p, int level) {
        Place cur = p;
        while (cur != null && cur.level > level) cur = place(cur.parent);
        return cur != null && cur.level == level ? cur : null;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371008.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Centre of a geohash cell as {lat, lon}; null for an empty or invalid geohash.
     */
    static double[] decode(String geohash) {
        if (geohash == null || geohash.isEmpty()) return null;
        double[] lat = {-90, 90};
        double[] lon = {-180, 180};
        boolean even = true;
        for (char c : geohash.toLowerCase().toCharArray()) {
            int v = BASE32.indexOf(c);
            if (v < 0) return null;
            for (int bit = 4; bit >= 0; bit--) {
                double[] range = even ? lon : lat;
                double mid = (range[0] + range[1]) / 2;
                if (((v >> bit) & 1) == 1) range[0] = mid;
                else range[1] = mid;
                even = !even;
            }
        }
        return new double[]{(lat[0] + lat[1]) / 2, (lon[0] + lon[1]) / 2};
    }

    static String encode(double latitude, double longitude, int precision) {
        double[] lat = {-90, 90};
        double[] lon = {-180, 180};
        StringBuilder sb = new StringBuilder();
        boolean even = true;
        int bit = 4;
        int v = 0;
        while (sb.length() < precision) {
            double[] range = even ? lon : lat;
            double value = even ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            if (value >= mid) {
                v |= 1 << bit;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (bit == 0) {
                sb.append(BASE32.charAt(v));
                bit = 4;
                v = 0;
            } else {
                bit--;
            }
        }
        return sb.toString();
    }
}
