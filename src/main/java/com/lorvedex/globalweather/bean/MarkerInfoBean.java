package com.lorvedex.globalweather.bean;

/**
 * Data carried by a map marker: its position, geohash and the object it stands for (a saved
 * PlaceInfBean for type 0).
 */
public class MarkerInfoBean {

    private int type;
    private double lat;
    private double lng;
    private String geohash;
    private Object data;

    public void setType(int type) {
        this.type = type;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
