package com.lorvedex.globalweather.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 气象信息表
 */
@Entity
public class UvSave {

    @Id(autoincrement = true)
    private Long id;

    //生效时间
    private Long weathertime;

    //更新数据的时间
    private Long updatetime;

    //地址
    private String geohash;

    private Double uvi;



    @Generated(hash = 1628821487)
    public UvSave(Long id, Long weathertime, Long updatetime, String geohash,
            Double uvi) {
        this.id = id;
        this.weathertime = weathertime;
        this.updatetime = updatetime;
        this.geohash = geohash;
        this.uvi = uvi;
    }

    @Generated(hash = 742792433)
    public UvSave() {
    }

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

    public Long getUpdatetime() {
        return this.updatetime;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }

    public String getGeohash() {
        return this.geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public Double getUvi() {
        return this.uvi;
    }

    public void setUvi(Double uvi) {
        this.uvi = uvi;
    }




}
