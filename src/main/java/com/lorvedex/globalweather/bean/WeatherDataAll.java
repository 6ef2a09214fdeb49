/*
 * Bundles five separately typed parts into one object, one field each for atmos, wave, sst, uv and
 * aq, using plain getters and setters. Any part that is not set stays null, so readers must check
 * each part before use.
 */
package com.lorvedex.globalweather.bean;

public class WeatherDataAll
{

    private WeatherInfoNew atmos;
    /**
     * This is the WaveInfo type whose nested WaveData carries the wave series.
     */
    private WaveInfo       wave;
    private SstBean        sst;
    private UviBean        uv;
    private AqiBean        aq;


    public WeatherInfoNew getAtmos()
    {
        return this.atmos;
    }

    public void setAtmos(final WeatherInfoNew atmos)
    {
        this.atmos = atmos;
    }

    public WaveInfo getWave()
    {
        return this.wave;
    }

    public void setWave(final WaveInfo wave)
    {
        this.wave = wave;
    }

    public SstBean getSst()
    {
        return this.sst;
    }

    public void setSst(final SstBean sst)
    {
        this.sst = sst;
    }

    public UviBean getUv()
    {
        return this.uv;
    }

    public void setUv(final UviBean uv)
    {
        this.uv = uv;
    }

    public AqiBean getAq()
    {
        return this.aq;
    }

    public void setAq(final AqiBean aq)
    {
        this.aq = aq;
    }
}
