/*
 * Declares a request for weather by place name; WeatherModelImpl implements it.
 */
package com.lorvedex.globalweather.model;

public interface WeatherModel {

    void getWeather(String placesName);

}
