// Stand-in for the WeChat open SDK (customer-service chat and WeChat sign-in): the SDK is not in this build, so both report that WeChat is unavailable.
package com.lorvedex.globalweather.wxapi;

import android.app.Activity;
import android.widget.Toast;

/**
 * WeChat customer service and WeChat login. Without the WeChat SDK neither can start: each call
 * only tells the user so, and no login result is ever produced.
 */
public class WxKeFuAndLogin {

    /**
     * false while a login chain is running (see AliLoginActivity), true otherwise.
     */
    public static boolean mLimitEnableLogin = true;

    private static final String UNAVAILABLE = "WeChat is not available in this version";

    public static void startKeFu(Activity activity) {
        Toast.makeText(activity, UNAVAILABLE, Toast.LENGTH_SHORT).show();
    }

    public static void startWxLogin(Activity activity) {
        Toast.makeText(activity, UNAVAILABLE, Toast.LENGTH_SHORT).show();
    }
}
