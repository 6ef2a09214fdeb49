// Stand-in for the Tencent QQ open SDK (not served by any registry): QQ sign-in is not available, login reports an error and closes the calling page.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

/**
 * Entry point of the QQ SDK for one app id. Without QQ in this build no login page can open:
 * login() reports UiError CODE_UNAVAILABLE to its listener and ends the calling activity, which would
 * otherwise wait for the result of a QQ page that never opens; no session is ever created by itself;
 * setAccessToken/setOpenId keep a session the caller hands over.
 */
public class Tencent {

    public static final int CODE_UNAVAILABLE = -1;

    private final QQToken qqToken = new QQToken();

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(CODE_UNAVAILABLE, "QQ login is not available"));
        activity.finish();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /**
     * Hands a QQ login result from onActivityResult to listener. No QQ page is ever started here,
     * so there is never a result: returns false and calls nothing.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
