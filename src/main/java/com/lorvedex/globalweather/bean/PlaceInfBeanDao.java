/*
 * Maps PlaceInfBean objects to and from rows of the PLACE_INF_BEAN SQLite table through greenDAO's
 * AbstractDao, with a Long key held in the idd field. createTable and dropTable manage the schema.
 * The bindValues overloads write an entity's fields into an insert or update statement. The
 * readEntity overloads and readKey turn cursor rows back into objects. The Properties ordinals,
 * the column order in createTable, the bind indexes and the cursor offsets all follow the same
 * order of 31 fields, so a column added or moved must change in every one of these places
 * together.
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
 * The Long type argument is the key type, taken from the idd field; getKey, hasKey and
 * updateKeyAfterInsert read and write that field.
 */
public class PlaceInfBeanDao extends AbstractDao<PlaceInfBean, Long> {

    /**
     * Same name as the literal that createTable and dropTable quote, so a rename has to change all
     * three.
     */
    public static final String TABLENAME = "PLACE_INF_BEAN";

    /**
     * Properties of entity PlaceInfBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used as the cursor offset, and the bind index
         * is always that ordinal plus one; the true flag marks idd as the primary key, stored in
         * the "_id" column.
         */
        public final static Property Idd = new Property(0, Long.class, "idd", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Locinf = new Property(2, String.class, "locinf", false, "LOCINF");
        public final static Property Temperature = new Property(3, int.class, "temperature", false, "TEMPERATURE");
        public final static Property Weather = new Property(4, String.class, "weather", false, "WEATHER");
        public final static Property WeatherImg = new Property(5, String.class, "weatherImg", false, "WEATHER_IMG");
        /**
         * HAS is the only column with a unique index, so a second row with an equal non-null has
         * value makes the insert fail; SQLite still allows any number of rows whose HAS is NULL.
         */
        public final static Property Has = new Property(6, String.class, "has", false, "HAS");
        public final static Property Lat = new Property(7, double.class, "lat", false, "LAT");
        public final static Property Lan = new Property(8, double.class, "lan", false, "LAN");
        public final static Property Humidity = new Property(9, String.class, "humidity", false, "HUMIDITY");
        public final static Property Sunset = new Property(10, double.class, "sunset", false, "SUNSET");
        public final static Property Windname = new Property(11, String.class, "windname", false, "WINDNAME");
        public final static Property Windlevel = new Property(12, int.class, "windlevel", false, "WINDLEVEL");
        public final static Property FishingSpots = new Property(13, String.class, "fishingSpots", false, "FISHING_SPOTS");
        public final static Property Temperature_low = new Property(14, int.class, "temperature_low", false, "TEMPERATURE_LOW");
        public final static Property Temperature_high = new Property(15, int.class, "temperature_high", false, "TEMPERATURE_HIGH");
        public final static Property Temperature_low_tm = new Property(16, int.class, "temperature_low_tm", false, "TEMPERATURE_LOW_TM");
        public final static Property Temperature_high_tm = new Property(17, int.class, "temperature_high_tm", false, "TEMPERATURE_HIGH_TM");
        public final static Property Weather_tm = new Property(18, String.class, "weather_tm", false, "WEATHER_TM");
        public final static Property WeatherImg_tm = new Property(19, String.class, "weatherImg_tm", false, "WEATHER_IMG_TM");
        public final static Property Userno = new Property(20, String.class, "userno", false, "USERNO");
        public final static Property Snow = new Property(21, double.class, "snow", false, "SNOW");
        /**
         * The only float property; it is written with bindDouble, stored as REAL, and narrowed
         * again with getFloat when it is read.
         */
        public final static Property Tz = new Property(22, float.class, "tz", false, "TZ");
        public final static Property Language = new Property(23, String.class, "language", false, "LANGUAGE");
        public final static Property Parent = new Property(24, String.class, "parent", false, "PARENT");
        public final static Property ParentFk = new Property(25, int.class, "parentFk", false, "PARENT_FK");
        public final static Property CityFk = new Property(26, int.class, "cityFk", false, "CITY_FK");
        public final static Property ProvinceFk = new Property(27, int.class, "provinceFk", false, "PROVINCE_FK");
        public final static Property CountryFk = new Property(28, int.class, "countryFk", false, "COUNTRY_FK");
        public final static Property AdmLevel = new Property(29, String.class, "admLevel", false, "ADM_LEVEL");
        public final static Property PlaceId = new Property(30, long.class, "placeId", false, "PLACE_ID");
    }


