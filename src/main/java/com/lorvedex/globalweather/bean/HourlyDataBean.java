/*
 * Holds one time point's weather values as fields with getters and setters: temperatures,
 * precipitation, wind, humidity, visibility, wave and swell data, and air quality. Most getters
 * return the stored value unchanged. getPressure instead converts the stored pressure on each
 * read, using the air pressure unit currently chosen in UnitsUtil, so the stored number stays raw
 * and a change of unit setting affects the next read. The wave and swell fields are boxed Doubles
 * and may be null, while the other numeric fields default to zero.
 */
package com.lorvedex.globalweather.bean;

import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;

public class HourlyDataBean {
    //当地时间 long
    private long times;

    //是否有潮汐
    private boolean hasTide = false;

    //钓点的数量
    private int fishenum;
    //天气的图表
    private String weatherimg;
    //气温
    private float airtmp;
    private float sttmp;

    //降水
    private float precipitation;
    //紫外线强度
    private int uv;
    //气压
    private int pressure;
    //风的级别
    private int windlevel;

    //风向 角度
    private int winddir;
    //风速的大小
    private float windspeed;

    //瞬时的最大风速
    private float gust;
    //湿度 ： 这是 百分比 需要加百分号
    private int humidity;

    //能见度
    private float vis;

    //浪高
    private Double waveh;
    //浪向
    private Double wavedir;
    //浪的周期
    private Double wavecycle;
    //涌浪的高度
    private Double swellh;

    //涌浪的方向
    private Double swelldir;

    //涌浪的周期
    private Double swellcycle;

    //空气的质量
    private int aqi;

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public boolean isHasTide() {
        return hasTide;
    }

    public void setHasTide(boolean hasTide) {
        this.hasTide = hasTide;
    }

    public int getFishenum() {
        return fishenum;
    }

    public void setFishenum(int fishenum) {
        this.fishenum = fishenum;
    }

    public String getWeatherimg() {
        return weatherimg;
    }

    public void setWeatherimg(String weatherimg) {
        this.weatherimg = weatherimg;
    }

    public float getAirtmp() {
        return airtmp;
    }

    public void setAirtmp(float airtmp) {
        this.airtmp = airtmp;
    }

    public float getSttmp() {
        return sttmp;
    }

    public void setSttmp(float sttmp) {
        this.sttmp = sttmp;
    }

    public float getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(float precipitation) {
        this.precipitation = precipitation;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }

    /**
     * parseInt throws NumberFormatException if the unit setting is not a number, and any code
     * other than 0 to 4 falls to the default branch, which throws.
     */
    public int getPressure() {
        //获取当前的单位
        String unitType = UnitsUtil.getInstance().getUnits().getAirPressure();
        switch (Integer.parseInt(unitType)){
            case 0:
                // The int field is divided as an integer before the Double wrapper sees it, so the
                // fraction is already lost. A stored 101325 gives 1013 here and for code 2, 101
                // for code 1, and 101325 unchanged for code 3.
                return new Double(( pressure / 100)).intValue();

            case 1:
                return new Double(( pressure / 1000)).intValue();
            case 2:
                return new Double(( pressure / 100)).intValue();
            case 3:
                return new Double(pressure).intValue();
            case 4:
                // Multiplying before dividing keeps more precision in integer arithmetic: 101325 *
                // 3 = 303975, and 303975 / 400 = 759.
                return new Double( (pressure * 3 / 400)).intValue();
            default:
                throw new NullPointerException();
        }

    }

    /**
     * Stores the raw value; no unit conversion happens on write.
     */
    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public int getWindlevel() {
        return windlevel;
    }

    public void setWindlevel(int windlevel) {
        this.windlevel = windlevel;
    }

    public int getWinddir() {
        return winddir;
    }

    public void setWinddir(int winddir) {
        this.winddir = winddir;
    }

    public float getWindspeed() {
        return windspeed;
    }

    public void setWindspeed(float windspeed) {
        this.windspeed = windspeed;
    }

    public float getGust() {
        return gust;
    }

    public void setGust(float gust) {
        this.gust = gust;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public float getVis() {
        return vis;
    }

    public void setVis(float vis) {
        this.vis = vis;
    }

    public Double getWaveh() {
        return waveh;
    }

    public void setWaveh(Double waveh) {
        this.waveh = waveh;
    }

    public Double getWavedir() {
        return wavedir;
    }

    public void setWavedir(Double wavedir) {
        this.wavedir = wavedir;
    }

    public Double getWavecycle() {
        return wavecycle;
    }

    public void setWavecycle(Double wavecycle) {
        this.wavecycle = wavecycle;
    }

    public Double getSwellh() {
        return swellh;
    }

    public void setSwellh(Double swellh) {
        this.swellh = swellh;
    }

    public Double getSwelldir() {
        return swelldir;
    }

    public void setSwelldir(Double swelldir) {
        this.swelldir = swelldir;
    }

    public Double getSwellcycle() {
        return swellcycle;
    }

    public void setSwellcycle(Double swellcycle) {
        this.swellcycle = swellcycle;
    }

    public int getAqi() {
        return aqi;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }
}
