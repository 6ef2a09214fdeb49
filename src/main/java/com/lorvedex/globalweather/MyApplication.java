package com.lorvedex.globalweather;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.OssLogin;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.perferences.MyPreferences;

/**
 * The application: sets Global.context, which the preferences, database, caches and tools read,
 * starts Fresco for the SimpleDraweeViews, applies the saved app language and holds the one
 * one-click-login helper.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private OssLogin ossLogin;

    /**
     * The running application; null only before onCreate.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must come first: MyPreferences and LanguageUtil below already read it.
        Global.context = this;
        Fresco.initialize(this);

        // A language chosen in SelectLanguageAct is kept in preferences; without one the system
        // locale stays.
        String language = MyPreferences.getLanguageApp();
        if (!StringUtils.isStringNull(language)) {
            LanguageUtil.getInstance().setConfigLanguage(this, language, false);
        }

        ossLogin = new OssLogin();
    }

    public OssLogin getOssLogin() {
        return ossLogin;
    }
}
