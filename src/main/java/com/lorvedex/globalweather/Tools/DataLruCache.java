/*
 * Keeps recently used weather, tide, sea-temperature, air-quality, UV, wave, fishing and place
 * data in memory through one process-wide MyLruCache. Each setter and getter appends its own
 * suffix to the caller's key, such as "_sst" or "_Wave", so one location key can hold every kind
 * of data without entries overwriting each other. Getters cast the stored object back to the type
 * they expect. On a miss they return null, or 0 for the AQI value, and a miss includes an entry
 * the LRU cache has evicted.
 */
package com.lorvedex.globalweather.Tools;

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

import java.util.List;

public class DataLruCache {

    private static DataLruCache dataLruCache;
    private MyLruCache myLruCache;
    /**
     * Lock taken only by setOneData and getOneData; the other accessors do not use it.
     */
    private Object lock = new Object();

    private DataLruCache() {
        // Maximum heap in kilobytes; the cache limit is one eighth of it, so a 256 MiB heap gives
        // 268435456 / 1024 = 262144 and a maxSize of 32768.
        long size = Runtime.getRuntime().maxMemory() / 1024;
        int maxSize = (int) size / 8;
        myLruCache = new MyLruCache(maxSize);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized DataLruCache getIntance() {
        if (dataLruCache == null) {
            dataLruCache = new DataLruCache();
        }
        return dataLruCache;
    }

    public SstBean getSstByKey(String key) {
        // A miss, including an evicted entry, returns null, and the caller then has to obtain the
        // data some other way.
        Object object = myLruCache.get(key + "_sst");
        if (object != null) {
            return (SstBean) object;
        }
        return null;
    }

    public void saveSst(String key, SstBean sstBean) {
        myLruCache.put(key + "_sst", sstBean);
    }

    public void puttHomeDataBean(String key, HomeDataBean homeDataBean) {
        myLruCache.put(key + "_HomeData", homeDataBean);
    }

    public HomeDataBean getHomeDataBean(String key) {
        Object object = myLruCache.get(key + "_HomeData");
        if (object != null) {
            return (HomeDataBean) object;
        }
        return null;
    }

    public void savePlaceInfo(String key, PlaceInfBean placeInfBean) {
        myLruCache.put(key + "_Place", placeInfBean);
    }

    public PlaceInfBean getPlaceInfo(String key) {
        Object object = myLruCache.get(key + "_Place");
        if (object != null) {
            return (PlaceInfBean) object;
        }
        return null;
    }

    public void setOneData(String key, List<WeatherDataDay> list) {
        synchronized (lock) {
            myLruCache.put(key + "_onedata", list);
        }
    }

    public List<WeatherDataDay> getOneData(String key) {
        synchronized (lock) {
            Object obj = myLruCache.get(key + "_onedata");
            if (obj != null) {
                // Unchecked cast; only setOneData puts a value under this suffix, so the value is
                // the list given there.
                return (List<WeatherDataDay>) obj;
            }
            return null;

        }
    }

    public void seteAqi(String key, int aqi) {

        // The int is autoboxed to Integer for storage, and getAqi unboxes it.
        myLruCache.put(key + "_aqi", aqi);
    }

    public int getAqi(String key) {
        Object obj = myLruCache.get(key + "_aqi");
        // A miss returns 0, which callers cannot tell apart from a stored AQI of 0.
        if (obj != null) {
            return (int) obj;
        }
        return 0;
    }

    public void setAqData(String key, List<AqSave> list) {
        myLruCache.put(key + "_aq", list);
    }

    public List<AqSave> getAqData(String key) {
        Object obj = myLruCache.get(key + "_aq");
        if (obj != null) {
            return (List<AqSave>) obj;
        }
        return null;
    }

    public void setUvi(String key, List<UvSave> list) {
        myLruCache.put(key + "_uvi", list);
    }

    public List<UvSave> getUvi(String key) {
        Object obj = myLruCache.get(key + "_uvi");
        if (obj != null) {
            return (List<UvSave>) obj;
        }
        return null;
    }

    public void setWeatherData(String key, List<WeatherDataSave> list) {
        myLruCache.put(key + "_Weather", list);
    }

    public List<WeatherDataSave> getWeatherData(String key) {
        Object obj = myLruCache.get(key + "_Weather");
        if (obj != null) {
            return (List<WeatherDataSave>) obj;
        }
        return null;
    }

    public void setWaveData(String key, List<WaveDataItem> dataItems) {
        myLruCache.put(key + "_Wave", dataItems);
    }

    public List<WaveDataItem> getWaveData(String key) {
        Object obj = myLruCache.get(key + "_Wave");
        if (obj != null) {
            return (List<WaveDataItem>) obj;
        }
        return null;
    }

    public void setFishingSpots(String key, FishingSpots spots) {
        myLruCache.put(key + "_FishingSpots", spots);
    }

    public FishingSpots getFishingSpots(String key) {
        Object obj = myLruCache.get(key + "_FishingSpots");
        if (obj != null) {
            return (FishingSpots) obj;
        }
        return null;
    }

    public void setNear(String key, List<PlaceInfo> list) {
        myLruCache.put(key + "_near", list);

    }

    public List<PlaceInfo> getNear(String key) {
        Object obj = myLruCache.get(key + "_near");
        if (obj != null) {
            return (List<PlaceInfo>) obj;
        }
        return null;
    }

    public void setTidesData(String key, List<TidesViewData> list) {
        myLruCache.put(key + "_TidesData", list);
    }

    public List<TidesViewData> getTidesData(String key) {
        Object obj = myLruCache.get(key + "_TidesData");
        if (obj != null) {
            return (List<TidesViewData>) obj;
        }
        return null;
    }

    /**
     * Stores a single TidesViewData under its own suffix, separate from the list that setTidesData
     * keeps for the same key.
     */
    public void setTidesDataMere(String key, TidesViewData date) {
        myLruCache.put(key + "_TidesDataMere", date);
    }

    public TidesViewData getTidesDataMere(String key) {
        Object obj = myLruCache.get(key + "_TidesDataMere");
        if (obj != null) {
            return (TidesViewData) obj;
        }
        return null;
    }
}
