/*
 * Bundles a list of WeatherShowHome forecast entries, a list of TidesViewData tide entries, the
 * current PlaceInfBean and one FishingSpots into a single object with plain getters and setters.
 */
package com.lorvedex.globalweather.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeDataBean {
    //天气预报
    private List<WeatherShowHome> weatherShowHomeList = new ArrayList<>();
    //潮汐情况
    private List<TidesViewData> tidesViewDataList = new ArrayList<>();

    //当前的地点
    private PlaceInfBean pb;
    /**
     * The list starts empty, so it stays non-null unless a caller passes null to the setter; the
     * same holds for the tide list.
     */
    public List<WeatherShowHome> getWeatherShowHomeList() {
        return weatherShowHomeList;
    }

    public void setWeatherShowHomeList(List<WeatherShowHome> weatherShowHomeList) {
        this.weatherShowHomeList = weatherShowHomeList;
    }

    public List<TidesViewData> getTidesViewDataList() {
        return tidesViewDataList;
    }

    public void setTidesViewDataList(List<TidesViewData> tidesViewDataList) {
        this.tidesViewDataList = tidesViewDataList;
    }

    /**
     * pb and fishingSpots have no initial value and stay null until their setters are called.
     */
    public PlaceInfBean getPb() {
        return pb;
    }

    public void setPb(PlaceInfBean pb) {
        this.pb = pb;
    }

    private FishingSpots fishingSpots;

    public FishingSpots getFishingSpots() {
        return fishingSpots;
    }

    public void setFishingSpots(FishingSpots fishingSpots) {
        this.fishingSpots = fishingSpots;
    }
}
