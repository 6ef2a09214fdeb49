/*
 * Groups one day of forecast data for a geohash; both lists start empty, so callers can add to
 * them without a null check.
 */
package com.lorvedex.globalweather.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of a place's forecast: the hourly readings and wave items of that date, with the
 * day's highest and lowest temperature.
 */
public class WeatherDataDay {

    private String geohash;

    // "yyyy-MM-dd"
    private String date;

    /**
     * A primitive, so it reads 0.0 until setMaxTmp is called; nothing here derives it from datas.
     */
    private double maxTmp;

    private double minTmp;

    /**
     * Has no setter, so callers fill it through getDatas(), which returns this object's own list.
     */
    private List<WeatherDataSave> datas = new ArrayList<>();

    private List<WaveDataItem> wavedatas = new ArrayList<>();

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getMaxTmp() {
        return maxTmp;
    }

    public void setMaxTmp(double maxTmp) {
        this.maxTmp = maxTmp;
    }

    public double getMinTmp() {
        return minTmp;
    }

    public void setMinTmp(double minTmp) {
        this.minTmp = minTmp;
    }

    public List<WeatherDataSave> getDatas() {
        return datas;
    }

    public List<WaveDataItem> getWavedatas() {
        return wavedatas;
    }

    /**
     * Replaces the list; passing null makes getWavedatas return null instead of the empty list it
     * starts with.
     */
    public void setWavedatas(List<WaveDataItem> wavedatas) {
        this.wavedatas = wavedatas;
    }
}
