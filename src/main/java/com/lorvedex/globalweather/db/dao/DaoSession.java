/*
 * Builds one DAO for each of eight entity types over a single database and registers each DAO
 * under its entity class. The constructor takes a configuration per DAO class from the map, clones
 * it and gives the clone an identity scope of the requested type. Each DAO is then built from its
 * clone together with a reference back to this session. clear empties all eight identity scopes,
 * and the getters return the DAOs that were created once in the constructor.
 */
package com.lorvedex.globalweather.db.dao;

import com.lorvedex.globalweather.bean.AqSave;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.FishingSpotsNew;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.UvSave;
import com.lorvedex.globalweather.bean.WaveDataItem;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.bean.WeatherShowBean;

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
     * These are the session's own clones of the supplied configurations; each one holds the
     * identity scope that its DAO uses and that clear resets.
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
     * All eight DAO classes must be keys in daoConfigMap; for a missing entry, get returns null
     * and the following clone call throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The identity scope is installed on the clone, not on the map's configuration, so the
        // scope belongs to this session.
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

        // DAOs are created only after every configuration has its identity scope, because each DAO
        // is constructed from its configured clone and this session.
        aqSaveDao = new AqSaveDao(aqSaveDaoConfig, this);
        fishingSpotsDao = new FishingSpotsDao(fishingSpotsDaoConfig, this);
        fishingSpotsNewDao = new FishingSpotsNewDao(fishingSpotsNewDaoConfig, this);
        placeInfBeanDao = new PlaceInfBeanDao(placeInfBeanDaoConfig, this);
        uvSaveDao = new UvSaveDao(uvSaveDaoConfig, this);
        waveDataItemDao = new WaveDataItemDao(waveDataItemDaoConfig, this);
        weatherDataSaveDao = new WeatherDataSaveDao(weatherDataSaveDaoConfig, this);
        weatherShowBeanDao = new WeatherShowBeanDao(weatherShowBeanDaoConfig, this);

        // Registration maps each entity class to its DAO, so AbstractDaoSession can route
        // entity-based calls, such as insert or delete on an object, to the right DAO.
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
     * Empties the cached entity instances in each identity scope; the database tables are left
     * unchanged.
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
