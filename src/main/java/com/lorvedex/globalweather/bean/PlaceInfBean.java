/*
 * A mutable record for one place and its current weather summary, holding the position both as a
 * latitude/longitude pair and as the geohash string has. Place identity and position come in
 * through the constructor, setSavePlace or setPlaceInfo, and go out through getSavePlace, which
 * builds a SavePlaceBean from the same fields. setData fills the weather fields from two
 * WeatherShowHome forecasts, reading each at the entry that matches the current time. setHas and
 * getSavePlace decode has back into lat/lan, so a held geohash overrides coordinates set
 * separately.
 */
package com.lorvedex.globalweather.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lorvedex.globalweather.SavePlaceBean;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.Tools;

public class PlaceInfBean {

    /**
     * Parsed from the forecast's snow string at the current-time index in setData.
     */
    private double snow;

    private String language;

    private String parent;
    /**
     * A cityFk of 0 makes getSavePlace fall back to placeId as the location key.
     */
    private int parentFk;
    private int cityFk;
    private int provinceFk;
    private int countryFk;
    private String admLevel;
    private long placeId;
    /**
     * Defaults to 8 in the no-argument constructor and is copied into SavePlaceBean as a float.
     */
    private float tz;
    private String name;

    public String getLocinf() {
        return locinf;
    }

    public void setLocinf(String locinf) {
        this.locinf = locinf;
    }

    private String locinf;

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    private int temperature;

    private String weather;

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    /**
     * Geohash of the position. setHas, setSavePlace and setPlaceInfo keep it in step with lat/lan,
     * but setLat, setLng and setLan do not.
     */
    private String has;


    private String weatherImg;

    /**
     * lan holds the longitude: getSavePlace passes it to setLon, and both getLng and getLan return
     * it.
     */
    private double lat,lan;

    private String humidity;

    private double sunset;

    private String windname;
    private int windlevel;
    /**
     * JSON text produced by Gson in setData, not a structured value.
     */
    private String fishingSpots;
    /**
     * The plain fields come from the first forecast given to setData, and the _tm fields from the
     * second.
     */
    private int temperature_low;
    private int temperature_high;
    private int temperature_low_tm;
    private int temperature_high_tm;
    private String weather_tm;


    private String weatherImg_tm;

    /**
     * Stored as text, so setSavePlace converts the SavePlaceBean user number to a string before
     * storing it.
     */
    private String userno="0";

    /**
     * Copies each argument into its field as given. No geohash is decoded or encoded here, so has
     * and lat/lan stay as passed until getSavePlace or a setter reconciles them.
     */
    public PlaceInfBean(Long idd, String name, String locinf, int temperature,
            String weather, String weatherImg, String has, double lat,
            double lan, String humidity, double sunset, String windname,
            int windlevel, String fishingSpots, int temperature_low,
            int temperature_high, int temperature_low_tm, int temperature_high_tm,
            String weather_tm, String weatherImg_tm, String userno, double snow,
            float tz, String language, String parent, int parentFk, int cityFk,
            int provinceFk, int countryFk, String admLevel, long placeId) {
        this.idd = idd;
        this.name = name;
        this.locinf = locinf;
        this.temperature = temperature;
        this.weather = weather;
        this.weatherImg = weatherImg;
        this.has = has;
        this.lat = lat;
        this.lan = lan;
        this.humidity = humidity;
        this.sunset = sunset;
        this.windname = windname;
        this.windlevel = windlevel;
        this.fishingSpots = fishingSpots;
        this.temperature_low = temperature_low;
        this.temperature_high = temperature_high;
        this.temperature_low_tm = temperature_low_tm;
        this.temperature_high_tm = temperature_high_tm;
        this.weather_tm = weather_tm;
        this.weatherImg_tm = weatherImg_tm;
        this.userno = userno;
        this.snow = snow;
        this.tz = tz;
        this.language = language;
        this.parent = parent;
        this.parentFk = parentFk;
        this.cityFk = cityFk;
        this.provinceFk = provinceFk;
        this.countryFk = countryFk;
        this.admLevel = admLevel;
        this.placeId = placeId;
    }
    /**
     * When has is set, this bean's own lat/lan are overwritten with the decoded geohash before
     * being copied, so calling this method changes the bean. Status is always set to 1.
     */
    public SavePlaceBean getSavePlace() {
        if(has!=null) {
            double[] poss = Geohash.decode(has);
            lat = poss[0];
           lan = poss[1];
        }
        SavePlaceBean savePlaceBean =new SavePlaceBean();
        savePlaceBean.setLat(lat);
        savePlaceBean.setLon(lan);

        // For example, cityFk 0 with placeId 1234 gives locationFk 1234, while cityFk 56 gives
        // locationFk 56.
        if(cityFk==0)
            savePlaceBean.setLocationFk(placeId);
        else
            savePlaceBean.setLocationFk(cityFk);

        savePlaceBean.setSpotid(placeId);
        savePlaceBean.setStatus(1);
        savePlaceBean.setName(name);
        savePlaceBean.setTz(tz);
        return savePlaceBean;

    }
    /**
     * The coordinate list is read in longitude, latitude order: index 0 goes to lan and index 1 to
     * lat. The casts throw ClassCastException if the elements are not Double.
     */
    public void setSavePlace(SavePlaceBean savePlaceBean) {
        if(savePlaceBean.getPoslocation()!=null&&savePlaceBean.getPoslocation().getCoordinates()!=null) {
            lat = (Double)savePlaceBean.getPoslocation().getCoordinates().get(1);
            lan = (Double)savePlaceBean.getPoslocation().getCoordinates().get(0);
            has = Geohash.encode(lat, lan);
        }

        // New coordinates above re-encode has; otherwise a geohash is only computed when none is
        // held yet.
        if(has==null)
            has = Geohash.encode(lat, lan);

        // The narrowing cast keeps only the low 32 bits of the long key. Together with
        // getSavePlace, a round trip with cityFk 0 and placeId 1234 returns with cityFk 1234.
        cityFk = (int)savePlaceBean.getLocationFk();

        placeId = savePlaceBean.getSpotid();
        name = savePlaceBean.getName();
        tz = savePlaceBean.getTz();
        // String concatenation stores whatever getUserno returns in its string form.
        userno=""+savePlaceBean.getUserno();

        parent = savePlaceBean.getParent();

    }

