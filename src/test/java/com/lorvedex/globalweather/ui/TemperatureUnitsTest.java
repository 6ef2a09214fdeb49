/*
 * Loads a fishing spot's data through WeatherModelImpl, then switches the stored temperature unit
 * to Fahrenheit and compares the results before and after. The hourly fishing index from
 * Tools.initDataForHour must not change. The classic page's first-day range header must switch to
 * ℉, with each bound equal to its Celsius value converted and rounded. A second test pins how
 * getCByK and getFByK round values below zero.
 */
package com.lorvedex.globalweather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.HourlyDataBean;
import com.lorvedex.globalweather.bean.Units;
import com.lorvedex.globalweather.bean.WeatherViewData;
import com.lorvedex.globalweather.model.WeatherModelImpl;
import com.lorvedex.globalweather.network.StubServerRule;
import com.lorvedex.globalweather.perferences.SharedPreferenceUtil;
import com.lorvedex.globalweather.ui.adapter.WeatherAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The expert table's fishing index and the classic page's day range under a Fahrenheit user. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureUnitsTest {

    private static final String SPOT = "wwmth7m3j";

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void fahrenheitChangesTheShownTemperaturesButNotTheFishingIndex() throws Exception {
        boolean[] loaded = {false};
        new WeatherModelImpl(SPOT, placeId -> loaded[0] = true);
        // Both readings below need the spot's weather already cached, so the test waits for the
        // model's callback.
        StubServerRule.await(() -> loaded[0]);
        List<Integer> fishCelsius = fishingIndex();
        // A header such as "12℃~20℃" splits on "℃~" and on the trailing "℃", leaving the bounds at
        // indices 0 and 1.
        String[] celsius = dayRange().split("℃~|℃");

        // as UnitSetAct stores a Fahrenheit choice
        SharedPreferenceUtil.getInstance().setUnitsConfig(new Gson().toJson(new Units("0", "1", "0", "0")));
        // The fishing levels are identical under both units, so the index does not depend on the
        // display unit.
        assertEquals(fishCelsius, fishingIndex());
        String fahrenheit = dayRange();
        assertTrue(fahrenheit, fahrenheit.contains("℉"));
        String[] shown = fahrenheit.split("℉~|℉");
        for (int i = 0; i < 2; i++) {
            // Each shown bound is the Celsius bound × 1.8 + 32 rounded to nearest. For example, 21
            // ℃ gives 69.8, shown as 70.
            assertEquals(Math.rint(Integer.parseInt(celsius[i]) * 1.8 + 32), Integer.parseInt(shown[i]), 0);
        }
    }

    @Test
    public void temperaturesBelowZeroRoundToTheNearestDegree() {
        // 269 K is -4.15 °C; 250 K is -9.67 °F
        assertEquals(-4, Tools.getInstance().getCByK(269f));
        // Rounding to nearest gives -10, whereas truncating toward zero would give -9.
        assertEquals(-10, Tools.getInstance().getFByK(250f));
    }

    private static List<Integer> fishingIndex() {
        List<HourlyDataBean> hours = new ArrayList<>();
        // Fills the passed list from the spot's cached data, and the progress callback is ignored.
        Tools.getInstance().initDataForHour(SPOT, hours, (type, value) -> { });
        List<Integer> levels = new ArrayList<>();
        for (HourlyDataBean hour : hours) levels.add(hour.getFishenum());
        return levels;
    }

    /** The first day's "min~max" header of the classic page. */
    private static String dayRange() {
        Context context = RuntimeEnvironment.getApplication();
        WeatherViewData data = new WeatherViewData();
        data.setWeatherinfos(Global.getWeatherData(SPOT));
        // Section 0 is the first day, and the header view is built fresh each time, so it reflects
        // the unit stored at that moment.
        TextView range = new WeatherAdapter(context, data).getSectionHeaderView(0, null, null).findViewById(R.id.weather_temperature);
        return range.getText().toString();
    }
}
