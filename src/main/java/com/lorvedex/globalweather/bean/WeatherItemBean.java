/*
 * Holds one weather data entry whose time, drawing name and value all stay as unparsed strings,
 * plus a float tz that is 8 after the no-argument constructor and whatever the caller passes after
 * the four-argument one; setters can change any field afterwards.
 */
package com.lorvedex.globalweather.bean;

/**
 * 天气数据实体
 */
public class WeatherItemBean {
    private String hour;//时间，年月日的没有时分，逐小时的有年月日时分
    private String wimg;//绘图名称
    private String num;//当前的数据
    private float tz=8F;//时区

    public WeatherItemBean() {
    }

    public WeatherItemBean(String hour, String wimg, String num,float tz) {
        this.hour = hour;
        this.wimg = wimg;
        this.num = num;
        this.tz = tz;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getWimg() {
        return wimg;
    }

    public void setWimg(String wimg) {
        this.wimg = wimg;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public float getTz() {
        return tz;
    }

    public void setTz(float tz) {
        this.tz = tz;
    }
}
