/*
 * Stores and looks up the app's place, weather, fishing, UV, air-quality and wave records in a
 * local greenDAO SQLite database file named public.db. A lazily created singleton opens the
 * database once and keeps one DAO per entity, all taken from a single DaoSession, so every caller
 * shares that session and its identity cache. Several methods shorten a geohash with
 * StringUtils.getGeohashCut before saving or matching. The list savers replace a location's rows
 * by deleting every row with the first item's geohash and then inserting the new list. Several
 * write methods swallow exceptions, so the caller cannot tell that a write failed.
 */
package com.lorvedex.globalweather.Tools;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lorvedex.globalweather.bean.AqSave;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.UvSave;
import com.lorvedex.globalweather.bean.WaveDataItem;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.bean.WeatherShowBean;
import com.lorvedex.globalweather.db.dao.AqSaveDao;
import com.lorvedex.globalweather.db.dao.DaoMaster;
import com.lorvedex.globalweather.db.dao.DaoSession;
import com.lorvedex.globalweather.db.dao.FishingSpotsDao;
import com.lorvedex.globalweather.db.dao.PlaceInfBeanDao;
import com.lorvedex.globalweather.db.dao.UvSaveDao;
import com.lorvedex.globalweather.db.dao.WaveDataItemDao;
import com.lorvedex.globalweather.db.dao.WeatherDataSaveDao;
import com.lorvedex.globalweather.db.dao.WeatherShowBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBUtil {
     /**
      * Single shared instance, created on the first getInstance call and reused after that.
      */
     private static DBUtil dbUtil;

     private FishingSpotsDao fishingSpotsDao;
     private PlaceInfBeanDao placeInfBeanDao;
     private WeatherShowBeanDao weatherShowBeanDao;
     private WeatherDataSaveDao weatherDataSaveDao;
     private AqSaveDao aqSaveDao;
     private UvSaveDao uvSaveDao;
     private WaveDataItemDao waveDataItemDao;
    /**
     * Session that produced every DAO below; getDaoSession hands it out to callers that need
     * entities this class does not wrap.
     */
    private DaoSession daoSession;

    private DBUtil() {
        initGreenDao();
    }

    /**
     * The first call builds the instance, and building it opens the database, so Global.context
     * must already be set by then.
     */
    public static DBUtil getInstance() {
        if (dbUtil == null) {
            dbUtil = new DBUtil();
        }
        return dbUtil;
    }

    private void initGreenDao() {
        // DevOpenHelper creates the tables when the file is new; on a schema version upgrade
        // greenDAO's DevOpenHelper drops and recreates them, so stored rows are lost.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(Global.context, "public.db");
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        //数据库的操作类

        fishingSpotsDao = daoSession.getFishingSpotsDao();
        placeInfBeanDao = daoSession.getPlaceInfBeanDao();
        weatherShowBeanDao = daoSession.getWeatherShowBeanDao();
        weatherDataSaveDao = daoSession.getWeatherDataSaveDao();
        waveDataItemDao = daoSession.getWaveDataItemDao();
        aqSaveDao = daoSession.getAqSaveDao();
        uvSaveDao = daoSession.getUvSaveDao();
    }
    public DaoSession getDaoSession(){
        return daoSession;
    }
    /**
     * 保存海钓指数数据
     */
    public void saveFishingSpots(FishingSpots fishingSpots) {
        // The geohash is cut before storing, and queryFishingSpotsByGeohash cuts its argument the
        // same way, so the stored key and the queried key match.
        fishingSpots.setGeohash(StringUtils.getGeohashCut(fishingSpots.getGeohash()));
        // Records whose isTrue() is false are dropped silently; insertOrReplace overwrites any row
        // with the same primary key, and any exception is ignored.
        if (fishingSpots.isTrue()) {
            /**
             * 当函数数据有效时，正常保存
             */
            try {
                fishingSpotsDao.insertOrReplace(fishingSpots);
            } catch (Exception e) {

            }
        }
    }

    public FishingSpots queryFishingSpotsByGeohash(String geohash) {
        String cutGeohash = StringUtils.getGeohashCut(geohash);

        // These are static greenDAO flags, so setting them turns on SQL and parameter logging for
        // every later query in the process, not just this one.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<FishingSpots> qb = fishingSpotsDao.queryBuilder();
        qb.where(FishingSpotsDao.Properties.Geohash.eq(cutGeohash));
        // unique() returns null when nothing matches and throws if more than one row has the cut
        // geohash.
        return qb.unique();
    }

    public FishingSpots queryFishingSpotsByCname(String cname) {

        // A null name returns null without running a query.
        if (cname == null) return null;
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
            QueryBuilder<FishingSpots> qb = fishingSpotsDao.queryBuilder();
            qb.where(FishingSpotsDao.Properties.Cname.eq(cname));
            return qb.unique();

    }

    /**
     * 查询User下的所有地址
     */
    public List<PlaceInfBean> queryFPlaceInfBeanByUserNo(String userNo) {
        // A null user number is treated as "0", so the method lists the rows stored under user
        // "0".
        if (userNo == null) {
            userNo = "0";
        }

        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<PlaceInfBean> qb = placeInfBeanDao.queryBuilder();
        qb.where(PlaceInfBeanDao.Properties.Userno.eq(userNo));
        return qb.list();
    }

    /**
     * 查询所有的地点
     */
    public List<PlaceInfBean> queryFPlaceInfBeanAll() {

        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<PlaceInfBean> qb = placeInfBeanDao.queryBuilder();
        return qb.list();
    }

    /**
     * 根据Hash查询地址信息
     */
    public PlaceInfBean queryFPlaceInfBeanByHash(String hash){
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<PlaceInfBean> qb = placeInfBeanDao.queryBuilder();
        // Matches the hash exactly as given; unlike the weather lookups, it is not cut first.
        qb.where(PlaceInfBeanDao.Properties.Has.eq(hash));
        return qb.unique();

    }
    /**
     * 根据UserNo来进行用户有多少个地址。
     */
    public int queryFPlaceInfBeanCountByUserNo(String userNo) {
        if (userNo == null) {
            userNo = "0";
        }
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<PlaceInfBean> qb = placeInfBeanDao.queryBuilder();
        qb.where(PlaceInfBeanDao.Properties.Userno.eq(userNo));
        // count() runs a COUNT over the matching rows, and the long result is narrowed to int for
        // callers.
        long count = qb.count();
        Log.i("alex","queryFPlaceInfBeanCountByUserNo="+count);
        return (int) count;
    }

    public void updatePlaceInfBean(PlaceInfBean placeInfBean) {
        try {
            // update only changes an existing row with the bean's primary key; any error it raises
            // is swallowed.
            placeInfBeanDao.update(placeInfBean);
        } catch (Exception e) {

        }
    }

    public void savePlaceInfBean(PlaceInfBean placeInfBean) {
        try {
            placeInfBeanDao.insertOrReplace(placeInfBean);
        } catch (Exception e) {

        }
    }

    public void savePlaceInfBean(List<PlaceInfBean> infBeanList) {
        try {
            // Writes the whole list in one transaction; if that fails, the exception is ignored
            // and the caller is not told.
            placeInfBeanDao.insertOrReplaceInTx(infBeanList);
        } catch (Exception e) {

        }
    }

    public void delPlaceInfBean(PlaceInfBean placeInfBean) {
        try {
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
            QueryBuilder<PlaceInfBean> qb = placeInfBeanDao.queryBuilder();
            // Deletes every row whose Has equals the bean's, so the match is on that column, not
            // on the primary key.
            qb.where(PlaceInfBeanDao.Properties.Has.eq(placeInfBean.getHas()));
            DeleteQuery<PlaceInfBean> delect = qb.buildDelete();
            // Runs the delete in SQL without detaching the matching entities from the session's
            // identity scope, so objects already loaded there stay cached.
            delect.executeDeleteWithoutDetachingEntities();

        } catch (Exception e) {

        }
    }

    public WeatherShowBean queryWeatherShowBeanByHas(String has){

        // The key is cut with getGeohashCut before matching, the same way fishing spots are keyed.
        String cutHas = StringUtils.getGeohashCut(has);

        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<WeatherShowBean> qb = weatherShowBeanDao.queryBuilder();
        qb.where(WeatherShowBeanDao.Properties.Has.eq(cutHas));
        return qb.unique();

    }


    public long queryWeatherUpdataTimeByHas(String has){
         String cutHas = StringUtils.getGeohashCut(has);

         QueryBuilder.LOG_SQL = true;
         QueryBuilder.LOG_VALUES = true;
         QueryBuilder<WeatherShowBean> qb = weatherShowBeanDao.queryBuilder();
         qb.where(WeatherShowBeanDao.Properties.Has.eq(cutHas));
         try {
             // With no matching row, unique() returns null, getTime then throws
             // NullPointerException, and the method falls through to return 0, so 0 means no
             // stored record.
             WeatherShowBean weatherShowBean = qb.unique();
             return weatherShowBean.getTime();
         } catch (NullPointerException e) {

         }
         return 0;

    }
    /**
     * 保存数据库中的天气信息
     * @param weatherDataSaveList
     */
    public void saveWeatherDataSaveList(List<WeatherDataSave> weatherDataSaveList) {
        // A null or empty list does nothing; otherwise every stored row with the first item's
        // geohash is deleted before the new list is inserted, so the list is taken to hold one
        // location.
        if (weatherDataSaveList != null && weatherDataSaveList.size() > 0) {

            QueryBuilder<WeatherDataSave> queryBuilder = weatherDataSaveDao.queryBuilder();
            queryBuilder.where(WeatherDataSaveDao.Properties.Geohash.eq(weatherDataSaveList.get(0).getGeohash()));
            DeleteQuery<WeatherDataSave> delect = queryBuilder.buildDelete();
            delect.executeDeleteWithoutDetachingEntities();
            weatherDataSaveDao.insertOrReplaceInTx(weatherDataSaveList);
        }
    }
    public void saveUvList(List<UvSave> uvSaveList) {


            // An empty list (a reply without a uvi series) leaves the stored rows untouched;
            // otherwise rows are replaced per geohash as in saveWeatherDataSaveList.
            if (uvSaveList.isEmpty()) return;
            QueryBuilder<UvSave> queryBuilder = uvSaveDao.queryBuilder();
            queryBuilder.where(UvSaveDao.Properties.Geohash.eq(uvSaveList.get(0).getGeohash()));
            DeleteQuery<UvSave> delect = queryBuilder.buildDelete();
            delect.executeDeleteWithoutDetachingEntities();
            uvSaveDao.insertOrReplaceInTx(uvSaveList);

    }

    /**
     * Matches the geohash exactly as passed, with no cut; an unknown geohash gives an empty list.
     */
    public List<UvSave> getUvSaveList(String geohash) {


        QueryBuilder<UvSave> queryBuilder = uvSaveDao.queryBuilder();
        queryBuilder.where(UvSaveDao.Properties.Geohash.eq(geohash));
        return queryBuilder.list();

    }
    public void saveAqList(List<AqSave> list) {

        QueryBuilder<AqSave> queryBuilder = aqSaveDao.queryBuilder();
        // A non-empty list is required (unlike saveUvList), and the first item's geohash
        // decides which rows are cleared.
        queryBuilder.where(AqSaveDao.Properties.Geohash.eq(list.get(0).getGeohash()));
        DeleteQuery<AqSave> delect = queryBuilder.buildDelete();
        delect.executeDeleteWithoutDetachingEntities();
        aqSaveDao.insertOrReplaceInTx(list);

    }

    public List<AqSave> getAqSaveList(String geohash) {


        QueryBuilder<AqSave> queryBuilder = aqSaveDao.queryBuilder();
        queryBuilder.where(AqSaveDao.Properties.Geohash.eq(geohash));
        return queryBuilder.list();

    }

    public List<WeatherDataSave> getWeatherDataSaveList(String geohash) {
        QueryBuilder<WeatherDataSave> queryBuilder = weatherDataSaveDao.queryBuilder();
        queryBuilder.where(WeatherDataSaveDao.Properties.Geohash.eq(geohash));
        return queryBuilder.list();
    }

    public void saveWaveList(List<WaveDataItem> list){
        QueryBuilder<WaveDataItem> queryBuilder = waveDataItemDao.queryBuilder();
        // A non-empty list is required (unlike saveUvList), and the first item's geohash
        // decides which rows are cleared.
        queryBuilder.where(WaveDataItemDao.Properties.Geohash.eq(list.get(0).getGeohash()));
        DeleteQuery<WaveDataItem> delect = queryBuilder.buildDelete();
        delect.executeDeleteWithoutDetachingEntities();
        waveDataItemDao.insertOrReplaceInTx(list);
    }

    public List<WaveDataItem> getWaveList(String geohash){
        QueryBuilder<WaveDataItem> queryBuilder = waveDataItemDao.queryBuilder();
        queryBuilder.where(WaveDataItemDao.Properties.Geohash.eq(geohash));
        return queryBuilder.list();
    }

    /**
     * 查询天气数据的更新时间
     */
    public long queryWeatherUpdataTimeByHash(String hash) {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        QueryBuilder<WeatherDataSave> qb = weatherDataSaveDao.queryBuilder();
        qb.where(WeatherDataSaveDao.Properties.Geohash.eq(hash));
        try {
            // All rows for the geohash are loaded, and only the first one's updatetime is read;
            // when there is no row, or one of the caught exceptions is thrown, 0 is returned.
            List<WeatherDataSave> list = qb.list();
            if (list != null && list.size() > 0) {

                return list.get(0).getUpdatetime();
            }


        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        }
        return 0;
    }

    public void saveWeatherShowBean(WeatherShowBean weatherShowBean) {
        try {
            // insertOrReplace writes a new row or overwrites the one with the same key, while
            // updateWeatherShowBean below only changes a row that already exists.
            weatherShowBeanDao.insertOrReplace(weatherShowBean);
        } catch (Exception e) {

        }
    }

    public void updateWeatherShowBean(WeatherShowBean weatherShowBean) {
        try {
            weatherShowBeanDao.update(weatherShowBean);
        } catch (Exception e) {

        }

    }


}
