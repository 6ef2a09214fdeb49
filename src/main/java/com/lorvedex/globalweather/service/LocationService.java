/*
 * Runs the AMap location client inside an Android service and turns the first valid fix into
 * stored place data and broadcasts. onCreate and startLocation rebuild the client through
 * initLocationUtil and start it. Each fix arrives in onLocationChanged. On success it geohashes
 * the coordinates, writes them to MyPreferences and Global, asks ApiModule for place details,
 * broadcasts LOCATION_SUCCESS and stops the client. Failures broadcast LOCATION_FAIL instead. The
 * static locationService field holds the most recently created instance for getLocationService.
 */
package com.lorvedex.globalweather.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.ToastHelper;
import com.lorvedex.globalweather.Tools.permission.PermissionUtil;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.PlaceInfo;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.network.module.ApiModule;
import com.lorvedex.globalweather.perferences.MyPreferences;

public class LocationService extends Service implements AMapLocationListener {
    String TAG = "LocationService";
    private AMapLocationClient mlocationClient = null;
    /**
     * Set in onCreate and not cleared in onDestroy, so getLocationService returns null until a
     * service has been created.
     */
    static LocationService locationService;
    private AMapLocationClientOption mLocationOption;


    @Override
    public void onCreate() {
        super.onCreate();
        Loger.i(TAG, "----onCreate()0000");
        locationService = this;
        // Locating starts as soon as the service is created, without the permission request that
        // startLocation makes.
        initLocationUtil();
        if (mlocationClient != null)
            mlocationClient.startLocation();
        Loger.i(TAG, "---onCreate() executed");

    }

    /**
     * If the service is already running, Android calls only onStartCommand, which does not restart
     * locating; a new fix then needs startLocation.
     */
    public static void startLocationService() {
        Intent getLoc2 = new Intent(Global.context, LocationService.class);
        Global.context.startService(getLoc2);
    }


    public static LocationService getLocationService() {
        return locationService;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Loger.i(TAG, "onStartCommand() executed");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        stopLocation();
        super.onDestroy();
        Loger.i(TAG, "onDestroy() executed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public interface OnGetLocation {
    }


    /**
     * The null check and the reset to null make repeated calls harmless, which initLocationUtil,
     * onLocationChanged and onDestroy all rely on.
     */
    public void stopLocation() {
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }

    }


    /**
     * The grant path and the denial path both rebuild and start the client; a denial only adds a
     * long toast.
     */
    public void startLocation(final Activity activity) {
        PermissionUtil.getInstance().requestPermission(activity, PermissionUtil.PermissionEnum.ACCESS_FINE_LOCATION,
                new PermissionUtil.Callback() {
                    @Override
                    public void onSuccess() {
                        initLocationUtil();
                        if (mlocationClient != null)
                            mlocationClient.startLocation();
                    }

                    @Override
                    public void onFail() {
                        Loger.e(TAG, "requestPermission ACCESS_FINE_LOCATION onFail");
                        initLocationUtil();
                        if (mlocationClient != null)
                            mlocationClient.startLocation();
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_UnableToObtainLocationInformation), Toast.LENGTH_LONG);
                    }
                });
    }

    /**
     * Discards any existing client before building a new one, so one service never runs two
     * clients. Fixes repeat every 1000 ms until onLocationChanged stops the client after a valid
     * one.
     */
    private void initLocationUtil() {
        stopLocation();
        mlocationClient = new AMapLocationClient(getApplication());
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);//不是一次，可以定位多次。
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔(毫秒)
        mLocationOption.setInterval(1000);
        mLocationOption.setSensorEnable(true);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Wraps the string under the extra key data; failure broadcasts pass null, so receivers must
     * allow a missing value.
     */
    private void sendBroadcast(String action, String hasc) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("data", hasc);
        sendBroadcast(intent);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            Loger.i(TAG, "amapLocation:" + amapLocation.toString());
            if (amapLocation.getErrorCode() == 0) {
                // A coordinate equal to 0 or 1 on either axis counts as no fix, so error code 0
                // with latitude 0.0 still broadcasts LOCATION_FAIL.
                if (amapLocation.getLatitude() != 0 && amapLocation.getLongitude() != 0 && amapLocation.getLatitude() != 1 && amapLocation.getLongitude() != 1) {

                    // The geohash is the key for the stored place name and for Global's place
                    // info, and it is also the payload of the success broadcast.
                    final String myLocation = Geohash.encode(amapLocation.getLatitude(), amapLocation.getLongitude());
                    long timestamp = System.currentTimeMillis();
                    Loger.i(TAG, "myLocation:" + myLocation + " " + amapLocation.getAltitude());
                    MyPreferences.setMyLocation(myLocation);
                    MyPreferences.setPlaceNmae(myLocation, amapLocation.getCity() + " " + amapLocation.getDistrict());
                    final PlaceInfBean placeInfBean = new PlaceInfBean();
                    placeInfBean.setName(amapLocation.getDistrict());
                    placeInfBean.setHas(myLocation);
                    placeInfBean.setParent(amapLocation.getCity());
                    // The timezone is fixed at 8 whatever the reported location.
                    placeInfBean.setTz(8);
                    // The bean is saved now without PlaceInfo and saved again under the same key
                    // if the request returns a body, so readers may see it before PlaceInfo is
                    // set.
                    Global.savePlaceInfo(myLocation, placeInfBean);
                    ApiModule.getInstance().getPlaceInfo(myLocation, new CallBack() {
                        @Override
                        public void callBack(String url, String json) {
                            if (json != null) {
                                PlaceInfo placeInfo = new Gson().fromJson(json, PlaceInfo.class);
                                placeInfBean.setPlaceInfo(placeInfo);
                                Loger.i("addUserPlace", "myLocation=" + myLocation + " json=" + new Gson().toJson(placeInfBean));
                                Global.savePlaceInfo(myLocation, placeInfBean);
                            }
                        }
                    });


                    // Stopping right after the success broadcast ends the repeating updates; the
                    // failure branches leave the client running, so LOCATION_FAIL can repeat every
                    // interval.
                    sendBroadcast("LOCATION_SUCCESS", myLocation);
                    stopLocation();

                } else {
                    sendBroadcast("LOCATION_FAIL", null);
                }
                Loger.i(TAG, "更新的定位坐Lat: " + amapLocation.getLatitude() + " Lng: " + amapLocation.getLongitude());
            } else {
                Loger.i(TAG, "amapLocation:" + amapLocation.getLocationDetail());
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                sendBroadcast("LOCATION_FAIL", null);
            }
        } else {
            sendBroadcast("LOCATION_FAIL", null);

        }

    }

    /**
     * Only a non-empty hasc is stored and broadcast as HASC_SUCCESS; a failed lookup does nothing.
     */
    private void getHasc(String geoHash) {
        ApiModule.getInstance().getHasc(geoHash, new ApiModule.OnGetHascListener() {
            @Override
            public void onSuccess(String hasc) {
                Loger.i(TAG, "---hasc : " + hasc);
                if (!StringUtils.isStringNull(hasc)) {
                    MyPreferences.setMyHasc(hasc);
                    sendBroadcast("HASC_SUCCESS", hasc);

                }

            }

            @Override
            public void onFail() {
            }
        });
    }

}
