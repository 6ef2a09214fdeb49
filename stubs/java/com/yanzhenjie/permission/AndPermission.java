// Stand-in for the AndPermission library (not served by any registry): own code over the platform's permission state.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission queries.
 */
public class AndPermission {

    /**
     * True if any of the permissions is denied for good: not granted, and the activity would show
     * no rationale for it (the user chose "don't ask again", or policy forbids it). Only an Activity
     * can tell; for any other context nothing counts as denied for good.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        if (!(context instanceof Activity)) return false;
        Activity activity = (Activity) context;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
