/*
 * Global holds the app-wide static settings, constants and the static Context, and fronts the
 * DataLruCache singleton for per-location data keyed by strings such as geohashes. Most getters
 * and setters pass straight through to that cache. setWeatherData and setWaveData also regroup
 * hourly weather and wave entries into per-date WeatherDataDay lists. The header and body
 * background bitmaps and the two map marker icons are built lazily from drawables, cut or scaled
 * to the screen, and kept in static fields. The static context must be assigned before any bitmap,
 * marker or setWeatherData call, because those read resources from it or lock on it.
 */
package com.lorvedex.globalweather.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.bean.AqSave;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.HomeDataBean;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.PlaceInfo;
import com.lorvedex.globalweather.bean.SstBean;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.bean.UvSave;
import com.lorvedex.globalweather.bean.WaveDataItem;
import com.lorvedex.globalweather.bean.WeatherDataDay;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.bean.model.CityBean;

import java.util.ArrayList;
import java.util.List;

public class Global {

    /**
     * Written as Global.MAP_GAODE because Java does not allow a simple-name forward reference to a
     * later static field in an initializer. Since MAP_GAODE is a constant, this still evaluates to
     * 0.
     */
    public static int MAP_SERVICE = Global.MAP_GAODE;
    public static boolean IS_PRINT_LOG = false;
    public static int statusbarheight = 0;
    public static final int MAP_GAODE = 0;
    public static final int MAP_GOOGLE = 1;
    public static int screenWidth;
    public static int screenHeight;
    public static final int PlACECHANGE = 110;
    public static final int hourlyitem = 8;
    /**
     * Shared by the bitmap and marker builders for resources, and used as the lock object in
     * setWeatherData, so it must be non-null before those run.
     */
    public static Context context;
    public final static float MAP_DEFAULT_ZOOM_LEVEL = 13f;

    /**
     * Fixed longitude and latitude bounds in degrees. Longitude runs from -180 to 179.833, and
     * latitude runs only from -14.8333 to 52.3333.
     */
    public static final double max_lon = 179.833;
    public static final double max_lat = 52.3333;
    public static final double min_lon = -180;
    public static final double min_lat = -14.8333;

    public static int test;

    public static int firstx = -1;

    public static final int ABOUTWEATHER_MOREAPP = 0;
    /**
     * Each value is the previous one plus one, giving 0 to 3. Inserting a constant in the middle
     * shifts every value after it.
     */
    public static final int ABOUTWEATHER_CONTACTUS = ABOUTWEATHER_MOREAPP + 1;
    public static final int ABOUTWEATHER_PRIVACY = ABOUTWEATHER_CONTACTUS + 1;
    public static final int ABOUTWEATHER_SERVICE = ABOUTWEATHER_PRIVACY + 1;

    /**
     * Holds 16 tags, the same count as the strings built by getPersonalizationList, so any index
     * valid in one list is valid in the other.
     */
    public static final String[] titletag_personalization = new String[]{
            "titletag_fishes",
            "titletag_weather",
            "titletag_airp",
            "titletag_rain",
            "titletag_hu",
            "titletag_airpre",
            "titletag_windd",
            "titletag_windp",
            "titletag_winds",
            "titletag_gust",
            "titletag_water",
            "titletag_airq",
            "titletag_sunmoon",
            "titletag_wave",
            "titletag_cycle",
            "titletag_tide"};


    /**
     * Builds a new list on every call from 16 localized strings, other_text_2 through
     * other_text_17, in a fixed order. Reordering these lines changes which index each label has.
     */
    public static List<String> getPersonalizationList(Context context) {
        List<String> personalizationlist = new ArrayList<>();
        personalizationlist.add(context.getString(R.string.other_text_2));
        personalizationlist.add(context.getString(R.string.other_text_3));
        personalizationlist.add(context.getString(R.string.other_text_4));
        personalizationlist.add(context.getString(R.string.other_text_5));
        personalizationlist.add(context.getString(R.string.other_text_6));
        personalizationlist.add(context.getString(R.string.other_text_7));
        personalizationlist.add(context.getString(R.string.other_text_8));
        personalizationlist.add(context.getString(R.string.other_text_9));
        personalizationlist.add(context.getString(R.string.other_text_10));
        personalizationlist.add(context.getString(R.string.other_text_11));
        personalizationlist.add(context.getString(R.string.other_text_12));
        personalizationlist.add(context.getString(R.string.other_text_13));
        personalizationlist.add(context.getString(R.string.other_text_14));
        personalizationlist.add(context.getString(R.string.other_text_15));
        personalizationlist.add(context.getString(R.string.other_text_16));
        personalizationlist.add(context.getString(R.string.other_text_17));

        return personalizationlist;
    }

