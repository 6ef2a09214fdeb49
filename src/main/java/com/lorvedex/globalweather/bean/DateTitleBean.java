/*
 * Groups a date, rise and set time strings, a float time zone and a list of WeatherDataSave rows
 * as plain fields. The setters store references unchanged.
 */
package com.lorvedex.globalweather.bean;

import java.util.List;

//日期与标题等类
public class DateTitleBean {
    private String date;       //日期
    private String risetime;   //日出时间
    private String settime;    //日落时间
    /**
     * Stored as float, so a fractional value such as 5.5 fits.
     */
    private float tz;  //时区
    /**
     * Stored by reference and null until setData is called.
     */
    private List<WeatherDataSave> data;

    public void setDate(String date) {
        this.date = date;
    }

    public void setRisetime(String risetime) {
        this.risetime = risetime;
    }

    public void setSettime(String settime) {
        this.settime = settime;
    }

    public String getDate() {
        return date;
    }

    public String getRisetime() {
        return risetime;
    }

    public String getSettime() {
        return settime;
    }

    public List<WeatherDataSave> getData() {
        return data;
    }

    public void setData(List<WeatherDataSave> data) {
        this.data = data;
    }

    public float getTz() {
        return tz;
    }

    public void setTz(float tz) {
        this.tz = tz;
    }
}
