/*
 * Holds everything one location's weather screen shows. It keeps a name and location info, a flag
 * string with a FishingSpots object, and per-series arrays and lists for sea state, air quality,
 * UV, water and air temperature, wind, snow, cloud, humidity, rain, pressure, waves and gusts. It
 * also keeps sunrise and sunset values, a date, and the day's low and high temperature. Every
 * accessor reads or writes one field directly, with no checks or conversion. Arrays and lists are
 * stored and returned by reference, so a caller that edits a returned array changes this object's
 * data.
 */
package com.lorvedex.globalweather.bean;

import java.util.List;

public class WeatherShowHome {

    private String name;
    private String locinf;
    /**
     * A String rather than a boolean; nothing here parses it, so the code that sets it decides
     * which values mean a fishing spot.
     */
    private String has;//是否是钓点
    /**
     * Set independently of has, so the two can disagree; readers should check this for null even
     * when has is set.
     */
    private FishingSpots fishingSpots;
    //主海况
    private String[] perpw;//主海况
    private String[] dirpw;//主海况方向
    /**
     * Each air-quality entry is a single string, while each uv entry is a whole String array, so
     * UV readers get one array per list element.
     */
    private List<String> aqi;//空气质量
    private List<String[]> uv;//紫外线强度

    public String getHas() {
        return has;
    }

    public void setHas(String has) {
        this.has = has;
    }

    public FishingSpots getFishingSpots() {
        return fishingSpots;
    }

    public void setFishingSpots(FishingSpots fishingSpots) {
        this.fishingSpots = fishingSpots;
    }

    //日出日落
    private double sunrise;//日出时间戳
    private double sunset;//日落时间戳

    public double getSunrise() {
        return sunrise;
    }

    public void setSunrise(double sunrise) {
        this.sunrise = sunrise;
    }

    public double getSunset() {
        return sunset;
    }

    public void setSunset(double sunset) {
        this.sunset = sunset;
    }

    /**
     * None of these series is checked against times for length, so code that reads them by the
     * same index must check each array's bounds itself.
     */
    private String[] sst;//水温
    private String[] times;//时间戳集合
    private String[] weatherName;//天气状态名称
    private String[] weatherImg;//天气图标名称
    /**
     * Air temperature, wind level and wind angle are int arrays and can be compared directly,
     * while the other series are strings that need parsing first.
     */
    private int[] airtemperature;//气温
    private String[] windspeed;//风速
    private int[] windLevel;//风力
    private int[] windAngle;//风向角度
    private String[] windName;//风向名称
    /**
     * Both stay 0 until set, so an unset day reads as a 0 to 0 range rather than as missing data.
     */
    private int lowtemperature;//最低气温
    private int hightemperature;//最高气温
    private String date;//当前日期
    private String[] snow;//雪量
    private String[] tcloudcover;//总云量
    private String[] humidity;//湿度
    private String[] precipitations;//降雨量
    private String[] airpressure;//气压
    private String[] waveheight;//波浪高度
    private String[] windgusts;//阵风

    /**
     * Returns the stored array itself; editing its elements changes this object's data without any
     * setter call.
     */
    public String[] getSnow() {
        return snow;
    }

    public void setSnow(String[] snow) {
        this.snow = snow;
    }

    public List<String> getAqi() {
        return aqi;
    }

    public void setAqi(List<String> aqi) {
        this.aqi = aqi;
    }

    public String[] getSst() {
        return sst;
    }

    public void setSst(String[] sst) {
        this.sst = sst;
    }

    public String[] getWindgusts() {
        return windgusts;
    }

    public void setWindgusts(String[] windgusts) {
        this.windgusts = windgusts;
    }

    public String[] getWeatherName() {
        return weatherName;
    }

    public void setWeatherName(String[] weatherName) {
        this.weatherName = weatherName;
    }

    public String[] getWeatherImg() {
        return weatherImg;
    }

    public void setWeatherImg(String[] weatherImg) {
        this.weatherImg = weatherImg;
    }

    public int[] getAirtemperature() {
        return airtemperature;
    }

    public void setAirtemperature(int[] airtemperature) {
        this.airtemperature = airtemperature;
    }

    public String[] getWindName() {
        return windName;
    }

    public void setWindName(String[] windName) {
        this.windName = windName;
    }

    public int[] getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(int[] windLevel) {
        this.windLevel = windLevel;
    }

    public String[] getHumidity() {
        return humidity;
    }

    public void setHumidity(String[] humidity) {
        this.humidity = humidity;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHightemperature() {
        return hightemperature;
    }

    public void setHightemperature(int hightemperature) {
        this.hightemperature = hightemperature;
    }

    /**
     * Like the other accessors, it returns the raw field with no check against hightemperature, so
     * low may exceed high if callers set it that way.
     */
    public int getLowtemperature() {
        return lowtemperature;
    }

    public String[] getTimes() {
        return times;
    }

    public void setTimes(String[] times) {
        this.times = times;
    }

    public String[] getPrecipitations() {
        return precipitations;
    }

    public void setPrecipitations(String[] precipitations) {
        this.precipitations = precipitations;
    }

    public void setLowtemperature(int lowtemperature) {
        this.lowtemperature = lowtemperature;
    }

    public String[] getWaveheight() {
        return waveheight;
    }

    public void setWaveheight(String[] waveheight) {
        this.waveheight = waveheight;
    }

    public String[] getAirpressure() {
        return airpressure;
    }

    public void setAirpressure(String[] airpressure) {
        this.airpressure = airpressure;
    }

    public String[] getWindspeed() {
        return windspeed;
    }

    public void setWindspeed(String[] windspeed) {
        this.windspeed = windspeed;
    }

    public String[] getTcloudcover() {
        return tcloudcover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTcloudcover(String[] tcloudcover) {
        this.tcloudcover = tcloudcover;
    }

    public String getLocinf() {
        return locinf;
    }

    public void setLocinf(String locinf) {
        this.locinf = locinf;
    }

    public String[] getPerpw() {
        return perpw;
    }

    public void setPerpw(String[] perpw) {
        this.perpw = perpw;
    }

    public int[] getWindAngle() {
        return windAngle;
    }

    public void setWindAngle(int[] windAngle) {
        this.windAngle = windAngle;
    }

    /**
     * The list and its inner arrays are shared with the caller, so adding to it changes this
     * object's UV data.
     */
    public List<String[]> getUv() {
        return uv;
    }

    public void setUv(List<String[]> uv) {
        this.uv = uv;
    }

    /**
     * Returns the same array reference that setDirpw stored, or null if none was set.
     */
    public String[] getDirpw() {
        return dirpw;
    }

    public void setDirpw(String[] dirpw) {
        this.dirpw = dirpw;
    }
}
