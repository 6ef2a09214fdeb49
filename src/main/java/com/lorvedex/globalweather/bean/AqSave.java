/*
 * Holds one air-quality row as plain mutable fields, with a full constructor and an empty one;
 * every field is a boxed type, so any of them can be null when no value was given.
 */
package com.lorvedex.globalweather.bean;

/**
 * One hourly air-quality reading of a place; rows of table AQ_SAVE (db/dao/AqSaveDao).
 */
public class AqSave {

    /**
     * Boxed, so it may be null; the full constructor takes it first, in the same order as the
     * fields below.
     */
    private Long id;

    //生效时间
    private Long weathertime;

    //更新数据的时间
    private Long updatetime;

    //地址
    private String geohash;

    /**
     * The six pollutant readings are Double, not double, so a missing reading stays null, and
     * unboxing it into a double throws NullPointerException.
     */
    private Double pm10;

    private Double pm25;

    private Double co;

    private Double so2;

    private Double o3;

    private Double no2;

    /**
     * Arguments follow the field order exactly; pm10 through no2 are all Double, so swapping two
     * of them still compiles and callers must keep the order.
     */
    public AqSave(Long id, Long weathertime, Long updatetime, String geohash, Double pm10,
            Double pm25, Double co, Double so2, Double o3, Double no2) {
        this.id = id;
        this.weathertime = weathertime;
        this.updatetime = updatetime;
        this.geohash = geohash;
        this.pm10 = pm10;
        this.pm25 = pm25;
        this.co = co;
        this.so2 = so2;
        this.o3 = o3;
        this.no2 = no2;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public AqSave() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWeathertime() {
        return this.weathertime;
    }

    public void setWeathertime(Long weathertime) {
        this.weathertime = weathertime;
    }

    public Long getUpdatetime() {
        return this.updatetime;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }

    public String getGeohash() {
        return this.geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public Double getPm10() {
        return this.pm10;
    }

    public void setPm10(Double pm10) {
        this.pm10 = pm10;
    }

    public Double getPm25() {
        return this.pm25;
    }

    public void setPm25(Double pm25) {
        this.pm25 = pm25;
    }

    public Double getCo() {
        return this.co;
    }

    public void setCo(Double co) {
        this.co = co;
    }

    public Double getSo2() {
        return this.so2;
    }

    public void setSo2(Double so2) {
        this.so2 = so2;
    }

    public Double getO3() {
        return this.o3;
    }

    public void setO3(Double o3) {
        this.o3 = o3;
    }

    public Double getNo2() {
        return this.no2;
    }

    public void setNo2(Double no2) {
        this.no2 = no2;
    }
}
