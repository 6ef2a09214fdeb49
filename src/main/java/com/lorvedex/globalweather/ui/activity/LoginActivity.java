/*
 * Shows the login screen with close, other-login, WeChat and QQ buttons, and turns the privacy and
 * service agreement titles inside the privacy text into colored, tappable links. Taps reach
 * Onclick through the view binding. WeChat and QQ open LoginToolActivity with type 0 or 1, and the
 * link spans open PublicWebViewAct on a bundled HTML page.
 */
package com.lorvedex.globalweather.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.Tools;

public class LoginActivity extends BaseActivity {
    // Bound by the shipped LoginActivity_ViewBinding through ButterKnife.bind.
    TextView privacy;

    TextView other_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        ButterKnife.bind(this);
        // The extra defaults to true, so the other-login button is hidden only when a caller
        // passes other=false.
        boolean other= getIntent().getBooleanExtra("other",true);
        if(!other){
            other_login.setVisibility(View.GONE);
        }
        // Setting spans in place depends on the TextView text already being Spannable; otherwise
        // this cast throws.
        Spannable spannableString = (Spannable) privacy.getText();
        int tempt=-1;
        tempt=privacy.getText().toString().indexOf("《隐私政策》");
        if(tempt!=-1){
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#169df2"));
            // The end offset tempt+6 is the length of the six-character title including its
            // brackets. For text starting 同意《隐私政策》, the title sits at index 2 and the span covers
            // 2 up to 8.
            spannableString.setSpan(redSpan, tempt,tempt+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan vipclick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    gotoPublicWebViewAct(2);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    //去掉下划线
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan agreementclick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    gotoPublicWebViewAct(3);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    //去掉下划线
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(vipclick, tempt,tempt+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tempt=-1;
            // The service agreement title is looked up only after the privacy title was found, so
            // text without the privacy title gets neither link.
            tempt=privacy.getText().toString().indexOf("《服务协议》");
            if(tempt!=-1){
                ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.parseColor("#169df2"));
                spannableString.setSpan(redSpan2, tempt,tempt+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(agreementclick, tempt,tempt+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            privacy.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void gotoOtherLogin(int type){
        Intent intent=  new Intent(this,LoginToolActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    /**
     * Types other than 2 and 3 leave title and url null and still start the web view activity.
     */
    private void gotoPublicWebViewAct(int type) {
        String title = null;
        String url = null;
        switch (type) {
            case 2:
                title = StringUtils.getString(R.string.Home_Settings_PRIVACY);
                //从assets目录下读取html文件
                url = "file:///android_asset/privacy_zh.html";
                break;
            case 3:
                title = StringUtils.getString(R.string.Home_Settings_agreement);
                //从assets目录下读取html文件
                url = "file:///android_asset/service_zh.html";
                break;

        }
        Intent intent = new Intent(LoginActivity.this, PublicWebViewAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The WeChat and QQ buttons pass 0 and 1, matching LoginToolActivity's LOGIN_WECHAT and
     * LOGIN_QQ. The other-login button broadcasts OSSLIGIN with no data and closes the screen.
     */
    public void Onclick(View v) {
        int id = v.getId();
        if(id == R.id.login_close){
            finish();
        }else if(id == R.id.other_login){
            Tools.getInstance().sendBroadcaset("OSSLIGIN",null);
            finish();
        }else if(id == R.id.login_wechat){
            gotoOtherLogin(0);
        }else if(id ==R.id.login_qq){
            gotoOtherLogin(1);
        }
    }
}
