/*
 * Maps UvSave entities to the UV_SAVE SQLite table through greenDAO. It creates and drops the
 * table, binds an entity's five fields to statement parameters for writes, and rebuilds entities
 * from cursor rows for reads. Column order is fixed in three places: the Properties ordinals, the
 * CREATE TABLE column list, and the bind and read positions. All three must change together. After
 * an insert, the row id is written back into the entity as its key.
 */
package com.lorvedex.globalweather.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvedex.globalweather.bean.UvSave;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UvSave".
*/
public class UvSaveDao extends AbstractDao<UvSave, Long> {

    /**
     * createTable and dropTable spell the same table name inline, so a rename must touch all three
     * places.
     */
    public static final String TABLENAME = "UV_SAVE";

    /**
     * Properties of entity UvSave.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal and matches cursor offset+N in
         * readEntity and bind index N+1 in bindValues. Id is marked as the primary key and maps to
         * column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Weathertime = new Property(1, Long.class, "weathertime", false, "WEATHERTIME");
        public final static Property Updatetime = new Property(2, Long.class, "updatetime", false, "UPDATETIME");
        public final static Property Geohash = new Property(3, String.class, "geohash", false, "GEOHASH");
        public final static Property Uvi = new Property(4, Double.class, "uvi", false, "UVI");
    }


    public UvSaveDao(DaoConfig config) {
        super(config);
    }
    
    public UvSaveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS "UV_SAVE"
        // (...), so repeated calls do not fail on a table that already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UV_SAVE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WEATHERTIME\" INTEGER," + // 1: weathertime
                "\"UPDATETIME\" INTEGER," + // 2: updatetime
                "\"GEOHASH\" TEXT," + // 3: geohash
                "\"UVI\" REAL);"); // 4: uvi
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UV_SAVE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UvSave entity) {
        // Clearing first matters because a null field is skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value at that index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which is SQL NULL. For an INTEGER PRIMARY KEY
        // AUTOINCREMENT column, that makes SQLite assign a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long weathertime = entity.getWeathertime();
        if (weathertime != null) {
            stmt.bindLong(2, weathertime);
        }
 
        Long updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindLong(3, updatetime);
        }
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(4, geohash);
        }
 
        Double uvi = entity.getUvi();
        if (uvi != null) {
            stmt.bindDouble(5, uvi);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UvSave entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long weathertime = entity.getWeathertime();
        if (weathertime != null) {
            stmt.bindLong(2, weathertime);
        }
 
        Long updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindLong(3, updatetime);
        }
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(4, geohash);
        }
 
        Double uvi = entity.getUvi();
        if (uvi != null) {
            stmt.bindDouble(5, uvi);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UvSave readEntity(Cursor cursor, int offset) {
        // Arguments follow the UvSave constructor order id, weathertime, updatetime, geohash, uvi.
        // Each NULL column becomes null rather than 0.
        UvSave entity = new UvSave( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // weathertime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // updatetime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // geohash
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4) // uvi
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UvSave entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeathertime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUpdatetime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGeohash(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUvi(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UvSave entity, long rowId) {
        // Stores SQLite's row id as the entity id, so a later update or delete of the same object
        // finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UvSave entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UvSave entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
