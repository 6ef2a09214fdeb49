/*
 * Wraps a splash ad for a caller: construction builds a GDT ad through AdFactory and registers
 * this object as its callback, and show() displays it. Success and failure reported by the ad are
 * passed on to the caller's AdCallBack, or dropped when that callback is null.
 */
package com.lorvedex.globalweather.ad;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdTools implements AdCallBack {

    private AdFactory adFactory;
    private SplashAD splashAD;
    private Activity activity;
    private FrameLayout frameLayout;
    private AdCallBack adCallBack;

    public AdTools(Activity activity, FrameLayout frameLayout,AdCallBack adCallBack) {
        this.activity = activity;
        this.frameLayout = frameLayout;
        this.adCallBack=adCallBack;
        init();
    }

    private void init(){
        adFactory=new AdFactory(activity,frameLayout);
        splashAD=adFactory.getAd(AdFactory.GDTAD);
        // Registering here, during construction, means the callback is in place before any show()
        // call can produce a result.
        splashAD.setCallBack(this);
    }

    public void show(){
        splashAD.show();
    }

    @Override
    public void succ() {
        if(adCallBack!=null){
            adCallBack.succ();
        }
    }

    @Override
    public void fail() {
        if(adCallBack!=null){
            adCallBack.fail();
        }
    }


}
