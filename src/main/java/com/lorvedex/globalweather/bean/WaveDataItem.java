/*
 * Holds one record of wave and wind values tied to a time and a geohash cell, as a plain mutable
 * object that only stores and returns its fields. Values go in all at once through the positional
 * constructor, or one by one through the setters after the empty constructor, and come out through
 * the getters. Nothing is checked, converted or derived on the way. Every field uses a boxed type,
 * so null can mark an absent value, and readers must handle null before unboxing.
 */
package com.lorvedex.globalweather.bean;

/**
 * equals, hashCode and toString are not overridden, so two instances holding identical values
 * compare unequal and hash by identity.
 */
public class WaveDataItem {

    /**
     * Stays null until set; nothing here generates or checks uniqueness.
     */
    private Long id;
    /**
     * Stored as a Long with no unit conversion, so whatever time unit the caller uses passes
     * through unchanged; the same holds for updatetime.
     */
    private Long weathertime;
    /**
     * Kept exactly as given, with no length or character check, so an empty or malformed string is
     * stored as is.
     */
    private String geohash; // geohash
    private Double wind; // 表面风速
    private Double wdir; // 风向
    private Double ugrd; // U方向风速
    private Double vgrd; // V方向风速
    private Double icec; // 冰盖
    private Double htsgw; // HTSGW
    private Double imwf;
    private Double mwsper; // Mean Wave Period
    private Double perpw; // Primary Wave Period
    private Double wwsdir; // WWSDIR
    private Double dirpw; // DIRPW
    private Double wvhgt;
    /**
     * swell, swper and swdir each come in three numbered fields. Nothing in the class links fields
     * with the same number, so keeping set 1 together with set 1 is up to whoever fills the
     * object.
     */
    private Double swell1;
    private Double swell2;
    private Double swell3; // 即浪高3(Swell Height3)
    private Double wvper; // 海浪周期(Wide Period)
    private Double swper1; // SWPER1
    private Double swper2; // SWPER2
    private Double swper3; // SWPER3
    private Double wvdir; // 强风浪波向(Wave Direction)
    private Double swdir1; // 即波向1(Swell Direction1)
    private Double swdir2; // 即波向2(Swell Direction2)
    private Double swdir3; // 即波向3(Swell Direction3)
    private Long updatetime; // 更新时间

    /**
     * Arguments are positional and 23 of the 27 are Double. Swapping two Double arguments, for
     * example wvper and swper1, still compiles and silently stores each value in the other's
     * field. Calls must follow this exact order.
     */
    public WaveDataItem(Long id, Long weathertime, String geohash, Double wind, Double wdir, Double ugrd, Double vgrd,
                        Double icec, Double htsgw, Double imwf, Double mwsper, Double perpw, Double wwsdir,
                        Double dirpw, Double wvhgt, Double swell1, Double swell2, Double swell3, Double wvper,
                        Double swper1, Double swper2, Double swper3, Double wvdir, Double swdir1, Double swdir2,
                        Double swdir3, Long updatetime) {
        this.id = id;
        this.weathertime = weathertime;
        this.geohash = geohash;
        this.wind = wind;
        this.wdir = wdir;
        this.ugrd = ugrd;
        this.vgrd = vgrd;
        this.icec = icec;
        this.htsgw = htsgw;
        this.imwf = imwf;
        this.mwsper = mwsper;
        this.perpw = perpw;
        this.wwsdir = wwsdir;
        this.dirpw = dirpw;
        this.wvhgt = wvhgt;
        this.swell1 = swell1;
        this.swell2 = swell2;
        this.swell3 = swell3;
        this.wvper = wvper;
        this.swper1 = swper1;
        this.swper2 = swper2;
        this.swper3 = swper3;
        this.wvdir = wvdir;
        this.swdir1 = swdir1;
        this.swdir2 = swdir2;
        this.swdir3 = swdir3;
        this.updatetime = updatetime;
    }

    /**
     * Leaves every field null, so each getter returns null until the matching setter runs.
     */
    public WaveDataItem() {
    }

