/*
 * Declares a request for tide data by location; WeatherModelImpl implements it.
 */
package com.lorvedex.globalweather.model;

public interface TidesModel {
    void getTides(String location);
}
