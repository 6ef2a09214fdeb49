/*
 * Checks that UnitsUtil applies the units stored in preferences at conversion time. One instance
 * gives metric strings, then feet and Fahrenheit once a new config is saved.
 */
package com.lorvedex.globalweather.Tools.Tide;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.bean.Units;
import com.lorvedex.globalweather.perferences.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitsUtilTest {

    @Before
    public void setUp() {
        // Global.context is set to the Robolectric application before any preference is read or
        // written.
        Global.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void storedUnitsChangeConvertedValues() {
        // The instance is fetched once and reused after the config change, so the new results show
        // that the stored config is read on each call.
        UnitsUtil units = UnitsUtil.getInstance();
        assertEquals("10.0", units.getLength(10));
        assertEquals("20", units.getTemperature("20"));

        // length 1 = feet, temperature 1 = Fahrenheit, as UnitSetAct stores them
        SharedPreferenceUtil.getInstance().setUnitsConfig(new Gson().toJson(new Units("1", "1", "0", "0")));

        // 10 m is 32.808 ft, shown with one decimal, and 20 °C is 20 × 1.8 + 32 = 68 °F.
        assertEquals("32.8", units.getLength(10));
        assertEquals("68", units.getTemperature("20"));
    }
}