    /**
     * Getters hand back the stored reference directly. Long, Double and String are immutable, so a
     * caller cannot change this object's state through a returned value.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWeathertime() {
        return this.weathertime;
    }

    public void setWeathertime(Long weathertime) {
        this.weathertime = weathertime;
    }

    public String getGeohash() {
        return this.geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    /**
     * Assigning this result to a primitive, as in double w = getWind() on an unset object, unboxes
     * null and throws NullPointerException.
     */
    public Double getWind() {
        return this.wind;
    }

    public void setWind(Double wind) {
        this.wind = wind;
    }

    public Double getWdir() {
        return this.wdir;
    }

    public void setWdir(Double wdir) {
        this.wdir = wdir;
    }

    public Double getUgrd() {
        return this.ugrd;
    }

    /**
     * Each setter writes only its own field. Setting ugrd leaves vgrd, wind and wdir untouched, so
     * related values stay as they were.
     */
    public void setUgrd(Double ugrd) {
        this.ugrd = ugrd;
    }

    public Double getVgrd() {
        return this.vgrd;
    }

    public void setVgrd(Double vgrd) {
        this.vgrd = vgrd;
    }

    public Double getIcec() {
        return this.icec;
    }

    public void setIcec(Double icec) {
        this.icec = icec;
    }

    public Double getHtsgw() {
        return this.htsgw;
    }

    /**
     * Accepts null and any numeric value, including negative, NaN or infinite Doubles, without
     * complaint.
     */
    public void setHtsgw(Double htsgw) {
        this.htsgw = htsgw;
    }

    public Double getImwf() {
        return this.imwf;
    }

    public void setImwf(Double imwf) {
        this.imwf = imwf;
    }

    public Double getMwsper() {
        return this.mwsper;
    }

    public void setMwsper(Double mwsper) {
        this.mwsper = mwsper;
    }

    public Double getPerpw() {
        return this.perpw;
    }

    public void setPerpw(Double perpw) {
        this.perpw = perpw;
    }

    public Double getWwsdir() {
        return this.wwsdir;
    }

    public void setWwsdir(Double wwsdir) {
        this.wwsdir = wwsdir;
    }

    public Double getDirpw() {
        return this.dirpw;
    }

    public void setDirpw(Double dirpw) {
        this.dirpw = dirpw;
    }

    public Double getWvhgt() {
        return this.wvhgt;
    }

    public void setWvhgt(Double wvhgt) {
        this.wvhgt = wvhgt;
    }

    public Double getSwell1() {
        return this.swell1;
    }

    public void setSwell1(Double swell1) {
        this.swell1 = swell1;
    }

    public Double getSwell2() {
        return this.swell2;
    }

    public void setSwell2(Double swell2) {
        this.swell2 = swell2;
    }

    public Double getSwell3() {
        return this.swell3;
    }

    public void setSwell3(Double swell3) {
        this.swell3 = swell3;
    }

    public Double getWvper() {
        return this.wvper;
    }

    public void setWvper(Double wvper) {
        this.wvper = wvper;
    }

    public Double getSwper1() {
        return this.swper1;
    }

    public void setSwper1(Double swper1) {
        this.swper1 = swper1;
    }

    public Double getSwper2() {
        return this.swper2;
    }

    public void setSwper2(Double swper2) {
        this.swper2 = swper2;
    }

    public Double getSwper3() {
        return this.swper3;
    }

    public void setSwper3(Double swper3) {
        this.swper3 = swper3;
    }

    public Double getWvdir() {
        return this.wvdir;
    }

    public void setWvdir(Double wvdir) {
        this.wvdir = wvdir;
    }

    public Double getSwdir1() {
        return this.swdir1;
    }

    public void setSwdir1(Double swdir1) {
        this.swdir1 = swdir1;
    }

    public Double getSwdir2() {
        return this.swdir2;
    }

    public void setSwdir2(Double swdir2) {
        this.swdir2 = swdir2;
    }

    public Double getSwdir3() {
        return this.swdir3;
    }

    public void setSwdir3(Double swdir3) {
        this.swdir3 = swdir3;
    }

    public Long getUpdatetime() {
        return this.updatetime;
    }

    /**
     * Changes only when this setter or the full constructor runs. Updating other fields through
     * their setters leaves updatetime as it was.
     */
    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }
}
