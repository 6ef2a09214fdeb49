/*
 * Builds a SplashAD of a requested type from the activity and container given at construction.
 */
package com.lorvedex.globalweather.ad;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdFactory {

    private FrameLayout frameLayout;
    private Activity activity;
    private SplashAD splashAD;
    public static final int GDTAD=1;

    public AdFactory(Activity activity, FrameLayout frameLayout) {
        this.activity = activity;
        this.frameLayout = frameLayout;
    }

    /**
     * Only GDTAD builds a new ad; any other type returns the ad built by an earlier call, or null
     * if there was none.
     */
    public SplashAD getAd(int adType){
        switch (adType){
            case GDTAD:
                splashAD=new GdtAd(activity,frameLayout);
                break;
            default:
                break;
        }
        return splashAD;
    }

}
