/*
 * Acts as a screen with no layout that routes the user into one-tap login. It first asks OssLogin
 * whether the environment supports it. If not, it opens LGLoginThirdActivity and closes. If so, it
 * starts the login page, and a token from that page drives a chain of Retrofit calls:
 * authorizationcode, then either signAndLogin and authorize or straight to token, then
 * getUserInfo. The tokens and user info are saved to MyPreferences and EVENT_LOGIN_SUCCESS is
 * broadcast locally. The static WxKeFuAndLogin.mLimitEnableLogin flag blocks a second chain; it is
 * cleared when a chain starts and set again on success or in loginFailure.
 */
package com.lorvedex.lg.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.lorvedex.globalweather.MyApplication;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.OssLogin;
import com.lorvedex.globalweather.bean.AuthorizationCodeBean;
import com.lorvedex.globalweather.bean.UserInfo;
import com.lorvedex.globalweather.bean.UserToken;
import com.lorvedex.globalweather.network.HttpUtil;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.activity.BaseActivity;
import com.lorvedex.globalweather.utils.ClickUtil;
import com.lorvedex.globalweather.wxapi.WxKeFuAndLogin;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 一键登录，中转页
 */
public class AliLoginActivity extends BaseActivity {

    /**
     * Set once OssLogin reports that its login page has started; onError uses it to tell a failure
     * on the open page apart from a failure to open it.
     */
    private boolean mStarted;

    private static final String TAG = AliLoginActivity.class.getSimpleName();

    /**
     * Closes this screen and the OssLogin page when a login succeeds; this also fires for the
     * broadcast that requestGetUserInfo sends itself.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //登录成功
            if ("EVENT_LOGIN_SUCCESS".equals(intent.getAction())) {
                finish();
                MyApplication.getInstance().getOssLogin().quitLoginPage();
            }
        }
    };

    public static void start(Activity act){
        Intent intent = new Intent(act, AliLoginActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the check starts, so a success broadcast arriving during any later
        // step is caught; onDestroy undoes this.
        registerBroadcastReceiver();
        checkEnvAvailable();
    }

    /**
     * 注册登录成功广播
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EVENT_LOGIN_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void checkEnvAvailable(){
        MyApplication.getInstance().getOssLogin().checkEnvAvailable(this, new OssLogin.OssCheckCallBack() {
            @Override
            public void checkFailure() {
                // Either outcome hides the dialog that checkEnvAvailable shows after starting the
                // check.
                hideLoadingDialog();
                // 跳转到 APP 自带的第三方登录页
                LGLoginThirdActivity.start(AliLoginActivity.this);
                finish();
            }

            @Override
            public void checkSuccess() {
                hideLoadingDialog();
                // Only reached after a successful environment check.
                gotoOssLogin();
            }
        });
        showLoadingDialog();
    }

    private void gotoOssLogin(){
        MyApplication.getInstance().getOssLogin().startOssLogin(this, new OssLogin.OssCallBack() {
            @Override
            public void onStart() {
                mStarted = true;
            }

            @Override
            public void onToken(String token) {
                requestAuthorizationCode(token);
            }

            @Override
            public void onError(String code, String message) {
                // After the page has started, only code "700000" closes both screens; any other
                // code returns and leaves the page open. Before the start, any error falls back to
                // the app's own login screen.
                if(mStarted){
                    if("700000".equals(code)){
                        finish();
                        //关闭登录页面并关闭授权页面弹窗
                        MyApplication.getInstance().getOssLogin().quitLoginPage();
                    }
                  return;
                }
                // 跳转到 APP 自带的第三方登录页
                LGLoginThirdActivity.start(AliLoginActivity.this);
                finish();
            }

            @Override
            public void onCusWxLogin(boolean isCheck) {
                // The handler goes on only when isFastClick returns true; otherwise the tap is
                // dropped.
                if (!ClickUtil.isFastClick()){
                    return;
                }
                // isCheck carries the agreement checkbox state from the OssLogin page; unchecked
                // gives a prompt to agree instead of a login.
                if (isCheck){
                    WxKeFuAndLogin.startWxLogin(AliLoginActivity.this);
                }else{
                    Toast.makeText(AliLoginActivity.this,getString(R.string.text_agree_service),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCusBack() {
                finish();
                //关闭登录页面并关闭授权页面弹窗
                MyApplication.getInstance().getOssLogin().quitLoginPage();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    private void requestAuthorizationCode(String token){
        // A false flag means another chain is running, so a repeated token is ignored. Clearing
        // the flag before any request makes this the only entry point that can start a chain.
        if(!WxKeFuAndLogin.mLimitEnableLogin){//说明正在处理登录
            return;
        }
        WxKeFuAndLogin.mLimitEnableLogin = false;

        // The authorizationcode request is sent with an empty parameter map.
        ArrayMap<String, Object> map = new ArrayMap<>();
        HttpUtil.getInstance().apiLogin().authorizationcode(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() != 200) {
                    loginFailure();
                    return;
                }
                ResponseBody responseBody = response.body();
                if(responseBody==null){
                    loginFailure();
                    return;
                }
                String json;
                try {
                    // ResponseBody.string() reads and consumes the whole body, so it can be read
                    // only once; a read error counts as a login failure.
                    json = responseBody.string();
                } catch (IOException error) {
                    loginFailure();
                    return;
                }
                // Gson returns null for an empty body, so a 200 response with no content still
                // ends in loginFailure.
                AuthorizationCodeBean authorizationCodeBean = new Gson().fromJson(json, AuthorizationCodeBean.class);
                if(authorizationCodeBean==null){
                    loginFailure();
                    return;
                }
                // An empty code sends the phone token and the returned uid through signAndLogin
                // and authorize before the token exchange. A non-empty code skips straight to
                // requestToken.
                if (TextUtils.isEmpty(authorizationCodeBean.getCode())) {
                    requestSignAndLogin(token,authorizationCodeBean.getUid());
                } else {
                    requestToken(authorizationCodeBean.getCode());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loginFailure();
            }

        });
    }

    private void requestSignAndLogin(String token, final String beanUid){
        Map<String, Object> params = new ArrayMap<>();
        // The OssLogin token is sent as access_token with reg_type "phone"; beanUid goes to the
        // call separately from the body map.
        params.put("reg_type", "phone");
        params.put("access_token", token);

        Log.e(TAG,"requestSignAndLogin reg_type: phone beanUid: "+beanUid);

        HttpUtil.getInstance().apiLogin().signAndLogin(beanUid,params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() != 200) {
                    loginFailure();
                    return;
                }
                ResponseBody responseBody = response.body();
                if(responseBody==null){
                    loginFailure();
                    return;
                }
                String json;
                try {
                    json = responseBody.string();
                } catch (IOException error) {
                    loginFailure();
                    return;
                }
                AuthorizationCodeBean authorizationCodeBean = new Gson().fromJson(json, AuthorizationCodeBean.class);
                if(authorizationCodeBean==null){
                    loginFailure();
                    return;
                }
                // The uid from the sign-up response, not the beanUid passed in, is what authorize
                // receives.
                requestAuthorize(authorizationCodeBean.getUid());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loginFailure();
            }

        });
    }

    private void requestAuthorize(String uid){
        HttpUtil.getInstance().apiLogin().authorize(uid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() != 200) {
                    loginFailure();
                    return;
                }
                ResponseBody responseBody = response.body();
                if(responseBody==null){
                    loginFailure();
                    return;
                }
                String json;
                try {
                    json = responseBody.string();
                } catch (IOException error) {
                    loginFailure();
                    return;
                }
                AuthorizationCodeBean authorizationCodeBean = new Gson().fromJson(json, AuthorizationCodeBean.class);
                if(authorizationCodeBean==null){
                    loginFailure();
                    return;
                }
                // authorize is expected to return the authorization code that both branches
                // finally exchange for tokens.
                requestToken(authorizationCodeBean.getCode());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loginFailure();
            }

        });
    }

    private void requestToken(String code){
        Log.e(TAG,"requestToken");
        Map<String, Object> h5Token = new ArrayMap<>();
        h5Token.put("code", code);
        // The code is exchanged with grant_type "authorization_code".
        h5Token.put("grant_type", "authorization_code");

        HttpUtil.getInstance().apiLogin().token(h5Token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() != 200) {
                    loginFailure();
                    return;
                }
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    loginFailure();
                    return;
                }
                String json;
                try {
                    json = responseBody.string();
                } catch (IOException e) {
                    loginFailure();
                    return;
                }

                UserToken userToken = new Gson().fromJson(json, UserToken.class);
                if (userToken == null) {
                    loginFailure();
                    return;
                }
                // 请求完token，保存access_token、refresh_token，记录一下时间
                MyPreferences.setAccessToken(userToken.getAccess_token());
                MyPreferences.setRefreshToken(userToken.getRefresh_token());
                // Stores the moment of the exchange in epoch milliseconds, next to both tokens,
                // before user info is fetched; a later user-info failure keeps these saved values.
                MyPreferences.setTokenTimes(System.currentTimeMillis());
                // The fresh access token is passed directly rather than read back from
                // preferences.
                requestGetUserInfo(userToken.getAccess_token());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loginFailure();
            }

        });
    }

    /**
     * 获取用户信息
     */
    private void requestGetUserInfo(String accessToken){
        Map<String, Object> uParams = new ArrayMap<>();
        uParams.put("access_token", accessToken);
        HttpUtil.getInstance().apiLogin().getUserInfo(uParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.code() != 200) {
                    loginFailure();
                    return;
                }

                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    loginFailure();
                    return;
                }

