/*
 * Checks and requests Android runtime permissions through one shared instance. Callers pass
 * PermissionEnum values, and requestPermission turns them into manifest strings, expanding either
 * location value into both coarse and fine, then asks lacksPermission whether any is missing. When
 * none is missing, the Callback's onSuccess runs at once; otherwise the system dialog opens with
 * request code 1, and its answer reaches the activity's own permission-result handler, not the
 * Callback. The array overload also consults MyPreferences.isFirstPer() and reports onFail instead
 * of prompting when that returns false.
 */
package com.lorvedex.globalweather.Tools.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    private static PermissionUtil instance;
    /**
     * 确保单例
     */
    private PermissionUtil() {

    }

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    //检查权限
    public boolean lacksPermission(Context context, String[] permissions) {
        // Stops at the first permission not granted and returns true, so true means at least one
        // is missing; an empty array returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * checkLocationPermission
     */
    public static boolean lacksLocationPermission(Context context){
        // Same any-missing test as lacksPermission, fixed to the coarse and fine location pair and
        // callable without the instance.
        List<String> lists=new ArrayList<>();
        lists.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        lists.add(Manifest.permission.ACCESS_FINE_LOCATION);
        for (String permissions:lists){
            if (ContextCompat.checkSelfPermission(context, permissions) !=
                    PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void requestPermission(Activity activity, PermissionEnum[] permissions, Callback callback) {
        // Check for permissions
        int len=permissions.length;
        // Example: {CAMERA, ACCESS_FINE_LOCATION} becomes [CAMERA, ACCESS_COARSE_LOCATION,
        // ACCESS_FINE_LOCATION]; if both location values are passed, the pair is added twice.
        List<String> pers=new ArrayList<String>();
        for (int i=0;i<len;i++){
            if (permissions[i]== PermissionEnum.ACCESS_COARSE_LOCATION||permissions[i]== PermissionEnum.ACCESS_FINE_LOCATION){
                pers.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                pers.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }else{
                pers.add(permissions[i].string);
            }
        }
        String[] requestPer=pers.toArray(new String[pers.size()]);
        // Missing permissions are requested only while MyPreferences.isFirstPer() is true,
        // otherwise onFail runs with no dialog; if all are granted, onSuccess runs synchronously.
        if (lacksPermission(activity,requestPer)) {
            // Request permissions
            if(MyPreferences.isFirstPer()){
                // The callback is not invoked on this path; the result comes back to the activity
                // under request code 1.
                ActivityCompat.requestPermissions(activity, requestPer, 1);
            }else{
                callback.onFail();
            }
        } else {
            callback.onSuccess();
        }
    }

    /**
     * Builds a one- or two-entry array the same way, but never checks isFirstPer and never calls
     * onFail: a missing permission always opens the system request.
     */
    public void requestPermission(Activity activity, PermissionEnum permission, Callback callback) {
        // Check for permissions
        String[] requestPer;
        if (permission== PermissionEnum.ACCESS_COARSE_LOCATION||permission== PermissionEnum.ACCESS_FINE_LOCATION){
            requestPer=new String[2];
            requestPer[0]=Manifest.permission.ACCESS_COARSE_LOCATION;
            requestPer[1]=Manifest.permission.ACCESS_FINE_LOCATION;
        }else{
            requestPer=new String[1];
            requestPer[0]=permission.string;
        }
        if (lacksPermission(activity,requestPer)) {
            // Request permissions
            ActivityCompat.requestPermissions(activity, requestPer, 1);
        } else {
            callback.onSuccess();
        }
    }

    private void checkPermission(PermissionEnum permission, PermissionUtil.Callback callback) {

        if (AndPermission.hasAlwaysDeniedPermission(Global.context, permission.string)) {
            callback.onSuccess();
        } else {
            callback.onFail();
        }
    }

    private void showAlwaysDeniedDialog(List<String> permission, PermissionEnum permissionEnum, Activity activity) {

    }

    /**
     * Returns the localized explanation for a permission; the location, phone and storage pairs
     * each share one string, and every other value gives an empty string.
     */
    private String getString(PermissionEnum permission) {
        String mesString = "";
        switch (permission) {
            case ACCESS_COARSE_LOCATION:
            case ACCESS_FINE_LOCATION:
                mesString = StringUtils.getString(R.string.Home_Settings_AccessToResources);
                break;
            case READ_PHONE_STATE:
            case CALL_PHONE:
                mesString = StringUtils.getString(R.string.Home_Settings_AllowAccessToID);
                break;
            case READ_EXTERNAL_STORAGE:
            case WRITE_EXTERNAL_STORAGE:
                mesString = StringUtils.getString(R.string.Home_Settings_AllowStorage);
                break;
            default:
                break;
        }
        return mesString;
    }

    // 具体的权限
    public enum PermissionEnum {
        /**
         * 相机
         */
        CAMERA(Manifest.permission.CAMERA),
        READ_CONTACTS(Manifest.permission.READ_CONTACTS),
        WRITE_CONTACTS(Manifest.permission.WRITE_CONTACTS),
        GET_ACCOUNTS(Manifest.permission.GET_ACCOUNTS),
        ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
        ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
        RECORD_AUDIO(Manifest.permission.RECORD_AUDIO),
        READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
        CALL_PHONE(Manifest.permission.CALL_PHONE),
        READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
        WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        MIC(Manifest.permission.RECORD_AUDIO);
        /**
         * Manifest permission name used in every check and request; MIC and RECORD_AUDIO hold the
         * same name.
         */
        public String string;

        PermissionEnum(String string) {
            this.string = string;
        }
    }

    /**
     * Receives only the immediate outcome of requestPermission, never the answer to a system
     * dialog.
     */
    public interface Callback {
        void onSuccess();
        void onFail();
    }

    public boolean openPermission(PermissionUtil.PermissionEnum permission){
        String permissionType=permission.string;
        // Checks against the static Global.context rather than a passed-in context; -1 is
        // PackageManager.PERMISSION_DENIED, so any other result, such as granted (0), returns
        // true.
        int per= ContextCompat.checkSelfPermission(Global.context,permissionType);
        if(per==-1){
            return false;
        }
        return true;
    }

}
