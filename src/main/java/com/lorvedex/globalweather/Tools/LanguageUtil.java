/*
 * Decides which language the app shows and applies it. getConfigLanguage prefers the code saved in
 * MyPreferences and otherwise derives one from the system locale; the is* checks,
 * getLocaleConfigLanguage and getWebLanguage all build on that string. setConfigLanguage saves a
 * new code, pushes the matching Locale into the resources and can relaunch the app. The static
 * context is filled only by getInstance, so getInstance must run before any method that reads it.
 */
package com.lorvedex.globalweather.Tools;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvedex.globalweather.perferences.MyPreferences;

import java.util.Locale;

public class LanguageUtil {
    /**
     * Set from Global.context on the first getInstance call and never refreshed; getConfigLanguage
     * and getLocaleConfigLanguage read it, while setConfigLanguage uses its own parameter.
     */
    static Context context;

    /**
     * These codes are what gets saved in preferences, and the is* checks and switches compare
     * against them by exact string match.
     */
    public interface Language {
        //中文简体
        String ZH_HANS = "zh_Hans";
        //中文台湾
        String ZH_HANT = "zh_Hant";
        //english 英语
        String EN = "en";
        //日文
        String JA = "ja";
    }


    static LanguageUtil instance;

    public static LanguageUtil getInstance() {
        if (instance == null) {
            context = Global.context;
            instance = new LanguageUtil();
        }

        return instance;
    }

    //当前语言环境是否是日文
    public boolean isJaSetting() {
        String language = getConfigLanguage();
        return language != null && language.equals(LanguageUtil.Language.JA);
    }

    //当前语言环境是否是英文
    public boolean isEnSetting() {
        String language = getConfigLanguage();
        return language != null && language.equals(LanguageUtil.Language.EN);
    }

    //是否是中国（包括香港，台湾，只要是用中文而不是简体或者繁体的）
    public boolean isChina() {

        String language = getConfigLanguage();
        // Exact match only: a saved key such as "zh_Hant_TW" from LanguageSetUtil gives false
        // here.
        return language != null && (language.equals(LanguageUtil.Language.ZH_HANT)
                || language.equals(LanguageUtil.Language.ZH_HANS)
        );
    }

    //简体中文
    public boolean isZhHans() {
        String language = getConfigLanguage();
        return language != null && language.equals(LanguageUtil.Language.ZH_HANS);
    }

    //繁体中文T
    public boolean isZhHanT() {
        String language = getConfigLanguage();
        return language != null && language.equals(LanguageUtil.Language.ZH_HANT);
    }

    /**
     * @return 当前选择的语言
     */
    public String getConfigLanguage() {
        String languageApp = MyPreferences.getLanguageApp();
        // A saved choice wins whenever StringUtils.isStringNull does not flag it; only otherwise
        // is the system locale consulted.
        if (!StringUtils.isStringNull(languageApp)) {
            return languageApp;
        }
        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.locale;
        Loger.i("getConfigLanguage", "config.locale:");
        String language = null;
        // Traced: zh-CN gives zh_Hans, zh-TW or zh-HK gives zh_Hant, ja gives ja, en passes the
        // list check and stays en, and fr falls through to en; among the list keys only "en" can
        // equal a bare language code reaching that check.
        if (locale.getLanguage().equals("zh")) {
            if (locale.getCountry().equals("CN")) {
                language = Language.ZH_HANS;
            } else {
                language = Language.ZH_HANT;
            }
        } else if (locale.getLanguage().equals("ja")) {
            language = Language.JA;
        } else if (LanguageSetUtil.isLanguage(locale.getLanguage())) {
            language = locale.getLanguage();
        } else {
            language = Language.EN;
        }

        return language;
    }

    //获取当前语言环境的Locale
    public Locale getLocaleConfigLanguage() {
        String language = getConfigLanguage();
        Locale locale;
        Resources resources = context.getResources();
        // Codes outside the four constants, such as "zh_Hant_TW", fall back to the current
        // resources locale.
        switch (language) {
            case Language.ZH_HANT:
                locale = Locale.TAIWAN;
                break;
            case Language.ZH_HANS:
                locale = Locale.CHINA;
                break;
            case Language.EN:
                locale = Locale.ENGLISH;
                break;
            case Language.JA:
                locale = Locale.JAPANESE;
                break;
            default:
                locale = resources.getConfiguration().locale;
                break;
        }
        return locale;
    }

    //修改应用内语言
    public void setConfigLanguage(Context context, String language, boolean isRecreate) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();

        switch (language) {
            case Language.ZH_HANT:
                config.locale = Locale.TAIWAN;
                break;
            case Language.ZH_HANS:
                config.locale = Locale.CHINA;
                break;
            case Language.EN:
                config.locale = Locale.ENGLISH;
                break;
            case Language.JA:
                config.locale = Locale.JAPANESE;
                break;
            default:
                config.locale = new Locale(language);
                break;
        }

        // Saving before updating resources means getConfigLanguage returns the new code at once,
        // even if no relaunch follows.
        MyPreferences.setLanguageApp(language);
        resources.updateConfiguration(config, null);
        // The "exit_app" local broadcast is sent first, then the launcher intent with
        // FLAG_ACTIVITY_CLEAR_TOP starts the app's entry activity.
        if (isRecreate) {
            Intent intent = new Intent("exit_app");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            Intent intentStart = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intentStart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intentStart);
        }
    }

    //？lang=
    public String getWebLanguage() {

        String language = getInstance().getConfigLanguage();
        // Only the four codes pass through unchanged; anything else, e.g. "zh_Hant_TW", yields
        // "?lang=en".
        switch (language) {
            case Language.EN:
                language = Language.EN;
                break;
            case Language.ZH_HANS:
                language = Language.ZH_HANS;
                break;
            case Language.ZH_HANT:
                language = Language.ZH_HANT;
                break;
            case Language.JA:
                language = Language.JA;
                break;

            default:
                language = Language.EN;
                break;
        }
        return "?lang=" + language;
    }


}
