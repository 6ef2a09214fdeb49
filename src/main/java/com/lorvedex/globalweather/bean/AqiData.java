/*
 * Holds air-quality data for one location: longitude, latitude and update time as strings, plus an
 * AqiContent holding the measurement series. The nested class keeps a list of ftime strings next
 * to six lists of pollutant values: co, no2, o3, pm10, pm25 and so2. Both classes are filled and
 * read only through plain getters and setters.
 */
package com.lorvedex.globalweather.bean;

import java.util.List;

public class AqiData {

    /**
     * Coordinates are kept as strings, not parsed into numbers.
     */
    private String lon;
    private String lat;
    /**
     * Null until setDataset is called.
     */
    private AqiContent dataset;
    private String updateTime;

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public AqiContent getDataset() {
        return dataset;
    }

    public void setDataset(AqiContent dataset) {
        this.dataset = dataset;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Every list stays null until its setter runs, and each setter stores the given list object
     * itself, so later changes to that list show through the getter.
     */
    public static class AqiContent{

        private List<String> ftime;
        /**
         * Values are boxed Double, so a list entry may be null.
         */
        private List<Double> co;
        private List<Double> no2;
        private List<Double> o3;
        private List<Double> pm10;
        private List<Double> pm25;
        private List<Double> so2;

        public List<String> getFtime() {
            return ftime;
        }

        public void setFtime(List<String> ftime) {
            this.ftime = ftime;
        }

        public List<Double> getCo() {
            return co;
        }

        public void setCo(List<Double> co) {
            this.co = co;
        }

        public List<Double> getNo2() {
            return no2;
        }

        public void setNo2(List<Double> no2) {
            this.no2 = no2;
        }

        public List<Double> getO3() {
            return o3;
        }

        public void setO3(List<Double> o3) {
            this.o3 = o3;
        }

        public List<Double> getPm10() {
            return pm10;
        }

        public void setPm10(List<Double> pm10) {
            this.pm10 = pm10;
        }

        public List<Double> getPm25() {
            return pm25;
        }

        public void setPm25(List<Double> pm25) {
            this.pm25 = pm25;
        }

        public List<Double> getSo2() {
            return so2;
        }

        public void setSo2(List<Double> so2) {
            this.so2 = so2;
        }
    }
}
