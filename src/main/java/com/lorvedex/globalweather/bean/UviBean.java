/*
 * Holds UV index data for one point: longitude and latitude, an rid string, an update-time string,
 * a geohash, and a nested UviData with two lists, one of time strings and one of UV values. No
 * code here pairs the two lists or checks that their lengths agree, so readers must match entries
 * by position themselves.
 */
package com.lorvedex.globalweather.bean;

import java.util.List;

public class UviBean {

    private double lon;
    private double lat;
    private String rid;
    private UviData dataset;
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

    public UviData getDataset() {
        return dataset;
    }

    public void setDataset(UviData dataset) {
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

    public  static class UviData {
        /**
         * Both lists are null until set, and uvi holds boxed Double values, so single entries may
         * be null.
         */
        private List<String> ftime;
        private List<Double> uvi;

        public List<String> getFtime() {
            return ftime;
        }

        public void setFtime(List<String> ftime) {
            this.ftime = ftime;
        }

        public List<Double> getUvi() {
            return uvi;
        }

        public void setUvi(List<Double> uvi) {
            this.uvi = uvi;
        }
    }

}
