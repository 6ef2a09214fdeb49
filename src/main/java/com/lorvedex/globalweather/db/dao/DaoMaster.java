/*
 * Sets up schema version 1 for greenDAO. The constructor registers the eight DAO classes so the
 * base class builds a config for each, newSession passes those configs to a DaoSession, and the
 * static helpers create or drop all eight tables in one call. The OpenHelper classes hook this
 * into Android's database open cycle: onCreate creates every table, and DevOpenHelper's onUpgrade
 * drops every table and recreates it, losing all stored rows on a version change. newDevSession
 * runs the whole chain: open a writable database, wrap it in a master, then open a session.
 */
package com.lorvedex.globalweather.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the base master and the open helpers. Raising it makes existing databases go
     * through onUpgrade, which under DevOpenHelper empties every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, any table that already exists makes its CREATE fail.
        AqSaveDao.createTable(db, ifNotExists);
        FishingSpotsDao.createTable(db, ifNotExists);
        FishingSpotsNewDao.createTable(db, ifNotExists);
        PlaceInfBeanDao.createTable(db, ifNotExists);
        UvSaveDao.createTable(db, ifNotExists);
        WaveDataItemDao.createTable(db, ifNotExists);
        WeatherDataSaveDao.createTable(db, ifNotExists);
        WeatherShowBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AqSaveDao.dropTable(db, ifExists);
        FishingSpotsDao.dropTable(db, ifExists);
        FishingSpotsNewDao.dropTable(db, ifExists);
        PlaceInfBeanDao.dropTable(db, ifExists);
        UvSaveDao.dropTable(db, ifExists);
        WaveDataItemDao.dropTable(db, ifExists);
        WeatherDataSaveDao.dropTable(db, ifExists);
        WeatherShowBeanDao.dropTable(db, ifExists);
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // Each call opens a new helper and database connection. getWritableDb runs onCreate or
        // onUpgrade first if the stored version requires it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Wraps the raw SQLiteDatabase in StandardDatabase so the rest of the code works through the
     * Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession reads a config for each class registered here. A DAO left out here would have
        // no entry in daoConfigMap there.
        registerDaoClass(AqSaveDao.class);
        registerDaoClass(FishingSpotsDao.class);
        registerDaoClass(FishingSpotsNewDao.class);
        registerDaoClass(PlaceInfBeanDao.class);
        registerDaoClass(UvSaveDao.class);
        registerDaoClass(WaveDataItemDao.class);
        registerDaoClass(WeatherDataSaveDao.class);
        registerDaoClass(WeatherShowBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default Session scope caches loaded entities by key for the life of the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs only for a new database, where no table
            // exists yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // true tolerates tables the old schema lacked. onCreate then rebuilds every table
            // empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
