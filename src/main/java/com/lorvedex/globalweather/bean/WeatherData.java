/*
 * Gathers many forecast series for one date into arrays: most are string arrays, two are float
 * arrays, and two (aqi and uv) are lists whose elements are themselves string arrays. Each field
 * has a getter that returns the stored object and a setter that replaces it, with no checks or
 * copies. Fields never set stay null, so a reader must test each one before indexing into it.
 * Nothing here keeps the arrays the same length, so reading several of them at one index depends
 * on how they were filled.
 */
package com.lorvedex.globalweather.bean;

import java.util.List;

public class WeatherData
{

    /**
     * Each list element is a whole String array, so values sit two levels deep, as in
     * aqi.get(i)[j]; nothing here guarantees that either level is non-null or of a given length.
     */
    private List<String[]> aqi;
    /**
     * Has the same two-level shape as aqi; its getter and setter sit at the end of the class.
     */
    private List<String[]> uv;
    /**
     * Values that look numeric are still kept as strings here, so a caller must parse each element
     * and handle text that does not parse.
     */
    private String[]       wvhgt;
    private String[]       wvdir;
    private String[]       wvper;
    private String[]       swdir1;
    private String[]       swell1;
    private String[]       swper1;
    private String[]       swdir2;
    private String[]       swell2;
    private String[]       swper2;
    private String[]       sst;
    private String[]       dirpw;
    private String[]       perpw;
    private String[]       wave;
    private String[]       snow;
    /**
     * This is one of only two float arrays in the class, the other being waveheight; its elements
     * are primitives, so they can never be null and start at 0.0f in a newly created array.
     */
    private float[]        windpower;
    private float[]        waveheight;
    /**
     * Stored like any other string array; nothing here links its length to the data series.
     */
    private String[]       menu;
    /**
     * Time labels are kept as text; no parsing or ordering check happens here.
     */
    private String[]       ttime;
    private String[]       winddirection;
    private String[]       windspeed;
    private String[]       windgusts;
    private String[]       precipitation;
    private String[]       airpressure;
    private String[]       airtemperature;
    private String[]       humidity;
    private String[]       tcloudcover;
    private String[]       lcloudcover;
    private String[]       mcloudcover;
    private String[]       hcloudcover;
    /**
     * A single string rather than a series, unlike almost every other field.
     */
    private String         date;

    /**
     * A plain string with no parsing; what its content means is left entirely to the code that
     * reads it.
     */
    private String         has;

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<String[]> getAqi()
    {
        return this.aqi;
    }

    /**
     * Stores the reference given; passing null clears the field.
     */
    public void setAqi(final List<String[]> aqi)
    {
        this.aqi = aqi;
    }

    public String[] getWvhgt()
    {
        return this.wvhgt;
    }

    public void setWvhgt(final String[] wvhgt)
    {
        this.wvhgt = wvhgt;
    }

    public String[] getWvdir()
    {
        return this.wvdir;
    }

    public void setWvdir(final String[] wvdir)
    {
        this.wvdir = wvdir;
    }

    public String[] getWvper()
    {
        return this.wvper;
    }

    public void setWvper(final String[] wvper)
    {
        this.wvper = wvper;
    }

    public String[] getSwdir1()
    {
        return this.swdir1;
    }

    public void setSwdir1(final String[] swdir1)
    {
        this.swdir1 = swdir1;
    }

    public String[] getSwell1()
    {
        return this.swell1;
    }

    public void setSwell1(final String[] swell1)
    {
        this.swell1 = swell1;
    }

    public String[] getSwper1()
    {
        return this.swper1;
    }

    public void setSwper1(final String[] swper1)
    {
        this.swper1 = swper1;
    }

    public String[] getSwdir2()
    {
        return this.swdir2;
    }

    public void setSwdir2(final String[] swdir2)
    {
        this.swdir2 = swdir2;
    }

    public String[] getSwell2()
    {
        return this.swell2;
    }

    public void setSwell2(final String[] swell2)
    {
        this.swell2 = swell2;
    }

