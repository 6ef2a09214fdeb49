// Stand-in for the carrier one-click (phone number) sign-in SDK: the SDK is not in this build, so the environment check fails and sign-in is reported unavailable.
package com.lorvedex.globalweather.Tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * One-click login helper, one per process (MyApplication.getOssLogin()). Without the carrier SDK
 * the device is never "one-click capable": checkEnvAvailable answers checkFailure, which sends
 * AliLoginActivity to the app's own login page (LGLoginThirdActivity). startOssLogin never opens an
 * authorization page and never hands out a token; it reports an error before any onStart, which
 * AliLoginActivity also answers with its own login page.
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
        mHandler.post(callBack::checkFailure);
    }

    public void startOssLogin(Activity activity, OssCallBack callBack) {
        mHandler.post(() -> callBack.onError(CODE_UNAVAILABLE, "one-click login is not available"));
    }

    /**
     * Closes the authorization page; none is ever open here.
     */
    public void quitLoginPage() {
    }

    /**
     * Hides the loading state of the authorization page; none is ever open here.
     */
    public void hideLoginLoading() {
    }
}
