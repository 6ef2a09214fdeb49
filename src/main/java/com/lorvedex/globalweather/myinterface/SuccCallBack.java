/*
 * Single-method callback that receives one result string on success.
 */
package com.lorvedex.globalweather.myinterface;

public interface SuccCallBack {
    void onSucc(String result);
}
