package com.lorvedex.globalweather.utils;

import android.os.SystemClock;
import android.util.SparseLongArray;

/**
 * Drops repeated taps. isFastClick returns true when the click is accepted, false when it comes
 * within MIN_INTERVAL of the previously accepted one.
 */
public class ClickUtil {

    private static final long MIN_INTERVAL = 1000;

    private static long lastClickTime = 0;
    private static final SparseLongArray lastClickTimes = new SparseLongArray();

    /**
     * One shared timer for all clicks that pass no view id.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * One timer per view id, so a tap on one view does not block another.
     */
    public static boolean isFastClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        long last = lastClickTimes.get(viewId, 0);
        if (last != 0 && now - last < MIN_INTERVAL) {
            return false;
        }
        lastClickTimes.put(viewId, now);
        return true;
    }
}
