/*
 * Holds a fishing spot, a list of forecast days built from flat saved records, and the selected
 * parent and child positions with a click listener. setWeatherinfos groups consecutive records
 * into WeatherDataDay objects by formatted date. Along the way it attaches wave items by index,
 * drops older points and keeps a running temperature range. Changing the parent position notifies
 * the listener with the current child position, so setOnCliclPos should run first if the listener
 * needs the new one.
 */
package com.lorvedex.globalweather.bean;

import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.UtilityDateTime;

import java.util.ArrayList;
import java.util.List;

public class WeatherViewData {

    private List<WeatherDataDay> weatherinfos;
    private FishingSpots fishingSpots;
    /**
     * -100 means nothing is selected, so the first setOnCliclParentPos with any other value fires
     * the listener.
     */
    private int onCliclParentPos = -100;
    private int onCliclPos = -100;
    private ItemClick click;

    public FishingSpots getFishingSpots() {
        return fishingSpots;
    }

    public void setFishingSpots(FishingSpots fishingSpots) {
        this.fishingSpots = fishingSpots;
    }

    public List<WeatherDataDay> getWeatherinfos() {
        return weatherinfos;
    }

    /**
     * The input must be non-empty because get(0) supplies the geohash; an empty list throws
     * IndexOutOfBoundsException. A new day starts whenever a record's date differs from the
     * previous group's, so unordered input produces repeated days.
     */
    public void setWeatherinfos(List<WeatherDataSave> weatherinfos) {
        List<WeatherDataDay> dataDays = new ArrayList<>();
        WeatherDataDay datadata = new WeatherDataDay();

        List<WaveDataItem> waveData = Global.getWaveData(weatherinfos.get(0).getGeohash());
        WaveDataItem item = null;
        long curTime = System.currentTimeMillis();
        int hour = Tools.getInstance().getCurDate()[3];
        double maxTmp = -1000;
        double minTmp = 1000;
        for (int i = 0; i < weatherinfos.size(); i++) {
            WeatherDataSave data = weatherinfos.get(i);
            // Wave items are matched by record index, and the index still advances for records
            // skipped below. Once i passes the wave list's size, item keeps its last value, so
            // every later record reuses that item.
            if (waveData != null && waveData.size() > 0) {
                if (i < waveData.size())
                    item = waveData.get(i);
            }
            // The range is updated before the skip check, so skipped points still widen the first
            // day's min and max.
            if (data.getTmp() > maxTmp) {
                maxTmp = data.getTmp();
            }
            if (data.getTmp() < minTmp) {
                minTmp = data.getTmp();
            }
            // A point is dropped when it is already past and its hour is under the current hour
            // minus 3. At 14:xx the limit is 11: a past 10:00 point is skipped and an 11:00 point
            // is kept.
            if (curTime > data.getWeathertime() && Integer.parseInt(UtilityDateTime.getHourFromtimestamp(data.getWeathertime())) < hour - 3) {//跳过前几个时间点
                continue;
            }
            String time = UtilityDateTime.timestampToDate(data.getWeathertime());
            // The first kept record opens the first day, whose range includes every record read so
            // far, skipped ones too.
            if (datadata.getDate() == null) {
                datadata.setDate(time);
                datadata.getDatas().add(data);
                if (item != null) {
                    datadata.getWavedatas().add(item);
                }
                datadata.setMinTmp(minTmp);
                datadata.setMaxTmp(maxTmp);
                dataDays.add(datadata);
            } else {
                // A new date starts a fresh day and resets the running range to this record's
                // temperature alone.
                if (!datadata.getDate().equals(time)) {
                    datadata = new WeatherDataDay();
                    datadata.setDate(time);
                    datadata.getDatas().add(data);
                    datadata.setMaxTmp(data.getTmp());
                    datadata.setMinTmp(data.getTmp());
                    if (item != null) {
                        datadata.getWavedatas().add(item);
                    }
                    dataDays.add(datadata);
                    maxTmp = data.getTmp();
                    minTmp = data.getTmp();
                } else {
                    if (item != null) {
                        datadata.getWavedatas().add(item);
                    }
                    // Same date: the running range is written back on every record, so the day
                    // ends with the range of all its records.
                    datadata.setMinTmp(minTmp);
                    datadata.setMaxTmp(maxTmp);
                    datadata.getDatas().add(data);
                }
            }
        }
        this.weatherinfos = dataDays;

    }

    public int getOnCliclParentPos() {
        return onCliclParentPos;
    }

    public void setOnCliclParentPos(int onCliclParentPos) {
        // The listener fires only on a change, and before the field is updated; it receives the
        // new parent position and the current onCliclPos.
        if (onCliclParentPos != this.onCliclParentPos) {
            if (click != null) {
                click.onClick(onCliclParentPos, onCliclPos);
            }
        }
        this.onCliclParentPos = onCliclParentPos;
    }

    public int getOnCliclPos() {
        return onCliclPos;
    }

    public void setOnCliclPos(int onCliclPos) {
        this.onCliclPos = onCliclPos;
    }

    public ItemClick getClick() {
        return click;
    }

    public void setClick(ItemClick click) {
        this.click = click;
    }

    public interface ItemClick {
        /**
         * The second argument, named isTitle, receives onCliclPos as the caller passes it.
         */
        void onClick(int position, int isTitle);
    }


}
