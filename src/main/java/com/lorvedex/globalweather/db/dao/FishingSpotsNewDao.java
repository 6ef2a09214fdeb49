/*
 * Maps FishingSpotsNew objects to and from the FISHING_SPOTS_NEW SQLite table through the greenDAO
 * base class. The table has four nullable columns, and each one follows the ordinal of a
 * Properties entry. Both bindValues overloads write an entity into a statement by those ordinals,
 * and the readEntity pair reads a cursor row back by the same ordinals. The entity has no primary
 * key, so the key hooks return null or false and ID is held unique only by a separate index.
 */
package com.lorvedex.globalweather.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvedex.globalweather.bean.FishingSpotsNew;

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
        /**
         * The first Property argument is the column ordinal that bindValues and readEntity rely
         * on. The false flag marks ID as a plain column rather than the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property Hc = new Property(1, String.class, "hc", false, "HC");
        public final static Property Geohash = new Property(2, String.class, "geohash", false, "GEOHASH");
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
        // A single flag guards both the table and the index, so with ifNotExists false a second
        // call on an existing schema fails at the first statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on ID rejects a second row with the same non-null ID. Because SQLite
        // treats NULLs as distinct in a unique index, any number of rows may leave ID null.
        db.execSQL("CREATE TABLE " + constraint + "\"FISHING_SPOTS_NEW\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"HC\" TEXT," + // 1: hc
                "\"GEOHASH\" TEXT," + // 2: geohash
                "\"DATUM\" REAL);"); // 3: datum
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FISHING_SPOTS_NEW_ID ON \"FISHING_SPOTS_NEW\"" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also drops IDX_FISHING_SPOTS_NEW_ID.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FISHING_SPOTS_NEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FishingSpotsNew entity) {
        // Clearing first leaves a skipped null field as SQL NULL, instead of a value bound earlier
        // on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so ordinal 0 (id) goes to position 1 and datum at
            // ordinal 3 goes to position 4.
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
     * This overload must bind the same positions as the DatabaseStatement version above, for
     * callers holding Android's SQLiteStatement directly.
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
        // The key type is Void, so this returns null whatever the cursor holds.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FishingSpotsNew readEntity(Cursor cursor, int offset) {
        // The offset is the cursor index of this entity's first column. With offset 5, id is read
        // from column 5 and datum from column 8, and each NULL column becomes a null field.
        FishingSpotsNew entity = new FishingSpotsNew(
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
        // Overwrites every field of an existing instance, including setting fields to null where
        // the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGeohash(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDatum(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(FishingSpotsNew entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FishingSpotsNew entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(FishingSpotsNew entity) {
        // Always false, because the entity has no key field the base class could inspect.
        return false;
    }

}
