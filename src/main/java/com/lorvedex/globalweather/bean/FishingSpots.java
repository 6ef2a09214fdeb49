/*
 * Holds one spot's record, either filled from JSON by Gson or built with the full constructor. It
 * has geohash and latlng strings plus hc, datum, depth, distance, a message, a code and a cname.
 * It is Serializable so the whole object can be passed as one value. isTrue() reports whether the
 * record has the fields that check demands.
 */
package com.lorvedex.globalweather.bean;

import com.google.gson.annotations.SerializedName;
import com.lorvedex.globalweather.Tools.StringUtils;

import java.io.Serializable;

/******
 * @类描述 ： 描述 ：钓点的数据结构
 */
public class FishingSpots implements Serializable {

    /**
     * Fixed at 1L, so serialized instances stay readable across builds as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The JSON key "id" maps to fid both when reading and when writing. Every other field uses its
     * own name as the key.
     */
    @SerializedName("id")
    private String fid;
    private String geohash;
    private String hc;
    private String datum;
    private float depth;
    private float distance;
    private String latlng;
    private String message;
    private int code;
    private String cname;

    /**
     * Arguments follow field order, and several adjacent parameters are Strings, so swapped
     * arguments still compile.
     */
    public FishingSpots(String fid, String geohash, String hc, String datum, float depth, float distance, String latlng, String message, int code, String cname) {
        this.fid = fid;
        this.geohash = geohash;
        this.hc = hc;
        this.datum = datum;
        this.depth = depth;
        this.distance = distance;
        this.latlng = latlng;
        this.message = message;
        this.code = code;
        this.cname = cname;
    }

    /**
     * Gson can use this no-argument constructor. Fields start as null, 0 or 0.0f until set.
     */
    public FishingSpots() {
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public String getHc() {
        return hc;
    }

    public void setHc(String hc) {
        this.hc = hc;
    }

    public String getDatum() {
        return datum;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public float getDepth() {
        return depth;
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    /**
     * True when at least one of geohash or latlng is present and hc is present, each as judged by
     * StringUtils.isStringNull. Example: geohash null, latlng set and hc set gives !(true &&
     * false) && !false, which is true. With both geohash and latlng null the result is false
     * whatever hc holds.
     */
    public boolean isTrue() {
        return !(StringUtils.isStringNull(this.geohash)
                && StringUtils.isStringNull(this.latlng))
                && !StringUtils.isStringNull(hc);
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null value prints as 'null'.
        return "FishingSpots{" +
                "fid='" + fid + '\'' +
                ", geohash='" + geohash + '\'' +
                ", hc='" + hc + '\'' +
                ", datum='" + datum + '\'' +
                ", depth=" + depth +
                ", distance=" + distance +
                ", latlng='" + latlng + '\'' +
                ", message='" + message + '\'' +
                ", code=" + code +
                ", cname='" + cname + '\'' +
                '}';
    }
}
