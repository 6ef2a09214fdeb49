// Stand-in for the GDT (Tencent ads) splash ad: there is no ad SDK in this build, so it always reports "no ad".
package com.lorvedex.globalweather.ad;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Splash ad for the container frameLayout. Without the ad SDK no ad is ever loaded: show() reports
 * fail() at once, so the caller goes on as after a failed ad.
 */
public class GdtAd implements SplashAD {

    private AdCallBack callBack;

    /**
     * The container stays empty: no ad is ever put into it.
     */
    public GdtAd(Activity activity, FrameLayout frameLayout) {
    }

    @Override
    public void show() {
        callBack.fail();
    }

    @Override
    public void setCallBack(AdCallBack callBack) {
        this.callBack = callBack;
    }
}
