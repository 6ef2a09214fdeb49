/*
 * Maps AqSave entities to rows of the AQ_SAVE SQLite table through greenDAO's AbstractDao, keyed
 * by a nullable Long id stored in the _id column. createTable and dropTable manage the schema. The
 * two bindValues overloads write entity fields into statement parameters 1 to 10, and the
 * readEntity overloads read the same columns back from a cursor starting at a given offset. Column
 * order is shared by Properties, the CREATE statement, the bind indices and the cursor offsets, so
 * all four must change together. After an insert, the generated row id is written back into the
 * entity.
 */
package com.lorvedex.globalweather.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvedex.globalweather.bean.AqSave;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AQ_SAVE".
*/
public class AqSaveDao extends AbstractDao<AqSave, Long> {

    public static final String TABLENAME = "AQ_SAVE";

    /**
     * Properties of entity AqSave.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 9 equal the cursor offsets used in readEntity and are one less
         * than the bind parameter indices; Id is the only primary-key property and maps to the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Weathertime = new Property(1, Long.class, "weathertime", false, "WEATHERTIME");
        public final static Property Updatetime = new Property(2, Long.class, "updatetime", false, "UPDATETIME");
        public final static Property Geohash = new Property(3, String.class, "geohash", false, "GEOHASH");
        public final static Property Pm10 = new Property(4, Double.class, "pm10", false, "PM10");
        public final static Property Pm25 = new Property(5, Double.class, "pm25", false, "PM25");
        public final static Property Co = new Property(6, Double.class, "co", false, "CO");
        public final static Property So2 = new Property(7, Double.class, "so2", false, "SO2");
        public final static Property O3 = new Property(8, Double.class, "o3", false, "O3");
        public final static Property No2 = new Property(9, Double.class, "no2", false, "NO2");
    }


    public AqSaveDao(DaoConfig config) {
        super(config);
    }
    
    public AqSaveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "AQ_SAVE" (...),
        // so calling it when the table already exists does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when parameter 1 is left
        // unbound; every other column accepts NULL, matching the boxed Long, String and Double
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"AQ_SAVE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WEATHERTIME\" INTEGER," + // 1: weathertime
                "\"UPDATETIME\" INTEGER," + // 2: updatetime
                "\"GEOHASH\" TEXT," + // 3: geohash
                "\"PM10\" REAL," + // 4: pm10
                "\"PM25\" REAL," + // 5: pm25
                "\"CO\" REAL," + // 6: co
                "\"SO2\" REAL," + // 7: so2
                "\"O3\" REAL," + // 8: o3
                "\"NO2\" REAL);"); // 9: no2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AQ_SAVE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AqSave entity) {
        // A null field is skipped rather than bound, so clearing first is what turns it into NULL;
        // without this, a reused statement would keep the previous entity's value in that
        // parameter.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets SQLite generate the key on insert.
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
 
        Double pm10 = entity.getPm10();
        if (pm10 != null) {
            stmt.bindDouble(5, pm10);
        }
 
        Double pm25 = entity.getPm25();
        if (pm25 != null) {
            stmt.bindDouble(6, pm25);
        }
 
        Double co = entity.getCo();
        if (co != null) {
            stmt.bindDouble(7, co);
        }
 
        Double so2 = entity.getSo2();
        if (so2 != null) {
            stmt.bindDouble(8, so2);
        }
 
        Double o3 = entity.getO3();
        if (o3 != null) {
            stmt.bindDouble(9, o3);
        }
 
        Double no2 = entity.getNo2();
        if (no2 != null) {
            stmt.bindDouble(10, no2);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; both
     * overloads must keep identical parameter indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AqSave entity) {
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
 
        Double pm10 = entity.getPm10();
        if (pm10 != null) {
            stmt.bindDouble(5, pm10);
        }
 
        Double pm25 = entity.getPm25();
        if (pm25 != null) {
            stmt.bindDouble(6, pm25);
        }
 
        Double co = entity.getCo();
        if (co != null) {
            stmt.bindDouble(7, co);
        }
 
        Double so2 = entity.getSo2();
        if (so2 != null) {
            stmt.bindDouble(8, so2);
        }
 
        Double o3 = entity.getO3();
        if (o3 != null) {
            stmt.bindDouble(9, o3);
        }
 
        Double no2 = entity.getNo2();
        if (no2 != null) {
            stmt.bindDouble(10, no2);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(AqSave entity, long rowId) {
        // Copies the SQLite row id into the entity so that getKey and hasKey see the stored key
        // afterwards; for example, a row id of 12 becomes id 12 and is also returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AqSave entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AqSave entity) {
        // Unlike getKey, this does not guard against a null entity, so passing null throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public AqSave readEntity(Cursor cursor, int offset) {
        // Each column index is offset plus the property ordinal, so with offset 0 the geohash
        // comes from column 3; SQL NULL becomes Java null instead of the cursor's default of 0 or
        // 0.0.
        AqSave entity = new AqSave( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // weathertime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // updatetime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // geohash
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // pm10
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // pm25
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // co
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // so2
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // o3
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9) // no2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AqSave entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offset arithmetic
        // and NULL handling as the constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeathertime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUpdatetime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGeohash(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPm10(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setPm25(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setCo(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setSo2(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setO3(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setNo2(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the offset; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
