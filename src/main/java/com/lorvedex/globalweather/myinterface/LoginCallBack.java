/*
 * Callback that receives an integer code together with an untyped result object.
 */
package com.lorvedex.globalweather.myinterface;

public interface LoginCallBack {
    public void call(int code,Object obj);
}
