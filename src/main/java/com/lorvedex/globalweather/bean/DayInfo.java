/*
 * Pairs a date string with a SunMoonTime value. Both are plain references that stay null until
 * set.
 */
package com.lorvedex.globalweather.bean;

import com.lorvedex.globalweather.Tools.SunMoonTime;

public class DayInfo {
    private String date;    //具体日期
    private SunMoonTime sunMoonTime;   //日出日落月出月落信息

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public SunMoonTime getSunMoonTime() {
        return sunMoonTime;
    }

    public void setSunMoonTime(SunMoonTime sunMoonTime) {
        this.sunMoonTime = sunMoonTime;
    }
}
