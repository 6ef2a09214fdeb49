package com.lorvedex.globalweather.network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.lorvedex.globalweather.AppStateRule;
import com.lorvedex.globalweather.bean.AuthorizationCodeBean;
import com.lorvedex.globalweather.bean.UserInfo;
import com.lorvedex.globalweather.bean.UserToken;
import com.lorvedex.globalweather.network.api.ApiLogin;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.io.IOException;
import java.time.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Starts the stand-in API server (stubs/server) on loopback for one test and points the app at it
 * through Url's system properties. Being an AppStateRule, it also starts the test with a fresh app state.
 */
public class StubServerRule extends AppStateRule {

    private final StubServer server;
    private String url;

    public StubServerRule() {
        this(Clock.systemUTC());
    }

    public StubServerRule(Clock clock) {
        server = new StubServer(clock);
    }

    @Override
    protected void before() throws Throwable {
        super.before();
        url = server.start();
        System.setProperty(Url.PROP_API_URL, url);
        System.setProperty(Url.PROP_IMAGE_URL, url);
    }

    public StubServer server() {
        return server;
    }

    @Override
    protected void after() {
        super.after();
        System.clearProperty(Url.PROP_API_URL);
        System.clearProperty(Url.PROP_IMAGE_URL);
        server.stop();
    }

    /**
     * Runs the main looper, where Retrofit delivers callbacks, until done holds (10 s at most).
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for a callback");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Signs in the way AliLoginActivity does, with the carrier token (phone number) of an account the server knows,
     * and stores the user as the app does.
     */
    public static void signIn(String phone) throws IOException {
        HttpUtil.getInstance().clearCookieMap();
        ApiLogin api = HttpUtil.getInstance().apiLogin();
        Gson gson = new Gson();
        String uid = gson.fromJson(api.authorizationcode(new HashMap<>()).execute().body().string(), AuthorizationCodeBean.class).getUid();
        Map<String, Object> sign = new HashMap<>();
        sign.put("reg_type", "phone");
        sign.put("access_token", phone);
        uid = gson.fromJson(api.signAndLogin(uid, sign).execute().body().string(), AuthorizationCodeBean.class).getUid();
        String code = gson.fromJson(api.authorize(uid).execute().body().string(), AuthorizationCodeBean.class).getCode();
        Map<String, Object> grant = new HashMap<>();
        grant.put("code", code);
        grant.put("grant_type", "authorization_code");
        UserToken token = gson.fromJson(api.token(grant).execute().body().string(), UserToken.class);
        MyPreferences.setAccessToken(token.getAccess_token());
        MyPreferences.setRefreshToken(token.getRefresh_token());
        MyPreferences.setTokenTimes(System.currentTimeMillis());
        Map<String, Object> info = new HashMap<>();
        info.put("access_token", token.getAccess_token());
        String json = api.getUserInfo(info).execute().body().string();
        MyPreferences.setUserInofo(json);
        MyPreferences.setUserNo(gson.fromJson(json, UserInfo.class).getSub());
    }
}
