/*
 * Integer response code constants, with zero defined as OK.
 */
package com.lorvedex.globalweather.network;

public class ResponseCode {
    public static final int OK = 0;

}
