/*
 * Wraps the app's HTTP endpoints, reached through the HttpUtil singleton, in asynchronous Retrofit
 * calls that report back through callbacks. CallBack receives a string tag plus a geohash or
 * response text, LoginCallBack receives a numeric code plus an object, and HttpCallBack receives
 * success or failure text. Several requests are keyed by a geohash: their parsed results go into
 * the Global in-memory store, and often into the DBUtil database, before the callback fires. For
 * those requests the callback mostly passes the geohash back and the caller reads the data from
 * Global. getwaveinfo and getSst fall back to database rows when the network gives nothing, and
 * the place-sync calls share the last-sync time kept in MyPreferences.
 */
package com.lorvedex.globalweather.network.module;

import android.database.sqlite.SQLiteException;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorvedex.globalweather.SavePlaceBean;
import com.lorvedex.globalweather.Tools.DBUtil;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.FishingSpotsNew;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.PlaceInfo;
import com.lorvedex.globalweather.bean.SstBean;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.bean.TidesWeather;
import com.lorvedex.globalweather.bean.UvSave;
import com.lorvedex.globalweather.bean.WaveDataItem;
import com.lorvedex.globalweather.bean.WaveInfo;
import com.lorvedex.globalweather.bean.WeatherDataAll;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.myinterface.HttpCallBack;
import com.lorvedex.globalweather.myinterface.LoginCallBack;
import com.lorvedex.globalweather.network.HttpUtil;
import com.lorvedex.globalweather.perferences.MyPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no per-request state besides the log tag. Each method builds its own parameter map and
 * Retrofit call, so requests can be enqueued side by side and their callbacks may arrive in any
 * order.
 */
public class ApiModule {

    private final String tag = "ApiModule";
    private static ApiModule instance;

    private ApiModule() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards. The
     * constructor is private, so this is the only way to get one.
     */
    public static ApiModule getInstance(){
        if (instance == null){
            instance = new ApiModule();
        }
        return instance;
    }

