/*
 * Holds one weather and sea-state record as plain text values, with no parsing, validation or unit
 * handling: every scalar reading is a String that callers must convert themselves, except update,
 * which is a long. Setters store the exact reference given and getters return it unchanged, so
 * nothing is copied. Besides the scalar readings it carries four List<String[]> series and two
 * independent geohash strings, weatherGeohash and waveGeohash, which the class never compares or
 * keeps in step.
 */
package com.lorvedex.globalweather.bean;

import java.util.List;

public class WeatherInfo {
    /**
     * Unset String fields stay null, so a getter returns null rather than an empty string until
     * its setter runs; callers that parse these into numbers must handle both null and text that
     * is not a number.
     */
    private String tid;
    private String cityid;
    private String tday;
    private String ttime;
    private String winddirection;
    private String windspeed;
    private String windgusts;
    private String precipitation;
    private String airpressure;
    private String airtemperature;
    private String tname;
    private String humidity;
    private String tcloudcover;
    private String lcloudcover;
    private String mcloudcover;
    private String hcloudcover;
    /**
     * A primitive long, so an object whose setUpdate was never called reports 0 rather than null,
     * and a caller cannot tell an unset value from a stored zero.
     */
    private long update;
    private String wvhgt;//浪高
    private String wvdir;//方向
    private String wvper;//周期
    private String swdir1;// 主浪方向
    private String swell1;// 主浪高度
    private String swper1;//主浪周期

    /**
     * This second group has the same String types as swdir1, swell1 and swper1, but nothing links
     * the two groups; setting one group leaves the other untouched.
     */
    private String swdir2;
    private String swell2;
    private String swper2;
    private String sst;//海表温度
    private String dirpw;//主导风浪
    private String perpw;//主导风浪周期
    private String wave;//海浪

    private String snow;//降雪量

    /**
     * Kept apart from waveGeohash: setting one leaves the other as it was, so a record can hold
     * two different cells or only one of them.
     */
    private String weatherGeohash;
    private String waveGeohash;
    public String getWeatherGeohash() {
        return weatherGeohash;
    }

    public void setWeatherGeohash(String weatherGeohash) {
        this.weatherGeohash = weatherGeohash;
    }

    public String getWaveGeohash() {
        return waveGeohash;
    }

    public void setWaveGeohash(String waveGeohash) {
        this.waveGeohash = waveGeohash;
    }

    /**
     * The length of each String[] element and the meaning of its slots are not fixed here; each
     * getter and setter passes the same list object in and out, so a change made through any
     * holder of the list is seen by all of them.
     */
    private List<String[]> vis;//总能见度
    private List<String[]> uv;//紫外线
    private List<String[]> pm25;//PM25
    private List<String[]> aqi;//aqi 空气质量


    public List<String[]> getVis() {
        return vis;
    }

    public void setVis(List<String[]> vis) {
        this.vis = vis;
    }

    public List<String[]> getUv() {
        return uv;
    }

    public void setUv(List<String[]> uv) {
        this.uv = uv;
    }

    public List<String[]> getPm25() {
        return pm25;
    }

    public void setPm25(List<String[]> pm25) {
        this.pm25 = pm25;
    }

    public List<String[]> getAqi() {
        return aqi;
    }

    public void setAqi(List<String[]> aqi) {
        this.aqi = aqi;
    }



    public long getUpdate() {
        return update;
    }

    public void setUpdate(long update) {
        this.update = update;
    }

    public String getWvhgt() {
        return wvhgt;
    }

    public void setWvhgt(String wvhgt) {
        this.wvhgt = wvhgt;
    }

    public String getWvdir() {
        return wvdir;
    }

    public void setWvdir(String wvdir) {
        this.wvdir = wvdir;
    }

    public String getWvper() {
        return wvper;
    }

    public void setWvper(String wvper) {
        this.wvper = wvper;
    }

    public String getSwdir1() {
        return swdir1;
    }

    public void setSwdir1(String swdir1) {
        this.swdir1 = swdir1;
    }

