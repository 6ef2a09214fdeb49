/*
 * Stores WaveDataItem objects as rows of the SQLite table WAVE_DATA_ITEM through greenDAO's
 * AbstractDao, keyed by a Long held in the "_id" column. createTable and dropTable manage the
 * schema. The two bindValues methods copy an entity's fields into a prepared statement's
 * parameters. readKey and the readEntity methods copy cursor columns back into an entity, and
 * updateKeyAfterInsert writes the new row id back after an insert. All of these rely on one shared
 * column order: parameter index equals Property ordinal plus one, and cursor column equals offset
 * plus ordinal, so any added, removed or reordered column must change all of them together.
 */
package com.lorvedex.globalweather.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvedex.globalweather.bean.WaveDataItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WAVE_DATA_ITEM".
*/
public class WaveDataItemDao extends AbstractDao<WaveDataItem, Long> {

    /**
     * Must match the quoted table name used in the CREATE, INDEX and DROP statements below.
     */
    public static final String TABLENAME = "WAVE_DATA_ITEM";

    /**
     * Properties of entity WaveDataItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, whether it is the primary key,
         * and column name; Id is the only entry marked as primary key, and its column is "_id",
         * not "ID". An ordinal of n means bind parameter n + 1 and cursor column offset + n.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Weathertime (ordinal 1) and Geohash (ordinal 2) together make up the unique index
         * created in createTable, so queries on this pair can use that index.
         */
        public final static Property Weathertime = new Property(1, Long.class, "weathertime", false, "WEATHERTIME");
        public final static Property Geohash = new Property(2, String.class, "geohash", false, "GEOHASH");
        public final static Property Wind = new Property(3, Double.class, "wind", false, "WIND");
        public final static Property Wdir = new Property(4, Double.class, "wdir", false, "WDIR");
        public final static Property Ugrd = new Property(5, Double.class, "ugrd", false, "UGRD");
        public final static Property Vgrd = new Property(6, Double.class, "vgrd", false, "VGRD");
        public final static Property Icec = new Property(7, Double.class, "icec", false, "ICEC");
        public final static Property Htsgw = new Property(8, Double.class, "htsgw", false, "HTSGW");
        public final static Property Imwf = new Property(9, Double.class, "imwf", false, "IMWF");
        public final static Property Mwsper = new Property(10, Double.class, "mwsper", false, "MWSPER");
        public final static Property Perpw = new Property(11, Double.class, "perpw", false, "PERPW");
        public final static Property Wwsdir = new Property(12, Double.class, "wwsdir", false, "WWSDIR");
        public final static Property Dirpw = new Property(13, Double.class, "dirpw", false, "DIRPW");
        public final static Property Wvhgt = new Property(14, Double.class, "wvhgt", false, "WVHGT");
        public final static Property Swell1 = new Property(15, Double.class, "swell1", false, "SWELL1");
        public final static Property Swell2 = new Property(16, Double.class, "swell2", false, "SWELL2");
        public final static Property Swell3 = new Property(17, Double.class, "swell3", false, "SWELL3");
        public final static Property Wvper = new Property(18, Double.class, "wvper", false, "WVPER");
        public final static Property Swper1 = new Property(19, Double.class, "swper1", false, "SWPER1");
        public final static Property Swper2 = new Property(20, Double.class, "swper2", false, "SWPER2");
        public final static Property Swper3 = new Property(21, Double.class, "swper3", false, "SWPER3");
        public final static Property Wvdir = new Property(22, Double.class, "wvdir", false, "WVDIR");
        public final static Property Swdir1 = new Property(23, Double.class, "swdir1", false, "SWDIR1");
        public final static Property Swdir2 = new Property(24, Double.class, "swdir2", false, "SWDIR2");
        public final static Property Swdir3 = new Property(25, Double.class, "swdir3", false, "SWDIR3");
        /**
         * Updatetime has the highest ordinal, 26, so it is bound at parameter 27 and read at
         * offset + 26; a new column added after it would take ordinal 27.
         */
        public final static Property Updatetime = new Property(26, Long.class, "updatetime", false, "UPDATETIME");
    }


    /**
     * Builds the DAO from the table configuration alone, without a session.
     */
    public WaveDataItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao together with the configuration.
     */
    public WaveDataItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " separates it from the name that follows. The same
        // string is reused for the index, so with ifNotExists true, calling this method again on
        // an existing schema does not fail on either statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the Java types: Long maps to INTEGER, String to TEXT and Double to
        // REAL. Because "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with a NULL id
        // receives a new, increasing row id.
        db.execSQL("CREATE TABLE " + constraint + "\"WAVE_DATA_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WEATHERTIME\" INTEGER," + // 1: weathertime
                "\"GEOHASH\" TEXT," + // 2: geohash
                "\"WIND\" REAL," + // 3: wind
                "\"WDIR\" REAL," + // 4: wdir
                "\"UGRD\" REAL," + // 5: ugrd
                "\"VGRD\" REAL," + // 6: vgrd
                "\"ICEC\" REAL," + // 7: icec
                "\"HTSGW\" REAL," + // 8: htsgw
                "\"IMWF\" REAL," + // 9: imwf
                "\"MWSPER\" REAL," + // 10: mwsper
                "\"PERPW\" REAL," + // 11: perpw
                "\"WWSDIR\" REAL," + // 12: wwsdir
                "\"DIRPW\" REAL," + // 13: dirpw
                "\"WVHGT\" REAL," + // 14: wvhgt
                "\"SWELL1\" REAL," + // 15: swell1
                "\"SWELL2\" REAL," + // 16: swell2
                "\"SWELL3\" REAL," + // 17: swell3
                "\"WVPER\" REAL," + // 18: wvper
                "\"SWPER1\" REAL," + // 19: swper1
                "\"SWPER2\" REAL," + // 20: swper2
                "\"SWPER3\" REAL," + // 21: swper3
                "\"WVDIR\" REAL," + // 22: wvdir
                "\"SWDIR1\" REAL," + // 23: swdir1
                "\"SWDIR2\" REAL," + // 24: swdir2
                "\"SWDIR3\" REAL," + // 25: swdir3
                "\"UPDATETIME\" INTEGER);"); // 26: updatetime
        // Runs after the table exists because the index refers to it. The index is UNIQUE over
        // WEATHERTIME and GEOHASH, so inserting a second row with, for example, weathertime 1000
        // and geohash "abc" breaks the constraint. SQLite does not treat rows as duplicates when
        // either column is NULL.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WAVE_DATA_ITEM_WEATHERTIME_DESC_GEOHASH_DESC ON \"WAVE_DATA_ITEM\"" +
                " (\"WEATHERTIME\" DESC,\"GEOHASH\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false and no table present, execSQL fails. In SQLite, dropping the table
        // also drops its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WAVE_DATA_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Used when greenDAO works through its own Database abstraction. It binds the entity's
     * non-null fields to parameters 1 to 27 in Property order. It must stay identical to the
     * SQLiteStatement overload below, or rows would be written differently depending on which
     * statement type is in use.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WaveDataItem entity) {
        // Prepared statements are reused across entities, and the null checks below skip null
        // fields. Clearing first resets every parameter to NULL, so a null field writes NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert the AUTOINCREMENT column assigns the
        // next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long weathertime = entity.getWeathertime();
        if (weathertime != null) {
            // Parameter 2 is Weathertime's ordinal 1 plus one. Every later bind follows the same
            // rule up to parameter 27.
            stmt.bindLong(2, weathertime);
        }
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            // The geohash string is bound as TEXT to match the GEOHASH column type.
            stmt.bindString(3, geohash);
        }
 
        Double wind = entity.getWind();
        if (wind != null) {
            // Double fields from wind through swdir3 use parameters 4 to 26 in Property order.
            // Each one is skipped when null, so its column stores NULL.
            stmt.bindDouble(4, wind);
        }
 
        Double wdir = entity.getWdir();
        if (wdir != null) {
            stmt.bindDouble(5, wdir);
        }
 
        Double ugrd = entity.getUgrd();
        if (ugrd != null) {
            stmt.bindDouble(6, ugrd);
        }
 
        Double vgrd = entity.getVgrd();
        if (vgrd != null) {
            stmt.bindDouble(7, vgrd);
        }
 
        Double icec = entity.getIcec();
        if (icec != null) {
            stmt.bindDouble(8, icec);
        }
 
        Double htsgw = entity.getHtsgw();
        if (htsgw != null) {
            stmt.bindDouble(9, htsgw);
        }
 
        Double imwf = entity.getImwf();
        if (imwf != null) {
            stmt.bindDouble(10, imwf);
        }
 
        Double mwsper = entity.getMwsper();
        if (mwsper != null) {
            stmt.bindDouble(11, mwsper);
        }
 
        Double perpw = entity.getPerpw();
        if (perpw != null) {
            stmt.bindDouble(12, perpw);
        }
 
        Double wwsdir = entity.getWwsdir();
        if (wwsdir != null) {
            stmt.bindDouble(13, wwsdir);
        }
 
        Double dirpw = entity.getDirpw();
        if (dirpw != null) {
            stmt.bindDouble(14, dirpw);
        }
 
        Double wvhgt = entity.getWvhgt();
        if (wvhgt != null) {
            stmt.bindDouble(15, wvhgt);
        }
 
        Double swell1 = entity.getSwell1();
        if (swell1 != null) {
            stmt.bindDouble(16, swell1);
        }
 
        Double swell2 = entity.getSwell2();
        if (swell2 != null) {
            stmt.bindDouble(17, swell2);
        }
 
        Double swell3 = entity.getSwell3();
        if (swell3 != null) {
            stmt.bindDouble(18, swell3);
        }
 
        Double wvper = entity.getWvper();
        if (wvper != null) {
            stmt.bindDouble(19, wvper);
        }
 
        Double swper1 = entity.getSwper1();
        if (swper1 != null) {
            stmt.bindDouble(20, swper1);
        }
 
        Double swper2 = entity.getSwper2();
        if (swper2 != null) {
            stmt.bindDouble(21, swper2);
        }
 
        Double swper3 = entity.getSwper3();
        if (swper3 != null) {
            stmt.bindDouble(22, swper3);
        }
 
        Double wvdir = entity.getWvdir();
        if (wvdir != null) {
            stmt.bindDouble(23, wvdir);
        }
 
        Double swdir1 = entity.getSwdir1();
        if (swdir1 != null) {
            stmt.bindDouble(24, swdir1);
        }
 
        Double swdir2 = entity.getSwdir2();
        if (swdir2 != null) {
            stmt.bindDouble(25, swdir2);
        }
 
        Double swdir3 = entity.getSwdir3();
        if (swdir3 != null) {
            stmt.bindDouble(26, swdir3);
        }
 
        Long updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            // Parameter 27 is the last placeholder and matches ordinal 26. The statement therefore
            // needs exactly 27 parameters in column order.
            stmt.bindLong(27, updatetime);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above, but for the Android SQLiteStatement
     * type. Keep the indices and null checks identical to that method.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WaveDataItem entity) {
        // Clears earlier bindings so that skipped null fields end up as NULL and do not keep
        // values from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays NULL here too, leaving the row id to AUTOINCREMENT on insert.
            stmt.bindLong(1, id);
        }
 
        Long weathertime = entity.getWeathertime();
        if (weathertime != null) {
            stmt.bindLong(2, weathertime);
        }
 
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(3, geohash);
        }
 
        Double wind = entity.getWind();
        if (wind != null) {
            stmt.bindDouble(4, wind);
        }
 
        Double wdir = entity.getWdir();
        if (wdir != null) {
            stmt.bindDouble(5, wdir);
        }
 
        Double ugrd = entity.getUgrd();
        if (ugrd != null) {
            stmt.bindDouble(6, ugrd);
        }
 
        Double vgrd = entity.getVgrd();
        if (vgrd != null) {
            stmt.bindDouble(7, vgrd);
        }
 
        Double icec = entity.getIcec();
        if (icec != null) {
            stmt.bindDouble(8, icec);
        }
 
        Double htsgw = entity.getHtsgw();
        if (htsgw != null) {
            stmt.bindDouble(9, htsgw);
        }
 
        Double imwf = entity.getImwf();
        if (imwf != null) {
            stmt.bindDouble(10, imwf);
        }
 
        Double mwsper = entity.getMwsper();
        if (mwsper != null) {
            stmt.bindDouble(11, mwsper);
        }
 
        Double perpw = entity.getPerpw();
        if (perpw != null) {
            stmt.bindDouble(12, perpw);
        }
 
        Double wwsdir = entity.getWwsdir();
        if (wwsdir != null) {
            stmt.bindDouble(13, wwsdir);
        }
 
        Double dirpw = entity.getDirpw();
        if (dirpw != null) {
            stmt.bindDouble(14, dirpw);
        }
 
        Double wvhgt = entity.getWvhgt();
        if (wvhgt != null) {
            stmt.bindDouble(15, wvhgt);
        }
 
        Double swell1 = entity.getSwell1();
        if (swell1 != null) {
            stmt.bindDouble(16, swell1);
        }
 
        Double swell2 = entity.getSwell2();
        if (swell2 != null) {
            stmt.bindDouble(17, swell2);
        }
 
        Double swell3 = entity.getSwell3();
        if (swell3 != null) {
            stmt.bindDouble(18, swell3);
        }
 
        Double wvper = entity.getWvper();
        if (wvper != null) {
            stmt.bindDouble(19, wvper);
        }
 
        Double swper1 = entity.getSwper1();
        if (swper1 != null) {
            stmt.bindDouble(20, swper1);
        }
 
        Double swper2 = entity.getSwper2();
        if (swper2 != null) {
            stmt.bindDouble(21, swper2);
        }
 
        Double swper3 = entity.getSwper3();
        if (swper3 != null) {
            stmt.bindDouble(22, swper3);
        }
 
        Double wvdir = entity.getWvdir();
        if (wvdir != null) {
            stmt.bindDouble(23, wvdir);
        }
 
        Double swdir1 = entity.getSwdir1();
        if (swdir1 != null) {
            stmt.bindDouble(24, swdir1);
        }
 
        Double swdir2 = entity.getSwdir2();
        if (swdir2 != null) {
            stmt.bindDouble(25, swdir2);
        }
 
        Double swdir3 = entity.getSwdir3();
        if (swdir3 != null) {
            stmt.bindDouble(26, swdir3);
        }
 
        Long updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindLong(27, updatetime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0. The offset lets this entity's columns sit
        // after other columns in a joined row; with offset 27, for example, the key is read from
        // column 27. A NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WaveDataItem readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, so a NULL column becomes a Java
        // null rather than whatever the cursor getter returns for NULL. The arguments follow the 0
        // to 26 ordinal order, which must match the parameter order of the WaveDataItem
        // constructor being called.
        WaveDataItem entity = new WaveDataItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // weathertime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // geohash
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // wind
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // wdir
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // ugrd
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // vgrd
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // icec
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // htsgw
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // imwf
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // mwsper
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // perpw
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // wwsdir
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // dirpw
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // wvhgt
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // swell1
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // swell2
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // swell3
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // wvper
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // swper1
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // swper2
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // swper3
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // wvdir
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // swdir1
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // swdir2
            cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // swdir3
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26) // updatetime
        );
        // Returns a new instance; the readEntity overload below fills an existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WaveDataItem entity, int offset) {
        // Overwrites every field of an existing entity, including its id, using the same offsets
        // as the constructor-based readEntity. Fields whose columns are NULL are set to null, not
        // left unchanged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeathertime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Geohash is the only column read as a String; all other non-key values are Long or
        // Double.
        entity.setGeohash(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWind(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setWdir(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setUgrd(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setVgrd(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setIcec(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setHtsgw(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setImwf(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setMwsper(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setPerpw(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setWwsdir(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setDirpw(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setWvhgt(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setSwell1(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setSwell2(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setSwell3(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setWvper(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setSwper1(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setSwper2(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setSwper3(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setWvdir(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setSwdir1(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setSwdir2(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setSwdir3(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        // Offset + 26 is the last column read, so a cursor passed in must hold at least offset +
        // 27 columns.
        entity.setUpdatetime(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WaveDataItem entity, long rowId) {
        // rowId is the id the database assigned to the inserted row. Storing it in the entity, for
        // example id 12 after an insert that returned 12, lets later updates or deletes find the
        // row by key. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WaveDataItem entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WaveDataItem entity) {
        // Dereferences entity without a null check, so callers must pass a non-null entity. A null
        // id means the entity has not yet been given a row id by an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be updated.
        return true;
    }
    
}
