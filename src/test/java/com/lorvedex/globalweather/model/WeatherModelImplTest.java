/*
 * Runs WeatherModelImpl and Tides against the loopback server and checks what they leave behind in
 * Global's caches, the database and MyPreferences. A known fishing spot leaves weather days,
 * waves, air quality, UV and tide days, while a place without data leaves nothing. Two tests feed
 * records in directly: hours that cross a midnight, to test day grouping, and a UV reply lacking
 * its series. fetch() starts a model the way the home screen does and waits for the place id it
 * reports.
 */
package com.lorvedex.globalweather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.bean.WeatherDataAll;
import com.lorvedex.globalweather.bean.WeatherDataDay;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.bean.WeatherViewData;
import com.lorvedex.globalweather.network.StubServerRule;
import com.lorvedex.globalweather.perferences.MyPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherModelImplTest {

    /** Xiaomai Island fishing spot off Qingdao: weather, sea and tide station 101 near it. */
    private static final String SPOT = "wwmth7m3j";

    /**
     * Each test gets a fresh server and a fresh app state, so caches filled by one test do not
     * carry into the next.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void fetchingAPlaceLeavesItsDaysAndTideDays() throws Exception {
        String place = fetch(SPOT);
        assertEquals(SPOT, place);

        // The grouped days begin with today's date.
        List<WeatherDataDay> days = Global.getOneData(SPOT);
        assertFalse(days.isEmpty());
        assertEquals(Tools.getInstance().getCurDateStr(), days.get(0).getDate());
        // The cached hourly list and the rows saved to the database have equal counts, so both
        // were written from the same reply.
        assertEquals(Global.getWeatherData(SPOT).size(), DBUtil.getInstance().getWeatherDataSaveList(SPOT).size());
        assertFalse(DBUtil.getInstance().getWaveList(SPOT).isEmpty());
        assertFalse(Global.getAqData(SPOT).isEmpty());
        assertFalse(Global.getUvi(SPOT).isEmpty());

        // Tide days come from the constants of the station the server found for the spot.
        assertTrue(MyPreferences.getFishingSpots(SPOT));
        // Constants are stored as "name,amplitude,phase" entries joined by semicolons, the same
        // format TidesTest passes to setHc.
        assertTrue(Global.getFishingSpots(SPOT).getHc().startsWith("M2,1.22,124.0;S2,0.40,170.0"));
        List<TidesViewData> tides = Global.getTidesData(SPOT);
        assertFalse(tides.isEmpty());
        assertEquals(Tools.getInstance().getCurDateStr(), tides.get(0).getTideDate());
        List<Tides.TidePeakPoint> peaks = tides.get(0).getResult().getPeakPoints();
        // Semi-diurnal around the station's mean level of 2.44 m: three or four highs and lows.
        assertTrue(peaks.size() >= 3 && peaks.size() <= 5);
        for (Tides.TidePeakPoint peak : peaks) {
            // Comparing the two booleans checks both directions: every HIGH lies above the mean
            // and every LOW lies below it.
            assertEquals(peak.getType() == Tides.PeakType.HIGH, peak.getHeight() > 2.44);
        }
    }

    @Test
    public void aDayThatCoolsFromMidnightKeepsItsMidnightHigh() {
        // tomorrow warms from 10 to 20 °C; the day after cools from 30 °C at midnight
        Calendar midnight = Calendar.getInstance();
        // Seconds and milliseconds keep the current time's values, which still leaves every record
        // inside its day.
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        // Kelvin values for 10, 15 and 20 °C tomorrow, then 30, 25 and 15 °C the day after.
        double[][] kelvin = {{283.15, 288.15, 293.15}, {303.15, 298.15, 288.15}};
        List<WeatherDataSave> hours = new ArrayList<>();
        for (int day = 0; day < 2; day++) {
            for (int i = 0; i < 3; i++) {
                WeatherDataSave hour = new WeatherDataSave();
                hour.setGeohash(SPOT);
                hour.setTmp(kelvin[day][i]);
                // Each record lies day × 24 h plus i × 8 h after tomorrow's midnight, so it falls
                // at 0, 8 or 16 h into its day.
                hour.setWeathertime(midnight.getTimeInMillis() + day * 86_400_000L + i * 8 * 3_600_000L);
                hours.add(hour);
            }
        }
        // The same hours feed both the cache behind getOneData and a WeatherViewData, so both
        // day-grouping paths see identical input.
        Global.setWeatherData(SPOT, hours);
        WeatherViewData classic = new WeatherViewData();
        classic.setWeatherinfos(hours);

        // the week list's days and the classic page's days
        for (List<WeatherDataDay> days : Arrays.asList(Global.getOneData(SPOT), classic.getWeatherinfos())) {
            assertEquals(2, days.size());
            // For day two, the max comes from its midnight record and the min from its 16:00
            // record.
            assertEquals(303.15, days.get(1).getMaxTmp(), 0.001);
            assertEquals(288.15, days.get(1).getMinTmp(), 0.001);
        }
    }

    @Test
    public void aUvReplyWithoutItsSeriesKeepsNoUvRecords() {
        // The UV block has an ftime list but no value series.
        WeatherDataAll reply = new Gson().fromJson("{\"uv\":{\"updateTime\":\"2026-12-17 00:00:00\","
                + "\"dataset\":{\"ftime\":[\"2026-12-17 00:00:00\"]}}}", WeatherDataAll.class);
        Tools.getInstance().handleWeatherData(reply, SPOT, (type, hash) -> { });
        assertTrue(Global.getUvi(SPOT).isEmpty());
    }

    @Test
    public void aPlaceWithoutDataStillFinishesAndStoresNothing() throws Exception {
        // The server holds no data for this geohash, yet fetch still returns it, so the model
        // reports completion with nothing to store.
        String pacific = "8zzzzzzzz";
        assertEquals(pacific, fetch(pacific));
        assertTrue(Global.getWeatherData(pacific).isEmpty());
        // No tide list is cached at all (null rather than empty), and no fishing spot is recorded.
        assertNull(Global.getTidesData(pacific));
        assertFalse(MyPreferences.getFishingSpots(pacific));
    }

    @Test
    public void tideDaysAreBuiltWhileThePlacesDayListIsEmpty() throws Exception {
        // as setWaveData leaves it when the weather failed
        Global.setWaveData(SPOT, new ArrayList<>());
        String[] answer = new String[1];
        // Passes null as the second argument and captures only the message the callback reports.
        Tides.getGlobalTideData(SPOT, null, (message, body) -> answer[0] = message);
        StubServerRule.await(() -> answer[0] != null);
        // The tide days are built even though the place's day list was emptied first.
        assertEquals("GETTIDES_SUCC_NEW", answer[0]);
        assertEquals(Tools.getInstance().getCurDateStr(), Global.getTidesData(SPOT).get(0).getTideDate());
    }

    /** Starts the requests as HomeActivity does and waits for the result callback. */
    private static String fetch(String geohash) throws InterruptedException {
        String[] result = new String[1];
        // The constructor alone starts the requests, and the listener receives the place id when
        // they are done.
        new WeatherModelImpl(geohash, placeId -> result[0] = placeId);
        StubServerRule.await(() -> result[0] != null);
        return result[0];
    }
}
