/*
 * Exercises PlaceImpl's add, rename and delete of user places against the server that
 * StubServerRule starts on loopback. The server list, read from a full sync reply and turned into
 * geohash-plus-name strings, is compared with the local database rows for the signed-in user.
 * TestClock lets a test move the server's time so a sign-in can be back-dated and its access token
 * made stale. Each PlaceImpl call goes through call(), which blocks until its LoginCallBack has
 * fired. setUp signs in first for every test.
 */
package com.lorvedex.globalweather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvedex.globalweather.SavePlaceBean;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.bean.AuthorizationCodeBean;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.UserInfo;
import com.lorvedex.globalweather.bean.UserToken;
import com.lorvedex.globalweather.myinterface.LoginCallBack;
import com.lorvedex.globalweather.network.HttpUtil;
import com.lorvedex.globalweather.network.StubServerRule;
import com.lorvedex.globalweather.network.api.ApiLogin;
import com.lorvedex.globalweather.perferences.MyPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class PlaceImplTest {

    /**
     * Two hours in milliseconds. Against the one-hour access token, a sign-in this far back has
     * long expired.
     */
    private static final long TWO_HOURS = 2 * 3600_000L;

    /** Server time the test can move forward. */
    static class TestClock extends Clock {
        /**
         * Milliseconds added to the system time, where a negative value puts the server in the
         * past. instant() reads it on every call, so a change takes effect at once.
         */
        long offset;

        @Override
        public ZoneId getZone() {
            return ZoneOffset.UTC;
        }

        @Override
        public Clock withZone(ZoneId zone) {
            // A zoned copy takes the offset current at this call, so later changes to offset do
            // not reach it.
            return Clock.offset(Clock.system(zone), Duration.ofMillis(offset));
        }

        @Override
        public Instant instant() {
            return Instant.ofEpochMilli(System.currentTimeMillis() + offset);
        }
    }

    /**
     * Given to the rule below so the server's notion of now follows offset.
     */
    private final TestClock serverClock = new TestClock();

    @Rule
    public StubServerRule stub = new StubServerRule(serverClock);

    @Before
    public void setUp() throws Exception {
        // Each test starts signed in, with tokens, token time and user number stored in
        // MyPreferences by signIn.
        StubServerRule.signIn("13800000002");
    }

    @Test
    public void savingRenamingAndDeletingKeepsServerAndLocalListsEqual() throws Exception {
        PlaceInfBean spot = place("wwmth7m3j", "Xiaomai");
        PlaceInfBean home = place("wx4g0b7xr", "Home");
        // call() waits for each callback, so add, add, rename and delete reach the server strictly
        // in this order.
        call((p, back) -> PlaceImpl.getPlaceImpl().addOrChangeUserPlace(p, back), spot);
        call((p, back) -> PlaceImpl.getPlaceImpl().addOrChangeUserPlace(p, back), home);
        spot.setName("Pier");
        // The same bean sent again after setName renames the existing place rather than adding a
        // second one.
        call((p, back) -> PlaceImpl.getPlaceImpl().addOrChangeUserPlace(p, back), spot);
        call((p, back) -> PlaceImpl.getPlaceImpl().delPlace(p, back), home);

        // Only the renamed spot remains. Server and local sets are built the same way, so they
        // compare directly.
        assertEquals(Set.of("wwmth7m3j Pier"), serverPlaces());
        assertEquals(serverPlaces(), localPlaces());
    }

    @Test
    public void expiredAccessTokenIsRefreshedOnceAndTheCallGoesThrough() throws Exception {
        // Signed in two hours ago: the access token (one hour) has run out.
        serverClock.offset = -TWO_HOURS;
        // The server issues this sign-in's tokens at a time two hours in the past, so the access
        // token is already out of date when offset returns to zero.
        StubServerRule.signIn("13800000002");
        serverClock.offset = 0;
        // The local token time is back-dated to match, so the app also treats its token as old.
        MyPreferences.setTokenTimes(System.currentTimeMillis() - TWO_HOURS);
        String oldToken = MyPreferences.getAccessToken();
        // The direct sync call gets 401 with the stale token, which confirms the expiry before
        // PlaceImpl is tried.
        assertEquals(401, sync().code());

        // A refresh the server refuses ends the call with (0, null) and sends nothing.
        String refreshToken = MyPreferences.getRefreshToken();
        // A refresh token the server does not know makes the refresh fail, so the callback payload
        // is null.
        MyPreferences.setRefreshToken("unknown");
        Object[] refused = call((p, back) -> PlaceImpl.getPlaceImpl().addOrChangeUserPlace(p, back), place("wx4g0b7xr", "Home"));
        assertNull(refused[1]);

        // With the real refresh token back, the same request refreshes first and then succeeds,
        // and the payload is the very bean passed in.
        MyPreferences.setRefreshToken(refreshToken);
        PlaceInfBean home = place("wx4g0b7xr", "Home");
        Object[] done = call((p, back) -> PlaceImpl.getPlaceImpl().addOrChangeUserPlace(p, back), home);
        assertSame(home, done[1]);
        String newToken = MyPreferences.getAccessToken();
        assertNotEquals(oldToken, newToken);
        assertEquals(Set.of("wx4g0b7xr Home"), serverPlaces());

        // The new token is fresh, so the next call uses it without another refresh.
        home.setName("House");
        call((p, back) -> PlaceImpl.getPlaceImpl().addOrChangeUserPlace(p, back), home);
        // An unchanged access token shows that this call made no second refresh.
        assertEquals(newToken, MyPreferences.getAccessToken());
        assertEquals(Set.of("wx4g0b7xr House"), serverPlaces());
    }

    /**
     * Lets addOrChangeUserPlace and delPlace share the one call() helper.
     */
    private interface PlaceCall {
        void run(PlaceInfBean place, LoginCallBack back);
    }

    /** Runs one PlaceImpl call and waits for its (code, payload). */
    private static Object[] call(PlaceCall c, PlaceInfBean place) throws InterruptedException {
        // Arrays give the lambda mutable slots: result holds (code, payload), and called flips
        // when the callback runs.
        Object[] result = new Object[2];
        boolean[] called = new boolean[1];
        c.run(place, (code, obj) -> {
            result[0] = code;
            result[1] = obj;
            called[0] = true;
        });
        // Runs the main looper until the callback has fired, or fails after ten seconds.
        StubServerRule.await(() -> called[0]);
        return result;
    }

    private static PlaceInfBean place(String geohash, String name) {
        PlaceInfBean p = new PlaceInfBean();
        p.setHas(geohash);
        p.setName(name);
        // Tags the place with the signed-in user's number, because localPlaces queries the
        // database by that number.
        p.setUserno(MyPreferences.getUserNo());
        return p;
    }

    /** The sign-in chain of AliLoginActivity, with the one-click token of a phone. */
    /** Full sync with no changes, as the app's header sends it. */
    private static Response<ResponseBody> sync() throws IOException {
        Map<String, Object> params = new HashMap<>();
        // A lastSyncTime of 0 asks for everything rather than the changes since some time.
        params.put("lastSyncTime", 0);
        return HttpUtil.getInstance().apiPublic().sysnsPlace(params).execute();
    }

    private static Set<String> serverPlaces() throws IOException {
        List<SavePlaceBean> list = new Gson().fromJson(sync().body().string(), new TypeToken<List<SavePlaceBean>>() {}.getType());
        // TreeSet makes the result sorted and free of duplicates, so set equality ignores the
        // server's order.
        Set<String> out = new TreeSet<>();
        for (SavePlaceBean p : list) {
            List<Double> c = p.getPoslocation().getCoordinates();
            // Coordinates arrive as [longitude, latitude], so index 1 goes first to
            // Geohash.encode(lat, lon). The result must match the geohash stored locally.
            out.add(Geohash.encode(c.get(1), c.get(0)) + " " + p.getName());
        }
        return out;
    }

    private static Set<String> localPlaces() {
        Set<String> out = new TreeSet<>();
        for (PlaceInfBean p : DBUtil.getInstance().queryFPlaceInfBeanByUserNo(MyPreferences.getUserNo())) {
            out.add(p.getHas() + " " + p.getName());
        }
        return out;
    }
}
