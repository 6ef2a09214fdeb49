/*
 * Callback pair through which a splash ad reports success or failure.
 */
package com.lorvedex.globalweather.ad;

public interface AdCallBack {

    void succ();
    void fail();
}