    /**
     * String keys for intent extras. Senders and receivers must use the same constant to find a
     * value.
     */
    public final class PUBLIC_INTENT_KEY {
        public final static String POSITION = "position";
        public final static String DATA = "data";
        public final static String STRING = "string";
        public final static String OBJECT = "object";
        public final static String REQUEST_KEY = "request_key";
        public final static String REQUEST_DATA = "request_data";
        public final static String TYPE = "type";
        public final static String SELECTED = "selected";
        public final static String MAXSIZE = "maxsize";
        public final static String URL = "url";
        public final static String TITLE = "title";
    }

    public final class REQUESRCODE {
        public final static int ADD_VIDEO = 1001;
        public final static int PIC_PREVIEW = 1040;
    }

    /**
     * Activity request codes. Each value is distinct so a result callback can tell which request
     * returned.
     */
    public class RequestCode {
        public final static int PUBLICMILESELECTED = 10003;
        public final static int TEMPERATURESELECTED = 10004;
        public final static int WINDSPEEDELECTED = 10005;
        public final static int  DISTANCE=10116;
        public final static int  SET_AIRPRESSURE=10008;
    }


    public static final String WX_PACKAGE_NAME = "com.tencent.mm";

    /**
     * 微信开放平台id APPID
     */
    public static final String AppID_Wechat = "YOUR_WECHAT_APP_ID";

    /**
     * 微信开放平台id
     */
    public static final String AppSecret_Wechat = "YOUR_WECHAT_APP_SECRET";


    /**
     * Pure lookup in the DataLruCache singleton. What comes back for an unknown key is decided by
     * that cache.
     */
    public static SstBean getSst(String sstkey) {

        SstBean sstBean = null;

        sstBean = DataLruCache.getIntance().getSstByKey(sstkey);

        return sstBean;
    }

    public static void saveSst(String sstkey, SstBean sst) {
        DataLruCache.getIntance().saveSst(sstkey, sst);
    }

    public static void puttHomeDataBean(String homekey, HomeDataBean homeDataBean) {
        DataLruCache.getIntance().puttHomeDataBean(homekey, homeDataBean);
    }

    public static HomeDataBean getHomeDataBean(String homekey) {
        HomeDataBean homeDataBean = null;
        homeDataBean = DataLruCache.getIntance().getHomeDataBean(homekey);
        return homeDataBean;
    }

    /**
     * A null bean returns early, so whatever was cached for this id stays in place.
     */
    public static void savePlaceInfo(String id, PlaceInfBean placeInfBean) {
        if (placeInfBean == null) {
            return;
        }
        DataLruCache.getIntance().savePlaceInfo(id, placeInfBean);
    }

    public static PlaceInfBean getPlaceInfo(String id) {
        PlaceInfBean placeInfBean = null;
        placeInfBean = DataLruCache.getIntance().getPlaceInfo(id);
        return placeInfBean;
    }

    /**
     * Returns the per-date grouping that setWeatherData or setWaveData stored under this key.
     */
    public static List<WeatherDataDay> getOneData(String geoHash) {

        List<WeatherDataDay> oneDatas = DataLruCache.getIntance().getOneData(geoHash);
        return oneDatas;

    }


    public static int getAqi(String geoHash) {

        int aqi = DataLruCache.getIntance().getAqi(geoHash);

        return aqi;

    }

    public static void seteAqData(String geoHash, List<AqSave> list) {

        DataLruCache.getIntance().setAqData(geoHash, list);

    }

    public static List<UvSave> getUvi(String geoHash) {

        return DataLruCache.getIntance().getUvi(geoHash);

    }

    public static void setUvi(String geoHash, List<UvSave> list) {

        DataLruCache.getIntance().setUvi(geoHash, list);

    }


    public static List<AqSave> getAqData(String geoHash) {

        return DataLruCache.getIntance().getAqData(geoHash);

    }

