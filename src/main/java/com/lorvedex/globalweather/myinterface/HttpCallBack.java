/*
 * Callback pair that reports either a success response string or an error string.
 */
package com.lorvedex.globalweather.myinterface;

public interface HttpCallBack {
    void onSucc(String response);

    void onFail(String error);
}
