/*
 * Gets a single location fix from the AMap location SDK and reports it through CallBack.
 * startLocation creates a client, registers a listener, sets one-shot high-accuracy options and
 * starts it. On its first result the listener stops and destroys the client. It then either shows
 * a Toast and calls onLocationFail, or geohashes the coordinates, stores them as the current place
 * in MyPreferences and Global, asks the server for place info to enrich that record, and calls
 * onLocationSuccess. An exception while creating or starting the client also ends in
 * onLocationFail.
 */
package com.lorvedex.globalweather.manage;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.Gson;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.PlaceInfo;
import com.lorvedex.globalweather.network.module.ApiModule;
import com.lorvedex.globalweather.perferences.MyPreferences;

public class LocationManage {

    public interface CallBack {

        void onLocationSuccess(double latitude, double longitude, String city);

        void onLocationFail();

    }


    public static void startLocation(final Context context, final CallBack back) {
        try {
            AMapLocationClient locationClient = new AMapLocationClient(context);
            locationClient.setLocationListener(aMapLocation -> {
                // The client is released before any branch runs, and each branch below ends in
                // exactly one of the two callbacks.
                locationClient.stopLocation();
                locationClient.onDestroy();
                if (aMapLocation == null) {
                    Toast.makeText(context, "aMapLocation == null", Toast.LENGTH_SHORT).show();
                    back.onLocationFail();
                } else if (aMapLocation.getErrorCode() != 0) {
                    // Error code 18 is shown with the no-network text; any other nonzero code is
                    // shown as its raw number.
                    if (aMapLocation.getErrorCode() == 18) {
                        Toast.makeText(context, context.getString(R.string.text_no_network), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "aMapLocation.getErrorCode(): " + aMapLocation.getErrorCode(), Toast.LENGTH_SHORT).show();
                    }
                    back.onLocationFail();
                } else if (aMapLocation.getLatitude() == 0 || (aMapLocation.getLongitude() == 0 && aMapLocation.getLatitude() == 1) || aMapLocation.getLongitude() == 1) {
                    Toast.makeText(context, "aMapLocation.getLatitude(): " + aMapLocation.getLatitude() + " aMapLocation.getLongitude(): " + aMapLocation.getLongitude(), Toast.LENGTH_SHORT).show();
                    back.onLocationFail();
                } else {
                    // The geohash string is the key shared by the preference entries and the
                    // Global place record.
                    String stringHash = Geohash.encode(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    MyPreferences.setMyLocation(stringHash);
                    MyPreferences.setPlaceNmae(stringHash, aMapLocation.getCity() + " " + aMapLocation.getDistrict());

                    PlaceInfBean pi = new PlaceInfBean();
                    pi.setName(aMapLocation.getDistrict());
                    pi.setHas(stringHash);
                    pi.setParent(aMapLocation.getCity());
                    pi.setTz(8);
                    // Saves the record with local names first, so it exists even if the place-info
                    // call fails; the callback saves it again with PlaceInfo only when a body
                    // arrives.
                    Global.savePlaceInfo(stringHash, pi);
                    ApiModule.getInstance().getPlaceInfo(stringHash, (code, body) -> {
                        if (body != null) {
                            pi.setPlaceInfo(new Gson().fromJson(body, PlaceInfo.class));
                            Global.savePlaceInfo(stringHash, pi);
                        }
                    });
                    // Reports raw coordinates and the city, not the geohash or the district.
                    back.onLocationSuccess(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCity());
                }
            });
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            // One-shot mode goes with the listener stopping the client after its first result.
            option.setOnceLocation(true);
            option.setMockEnable(false);
            option.setInterval(2000);
            locationClient.setLocationOption(option);
            locationClient.startLocation();
        } catch (Exception ex) {
            Toast.makeText(context, "e: " + ex, Toast.LENGTH_SHORT).show();
            back.onLocationFail();
            ex.printStackTrace();
        }
    }

}
