/*
 * Pairs a city name with a has string; there is no no-argument constructor, so both are given at
 * creation and can later be replaced by the setters.
 */
package com.lorvedex.globalweather.bean.model;

public class CityBean {

    private String cityname;
    private String has;

    public CityBean(String cityname, String has) {
        this.cityname = cityname;
        this.has = has;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getHas() {
        return has;
    }

    public void setHas(String has) {
        this.has = has;
    }

}
