/*
 * Carries four text values, a title and the waveh, wavec and waved strings, as a simple get/set
 * holder; each field is null until its setter runs and is returned as stored.
 */
package com.lorvedex.globalweather.bean;

public class WaveInfoBean
{

    private String title;
    /**
     * Held as text, so no numeric parsing or range check applies here.
     */
    private String waveh;
    private String wavec;
    private String waved;

    public String getTitle()
    {
        return this.title;
    }

    public void setTitle(final String title)
    {
        this.title = title;
    }

    public String getWaveh()
    {
        return this.waveh;
    }

    public void setWaveh(final String waveh)
    {
        this.waveh = waveh;
    }

    public String getWavec()
    {
        return this.wavec;
    }

    public void setWavec(final String wavec)
    {
        this.wavec = wavec;
    }

    public String getWaved()
    {
        return this.waved;
    }

    public void setWaved(final String waved)
    {
        this.waved = waved;
    }
}
