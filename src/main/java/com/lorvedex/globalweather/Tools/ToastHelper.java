/*
 * Shows short toast messages through one lazily created shared instance, built on the app context
 * in Global.context.
 */
package com.lorvedex.globalweather.Tools;

import android.widget.Toast;

/**
 * Short toasts over Global.context.
 */
public class ToastHelper {

    private static ToastHelper instance;

    public static ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    /**
     * Shows message briefly at gravity, e.g. Gravity.CENTER.
     */
    public void ToastMessage(String message, int gravity) {
        Toast toast = Toast.makeText(Global.context, message, Toast.LENGTH_SHORT);
        // Zero x and y offsets leave the toast exactly where the gravity puts it.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
