/*
 * Shows the app's own login screen, with a back button, one visible login row and an agreement
 * text with two clickable links that open PublicWebViewAct. The agreement checkbox is an ImageView
 * whose selected state is the only record of consent. A login tap needs that state set. It then
 * starts WxKeFuAndLogin if the package "com.tencent.mm" is installed, or opens the app market page
 * for that package. A local EVENT_LOGIN_SUCCESS broadcast closes the screen.
 */
package com.lorvedex.lg.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.SystemTool;
import com.lorvedex.globalweather.ui.activity.BaseActivity;
import com.lorvedex.globalweather.ui.activity.PublicWebViewAct;
import com.lorvedex.globalweather.utils.ClickUtil;
import com.lorvedex.globalweather.wxapi.WxKeFuAndLogin;

/**
 * 第三方登录页
 */
public class LGLoginThirdActivity extends BaseActivity {

    private static final String TAG = "LGLoginThirdActivity";

    private View back;
    private View llWxLogin;
    private View llGGLogin;

    /**
     * Starts unselected, so the user must tap it before a login goes through.
     */
    private ImageView ivAgree; //同意协议
    private TextView tvAgree;

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //登录成功
            if ("EVENT_LOGIN_SUCCESS".equals(intent.getAction())) {
                finish();
            }
        }
    };

    public static void start(Activity act){
        Intent intent = new Intent(act, LGLoginThirdActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lg_act_login_third);
        initView();
        initListener();
        initAgreement();
        initBroadcastReceiver();
    }

    private void initView(){
        back = findViewById(R.id.warpTitle).findViewById(R.id.back);
        llWxLogin = findViewById(R.id.llWxLogin);
        llGGLogin = findViewById(R.id.llGGLogin);
        // After the visibility calls in initView, llWxLogin is visible and llGGLogin stays GONE,
        // so only the one login row is shown.
        llGGLogin.setVisibility(View.GONE);

        ivAgree = findViewById(R.id.ivAgree);
        tvAgree = findViewById(R.id.tvAgree);



        llWxLogin.setVisibility(View.VISIBLE);
        llGGLogin.setVisibility(View.VISIBLE);
        llGGLogin.setVisibility(View.GONE);  //隐藏Google登录
    }

    private void initListener(){
        back.setOnClickListener(view-> finish() );
        // Only the back button, the login row and the checkbox get listeners; llGGLogin gets none.
        llWxLogin.setOnClickListener(view->{clickWxLogin();} );
        ivAgree.setOnClickListener(view->{clickIvAgree();} );
    }

    private void clickIvAgree() {
        // Flips both the selected flag and the icon together, so the drawn state always matches
        // what clickWxLogin checks.
        if(ivAgree.isSelected()){
            ivAgree.setSelected(false);
            ivAgree.setImageResource(R.drawable.type_unselect);
        }else{
            ivAgree.setSelected(true);
            ivAgree.setImageResource(R.drawable.type_select);
        }
    }

    /**
     * 用户协议富文本
     */
    private void initAgreement(){
        // Without LinkMovementMethod the ClickableSpans below would be drawn but would not get
        // taps.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        String agreement = getString(R.string.text_privacy_service_agreement_text);
        SpannableString spannableString = new SpannableString(agreement);
        String agreement1 = getString(R.string.other_text_58);
        // indexOf finds the first match only, and a missing substring gives -1, so no link is
        // added. For example, "Read Privacy and Terms" with link text "Privacy" gives first = 5
        // and a span over 5 to 12.
        int first = agreement.indexOf(agreement1);
        if (first >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The web language string is appended as a suffix, so each language opens its
                    // own version of the page.
                    String url = "https://www.app-site.example/privacy"+LanguageUtil.getInstance().getWebLanguage();
                    Intent intent = new Intent(LGLoginThirdActivity.this, PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url",url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Links show no underline and use color_169df2 as their only visual cue.
                    ds.setUnderlineText(false);
                    ds.setColor(getColor(R.color.color_169df2));
                }
            }, first, first + agreement1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Found on its own, so either link can be missing from a translation without affecting the
        // other.
        String agreement2 = getString(R.string.other_text_59);
        int second = agreement.indexOf(agreement2);
        if (second >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String url = "https://www.app-site.example/service"+LanguageUtil.getInstance().getWebLanguage();
                    Intent intent = new Intent(LGLoginThirdActivity.this, PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url",url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(getColor(R.color.color_169df2));
                }
            }, second, second + agreement2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        tvAgree.setText(spannableString);
    }



    /**
     * 注册登录成功广播
     */
    private void initBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EVENT_LOGIN_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void clickWxLogin(){
        // The tap goes on only when isFastClick returns true.
        if (!ClickUtil.isFastClick()){
            return;
        }
        // An unselected checkbox stops the login and shows a prompt instead.
        if(!ivAgree.isSelected()){
            Toast.makeText(this, R.string.text_login_text_3, Toast.LENGTH_SHORT).show();
            return;
        }
        // Missing package means the market page opens instead of a login attempt.
        if (SystemTool.isAvailable(this, "com.tencent.mm")) {
            WxKeFuAndLogin.startWxLogin(this);
        }else {
            goToMarket(this,"com.tencent.mm");
        }
    }

    /**
     * 跳转应用市场
     * @param mContext 当前页面
     * @param packageName 需要下载App包名
     */
    public static void goToMarket(Activity mContext, String packageName){
        // Builds a market: details URI for the given package and sends it as ACTION_VIEW to
        // whichever store app handles it.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
        mContext.startActivity(goToMarket);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

}
