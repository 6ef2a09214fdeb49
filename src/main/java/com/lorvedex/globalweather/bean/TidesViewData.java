/*
 * Bundles tide results, sun and moon times, fish activity data, weather lists and integer layout
 * sizes into one mutable object that is read as a whole. No method computes anything. Each setter
 * stores its argument and the matching getter returns it unchanged, so whoever fills the object
 * must keep related fields consistent, for example one day's tide result and that day's sun and
 * moon time. Arrays and lists are held by reference, so edits made through a returned array or
 * list are seen by every later reader.
 */
package com.lorvedex.globalweather.bean;

import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.fishes.FishActiveInfo;

import java.util.List;

public class TidesViewData {
    /**
     * 这是当前的小时位置，比如12.00时，就是12
     */
    private int nowHourPos;
    /**
     * These four fields have no access modifier, so any class in the bean package can read or
     * replace them directly without the setters below. Every other field in this class is private.
     */
    List<MovementShow> moveMentlist;
    WeatherInfo weatherInfo;
    List<WeatherListShow> listWeatherwShow;
    private WeatherData todayWeather;
    List<WeatherShow> weatherShowlist;
    /**
     * Six TideResult fields are kept: resultAll, result, and one each named for yesterday, today,
     * tomorrow and the day after. Nothing in this class links one to another or derives one from
     * another, so each must be set on its own.
     */
    private Tides.TideResult resultAll;
    /**
     * Neither tomorrowFishLevel nor fishLevel has a fixed length or value range enforced here, and
     * both stay null until set.
     */
    private int[] tomorrowFishLevel;
    /**
     * Read by both is48h() and isIs48h(), which return the same value.
     */
    private boolean is48h;
    private SunMoonTime afterTomorrowSunMoonTime;
    private Tides.TideResult afterTomorrowResult;
    private String tomorrowDate;
    private FishingSpots fishingSpots;
    private int[] fishLevel;
    private Tides.TideResult yesterdayResult;
    private Tides.TideResult tomorrowResult;
    private Tides.TideResult todayResult;
    private SunMoonTime tomorrowSunMoonTime;
    /**
     * The field name starts with a capital letter, so setOffset can assign it without "this."
     * because its parameter is spelled in lower case.
     */
    private boolean Offset;
    private boolean drawFish;
    /**
     * Date strings are stored as given; no format is parsed or checked.
     */
    private String tideDate;
    /**
     * The map size, xstart, topanddateH and textHeight are plain ints that are 0 until set; no
     * unit or range is checked.
     */
    private int tidesMapHeight;
    private int tidesMapWidth;
    private List<FishActiveInfo> listFishActive;
    private SunMoonTime yesterdaySunMoonTime;
    private int topanddateH;
    private int xstart;
    private SunMoonTime sunMoonTime;
    private int textHeight;
    private Tides.TideResult result;
    // Height scale of the tide chart in metres, bottom to top in quarters (set by Tides.initMarkData)
    private float[] waveMark = new float[5];
    /**
     * Unlike waveMark, which starts as a five-element array, timeMark stays null until setTimeMark
     * is called.
     */
    private String[] timeMark;

    public List<MovementShow> getMoveMentlist() {
        return moveMentlist;
    }

    public void setMoveMentlist(List<MovementShow> moveMentlist) {
        this.moveMentlist = moveMentlist;
    }

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public List<WeatherListShow> getListWeatherwShow() {
        return listWeatherwShow;
    }

    public void setListWeatherwShow(List<WeatherListShow> listWeatherwShow) {
        this.listWeatherwShow = listWeatherwShow;
    }

    public List<WeatherShow> getWeatherShowlist() {
        return weatherShowlist;
    }

    public void setWeatherShowlist(List<WeatherShow> weatherShowlist) {
        this.weatherShowlist = weatherShowlist;
    }

    public int getNowHourPos() {
        return nowHourPos;
    }

    public void setNowHourPos(int nowHourPos) {
        this.nowHourPos = nowHourPos;
    }

    public WeatherData getTodayWeather() {
        return todayWeather;
    }

    public void setTodayWeather(WeatherData todayWeather) {
        this.todayWeather = todayWeather;
    }

    public Tides.TideResult getResultAll() {
        return resultAll;
    }

    public void setResultAll(Tides.TideResult resultAll) {
        this.resultAll = resultAll;
    }

    public int[] getTomorrowFishLevel() {
        return tomorrowFishLevel;
    }

    public void setTomorrowFishLevel(int[] tomorrowFishLevel) {
        this.tomorrowFishLevel = tomorrowFishLevel;
    }

    public boolean is48h() {
        return is48h;
    }

    public void setIs48h(boolean is48h) {
        this.is48h = is48h;
    }

