/*
 * Holds one saved snapshot of many model values for a geohash at a weather time, together with an
 * id and an update time. Every field is an object type (Long, String, Double or Boolean), so any
 * value may be null, and getters return it as stored. Objects are built either with the
 * no-argument constructor followed by setters, or with one positional constructor that takes every
 * field. Only getPresUnit contains logic: on each call it reads the current air-pressure unit
 * setting from UnitsUtil and rescales pres, while getPres returns the raw stored value.
 */
package com.lorvedex.globalweather.bean;

import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;

public class WeatherDataSave
{

    /**
     * Because this is a boxed Long, a record that has not been given an id holds null here rather
     * than 0.
     */
    private Long    id;
    /** 数据时间 */
    private Long    weathertime;
    /** hashcode */
    private String  geohash;
    /** 水平能见度 */
    private Double  vis;
    /** 体感温度 */
    private Double  aptmp;
    /** 平均海平面气压 ，单位：Pa*/
    private Double  prmsl;
    /** 阵风 */
    private Double  gust;
    /** 地面气压 ，单位：Pa*/
    private Double  pres;
    /** 地温 */
    private Double  tsoil;
    /** 土壤含水量 ，单位：Kg/m³*/
    private Double  soilw;
    /** 积雪 */
    private Double  weasd;
    /** 雪厚 */
    private Double  snod;
    /** 冰厚 */
    private Double  icetk;
    /** 2米气温 */
    private Double  tmp;
    /** 2米露点 */
    private Double  dpt;
    /** 2米湿度 */
    private Double  rh;
    /** 累计降水 */
    private Double  apcp;
    /** 降雪 */
    private Boolean csnow;
    /** 降冰粒 */
    private Boolean cicep;
    /** 降冻雨 */
    private Boolean cfrzr;
    /** 降雨 */
    private Boolean crain;
    /** 可降水量 ，单位：kg/m^2*/
    private Double  pwat;
    /** 云覆盖 */
    private Double  tcdc;
    /**
     * Set in the full constructor right after tcdc, but its getter and setter sit at the very end
     * of the class.
     */
    private Double  hcdc;
    /** 风速 */
    private Double  wind;
    /** 风向*/
    private Double  wdir;
    /** 潜热通量 ，单位：W/m^2*/

    private Double  lhtfl;
    /** 感热 */
    private Double  shtfl;
    /** 对流有效位能廓线 ，单位: J/kg*/
    private Double  cape;
    /** 对流有效能 */
    private Double  cin;

    /** 向下多少短波辐射通量 */
    private Double dswrf;
    /** 向下多少长波辐射通量 */
    private Double dlwrf;
    /** 向上多少短波辐射通量 */
    private Double uswrf;
    /** 向上多少长波辐射通量 */
    private Double ulwrf;
    /**
     * Stored and returned like every other Double; nothing here derives it from ulwrf or checks
     * one against the other.
     */
    private Double ulwrf2;
    /**
     * A plain Double with no unit conversion or range check here.
     */
    private Double hlcy;



    /**
     * 未知
     */
    private Double cape2;

    /**
     * 未知
     */
    private Double cin2;

    /**
     * 创建更新时间
     */
    private Long   updatetime;

    /**
     * Assigns each of the 39 parameters to the field of the same name, in declaration order, with
     * no validation, so nulls pass straight through. Most parameters share the type Double, so
     * swapping two arguments still compiles and silently stores values under the wrong names;
     * callers must pass them in exactly this order.
     */
    public WeatherDataSave(final Long id, final Long weathertime, final String geohash, final Double vis, final Double aptmp, final Double prmsl, final Double gust, final Double pres, final Double tsoil, final Double soilw, final Double weasd, final Double snod, final Double icetk, final Double tmp, final Double dpt, final Double rh, final Double apcp, final Boolean csnow, final Boolean cicep, final Boolean cfrzr, final Boolean crain, final Double pwat, final Double tcdc, final Double hcdc, final Double wind, final Double wdir, final Double lhtfl, final Double shtfl, final Double cape, final Double cin, final Double dswrf, final Double dlwrf, final Double uswrf, final Double ulwrf, final Double ulwrf2, final Double hlcy, final Double cape2, final Double cin2, final Long updatetime)
    {
        super();
        this.id = id;
        this.weathertime = weathertime;
        this.geohash = geohash;
        this.vis = vis;
        this.aptmp = aptmp;
        this.prmsl = prmsl;
        this.gust = gust;
        this.pres = pres;
        this.tsoil = tsoil;
        this.soilw = soilw;
        this.weasd = weasd;
        this.snod = snod;
        this.icetk = icetk;
        this.tmp = tmp;
        this.dpt = dpt;
        this.rh = rh;
        this.apcp = apcp;
        this.csnow = csnow;
        this.cicep = cicep;
        this.cfrzr = cfrzr;
        this.crain = crain;
        this.pwat = pwat;
        this.tcdc = tcdc;
        this.hcdc = hcdc;
        this.wind = wind;
        this.wdir = wdir;
        this.lhtfl = lhtfl;
        this.shtfl = shtfl;
        this.cape = cape;
        this.cin = cin;
        this.dswrf = dswrf;
        this.dlwrf = dlwrf;
        this.uswrf = uswrf;
        this.ulwrf = ulwrf;
        this.ulwrf2 = ulwrf2;
        this.hlcy = hlcy;
        this.cape2 = cape2;
        this.cin2 = cin2;
        this.updatetime = updatetime;
    }

