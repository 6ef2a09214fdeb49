/*
 * Listener interface that receives a horizontal and a vertical scroll position as integers.
 */
package com.lorvedex.globalweather.myinterface;

public interface WeatherViewOnScrollChangeListener {
    void onScrollChange(int scrollX, int scrollY);//监听并且转发
}
