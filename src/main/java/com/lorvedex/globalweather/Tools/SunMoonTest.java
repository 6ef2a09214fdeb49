/*
 * Declares one static method that takes a latitude and a longitude as doubles.
 */
package com.lorvedex.globalweather.Tools;

public class SunMoonTest {


    public static void moontimes_get_moonrises(double latitude, double longitude) {

    }

}
