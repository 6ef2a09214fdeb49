/*
 * Holds one row of forecast display data, built by one of two constructors that fill different
 * fields: the nine-argument form sets max and min temperature, humidity and the tide text, while
 * the seven-argument form sets the isTide flag and a single temperature instead. Fields the chosen
 * constructor skips keep Java defaults, 0 for the numbers, false for isTide and null for tide, so
 * a reader must know which form built the object before trusting those values.
 */
package com.lorvedex.globalweather.bean;

/**
 * 预测逐日和逐3小时的天气信息
 */
public class WeatherListShow {
    /**
     * Fields have package access, so other code in the same package can read or write them
     * directly without going through the setters.
     */
    String date;//显示的实际时间

    String imageStr;//天气图片

    float maxTemperature;//最高温度
    float minTemperature;//最低温度

    int humidity;//湿度

    String tide;//潮汐

    String wind;//风力

    String waves;//海浪

    int allHour;//上升过程

    boolean isTide;//是否是潮汐

    float temperature;//实际温度

    public WeatherListShow(String date, String imageStr, float maxTemperature,
                           float minTemperature, int humidity, String tide, String wind, String waves, int allHour) {
        this.date = date;
        this.imageStr = imageStr;
        this.maxTemperature = maxTemperature;
        this.minTemperature = minTemperature;
        this.humidity = humidity;
        this.tide = tide;
        this.wind = wind;
        this.waves = waves;
        this.allHour = allHour;
    }

    public WeatherListShow(boolean isTide, String date, String imageStr, float temperature,String wind, String waves, int allHour) {
        this.isTide = isTide;
        this.date = date;
        this.imageStr = imageStr;
        this.wind = wind;
        this.waves = waves;
        this.allHour = allHour;
        this.temperature=temperature;
    }

    /**
     * isTide() reads the boolean flag, while getTide() further down returns the tide text; the two
     * are unrelated fields.
     */
    public boolean isTide() {
        return isTide;
    }

    /**
     * setTide is overloaded: this boolean form writes isTide, while setTide(String) writes the
     * tide text, so the argument type alone decides which field changes.
     */
    public void setTide(boolean tide) {
        isTide = tide;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public int getAllHour() {
        return allHour;
    }

    public void setAllHour(int allHour) {
        this.allHour = allHour;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getWaves() {
        return waves;
    }

    public void setWaves(String waves) {
        this.waves = waves;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageStr() {
        return imageStr;
    }

    public void setImageStr(String imageStr) {
        this.imageStr = imageStr;
    }

    public float getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(float maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public float getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(float minTemperature) {
        this.minTemperature = minTemperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public String getTide() {
        return tide;
    }

    public void setTide(String tide) {
        this.tide = tide;
    }
}
