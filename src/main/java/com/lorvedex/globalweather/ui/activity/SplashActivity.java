package com.lorvedex.globalweather.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.ad.AdCallBack;
import com.lorvedex.globalweather.ad.AdTools;
import com.lorvedex.globalweather.myinterface.NextFragment;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.fragment.GuideFragment;
import com.lorvedex.globalweather.ui.fragment.LocationGuideFragment;
import com.lorvedex.globalweather.ui.fragment.PrivacyFragment;
import com.lorvedex.globalweather.ui.fragment.ThemeGuideFragment;
import com.lorvedex.globalweather.ui.home.HomeActivity;

/**
 * Launcher. On first run (until the location guide has been passed) the privacy page, then the location and theme
 * guides in turn; on every start the splash ad; then the home screen.
 */
public class SplashActivity extends BaseActivity implements NextFragment, AdCallBack {

    private FrameLayout container;
    // 0 privacy page, 1 location guide, 2 theme guide
    private int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_splash);
        // Caches the screen size in Global, where the theme guide reads it.
        Tools.getInstance().getScreenWH();
        container = findViewById(R.id.splash_container);
        if (MyPreferences.isFirstPer()) {
            PrivacyFragment privacy = new PrivacyFragment();
            privacy.setPrivacyBack(new PrivacyFragment.PrivacyBack() {
                @Override
                public void agree() {
                    agreePrivacy();
                    next();
                }

                @Override
                public void reject() {
                    finish();
                }
            });
            show(privacy);
        } else {
            agreePrivacy();
            new AdTools(this, container, this).show();
        }
    }

    /**
     * The AMap SDKs refuse to work until the app reports that the user saw and agreed to the privacy notice.
     */
    private void agreePrivacy() {
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.splash_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void next() {
        step++;
        GuideFragment guide;
        if (step == 1) {
            guide = new LocationGuideFragment();
        } else if (step == 2) {
            guide = new ThemeGuideFragment();
        } else {
            new AdTools(this, container, this).show();
            return;
        }
        guide.setnext(this);
        show(guide);
    }

    /**
     * The location guide asks with request code 1; once the user has answered, the guides go on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && step == 1) {
            next();
        }
    }

    @Override
    public void succ() {
        goHome();
    }

    @Override
    public void fail() {
        goHome();
    }

    private void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
