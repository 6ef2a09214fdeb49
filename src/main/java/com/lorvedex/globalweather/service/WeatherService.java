/*
 * Android service that fetches weather, tide and wave data for places identified by their "has"
 * key, and turns the results into cached HomeDataBean objects, database rows and "WEATHER_CHANGE"
 * broadcasts. Requests start from onStartCommand intents or from the public getWeather methods,
 * which other code reaches through the static instance; each request goes to ApiModule together
 * with the shared callBack. Every callback is mapped through map to a processing code, and
 * processingData either chains the next request (weather, then tides, then waves) or publishes the
 * result. pbHashMap carries each place's PlaceInfBean from request to result, and every
 * synchronized method locks the same service instance.
 */
package com.lorvedex.globalweather.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.FileUtils;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.HomeDataBean;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.bean.WeatherInfo;
import com.lorvedex.globalweather.bean.WeatherShowBean;
import com.lorvedex.globalweather.bean.WeatherShowHome;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.network.module.ApiModule;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeatherService extends Service{
    /**
     * Set in onCreate, so getWeathereService returns null until the system has created the
     * service.
     */
    private static WeatherService weathereService;
    private FileUtils fileUtils;
    private Object object = new Object();
    /**
     * An entry means the place has already been requested, so the getWeather overloads skip it;
     * the tide cases read the bean back here to fill in the forecast.
     */
    private HashMap<String,PlaceInfBean> pbHashMap = new HashMap<>();
    private String TAG = "WeatherService";

    /**
     * Codes local to this class; callbacks can only reach the values that map assigns in onCreate.
     */
    private final int GETWEATHER_SUCC = 0;
    private final int GETWEATHER_FAIL = 1;
    private final int GETTIDES_SUCC = 2;
    private final int GETTIDES_FAIL = 3;
    private final int GETWEATHER_SUCC_NEW = 4;
    private final int GETTIDES_SUCC_NEW = 5;
    private final int GETTIDES_FAIL_NEW = 6;
    private final int GETWAVE_SUCC = 7;
    private final int GETWAVE_FAIL = 8;
    // callback action names mapped to processing codes, filled in onCreate
    private HashMap<String,Integer> map = new HashMap<>();
    /**
     * Each callback runs on a new thread, so the caller returns at once while the work waits for
     * the service lock in processingData; the Integer from map is unboxed into that method's int
     * parameter.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public void callBack(final String action, final String content) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG,"action="+action);
                    processingData(map.get(action),content);
                }
            }).start();
        }
    };
    /**
     * What data holds depends on the code: a JSON payload for GETWEATHER_SUCC and GETTIDES_SUCC,
     * otherwise the place key.
     */
    private synchronized void processingData(int actChange, String data){
        switch (actChange){
            case GETWEATHER_SUCC:
                Type listType2 = new TypeToken<List<WeatherInfo>>() {}.getType();
                List<WeatherInfo> wil = new Gson().fromJson(data,listType2);
                HomeDataBean hdb = Global.getHomeDataBean(wil.get(0).getTid());
                if(Global.getHomeDataBean(wil.get(0).getTid()) == null){
                    hdb = new HomeDataBean();
                }
                // Keeps at most eight forecast entries: 12 entries become the first 8, and 5 stay
                // 5; wil must be non-empty because get(0) is read before and after.
                wil = wil.subList(0,wil.size() <= 8 ? wil.size() : 8);
                hdb.getWeatherShowHomeList().addAll(Tools.getInstance().WeatherInfoToWeatherShowHomeList(this,wil));
                Global.puttHomeDataBean(wil.get(0).getTid(),hdb);

                // Chains the tide request for the same place; its result comes back through
                // callBack.
                Tides.getGlobalTideData(wil.get(0).getTid(),null,callBack);
                break;
            case GETWEATHER_FAIL:
                // On a weather failure, the last snapshot saved by the tide cases is restored from
                // the database, if one exists.
                WeatherShowBean wsbw = DBUtil.getInstance().queryWeatherShowBeanByHas(data);
                if(wsbw != null){
                    Global.puttHomeDataBean(data,new Gson().fromJson(wsbw.getData(),HomeDataBean.class));
                    Tools.getInstance().sendBroadcaset("WEATHER_CHANGE",data);
                }
                break;
            case GETTIDES_SUCC:
                FishingSpots fisp = new Gson().fromJson(data,FishingSpots.class);
                HomeDataBean hdb5 = Global.getHomeDataBean(fisp.getCname());
                if(fisp.isTrue()){
                    TidesViewData tvd2;
                    for (int i = 0; i < hdb5.getWeatherShowHomeList().size(); i++) {
                        // Builds one tide entry per forecast day, dated i days from today; only
                        // the first day (i == 0) passes true as the last argument.
                        tvd2 = Tides.getTidesViewData(Tools.getInstance().getDateStrFromToday(i),fisp,false,i == 0);
                        // Gson skips null fields by default, so clearing the neighbouring-day
                        // results leaves them out of the JSON saved below.
                        tvd2.setTodayResult(null);
                        tvd2.setYesterdayResult(null);
                        tvd2.setTomorrowResult(null);
                        tvd2.setAfterTomorrowResult(null);
                        tvd2.setTomorrowSunMoonTime(null);
                        tvd2.setYesterdaySunMoonTime(null);
                        tvd2.setAfterTomorrowSunMoonTime(null);
                        hdb5.getTidesViewDataList().add(tvd2);
                    }
                    hdb5.setFishingSpots(fisp);
                    MyPreferences.setFishingSpots(fisp.getCname(),true);
                }

                // Expects the bean that getWeather or onStartCommand put in pbHashMap; setData
                // reads list entries 0 and 1, so at least two forecast days are needed.
                PlaceInfBean pb1 = getPlaceInfBean(fisp.getCname());
                pb1.setData((WeatherShowHome) hdb5.getWeatherShowHomeList().get(0),(WeatherShowHome) hdb5.getWeatherShowHomeList().get(1));
                if(hdb5.getTidesViewDataList().size() > 0){
                    pb1.setFishingSpots(new Gson().toJson(hdb5.getTidesViewDataList().get(0).getFishingSpots()));
                }
                hdb5.setPb(pb1);
                Global.puttHomeDataBean(fisp.getCname(),hdb5);

                pbHashMap.put(fisp.getCname(),pb1);
                // Persists the whole HomeDataBean as JSON, keyed by the place and stamped with the
                // update time; this is the row GETWEATHER_FAIL reads back.
                WeatherShowBean wsb = new WeatherShowBean();
                wsb.setData(new Gson().toJson(hdb5));
                wsb.setHas(fisp.getCname());
                wsb.setTime(MyPreferences.getWeatherUpdateTime());
                DBUtil.getInstance().saveWeatherShowBean(wsb);
                Log.i("zheng","getWeather GETTIDES_SUCC="+new Gson().toJson(hdb5).length());

                Tools.getInstance().sendBroadcaset("WEATHER_CHANGE",fisp.getCname());
                break;
            case GETTIDES_FAIL:
                // Same publish-and-persist path as GETTIDES_SUCC, but without tide data; data is
                // the place key.
                PlaceInfBean pb2 = getPlaceInfBean(data);
                HomeDataBean hdb6 = Global.getHomeDataBean(data);
                pb2.setData((WeatherShowHome) hdb6.getWeatherShowHomeList().get(0),(WeatherShowHome) hdb6.getWeatherShowHomeList().get(1));
                hdb6.setPb(pb2);
                pbHashMap.put(data,pb2);
                Global.puttHomeDataBean(data,hdb6);
                WeatherShowBean wsb2 = new WeatherShowBean();
                wsb2.setData(new Gson().toJson(hdb6));
                wsb2.setHas(data);
                wsb2.setTime(MyPreferences.getWeatherUpdateTime());
                DBUtil.getInstance().saveWeatherShowBean(wsb2);
                Log.i("zheng","getWeather GETTIDES_FAIL="+data);

                Tools.getInstance().sendBroadcaset("WEATHER_CHANGE",data);
                break;
            case GETWEATHER_SUCC_NEW:
                // Reached for the "GETWEATHER_SUCC" action, so a weather success goes straight to
                // the tide request using the place key in data.
                Tides.getGlobalTideData(data,null,callBack);
                break;
            case GETTIDES_SUCC_NEW:
                // The flag is set before the background thread below has built any tide entries.
                MyPreferences.setFishingSpots(data,true);
                // Runs outside the service lock; the number of days comes from Global.getOneData,
                // and the result is stored both per day and merged.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FishingSpots fisp3 = Global.getFishingSpots(data);
                        if(fisp3 != null && fisp3.isTrue()){
                            List<TidesViewData> tvdl3 = new ArrayList<>();
                            TidesViewData tvd3;
                            for (int i = 0; i < Global.getOneData(data).size() ; i++) {
                                tvd3 = Tides.getTidesViewData(Tools.getInstance().getDateStrFromToday(i),fisp3,false,false);
                                tvd3.setTodayResult(null);
                                tvd3.setYesterdayResult(null);
                                tvd3.setTomorrowResult(null);
                                tvd3.setAfterTomorrowResult(null);
                                tvd3.setTomorrowSunMoonTime(null);
                                tvd3.setYesterdaySunMoonTime(null);
                                tvd3.setAfterTomorrowSunMoonTime(null);
                                tvdl3.add(tvd3);
                            }
                            Global.setTidesData(data,tvdl3);
                            Global.setTidesDataMere(data,Tools.getInstance().mergeTidesViewData(tvdl3));
                        }
                    }
                }).start();
                // Issued right away, without waiting for the thread above; both wave outcomes only
                // broadcast the place key.
                ApiModule.getInstance().getwaveinfo(data,callBack);
                break;
            case GETTIDES_FAIL_NEW:
                Tools.getInstance().sendBroadcaset("WEATHER_CHANGE",data);
                break;
            case GETWAVE_SUCC:
                Tools.getInstance().sendBroadcaset("WEATHER_CHANGE",data);
                break;
            case GETWAVE_FAIL:
                Tools.getInstance().sendBroadcaset("WEATHER_CHANGE",data);
                break;
        }
    }
    private PlaceInfBean getPlaceInfBean(String has){
        return  pbHashMap.get(has);
    }
    public static WeatherService getWeathereService(){
        return weathereService;
    }
    /**
     * A place with cached data is announced at once; a place already in pbHashMap is skipped, so
     * the same place is never requested twice while it is pending.
     */
    public synchronized void getWeather(List<PlaceInfBean> pbl){
        for (PlaceInfBean pb : pbl) {
            Log.i("zheng","getWeatherform="+pb.getHas());
            if(Global.getHomeDataBean(pb.getHas()) == null){
                if(pbHashMap.get(pb.getHas()) == null){
                    pbHashMap.put(pb.getHas(),pb);
                    getWeather(pb.getHas());
                }
            }else {
                Tools.getInstance().sendBroadcaset("WEATHER_CHANGE",pb.getHas());
            }
        }
    }

    /**
     * Single-place form of the list overload, with the same cache and pending checks.
     */
    public synchronized void getWeather(PlaceInfBean pb){
        if(Global.getHomeDataBean(pb.getHas()) == null){
            if(pbHashMap.get(pb.getHas()) == null){
                pbHashMap.put(pb.getHas(),pb);
                getWeather(pb.getHas());
            }
        }else {
            Tools.getInstance().sendBroadcaset("WEATHER_CHANGE",pb.getHas());
        }
    }


    /**
     * Returning null means clients cannot bind; they call the public methods through
     * getWeathereService instead.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.i("zheng","getWeather=onCreate");
        weathereService = this;
        super.onCreate();
        fileUtils = new FileUtils();

        // "GETWEATHER_SUCC" is routed to GETWEATHER_SUCC_NEW, and the "GEWAVE_SUCC" key is used as
        // it stands.
        map.put("GETWEATHER_SUCC",GETWEATHER_SUCC_NEW);
        map.put("GETWEATHER_FAIL",GETWEATHER_FAIL);
        map.put("GETTIDES_SUCC",GETTIDES_SUCC);
        map.put("GETTIDES_FAIL",GETTIDES_FAIL);
        map.put("GEWAVE_SUCC",GETWAVE_SUCC);
        map.put("GETWAVE_FAIL",GETWAVE_FAIL);
        map.put("GETTIDES_SUCC_NEW",GETTIDES_SUCC_NEW);
        map.put("GETTIDES_FAIL_NEW",GETTIDES_FAIL_NEW);
    }

    /**
     * Shared entry point for every request: the result comes back asynchronously through callBack.
     */
    private void getWeather(String has) {
        ApiModule.getInstance().getWeatherNew(has,callBack);
    }


    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("zheng","getWeather=onStartCommand");
        // The system passes a null intent when it restarts a sticky service, and such an intent
        // carries no places.
        if(intent == null){
            return super.onStartCommand(intent, flags, startId);
        }
        // "datas" (a JSON list) takes precedence over "data" (a single JSON bean); unlike the
        // getWeather overloads, this path always sends a request and overwrites any pbHashMap
        // entry.
        String datas = intent.getStringExtra("datas");
        if(datas != null){
            Type listPlaceInfBeanType = new TypeToken<List<PlaceInfBean>>() {}.getType();
            List<PlaceInfBean> pbl = new Gson().fromJson(datas,listPlaceInfBeanType);
            for (PlaceInfBean pb : pbl) {
                pbHashMap.put(pb.getHas(),pb);
                getWeather(pb.getHas());
            }
        }else {
            String data = intent.getStringExtra("data");
            if(data != null){
                PlaceInfBean pb = new Gson().fromJson(data,PlaceInfBean.class);
                pbHashMap.put(pb.getHas(),pb);
                getWeather(pb.getHas());
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