    /**
     * Searches places by the text in place, sending the user's stored location from preferences
     * (not an argument) and the config language. callBack always gets the tag
     * "getPlaceInfoByNmae". On a 200 with a body it receives the raw response text; otherwise,
     * including a network failure, it receives null.
     */
    public void getPlaceInfoByNmae(String place, CallBack callBack){
        String latlng = MyPreferences.getMyLocation();
        Map<String, Object> param = new HashMap<>();
        param.put("language", LanguageUtil.getInstance().getConfigLanguage());
        param.put("t","geohash");
        param.put("q", place);
        param.put("l", 20);
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().search(latlng,param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "getPlaceInfoByNmae str:" + call.request().url() + " code=" + response.code());
                // If reading the body throws, callBack is given null for this request.
                if (response.code() == 200 && response.body() != null) {
                    try {
                        String str = response.body().string();
                        Loger.i(tag, "getPlaceInfoByNmae str:" + str + " code=" + response.code());
                        callBack.callBack("getPlaceInfoByNmae", str);
                    } catch (Exception e) { e.printStackTrace(); callBack.callBack("getPlaceInfoByNmae", null); }
                } else {
                    callBack.callBack("getPlaceInfoByNmae", null);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.callBack("getPlaceInfoByNmae", null);
            }
        });
    }

    /**
     * Looks up the place at latlng. The body is read before the status is checked, so a 200 whose
     * body is missing or cannot be read reports an empty string, not null. Any other status, or a
     * network failure, reports null. Every path uses the tag "getPlaceInfo".
     */
    public void getPlaceInfo(String latlng, CallBack callBack){
        Map<String, Object> param = new HashMap<>();
        param.put("language", LanguageUtil.getInstance().getConfigLanguage());
        param.put("t","geohash");
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().getPlaceInfo(latlng, param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String str = "";
                if (response.body() != null) {
                    try {
                        str = response.body().string();
                        Loger.i(tag, "getPlaceInfo str:" + str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (response.code() == 200) {
                    callBack.callBack("getPlaceInfo", str);
                } else {
                    callBack.callBack("getPlaceInfo", null);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.callBack("getPlaceInfo", null);
            }
        });
    }

    /**
     * Loads the places near geohash and stores them in Global under that geohash, then sends the
     * tag "near" with the geohash, not the list. callBack is not called on a non-200 status or a
     * network failure. It is also skipped when Gson yields null, which it does for an empty body,
     * so callers cannot rely on it arriving. A null callBack is allowed.
     */
    public void getNear(final String geohash, final CallBack callBack){
        Map<String, Object> map = new HashMap<>();
        map.put("language", "local");
        map.put("l", 20);
        map.put("t","geohash");
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().getNear(geohash,map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag,"getNear str:"+ call.request().url());
                String str = "";
                if (response.body() != null) {
                    try {
                        str = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (response.code() == 200) {
                    Type type = new TypeToken<List<PlaceInfo>>() {}.getType();
                    List<PlaceInfo> lspi = new Gson().fromJson(str, type);
                    if (lspi != null) {
                        Global.setNear(geohash, lspi);
                        if (callBack != null) callBack.callBack("near", geohash);
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Requests the getUvinfo endpoint for geohash and stores the parsed SstBean in Global when it
     * has a dataset. In onResponse the tag "sst" is sent whatever the outcome and without a null
     * check. So callBack must be non-null, and the caller has to look in Global to learn whether
     * fresh data came.
     */
    public void getSst(final String geohash, final CallBack callBack){
        Map<String, Object> param = new HashMap<>();
        param.put("t","geohash");
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().getUvinfo(geohash,param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String str = "";
                if (response.body() != null) {
                    try {
                        str = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (response.code() == 200) {
                    SstBean sstBean = new Gson().fromJson(str, SstBean.class);
                    if (sstBean != null && sstBean.getDataset() != null) {
                        sstBean.setGeohash(geohash);
                        Global.saveSst(geohash, sstBean);
                    }
                }
                callBack.callBack("sst", geohash);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure, UV rows saved in the database for this geohash are put
                // into Global when there are any. The tag "sst" is sent in both cases, here only
                // when callBack is non-null.
                List<UvSave> uvSaveList = DBUtil.getInstance().getUvSaveList(geohash);
                if (callBack != null) {
                    if (uvSaveList == null) {
                        callBack.callBack("sst", geohash);
                    } else {
                        Global.setUvi(geohash, uvSaveList);
                        callBack.callBack("sst", geohash);
                    }
                }
            }
        });
    }

    /**
     * Fetches all weather data for geohash changed since the stored update time and hands it to
     * Tools.handleWeatherData. That method receives null on a non-200 status or a network failure.
     * This method never calls callBack itself; it passes callBack on to handleWeatherData.
     */
    public void getWeatherAll(final String geohash, final CallBack callBack){
        long times = DBUtil.getInstance().queryWeatherUpdataTimeByHash(geohash);
        // The last weather update time stored for this geohash becomes the u parameter: it is
        // formatted as date and time text, and every space in it is replaced with "T".
        String ut = UtilityDateTime.formatDatetoStringAll(times).replace(" ", "T");
        Map<String, Object> paciflr = new HashMap<>();
        paciflr.put("u", ut);
        paciflr.put("t","geohash");
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().globaltideWeatherAll(geohash,paciflr);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String str = "";
                if (response.body() != null) {
                    try {
                        str = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (response.code() == 200) {
                    WeatherDataAll weatherDataAll = new Gson().fromJson(str, WeatherDataAll.class);
                    // On a 200 the parsing happens on the callback thread, but the handling runs
                    // on a new thread. A 200 with an empty or unreadable body still reaches it as
                    // null, since str stays empty and Gson gives null for empty text.
                    new Thread(() -> Tools.getInstance().handleWeatherData(weatherDataAll, geohash, callBack)).start();
                } else {
                    // On a non-200 status, handling runs on the current thread, unlike the 200
                    // path.
                    Tools.getInstance().handleWeatherData(null, geohash, callBack);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Tools.getInstance().handleWeatherData(null, geohash, callBack);
            }
        });
    }

    /**
     * Fetches weather for geohash, sending isvip=1 and the stored update time as a raw long. The
     * reply is converted with Tools.setObiV2 and parsed as TidesWeather. Each outcome reports
     * either "GETWEATHER_SUCC" with a JSON list or "GETWEATHER_FAIL" with the geohash. When
     * callBack is null, the same tag and payload are sent through Tools.sendBroadcaset instead.
     */
    public void getWeather(String geohash, final CallBack callBack){
        // This calls queryWeatherUpdataTimeByHas, not the queryWeatherUpdataTimeByHash used by
        // getWeatherAll and getwaveinfo, and the value is sent unformatted.
        long update = DBUtil.getInstance().queryWeatherUpdataTimeByHas(geohash);
        Map<String, Object> paciflr = new HashMap<>();
        paciflr.put("isvip", 1);
        paciflr.put("update", update);
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().globaltideWeatherNewV2(geohash, paciflr);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "createFishSpotInfo.getCode():" + response.code());
                String str = "";
                if (response.body() != null) {
                    try {
                        str = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (response.code() == 200) {
                    Loger.i(tag, "str size:" + str.length());
                    // Starts empty and is filled only when ret is 0 and data is non-empty. A
                    // parsed reply with, for example, ret 1 still counts as success and sends
                    // "[]".
                    List list = new ArrayList<>();
                    String news;
                    if (!StringUtils.isStringNull(str)) {
                        // An empty result from the conversion is handled like an empty body: both
                        // report "GETWEATHER_FAIL".
                        String obiJson = Tools.getInstance().setObiV2(str, geohash);
                        if (!StringUtils.isStringNull(obiJson)) {
                            // Null here means the converted text failed to parse or was empty.
                            TidesWeather tidesWeather = getTidesHCAndWeather(obiJson);
                            if (tidesWeather == null) {
                                if (callBack != null) callBack.callBack("GETWEATHER_FAIL", geohash);
                                else Tools.getInstance().sendBroadcaset("GETWEATHER_FAIL", geohash);
                                return;
                            }
                            // The server's update time is stored before ret is checked, so it
                            // advances even when no weather entries are taken from this reply.
                            MyPreferences.setWeatherUpdateTime(tidesWeather.getUpdate());
                            if (tidesWeather.getRet() == 0 && tidesWeather.getData().size() > 0 && tidesWeather.getData().size() > 0) {
                                list = Tools.getInstance().getWeatherInfos(tidesWeather);
                            }
                            news = new Gson().toJson(list);
                            Loger.i(tag, "newstr size:" + news.length());
                            if (callBack != null) callBack.callBack("GETWEATHER_SUCC", news);
                            else Tools.getInstance().sendBroadcaset("GETWEATHER_SUCC", news);
                        } else {
                            if (callBack != null) callBack.callBack("GETWEATHER_FAIL", geohash);
                            else Tools.getInstance().sendBroadcaset("GETWEATHER_FAIL", geohash);
                        }
                    } else {
                        if (callBack != null) callBack.callBack("GETWEATHER_FAIL", geohash);
                        else Tools.getInstance().sendBroadcaset("GETWEATHER_FAIL", geohash);
                    }
                } else {
                    if (callBack != null) callBack.callBack("GETWEATHER_FAIL", geohash);
                    else Tools.getInstance().sendBroadcaset("GETWEATHER_FAIL", geohash);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                if (callBack != null) callBack.callBack("GETWEATHER_FAIL", geohash);
                else Tools.getInstance().sendBroadcaset("GETWEATHER_FAIL", geohash);
            }
        });
    }

    /**
     * Parses text into TidesWeather. Any exception thrown by Gson is caught and gives null, and
     * Gson also gives null for empty text, so callers need only a null check.
     */
    public TidesWeather getTidesHCAndWeather(String str) {
        Gson gson = new Gson();
        Type type = new TypeToken<TidesWeather>() {
        }.getType();
        try {
            return gson.fromJson(str, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches wave data for geohash. Fresh data is turned into WaveDataItem rows, saved to the
     * database and put into Global, and then "GEWAVE_SUCC" is sent. When no fresh data arrives
     * (bad status, no dataset, a read error or a network failure), a stored wave list for the
     * geohash still gives "GEWAVE_SUCC", and none gives "GETWAVE_FAIL". The two tags are spelled
     * differently and must be matched exactly.
     */
    public void getwaveinfo(final String geohash, final CallBack callBack) {
        // 28800000 ms is eight hours, so u is the stored update time moved eight hours earlier,
        // then formatted with "T" in place of spaces.
        long times = DBUtil.getInstance().queryWeatherUpdataTimeByHash(geohash) - 28800000;
        String ut = UtilityDateTime.formatDatetoStringAll(times).replace(" ", "T");
        Map<String, Object> maps = new HashMap<>();
        maps.put("u", ut);
        maps.put("t", "geohash");
        Call<ResponseBody> call = null;
        double[] latlng = Geohash.decode(geohash);
        // The decoded geohash picks the endpoint. When the first value lies in [-14.8333, 52.3333]
        // and the second in [-180, 179.833], getwaveinfo2 is used; otherwise getwaveinfo is used.
        // For example, (30, 120) goes to getwaveinfo2 and (60, 10) goes to getwaveinfo.
        if (latlng[0] >= -14.8333 && latlng[0] <= 52.3333 && latlng[1] >= -180 && latlng[1] <= 179.833) {
            call = HttpUtil.getInstance().apiPublic().getwaveinfo2(geohash, maps);
        } else {
            call = HttpUtil.getInstance().apiPublic().getwaveinfo(geohash, maps);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, geohash + "--getwaveinfo-- response.code : " + response.code());
                if (response.code() == 200 && response.body() != null) {
                    try {
                        String str = response.body().string();
                        Loger.i(tag, geohash + "--getwaveinfo-- response : " + str);
                        WaveInfo waveInfo = new Gson().fromJson(str, WaveInfo.class);
                        if (waveInfo != null && waveInfo.getDataset() != null) {
                            waveInfo.setGeohash(geohash);
                            List<WaveDataItem> list = Tools.getInstance().waveinfoToWaveDataItem(waveInfo);
                            // The rows are saved to the database before the callback, so a later
                            // request that gets no fresh data finds them and still reports
                            // success.
                            DBUtil.getInstance().saveWaveList(list);
                            Global.setWaveData(geohash, list);
                            if (callBack != null) callBack.callBack("GEWAVE_SUCC", geohash);
                        } else {
                            // Fallback: success is still reported when older rows for this geohash
                            // exist in the database.
                            if (DBUtil.getInstance().getWaveList(geohash) == null) {
                                if (callBack != null) callBack.callBack("GETWAVE_FAIL", geohash);
                            } else {
                                if (callBack != null) callBack.callBack("GEWAVE_SUCC", geohash);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (DBUtil.getInstance().getWaveList(geohash) == null) {
                            if (callBack != null) callBack.callBack("GETWAVE_FAIL", geohash);
                        } else {
                            if (callBack != null) callBack.callBack("GEWAVE_SUCC", geohash);
                        }
                    }
                } else {
                    if (DBUtil.getInstance().getWaveList(geohash) == null) {
                        if (callBack != null) callBack.callBack("GETWAVE_FAIL", geohash);
                    } else {
                        if (callBack != null) callBack.callBack("GEWAVE_SUCC", geohash);
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (DBUtil.getInstance().getWaveList(geohash) == null) {
                    if (callBack != null) callBack.callBack("GETWAVE_FAIL", geohash);
                } else {
                    if (callBack != null) callBack.callBack("GEWAVE_SUCC", geohash);
                }
            }
        });
    }

    /**
     * Fetches tide data for geohash and, when its hc text is non-empty, stores it as a
     * FishingSpots in Global and the database. Only then, and only with a non-null callBack, a new
     * thread builds per-day TidesViewData and sends "GETTIDES_SUCC_NEW". The other outcomes send
     * "GETTIDES_FAIL_NEW" when callBack is set. With a null callBack the spot is still stored, but
     * no view data is built.
     */
    public void getGlobalTideDataNew(final String geohash, final CallBack callBack){

        Loger.i(tag, "-----get data from server geohash:" + geohash);
        Map<String, Object> paciflr = new HashMap<>();
        paciflr.put("t", "geohash");
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().globaltideHcNew(geohash, paciflr);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200 && response.body() != null) {
                    try {
                        String str = response.body().string();
                        FishingSpotsNew fishingSpots = new Gson().fromJson(str, FishingSpotsNew.class);
                        if (fishingSpots != null && !StringUtils.isStringNull(fishingSpots.getHc())) {
                            Loger.i(tag, "fishingSpots=" + new Gson().toJson(fishingSpots));
                            // Only SQLiteException is caught here. Global is set before the
                            // database save, so a database error still leaves the in-memory copy
                            // for the thread below.
                            try {
                                fishingSpots.setGeohash(geohash);
                                // The stored copy takes the id and datum as strings and keeps the
                                // geohash cut by StringUtils.getGeohashCut, while Global keys it
                                // by the full geohash.
                                FishingSpots sa = new FishingSpots();
                                sa.setFid(fishingSpots.getId() + "");
                                sa.setGeohash(StringUtils.getGeohashCut(geohash));
                                sa.setDatum(fishingSpots.getDatum() + "");
                                sa.setHc(fishingSpots.getHc());
                                Global.setFishingSpots(geohash, sa);
                                DBUtil.getInstance().saveFishingSpots(sa);
                            } catch (SQLiteException e) {
                            }
                            // The preference flag for this geohash is set only on this path, that
                            // is, when a callback was given.
                            if (callBack != null) {
                                MyPreferences.setFishingSpots(geohash, true);
                                new Thread(() -> {
                                    // The spot is read back from Global rather than reused, and
                                    // isTrue decides whether view data is built or failure is
                                    // sent.
                                    FishingSpots sa = Global.getFishingSpots(geohash);
                                    if (sa != null && sa.isTrue()) {
                                        List<TidesViewData> list = new ArrayList<>();
                                        // Seventeen days are built unless Global already holds
                                        // days for this geohash. In that case the day count
                                        // follows the size of that list, unless it is empty (as
                                        // setWaveData leaves it when the weather failed).
                                        int g = 17;
                                        int days = Global.getOneData(geohash) != null ? Global.getOneData(geohash).size() : 0;
                                        if (days > 0) {
                                            g = days;
                                        }
                                        // With no days held in Global, entries for offsets 0
                                        // through 16 are built. If Global holds 7 days for the
                                        // geohash, entries 0 through 6 are built.
                                        for (int i = 0; i < g; i++) {
                                            String date = Tools.getInstance().getDateStrFromToday(i);
                                            TidesViewData tvd = Tides.getTidesViewData(date, sa, false, false);
                                            // Each entry keeps only its own day: the
                                            // neighbouring-day results and sun/moon times are set
                                            // to null before it is stored.
                                            tvd.setTodayResult(null);
                                            tvd.setYesterdayResult(null);
                                            tvd.setTomorrowResult(null);
                                            tvd.setAfterTomorrowResult(null);
                                            tvd.setTomorrowSunMoonTime(null);
                                            tvd.setYesterdaySunMoonTime(null);
                                            tvd.setAfterTomorrowSunMoonTime(null);
                                            list.add(tvd);
                                        }
                                        // The per-day list and its merged form from
                                        // Tools.mergeTidesViewData are both stored under the full
                                        // geohash before success is reported.
                                        Global.setTidesData(geohash, list);
                                        Global.setTidesDataMere(geohash, Tools.getInstance().mergeTidesViewData(list));
                                        callBack.callBack("GETTIDES_SUCC_NEW", geohash);
                                    } else {
                                        callBack.callBack("GETTIDES_FAIL_NEW", geohash);
                                    }
                                }).start();
                            }
                        } else {
                            if (callBack != null) {
                                callBack.callBack("GETTIDES_FAIL_NEW", geohash);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.callBack("GETTIDES_FAIL_NEW", geohash);
                        }
                    }
                } else
                if (callBack != null) {
                    callBack.callBack("GETTIDES_FAIL_NEW", geohash);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callBack != null) {
                    callBack.callBack("GETTIDES_FAIL_NEW", geohash);
                }
            }
        });
    }

    /**
     * Uploads one added or changed place through the place-sync endpoint together with the last
     * sync time. It then looks in the returned list for an entry whose position encodes to the
     * same geohash as pbs. callBack gets code 0 with pbs when the reply list is non-empty, even if
     * nothing matched. Otherwise it gets code 1, with the raw text when it was read and null on a
     * non-200 status or a network failure.
     */
    public void addOrChangeUserPlace(PlaceInfBean pbs,final LoginCallBack callBack){
        long lastUpdate = MyPreferences.getLastSyncTime();
        Map<String, Object> param2 = new ArrayMap<>();
        if (pbs != null) {
            List<SavePlaceBean> spbs = new ArrayList<>();
            SavePlaceBean sp = pbs.getSavePlace();
            sp.setSpotid(-1L);//未保存到服务器的点，设为-1
            sp.setStatus(1);//1表示 新增或修改
            spbs.add(sp);
            param2.put("spots", new Gson().toJson(spbs));
        }
        param2.put("lastSyncTime",lastUpdate);
        Loger.i(tag, "addUserPlace json2:" + param2.get("spots"));
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().sysnsPlace(param2);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag,"addUserPlace code:"+response.code());
                if(response.code() == 200){
                    String json = null;
                    try {
                        json = response.body().string();
                        // The sync time is set as soon as the body is read and before parsing, so
                        // it advances even when the reply then fails to parse or is empty.
                        MyPreferences.setLastSyncTime(System.currentTimeMillis());
                        Loger.i(tag, "addUserPlace json:" + json);
                        Type type = new TypeToken<List<SavePlaceBean>>() {
                        }.getType();
                        List<SavePlaceBean> pbss = new Gson().fromJson(json, type);
                        if(pbss != null && pbss.size() > 0){
                            for (SavePlaceBean pb:pbss
                            ) {
                                // The second coordinate is passed to Geohash.encode first and the
                                // first coordinate second. The result is compared with the geohash
                                // of pbs, and only the first match replaces the place's SavePlace
                                // and is cached and saved.
                                String serverhas = Geohash.encode(pb.getPoslocation().getCoordinates().get(1), pb.getPoslocation().getCoordinates().get(0));
                                if (serverhas.equals(pbs.getHas())) {
                                    pbs.setSavePlace(pb);
                                    Global.savePlaceInfo(pbs.getHas(), pbs);
                                    DBUtil.getInstance().savePlaceInfBean(pbs);
                                    Loger.i(tag, "addUserPlace pbsname:" + pb.getName());
                                    break;
                                }
                            }
                            if (callBack!=null){callBack.call(0,pbs);}
                        } else {
                            if (callBack!=null){callBack.call(1,json);}
                        }
                    } catch (IOException |JsonSyntaxException |IllegalStateException e) {
                        e.printStackTrace();
                        // json is still null here if reading the body threw.
                        if (callBack!=null){callBack.call(1,json);}
                    }
                } else {
                    if (callBack!=null){callBack.call(1,null);}
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callBack!=null){callBack.call(1,null);}
            }
        });
    }

    /**
     * Sends the place with status 2 through the same sync endpoint. On a 200 whose body is read,
     * the sync time is updated and the place is removed from the local database, whatever the body
     * says. Every outcome reports code 0: success passes pbs and any failure passes null, so
     * callers must test the object, not the code.
     */
    public void delUserPlace(PlaceInfBean pbs, final LoginCallBack callBack){
        long lastUpdate = MyPreferences.getLastSyncTime();
        Map<String, Object> param2 = new ArrayMap<>();
        if (pbs != null) {
            List<SavePlaceBean> spbs = new ArrayList<>();
            SavePlaceBean sp = pbs.getSavePlace();
            sp.setStatus(2);
            spbs.add(sp);
            param2.put("spots", new Gson().toJson(spbs));
        }
        param2.put("lastSyncTime", lastUpdate);
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().sysnsPlace(param2);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "delUserPlace code:" + response.code());
                if (response.code() == 200) {
                    try {
                        String json = response.body().string();
                        MyPreferences.setLastSyncTime(System.currentTimeMillis());
                        Loger.i(tag, "delUserPlace json:" + json);
                        DBUtil.getInstance().delPlaceInfBean(pbs);
                        if (callBack!=null){callBack.call(0,pbs);}
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (callBack!=null){callBack.call(0,null);}
                    }
                }else {
                    if (callBack!=null){callBack.call(0,null);}
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callBack!=null){callBack.call(0,null);}
            }
        });
    }

    /**
     * Uploads every local place as new (spot id -1, status 1) with the last sync time and stores
     * the places the server sends back. callBack, if any, is called only on success with a
     * non-empty list. A non-200 status, a read error, a network failure, an empty list, or a reply
     * carrying 400002 and the checked text all end without a callback. The last sync time is not
     * updated here, unlike in the add and delete calls.
     */
    public void getUserPlace(List<PlaceInfBean> pls,final LoginCallBack callBack) {
        long lastUpdate = MyPreferences.getLastSyncTime();
        Map<String, Object> param = new ArrayMap<>();
        if (pls != null) {
            List<SavePlaceBean> spbs = new ArrayList<>();
            for (PlaceInfBean p:pls
                 ) {
                SavePlaceBean sp = p.getSavePlace();
                sp.setSpotid(-1L);//未保存到服务器的点，设为-1
                sp.setStatus(1);//1表示 新增或修改
                spbs.add(sp);
            }
            param.put("spots", new Gson().toJson(spbs));
        }
        param.put("lastSyncTime", lastUpdate);
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().sysnsPlace(param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        String json = response.body().string();
                        if(json.contains("400002")&&json.contains("无效")){
                            return;
                        }
                        Type type = new TypeToken<List<SavePlaceBean>>() {}.getType();
                        List<SavePlaceBean> pbss = new Gson().fromJson(json, type);
                        if(pbss==null||pbss.size()==0){
                            return;
                        }
                        List<PlaceInfBean> pbsl = new ArrayList<>();
                        for (SavePlaceBean sp:pbss){
                            PlaceInfBean pbs = new PlaceInfBean();
                            pbs.setSavePlace(sp);
                            pbsl.add(pbs);
                            // Each name is also cached in preferences under its geohash, read from
                            // the new PlaceInfBean after its SavePlace is set.
                            MyPreferences.setPlaceNmae(pbs.getHas(),pbs.getName());
                        }
                        // The whole list is saved to the database in one call after the loop,
                        // before the callback.
                        DBUtil.getInstance().savePlaceInfBean(pbsl);
                        if (callBack!=null){callBack.call(0,pbsl);}
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Sends a feedback form. onSucc gets the server's message ("msg") when it answers code 0;
     * any other answer, status or a network failure goes to onFail.
     */
    public void feedback(Map<String, Object> params, final HttpCallBack callBack) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiUser().feedback(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "feedback code:" + response.code());
                try {
                    // A non-200 reply is read from errorBody, so the server's msg can still reach
                    // onFail.
                    ResponseBody body = response.code() == 200 ? response.body() : response.errorBody();
                    // A missing body is parsed as "{}", which has no code. optInt then gives -1,
                    // and onFail receives the status as text, for example "500".
                    JSONObject obj = new JSONObject(body == null ? "{}" : body.string());
                    // Both HTTP 200 and a JSON code of 0 are needed. A 200 carrying code 3 goes to
                    // onFail with its msg, or "200" if msg is absent. On success a missing msg
                    // gives an empty string. callBack is used without a null check here, so it
                    // must be non-null.
                    if (response.code() == 200 && obj.optInt("code", -1) == 0) {
                        callBack.onSucc(obj.optString("msg"));
                    } else {
                        callBack.onFail(obj.optString("msg", "" + response.code()));
                    }
                } catch (IOException | JSONException e) {
                    callBack.onFail(e.toString());
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFail(t.toString());
            }
        });
    }
}