    /**
     * Stores the raw list first, then derives the per-date grouping from it. Only consecutive
     * entries with the same formatted date are merged, so the list must be in time order. If a
     * date reappears after a different date, it becomes a second day.
     */
    public static void setWeatherData(String geoHash, List<WeatherDataSave> list) {


        Log.i("setWeatherData", "key=" + geoHash + " data=" + (list == null));

        DataLruCache.getIntance().setWeatherData(geoHash, list);


        // The day list is built as a new list and put into the cache, under the lock, only once it
        // is complete, so anyone holding a cached list keeps either the old or the new whole list.
        List<WeatherDataDay> oneDatas = new ArrayList<>();

        WeatherDataDay oneData = new WeatherDataDay();
        oneData.setGeohash(geoHash);

        // Sentinels chosen so the first temperature read replaces both of them. On later days they
        // are reset to that day's first reading.
        double hightest = -1000;
        double lowest = 1000;

        String date;

        for (WeatherDataSave data : list) {


            date = UtilityDateTime.formatDatetoString(data.getWeathertime());

            if (data.getTmp() > hightest) {
                hightest = data.getTmp();
            }

            if (data.getTmp() < lowest) {
                lowest = data.getTmp();
            }

            // This branch is taken only for the very first entry, whose date is still unset. The
            // day is added to the result as soon as it starts, and its extremes are then updated
            // in place.
            if (oneData.getDate() == null) {


                oneData.setDate(date);
                oneData.getDatas().add(data);
                oneData.setMaxTmp(hightest);
                oneData.setMinTmp(lowest);
                oneDatas.add(oneData);
            } else if (oneData.getDate().equals(date)) {
                oneData.setMaxTmp(hightest);
                oneData.setMinTmp(lowest);
                oneData.getDatas().add(data);
            } else {

                // A new date starts a fresh day. If day B then reads 8, both max and min start at
                // 8, not at day A's 15 and 10.
                oneData = new WeatherDataDay();
                oneData.setDate(date);
                oneData.getDatas().add(data);
                // start tracking extremes anew from this entry
                hightest = data.getTmp();
                lowest = data.getTmp();
                oneData.setMaxTmp(hightest);
                oneData.setMinTmp(lowest);
                oneDatas.add(oneData);
            }


        }

        // Locks on the shared context, so the method fails if context has not been assigned.
        synchronized (context) {
            DataLruCache.getIntance().setOneData(geoHash, oneDatas);
        }

    }

    public static List<WeatherDataSave> getWeatherData(String geoHash) {

        return DataLruCache.getIntance().getWeatherData(geoHash);

    }

    /**
     * Stores the raw wave list. It then either builds a per-date grouping from the wave items, or
     * attaches items to the days that setWeatherData already built.
     */
    public static void setWaveData(String geoHash, List<WaveDataItem> list) {

        DataLruCache.getIntance().setWaveData(geoHash, list);

        List<WeatherDataDay> oneDatas = DataLruCache.getIntance().getOneData(geoHash);
        // With no grouping cached yet, an empty list is stored first, so a null or empty wave list
        // still leaves an empty grouping under this key.
        if (oneDatas == null) {
            oneDatas = new ArrayList<>();
            DataLruCache.getIntance().setOneData(geoHash, oneDatas);
        }

        if (list == null || list.isEmpty()) {
            return;
        }

        // No weather days exist, so wave items are grouped by date the same way setWeatherData
        // groups weather. The days are appended to the list fetched from or just stored in the
        // cache, and the list is not stored again.
        if (oneDatas.isEmpty()) {

            WeatherDataDay myoneData = new WeatherDataDay();

            for (WaveDataItem data : list) {

                String date = UtilityDateTime.formatDatetoString(data.getWeathertime());

                if (myoneData.getDate() == null) {

                    myoneData.setDate(date);
                    myoneData.getWavedatas().add(data);
                    oneDatas.add(myoneData);
                } else if (myoneData.getDate().equals(date)) {

                    myoneData.getWavedatas().add(data);
                } else {

                    myoneData = new WeatherDataDay();
                    myoneData.setDate(date);
                    myoneData.getWavedatas().add(data);
                    oneDatas.add(myoneData);
                }

            }

        } else {

            // Pairing below reads list.get(i) for each day index, so it stops here when there are
            // more days than wave items.
            if (oneDatas.size() > list.size()) {
                return;
            }

            // Day i is compared only with wave item i. When their dates match, that day's wave
            // list is replaced by this single item. Trace with days [D1, D2] and items at D1 00:00
            // and D1 03:00: day 0 takes the first item, and day 1 does not match D1, so it is left
            // unchanged.
            for (int i = 0; i < oneDatas.size(); i++) {
                WeatherDataDay doData = oneDatas.get(i);
                WaveDataItem item = list.get(i);

                if (UtilityDateTime.formatDatetoString(item.getWeathertime()).equals(doData.getDate())) {
                    doData.getWavedatas().clear();
                    doData.getWavedatas().add(item);
                }

            }


        }


    }

