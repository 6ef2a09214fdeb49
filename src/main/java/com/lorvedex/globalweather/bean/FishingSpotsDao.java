/*
 * Maps FishingSpots objects to rows of the FISHING_SPOTS SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, the two bindValues overloads copy an
 * entity's fields into an insert or update statement, and the readEntity overloads turn a cursor
 * row back into an entity. All of these share one column order, FID through CNAME at positions 0
 * to 9. A column that is added or moved must therefore change the Properties ordinals, the CREATE
 * TABLE text, the bind indices and the cursor offsets together. The key type is Void, so entities
 * carry no primary key, and rows are kept apart only by the unique indexes on FID and GEOHASH.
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
 * DAO for table "FISHING_SPOTS".
*/
public class FishingSpotsDao extends AbstractDao<FishingSpots, Void> {

    public static final String TABLENAME = "FISHING_SPOTS";

    /**
     * Properties of entity FishingSpots.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column position. It matches the cursor offset used
         * in readEntity and is one less than the statement parameter index in bindValues; for
         * example, Depth is position 4, is read at offset + 4 and is bound to parameter 5. The
         * false flag marks that no property is the primary key.
         */
        public final static Property Fid = new Property(0, String.class, "fid", false, "FID");
        public final static Property Geohash = new Property(1, String.class, "geohash", false, "GEOHASH");
        public final static Property Hc = new Property(2, String.class, "hc", false, "HC");
        public final static Property Datum = new Property(3, String.class, "datum", false, "DATUM");
        /**
         * Depth and Distance are primitive floats, which is why their columns are REAL NOT NULL
         * and why they are bound and read without a null check.
         */
        public final static Property Depth = new Property(4, float.class, "depth", false, "DEPTH");
        public final static Property Distance = new Property(5, float.class, "distance", false, "DISTANCE");
        public final static Property Latlng = new Property(6, String.class, "latlng", false, "LATLNG");
        public final static Property Message = new Property(7, String.class, "message", false, "MESSAGE");
        /**
         * Code is a primitive int stored as INTEGER NOT NULL, and bindLong widens it to a long
         * when binding.
         */
        public final static Property Code = new Property(8, int.class, "code", false, "CODE");
        public final static Property Cname = new Property(9, String.class, "cname", false, "CNAME");
    }

    public FishingSpotsDao(DaoConfig config) {
        super(config);
    }
    
    public FishingSpotsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into the table statement and both index statements, so with
        // ifNotExists true the whole method can run on a database that already has them without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FISHING_SPOTS\" (" + //
                "\"FID\" TEXT," + // 0: fid
                "\"GEOHASH\" TEXT," + // 1: geohash
                "\"HC\" TEXT," + // 2: hc
                "\"DATUM\" TEXT," + // 3: datum
                "\"DEPTH\" REAL NOT NULL ," + // 4: depth
                "\"DISTANCE\" REAL NOT NULL ," + // 5: distance
                "\"LATLNG\" TEXT," + // 6: latlng
                "\"MESSAGE\" TEXT," + // 7: message
                "\"CODE\" INTEGER NOT NULL ," + // 8: code
                "\"CNAME\" TEXT);"); // 9: cname
        // A second insert with an FID already in the table fails with a constraint error. SQLite
        // still lets several rows hold a NULL FID, because NULL values never compare equal in a
        // unique index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FISHING_SPOTS_FID ON \"FISHING_SPOTS\"" +
                " (\"FID\" ASC);");
        // GEOHASH is unique in the same way, so two spots with the same geohash string cannot both
        // be stored, even when their FID values differ.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FISHING_SPOTS_GEOHASH ON \"FISHING_SPOTS\"" +
                " (\"GEOHASH\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FISHING_SPOTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FishingSpots entity) {
        // Clearing first matters because statements are reused. A String field that is null is
        // simply not bound, so without the clear the parameter would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(1, fid);
        }
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(2, geohash);
        }
 
        String hc = entity.getHc();
        if (hc != null) {
            stmt.bindString(3, hc);
        }
 
        String datum = entity.getDatum();
        if (datum != null) {
            stmt.bindString(4, datum);
        }
        // The floats widen to double for binding, and readEntity narrows them back with getFloat,
        // so a depth of 2.5f is stored as 2.5 and read back as 2.5f.
        stmt.bindDouble(5, entity.getDepth());
        stmt.bindDouble(6, entity.getDistance());
 
        String latlng = entity.getLatlng();
        if (latlng != null) {
            stmt.bindString(7, latlng);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }
        stmt.bindLong(9, entity.getCode());
 
        String cname = entity.getCname();
        if (cname != null) {
            stmt.bindString(10, cname);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but on the platform
     * SQLiteStatement. The two bodies must stay identical, or rows written through the two paths
     * would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FishingSpots entity) {
        stmt.clearBindings();
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(1, fid);
        }
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(2, geohash);
        }
 
        String hc = entity.getHc();
        if (hc != null) {
            stmt.bindString(3, hc);
        }
 
        String datum = entity.getDatum();
        if (datum != null) {
            stmt.bindString(4, datum);
        }
        stmt.bindDouble(5, entity.getDepth());
        stmt.bindDouble(6, entity.getDistance());
 
        String latlng = entity.getLatlng();
        if (latlng != null) {
            stmt.bindString(7, latlng);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }
        stmt.bindLong(9, entity.getCode());
 
        String cname = entity.getCname();
        if (cname != null) {
            stmt.bindString(10, cname);
        }
    }

    /**
     * With no key type there is nothing to read, so this returns null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FishingSpots readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor, which lets the row start after
        // other columns; with offset 3, fid is read from column 3 and cname from column 12.
        // Nullable text columns are checked with isNull first, while the NOT NULL depth, distance
        // and code columns are read directly.
        FishingSpots entity = new FishingSpots( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // fid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // geohash
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // datum
            cursor.getFloat(offset + 4), // depth
            cursor.getFloat(offset + 5), // distance
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // latlng
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // message
            cursor.getInt(offset + 8), // code
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // cname
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FishingSpots entity, int offset) {
        // Refills an existing object in place, using the same column mapping as the
        // constructor-based readEntity. Every field is overwritten, and a NULL text column sets
        // its field back to null.
        entity.setFid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGeohash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDatum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDepth(cursor.getFloat(offset + 4));
        entity.setDistance(cursor.getFloat(offset + 5));
        entity.setLatlng(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMessage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCode(cursor.getInt(offset + 8));
        entity.setCname(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(FishingSpots entity, long rowId) {
        // The SQLite row id produced by an insert is ignored, since the entity has no key field to
        // hold it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FishingSpots entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FishingSpots entity) {
        // Returning false for every entity matches getKey returning null.
        return false;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        // True fits the in-place readEntity above, which fills an existing FishingSpots through
        // its setters.
        return true;
    }

}
