/*
 * Holds an air-quality result for one place: coordinates, a string rid, an update-time string and
 * a geohash at the top level, with the values in the nested AqiData. AqiData keeps a list of ftime
 * strings plus one list of doubles per pollutant. All fields are plain mutable values with no
 * validation. Object fields stay null and lon and lat stay 0.0 until set.
 */
package com.lorvedex.globalweather.bean;

import java.util.List;

public class AqiBean {
    private double lon;
    private double lat;
    private String rid;
    /**
     * Null until setDataset is called, so callers must check it before reading the lists.
     */
    private AqiData dataset;
    /**
     * Kept as the raw string; nothing here parses it.
     */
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

    public AqiData getDataset() {
        return dataset;
    }

    public void setDataset(AqiData dataset) {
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
     * Setters keep the list reference they are given, and getters return that same list, so
     * outside changes to it show through here.
     */
    public static class AqiData {
        /**
         * Nothing here ties the list lengths together. Code that reads ftime and a pollutant list
         * at the same index must check both sizes.
         */
        private List<String> ftime;
        private List<Double> pm25;
        private List<Double> pm10;
        private List<Double> co;
        private List<Double> so2;
        private List<Double> o3;
        private List<Double> no2;

        public List<String> getFtime() {
            return ftime;
        }

        public void setFtime(List<String> ftime) {
            this.ftime = ftime;
        }

        public List<Double> getPm25() {
            return pm25;
        }

        public void setPm25(List<Double> pm25) {
            this.pm25 = pm25;
        }

        public List<Double> getPm10() {
            return pm10;
        }

        public void setPm10(List<Double> pm10) {
            this.pm10 = pm10;
        }

        public List<Double> getCo() {
            return co;
        }

        public void setCo(List<Double> co) {
            this.co = co;
        }

        public List<Double> getSo2() {
            return so2;
        }

        public void setSo2(List<Double> so2) {
            this.so2 = so2;
        }

        public List<Double> getO3() {
            return o3;
        }

        public void setO3(List<Double> o3) {
            this.o3 = o3;
        }

        public List<Double> getNo2() {
            return no2;
        }

        public void setNo2(List<Double> no2) {
            this.no2 = no2;
        }
    }
}
