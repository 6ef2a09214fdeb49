package com.lorvedex.globalweather.Tools.fishes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TideWeatherIndexTest {

    private static TideWeatherIndex.FishingLevel level(float rain, float wind, float pres) {
        Calendar morning = Calendar.getInstance();
        morning.set(2024, Calendar.MAY, 10, 7, 0, 0);
        // mild day (22 °C, range 8), 50 % cloud, southerly wind
        return TideWeatherIndex.getFishingLevel(morning.getTimeInMillis(), 24, 16, rain, wind, 180f, 50f, pres, 22);
    }

    @Test
    public void worseWeatherLowersTheLevel() {
        assertEquals(TideWeatherIndex.FishingLevel.Excellent, level(0f, 2f, 101500f));
        // Beaufort 5 wind (9 m/s): two levels down
        assertEquals(TideWeatherIndex.FishingLevel.Good, level(0f, 9f, 101500f));
        // 10 mm of rain in the hour: two levels down
        assertEquals(TideWeatherIndex.FishingLevel.Good, level(10f, 2f, 101500f));
        // low pressure, 995 hPa: two levels down; all three together bottom out
        assertEquals(TideWeatherIndex.FishingLevel.Good, level(0f, 2f, 99500f));
        assertEquals(TideWeatherIndex.FishingLevel.VeryPoor, level(10f, 9f, 99500f));
    }
}
