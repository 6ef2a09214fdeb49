/*
 * Holds one fishing spot as an id, an hc string, a geohash and a numeric datum, with plain
 * accessors. FishingSpotsNewDao reads and writes it, and isTrue reports whether the two string
 * fields are filled in.
 */
package com.lorvedex.globalweather.bean;

import com.lorvedex.globalweather.Tools.StringUtils;

/**
 * 钓点的信息
 */
public class FishingSpotsNew {

    /**
     * A boxed Long, so it can be null; in that case the DAO leaves the ID column NULL.
     */
    private Long id;

    private String hc;

    /**
     * 地点的哈希值
     */
    private String geohash;

    /**
     * 基准面
     */
    private Double datum;

    public FishingSpotsNew(Long id, String hc, String geohash, Double datum) {
        this.id = id;
        this.hc = hc;
        this.geohash = geohash;
        this.datum = datum;
    }

    public FishingSpotsNew() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHc() {
        return hc;
    }

    public void setHc(String hc) {
        this.hc = hc;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    /**
     * True only when StringUtils.isStringNull rejects neither geohash nor hc; id and datum are not
     * checked.
     */
    public boolean isTrue(){
        return !StringUtils.isStringNull(geohash) && !StringUtils.isStringNull(hc);
    }

    public Double getDatum() {
        return datum;
    }

    public void setDatum(Double datum) {
        this.datum = datum;
    }
}