    public String[] getSwper2()
    {
        return this.swper2;
    }

    public void setSwper2(final String[] swper2)
    {
        this.swper2 = swper2;
    }

    public String[] getSst()
    {
        return this.sst;
    }

    public void setSst(final String[] sst)
    {
        this.sst = sst;
    }

    public String[] getDirpw()
    {
        return this.dirpw;
    }

    public void setDirpw(final String[] dirpw)
    {
        this.dirpw = dirpw;
    }

    public String[] getPerpw()
    {
        return this.perpw;
    }

    public void setPerpw(final String[] perpw)
    {
        this.perpw = perpw;
    }

    public String[] getWave()
    {
        return this.wave;
    }

    public void setWave(final String[] wave)
    {
        this.wave = wave;
    }

    public String[] getSnow()
    {
        return this.snow;
    }

    public void setSnow(final String[] snow)
    {
        this.snow = snow;
    }

    /**
     * Returns the live float array, so writing into it changes what later callers see.
     */
    public float[] getWindpower()
    {
        return this.windpower;
    }

    public void setWindpower(final float[] windpower)
    {
        this.windpower = windpower;
    }

    public float[] getWaveheight()
    {
        return this.waveheight;
    }

    public void setWaveheight(final float[] waveheight)
    {
        this.waveheight = waveheight;
    }

    public String[] getMenu()
    {
        return this.menu;
    }

    public void setMenu(final String[] menu)
    {
        this.menu = menu;
    }

    public String[] getTtime()
    {
        return this.ttime;
    }

    public void setTtime(final String[] ttime)
    {
        this.ttime = ttime;
    }

    public String[] getWinddirection()
    {
        return this.winddirection;
    }

    public void setWinddirection(final String[] winddirection)
    {
        this.winddirection = winddirection;
    }

    public String[] getWindspeed()
    {
        return this.windspeed;
    }

    public void setWindspeed(final String[] windspeed)
    {
        this.windspeed = windspeed;
    }

    public String[] getWindgusts()
    {
        return this.windgusts;
    }

    public void setWindgusts(final String[] windgusts)
    {
        this.windgusts = windgusts;
    }

    public String[] getPrecipitation()
    {
        return this.precipitation;
    }

    public void setPrecipitation(final String[] precipitation)
    {
        this.precipitation = precipitation;
    }

    public String[] getAirpressure()
    {
        return this.airpressure;
    }

    public void setAirpressure(final String[] airpressure)
    {
        this.airpressure = airpressure;
    }

    public String[] getAirtemperature()
    {
        return this.airtemperature;
    }

    public void setAirtemperature(final String[] airtemperature)
    {
        this.airtemperature = airtemperature;
    }

    public String[] getHumidity()
    {
        return this.humidity;
    }

    public void setHumidity(final String[] humidity)
    {
        this.humidity = humidity;
    }

    public String[] getTcloudcover()
    {
        return this.tcloudcover;
    }

    public void setTcloudcover(final String[] tcloudcover)
    {
        this.tcloudcover = tcloudcover;
    }

    public String[] getLcloudcover()
    {
        return this.lcloudcover;
    }

    public void setLcloudcover(final String[] lcloudcover)
    {
        this.lcloudcover = lcloudcover;
    }

    public String[] getMcloudcover()
    {
        return this.mcloudcover;
    }

    public void setMcloudcover(final String[] mcloudcover)
    {
        this.mcloudcover = mcloudcover;
    }

    public String[] getHcloudcover()
    {
        return this.hcloudcover;
    }

    public void setHcloudcover(final String[] hcloudcover)
    {
        this.hcloudcover = hcloudcover;
    }

    public String getDate()
    {
        return this.date;
    }

    public void setDate(final String date)
    {
        this.date = date;
    }

    public List<String[]> getUv()
    {
        return this.uv;
    }

    public void setUv(final List<String[]> uv)
    {
        this.uv = uv;
    }

    public String getHas()
    {
        return this.has;
    }

    public void setHas(final String has)
    {
        this.has = has;
    }
}
