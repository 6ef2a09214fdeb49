/*
 * Drives QQ login through the Tencent SDK and publishes the user's nickname and avatar as a
 * broadcast. The constructor creates the SDK instance and two listeners. login starts
 * authorization only when there is no valid session. The login listener's result goes to
 * initOpenidAndToken, which stores the token and openid and requests the user profile. The profile
 * listener then broadcasts UPDATEUSERINFO carrying a UserInfo as JSON.
 */
package com.lorvedex.globalweather.tencent.login;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.UserInfo;
import com.lorvedex.globalweather.tencent.listerner.BaseUIListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginByQQ {
   private Tencent mTencent;
    private Activity activity;
    private IUiListener loginListener;
    private IUiListener getUserInfoListener;
    public LoginByQQ(Activity activity) {
        this.activity=activity;
        init();
    }
    /**
     * The hosting activity passes this to Tencent.onActivityResultData, so the SDK's result
     * reaches loginListener and starts the token step.
     */
    public IUiListener getListener() {
        return loginListener;
    }
    /**
     * With a valid session nothing happens, so no profile request or UPDATEUSERINFO broadcast
     * follows.
     */
    public void login(){
        if (!mTencent.isSessionValid()) {
            mTencent.login(activity, "all", loginListener);
        }
    }
    private void init() {
        mTencent=  Tencent.createInstance("YOUR_QQ_APP_ID", Global.context,"com.lorvedex.globalweather");
         loginListener= new BaseUIListener() {
            @Override
            protected void doComplete(JSONObject values) {
                Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
                initOpenidAndToken(values);
            }};
         getUserInfoListener = new BaseUIListener() {
            @Override
            protected void doComplete(JSONObject values) {
                if(values!=null){
                    UserInfo userInfo = new UserInfo();
                    try {
                        // A missing avatar or nickname key makes getString throw, so no broadcast
                        // is sent for that profile.
                        userInfo.setPicture(values.getString("figureurl_qq_2"));
                        userInfo.setNickname(values.getString("nickname"));
                        Tools.getInstance().sendBroadcaset("UPDATEUSERINFO",new Gson().toJson(userInfo));
                        Log.d("SDKQQAgentPref","figureurl:");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
          }
        };
    }
    /**
     * All three values must be present and non-empty. A missing key makes getString throw, and the
     * empty catch swallows it, so the profile request just does not happen.
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                new com.tencent.connect.UserInfo(activity, mTencent.getQQToken()).getUserInfo(getUserInfoListener);
            }

        } catch(Exception e) {
        }
    }


}
