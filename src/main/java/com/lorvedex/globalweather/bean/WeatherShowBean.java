/*
 * Holds one cached weather entry as four boxed fields, idd, time, a data string and the has key,
 * with a full constructor in field order and an empty one.
 */
package com.lorvedex.globalweather.bean;

/**
 * Cached weather of one place with its update time; rows of table WEATHER_SHOW_BEAN
 * (db/dao/WeatherShowBeanDao), unique by has.
 */
public class WeatherShowBean {

    private Long idd;

    private Long time;

    /**
     * Kept as a single String; nothing here parses it, so callers decode it themselves.
     */
    private String data;

    private String has;

    public WeatherShowBean(Long idd, Long time, String data, String has) {
        this.idd = idd;
        this.time = time;
        this.data = data;
        this.has = has;
    }

    /**
     * Leaves all four fields null.
     */
    public WeatherShowBean() {
    }

    public Long getIdd() {
        return this.idd;
    }

    public void setIdd(Long idd) {
        this.idd = idd;
    }

    public Long getTime() {
        return this.time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHas() {
        return this.has;
    }

    public void setHas(String has) {
        this.has = has;
    }
}
