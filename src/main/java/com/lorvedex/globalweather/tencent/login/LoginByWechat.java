package com.lorvedex.globalweather.tencent.login;

import android.app.Activity;

import com.lorvedex.globalweather.wxapi.WxKeFuAndLogin;

/**
 * WeChat login of the old login page; it goes through WxKeFuAndLogin like the current pages.
 */
public class LoginByWechat {

    private final Activity activity;

    public LoginByWechat(Activity activity) {
        this.activity = activity;
    }

    public void login() {
        WxKeFuAndLogin.startWxLogin(activity);
    }
}
