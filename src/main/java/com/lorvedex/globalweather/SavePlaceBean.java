package com.lorvedex.globalweather;

import java.util.List;

/**
 * A saved place as the place-sync endpoint sends and receives it (Gson). status 1 adds or
 * changes, 2 deletes; spotid -1 marks a place the server has not stored yet. Places from the
 * server carry their point in poslocation, longitude first.
 */
public class SavePlaceBean {

    private double lat;
    private double lon;
    private long locationFk;
    private long spotid;
    private int status;
    private String name;
    private float tz;
    private String userno;
    private String parent;
    private PosLocation poslocation;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public long getLocationFk() {
        return locationFk;
    }

    public void setLocationFk(long locationFk) {
        this.locationFk = locationFk;
    }

    public long getSpotid() {
        return spotid;
    }

    public void setSpotid(long spotid) {
        this.spotid = spotid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getTz() {
        return tz;
    }

    public void setTz(float tz) {
        this.tz = tz;
    }

    public String getUserno() {
        return userno;
    }

    public String getParent() {
        return parent;
    }

    public PosLocation getPoslocation() {
        return poslocation;
    }

    /**
     * GeoJSON-style point: coordinates are [longitude, latitude].
     */
    public static class PosLocation {

        private List<Double> coordinates;

        public List<Double> getCoordinates() {
            return coordinates;
        }
    }
}
