/*
 * Holds one wave record for a point: identifiers, coordinates and an update time at the top level,
 * plus a nested WaveData whose named series are lists of doubles and one list of strings.
 * WeatherDataAll keeps one instance as its wave part. Every method is a plain get or set with no
 * checks, so a value is whatever the last setter stored, and any reference never set stays null.
 * Getters hand back the stored objects themselves, so a caller that changes a returned list also
 * changes this record.
 */
package com.lorvedex.globalweather.bean;

import java.util.List;

/**
 * The top-level fields are independent of each other, and no setter touches another field, so
 * callers may fill them in any order.
 */
public class WaveInfo
{

    private String           rid;
    /**
     * This is a primitive double, so an unset longitude reads as 0.0 and cannot be told apart from
     * a real 0.0; lat behaves the same way.
     */
    private double           lon;
    private double           lat;
    /**
     * Kept as text with no format enforced or parsed here, so comparing or ordering times needs
     * parsing by the caller first.
     */
    private String           updateTime;
    /**
     * Stays null until setDataset is called, so readers must check it before reaching into any
     * series.
     */
    private WaveData         dataset;
    /**
     * Stored exactly as given; nothing here checks that it agrees with lat and lon.
     */
    private String           geohash;

    public String getRid()
    {
        return this.rid;
    }

    public void setRid(final String rid)
    {
        this.rid = rid;
    }

    public double getLon()
    {
        return this.lon;
    }

    public void setLon(final double lon)
    {
        this.lon = lon;
    }

    public double getLat()
    {
        return this.lat;
    }

    public void setLat(final double lat)
    {
        this.lat = lat;
    }

    public String getUpdateTime()
    {
        return this.updateTime;
    }

    public void setUpdateTime(final String updateTime)
    {
        this.updateTime = updateTime;
    }

    public WaveData getDataset()
    {
        return this.dataset;
    }

    public void setDataset(final WaveData dataset)
    {
        this.dataset = dataset;
    }

    public String getGeohash()
    {
        return this.geohash;
    }

    public void setGeohash(final String geohash)
    {
        this.geohash = geohash;
    }

    /**
     * This nested class is static, so it can be created without a WaveInfo and holds no reference
     * back to one. Each series is a separate list and nothing ties their lengths together, so code
     * that reads several of them at one shared index must check each size first.
     */
    public static class WaveData
    {

        /**
         * A List<Double> can hold null elements, and unboxing a null element into a primitive
         * double throws NullPointerException; the same applies to every numeric series below.
         */
        private List<Double> wind;
        private List<Double> wdir;
        private List<Double> ugrd;
        private List<Double> vgrd;
        private List<Double> icec;
        private List<Double> htsgw;
        private List<Double> imwf;
        private List<Double> mwsper;
        private List<Double> perpw;
        private List<Double> wwsdir;
        private List<Double> dirpw;
        private List<Double> wvhgt;
        private List<Double> swell1;
        private List<Double> swell2;
        private List<Double> swell3;
        private List<Double> wvper;
        private List<Double> swper1;
        private List<Double> swper2;
        private List<Double> swper3;
        private List<Double> wvdir;
        private List<Double> swdir1;
        private List<Double> swdir2;
        private List<Double> swdir3;
        /**
         * This is the only series of strings; every other series in WaveData holds Double values.
         */
        private List<String> ftime;

