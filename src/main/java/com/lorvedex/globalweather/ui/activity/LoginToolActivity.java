/*
 * Hosts a single WeChat or QQ login, chosen by the type extra, which defaults to WeChat. The
 * WeChat path starts login and finishes at once. The QQ path stays open so that onActivityResult
 * can pass the SDK result to LoginByQQ's listener before finishing.
 */
package com.lorvedex.globalweather.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvedex.globalweather.tencent.login.LoginByQQ;
import com.lorvedex.globalweather.tencent.login.LoginByWechat;
import com.tencent.tauth.Tencent;

public class LoginToolActivity extends Activity {
    public static final int LOGIN_WECHAT = 0;
    public static final int LOGIN_QQ = 1;

    private LoginByQQ loginByQQ;
    private LoginByWechat loginByWechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", LOGIN_WECHAT);
        // Any other type starts nothing and leaves the activity open.
        switch (type) {
            case LOGIN_WECHAT:
                loginByWechat = new LoginByWechat(LoginToolActivity.this);
                loginByWechat.login();
                finish();
                break;
            case LOGIN_QQ:
                loginByQQ = new LoginByQQ(LoginToolActivity.this);
                loginByQQ.login();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ login and QQ API request codes
        if (requestCode == 11101 || requestCode == 10102) {
            // Only the QQ path creates loginByQQ, so after a WeChat start these request codes are
            // passed over and the activity is not finished here.
            if (loginByQQ != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, loginByQQ.getListener());
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
