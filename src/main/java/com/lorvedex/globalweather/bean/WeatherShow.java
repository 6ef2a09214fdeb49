package com.lorvedex.globalweather.bean;

/**
 * Element type of TidesViewData's weather list; no entries are built yet.
 */
public class WeatherShow {
}
