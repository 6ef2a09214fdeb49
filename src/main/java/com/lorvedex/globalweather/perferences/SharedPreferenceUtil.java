package com.lorvedex.globalweather.perferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvedex.globalweather.Tools.Global;

/**
 * App-wide settings kept apart from the login state: the language list key, the units config
 * (JSON of bean/Units) and the push registration.
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "app_settings";

    private static final String APP_LANGUAGE = "app_language";
    private static final String UNITS_CONFIG = "units_config";
    private static final String PUSH_TOKEN = "push_token";
    private static final String PUSH_TYPE = "push_type";

    private static SharedPreferenceUtil instance;

    private SharedPreferenceUtil() {
    }

    public static SharedPreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return Global.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Key from LanguageSetUtil's list (e.g. "zh_Hant_TW"), "" when none was chosen.
     */
    public String getAppLanguage() {
        return preferences().getString(APP_LANGUAGE, "");
    }

    public void setAppLanguage(String language) {
        preferences().edit().putString(APP_LANGUAGE, language).apply();
    }

    /**
     * JSON of the chosen Units, "" when the defaults apply.
     */
    public String getUnitsConfig() {
        return preferences().getString(UNITS_CONFIG, "");
    }

    public void setUnitsConfig(String json) {
        preferences().edit().putString(UNITS_CONFIG, json).apply();
    }

    /**
     * Push registration sent with feedback; "" while the app is not registered for push.
     */
    public String getPushToken() {
        return preferences().getString(PUSH_TOKEN, "");
    }

    public String getPushType() {
        return preferences().getString(PUSH_TYPE, "");
    }
}
