/*
 * Thin wrappers over android.util.Log that print only while Global.IS_PRINT_LOG is true; the Map
 * overloads write one line per entry in keySet order, and the Activity overloads use its local
 * class name as the tag.
 */
package com.lorvedex.globalweather.Tools;

import android.app.Activity;
import android.util.Log;

import java.util.Map;
import java.util.Set;

public class Loger {

    public static void i(String sign, String log) {
        if (Global.IS_PRINT_LOG) {
            Log.i(sign, log);
        }
    }

    //打印hashMap
    public static void i(String sign, Map<String, String> log) {
        if (Global.IS_PRINT_LOG) {
            // The flag is checked first, so the map is only touched when logging is on.
            Set<String> stringSet = log.keySet();
            for (String key : stringSet) {
                Log.i(sign, "key:" + key + " values:" + log.get(key));
            }
        }
    }
    public static void i(String sign, String title,Map<String, String> log) {
        // The title line goes through the String overload, which checks the flag itself, so
        // nothing prints when logging is off.
        Loger.i(sign,"------"+title);
        if (Global.IS_PRINT_LOG) {
            Set<String> stringSet = log.keySet();
            for (String key : stringSet) {
                Log.i(sign, "key:" + key + " values:" + log.get(key));
            }
        }
    }

    public static void e(String s, String string) {
        if (Global.IS_PRINT_LOG) {
            Log.e(s, string);
        }
    }

    public static void i(Activity activity, String s) {
        if (Global.IS_PRINT_LOG) {
            Log.i(activity.getLocalClassName(), s);
        }
    }

    public static void e(Activity activity, String string) {
        if (Global.IS_PRINT_LOG) {
            Log.e(activity.getLocalClassName(), string);
        }
    }
}
