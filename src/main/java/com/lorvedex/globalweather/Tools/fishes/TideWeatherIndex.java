package com.lorvedex.globalweather.Tools.fishes;

import com.lorvedex.globalweather.Tools.TideWeatherUtil;

import java.util.Calendar;

/**
 * Fishing index of one forecast hour from its weather.
 */
public class TideWeatherIndex {

    /**
     * Fishing levels from worst to best, so a larger ordinal means better fishing (the hourly
     * table turns ordinal × 1.5 into 0 to 3 stars). This runs the other way from
     * TideWeatherEnum.TW_FishingLevel, whose Level1 is the best.
     */
    public enum FishingLevel {
        FishingIndexNone,   // placeholder, so the levels keep ordinals 1 to 6
        VeryPoor,           //状态很差
        Poor,               //状态较差
        Fair,               //状态一般
        Good,               //状态较好
        VeryGood,           //状态很好
        Excellent,          //状态极好
    }

    /**
     * Starts from Excellent and steps down one level per penalty point, to VeryPoor at worst:
     * <ul>
     * <li>rain in the hour: 2.5 mm or more -1, 8 mm or more -2, 16 mm or more -3</li>
     * <li>wind: Beaufort 4 -1, 5 -2, 6 or more -3; a northerly wind (315° to 45°) of Beaufort 3 or
     * more a further -1</li>
     * <li>pressure: below 1010 hPa -1, below 1000 hPa -2 (none when pressure is missing, 0)</li>
     * <li>temperature of the hour: below 10 or above 30 -1, below 5 or above 35 -2; a day range
     * (high minus low) of 12 or more -1</li>
     * <li>local hour 11 to 14 with less than 30 % cloud (bright midday sun) -1</li>
     * </ul>
     *
     * @param time   start of the hour, ms since the epoch (read on the device's clock)
     * @param hiTemp day's high, °C
     * @param loTemp day's low, °C
     * @param rain   precipitation of the hour, mm
     * @param wind   wind speed, m/s
     * @param wdir   direction the wind blows from, degrees
     * @param cloud  total cloud cover, %
     * @param pres   surface pressure, Pa
     * @param temp   temperature of the hour, °C
     */
    public static FishingLevel getFishingLevel(long time, float hiTemp, float loTemp, float rain, float wind, float wdir,
                                               float cloud, float pres, float temp) {
        int penalty = 0;

        if (rain >= 16f) penalty += 3;
        else if (rain >= 8f) penalty += 2;
        else if (rain >= 2.5f) penalty += 1;

        int beaufort = TideWeatherUtil.getWindSpeed(wind).ordinal();
        if (beaufort >= 6) penalty += 3;
        else if (beaufort == 5) penalty += 2;
        else if (beaufort == 4) penalty += 1;
        if (beaufort >= 3 && (wdir >= 315f || wdir <= 45f)) penalty += 1;

        if (pres > 0) {
            if (pres < 100000f) penalty += 2;
            else if (pres < 101000f) penalty += 1;
        }

        if (temp < 5 || temp > 35) penalty += 2;
        else if (temp < 10 || temp > 30) penalty += 1;
        if (hiTemp - loTemp >= 12) penalty += 1;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 11 && hour <= 14 && cloud < 30f) penalty += 1;

        int level = Math.max(FishingLevel.VeryPoor.ordinal(), FishingLevel.Excellent.ordinal() - penalty);
        return FishingLevel.values()[level];
    }
}
