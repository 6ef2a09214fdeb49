/*
 * Holds a reading for one point: longitude, latitude, an rid, an update time, a geohash and a
 * nested SstData with two lists. No setter validates its input, and fields read as 0.0 or null
 * until they are set.
 */
package com.lorvedex.globalweather.bean;

import java.util.List;

public class SstBean {

    private double lon;

    private double lat;

    private String rid;

    private SstData dataset;

    private String updateTime;

    private String geohash;

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public SstData getDataset() {
        return dataset;
    }

    public void setDataset(SstData dataset) {
        this.dataset = dataset;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    /**
     * Holds two separate lists, ftime of strings and tmp of doubles. Nothing here keeps their
     * lengths equal, and both stay null until set.
     */
    public static class SstData{

        private List<String> ftime;

        private List<Double> tmp;

        public List<String> getFtime() {
            return ftime;
        }

        public void setFtime(List<String> ftime) {
            this.ftime = ftime;
        }

        public List<Double> getTmp() {
            return tmp;
        }

        public void setTmp(List<Double> tmp) {
            this.tmp = tmp;
        }
    }
}