    public Tides.TideResult getAfterTomorrowResult() {
        return afterTomorrowResult;
    }

    public void setAfterTomorrowResult(Tides.TideResult afterTomorrowResult) {
        this.afterTomorrowResult = afterTomorrowResult;
    }

    public SunMoonTime getAfterTomorrowSunMoonTime() {
        return afterTomorrowSunMoonTime;
    }

    public void setAfterTomorrowSunMoonTime(SunMoonTime afterTomorrowSunMoonTime) {
        this.afterTomorrowSunMoonTime = afterTomorrowSunMoonTime;
    }

    public String getTomorrowDate() {
        return tomorrowDate;
    }

    public void setTomorrowDate(String tomorrowDate) {
        this.tomorrowDate = tomorrowDate;
    }

    public FishingSpots getFishingSpots() {
        return fishingSpots;
    }

    public void setFishingSpots(FishingSpots fishingSpots) {
        this.fishingSpots = fishingSpots;
    }

    public int[] getFishLevel() {
        return fishLevel;
    }

    public void setFishLevel(int[] fishLevel) {
        this.fishLevel = fishLevel;
    }

    public Tides.TideResult getYesterdayResult() {
        return yesterdayResult;
    }

    public void setYesterdayResult(Tides.TideResult yesterdayResult) {
        this.yesterdayResult = yesterdayResult;
    }

    public Tides.TideResult getTomorrowResult() {
        return tomorrowResult;
    }

    public void setTomorrowResult(Tides.TideResult tomorrowResult) {
        this.tomorrowResult = tomorrowResult;
    }

    public int getTextHeight() {
        return textHeight;
    }

    public void setTextHeight(int textHeight) {
        this.textHeight = textHeight;
    }

    public Tides.TideResult getTodayResult() {
        return todayResult;
    }

    public void setTodayResult(Tides.TideResult todayResult) {
        this.todayResult = todayResult;
    }

    public SunMoonTime getTomorrowSunMoonTime() {
        return tomorrowSunMoonTime;
    }

    public void setTomorrowSunMoonTime(SunMoonTime tomorrowSunMoonTime) {
        this.tomorrowSunMoonTime = tomorrowSunMoonTime;
    }

    public boolean isOffset() {
        return Offset;
    }

    public void setOffset(boolean offset) {
        Offset = offset;
    }

    public boolean isDrawFish() {
        return drawFish;
    }

    public void setDrawFish(boolean drawFish) {
        this.drawFish = drawFish;
    }

    public String getTideDate() {
        return tideDate;
    }

    public void setTideDate(String tideDate) {
        this.tideDate = tideDate;
    }

    public int getTidesMapHeight() {
        return tidesMapHeight;
    }

    public void setTidesMapHeight(int tidesMapHeight) {
        this.tidesMapHeight = tidesMapHeight;
    }

    public int getTidesMapWidth() {
        return tidesMapWidth;
    }

    public void setTidesMapWidth(int tidesMapWidth) {
        this.tidesMapWidth = tidesMapWidth;
    }

    public List<FishActiveInfo> getListFishActive() {
        return listFishActive;
    }

    public void setListFishActive(List<FishActiveInfo> listFishActive) {
        this.listFishActive = listFishActive;
    }

    public SunMoonTime getYesterdaySunMoonTime() {
        return yesterdaySunMoonTime;
    }

    public void setYesterdaySunMoonTime(SunMoonTime yesterdaySunMoonTime) {
        this.yesterdaySunMoonTime = yesterdaySunMoonTime;
    }

    public int getTopanddateH() {
        return topanddateH;
    }

    public void setTopanddateH(int topanddateH) {
        this.topanddateH = topanddateH;
    }

    public int getXstart() {
        return xstart;
    }

    public void setXstart(int xstart) {
        this.xstart = xstart;
    }

    public SunMoonTime getSunMoonTime() {
        return sunMoonTime;
    }

    public void setSunMoonTime(SunMoonTime sunMoonTime) {
        this.sunMoonTime = sunMoonTime;
    }

    public Tides.TideResult getResult() {
        return result;
    }

    public void setResult(Tides.TideResult result) {
        this.result = result;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's scale. Before any
     * setter call it is the five zeros created with the object.
     */
    public float[] getWaveMark() {
        return waveMark;
    }

    /**
     * Replaces the whole array, including its length; nothing keeps it at five entries, and null
     * is accepted.
     */
    public void setWaveMark(float[] waveMark) {
        this.waveMark = waveMark;
    }

    public String[] getTimeMark() {
        return timeMark;
    }

    public void setTimeMark(String[] timeMark) {
        this.timeMark = timeMark;
    }

    /**
     * A second getter for the same field as is48h(), so the two always agree.
     */
    public boolean isIs48h() {
        return is48h;
    }
}
