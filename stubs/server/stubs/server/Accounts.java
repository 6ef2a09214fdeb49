package stubs.server;

import java.io.IOException;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Users, sign-in sessions, authorization codes, tokens and saved places of the stand-in server,
 * all in memory. Methods are synchronized: the HTTP server answers on several threads.
 */
class Accounts {

    static final long CODE_LIFE = 5 * 60 * 1000L;
    static final long ACCESS_LIFE = 3600 * 1000L;
    static final long REFRESH_LIFE = 30L * 24 * 3600 * 1000L;

    static class User {
        String uid;
        long no;
        String name;
    }

    /** Browser-like session kept by cookie: a pending uid before sign-in, the user after. */
    static class Session {
        String pendingUid;
        User user;
    }

    static class Grant {
        User user;
        long expires;

        Grant(User user, long expires) {
            this.user = user;
            this.expires = expires;
        }
    }

    /** A saved place; status 1 = live, 2 = deleted. */
    static class Spot {
        long spotid;
        long userno;
        String name;
        double lat;
        double lon;
        float tz;
        long locationFk;
        String parent;
        int status;
        long updateTime;
    }

    private final Clock clock;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByIdentity = new HashMap<>();
    private final Map<String, User> usersByUid = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Grant> codes = new HashMap<>();
    private final Map<String, Grant> accessTokens = new HashMap<>();
    private final Map<String, Grant> refreshTokens = new HashMap<>();
    private final List<Spot> spots = new ArrayList<>();
    private long nextUserNo = 100001;
    private long nextSpotId = 1;

    Accounts(Clock clock) {
        this.clock = clock;
    }

    /**
     * The accounts of accounts.tsv: phone number (the identity a one-click sign-in vouches for),
     * name, and saved places taken from the gazetteer.
     */
    synchronized void load(Path file, GeoData data) throws IOException {
        for (String[] f : GeoData.rows(file)) {
            User user = new User();
            user.uid = newId();
            user.no = nextUserNo++;
            user.name = f[1];
            usersByIdentity.put("phone:" + f[0], user);
            usersByUid.put(user.uid, user);
            if (f[2].equals("-")) continue;
            for (String id : f[2].split(",")) {
                GeoData.Place p = data.place(Long.parseLong(id));
                GeoData.Place parent = data.place(p.parent);
                GeoData.Place city = data.ancestor(p, 2);
                Spot s = new Spot();
                s.spotid = nextSpotId++;
                s.userno = user.no;
                s.name = p.nameEn.isEmpty() ? p.name : p.nameEn;
                s.lat = p.lat;
                s.lon = p.lon;
                s.tz = p.tz;
                s.locationFk = city == null ? 0 : city.id;
                s.parent = parent == null ? null : parent.nameEn.isEmpty() ? parent.name : parent.nameEn;
                s.status = 1;
                s.updateTime = clock.millis();
                spots.add(s);
            }
        }
    }

    String newId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    synchronized String newSession() {
        String id = newId();
        sessions.put(id, new Session());
        return id;
    }

    synchronized Session session(String id) {
        return id == null ? null : sessions.get(id);
    }

    synchronized String newPendingUid(Session session) {
        session.pendingUid = newId();
        return session.pendingUid;
    }

    /** Whether a third-party token (reg_type + access_token) belongs to a known account. */
    synchronized boolean knows(String regType, String token) {
        return usersByIdentity.containsKey(regType + ":" + token);
    }

    /**
     * Signs the session in with a third-party token (reg_type + access_token) of a known account.
     * Null when the session did not ask for this uid or the token belongs to no account.
     */
    synchronized User signIn(Session session, String uid, String regType, String token) {
        if (session == null || session.pendingUid == null || !session.pendingUid.equals(uid)) return null;
        User user = usersByIdentity.get(regType + ":" + token);
        if (user == null) return null;
        session.pendingUid = null;
        session.user = user;
        return user;
    }

    synchronized String newCode(User user) {
        String code = newId();
        codes.put(code, new Grant(user, clock.millis() + CODE_LIFE));
        return code;
    }

    /** Access and refresh token for a one-time authorization code, or null. */
    synchronized String[] tokensForCode(String code) {
        Grant g = code == null ? null : codes.remove(code);
        return g == null || g.expires < clock.millis() ? null : issue(g.user);
    }

    /** New token pair for a refresh token, which is used up; null when unknown or expired. */
    synchronized String[] tokensForRefresh(String refreshToken) {
        Grant g = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        return g == null || g.expires < clock.millis() ? null : issue(g.user);
    }

    private String[] issue(User user) {
        String access = newId();
        String refresh = newId();
        accessTokens.put(access, new Grant(user, clock.millis() + ACCESS_LIFE));
        refreshTokens.put(refresh, new Grant(user, clock.millis() + REFRESH_LIFE));
        return new String[]{access, refresh};
    }

    /** The user of a valid access token (and of userNo when given), or null. */
    synchronized User userOf(String accessToken, String userNo) {
        Grant g = accessToken == null ? null : accessTokens.get(accessToken);
        if (g == null || g.expires < clock.millis()) return null;
        if (userNo != null && !userNo.equals(String.valueOf(g.user.no))) return null;
        return g.user;
    }

    synchronized User userByUid(String uid) {
        return usersByUid.get(uid);
    }

    /**
     * Merges the places a client sends into the user's list and returns the live places the
     * client should store: all of them on a first sync (lastSyncTime 0), otherwise those changed
     * since lastSyncTime plus those this request touched. A place is matched by position, else
     * by spotid. Status 2 deletes it; status 1 adds it, or changes (or restores) it unless the
     * server's copy changed after the client's lastSyncTime: then the server's copy stands.
     */
    synchronized List<Spot> sync(User user, List<Spot> incoming, long lastSyncTime) {
        long now = clock.millis();
        List<Spot> touched = new ArrayList<>();
        for (Spot in : incoming) {
            Spot cur = find(user, in);
            if (in.status == 2) {
                if (cur != null && cur.status == 1) {
                    cur.status = 2;
                    cur.updateTime = now;
                }
            } else if (cur == null) {
                in.spotid = nextSpotId++;
                in.userno = user.no;
                in.status = 1;
                in.updateTime = now;
                spots.add(in);
                touched.add(in);
            } else {
                if (cur.updateTime <= lastSyncTime) {
                    cur.name = in.name;
                    cur.tz = in.tz;
                    cur.locationFk = in.locationFk;
                    cur.parent = in.parent;
                    cur.status = 1;
                    cur.updateTime = now;
                }
                touched.add(cur);
            }
        }
        List<Spot> out = new ArrayList<>();
        for (Spot s : spots) {
            if (s.userno == user.no && s.status == 1
                    && (lastSyncTime == 0 || s.updateTime > lastSyncTime || touched.contains(s))) {
                out.add(s);
            }
        }
        return out;
    }

    private Spot find(User user, Spot in) {
        Spot bySpotid = null;
        for (Spot s : spots) {
            if (s.userno != user.no) continue;
            if (Math.abs(s.lat - in.lat) < 1e-7 && Math.abs(s.lon - in.lon) < 1e-7) return s;
            if (in.spotid > 0 && s.spotid == in.spotid) bySpotid = s;
        }
        return bySpotid;
    }
}
