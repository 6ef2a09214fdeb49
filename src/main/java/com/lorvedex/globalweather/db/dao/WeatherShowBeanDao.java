/*
 * Maps WeatherShowBean objects to the WEATHER_SHOW_BEAN SQLite table for greenDAO, using the
 * column order idd, time, data, has, with "_id" as an autoincrement key and a unique index on HAS.
 * AbstractDao calls bindValues to fill insert and update statements by position, and readKey and
 * readEntity to rebuild objects from a cursor row starting at an offset. updateKeyAfterInsert
 * copies the new row id back into the object. Null fields are left unbound after clearBindings, so
 * they are stored as SQL NULL and read back as null.
 */
package com.lorvedex.globalweather.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvedex.globalweather.bean.WeatherShowBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WeatherShowBeanDao extends AbstractDao<WeatherShowBean, Long> {

    public static final String TABLENAME = "WEATHER_SHOW_BEAN";

    /**
     * Properties of entity WeatherShowBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the column order in createTable and the cursor offsets in
         * readEntity; only this property is flagged as the key, and it maps to the "_id" column.
         */
        public final static Property Idd = new Property(0, Long.class, "idd", true, "_id");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
        public final static Property Has = new Property(3, String.class, "has", false, "HAS");
    }


    public WeatherShowBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WeatherShowBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so calling with true on an
        // existing database changes nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on HAS means a plain insert of a second row with an equal HAS value
        // violates the constraint, while NULL values do not clash with each other in SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_SHOW_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idd
                "\"TIME\" INTEGER," + // 1: time
                "\"DATA\" TEXT," + // 2: data
                "\"HAS\" TEXT);"); // 3: has
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WEATHER_SHOW_BEAN_HAS ON \"WEATHER_SHOW_BEAN\"" +
                " (\"HAS\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_SHOW_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherShowBean entity) {
        // Statements are reused across entities, so without this a null field would keep the value
        // bound for the previous entity.
        stmt.clearBindings();
 
        Long idd = entity.getIdd();
        if (idd != null) {
            // Bind positions are 1-based, so the field with ordinal n binds at n + 1, e.g. has
            // (ordinal 3) binds at 4.
            stmt.bindLong(1, idd);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
 
        String has = entity.getHas();
        if (has != null) {
            stmt.bindString(4, has);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherShowBean entity) {
        // Same binding as the DatabaseStatement overload; both must change together if a column is
        // added or reordered.
        stmt.clearBindings();
 
        Long idd = entity.getIdd();
        if (idd != null) {
            stmt.bindLong(1, idd);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
 
        String has = entity.getHas();
        if (has != null) {
            stmt.bindString(4, has);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, and a NULL "_id" gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WeatherShowBean readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in the row; with offset 0, columns 0
        // to 3 are idd, time, data and has.
        WeatherShowBean entity = new WeatherShowBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idd
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // has
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeatherShowBean entity, int offset) {
        // Overwrites every field of an existing object in place, including setting fields back to
        // null for NULL columns.
        entity.setIdd(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHas(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WeatherShowBean entity, long rowId) {
        // When idd was null on insert, SQLite assigns the id, and storing it here lets later
        // updates and deletes find the row.
        entity.setIdd(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WeatherShowBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getIdd();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WeatherShowBean entity) {
        // An entity with no idd counts as not yet stored.
        return entity.getIdd() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changes of loaded entities back with update.
        return true;
    }
    
}