    public String getSwell1() {
        return swell1;
    }

    public void setSwell1(String swell1) {
        this.swell1 = swell1;
    }

    public String getSwper1() {
        return swper1;
    }

    public void setSwper1(String swper1) {
        this.swper1 = swper1;
    }

    public String getSwdir2() {
        return swdir2;
    }

    public void setSwdir2(String swdir2) {
        this.swdir2 = swdir2;
    }

    public String getSwell2() {
        return swell2;
    }

    public void setSwell2(String swell2) {
        this.swell2 = swell2;
    }

    public String getSwper2() {
        return swper2;
    }

    public void setSwper2(String swper2) {
        this.swper2 = swper2;
    }

    public String getSst() {
        return sst;
    }

    public void setSst(String sst) {
        this.sst = sst;
    }

    public String getDirpw() {
        return dirpw;
    }

    public void setDirpw(String dirpw) {
        this.dirpw = dirpw;
    }

    public String getPerpw() {
        return perpw;
    }

    public void setPerpw(String perpw) {
        this.perpw = perpw;
    }

    public String getWave() {
        return wave;
    }

    public void setWave(String wave) {
        this.wave = wave;
    }

    public String getSnow() {
        return snow;
    }

    public void setSnow(String snow) {
        this.snow = snow;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTday() {
        return tday;
    }

    public void setTday(String tday) {
        this.tday = tday;
    }

    public String getTtime() {
        return ttime;
    }

    public void setTtime(String ttime) {
        this.ttime = ttime;
    }

    public String getWinddirection() {
        return winddirection;
    }

    public void setWinddirection(String winddirection) {
        this.winddirection = winddirection;
    }

    public String getWindspeed() {
        return windspeed;
    }

    public void setWindspeed(String windspeed) {
        this.windspeed = windspeed;
    }

    public String getWindgusts() {
        return windgusts;
    }

    public void setWindgusts(String windgusts) {
        this.windgusts = windgusts;
    }

    public String getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(String precipitation) {
        this.precipitation = precipitation;
    }

    public String getAirpressure() {
        return airpressure;
    }

    public void setAirpressure(String airpressure) {
        this.airpressure = airpressure;
    }

    public String getAirtemperature() {
        return airtemperature;
    }

    public void setAirtemperature(String airtemperature) {
        this.airtemperature = airtemperature;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getTcloudcover() {
        return tcloudcover;
    }

    public void setTcloudcover(String tcloudcover) {
        this.tcloudcover = tcloudcover;
    }

    public String getLcloudcover() {
        return lcloudcover;
    }

    public void setLcloudcover(String lcloudcover) {
        this.lcloudcover = lcloudcover;
    }

    public String getMcloudcover() {
        return mcloudcover;
    }

    public void setMcloudcover(String mcloudcover) {
        this.mcloudcover = mcloudcover;
    }

    public String getHcloudcover() {
        return hcloudcover;
    }

    public void setHcloudcover(String hcloudcover) {
        this.hcloudcover = hcloudcover;
    }

    @Override
    public String toString() {
        // Only the first sixteen declared fields appear, tid through hcloudcover, and unset ones
        // print as "null"; update, the wave and swell fields, sst, dirpw, perpw, wave, snow, both
        // geohashes and the four list series are left out, so a log built from this string does
        // not show them.
        return "WeatherInfo [tid=" + tid + ", cityid=" + cityid + ", tday="
                + tday + ", ttime=" + ttime + ", winddirection=" + winddirection
                + ", windspeed=" + windspeed + ", windgusts=" + windgusts
                + ", precipitation=" + precipitation + ", airpressure="
                + airpressure + ", airtemperature=" + airtemperature + ", tname="
                + tname + ", humidity=" + humidity + ", tcloudcover="
                + tcloudcover + ", lcloudcover=" + lcloudcover + ", mcloudcover="
                + mcloudcover + ", hcloudcover=" + hcloudcover + "]";
    }
}
