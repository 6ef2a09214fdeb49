/*
 * Holds a return code, a city, a double tz, expire and update longs, a list of WeatherInfo entries
 * and three geohash strings. Values are only stored and returned; nothing here interprets ret, tz
 * or the timestamps, or checks that they agree.
 */
package com.lorvedex.globalweather.bean;

import java.util.List;

public class TidesWeather {
    /**
     * 返回码
     */
    int ret;
    String city;
    List<WeatherInfo> data;
    long expire;
    double tz;
    long update;
    /**
     * 点位信息
     */
    String geohash;

    /**
     * Unlike geohash and the fields above it, which are package-private and open to direct access
     * within the bean package, these two can only be reached through their getters and setters.
     */
    private String waveGeohash;
    private String weatherGeohash;

    public String getWeatherGeohash() {
        return weatherGeohash;
    }

    public void setWeatherGeohash(String weatherGeohash) {
        this.weatherGeohash = weatherGeohash;
    }

    public String getWaveGeohash() {
        return waveGeohash;
    }

    public void setWaveGeohash(String waveGeohash) {
        this.waveGeohash = waveGeohash;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<WeatherInfo> getData() {
        return data;
    }

    public void setData(List<WeatherInfo> data) {
        this.data = data;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public double getTz() {
        return tz;
    }

    public void setTz(double tz) {
        this.tz = tz;
    }

    public long getUpdate() {
        return update;
    }

    public void setUpdate(long update) {
        this.update = update;
    }
}
