package com.lorvedex.globalweather.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.TidesViewData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TidesTest {

    private static final String GREENWICH = Geohash.encode(51.4779, 0.0);
    private FishingSpots spots;

    @Before
    public void setUp() {
        Global.context = RuntimeEnvironment.getApplication();
        PlaceInfBean place = new PlaceInfBean();
        place.setTz(0f);
        Global.savePlaceInfo(GREENWICH, place);
        spots = new FishingSpots();
        spots.setGeohash(GREENWICH);
        spots.setDatum("2.0");
    }

    /**
     * A pure M2 of 1 m with phase lag 0 is high when the mean moon crosses the Greenwich meridian;
     * on the new-moon day 2024-04-08 that is near 12:00 UTC. Highs are datum + f·H, lows datum -
     * f·H (f of M2 is about 0.96 in 2024), half an M2 period (6 h 12.6 min) apart, and one M2 hour
     * (28.984°) more phase lag puts them an hour later.
     */
    @Test
    public void pureM2PeaksFallWhereItsPhasePutsThem() {
        spots.setHc("M2,1.0,0");
        TidesViewData data = Tides.getTidesViewData("2024-04-08", spots, false, false);
        List<Tides.TidePeakPoint> peaks = data.getResult().getPeakPoints();
        assertEquals(3, peaks.size());
        Tides.TidePeakPoint low = peaks.get(0);
        Tides.TidePeakPoint high = peaks.get(1);
        assertEquals("LOW", low.getType().toString());
        assertEquals("HIGH", high.getType().toString());
        assertEquals(12 * 60, high.getMinuts(), 45);
        assertEquals(373, high.getMinuts() - low.getMinuts(), 2);
        assertEquals(2.96, high.getHeight(), 0.04);
        assertEquals(1.04, low.getHeight(), 0.04);

        // 289 points, 00:00 to 24:00 every 5 minutes; rising just before the high water
        List<Tides.TidePoint> points = data.getResult().getTidePoints();
        assertEquals(289, points.size());
        assertEquals(24 * 60, points.get(288).getMinuts());
        assertTrue(points.get(high.getMinuts() / 5 - 2).getSpeed() > 0);

        spots.setHc("M2,1.0,28.9841042");
        Tides.TideResult later = Tides.getResult("2024-04-08", spots);
        boolean found = false;
        for (Tides.TidePeakPoint peak : later.getPeakPoints()) {
            if (peak.getType() == Tides.PeakType.HIGH && Math.abs(peak.getMinuts() - (high.getMinuts() + 60)) <= 1) {
                found = true;
            }
        }
        assertTrue(found);
    }

    @Test
    public void marksSpanTheCurveFromZero() {
        spots.setHc("M2,1.20,110.5;S2,0.45,140.0;K1,0.30,200.0;O1,0.25,180.0");
        spots.setDatum("2.5");
        TidesViewData data = Tides.getTidesViewData("2024-04-08", spots, false, false);
        float[] marks = data.getWaveMark();
        double max = 0;
        for (Tides.TidePoint point : data.getResult().getTidePoints()) {
            max = Math.max(max, point.getHeight());
        }
        assertEquals(0f, marks[0], 0f);
        assertTrue(marks[4] >= max && marks[4] < max + 0.4);
        assertEquals(marks[4] / 2, marks[2], 1e-5);
    }
}
