/*
 * Checks SunMoonTime's sunrise and sunset against almanac times within three minutes: London at
 * both solstices, and a point inside the Arctic circle where polar night leaves both times at -1.
 */
package com.lorvedex.globalweather.Tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SunMoonTimeTest {

    /**
     * Three minutes in hours, because getSunRise()[0] and getSunSet()[0] are fractional hours. For
     * example, 04:43 is 4 + 43/60 = 4.7167.
     */
    private static final double MINUTES_3 = 3 / 60.0;

    @Test
    public void sunriseAndSunsetMatchAlmanacForLondon() {
        // Almanac times for London at the solstices: 04:43 / 21:21 BST, 08:04 / 15:53 GMT.
        SunMoonTime june = SunMoonTime.getSunMoonTime(-0.1278, 51.5074, 2024, 6, 21, 1f);
        assertEquals(4 + 43 / 60.0, june.getSunRise()[0], MINUTES_3);
        assertEquals(21 + 21 / 60.0, june.getSunSet()[0], MINUTES_3);
        assertEquals("2024-06-21", june.getDate());

        // The last argument follows the clock of the almanac times: 1 for the June BST figures and
        // 0 here for GMT.
        SunMoonTime december = SunMoonTime.getSunMoonTime(-0.1278, 51.5074, 2024, 12, 21, 0f);
        assertEquals(8 + 4 / 60.0, december.getSunRise()[0], MINUTES_3);
        assertEquals(15 + 53 / 60.0, december.getSunSet()[0], MINUTES_3);
    }

    @Test
    public void noSunriseInPolarNight() {
        // Tromsø, 69.65 N, has no sunrise at the winter solstice.
        SunMoonTime tromso = SunMoonTime.getSunMoonTime(18.95, 69.65, 2024, 12, 21, 1f);
        // With no sunrise, both getters give -1 in their first slot, and the zero delta demands
        // exactly that value.
        assertEquals(-1, tromso.getSunRise()[0], 0);
        assertEquals(-1, tromso.getSunSet()[0], 0);
    }
}