    public void setPlaceInfo(PlaceInfo placeInfo) {
        tz = placeInfo.getTz();
        name = placeInfo.getName();
        parent = placeInfo.getParent();
        parentFk = placeInfo.getParentFk();
        cityFk = placeInfo.getCityFk();
        provinceFk = placeInfo.getProvinceFk();
        countryFk = placeInfo.getCountryFk();
        admLevel = placeInfo.getAdmLevel();
        placeId = placeInfo.getId();
        // keep the current position when the place has no coordinates
        if(placeInfo.getLat()==0&&placeInfo.getLon()==0){

        }else{
            // Both coordinates must be exactly zero for the position to be kept. For example, lat
            // 0 with lon 10 still replaces the position and the geohash.
            lat = placeInfo.getLat();
            lan = placeInfo.getLon();
            has = Geohash.encode(lat, lan);
            Loger.i("getPlaceInfo", "lat="+lat+"lan="+lan+" name="+name+" has="+has);
        }
    }


    /**
     * Both forecasts supply their low and high temperatures directly. The current conditions are
     * read at one index taken from parallel per-time arrays, so each of those arrays must have an
     * entry at the position getPos returns.
     */
    public void setData(WeatherShowHome weatherShowHome1,WeatherShowHome weatherShowHome7) {

        temperature_low = weatherShowHome1.getLowtemperature();
        temperature_high = weatherShowHome1.getHightemperature();
        temperature_low_tm = weatherShowHome7.getLowtemperature();
        temperature_high_tm = weatherShowHome7.getHightemperature();

        // Element 3 of getCurDate's array is the value that getPos matches against the forecast's
        // times to choose pos.
        int structureTime[] = Tools.getInstance().getCurDate();
        int time = structureTime[3];
        int pos = Tools.getInstance().getPos(weatherShowHome1.getTimes(), time);
        // Double.parseDouble throws NumberFormatException on non-numeric text and
        // NullPointerException on null.
        snow = Double.parseDouble(weatherShowHome1.getSnow()[pos]);
        temperature = weatherShowHome1.getAirtemperature()[pos];
        weather = weatherShowHome1.getWeatherName()[pos];
        weatherImg = weatherShowHome1.getWeatherImg()[pos];
        humidity = weatherShowHome1.getHumidity()[pos];
        windname = weatherShowHome1.getWindName()[pos];
        windlevel = weatherShowHome1.getWindLevel()[pos];
        Gson gson = new Gson();
        // Gson turns the list into a JSON string. A null list becomes the text "null".
        fishingSpots = gson.toJson(weatherShowHome1.getFishingSpots());

        // The second forecast gets its own lookup because its times array may differ from the
        // first one's.
        int postm = Tools.getInstance().getPos(weatherShowHome7.getTimes(), time);
        weather_tm = weatherShowHome7.getWeatherName()[postm];
        weatherImg_tm = weatherShowHome7.getWeatherImg()[postm];

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeatherImg() {
        return weatherImg;
    }

    public void setWeatherImg(String weatherImg) {
        this.weatherImg = weatherImg;
    }

    public String getHas() {
        return has;
    }

    /**
     * Replaces lat/lan with the decoded position, taking index 0 as latitude and index 1 as
     * longitude, the same order getSavePlace uses.
     */
    public void setHas(String has) {
        this.has = has;

        double poss[] = Geohash.decode(has);
        lat = poss[0];
        lan = poss[1];

    }

    public double getLat() {
        return lat;
    }

    /**
     * has is left unchanged here, so a later getSavePlace replaces this value with the decoded
     * geohash whenever has is not null.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * Reads the same field as getLan.
     */
    public double getLng() {
        return lan;
    }

    public void setLng(double lng) {
        this.lan = lng;
    }

    public double getLan() {
        return lan;
    }

    public void setLan(double lan) {
        this.lan = lan;
    }

    public double getSunset() {
        return sunset;
    }

    public void setSunset(double sunset) {
        this.sunset = sunset;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getWindname() {
        return windname;
    }

    public void setWindname(String windname) {
        this.windname = windname;
    }

    public int getWindlevel() {
        return windlevel;
    }

    public void setWindlevel(int windlevel) {
        this.windlevel = windlevel;
    }

    public String getFishingSpots() {
        return fishingSpots;
    }

    public void setFishingSpots(String fishingSpots) {
        this.fishingSpots = fishingSpots;
    }

    public int getTemperature_low() {
        return temperature_low;
    }

    public void setTemperature_low(int temperature_low) {
        this.temperature_low = temperature_low;
    }

    public int getTemperature_high() {
        return temperature_high;
    }

    public void setTemperature_high(int temperature_high) {
        this.temperature_high = temperature_high;
    }

    public int getTemperature_low_tm() {
        return temperature_low_tm;
    }

    public void setTemperature_low_tm(int temperature_low_tm) {
        this.temperature_low_tm = temperature_low_tm;
    }

    public int getTemperature_high_tm() {
        return temperature_high_tm;
    }

    public void setTemperature_high_tm(int temperature_high_tm) {
        this.temperature_high_tm = temperature_high_tm;
    }

    public String getWeather_tm() {
        return weather_tm;
    }

    public void setWeather_tm(String weather_tm) {
        this.weather_tm = weather_tm;
    }

    public String getWeatherImg_tm() {
        return weatherImg_tm;
    }

    public void setWeatherImg_tm(String weatherImg_tm) {
        this.weatherImg_tm = weatherImg_tm;
    }
    /**
     * Apart from tz 8 and userno "0", the numbers start at 0 and has starts null. A fresh bean
     * passed to getSavePlace therefore yields position 0,0 and location key 0.
     */
    public PlaceInfBean() {
        tz=8;
    }

    public String getUserno() {
        return userno;
    }

    public void setUserno(String userno) {
        this.userno = userno;
    }
    /**
     * Gson reads and writes this field under the JSON key "id".
     */
    @SerializedName("id")
    private Long idd;

    public Long getIdd() {
        return this.idd;
    }

    public void setIdd(Long idd) {
        this.idd = idd;
    }

    public double getSnow() {
        return snow;
    }

    public void setSnow(double snow) {
        this.snow = snow;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getParent() {
        return this.parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public int getParentFk() {
        return this.parentFk;
    }

    public void setParentFk(int parentFk) {
        this.parentFk = parentFk;
    }

    public int getCityFk() {
        return this.cityFk;
    }

    public void setCityFk(int cityFk) {
        this.cityFk = cityFk;
    }

    public int getProvinceFk() {
        return this.provinceFk;
    }

    public void setProvinceFk(int provinceFk) {
        this.provinceFk = provinceFk;
    }

    public int getCountryFk() {
        return this.countryFk;
    }

    public void setCountryFk(int countryFk) {
        this.countryFk = countryFk;
    }

    public String getAdmLevel() {
        return this.admLevel;
    }

    public void setAdmLevel(String admLevel) {
        this.admLevel = admLevel;
    }

    public long getPlaceId() {
        return this.placeId;
    }

    public void setPlaceId(long placeId) {
        this.placeId = placeId;
    }

    public float getTz() {
        return this.tz;
    }

    public void setTz(float tz) {
        this.tz = tz;
    }
}
