/*
 * Maps FishingSpotsNew objects to the four-column FISHING_SPOTS_NEW table through greenDAO's
 * AbstractDao, following the same pattern as FishingSpotsDao. The schema methods, the bindValues
 * overloads and the readEntity overloads all use the order ID, HC, GEOHASH, DATUM at positions 0
 * to 3. Every field is a nullable object, so each one is bound only when non-null and read back as
 * null when its column is NULL. The key type is Void: ID has a unique index but is not declared as
 * the primary key, and the key methods return null or false.
 */
package com.lorvedex.globalweather.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FISHING_SPOTS_NEW".
*/
public class FishingSpotsNewDao extends AbstractDao<FishingSpotsNew, Void> {

    public static final String TABLENAME = "FISHING_SPOTS_NEW";

    /**
     * Properties of entity FishingSpotsNew.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property Hc = new Property(1, String.class, "hc", false, "HC");
        public final static Property Geohash = new Property(2, String.class, "geohash", false, "GEOHASH");
        /**
         * Datum here is a nullable Double stored as REAL, whereas FishingSpots keeps datum as
         * TEXT.
         */
        public final static Property Datum = new Property(3, Double.class, "datum", false, "DATUM");
    }

    public FishingSpotsNewDao(DaoConfig config) {
        super(config);
    }
    
    public FishingSpotsNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FISHING_SPOTS_NEW\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"HC\" TEXT," + // 1: hc
                "\"GEOHASH\" TEXT," + // 2: geohash
                "\"DATUM\" REAL);"); // 3: datum
        // Only ID is unique in this table. SQLite allows any number of rows with a NULL ID, so
        // entities saved without an id never clash, while two with the same id do.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FISHING_SPOTS_NEW_ID ON \"FISHING_SPOTS_NEW\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FISHING_SPOTS_NEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FishingSpotsNew entity) {
        // Clearing matters because id, hc, geohash and datum are all skipped when null. Without
        // it, a reused statement would keep the previous entity's values in those parameters.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // bindLong and bindDouble take primitives, so the boxed id and datum are unboxed when
        // bound. The null checks are what keep a missing value from throwing a
        // NullPointerException.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String hc = entity.getHc();
        if (hc != null) {
            stmt.bindString(2, hc);
        }
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(3, geohash);
        }
 
        Double datum = entity.getDatum();
        if (datum != null) {
            stmt.bindDouble(4, datum);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload on the platform SQLiteStatement; both must bind the
     * same parameters.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FishingSpotsNew entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String hc = entity.getHc();
        if (hc != null) {
            stmt.bindString(2, hc);
        }
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(3, geohash);
        }
 
        Double datum = entity.getDatum();
        if (datum != null) {
            stmt.bindDouble(4, datum);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FishingSpotsNew readEntity(Cursor cursor, int offset) {
        // Because one branch of each conditional is null, the getLong and getDouble results are
        // boxed to Long and Double instead of null being unboxed, so a NULL column yields a null
        // field. With offset 0, a row (7, NULL, NULL, 1.5) gives id 7, hc null, geohash null and
        // datum 1.5.
        FishingSpotsNew entity = new FishingSpotsNew( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // geohash
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3) // datum
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FishingSpotsNew entity, int offset) {
        // Applies the same mapping to an existing object through its setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGeohash(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDatum(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(FishingSpotsNew entity, long rowId) {
        // The insert row id is discarded because there is no key property to store it in.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FishingSpotsNew entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FishingSpotsNew entity) {
        return false;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
