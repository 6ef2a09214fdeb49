/*
 * Holds the GDT app ID and ad-slot ID as string constants.
 */
package com.lorvedex.globalweather.ad;

public class AdContent {
    public final static String APPID_GDT="YOUR_GDT_APP_ID"; //APPID
    public final static String POSID_GDT="YOUR_GDT_POS_ID";//广告位ID
}