                String json;
                try {
                    json = responseBody.string();
                } catch (IOException e) {
                    loginFailure();
                    return;
                }

                UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
                if (userInfo == null) {
                    //拿到数据无法解析
                    loginFailure();
                    return;
                }

                //登录成功
                WxKeFuAndLogin.mLimitEnableLogin = true;
                // 保存 userInfo
                MyPreferences.setUserInofo(json);
                //保存用户编号
                MyPreferences.setUserNo(userInfo.getSub());
                // 登录成功，发广播通知页面刷新
                Intent intent = new Intent("EVENT_LOGIN_SUCCESS");
                LocalBroadcastManager.getInstance(AliLoginActivity.this).sendBroadcast(intent);

                finish();
                //关闭登录页面并关闭授权页面弹窗
                MyApplication.getInstance().getOssLogin().quitLoginPage();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loginFailure();
            }

        });
    }

    /**
     * Shared end of every failed step. It re-enables a new login chain, hides the loading state on
     * the OssLogin page, clears HttpUtil's cookies and shows a toast. It leaves this screen and
     * the login page open so the user can try again.
     */
    private void loginFailure(){
        WxKeFuAndLogin.mLimitEnableLogin = true;
        //隐藏登录加载框
        MyApplication.getInstance().getOssLogin().hideLoginLoading();
        HttpUtil.getInstance().clearCookieMap();
        Toast.makeText(this,getString(R.string.other_text_133),Toast.LENGTH_SHORT).show();
    }

}