        /**
         * Returns the stored list, not a copy, which is true of every getter in this class.
         */
        public List<Double> getWind()
        {
            return this.wind;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through here; passing null clears the series.
         */
        public void setWind(final List<Double> wind)
        {
            this.wind = wind;
        }

        public List<Double> getWdir()
        {
            return this.wdir;
        }

        public void setWdir(final List<Double> wdir)
        {
            this.wdir = wdir;
        }

        public List<Double> getUgrd()
        {
            return this.ugrd;
        }

        public void setUgrd(final List<Double> ugrd)
        {
            this.ugrd = ugrd;
        }

        public List<Double> getVgrd()
        {
            return this.vgrd;
        }

        public void setVgrd(final List<Double> vgrd)
        {
            this.vgrd = vgrd;
        }

        public List<Double> getIcec()
        {
            return this.icec;
        }

        public void setIcec(final List<Double> icec)
        {
            this.icec = icec;
        }

        public List<Double> getHtsgw()
        {
            return this.htsgw;
        }

        public void setHtsgw(final List<Double> htsgw)
        {
            this.htsgw = htsgw;
        }

        public List<Double> getImwf()
        {
            return this.imwf;
        }

        public void setImwf(final List<Double> imwf)
        {
            this.imwf = imwf;
        }

        public List<Double> getMwsper()
        {
            return this.mwsper;
        }

        public void setMwsper(final List<Double> mwsper)
        {
            this.mwsper = mwsper;
        }

        public List<Double> getPerpw()
        {
            return this.perpw;
        }

        public void setPerpw(final List<Double> perpw)
        {
            this.perpw = perpw;
        }

        public List<Double> getWwsdir()
        {
            return this.wwsdir;
        }

        public void setWwsdir(final List<Double> wwsdir)
        {
            this.wwsdir = wwsdir;
        }

        public List<Double> getDirpw()
        {
            return this.dirpw;
        }

        public void setDirpw(final List<Double> dirpw)
        {
            this.dirpw = dirpw;
        }

        public List<Double> getWvhgt()
        {
            return this.wvhgt;
        }

        public void setWvhgt(final List<Double> wvhgt)
        {
            this.wvhgt = wvhgt;
        }

        public List<Double> getSwell1()
        {
            return this.swell1;
        }

        public void setSwell1(final List<Double> swell1)
        {
            this.swell1 = swell1;
        }

        public List<Double> getSwell2()
        {
            return this.swell2;
        }

        public void setSwell2(final List<Double> swell2)
        {
            this.swell2 = swell2;
        }

        public List<Double> getSwell3()
        {
            return this.swell3;
        }

        public void setSwell3(final List<Double> swell3)
        {
            this.swell3 = swell3;
        }

        public List<Double> getWvper()
        {
            return this.wvper;
        }

        public void setWvper(final List<Double> wvper)
        {
            this.wvper = wvper;
        }

        public List<Double> getSwper1()
        {
            return this.swper1;
        }

        public void setSwper1(final List<Double> swper1)
        {
            this.swper1 = swper1;
        }

        public List<Double> getSwper2()
        {
            return this.swper2;
        }

        public void setSwper2(final List<Double> swper2)
        {
            this.swper2 = swper2;
        }

        public List<Double> getSwper3()
        {
            return this.swper3;
        }

        public void setSwper3(final List<Double> swper3)
        {
            this.swper3 = swper3;
        }

        public List<Double> getWvdir()
        {
            return this.wvdir;
        }

        public void setWvdir(final List<Double> wvdir)
        {
            this.wvdir = wvdir;
        }

        public List<Double> getSwdir1()
        {
            return this.swdir1;
        }

        public void setSwdir1(final List<Double> swdir1)
        {
            this.swdir1 = swdir1;
        }

        public List<Double> getSwdir2()
        {
            return this.swdir2;
        }

        public void setSwdir2(final List<Double> swdir2)
        {
            this.swdir2 = swdir2;
        }

        public List<Double> getSwdir3()
        {
            return this.swdir3;
        }

        public void setSwdir3(final List<Double> swdir3)
        {
            this.swdir3 = swdir3;
        }

        public List<String> getFtime()
        {
            return this.ftime;
        }

        /**
         * Like the other setters, this stores the reference as given, with no length check against
         * the numeric series.
         */
        public void setFtime(final List<String> ftime)
        {
            this.ftime = ftime;
        }
    }
}
