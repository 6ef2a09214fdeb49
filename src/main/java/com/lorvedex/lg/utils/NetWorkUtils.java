/*
 * Static helpers that read mobile-data and Wi-Fi state from system services. isWifiAvailable
 * combines the two Wi-Fi checks, and each of those queries WifiManager through the application
 * context.
 */
package com.lorvedex.lg.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class NetWorkUtils {
    /**
     * 流量是否已打开
     */
    public static boolean getDataEnabled(Context context) {
        try {
            TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDataEnabled is looked up and called by reflection, so any failure in lookup,
            // access or invocation lands in the catch and the method reports false.
            Method getMobileDataEnabledMethod = telephonyService.getClass().getDeclaredMethod("getDataEnabled");
            boolean mobileDataEnabled = (Boolean) getMobileDataEnabledMethod.invoke(telephonyService);
            return mobileDataEnabled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 当前wifi是否可用
     */
    public static boolean isWifiAvailable(Context context) {
        return getWifiEnabled(context) && isWiFiActive(context);
    }

    /**
     * wifi是否已开启
     */
    public static boolean getWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean wifienabled = wifiManager.isWifiEnabled();
        return wifienabled;
    }

    /**
     * wifi是否连接
     */
    public static boolean isWiFiActive(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiConnectionInfo = wifiManager.getConnectionInfo();
        // Missing connection info is treated like an IP address of 0, meaning no address is
        // assigned.
        int ipAddress = wifiConnectionInfo == null ? 0 : wifiConnectionInfo.getIpAddress();
        boolean wifienabled = wifiManager.isWifiEnabled();

        // Connected requires both that Wi-Fi is switched on and that a non-zero IP address is
        // assigned.
        return wifienabled && ipAddress != 0;
    }
}