    /**
     * Leaves every field null; the fields are then filled one by one through the setters.
     */
    public WeatherDataSave()
    {
        super();
    }

    public Long getId()
    {
        return this.id;
    }

    public void setId(final Long id)
    {
        this.id = id;
    }

    public Long getWeathertime()
    {
        return this.weathertime;
    }

    public void setWeathertime(final Long weathertime)
    {
        this.weathertime = weathertime;
    }

    public String getGeohash()
    {
        return this.geohash;
    }

    public void setGeohash(final String geohash)
    {
        this.geohash = geohash;
    }

    public Double getVis()
    {
        return this.vis;
    }

    public void setVis(final Double vis)
    {
        this.vis = vis;
    }

    public Double getAptmp()
    {
        return this.aptmp;
    }

    public void setAptmp(final Double aptmp)
    {
        this.aptmp = aptmp;
    }

    public Double getPrmsl()
    {
        return this.prmsl;
    }

    public void setPrmsl(final Double prmsl)
    {
        this.prmsl = prmsl;
    }

    public Double getGust()
    {
        return this.gust;
    }

    public void setGust(final Double gust)
    {
        this.gust = gust;
    }

    /**
     * Converts the stored pres using a factor chosen by the air-pressure unit setting, which is
     * read again on every call so a changed setting takes effect at once. With pres = 101325.0,
     * codes 0 and 2 give 1013.25, code 1 gives 101.325, code 4 gives 759.9375, code 3 returns
     * 101325.0 unchanged, and any other code returns null.
     */
    public Double getPresUnit()
    {
        // Integer.parseInt throws NumberFormatException if the setting text is null or is not a
        // whole number, so the switch is never reached in that case.
        final int airPressure = Integer.parseInt(UnitsUtil.getInstance().getUnits().getAirPressure());
        switch (airPressure)
        {
            // Codes 0 and 2 fall through to the same branch and so give identical results.
            case 0:
            case 2:
                // This unboxes pres, so a null pres throws NullPointerException here, and also in
                // the code 1 and code 4 branches.
                return this.pres / 100;
            case 4:
                // Evaluated left to right as (pres * 3) / 400; for example, 100000.0 becomes
                // 300000.0 and then 750.0.
                return this.pres * 3 / 400;
            case 1:
                return this.pres / 1000;
            case 3:
                // Returns the same Double with no arithmetic, so a null pres comes back as null
                // here instead of throwing.
                return this.pres;
            default:
                // An unknown code yields null rather than an exception, so callers must test the
                // result before unboxing it.
                return null;
        }
    }

    /**
     * Returns the raw stored value with no unit conversion; getPresUnit gives the value scaled for
     * the chosen unit.
     */
    public Double getPres()
    {
        return this.pres;
    }

    public void setPres(final Double pres)
    {
        this.pres = pres;
    }

    public Double getTsoil()
    {
        return this.tsoil;
    }

    public void setTsoil(final Double tsoil)
    {
        this.tsoil = tsoil;
    }

    public Double getSoilw()
    {
        return this.soilw;
    }

    public void setSoilw(final Double soilw)
    {
        this.soilw = soilw;
    }

    public Double getWeasd()
    {
        return this.weasd;
    }

    public void setWeasd(final Double weasd)
    {
        this.weasd = weasd;
    }

    public Double getSnod()
    {
        return this.snod;
    }

    public void setSnod(final Double snod)
    {
        this.snod = snod;
    }

