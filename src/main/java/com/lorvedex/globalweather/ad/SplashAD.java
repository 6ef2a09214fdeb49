/*
 * Contract for a splash ad: receive a result callback, then display itself.
 */
package com.lorvedex.globalweather.ad;

public interface SplashAD {

    void show();
    void setCallBack(AdCallBack callBack);
}
