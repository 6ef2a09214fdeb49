package com.lorvedex.globalweather.bean;

/**
 * One cell of the expert date strip: day of month and weekday label.
 */
public class SelectDateItem {

    private String num;
    private String week;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
