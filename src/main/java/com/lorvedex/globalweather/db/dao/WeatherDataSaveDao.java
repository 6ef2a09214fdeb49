/*
 * Maps WeatherDataSave objects to and from the SQLite table WEATHER_DATA_SAVE through greenDAO's
 * AbstractDao, with a Long primary key. The Properties ordinals, the column order in createTable,
 * the 1-based bind indexes in both bindValues overloads and the cursor offsets in readKey and the
 * two readEntity methods all describe one column layout of 39 columns, so a column added, removed
 * or moved has to change in every one of those places together. On insert, the base class binds a
 * row through bindValues and then hands the new row id to updateKeyAfterInsert. On load, it calls
 * readKey and readEntity against a cursor position. createTable must have run on a database before
 * any of these calls can succeed.
 */
package com.lorvedex.globalweather.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lorvedex.globalweather.bean.WeatherDataSave;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEATHER_DATA_SAVE".
*/
public class WeatherDataSaveDao extends AbstractDao<WeatherDataSave, Long> {

    /**
     * Table name without quotes; the SQL in createTable and dropTable writes the same name inline
     * and quoted rather than using this constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "WEATHER_DATA_SAVE";

    /**
     * Properties of entity WeatherDataSave.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, whether it is the primary key
         * and the SQL column name. Id is the only key property and maps to the column "_id". The
         * ordinal is the zero-based column position that readEntity adds to its cursor offset and
         * that bindValues raises by one for its parameter index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1, read from cursor column offset + 1 and bound at parameter 2. Together with
         * Geohash, it makes up the unique index that createTable declares.
         */
        public final static Property Weathertime = new Property(1, Long.class, "weathertime", false, "WEATHERTIME");
        /**
         * The only String property. Its TEXT column is the second column of the unique index.
         */
        public final static Property Geohash = new Property(2, String.class, "geohash", false, "GEOHASH");
        public final static Property Vis = new Property(3, Double.class, "vis", false, "VIS");
        public final static Property Aptmp = new Property(4, Double.class, "aptmp", false, "APTMP");
        public final static Property Prmsl = new Property(5, Double.class, "prmsl", false, "PRMSL");
        public final static Property Gust = new Property(6, Double.class, "gust", false, "GUST");
        public final static Property Pres = new Property(7, Double.class, "pres", false, "PRES");
        public final static Property Tsoil = new Property(8, Double.class, "tsoil", false, "TSOIL");
        public final static Property Soilw = new Property(9, Double.class, "soilw", false, "SOILW");
        public final static Property Weasd = new Property(10, Double.class, "weasd", false, "WEASD");
        public final static Property Snod = new Property(11, Double.class, "snod", false, "SNOD");
        public final static Property Icetk = new Property(12, Double.class, "icetk", false, "ICETK");
        public final static Property Tmp = new Property(13, Double.class, "tmp", false, "TMP");
        public final static Property Dpt = new Property(14, Double.class, "dpt", false, "DPT");
        public final static Property Rh = new Property(15, Double.class, "rh", false, "RH");
        public final static Property Apcp = new Property(16, Double.class, "apcp", false, "APCP");
        /**
         * The four Boolean properties, ordinals 17 to 20, are stored in INTEGER columns as 1 or 0
         * and turn back into booleans when read.
         */
        public final static Property Csnow = new Property(17, Boolean.class, "csnow", false, "CSNOW");
        public final static Property Cicep = new Property(18, Boolean.class, "cicep", false, "CICEP");
        public final static Property Cfrzr = new Property(19, Boolean.class, "cfrzr", false, "CFRZR");
        public final static Property Crain = new Property(20, Boolean.class, "crain", false, "CRAIN");
        public final static Property Pwat = new Property(21, Double.class, "pwat", false, "PWAT");
        public final static Property Tcdc = new Property(22, Double.class, "tcdc", false, "TCDC");
        public final static Property Hcdc = new Property(23, Double.class, "hcdc", false, "HCDC");
        public final static Property Wind = new Property(24, Double.class, "wind", false, "WIND");
        public final static Property Wdir = new Property(25, Double.class, "wdir", false, "WDIR");
        public final static Property Lhtfl = new Property(26, Double.class, "lhtfl", false, "LHTFL");
        public final static Property Shtfl = new Property(27, Double.class, "shtfl", false, "SHTFL");
        public final static Property Cape = new Property(28, Double.class, "cape", false, "CAPE");
        public final static Property Cin = new Property(29, Double.class, "cin", false, "CIN");
        public final static Property Dswrf = new Property(30, Double.class, "dswrf", false, "DSWRF");
        public final static Property Dlwrf = new Property(31, Double.class, "dlwrf", false, "DLWRF");
        public final static Property Uswrf = new Property(32, Double.class, "uswrf", false, "USWRF");
        public final static Property Ulwrf = new Property(33, Double.class, "ulwrf", false, "ULWRF");
        public final static Property Ulwrf2 = new Property(34, Double.class, "ulwrf2", false, "ULWRF2");
        public final static Property Hlcy = new Property(35, Double.class, "hlcy", false, "HLCY");
        public final static Property Cape2 = new Property(36, Double.class, "cape2", false, "CAPE2");
        public final static Property Cin2 = new Property(37, Double.class, "cin2", false, "CIN2");
        /**
         * Last ordinal, 38, so a row has 39 columns, and the highest bind index used in bindValues
         * is 39.
         */
        public final static Property Updatetime = new Property(38, Long.class, "updatetime", false, "UPDATETIME");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session attached.
     */
    public WeatherDataSaveDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with a DaoSession as well, handing both to the AbstractDao constructor.
     */
    public WeatherDataSaveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix for both statements below: with ifNotExists true, both the table and the
        // index are created only if missing, so calling this on a database that already has the
        // schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the Properties ordinals. In SQLite, "_id" as INTEGER PRIMARY
        // KEY is the row id, and AUTOINCREMENT keeps the ids of deleted rows from being handed out
        // again. Doubles are stored as REAL, Longs and Booleans as INTEGER, and the geohash as
        // TEXT. No column other than "_id" has NOT NULL, which lets bindValues leave null fields
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_DATA_SAVE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WEATHERTIME\" INTEGER," + // 1: weathertime
                "\"GEOHASH\" TEXT," + // 2: geohash
                "\"VIS\" REAL," + // 3: vis
                "\"APTMP\" REAL," + // 4: aptmp
                "\"PRMSL\" REAL," + // 5: prmsl
                "\"GUST\" REAL," + // 6: gust
                "\"PRES\" REAL," + // 7: pres
                "\"TSOIL\" REAL," + // 8: tsoil
                "\"SOILW\" REAL," + // 9: soilw
                "\"WEASD\" REAL," + // 10: weasd
                "\"SNOD\" REAL," + // 11: snod
                "\"ICETK\" REAL," + // 12: icetk
                "\"TMP\" REAL," + // 13: tmp
                "\"DPT\" REAL," + // 14: dpt
                "\"RH\" REAL," + // 15: rh
                "\"APCP\" REAL," + // 16: apcp
                "\"CSNOW\" INTEGER," + // 17: csnow
                "\"CICEP\" INTEGER," + // 18: cicep
                "\"CFRZR\" INTEGER," + // 19: cfrzr
                "\"CRAIN\" INTEGER," + // 20: crain
                "\"PWAT\" REAL," + // 21: pwat
                "\"TCDC\" REAL," + // 22: tcdc
                "\"HCDC\" REAL," + // 23: hcdc
                "\"WIND\" REAL," + // 24: wind
                "\"WDIR\" REAL," + // 25: wdir
                "\"LHTFL\" REAL," + // 26: lhtfl
                "\"SHTFL\" REAL," + // 27: shtfl
                "\"CAPE\" REAL," + // 28: cape
                "\"CIN\" REAL," + // 29: cin
                "\"DSWRF\" REAL," + // 30: dswrf
                "\"DLWRF\" REAL," + // 31: dlwrf
                "\"USWRF\" REAL," + // 32: uswrf
                "\"ULWRF\" REAL," + // 33: ulwrf
                "\"ULWRF2\" REAL," + // 34: ulwrf2
                "\"HLCY\" REAL," + // 35: hlcy
                "\"CAPE2\" REAL," + // 36: cape2
                "\"CIN2\" REAL," + // 37: cin2
                "\"UPDATETIME\" INTEGER);"); // 38: updatetime
        // Unique index over the pair (WEATHERTIME, GEOHASH). Inserting a second row with the same
        // non-null pair fails with a constraint error unless the insert uses a conflict clause.
        // SQLite treats NULLs as distinct here, so rows where either column is null never clash.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WEATHER_DATA_SAVE_WEATHERTIME_DESC_GEOHASH_DESC" +
                " ON \"WEATHER_DATA_SAVE\"" +
                " (\"WEATHERTIME\" DESC,\"GEOHASH\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws. SQLite drops the table's
        // index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_DATA_SAVE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherDataSave entity) {
        // Clears values left from an earlier entity first, because statements are reused. A null
        // field below is skipped and so stays bound as SQL NULL; without the clear, it would keep
        // the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL. On insert, SQLite then picks a new row id for the
        // INTEGER PRIMARY KEY column, and updateKeyAfterInsert writes it back. A non-null id
        // inserts or updates that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Parameter indexes are 1-based, so each one is the Property ordinal plus one. For
        // example, weathertime has ordinal 1 and binds at 2, and tmp has ordinal 13 and binds at
        // 14, so getTmp() returning 21.5 becomes bindDouble(14, 21.5).
        Long weathertime = entity.getWeathertime();
        if (weathertime != null) {
            stmt.bindLong(2, weathertime);
        }
 
        // A null geohash is stored as NULL, and NULL never collides in the unique index.
        String geohash = entity.getGeohash();
        if (geohash != null) {
            stmt.bindString(3, geohash);
        }
 
        Double vis = entity.getVis();
        if (vis != null) {
            stmt.bindDouble(4, vis);
        }
 
        Double aptmp = entity.getAptmp();
        if (aptmp != null) {
            stmt.bindDouble(5, aptmp);
        }
 
        Double prmsl = entity.getPrmsl();
        if (prmsl != null) {
            stmt.bindDouble(6, prmsl);
        }
 
        Double gust = entity.getGust();
        if (gust != null) {
            stmt.bindDouble(7, gust);
        }
 
        Double pres = entity.getPres();
        if (pres != null) {
            stmt.bindDouble(8, pres);
        }
 
        Double tsoil = entity.getTsoil();
        if (tsoil != null) {
            stmt.bindDouble(9, tsoil);
        }
 
        Double soilw = entity.getSoilw();
        if (soilw != null) {
            stmt.bindDouble(10, soilw);
        }
 
        Double weasd = entity.getWeasd();
        if (weasd != null) {
            stmt.bindDouble(11, weasd);
        }
 
        Double snod = entity.getSnod();
        if (snod != null) {
            stmt.bindDouble(12, snod);
        }
 
        Double icetk = entity.getIcetk();
        if (icetk != null) {
            stmt.bindDouble(13, icetk);
        }
 
        Double tmp = entity.getTmp();
        if (tmp != null) {
            stmt.bindDouble(14, tmp);
        }
 
        Double dpt = entity.getDpt();
        if (dpt != null) {
            stmt.bindDouble(15, dpt);
        }
 
        Double rh = entity.getRh();
        if (rh != null) {
            stmt.bindDouble(16, rh);
        }
 
        Double apcp = entity.getApcp();
        if (apcp != null) {
            stmt.bindDouble(17, apcp);
        }
 
        // Booleans bind as 1L for true and 0L for false; null stays NULL, so a stored boolean has
        // three states.
        Boolean csnow = entity.getCsnow();
        if (csnow != null) {
            stmt.bindLong(18, csnow ? 1L: 0L);
        }
 
        Boolean cicep = entity.getCicep();
        if (cicep != null) {
            stmt.bindLong(19, cicep ? 1L: 0L);
        }
 
        Boolean cfrzr = entity.getCfrzr();
        if (cfrzr != null) {
            stmt.bindLong(20, cfrzr ? 1L: 0L);
        }
 
        Boolean crain = entity.getCrain();
        if (crain != null) {
            stmt.bindLong(21, crain ? 1L: 0L);
        }
 
        Double pwat = entity.getPwat();
        if (pwat != null) {
            stmt.bindDouble(22, pwat);
        }
 
        Double tcdc = entity.getTcdc();
        if (tcdc != null) {
            stmt.bindDouble(23, tcdc);
        }
 
        Double hcdc = entity.getHcdc();
        if (hcdc != null) {
            stmt.bindDouble(24, hcdc);
        }
 
        Double wind = entity.getWind();
        if (wind != null) {
            stmt.bindDouble(25, wind);
        }
 
        Double wdir = entity.getWdir();
        if (wdir != null) {
            stmt.bindDouble(26, wdir);
        }
 
        Double lhtfl = entity.getLhtfl();
        if (lhtfl != null) {
            stmt.bindDouble(27, lhtfl);
        }
 
        Double shtfl = entity.getShtfl();
        if (shtfl != null) {
            stmt.bindDouble(28, shtfl);
        }
 
        Double cape = entity.getCape();
        if (cape != null) {
            stmt.bindDouble(29, cape);
        }
 
        Double cin = entity.getCin();
        if (cin != null) {
            stmt.bindDouble(30, cin);
        }
 
        Double dswrf = entity.getDswrf();
        if (dswrf != null) {
            stmt.bindDouble(31, dswrf);
        }
 
        Double dlwrf = entity.getDlwrf();
        if (dlwrf != null) {
            stmt.bindDouble(32, dlwrf);
        }
 
        Double uswrf = entity.getUswrf();
        if (uswrf != null) {
            stmt.bindDouble(33, uswrf);
        }
 
        Double ulwrf = entity.getUlwrf();
        if (ulwrf != null) {
            stmt.bindDouble(34, ulwrf);
        }
 
        Double ulwrf2 = entity.getUlwrf2();
        if (ulwrf2 != null) {
            stmt.bindDouble(35, ulwrf2);
        }
 
        Double hlcy = entity.getHlcy();
        if (hlcy != null) {
            stmt.bindDouble(36, hlcy);
        }
 
        Double cape2 = entity.getCape2();
        if (cape2 != null) {
            stmt.bindDouble(37, cape2);
        }
 
        Double cin2 = entity.getCin2();
        if (cin2 != null) {
            stmt.bindDouble(38, cin2);
        }
 
        // Index 39 is the last parameter, matching ordinal 38, Updatetime.
        Long updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindLong(39, updatetime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherDataSave entity) {
        // Same binding as the DatabaseStatement overload above, but on Android's SQLiteStatement.
        // Both overloads must be kept identical, or rows written through one path will differ from
        // rows written through the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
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
 
        Double vis = entity.getVis();
        if (vis != null) {
            stmt.bindDouble(4, vis);
        }
 
        Double aptmp = entity.getAptmp();
        if (aptmp != null) {
            stmt.bindDouble(5, aptmp);
        }
 
        Double prmsl = entity.getPrmsl();
        if (prmsl != null) {
            stmt.bindDouble(6, prmsl);
        }
 
        Double gust = entity.getGust();
        if (gust != null) {
            stmt.bindDouble(7, gust);
        }
 
        Double pres = entity.getPres();
        if (pres != null) {
            stmt.bindDouble(8, pres);
        }
 
        Double tsoil = entity.getTsoil();
        if (tsoil != null) {
            stmt.bindDouble(9, tsoil);
        }
 
        Double soilw = entity.getSoilw();
        if (soilw != null) {
            stmt.bindDouble(10, soilw);
        }
 
        Double weasd = entity.getWeasd();
        if (weasd != null) {
            stmt.bindDouble(11, weasd);
        }
 
        Double snod = entity.getSnod();
        if (snod != null) {
            stmt.bindDouble(12, snod);
        }
 
        Double icetk = entity.getIcetk();
        if (icetk != null) {
            stmt.bindDouble(13, icetk);
        }
 
        Double tmp = entity.getTmp();
        if (tmp != null) {
            stmt.bindDouble(14, tmp);
        }
 
        Double dpt = entity.getDpt();
        if (dpt != null) {
            stmt.bindDouble(15, dpt);
        }
 
        Double rh = entity.getRh();
        if (rh != null) {
            stmt.bindDouble(16, rh);
        }
 
        Double apcp = entity.getApcp();
        if (apcp != null) {
            stmt.bindDouble(17, apcp);
        }
 
        Boolean csnow = entity.getCsnow();
        if (csnow != null) {
            stmt.bindLong(18, csnow ? 1L: 0L);
        }
 
        Boolean cicep = entity.getCicep();
        if (cicep != null) {
            stmt.bindLong(19, cicep ? 1L: 0L);
        }
 
        Boolean cfrzr = entity.getCfrzr();
        if (cfrzr != null) {
            stmt.bindLong(20, cfrzr ? 1L: 0L);
        }
 
        Boolean crain = entity.getCrain();
        if (crain != null) {
            stmt.bindLong(21, crain ? 1L: 0L);
        }
 
        Double pwat = entity.getPwat();
        if (pwat != null) {
            stmt.bindDouble(22, pwat);
        }
 
        Double tcdc = entity.getTcdc();
        if (tcdc != null) {
            stmt.bindDouble(23, tcdc);
        }
 
        Double hcdc = entity.getHcdc();
        if (hcdc != null) {
            stmt.bindDouble(24, hcdc);
        }
 
        Double wind = entity.getWind();
        if (wind != null) {
            stmt.bindDouble(25, wind);
        }
 
        Double wdir = entity.getWdir();
        if (wdir != null) {
            stmt.bindDouble(26, wdir);
        }
 
        Double lhtfl = entity.getLhtfl();
        if (lhtfl != null) {
            stmt.bindDouble(27, lhtfl);
        }
 
        Double shtfl = entity.getShtfl();
        if (shtfl != null) {
            stmt.bindDouble(28, shtfl);
        }
 
        Double cape = entity.getCape();
        if (cape != null) {
            stmt.bindDouble(29, cape);
        }
 
        Double cin = entity.getCin();
        if (cin != null) {
            stmt.bindDouble(30, cin);
        }
 
        Double dswrf = entity.getDswrf();
        if (dswrf != null) {
            stmt.bindDouble(31, dswrf);
        }
 
        Double dlwrf = entity.getDlwrf();
        if (dlwrf != null) {
            stmt.bindDouble(32, dlwrf);
        }
 
        Double uswrf = entity.getUswrf();
        if (uswrf != null) {
            stmt.bindDouble(33, uswrf);
        }
 
        Double ulwrf = entity.getUlwrf();
        if (ulwrf != null) {
            stmt.bindDouble(34, ulwrf);
        }
 
        Double ulwrf2 = entity.getUlwrf2();
        if (ulwrf2 != null) {
            stmt.bindDouble(35, ulwrf2);
        }
 
        Double hlcy = entity.getHlcy();
        if (hlcy != null) {
            stmt.bindDouble(36, hlcy);
        }
 
        Double cape2 = entity.getCape2();
        if (cape2 != null) {
            stmt.bindDouble(37, cape2);
        }
 
        Double cin2 = entity.getCin2();
        if (cin2 != null) {
            stmt.bindDouble(38, cin2);
        }
 
        Long updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindLong(39, updatetime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, at the first column of this entity's block. The offset is where the
        // entity's columns begin in the cursor row, which is 0 when the row holds only this
        // table's columns. A null column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WeatherDataSave readEntity(Cursor cursor, int offset) {
        // Arguments must follow the WeatherDataSave constructor's parameter order, which here
        // matches the ordinals. Each column is tested with isNull first, because getLong and
        // getDouble on a NULL column would return 0 instead of null. For example, with offset 5,
        // tmp is read from cursor column 18.
        WeatherDataSave entity = new WeatherDataSave(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // weathertime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // geohash
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // vis
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // aptmp
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // prmsl
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // gust
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // pres
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // tsoil
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // soilw
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // weasd
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // snod
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // icetk
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // tmp
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // dpt
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // rh
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // apcp
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // csnow
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // cicep
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // cfrzr
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // crain
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // pwat
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // tcdc
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // hcdc
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // wind
            cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // wdir
            cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26), // lhtfl
            cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27), // shtfl
            cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28), // cape
            cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29), // cin
            cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30), // dswrf
            cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31), // dlwrf
            cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32), // uswrf
            cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33), // ulwrf
            cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34), // ulwrf2
            cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35), // hlcy
            cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36), // cape2
            cursor.isNull(offset + 37) ? null : cursor.getDouble(offset + 37), // cin2
            cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38) // updatetime
        );
        // Returns a new object each call. Any caching of entities by key is left to the calling
        // base class.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeatherDataSave entity, int offset) {
        // Fills an existing entity in place, using the same offsets as the constructor form. Every
        // field is assigned, so a NULL column overwrites an earlier value with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeathertime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGeohash(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVis(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setAptmp(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setPrmsl(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setGust(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setPres(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setTsoil(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setSoilw(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setWeasd(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setSnod(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setIcetk(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setTmp(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setDpt(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setRh(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setApcp(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        // Any non-zero stored value reads as true, for example 1 or 2, and only 0 reads as false.
        // This matches the 1L or 0L that bindValues writes.
        entity.setCsnow(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setCicep(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setCfrzr(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setCrain(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setPwat(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setTcdc(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setHcdc(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setWind(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setWdir(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        entity.setLhtfl(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
        entity.setShtfl(cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27));
        entity.setCape(cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28));
        entity.setCin(cursor.isNull(offset + 29) ? null : cursor.getDouble(offset + 29));
        entity.setDswrf(cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30));
        entity.setDlwrf(cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31));
        entity.setUswrf(cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32));
        entity.setUlwrf(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
        entity.setUlwrf2(cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34));
        entity.setHlcy(cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35));
        entity.setCape2(cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36));
        entity.setCin2(cursor.isNull(offset + 37) ? null : cursor.getDouble(offset + 37));
        // Column offset + 38 is the last one read, so the cursor must have at least offset + 39
        // columns.
        entity.setUpdatetime(cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WeatherDataSave entity, long rowId) {
        // Called after an insert with the id SQLite assigned. It stores that id in the entity, so
        // hasKey and getKey now see it, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WeatherDataSave entity) {
        // Returns null both for a null entity and for one not yet inserted with a null id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherDataSave entity) {
        // Calls getId() on the entity with no null check, so the argument must be non-null. An
        // entity whose id is null reports that it has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that update operations are allowed for this entity type.
        return true;
    }
    
}
