package com.lorvedex.globalweather.bean;

/**
 * A place as the server returns it from search, reverse lookup and nearby queries (Gson).
 * The *Fk fields are the server ids of the place's parent, city, province and country.
 */
public class PlaceInfo {

    private long id;
    private String name;
    private String parent;
    private int parentFk;
    private int cityFk;
    private int provinceFk;
    private int countryFk;
    private String admLevel;
    private double lat;
    private double lon;
    private float tz;
    private String city;
    private String province;
    private String country;
    // metres from the query point
    private double distance;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParent() {
        return parent;
    }

    public int getParentFk() {
        return parentFk;
    }

    public int getCityFk() {
        return cityFk;
    }

    public int getProvinceFk() {
        return provinceFk;
    }

    public int getCountryFk() {
        return countryFk;
    }

    public String getAdmLevel() {
        return admLevel;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public float getTz() {
        return tz;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public double getDistance() {
        return distance;
    }
}
