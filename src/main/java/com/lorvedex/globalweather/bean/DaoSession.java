/*
 * Builds one DAO per entity type from the configs a DaoMaster registered, and registers each under
 * its entity class so the greenDAO base session can route its generic calls. Each config is cloned
 * from the shared map before its identity scope is set. That gives this session its own entity
 * cache, and clear() empties only this session's caches. The getters hand out the same DAO
 * instances for the session's whole life, and all eight DAOs work on the one database passed in.
 */
package com.lorvedex.globalweather.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session clones; keeping them lets clear() reach each identity scope.
     */
    private final DaoConfig aqSaveDaoConfig;
    private final DaoConfig fishingSpotsDaoConfig;
    private final DaoConfig fishingSpotsNewDaoConfig;
    private final DaoConfig placeInfBeanDaoConfig;
    private final DaoConfig uvSaveDaoConfig;
    private final DaoConfig waveDataItemDaoConfig;
    private final DaoConfig weatherDataSaveDaoConfig;
    private final DaoConfig weatherShowBeanDaoConfig;

    private final AqSaveDao aqSaveDao;
    private final FishingSpotsDao fishingSpotsDao;
    private final FishingSpotsNewDao fishingSpotsNewDao;
    private final PlaceInfBeanDao placeInfBeanDao;
    private final UvSaveDao uvSaveDao;
    private final WaveDataItemDao waveDataItemDao;
    private final WeatherDataSaveDao weatherDataSaveDao;
    private final WeatherShowBeanDao weatherShowBeanDao;

    /**
     * daoConfigMap must hold an entry for each of the eight DAO classes. A missing entry makes get
     * return null, and the clone call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first means initIdentityScope changes only this copy, not the shared config that
        // other sessions also clone. type decides whether loaded entities are cached by key.
        aqSaveDaoConfig = daoConfigMap.get(AqSaveDao.class).clone();
        aqSaveDaoConfig.initIdentityScope(type);

        fishingSpotsDaoConfig = daoConfigMap.get(FishingSpotsDao.class).clone();
        fishingSpotsDaoConfig.initIdentityScope(type);

        fishingSpotsNewDaoConfig = daoConfigMap.get(FishingSpotsNewDao.class).clone();
        fishingSpotsNewDaoConfig.initIdentityScope(type);

        placeInfBeanDaoConfig = daoConfigMap.get(PlaceInfBeanDao.class).clone();
        placeInfBeanDaoConfig.initIdentityScope(type);

        uvSaveDaoConfig = daoConfigMap.get(UvSaveDao.class).clone();
        uvSaveDaoConfig.initIdentityScope(type);

        waveDataItemDaoConfig = daoConfigMap.get(WaveDataItemDao.class).clone();
        waveDataItemDaoConfig.initIdentityScope(type);

        weatherDataSaveDaoConfig = daoConfigMap.get(WeatherDataSaveDao.class).clone();
        weatherDataSaveDaoConfig.initIdentityScope(type);

        weatherShowBeanDaoConfig = daoConfigMap.get(WeatherShowBeanDao.class).clone();
        weatherShowBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because each DAO takes its
        // identity scope from the config when it is constructed.
        aqSaveDao = new AqSaveDao(aqSaveDaoConfig, this);
        fishingSpotsDao = new FishingSpotsDao(fishingSpotsDaoConfig, this);
        fishingSpotsNewDao = new FishingSpotsNewDao(fishingSpotsNewDaoConfig, this);
        placeInfBeanDao = new PlaceInfBeanDao(placeInfBeanDaoConfig, this);
        uvSaveDao = new UvSaveDao(uvSaveDaoConfig, this);
        waveDataItemDao = new WaveDataItemDao(waveDataItemDaoConfig, this);
        weatherDataSaveDao = new WeatherDataSaveDao(weatherDataSaveDaoConfig, this);
        weatherShowBeanDao = new WeatherShowBeanDao(weatherShowBeanDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic methods, such as insert
        // or load, find the right one.
        registerDao(AqSave.class, aqSaveDao);
        registerDao(FishingSpots.class, fishingSpotsDao);
        registerDao(FishingSpotsNew.class, fishingSpotsNewDao);
        registerDao(PlaceInfBean.class, placeInfBeanDao);
        registerDao(UvSave.class, uvSaveDao);
        registerDao(WaveDataItem.class, waveDataItemDao);
        registerDao(WeatherDataSave.class, weatherDataSaveDao);
        registerDao(WeatherShowBean.class, weatherShowBeanDao);
    }
    
    /**
     * Drops the cached entities so later loads read from the database again. Entity objects
     * callers already hold are not changed.
     */
    public void clear() {
        aqSaveDaoConfig.clearIdentityScope();
        fishingSpotsDaoConfig.clearIdentityScope();
        fishingSpotsNewDaoConfig.clearIdentityScope();
        placeInfBeanDaoConfig.clearIdentityScope();
        uvSaveDaoConfig.clearIdentityScope();
        waveDataItemDaoConfig.clearIdentityScope();
        weatherDataSaveDaoConfig.clearIdentityScope();
        weatherShowBeanDaoConfig.clearIdentityScope();
    }

    public AqSaveDao getAqSaveDao() {
        return aqSaveDao;
    }

    public FishingSpotsDao getFishingSpotsDao() {
        return fishingSpotsDao;
    }

    public FishingSpotsNewDao getFishingSpotsNewDao() {
        return fishingSpotsNewDao;
    }

    public PlaceInfBeanDao getPlaceInfBeanDao() {
        return placeInfBeanDao;
    }

    public UvSaveDao getUvSaveDao() {
        return uvSaveDao;
    }

    public WaveDataItemDao getWaveDataItemDao() {
        return waveDataItemDao;
    }

    public WeatherDataSaveDao getWeatherDataSaveDao() {
        return weatherDataSaveDao;
    }

    public WeatherShowBeanDao getWeatherShowBeanDao() {
        return weatherShowBeanDao;
    }

}