    /**
     * Builds the DAO without a session, passing the config straight to AbstractDao.
     */
    public PlaceInfBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument form, but also hands the DaoSession to the base class.
     */
    public PlaceInfBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves both the table and the index statement, so ifNotExists = true makes a
        // second call harmless for both. Columns backed by primitive fields are NOT NULL, while
        // object fields may hold NULL. Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite
        // picks the id when none is bound and does not reuse the ids of deleted rows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLACE_INF_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: idd
                "\"NAME\" TEXT," + // 1: name
                "\"LOCINF\" TEXT," + // 2: locinf
                "\"TEMPERATURE\" INTEGER NOT NULL ," + // 3: temperature
                "\"WEATHER\" TEXT," + // 4: weather
                "\"WEATHER_IMG\" TEXT," + // 5: weatherImg
                "\"HAS\" TEXT," + // 6: has
                "\"LAT\" REAL NOT NULL ," + // 7: lat
                "\"LAN\" REAL NOT NULL ," + // 8: lan
                "\"HUMIDITY\" TEXT," + // 9: humidity
                "\"SUNSET\" REAL NOT NULL ," + // 10: sunset
                "\"WINDNAME\" TEXT," + // 11: windname
                "\"WINDLEVEL\" INTEGER NOT NULL ," + // 12: windlevel
                "\"FISHING_SPOTS\" TEXT," + // 13: fishingSpots
                "\"TEMPERATURE_LOW\" INTEGER NOT NULL ," + // 14: temperature_low
                "\"TEMPERATURE_HIGH\" INTEGER NOT NULL ," + // 15: temperature_high
                "\"TEMPERATURE_LOW_TM\" INTEGER NOT NULL ," + // 16: temperature_low_tm
                "\"TEMPERATURE_HIGH_TM\" INTEGER NOT NULL ," + // 17: temperature_high_tm
                "\"WEATHER_TM\" TEXT," + // 18: weather_tm
                "\"WEATHER_IMG_TM\" TEXT," + // 19: weatherImg_tm
                "\"USERNO\" TEXT," + // 20: userno
                "\"SNOW\" REAL NOT NULL ," + // 21: snow
                "\"TZ\" REAL NOT NULL ," + // 22: tz
                "\"LANGUAGE\" TEXT," + // 23: language
                "\"PARENT\" TEXT," + // 24: parent
                "\"PARENT_FK\" INTEGER NOT NULL ," + // 25: parentFk
                "\"CITY_FK\" INTEGER NOT NULL ," + // 26: cityFk
                "\"PROVINCE_FK\" INTEGER NOT NULL ," + // 27: provinceFk
                "\"COUNTRY_FK\" INTEGER NOT NULL ," + // 28: countryFk
                "\"ADM_LEVEL\" TEXT," + // 29: admLevel
                "\"PLACE_ID\" INTEGER NOT NULL );"); // 30: placeId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PLACE_INF_BEAN_HAS ON \"PLACE_INF_BEAN\"" +
                " (\"HAS\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists = false, dropping a table that is not there throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLACE_INF_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlaceInfBean entity) {
        // Clears the values left from the last entity bound to this statement; without it, a null
        // field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // A null idd stays unbound and so is NULL, which lets SQLite assign the key on insert;
        // updateKeyAfterInsert then stores that key back in the entity.
        Long idd = entity.getIdd();
        if (idd != null) {
            stmt.bindLong(1, idd);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String locinf = entity.getLocinf();
        if (locinf != null) {
            stmt.bindString(3, locinf);
        }
        // Primitive fields are bound with no null check, which matches their NOT NULL columns; the
        // int values are widened to long for bindLong.
        stmt.bindLong(4, entity.getTemperature());

        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(5, weather);
        }

        String weatherImg = entity.getWeatherImg();
        if (weatherImg != null) {
            stmt.bindString(6, weatherImg);
        }

        // Example: has is at ordinal 6, so it is bound at index 7 and read back at offset + 6.
        String has = entity.getHas();
        if (has != null) {
            stmt.bindString(7, has);
        }
        stmt.bindDouble(8, entity.getLat());
        stmt.bindDouble(9, entity.getLan());

        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(10, humidity);
        }
        stmt.bindDouble(11, entity.getSunset());

        String windname = entity.getWindname();
        if (windname != null) {
            stmt.bindString(12, windname);
        }
        stmt.bindLong(13, entity.getWindlevel());

        String fishingSpots = entity.getFishingSpots();
        if (fishingSpots != null) {
            stmt.bindString(14, fishingSpots);
        }
        stmt.bindLong(15, entity.getTemperature_low());
        stmt.bindLong(16, entity.getTemperature_high());
        stmt.bindLong(17, entity.getTemperature_low_tm());
        stmt.bindLong(18, entity.getTemperature_high_tm());

        String weather_tm = entity.getWeather_tm();
        if (weather_tm != null) {
            stmt.bindString(19, weather_tm);
        }

        String weatherImg_tm = entity.getWeatherImg_tm();
        if (weatherImg_tm != null) {
            stmt.bindString(20, weatherImg_tm);
        }

        String userno = entity.getUserno();
        if (userno != null) {
            stmt.bindString(21, userno);
        }
        stmt.bindDouble(22, entity.getSnow());
        // getTz returns a float, which is widened to double for bindDouble.
        stmt.bindDouble(23, entity.getTz());

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(24, language);
        }

        String parent = entity.getParent();
        if (parent != null) {
            stmt.bindString(25, parent);
        }
        stmt.bindLong(26, entity.getParentFk());
        stmt.bindLong(27, entity.getCityFk());
        stmt.bindLong(28, entity.getProvinceFk());
        stmt.bindLong(29, entity.getCountryFk());

        String admLevel = entity.getAdmLevel();
        if (admLevel != null) {
            stmt.bindString(30, admLevel);
        }
        // Index 31 is the last one and matches the 31st column, PLACE_ID, at ordinal 30.
        stmt.bindLong(31, entity.getPlaceId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlaceInfBean entity) {
        // Same mapping as the DatabaseStatement overload, but for a raw SQLiteStatement; the two
        // bodies have to bind the same index to the same field.
        stmt.clearBindings();

        Long idd = entity.getIdd();
        if (idd != null) {
            stmt.bindLong(1, idd);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String locinf = entity.getLocinf();
        if (locinf != null) {
            stmt.bindString(3, locinf);
        }
        stmt.bindLong(4, entity.getTemperature());

        String weather = entity.getWeather();
        if (weather != null) {
            stmt.bindString(5, weather);
        }

        String weatherImg = entity.getWeatherImg();
        if (weatherImg != null) {
            stmt.bindString(6, weatherImg);
        }

        String has = entity.getHas();
        if (has != null) {
            stmt.bindString(7, has);
        }
        stmt.bindDouble(8, entity.getLat());
        stmt.bindDouble(9, entity.getLan());

        String humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindString(10, humidity);
        }
        stmt.bindDouble(11, entity.getSunset());

        String windname = entity.getWindname();
        if (windname != null) {
            stmt.bindString(12, windname);
        }
        stmt.bindLong(13, entity.getWindlevel());

        String fishingSpots = entity.getFishingSpots();
        if (fishingSpots != null) {
            stmt.bindString(14, fishingSpots);
        }
        stmt.bindLong(15, entity.getTemperature_low());
        stmt.bindLong(16, entity.getTemperature_high());
        stmt.bindLong(17, entity.getTemperature_low_tm());
        stmt.bindLong(18, entity.getTemperature_high_tm());

        String weather_tm = entity.getWeather_tm();
        if (weather_tm != null) {
            stmt.bindString(19, weather_tm);
        }

        String weatherImg_tm = entity.getWeatherImg_tm();
        if (weatherImg_tm != null) {
            stmt.bindString(20, weatherImg_tm);
        }

        String userno = entity.getUserno();
        if (userno != null) {
            stmt.bindString(21, userno);
        }
        stmt.bindDouble(22, entity.getSnow());
        stmt.bindDouble(23, entity.getTz());

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(24, language);
        }

        String parent = entity.getParent();
        if (parent != null) {
            stmt.bindString(25, parent);
        }
        stmt.bindLong(26, entity.getParentFk());
        stmt.bindLong(27, entity.getCityFk());
        stmt.bindLong(28, entity.getProvinceFk());
        stmt.bindLong(29, entity.getCountryFk());

        String admLevel = entity.getAdmLevel();
        if (admLevel != null) {
            stmt.bindString(30, admLevel);
        }
        stmt.bindLong(31, entity.getPlaceId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0. It is null only when _id
        // is NULL in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlaceInfBean readEntity(Cursor cursor, int offset) {
        // Arguments go in ordinal order to PlaceInfBean's all-field constructor. String and Long
        // columns become null when SQL NULL, and primitive columns are read directly. Column i of
        // the entity is read at offset + i, so offset is where this entity's columns begin in the
        // row.
        PlaceInfBean entity = new PlaceInfBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idd
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // locinf
            cursor.getInt(offset + 3), // temperature
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // weather
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weatherImg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // has
            cursor.getDouble(offset + 7), // lat
            cursor.getDouble(offset + 8), // lan
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // humidity
            cursor.getDouble(offset + 10), // sunset
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // windname
            cursor.getInt(offset + 12), // windlevel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fishingSpots
            cursor.getInt(offset + 14), // temperature_low
            cursor.getInt(offset + 15), // temperature_high
            cursor.getInt(offset + 16), // temperature_low_tm
            cursor.getInt(offset + 17), // temperature_high_tm
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // weather_tm
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // weatherImg_tm
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // userno
            cursor.getDouble(offset + 21), // snow
            cursor.getFloat(offset + 22), // tz
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // language
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // parent
            cursor.getInt(offset + 25), // parentFk
            cursor.getInt(offset + 26), // cityFk
            cursor.getInt(offset + 27), // provinceFk
            cursor.getInt(offset + 28), // countryFk
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // admLevel
            cursor.getLong(offset + 30) // placeId
        );
        // Returns a new instance for every call; nothing is cached here.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlaceInfBean entity, int offset) {
        // Overwrites every field of an existing instance from the row instead of building a new
        // one, using the same offsets and null handling as the constructor-based overload.
        entity.setIdd(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocinf(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTemperature(cursor.getInt(offset + 3));
        entity.setWeather(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeatherImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHas(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLat(cursor.getDouble(offset + 7));
        entity.setLan(cursor.getDouble(offset + 8));
        entity.setHumidity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSunset(cursor.getDouble(offset + 10));
        entity.setWindname(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWindlevel(cursor.getInt(offset + 12));
        entity.setFishingSpots(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTemperature_low(cursor.getInt(offset + 14));
        entity.setTemperature_high(cursor.getInt(offset + 15));
        entity.setTemperature_low_tm(cursor.getInt(offset + 16));
        entity.setTemperature_high_tm(cursor.getInt(offset + 17));
        entity.setWeather_tm(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setWeatherImg_tm(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUserno(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSnow(cursor.getDouble(offset + 21));
        // Reads the REAL column back as float, so digits beyond float precision are lost.
        entity.setTz(cursor.getFloat(offset + 22));
        entity.setLanguage(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setParent(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setParentFk(cursor.getInt(offset + 25));
        entity.setCityFk(cursor.getInt(offset + 26));
        entity.setProvinceFk(cursor.getInt(offset + 27));
        entity.setCountryFk(cursor.getInt(offset + 28));
        entity.setAdmLevel(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setPlaceId(cursor.getLong(offset + 30));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlaceInfBean entity, long rowId) {
        // Called after an insert with the rowid SQLite assigned; writing it into idd ties the
        // in-memory object to its new row, and the same value is returned as the key.
        entity.setIdd(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlaceInfBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getIdd();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PlaceInfBean entity) {
        // A freshly built entity with no idd has no key yet; after insert, updateKeyAfterInsert
        // fills idd and this returns true.
        return entity.getIdd() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class's update operations run for this entity type.
        return true;
    }
    
}