    public static void setFishingSpots(String key, FishingSpots spots) {
        DataLruCache.getIntance().setFishingSpots(key, spots);
    }

    public static FishingSpots getFishingSpots(String key) {
        return DataLruCache.getIntance().getFishingSpots(key);
    }

    public static void setNear(String key, List<PlaceInfo> list) {
        DataLruCache.getIntance().setNear(key, list);
    }

    public static List<PlaceInfo> getNear(String key) {
        return DataLruCache.getIntance().getNear(key);
    }


    public static List<WaveDataItem> getWaveData(String geoHash) {

        return DataLruCache.getIntance().getWaveData(geoHash);
    }

    public static List<TidesViewData> getTidesData(String geoHash) {
        return DataLruCache.getIntance().getTidesData(geoHash);
    }

    public static void setTidesData(String geoHash, List<TidesViewData> list) {
        DataLruCache.getIntance().setTidesData(geoHash, list);
    }

    public static TidesViewData getTidesDataMere(String geoHash) {

        Loger.i("HourlyWeatherViewGeFs", "getTidesDataMere=" + geoHash);

        return DataLruCache.getIntance().getTidesDataMere(geoHash);
    }

    public static void setTidesDataMere(String geoHash, TidesViewData tidesViewData) {
        Loger.i("HourlyWeatherViewGeFs", "setTidesDataMere=" + geoHash);
        DataLruCache.getIntance().setTidesDataMere(geoHash, tidesViewData);
    }


    /**
     * Header bitmaps are memoized per day and night mode, so each one is cut only on first
     * request.
     */
    private static Bitmap daybitmap, nightbitmap;

    public static Bitmap getBitmap(boolean isday) {

        if (isday) {

            if (daybitmap != null) {
                return daybitmap;
            } else {
                daybitmap = getTitleBitmap(isday);
                return daybitmap;
            }

        } else {

            if (nightbitmap != null) {

                return nightbitmap;
            } else {
                nightbitmap = getTitleBitmap(isday);
                return nightbitmap;
            }

        }

    }

    private static Bitmap daybitmap_body, nightbitmap_body;

    /**
     * Body bitmaps are memoized per mode. getTitleBitmap also calls this, so the title strip and
     * body share one decoded image.
     */
    public static Bitmap getBodyBitmap(boolean isday) {


        if (isday) {

            if (daybitmap_body != null) {
                return daybitmap_body;
            } else {
                daybitmap_body = getBodyBitmap(R.drawable.home_day);
                return daybitmap_body;
            }

        } else {
            if (nightbitmap_body != null) {

                return nightbitmap_body;
            } else {
                nightbitmap_body = getBodyBitmap(R.drawable.home_night);
                return nightbitmap_body;
            }
        }

    }


    /**
     * Cuts a strip from the top of the body bitmap whose height, once scaled to screen width,
     * equals the status bar plus dp_51.
     */
    public static Bitmap getTitleBitmap(boolean isday) {

        /**
         * 屏幕宽高 以及图片真实宽高
         */
        int height = Tools.getInstance().getStatusBarHeight() + context.getResources().getDimensionPixelSize(R.dimen.dp_51);
        Bitmap tempbitmap = getBodyBitmap(isday);
        int width = Tools.getInstance().getScreenWH()[0];

        // Converts the strip height from screen pixels to bitmap pixels. Example: a status bar of
        // 72 plus dp_51 at 153 gives 225 px. With a 1080 px screen and a 720 px wide bitmap, 720 *
        // 225 / 1080 = 150 bitmap rows are kept.
        height = tempbitmap.getWidth() * height / width;

        // cut the top part of the body bitmap matching the title height
        return Bitmap.createBitmap(tempbitmap, 0, 0, tempbitmap.getWidth(), height);

    }


