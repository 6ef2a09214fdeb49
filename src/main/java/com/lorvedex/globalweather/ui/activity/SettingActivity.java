/*
 * Settings menu that opens other screens: account settings, unit settings, three web pages shown
 * in PublicWebViewAct, and UserInfoCollectActivity. The account entry is hidden when MyPreferences
 * holds no user info, checked once at creation. Each web entry appends LanguageUtil's web language
 * suffix to its address and passes the result under the "url" key.
 */
package com.lorvedex.globalweather.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.tf.act.UserInfoCollectActivity;

public class SettingActivity extends BaseActivity {


    private LinearLayout llAccountSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is drawn behind the status bar with dark status-bar icons; the bar's own
        // color is set after the content view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.act_setting);
        initView();
        getWindow().setStatusBarColor(Color.parseColor("#0f1522"));
        // Without stored user info there is no account to manage, so the entry is hidden; this
        // runs only in onCreate.
        if (MyPreferences.getUserInofo()==null) {
            llAccountSetting.setVisibility(View.GONE);
        }
    }

    private void initView() {

        llAccountSetting=findViewById(R.id.llAccountSetting);
        llAccountSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this,AccountSettingActivity.class));
            }
        });
        findViewById(R.id.rlBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.llUnitSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, UnitSetAct.class));
            }
        });
        findViewById(R.id.llAgree1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url;
                // The language suffix is appended so the page opens in the app's web language;
                // PublicWebViewAct reads the address from the "url" extra.
                url="https://www.weather-app.example/service" + LanguageUtil.getInstance().getWebLanguage();
                Intent intent = new Intent(view.getContext(), PublicWebViewAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        findViewById(R.id.llAgree2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url;
                url = "https://www.weather-app.example/privacy" + LanguageUtil.getInstance().getWebLanguage();
                Intent intent = new Intent(view.getContext(), PublicWebViewAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        findViewById(R.id.llAgree3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This entry opens a native screen through its start helper instead of a web page.
                UserInfoCollectActivity.start(SettingActivity.this);
            }
        });
        findViewById(R.id.llAgree4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url;
                url = "https://www.weather-app.example/sdk" + LanguageUtil.getInstance().getWebLanguage();
                Intent intent = new Intent(view.getContext(), PublicWebViewAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
