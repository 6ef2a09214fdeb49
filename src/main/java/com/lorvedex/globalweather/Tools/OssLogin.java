// Stand-in for the carrier one-click (phone number) sign-in SDK: it vouches for the line number of the phone's own SIM, which the app's server then checks.
package com.lorvedex.globalweather.Tools;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * One-click login helper, one per process (MyApplication.getOssLogin()). A carrier one-click
 * sign-in works from the SIM: the environment check succeeds only when the TelephonyManager reports
 * a SIM line number; without one (or without the permission to read it) it answers checkFailure,
 * which sends AliLoginActivity to the app's own login page (LGLoginThirdActivity). startOssLogin
 * hands over the carrier token of that number (onStart, then onToken); the server decides whether
 * the number belongs to an account. There is no authorization page of its own to close or to
 * stop loading.
 */
public class OssLogin {

    /**
     * Error code reported by startOssLogin: one-click login is not available.
     */
    private static final String CODE_UNAVAILABLE = "-1";

    public interface OssCheckCallBack {
        void checkSuccess();

        void checkFailure();
    }

    public interface OssCallBack {
        /**
         * The authorization page is shown.
         */
        void onStart();

        /**
         * The carrier token of the number the user confirmed.
         */
        void onToken(String token);

        void onError(String code, String msg);

        /**
         * WeChat button of the authorization page; isCheck is the agreement checkbox state.
         */
        void onCusWxLogin(boolean isCheck);

        /**
         * Back button of the authorization page.
         */
        void onCusBack();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Answers later on the main thread, as an SDK check would, so the caller's code after the call
     * (AliLoginActivity shows its loading dialog) runs first.
     */
    public void checkEnvAvailable(Activity activity, OssCheckCallBack callBack) {
        boolean available = lineNumber(activity) != null;
        mHandler.post(available ? callBack::checkSuccess : callBack::checkFailure);
    }

    /**
     * The token is the SIM's line number itself: what the carrier vouches for.
     */
    public void startOssLogin(Activity activity, OssCallBack callBack) {
        String number = lineNumber(activity);
        mHandler.post(() -> {
            if (number == null) {
                callBack.onError(CODE_UNAVAILABLE, "one-click login is not available");
                return;
            }
            callBack.onStart();
            callBack.onToken(number);
        });
    }

    /**
     * Closes the authorization page; the stand-in shows none.
     */
    public void quitLoginPage() {
    }

    /**
     * Hides the loading state of the authorization page; the stand-in shows none.
     */
    public void hideLoginLoading() {
    }

    /**
     * The line number of the SIM, or null without a SIM, a number or the permission to read it.
     */
    private static String lineNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String number = tm == null ? null : tm.getLine1Number();
            return TextUtils.isEmpty(number) ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }
}
