/*
 * Models one forecast response for a single point: the outer object carries an identifier,
 * longitude, latitude, an update time string and a geohash, and holds one nested DataSet with the
 * series themselves. DataSet keeps each variable as its own list, with ftime as a list of time
 * strings, four lists of Boolean flags and every other series as Double. Neither class checks list
 * lengths, coordinate ranges or that the two geohash fields agree, so any index-by-index pairing
 * of ftime with a series relies on whoever fills them.
 */
package com.lorvedex.globalweather.bean;

import java.util.List;

public class WeatherInfoNew {

    private String rid;
    /**
     * Primitive doubles, so coordinates that were never set read as 0.0, which is also a real
     * position; a caller cannot tell a missing point from one at 0,0.
     */
    private double lon;
    private double lat;
    /**
     * Stored as raw text with no format enforced here, so comparing or sorting by it is a string
     * comparison unless the caller parses it first.
     */
    private String updateTime;
    /**
     * Null until setDataset runs; getDataset returns this same DataSet instance, so edits made
     * through it change this object's contents.
     */
    private DataSet dataset;
    /**
     * Independent of DataSet.geohash; setting either one leaves the other as it was.
     */
    private String geohash;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public DataSet getDataset() {
        return dataset;
    }

    public void setDataset(DataSet dataset) {
        this.dataset = dataset;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    /**
     * Static nested class, so a DataSet can be created and filled without any outer WeatherInfoNew
     * instance and attached later through setDataset.
     */
    public static class DataSet {
        private String geohash;
        /**
         * Nothing here checks that ftime and the value series have the same size; looping i over
         * ftime and reading series.get(i) throws IndexOutOfBoundsException when a series is
         * shorter.
         */
        private List<String> ftime;
        /**
         * Series are boxed Double lists, so an element may be null, and unboxing such an element
         * into a double throws NullPointerException; a list that was never set is itself null, not
         * empty.
         */
        private List<Double> tmax;
        private List<Double> tmin;
        private List<Double> apcp;
        /**
         * These four series hold Boolean rather than Double; the same rule applies, a null element
         * throws when unboxed to boolean and a missing list is null.
         */
        private List<Boolean> csnow;
        private List<Boolean> cicep;
        private List<Boolean> cfrzr;
        private List<Boolean> crain;
        private List<Double> pwat;
        private List<Double> tcdc;
        private List<Double> wind;
        private List<Double> wdir;
        private List<Double> vis;
        private List<Double> prmsl;
        private List<Double> gust;
        private List<Double> pres;
        private List<Double> tsoil;
        private List<Double> soilw;
        private List<Double> weasd;
        private List<Double> snod;
        private List<Double> icetk;
        private List<Double> tmp;
        private List<Double> dpt;
        private List<Double> rh;
        private List<Double> lhtfl;
        private List<Double> shtfl;
        private List<Double> cape;
        private List<Double> cin;
        private List<Double> dswrf;
        private List<Double> dlwrf;
        private List<Double> uswrf;
        private List<Double> ulwrf;
        /**
         * ulwrf2, cape2 and cin2 are separate lists from ulwrf, cape and cin; setting one never
         * fills its counterpart.
         */
        private List<Double> ulwrf2;
        private List<Double> hlcy;
        private List<Double> cape2;
        private List<Double> cin2;
        private List<Double> aptmp;
        private List<Double> lftx;
        private List<Double> prate;
        private List<Double> lhcy;
        private List<Double> hcdc;

        public String getGeohash() {
            return geohash;
        }

        public void setGeohash(String geohash) {
            this.geohash = geohash;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that sorts or trims it changes
         * what every later reader of this DataSet sees.
         */
        public List<String> getFtime() {
            return ftime;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through this DataSet.
         */
        public void setFtime(List<String> ftime) {
            this.ftime = ftime;
        }

        public List<Double> getVis() {
            return vis;
        }

        public void setVis(List<Double> vis) {
            this.vis = vis;
        }

        public List<Double> getPrmsl() {
            return prmsl;
        }

        public void setPrmsl(List<Double> prmsl) {
            this.prmsl = prmsl;
        }

        public List<Double> getGust() {
            return gust;
        }

        public void setGust(List<Double> gust) {
            this.gust = gust;
        }

        public List<Double> getPres() {
            return pres;
        }

        public void setPres(List<Double> pres) {
            this.pres = pres;
        }

        public List<Double> getTsoil() {
            return tsoil;
        }

        public void setTsoil(List<Double> tsoil) {
            this.tsoil = tsoil;
        }

        public List<Double> getSoilw() {
            return soilw;
        }

        public void setSoilw(List<Double> soilw) {
            this.soilw = soilw;
        }

        public List<Double> getWeasd() {
            return weasd;
        }

        public void setWeasd(List<Double> weasd) {
            this.weasd = weasd;
        }

        public List<Double> getSnod() {
            return snod;
        }

        public void setSnod(List<Double> snod) {
            this.snod = snod;
        }

        public List<Double> getIcetk() {
            return icetk;
        }

        public void setIcetk(List<Double> icetk) {
            this.icetk = icetk;
        }

        public List<Double> getTmp() {
            return tmp;
        }

        public void setTmp(List<Double> tmp) {
            this.tmp = tmp;
        }

        public List<Double> getDpt() {
            return dpt;
        }

        public void setDpt(List<Double> dpt) {
            this.dpt = dpt;
        }

        public List<Double> getRh() {
            return rh;
        }

        public void setRh(List<Double> rh) {
            this.rh = rh;
        }

        public List<Double> getTmax() {
            return tmax;
        }

        public void setTmax(List<Double> tmax) {
            this.tmax = tmax;
        }

        public List<Double> getTmin() {
            return tmin;
        }

        public void setTmin(List<Double> tmin) {
            this.tmin = tmin;
        }

        public List<Double> getApcp() {
            return apcp;
        }

        public void setApcp(List<Double> apcp) {
            this.apcp = apcp;
        }

        public List<Boolean> getCsnow() {
            return csnow;
        }

        public void setCsnow(List<Boolean> csnow) {
            this.csnow = csnow;
        }

        public List<Boolean> getCicep() {
            return cicep;
        }

        public void setCicep(List<Boolean> cicep) {
            this.cicep = cicep;
        }

        public List<Boolean> getCfrzr() {
            return cfrzr;
        }

        public void setCfrzr(List<Boolean> cfrzr) {
            this.cfrzr = cfrzr;
        }

        public List<Boolean> getCrain() {
            return crain;
        }

        public void setCrain(List<Boolean> crain) {
            this.crain = crain;
        }

        public List<Double> getPwat() {
            return pwat;
        }

        public void setPwat(List<Double> pwat) {
            this.pwat = pwat;
        }

        public List<Double> getTcdc() {
            return tcdc;
        }

        public void setTcdc(List<Double> tcdc) {
            this.tcdc = tcdc;
        }

        public List<Double> getWind() {
            return wind;
        }

        public void setWind(List<Double> wind) {
            this.wind = wind;
        }

        public List<Double> getWdir() {
            return wdir;
        }

        public void setWdir(List<Double> wdir) {
            this.wdir = wdir;
        }

        public List<Double> getLhtfl() {
            return lhtfl;
        }

        public void setLhtfl(List<Double> lhtfl) {
            this.lhtfl = lhtfl;
        }

        public List<Double> getShtfl() {
            return shtfl;
        }

        public void setShtfl(List<Double> shtfl) {
            this.shtfl = shtfl;
        }

        public List<Double> getCape() {
            return cape;
        }

        public void setCape(List<Double> cape) {
            this.cape = cape;
        }

        public List<Double> getCin() {
            return cin;
        }

        public void setCin(List<Double> cin) {
            this.cin = cin;
        }

        public List<Double> getDswrf() {
            return dswrf;
        }

        public void setDswrf(List<Double> dswrf) {
            this.dswrf = dswrf;
        }

        public List<Double> getDlwrf() {
            return dlwrf;
        }

        public void setDlwrf(List<Double> dlwrf) {
            this.dlwrf = dlwrf;
        }

        public List<Double> getUswrf() {
            return uswrf;
        }

        public void setUswrf(List<Double> uswrf) {
            this.uswrf = uswrf;
        }

        public List<Double> getUlwrf() {
            return ulwrf;
        }

        public void setUlwrf(List<Double> ulwrf) {
            this.ulwrf = ulwrf;
        }

        public List<Double> getUlwrf2() {
            return ulwrf2;
        }

        public void setUlwrf2(List<Double> ulwrf2) {
            this.ulwrf2 = ulwrf2;
        }

        public List<Double> getHlcy() {
            return hlcy;
        }

        public void setHlcy(List<Double> hlcy) {
            this.hlcy = hlcy;
        }

        public List<Double> getCape2() {
            return cape2;
        }

        public void setCape2(List<Double> cape2) {
            this.cape2 = cape2;
        }

        public List<Double> getCin2() {
            return cin2;
        }

        public void setCin2(List<Double> cin2) {
            this.cin2 = cin2;
        }

        public List<Double> getAptmp() {
            return aptmp;
        }

        public void setAptmp(List<Double> aptmp) {
            this.aptmp = aptmp;
        }

        public List<Double> getLftx() {
            return lftx;
        }

        public void setLftx(List<Double> lftx) {
            this.lftx = lftx;
        }

        public List<Double> getPrate() {
            return prate;
        }

        public void setPrate(List<Double> prate) {
            this.prate = prate;
        }

        public List<Double> getLhcy() {
            return lhcy;
        }

        public void setLhcy(List<Double> lhcy) {
            this.lhcy = lhcy;
        }

        public List<Double> getHcdc() {
            return hcdc;
        }

        public void setHcdc(List<Double> hcdc) {
            this.hcdc = hcdc;
        }
    }
}
