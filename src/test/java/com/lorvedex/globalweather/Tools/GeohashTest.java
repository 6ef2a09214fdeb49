package com.lorvedex.globalweather.Tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeohashTest {

    @Test
    public void encodesKnownPointAndDecodesBack() {
        // The textbook example point 57.64911 N, 10.40744 E hashes to "u4pruydqqvj".
        assertEquals("u4pruydqq", Geohash.encode(57.64911, 10.40744));

        // The app's default place is central Beijing.
        double[] latlon = Geohash.decode("wx4g0b7xr");
        assertEquals(39.905, latlon[0], 0.001);
        assertEquals(116.405, latlon[1], 0.001);
        assertEquals("wx4g0b7xr", Geohash.encode(latlon[0], latlon[1]));
    }
}
