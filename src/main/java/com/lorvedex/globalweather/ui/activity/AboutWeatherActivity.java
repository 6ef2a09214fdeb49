package com.lorvedex.globalweather.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.SystemTool;
import com.lorvedex.globalweather.ui.fragment.ContactUsFragment;
import com.lorvedex.globalweather.ui.fragment.MoreAppFragment;

/**
 * About screen: app name and version, a store check for updates, and one row per entry in
 * Global.ABOUTWEATHER_* order. "More apps" and "Contact us" open their page in place under the
 * rows (a second tap closes it); privacy policy and service agreement open as web pages.
 */
public class AboutWeatherActivity extends BaseActivity {

    private View moreapp;
    private View contactus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about_weather);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.About_Global_Weather));
        ((TextView) findViewById(R.id.appname)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.viersion)).setText("V" + SystemTool.getVersion(this));
        findViewById(R.id.checkupdate).setOnClickListener(v -> checkUpdate());
        moreapp = findViewById(R.id.moreapp);
        contactus = findViewById(R.id.contactus);
        initItems();
    }

    private void initItems() {
        // Indexed by Global.ABOUTWEATHER_MOREAPP, _CONTACTUS, _PRIVACY and _SERVICE (0 to 3).
        int[] names = {R.string.Home_Settings_MoreApps, R.string.Home_Settings_ContactUs,
                R.string.Home_Settings_PRIVACY, R.string.Home_Settings_Service};
        LinearLayout tabbottom = findViewById(R.id.tabbottom);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < names.length; i++) {
            View item = inflater.inflate(R.layout.layout_about_weather_item, tabbottom, false);
            ((TextView) item.findViewById(R.id.name)).setText(getString(names[i]));
            final int type = i;
            item.setOnClickListener(v -> onItemClick(type));
            tabbottom.addView(item);
        }
    }

    private void onItemClick(int type) {
        if (type == Global.ABOUTWEATHER_MOREAPP) {
            togglePage(moreapp, contactus, new MoreAppFragment());
        } else if (type == Global.ABOUTWEATHER_CONTACTUS) {
            togglePage(contactus, moreapp, new ContactUsFragment());
        } else if (type == Global.ABOUTWEATHER_PRIVACY) {
            openWeb("https://www.weather-app.example/privacy", R.string.Home_Settings_PRIVACY);
        } else if (type == Global.ABOUTWEATHER_SERVICE) {
            openWeb("https://www.weather-app.example/service", R.string.Home_Settings_Service);
        }
    }

    /**
     * Shows the page in its container, adding the fragment on first use, and closes the other
     * page; a page already shown is closed.
     */
    private void togglePage(View container, View other, Fragment fragment) {
        other.setVisibility(View.GONE);
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
            return;
        }
        if (getSupportFragmentManager().findFragmentById(container.getId()) == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
        container.setVisibility(View.VISIBLE);
    }

    /**
     * The page follows the app language through the ?lang= suffix, as in SettingActivity.
     */
    private void openWeb(String url, int title) {
        Intent intent = new Intent(this, PublicWebViewAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url + LanguageUtil.getInstance().getWebLanguage());
        bundle.putString("title", getString(title));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Updates come from the app store: its page for this app is opened. Without a store app the
     * installed version is taken as the latest.
     */
    private void checkUpdate() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.Home_Settings_LatestVersionTip), Toast.LENGTH_SHORT).show();
        }
    }
}