    /**
     * 根据高宽度等比例裁剪
     */
    public static Bitmap getBodyBitmap(int resid) {

        /**
         * 屏幕宽高 以及图片真实宽高
         */
        int scrheight = Tools.getInstance().getStatusBarHeight() + Tools.getInstance().getScreenWH()[1];
        int maxheight = context.getResources().getDimensionPixelSize(R.dimen.dp_51);
        Bitmap tempbitmap = Tools.getInstance().getBitmapFromDrawable(resid);
        int width = Tools.getInstance().getScreenWH()[0];
        // if the scaled image is taller than the screen, cut the surplus off the top
        if (tempbitmap.getHeight() * width / tempbitmap.getWidth() + maxheight > scrheight + 10) {
            int h = tempbitmap.getHeight() * width / tempbitmap.getWidth() + maxheight - (scrheight + 10);
            h = tempbitmap.getWidth() * h / width;
            tempbitmap = Bitmap.createBitmap(tempbitmap, 0, h, tempbitmap.getWidth(), tempbitmap.getHeight() - h);
        }


        return tempbitmap;
    }



    /**************************************************Map*****************************************/
    private static BitmapDescriptor mapsave = null;
    private static BitmapDescriptor mapsaveclick = null;

    /**
     * The descriptor is built once from the drawable at dp_20 in both dimensions and then reused.
     */
    public static BitmapDescriptor getMapSaveBitmap() {
        if (mapsave == null) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
            Bitmap b1 = Tools.getInstance().getBitmapFromDrawable(R.drawable.savepicture);
            b1 = Tools.getInstance().scaleBitmap(b1, size, size);
            mapsave = BitmapDescriptorFactory.fromBitmap(b1);
        }

        return mapsave;
    }




    public static BitmapDescriptor getMapSaveBitmapClick() {
        if (mapsaveclick == null) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
            Bitmap b1 = Tools.getInstance().getBitmapFromDrawable(R.drawable.savepictureclikc);
            // Passed dp_20 for one dimension and 1.5 times dp_20 for the other. For example, a
            // dp_20 of 60 px gives 60 and 90. The descriptor is cached after its first use.
            b1 = Tools.getInstance().scaleBitmap(b1, size, size * 3 / 2);
            mapsaveclick = BitmapDescriptorFactory.fromBitmap(b1);
        }

        return mapsaveclick;
    }


    /**
     * Builds a new list on every call. Each entry pairs a localized name, from other_text_18
     * through other_text_50, with a fixed nine-character string key.
     */
    public static List<CityBean> getHotCity(Context context) {
        List<CityBean> cityBeanList = new ArrayList<>();
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_18), "wx4g0b7xr"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_19), "wtw3sjt9v"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_20), "wwgqddx71"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_21), "wm78p86e1"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_22), "yb4h3cf1x"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_23), "wzc1ev6e2"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_24), "wxrvb8y7f"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_25), "wrr2jnspy"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_26), "wwc2mtfnu"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_27), "tzy31u1r9"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_28), "wq3v4s4j2"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_29), "wq82k511k"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_30), "wz8upvkmx"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_31), "wqgdf6t6v"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_32), "ww0vdx2xu"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_33), "wwe0wktkp"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_34), "ww8p35ev5"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_35), "wtemkb4uu"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_36), "wt3mbztwv"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_37), "wtsqq8gz9"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_38), "wm6n2j6k7"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_39), "wkezhq6qh"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_40), "wk3n3q8b0"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_41), "wkj1bfupx"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_42), "wj2b9z82n"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_43), "wtmkq1tjj"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_44), "wt47jhqhd"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_45), "ws0e9cb3y"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_46), "wssu6fu5s"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_47), "wsqqmp0jy"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_48), "w7w3ywswx"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_49), "wecnyp4rx"));
        cityBeanList.add(new CityBean(context.getString(R.string.other_text_50), "webwrc5ym"));
        return cityBeanList;
    }

    /**
     * Always returns false. Nothing here reads settings or state.
     */
    public static boolean getPointTypeIsShow() {
        return false;
    }
}
