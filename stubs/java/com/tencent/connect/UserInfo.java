// Stand-in for the Tencent QQ open SDK (not served by any registry): QQ user profile request, not available.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Profile of the QQ user of a session. Without the QQ service no profile can be fetched:
 * getUserInfo reports UiError CODE_UNAVAILABLE.
 */
public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(Tencent.CODE_UNAVAILABLE, "QQ user info is not available"));
    }
}
