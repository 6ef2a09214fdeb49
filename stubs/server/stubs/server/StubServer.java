package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API server and image host: a loopback HTTP server that answers every
 * endpoint of network/api/* and UpLoadImage.ApiImage from the data files in stubs/server/data.
 * <p>
 * From a test: {@code String url = new StubServer().start();} then set the system properties
 * globalweather.api.url and globalweather.image.url to url; {@code stop()} at the end.
 * From the command line (project directory, after test-compile):
 * {@code java -cp target/test-classes:<gson jar> stubs.server.StubServer [port]}.
 */
public class StubServer {

    static final String DATA_DIR = "stubs/server/data";
    private static final String SESSION_COOKIE = "GTSESSION";
    private static final String[] LEVELS = {"country", "province", "city", "district", "spot"};
    /** Farthest grid point that answers for a place: atmosphere/air, and sea (waves, SST, tides). */
    private static final double LAND_RANGE = 300_000;
    private static final double SEA_RANGE = 100_000;
    private static final double NEAR_RANGE = 200_000;
    private static final double INFO_RANGE = 50_000;
    private static final DateTimeFormatter UTC_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    /** Typhoon times are given in Beijing time, as the warning lines of TFTyphoonActivity. */
    private static final DateTimeFormatter TYPHOON_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.ofHours(8));

    private static final String[] ATMOS = {"tmp", "dpt", "aptmp", "rh", "pres", "prmsl", "vis", "wind", "wdir", "gust", "apcp", "tcdc", "hcdc"};
    private static final String[] ATMOS_FLAGS = {"crain", "csnow", "cfrzr", "cicep"};
    private static final String[] WAVE = {"htsgw", "perpw", "dirpw", "wvhgt", "wvper", "wvdir", "swell1", "swper1", "swdir1", "swell2", "swper2", "swdir2", "wind", "wdir"};
    private static final String[] AQ = {"pm25", "pm10", "co", "so2", "o3", "no2"};

    private interface Handler {
        Reply handle(Request req, Matcher path) throws IOException;
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    private static class Request {
        HttpExchange exchange;
        Map<String, String> query;
        Map<String, String> form = new HashMap<>();
        byte[] body;

        String query(String name) {
            return query.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String cookie(String name) {
            List<String> cookies = exchange.getRequestHeaders().get("Cookie");
            if (cookies == null) return null;
            for (String line : cookies) {
                for (String c : line.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) return kv[1];
                }
            }
            return null;
        }
    }

    private static class Reply {
        final int status;
        final String json;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String json) {
            this.status = status;
            this.json = json;
        }
    }

    private final Clock clock;
    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private GeoData data;
    private Accounts accounts;
    private ImageStore images;
    private HttpServer server;
    private ExecutorService executor;

    public StubServer() {
        this(Clock.systemUTC());
    }

    /**
     * @param clock time of the server: "today" of the series, token lifetimes, sync times
     */
    public StubServer(Clock clock) {
        this.clock = clock;
        routes.add(new Route("GET", "/v1/place/search", (r, m) -> search(r)));
        routes.add(new Route("GET", "/v1/place/info/([^/]*)", (r, m) -> placeInfo(r, m.group(1))));
        routes.add(new Route("GET", "/v1/place/near/([^/]*)", (r, m) -> near(r, m.group(1))));
        routes.add(new Route("GET", "/v1/ocean/sst/([^/]*)", (r, m) -> sst(m.group(1))));
        routes.add(new Route("GET", "/v1/weather/all/([^/]*)", (r, m) -> weatherAll(m.group(1))));
        routes.add(new Route("GET", "/v2/weather/table/([^/]*)", (r, m) -> weatherTable(m.group(1))));
        routes.add(new Route("GET", "/v1/wave/(global|regional)/([^/]*)", (r, m) -> wave(m.group(2), m.group(1).equals("regional"))));
        routes.add(new Route("GET", "/v1/tide/hc/([^/]*)", (r, m) -> tideConstants(m.group(1))));
        routes.add(new Route("POST", "/v1/user/places/sync", (r, m) -> syncPlaces(r)));
        routes.add(new Route("GET", "/v1/typhoon/active", (r, m) -> typhoons()));
        routes.add(new Route("POST", "/v1/oauth/authorizationcode", (r, m) -> authorizationCode(r)));
        routes.add(new Route("POST", "/v1/oauth/signandlogin/([^/]*)", (r, m) -> signAndLogin(r, m.group(1))));
        routes.add(new Route("POST", "/v1/oauth/authorize/([^/]*)", (r, m) -> authorize(r, m.group(1))));
        routes.add(new Route("POST", "/v1/oauth/token", (r, m) -> token(r)));
        routes.add(new Route("GET", "/v1/oauth/userinfo", (r, m) -> userInfo(r)));
        routes.add(new Route("POST", "/v1/user/feedback", (r, m) -> feedback(r)));
        routes.add(new Route("POST", "/v1/storage/upload(/t|/a)?", (r, m) -> upload(r, m.group(1))));
        routes.add(new Route("GET", "/v1/storage/check", (r, m) -> checkImages(r)));
    }

    /** Starts on a port chosen by the OS; returns the base URL, e.g. "http://127.0.0.1:41234/". */
    public String start() throws IOException {
        return start(0);
    }

    public String start(int port) throws IOException {
        data = new GeoData(dataDir());
        accounts = new Accounts(clock);
        accounts.load(dataDir().resolve("accounts.tsv"), data);
        images = new ImageStore();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try {
            images.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The feedback forms stored so far, oldest first. */
    public List<Map<String, Object>> feedbacks() {
        synchronized (feedbacks) {
            return new ArrayList<>(feedbacks);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer();
        String url = stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println("Stand-in API server at " + url);
        System.out.println("Point the app at it with -Dglobalweather.api.url=" + url + " -Dglobalweather.image.url=" + url);
    }

    /** The data directory: relative to the working directory, else to the project of this class. */
    static Path dataDir() throws IOException {
        Path here = Paths.get(DATA_DIR);
        if (Files.isDirectory(here)) return here;
        try {
            // target/test-classes -> project directory
            Path classes = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path project = classes.getParent().getParent();
            if (Files.isDirectory(project.resolve(DATA_DIR))) return project.resolve(DATA_DIR);
        } catch (URISyntaxException | RuntimeException e) {
            // falls through to the error below
        }
        throw new IOException("data directory " + DATA_DIR + " not found");
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request req = new Request();
            req.exchange = exchange;
            req.query = decodeForm(exchange.getRequestURI().getRawQuery());
            req.body = exchange.getRequestBody().readAllBytes();
            String type = req.header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                req.form = decodeForm(new String(req.body, StandardCharsets.UTF_8));
            }
            reply = route(req, exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        } catch (RuntimeException e) {
            reply = error(500, 500, e.toString());
        }
        byte[] out = reply.json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply route(Request req, String method, String path) throws IOException {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.path.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (r.method.equals(method)) return r.handler.handle(req, m);
        }
        return pathKnown ? error(405, 405, "method not allowed") : error(404, 404, "not found");
    }

    private static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private Reply ok(Object body) {
        return new Reply(200, gson.toJson(body));
    }

    private Reply error(int status, int code, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        return new Reply(status, gson.toJson(body));
    }

    private static int toInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static long toLong(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---------------------------------------------------------------- places

    /** Local names for Chinese and "local"; English names otherwise when the gazetteer has one. */
    private static String nameOf(GeoData.Place p, String language) {
        if (p == null) return null;
        boolean local = language == null || language.startsWith("zh") || language.equals("local");
        return local || p.nameEn.isEmpty() ? p.name : p.nameEn;
    }

    /**
     * A place as the app's PlaceInfo; at = the point asked about (a reverse lookup keeps the
     * caller's point), from = the point the distance is measured from (metres), either may be null.
     */
    private Map<String, Object> placeJson(GeoData.Place p, String language, double[] at, double[] from) {
        GeoData.Place country = data.ancestor(p, 0);
        GeoData.Place province = data.ancestor(p, 1);
        GeoData.Place city = data.ancestor(p, 2);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("name", nameOf(p, language));
        m.put("parent", nameOf(data.place(p.parent), language));
        m.put("parentFk", p.parent);
        m.put("cityFk", city == null ? 0 : city.id);
        m.put("provinceFk", province == null ? 0 : province.id);
        m.put("countryFk", country == null ? 0 : country.id);
        m.put("admLevel", LEVELS[p.level]);
        m.put("lat", at == null ? p.lat : at[0]);
        m.put("lon", at == null ? p.lon : at[1]);
        m.put("tz", p.tz);
        m.put("city", nameOf(city, language));
        m.put("province", nameOf(province, language));
        m.put("country", nameOf(country, language));
        m.put("distance", from == null ? 0 : Math.round(GeoData.distance(from[0], from[1], p.lat, p.lon)));
        return m;
    }

    private Comparator<GeoData.Place> byDistanceFrom(double[] from) {
        return Comparator.comparingDouble(p -> GeoData.distance(from[0], from[1], p.lat, p.lon));
    }

    /** Places whose local or English name contains q, nearest to the caller's geohash first. */
    private Reply search(Request req) {
        String q = req.query("q") == null ? "" : req.query("q").trim().toLowerCase();
        double[] from = GeoData.decode(req.query("location"));
        List<GeoData.Place> hits = new ArrayList<>();
        for (GeoData.Place p : data.places) {
            if (!q.isEmpty() && (p.name.toLowerCase().contains(q) || p.nameEn.toLowerCase().contains(q))) hits.add(p);
        }
        if (from != null) hits.sort(byDistanceFrom(from));
        List<Object> out = new ArrayList<>();
        for (GeoData.Place p : hits.subList(0, Math.min(hits.size(), toInt(req.query("l"), 20)))) {
            out.add(placeJson(p, req.query("language"), null, from));
        }
        return ok(out);
    }

    /** Reverse lookup: the nearest city, district or spot, at the caller's point. */
    private Reply placeInfo(Request req, String geohash) {
        double[] at = GeoData.decode(geohash);
        if (at == null) return error(400, 400, "bad geohash");
        GeoData.Place best = null;
        for (GeoData.Place p : data.places) {
            if (p.level >= 2 && GeoData.distance(at[0], at[1], p.lat, p.lon) <= INFO_RANGE
                    && (best == null || byDistanceFrom(at).compare(p, best) < 0)) best = p;
        }
        if (best == null) return error(404, 404, "no place here");
        return ok(placeJson(best, req.query("language"), at, at));
    }

    /** Cities, districts and spots within NEAR_RANGE of the geohash, nearest first. */
    private Reply near(Request req, String geohash) {
        double[] at = GeoData.decode(geohash);
        if (at == null) return error(400, 400, "bad geohash");
        List<GeoData.Place> hits = new ArrayList<>();
        for (GeoData.Place p : data.places) {
            if (p.level >= 2 && GeoData.distance(at[0], at[1], p.lat, p.lon) <= NEAR_RANGE) hits.add(p);
        }
        hits.sort(byDistanceFrom(at));
        List<Object> out = new ArrayList<>();
        for (GeoData.Place p : hits.subList(0, Math.min(hits.size(), toInt(req.query("l"), 20)))) {
            out.add(placeJson(p, req.query("language"), null, at));
        }
        return ok(out);
    }

    // ---------------------------------------------------------------- series

    /** Start of today (local midnight in the point's zone), in UTC milliseconds. */
    private long dayStart(GeoData.Series s) {
        ZoneOffset zone = ZoneOffset.ofTotalSeconds(Math.round(s.tz * 3600));
        return LocalDate.now(clock.withZone(zone)).atStartOfDay(zone).toInstant().toEpochMilli();
    }

    /** Issue time of the forecast: the last 6-hourly model cycle. */
    private long issueTime() {
        long cycle = 6 * 3600_000L;
        return clock.millis() / cycle * cycle;
    }

    private List<Long> times(GeoData.Series s) {
        long start = dayStart(s);
        List<Long> times = new ArrayList<>();
        for (double[] row : s.rows) times.add(start + (long) row[0] * 3600_000L);
        return times;
    }

    /**
     * One section of a weather reply: point, issue time and the named columns, laid on the days
     * from today on. names[i] is the JSON name of file column columns[i]; flags become booleans.
     */
    private Map<String, Object> section(GeoData.Series s, String[] names, String[] columns, String[] flags) {
        Map<String, Object> dataset = new LinkedHashMap<>();
        List<String> ftime = new ArrayList<>();
        for (long t : times(s)) ftime.add(UTC_TIME.format(Instant.ofEpochMilli(t)));
        dataset.put("ftime", ftime);
        for (int c = 0; c < names.length; c++) {
            List<Double> values = new ArrayList<>();
            for (int i = 0; i < s.rows.size(); i++) values.add(s.value(i, columns[c]));
            dataset.put(names[c], values);
        }
        for (String flag : flags) {
            List<Boolean> values = new ArrayList<>();
            for (int i = 0; i < s.rows.size(); i++) values.add(s.value(i, flag) != 0);
            dataset.put(flag, values);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rid", s.id);
        m.put("lat", s.lat);
        m.put("lon", s.lon);
        m.put("updateTime", UTC_TIME.format(Instant.ofEpochMilli(issueTime())));
        m.put("dataset", dataset);
        return m;
    }

    private Map<String, Object> section(GeoData.Series s, String[] columns) {
        return section(s, columns, columns, new String[0]);
    }

    /** Atmosphere, wave, SST, UV and air quality of the grid points nearest to the geohash. */
    private Reply weatherAll(String geohash) {
        double[] at = GeoData.decode(geohash);
        if (at == null) return error(400, 400, "bad geohash");
        GeoData.Series atmos = GeoData.nearest(data.weather, at[0], at[1], LAND_RANGE);
        GeoData.Series air = GeoData.nearest(data.air, at[0], at[1], LAND_RANGE);
        GeoData.Series sea = GeoData.nearest(data.ocean, at[0], at[1], SEA_RANGE);
        Map<String, Object> out = new LinkedHashMap<>();
        if (atmos != null) out.put("atmos", section(atmos, ATMOS, ATMOS, ATMOS_FLAGS));
        if (sea != null) {
            out.put("wave", section(sea, WAVE));
            out.put("sst", section(sea, new String[]{"tmp"}, new String[]{"sst"}, new String[0]));
        }
        if (air != null) {
            out.put("uv", section(air, new String[]{"uvi"}));
            out.put("aq", section(air, AQ));
        }
        return out.isEmpty() ? error(404, 404, "no data for this place") : ok(out);
    }

    private Reply wave(String geohash, boolean regional) {
        double[] at = GeoData.decode(geohash);
        if (at == null) return error(400, 400, "bad geohash");
        // The regional model covers latitudes -14.8333 to 52.3333 only.
        if (regional && (at[0] < -14.8333 || at[0] > 52.3333)) return error(404, 404, "outside the regional wave model");
        GeoData.Series sea = GeoData.nearest(data.ocean, at[0], at[1], SEA_RANGE);
        return sea == null ? error(404, 404, "no wave data for this place") : ok(section(sea, WAVE));
    }

    private Reply sst(String geohash) {
        double[] at = GeoData.decode(geohash);
        if (at == null) return error(400, 400, "bad geohash");
        GeoData.Series sea = GeoData.nearest(data.ocean, at[0], at[1], SEA_RANGE);
        return sea == null ? error(404, 404, "no sea temperature for this place")
                : ok(section(sea, new String[]{"tmp"}, new String[]{"sst"}, new String[0]));
    }

    /**
     * Older table form (Tools.setObiV2): header + one row per hour with ts in milliseconds,
     * sst values, and [ts, value] lists for vis, uv and pm25.
     */
    private Reply weatherTable(String geohash) {
        double[] at = GeoData.decode(geohash);
        if (at == null) return error(400, 400, "bad geohash");
        GeoData.Series atmos = GeoData.nearest(data.weather, at[0], at[1], LAND_RANGE);
        if (atmos == null) return error(404, 404, "no data for this place");
        GeoData.Series air = GeoData.nearest(data.air, at[0], at[1], LAND_RANGE);
        GeoData.Series sea = GeoData.nearest(data.ocean, at[0], at[1], SEA_RANGE);
        String[][] atmosCols = {{"tmp", "tmp"}, {"pres", "pres"}, {"rh", "rh"}, {"tcdc", "tcdc"}, {"hcdc", "hcdc"},
                {"wind", "wind"}, {"wdir", "wdir"}, {"gust", "gust"}, {"mm", "apcp"}};
        String[][] seaCols = {{"wave", "htsgw"}, {"dirpw", "dirpw"}, {"perpw", "perpw"}, {"wvhgt", "wvhgt"}, {"wvdir", "wvdir"},
                {"wvper", "wvper"}, {"swell1", "swell1"}, {"swdir1", "swdir1"}, {"swper1", "swper1"},
                {"swell2", "swell2"}, {"swdir2", "swdir2"}, {"swper2", "swper2"}};
        List<String> header = new ArrayList<>();
        header.add("ts");
        for (String[] c : atmosCols) header.add(c[0]);
        header.add("snow");
        if (sea != null) for (String[] c : seaCols) header.add(c[0]);
        List<Long> times = times(atmos);
        List<Object> rows = new ArrayList<>();
        List<Object> vis = new ArrayList<>();
        for (int i = 0; i < times.size(); i++) {
            List<Object> row = new ArrayList<>();
            row.add(times.get(i));
            for (String[] c : atmosCols) row.add(atmos.value(i, c[1]));
            row.add(atmos.value(i, "csnow") != 0 ? atmos.value(i, "apcp") : 0.0);
            if (sea != null) for (String[] c : seaCols) row.add(i < sea.rows.size() ? sea.value(i, c[1]) : 0.0);
            rows.add(row);
            vis.add(new Object[]{times.get(i), atmos.value(i, "vis")});
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ret", 0);
        out.put("update", issueTime());
        out.put("weatherGeohash", GeoData.encode(atmos.lat, atmos.lon, 9));
        out.put("waveGeohash", sea == null ? "" : GeoData.encode(sea.lat, sea.lon, 9));
        List<Double> sst = new ArrayList<>();
        if (sea != null) for (int i = 0; i < sea.rows.size(); i++) sst.add(sea.value(i, "sst"));
        out.put("sst", sst);
        out.put("header", header);
        out.put("data", rows);
        out.put("vis", gson.toJson(vis));
        if (air != null) {
            List<Object> uv = new ArrayList<>();
            List<Object> pm25 = new ArrayList<>();
            List<Long> airTimes = times(air);
            for (int i = 0; i < airTimes.size(); i++) {
                uv.add(new Object[]{airTimes.get(i), air.value(i, "uvi")});
                pm25.add(new Object[]{airTimes.get(i), air.value(i, "pm25")});
            }
            out.put("uv", gson.toJson(uv));
            out.put("pm25", gson.toJson(pm25));
        }
        return ok(out);
    }

    /** Harmonic constants of the nearest tide station (FishingSpotsNew), if one is in range. */
    private Reply tideConstants(String geohash) {
        double[] at = GeoData.decode(geohash);
        if (at == null) return error(400, 400, "bad geohash");
        GeoData.Station s = GeoData.nearest(data.stations, at[0], at[1], SEA_RANGE);
        if (s == null) return error(404, 404, "no tide station near this place");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", s.id);
        out.put("geohash", GeoData.encode(s.lat, s.lon, 9));
        out.put("hc", s.hc);
        out.put("datum", s.datum);
        return ok(out);
    }

    /**
     * Tracks of the data file, hour 0 (the latest fix, where the forecast tracks start) laid an hour
     * before the current hour, so that every track has a point before now; each point also gets its
     * movement (compass direction, km/h) from the point before it on its track, or to the point
     * after it for a track's first point.
     */
    private Reply typhoons() {
        long hour0 = clock.millis() / 3600_000L * 3600_000L - 3600_000L;
        List<Object> out = new ArrayList<>();
        for (GeoData.Typhoon t : data.typhoons) {
            List<List<GeoData.TrackPoint>> members = new ArrayList<>();
            for (GeoData.TrackPoint p : t.points) {
                while (members.size() <= p.member) members.add(new ArrayList<>());
                members.get(p.member).add(p);
            }
            List<List<Object>> tracks = new ArrayList<>();
            for (List<GeoData.TrackPoint> member : members) {
                List<Object> track = new ArrayList<>();
                for (int i = 0; i < member.size(); i++) {
                    GeoData.TrackPoint p = member.get(i);
                    GeoData.TrackPoint from = i > 0 ? member.get(i - 1) : p;
                    GeoData.TrackPoint to = i > 0 ? p : (member.size() > 1 ? member.get(1) : p);
                    Map<String, Object> point = new LinkedHashMap<>();
                    point.put("time", TYPHOON_TIME.format(Instant.ofEpochMilli(hour0 + p.hour * 3600_000L)));
                    point.put("lat", p.lat);
                    point.put("lng", p.lng);
                    point.put("pressure", p.pressure);
                    point.put("windSpeed", p.windSpeed);
                    point.put("moveDir", compass(from.lat, from.lng, to.lat, to.lng));
                    point.put("moveSpeed", to.hour == from.hour ? 0
                            : Math.round(GeoData.distance(from.lat, from.lng, to.lat, to.lng) / 1000 / (to.hour - from.hour)));
                    point.put("station", p.station);
                    track.add(point);
                }
                tracks.add(track);
            }
            Map<String, Object> track = new LinkedHashMap<>();
            track.put("data", tracks);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sid", t.sid);
            m.put("name", t.name);
            m.put("track", track);
            out.add(m);
        }
        return ok(out);
    }

    /** Initial bearing from one point to another as one of 16 compass points ("N", "NNE", ...). */
    private static String compass(double lat1, double lon1, double lat2, double lon2) {
        String[] points = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lon2 - lon1);
        double bearing = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(p2),
                Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl)));
        return points[(int) Math.round((bearing + 360) % 360 / 22.5) % 16];
    }

    // ---------------------------------------------------------------- accounts

    /** The user of HttpUtil's "Basic base64(userNo:accessToken:GlobalTide)" header, or null. */
    private Accounts.User authorised(Request req) {
        String header = req.header("Authorization");
        if (header == null || !header.startsWith("Basic ")) return null;
        String[] parts;
        try {
            parts = new String(Base64.getMimeDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":");
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (parts.length != 3 || !parts[2].equals("GlobalTide")) return null;
        return accounts.userOf(parts[1], parts[0]);
    }

    private Reply invalidToken() {
        return error(401, 400002, "access_token 无效 (invalid or expired)");
    }

    /**
     * Signed-in session: a code. Otherwise a uid to sign in under (signandlogin), and a session
     * cookie when the caller has none.
     */
    private Reply authorizationCode(Request req) {
        Accounts.Session session = accounts.session(req.cookie(SESSION_COOKIE));
        Map<String, Object> out = new LinkedHashMap<>();
        if (session != null && session.user != null) {
            out.put("code", accounts.newCode(session.user));
            return ok(out);
        }
        String cookie = null;
        if (session == null) {
            cookie = accounts.newSession();
            session = accounts.session(cookie);
        }
        out.put("uid", accounts.newPendingUid(session));
        Reply reply = ok(out);
        if (cookie != null) reply.headers.put("Set-Cookie", SESSION_COOKIE + "=" + cookie + "; Path=/; HttpOnly");
        return reply;
    }

    private Reply signAndLogin(Request req, String uid) {
        String token = req.form.get("access_token");
        String regType = req.form.get("reg_type");
        if (token == null || token.isEmpty() || regType == null || regType.isEmpty()) {
            return error(400, 400001, "reg_type and access_token are required");
        }
        if (!accounts.knows(regType, token)) return error(401, 400006, "unknown account");
        Accounts.User user = accounts.signIn(accounts.session(req.cookie(SESSION_COOKIE)), uid, regType, token);
        if (user == null) return error(401, 400003, "unknown sign-in session");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("uid", user.uid);
        return ok(out);
    }

    private Reply authorize(Request req, String uid) {
        Accounts.Session session = accounts.session(req.cookie(SESSION_COOKIE));
        if (session == null || session.user == null || !session.user.uid.equals(uid)) {
            return error(401, 400003, "not signed in");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", accounts.newCode(session.user));
        return ok(out);
    }

    private Reply token(Request req) {
        String grant = req.form.get("grant_type");
        String[] tokens;
        if ("authorization_code".equals(grant)) {
            tokens = accounts.tokensForCode(req.form.get("code"));
        } else if ("refresh_token".equals(grant)) {
            tokens = accounts.tokensForRefresh(req.form.get("refresh_token"));
        } else {
            return error(400, 400004, "unsupported grant_type");
        }
        if (tokens == null) return error(400, 400005, "invalid_grant");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("access_token", tokens[0]);
        out.put("refresh_token", tokens[1]);
        out.put("token_type", "bearer");
        out.put("expires_in", Accounts.ACCESS_LIFE / 1000);
        return ok(out);
    }

    private Reply userInfo(Request req) {
        Accounts.User user = accounts.userOf(req.query("access_token"), null);
        if (user == null) return invalidToken();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("sub", String.valueOf(user.no));
        out.put("name", user.name);
        return ok(out);
    }

    /** Saved-place sync (Accounts.sync); answers SavePlaceBean JSON. */
    private Reply syncPlaces(Request req) {
        Accounts.User user = authorised(req);
        if (user == null) return invalidToken();
        List<Accounts.Spot> incoming = new ArrayList<>();
        String spots = req.form.get("spots");
        if (spots != null && !spots.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(spots).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Accounts.Spot s = new Accounts.Spot();
                s.lat = o.has("lat") ? o.get("lat").getAsDouble() : 0;
                s.lon = o.has("lon") ? o.get("lon").getAsDouble() : 0;
                s.spotid = o.has("spotid") ? o.get("spotid").getAsLong() : -1;
                s.status = o.has("status") ? o.get("status").getAsInt() : 1;
                s.name = o.has("name") ? o.get("name").getAsString() : "";
                s.tz = o.has("tz") ? o.get("tz").getAsFloat() : 8;
                s.locationFk = o.has("locationFk") ? o.get("locationFk").getAsLong() : 0;
                s.parent = o.has("parent") ? o.get("parent").getAsString() : null;
                incoming.add(s);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Accounts.Spot s : accounts.sync(user, incoming, toLong(req.form.get("lastSyncTime"), 0))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("spotid", s.spotid);
            m.put("userno", s.userno);
            m.put("name", s.name);
            m.put("tz", s.tz);
            m.put("locationFk", s.locationFk);
            m.put("parent", s.parent);
            m.put("status", s.status);
            Map<String, Object> pos = new LinkedHashMap<>();
            pos.put("type", "Point");
            pos.put("coordinates", new double[]{s.lon, s.lat});
            m.put("poslocation", pos);
            out.add(m);
        }
        return ok(out);
    }

    /**
     * Stores a feedback form (type 1..4; text or images already uploaded to the image host),
     * under the signed-in user when the request carries a valid token.
     */
    private Reply feedback(Request req) {
        int type = toInt(req.form.get("type"), 0);
        String content = req.form.getOrDefault("content", "");
        List<String> names = new ArrayList<>();
        if (req.form.get("images") != null) {
            JsonArray array = JsonParser.parseString(req.form.get("images")).getAsJsonArray();
            for (JsonElement e : array) names.add(e.getAsString());
        }
        if (type < 1 || type > 4) return error(400, 1, "unknown feedback type");
        if (content.isEmpty() && names.isEmpty()) return error(400, 1, "empty feedback");
        for (String name : names) {
            if (!images.has(name)) return error(400, 1, "unknown image " + name);
        }
        Accounts.User user = authorised(req);
        Map<String, Object> fb = new LinkedHashMap<>();
        fb.put("time", clock.millis());
        fb.put("userno", user == null ? null : user.no);
        fb.put("type", type);
        fb.put("content", content);
        fb.put("images", names);
        fb.put("appToken", req.form.get("appToken"));
        fb.put("tokenType", req.form.get("tokenType"));
        synchronized (feedbacks) {
            feedbacks.add(fb);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("msg", "Thank you for your feedback.");
        return ok(out);
    }

    // ---------------------------------------------------------------- image host

    /** Upload (plain, "/t" chat, "/a" avatar with userno); answers PublicRetCode. */
    private Reply upload(Request req, String kind) throws IOException {
        if ("/a".equals(kind) && (req.query("userno") == null || req.query("userno").isEmpty())) {
            return error(400, 1, "userno is required");
        }
        String name = images.store(req.header("Content-Type"), req.body);
        if (name == null) return error(400, 1, "no image part");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("filename", name);
        return ok(out);
    }

    /** Stored names of the given MD5s, "" for unknown ones, in request order. */
    private Reply checkImages(Request req) {
        Map<String, String> found = new LinkedHashMap<>();
        String md5s = req.query("md5");
        if (md5s != null) {
            for (String md5 : md5s.split(",")) {
                if (!md5.isEmpty()) found.put(md5, images.nameOf(md5));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("data", found);
        return ok(out);
    }
}
