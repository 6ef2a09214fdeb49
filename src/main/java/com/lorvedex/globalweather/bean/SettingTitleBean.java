package com.lorvedex.globalweather.bean;

/**
 * One preset of the expert rows with its selected and unselected icons.
 */
public class SettingTitleBean {

    private final String name;
    private final int imgres;
    private final int imgres_unselect;

    public SettingTitleBean(String name, int imgres, int imgres_unselect) {
        this.name = name;
        this.imgres = imgres;
        this.imgres_unselect = imgres_unselect;
    }

    public int getImgres() {
        return imgres;
    }

    public int getImgres_unselect() {
        return imgres_unselect;
    }
}
