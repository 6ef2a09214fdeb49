/*
 * Declares a request for wave data by place; WeatherModelImpl implements it.
 */
package com.lorvedex.globalweather.model;

public interface WaveModel {
    void getWave(String location);
}