    public Double getIcetk()
    {
        return this.icetk;
    }

    public void setIcetk(final Double icetk)
    {
        this.icetk = icetk;
    }

    public Double getTmp()
    {
        return this.tmp;
    }

    public void setTmp(final Double tmp)
    {
        this.tmp = tmp;
    }

    public Double getDpt()
    {
        return this.dpt;
    }

    public void setDpt(final Double dpt)
    {
        this.dpt = dpt;
    }

    public Double getRh()
    {
        return this.rh;
    }

    public void setRh(final Double rh)
    {
        this.rh = rh;
    }

    public Double getApcp()
    {
        return this.apcp;
    }

    public void setApcp(final Double apcp)
    {
        this.apcp = apcp;
    }

    /**
     * Returns a Boolean that may be null, and using it directly as an if condition unboxes it and
     * throws when it is null; cicep, cfrzr and crain behave the same way.
     */
    public Boolean getCsnow()
    {
        return this.csnow;
    }

    public void setCsnow(final Boolean csnow)
    {
        this.csnow = csnow;
    }

    public Boolean getCicep()
    {
        return this.cicep;
    }

    public void setCicep(final Boolean cicep)
    {
        this.cicep = cicep;
    }

    public Boolean getCfrzr()
    {
        return this.cfrzr;
    }

    public void setCfrzr(final Boolean cfrzr)
    {
        this.cfrzr = cfrzr;
    }

    public Boolean getCrain()
    {
        return this.crain;
    }

    public void setCrain(final Boolean crain)
    {
        this.crain = crain;
    }

    public Double getPwat()
    {
        return this.pwat;
    }

    public void setPwat(final Double pwat)
    {
        this.pwat = pwat;
    }

    public Double getTcdc()
    {
        return this.tcdc;
    }

    public void setTcdc(final Double tcdc)
    {
        this.tcdc = tcdc;
    }

    public Double getWind()
    {
        return this.wind;
    }

    public void setWind(final Double wind)
    {
        this.wind = wind;
    }

    public Double getWdir()
    {
        return this.wdir;
    }

    public void setWdir(final Double wdir)
    {
        this.wdir = wdir;
    }

    public Double getLhtfl()
    {
        return this.lhtfl;
    }

    public void setLhtfl(final Double lhtfl)
    {
        this.lhtfl = lhtfl;
    }

    public Double getShtfl()
    {
        return this.shtfl;
    }

    public void setShtfl(final Double shtfl)
    {
        this.shtfl = shtfl;
    }

    public Double getCape()
    {
        return this.cape;
    }

    public void setCape(final Double cape)
    {
        this.cape = cape;
    }

    public Double getCin()
    {
        return this.cin;
    }

    public void setCin(final Double cin)
    {
        this.cin = cin;
    }

    public Double getDswrf()
    {
        return this.dswrf;
    }

    public void setDswrf(final Double dswrf)
    {
        this.dswrf = dswrf;
    }

    public Double getDlwrf()
    {
        return this.dlwrf;
    }

    public void setDlwrf(final Double dlwrf)
    {
        this.dlwrf = dlwrf;
    }

    public Double getUswrf()
    {
        return this.uswrf;
    }

    public void setUswrf(final Double uswrf)
    {
        this.uswrf = uswrf;
    }

    public Double getUlwrf()
    {
        return this.ulwrf;
    }

    public void setUlwrf(final Double ulwrf)
    {
        this.ulwrf = ulwrf;
    }

    public Double getUlwrf2()
    {
        return this.ulwrf2;
    }

    public void setUlwrf2(final Double ulwrf2)
    {
        this.ulwrf2 = ulwrf2;
    }

    public Double getHlcy()
    {
        return this.hlcy;
    }

    public void setHlcy(final Double hlcy)
    {
        this.hlcy = hlcy;
    }

    public Double getCape2()
    {
        return this.cape2;
    }

    public void setCape2(final Double cape2)
    {
        this.cape2 = cape2;
    }

    public Double getCin2()
    {
        return this.cin2;
    }

    public void setCin2(final Double cin2)
    {
        this.cin2 = cin2;
    }

    public Long getUpdatetime()
    {
        return this.updatetime;
    }

    public void setUpdatetime(final Long updatetime)
    {
        this.updatetime = updatetime;
    }

    public Double getHcdc()
    {
        return this.hcdc;
    }

    public void setHcdc(final Double hcdc)
    {
        this.hcdc = hcdc;
    }

}
