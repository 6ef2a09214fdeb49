package com.lorvedex.globalweather.perferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.constant.StringKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the app's stored settings and login state, kept in one SharedPreferences file
 * of Global.context. Logged out means user number "0" and no user info.
 */
public class MyPreferences {

    private static final String FILE_NAME = "my_preferences";

    private static final String MY_LOCATION = "my_location";
    private static final String PLACE_NAME = "place_name_";
    private static final String USER_INFO = "user_info";
    private static final String USER_NO = "user_no";
    private static final String THEME_TYPE = "theme_type";
    private static final String FISHING_SPOTS = "fishing_spots_";
    private static final String PERSONALIZATION = "personalization_";
    private static final String SETTING_TITLE = "setting_title";
    private static final String LANGUAGE_APP = "language_app";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String TOKEN_TIMES = "token_times";
    private static final String LAST_SYNC_TIME = "last_sync_time";
    private static final String WEATHER_UPDATE_TIME = "weather_update_time";
    private static final String DNS_IP = "dns_ip";
    private static final String DNS_HOST = "dns_host";
    private static final String BAN_LOCATION = "ban_location";
    private static final String FIRST_PER = "first_per";

    private static SharedPreferences getPreferences() {
        return Global.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Geohash of the device location; "" until a location has been stored.
     */
    public static String getMyLocation() {
        return getPreferences().getString(MY_LOCATION, "");
    }

    public static void setMyLocation(String geohash) {
        getPreferences().edit().putString(MY_LOCATION, geohash).apply();
    }

    /**
     * Display name stored for a geohash; "" when none was stored.
     */
    public static String getPlaceNmae(String geohash) {
        return getPreferences().getString(PLACE_NAME + geohash, "");
    }

    public static void setPlaceNmae(String geohash, String name) {
        getPreferences().edit().putString(PLACE_NAME + geohash, name).apply();
    }

    /**
     * User info JSON of the logged-in user, or null when logged out. Passing null logs out.
     */
    public static String getUserInofo() {
        return getPreferences().getString(USER_INFO, null);
    }

    public static void setUserInofo(String json) {
        if (json == null) {
            getPreferences().edit().remove(USER_INFO).apply();
        } else {
            getPreferences().edit().putString(USER_INFO, json).apply();
        }
    }

    /**
     * Number that places are stored under; "0" for the guest.
     */
    public static String getUserNo() {
        return getPreferences().getString(USER_NO, "0");
    }

    public static void setUserNo(String userNo) {
        getPreferences().edit().putString(USER_NO, userNo).apply();
    }

    /**
     * 0 concise, 1 classic, 2 expert.
     */
    public static int getThemeType() {
        return getPreferences().getInt(THEME_TYPE, 0);
    }

    public static void setThemeType(int type) {
        getPreferences().edit().putInt(THEME_TYPE, type).apply();
    }

    /**
     * Whether tide data exists for the place, so tides and waves are shown for it.
     */
    public static boolean getFishingSpots(String geohash) {
        return getPreferences().getBoolean(FISHING_SPOTS + geohash, false);
    }

    public static void setFishingSpots(String geohash, boolean isFishingSpot) {
        getPreferences().edit().putBoolean(FISHING_SPOTS + geohash, isFishingSpot).apply();
    }

    /**
     * Whether row i of the setting_title list is shown; every row is shown until switched off.
     */
    public static boolean getPersonalization(int index) {
        return getPreferences().getBoolean(PERSONALIZATION + index, true);
    }

    public static void setPersonalization(int index, boolean show) {
        getPreferences().edit().putBoolean(PERSONALIZATION + index, show).apply();
    }

    /**
     * Chosen row preset: 0 custom, then fishing, cycling, mountaineering, skiing, aquatic sports.
     */
    public static int getSettingTitle() {
        return getPreferences().getInt(SETTING_TITLE, 0);
    }

    public static void setSettingTitle(int position) {
        getPreferences().edit().putInt(SETTING_TITLE, position).apply();
    }

    /**
     * Language chosen in the app, "" when the system language applies.
     */
    public static String getLanguageApp() {
        return getPreferences().getString(LANGUAGE_APP, "");
    }

    public static void setLanguageApp(String language) {
        getPreferences().edit().putString(LANGUAGE_APP, language).apply();
    }

    public static String getAccessToken() {
        return getPreferences().getString(ACCESS_TOKEN, "");
    }

    public static void setAccessToken(String token) {
        getPreferences().edit().putString(ACCESS_TOKEN, token).apply();
    }

    public static String getRefreshToken() {
        return getPreferences().getString(REFRESH_TOKEN, "");
    }

    public static void setRefreshToken(String token) {
        getPreferences().edit().putString(REFRESH_TOKEN, token).apply();
    }

    /**
     * When the access token was obtained, in milliseconds; 0 if never.
     */
    public static long getTokenTimes() {
        return getPreferences().getLong(TOKEN_TIMES, 0);
    }

    public static void setTokenTimes(long time) {
        getPreferences().edit().putLong(TOKEN_TIMES, time).apply();
    }

    /**
     * Last place sync with the server, in milliseconds; 0 if never.
     */
    public static long getLastSyncTime() {
        return getPreferences().getLong(LAST_SYNC_TIME, 0);
    }

    public static void setLastSyncTime(long time) {
        getPreferences().edit().putLong(LAST_SYNC_TIME, time).apply();
    }

    /**
     * Update time of the last weather reply, in milliseconds; 0 if none.
     */
    public static long getWeatherUpdateTime() {
        return getPreferences().getLong(WEATHER_UPDATE_TIME, 0);
    }

    public static void setWeatherUpdateTime(long time) {
        getPreferences().edit().putLong(WEATHER_UPDATE_TIME, time).apply();
    }

    /**
     * 0 standard map, 1 satellite.
     */
    public static int getMapLayerType() {
        return getPreferences().getInt(StringKey.MAP_LAYER_TYPE, 0);
    }

    /**
     * The stored [ip, host] pair for HttpsDns; both are "" when nothing is stored, so system DNS
     * is used.
     */
    public static List<String> getIpHost() {
        List<String> ipHost = new ArrayList<>();
        ipHost.add(getPreferences().getString(DNS_IP, ""));
        ipHost.add(getPreferences().getString(DNS_HOST, ""));
        return ipHost;
    }

    /**
     * True once the user has refused location for good, so the app stops asking.
     */
    public static boolean isBanLocation() {
        return getPreferences().getBoolean(BAN_LOCATION, false);
    }

    public static void setBanLocation(boolean ban) {
        getPreferences().edit().putBoolean(BAN_LOCATION, ban).apply();
    }

    /**
     * True until the permission guide has been shown once.
     */
    public static boolean isFirstPer() {
        return getPreferences().getBoolean(FIRST_PER, true);
    }

    public static void setFirstPer() {
        getPreferences().edit().putBoolean(FIRST_PER, false).apply();
    }
}
