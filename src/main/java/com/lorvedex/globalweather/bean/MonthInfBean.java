package com.lorvedex.globalweather.bean;

import java.util.List;

/**
 * A calendar month: year, 0-based month, the chosen day, the number of days, the weekdays of the
 * first and last day (Calendar.DAY_OF_WEEK, 1 = Sunday) and one DayInf per day.
 */
public class MonthInfBean {

    private int year;
    private int month;
    private int curday;
    private int daynum;
    private int startweek;
    private int endweek;
    private List<DayInf> daylist;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getCurday() {
        return curday;
    }

    public void setCurday(int curday) {
        this.curday = curday;
    }

    public int getDaynum() {
        return daynum;
    }

    public void setDaynum(int daynum) {
        this.daynum = daynum;
    }

    public int getStartweek() {
        return startweek;
    }

    public void setStartweek(int startweek) {
        this.startweek = startweek;
    }

    public void setEndweek(int endweek) {
        this.endweek = endweek;
    }

    public List<DayInf> getDaylist() {
        return daylist;
    }

    public void setDaylist(List<DayInf> daylist) {
        this.daylist = daylist;
    }

    /**
     * One day cell. A DayInf left without a date is a blank cell that pads the grid before the
     * first day.
     */
    public static class DayInf {

        private int day;
        private int week;
        private int year;
        private int month;
        private int tide;
        // "y-M-d", 1-based month, not zero-padded
        private String date;
        private boolean select;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setTide(int tide) {
            this.tide = tide;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * True for a blank padding cell.
         */
        public boolean isNull() {
            return date == null;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
