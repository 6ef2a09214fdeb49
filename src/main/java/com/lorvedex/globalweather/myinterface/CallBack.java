/*
 * Callback interface that hands two response strings to its implementer.
 */
package com.lorvedex.globalweather.myinterface;

public interface CallBack {
    public void callBack(String response, String response2);

}
