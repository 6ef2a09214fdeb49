/*
 * Turns raw marine and weather readings (wave height, UV index, wind bearing and speed,
 * precipitation and cloud cover, temperature and humidity, AQI, swell) into discrete levels,
 * localized strings, icon base names and background drawable ids. Most string methods first bucket
 * the input with a level method, then pick an R.string id for that bucket, then resolve it with
 * context.getString. The icon, name and background methods all classify through getWeatherState
 * and then map the resulting state with a switch. The image and background methods decide day or
 * night by comparing an hour with the first element of the SunMoonTime sunrise and sunset arrays.
 * All methods are static; the only shared field is the log tag.
 */
package com.lorvedex.globalweather.Tools;

import android.content.Context;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tide.TideWeatherEnum;

import java.util.Calendar;
import java.util.Date;

public class TideWeatherUtil {

    /**
     * Log tag passed to every Loger call in this class, in the UV level methods, getWeatherImage
     * and getWeatherBg.
     */
    static String tag = "TideWeatherUtil";



    /**
     * Thresholds are tested in ascending order, so the first band that matches wins. For example,
     * 1.3 fails the 1.25 test, passes the 2.5 test and gives Moderate. Any value at or below -0.5
     * gives None, and values above -0.5 up to 0 give Calm. A value of 14 or more gives Phenomenal.
     * NaN fails every comparison and also falls through to Phenomenal.
     */
    public static TideWeatherEnum.WaveLevel getWaveLevel(double wave) {
        if (wave <= -0.5)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelNone;
        if (wave <= 0.0)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelCalm;
        if (wave < 0.1)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelLight;
        if (wave < 0.5)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelSmooth;
        if (wave < 1.25)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelSlight;
        if (wave < 2.5)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelModerate;
        if (wave < 4.0)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelTough;
        if (wave < 6.0)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelVeryTough;
        if (wave < 9.0)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelHigh;
        if (wave < 14)
            return TideWeatherEnum.WaveLevel.TW_WaveLevelVeryHigh;
        return TideWeatherEnum.WaveLevel.TW_WaveLevelPhenomenal;
    }


    /**
     * Buckets uv with getUVlevel and picks the matching text for levels 1 to 5. "N/A" is returned
     * only when no case set an id.
     */
    public static String getUVlevelStr(Context context, float uv) {
        int id = 0;
        int level = getUVlevel(uv);
        switch (level) {
            case 1:
                id = R.string.Weather_Weather_Weakest;
                break;
            case 2:
                id = R.string.Weather_Weather_Weak;
                break;
            case 3:
                id = R.string.Weather_Weather_Medium;
                break;
            case 4:
                id = R.string.Weather_Weather_Strong;
                break;
            case 5:
                id = R.string.Weather_Weather_VeryStrong;
                break;
        }
        if (id > 0)
            return context.getString(id);
        return "N/A";
    }

    /**
     * Uses the same getUVlevel buckets as getUVlevelStr, but resolves the advice text instead of
     * the level name.
     */
    public static String getUVlevelAdvise(Context context, float uv) {
        int id = 0;
        int level = getUVlevel(uv);
        switch (level) {
            case 1:
                id = R.string.UV_Weakest_intro;
                break;
            case 2:
                id = R.string.UV_Weak_intro;
                break;
            case 3:
                id = R.string.UV_Medium_intro;
                break;
            case 4:
                id = R.string.UV_Strong_intro;
                break;
            case 5:
                id = R.string.UV_VeryStrong_intro;
                break;
        }
        if (id > 0)
            return context.getString(id);
        return "N/A";
    }

    /**
     * The bands are upper-inclusive: up to 2 gives 1, up to 4 gives 2, up to 6 gives 3, up to 9
     * gives 4, and anything higher gives 5. For example, 6.0 gives 3 and 6.1 gives 4. A negative
     * uv gives 1, and NaN fails every test and gives 5. Both the input and the result are logged.
     */
    public static int getUVlevel(float uv) {
        Loger.i(tag, "----uv-" + uv);
        int ret = 0;
        if (uv <= 2.0) {
            ret = 1;
        } else if (uv <= 4.0) {
            ret = 2;
        } else if (uv <= 6.0) {
            ret = 3;
        } else if (uv <= 9.0) {
            ret = 4;
        } else
            ret = 5;

        Loger.i(tag, "----ret-" + ret);
        return ret;

    }

    /**
     * Same shape as getUVlevel, but with boundaries at 2, 5, 7 and 10. For example, 5.0 gives 2
     * here but 3 in getUVlevel. The string methods in this class call getUVlevel, not this one.
     */
    public static int getUVlevel2(float uv) {
        Loger.i(tag, "----uv-" + uv);
        int ret = 0;
        if (uv <= 2.0) {
            ret = 1;
        } else if (uv <= 5.0) {
            ret = 2;
        } else if (uv <= 7.0) {
            ret = 3;
        } else if (uv <= 10.0) {
            ret = 4;
        } else
            ret = 5;

        Loger.i(tag, "----ret-" + ret);
        return ret;

    }

    /**
     * Uses the same boundaries as getWaveLevel, but has no None band, so every value at or below
     * 0, including -0.5 and lower, resolves to the calm text. The initial id is overwritten in
     * every branch. NaN reaches the final else.
     */
    public static String getWaveStr(Context context, double wave) {
        int nSwellLevel = R.string.Weather_Tide_WaveCalm;
        if (wave <= 0) {
            nSwellLevel = R.string.Weather_Tide_WaveCalm;
        } else if (wave < 0.1) {
            nSwellLevel = R.string.Weather_Tide_WaveLight;
        } else if (wave < 0.5) {
            nSwellLevel = R.string.Weather_Tide_WaveSmooth;
        } else if (wave < 1.25) {
            nSwellLevel = R.string.Weather_Tide_WaveSlight;
        } else if (wave < 2.5) {
            nSwellLevel = R.string.Weather_Tide_WaveModerate;
        } else if (wave < 4) {
            nSwellLevel = R.string.Weather_Tide_WaveTough;
        } else if (wave < 6) {
            nSwellLevel = R.string.Weather_Tide_WaveVeryTough;
        } else if (wave < 9) {
            nSwellLevel = R.string.Weather_Tide_WaveHigh;
        } else if (wave < 14) {
            nSwellLevel = R.string.Weather_Tide_VeryHigh;
        } else
            nSwellLevel = R.string.Weather_Tide_Phenomenal;
        return context.getString(nSwellLevel);
    }

    /**
     * Uses the same numeric boundaries as getWaveStr but resolves the intro texts. For example,
     * 1.0 picks Wave_Moderate_intro, and 14 or more picks Wave_NoteSea_intro.
     */
    public static String getWaveStr2(Context context, double wave) {
        int nSwellLevel = R.string.Wave_Calm_intro;
        if (wave <= 0) {
            nSwellLevel = R.string.Wave_Calm_intro;
        } else if (wave < 0.1) {
            nSwellLevel = R.string.Wave_Light_intro;
        } else if (wave < 0.5) {
            nSwellLevel = R.string.Wave_Smooth_intro;
        } else if (wave < 1.25) {
            nSwellLevel = R.string.Wave_Moderate_intro;
        } else if (wave < 2.5) {
            nSwellLevel = R.string.Wave_Tough_intro;
        } else if (wave < 4.0) {
            nSwellLevel = R.string.Wave_VeryTough_intro;
        } else if (wave < 6.0) {
            nSwellLevel = R.string.Wave_High_intro;
        } else if (wave < 9.0) {
            nSwellLevel = R.string.Wave_VeryHigh_intro;
        } else if (wave < 14) {
            nSwellLevel = R.string.Wave_Phenomenal_intro;
        } else
            nSwellLevel = R.string.Wave_NoteSea_intro;
        return context.getString(nSwellLevel);
    }

    /**
     * Splits the compass into eight 45-degree sectors, each half-open [low, high). North wraps
     * around zero: it covers 337.5 and up, plus anything below 22.5. For example, 100 gives E, 350
     * gives N and 10 gives N. Negative bearings and bearings of 360 or more therefore also land on
     * N. Only NaN matches nothing and keeps the E default.
     */
    public static TideWeatherEnum.WindDirection getWindDirection(double windDirection) {
        TideWeatherEnum.WindDirection res = TideWeatherEnum.WindDirection.TW_Direction_E;
        if (windDirection >= 67.5 && windDirection < 112.5)
            res = TideWeatherEnum.WindDirection.TW_Direction_E;
        else if (windDirection >= 112.5 && windDirection < 157.5)
            res = TideWeatherEnum.WindDirection.TW_Direction_SE;
        else if (windDirection >= 157.5 && windDirection < 202.5)
            res = TideWeatherEnum.WindDirection.TW_Direction_S;
        else if (windDirection >= 202.5 && windDirection < 247.5)
            res = TideWeatherEnum.WindDirection.TW_Direction_SW;
        else if (windDirection >= 247.5 && windDirection < 292.5)
            res = TideWeatherEnum.WindDirection.TW_Direction_W;
        else if (windDirection >= 292.5 && windDirection < 337.5)
            res = TideWeatherEnum.WindDirection.TW_Direction_NW;
        else if (windDirection >= 337.5 || windDirection < 22.5)
            res = TideWeatherEnum.WindDirection.TW_Direction_N;
        else if (windDirection >= 22.5 && windDirection < 67.5)
            res = TideWeatherEnum.WindDirection.TW_Direction_NE;

        return res;
    }

    /**
     * When the language setting is English, it returns the compass letters from getDirectionEN and
     * skips resource lookup. Otherwise it uses the same sectors as getWindDirection to choose a
     * localized string. NaN keeps the initial id.
     */
    public static String getWindDirectionStr(Context context, double windDirection) {
        if (LanguageUtil.getInstance().isEnSetting()) {
            return getDirectionEN(windDirection);
        }
        int id = R.string.other_text_148;
        if (windDirection >= 67.5 && windDirection < 112.5)
            id = R.string.other_text_148;//东风
        else if (windDirection >= 112.5 && windDirection < 157.5)
            id = R.string.other_text_149;//东南风
        else if (windDirection >= 157.5 && windDirection < 202.5)
            id = R.string.other_text_150;//南风
        else if (windDirection >= 202.5 && windDirection < 247.5)
            id = R.string.other_text_151;//西南风
        else if (windDirection >= 247.5 && windDirection < 292.5)
            id = R.string.other_text_152;//西风
        else if (windDirection >= 292.5 && windDirection < 337.5)
            id = R.string.other_text_153;//西北风
        else if (windDirection >= 337.5 || windDirection < 22.5)
            id = R.string.other_text_146;//北风
        else if (windDirection >= 22.5 && windDirection < 67.5)
            id = R.string.other_text_147;//东北风

        return context.getString(id);
    }

    /**
     * Same sectors and English shortcut as getWindDirectionStr, but uses the Weather_Details
     * resources. On the English path a trailing space is appended to the letters; the localized
     * path adds none.
     */
    public static String getWindDirectionStr2(Context context, double windDirection) {
        if (LanguageUtil.getInstance().isEnSetting()) {
            return getDirectionEN(windDirection) + " ";
        }
        int id = R.string.Weather_Details_EastWind;
        if (windDirection >= 67.5 && windDirection < 112.5)
            id = R.string.Weather_Details_EastWind;//东风
        else if (windDirection >= 112.5 && windDirection < 157.5)
            id = R.string.Weather_Details_SoutheastWind;//东南风
        else if (windDirection >= 157.5 && windDirection < 202.5)
            id = R.string.Weather_Details_SouthWind;//南风
        else if (windDirection >= 202.5 && windDirection < 247.5)
            id = R.string.Weather_Details_SouthwestWind;//西南风
        else if (windDirection >= 247.5 && windDirection < 292.5)
            id = R.string.Weather_Details_WestWind;//西风
        else if (windDirection >= 292.5 && windDirection < 337.5)
            id = R.string.Weather_Details_NorthwestWind;//西北风
        else if (windDirection >= 337.5 || windDirection < 22.5)
            id = R.string.Weather_Details_NorthWind;//北风
        else if (windDirection >= 22.5 && windDirection < 67.5)
            id = R.string.Weather_Details_NortheastWind;//东北风

        return context.getString(id);
    }

    /**
     * The eight sectors cover every real value, including infinities, which land on N. So the
     * final else, returning "E", is reached only by NaN.
     */
    public static String getDirectionEN(double windDirection) {
        if (windDirection >= 67.5 && windDirection < 112.5)
            return "E";
        else if (windDirection >= 112.5 && windDirection < 157.5)
            return "SE";
        else if (windDirection >= 157.5 && windDirection < 202.5)
            return "S";
        else if (windDirection >= 202.5 && windDirection < 247.5)
            return "SW";
        else if (windDirection >= 247.5 && windDirection < 292.5)
            return "W";
        else if (windDirection >= 292.5 && windDirection < 337.5)
            return "NW";
        else if (windDirection >= 337.5 || windDirection < 22.5)
            return "N";
        else if (windDirection >= 22.5 && windDirection < 67.5)
            return "NE";
        else
            return "E";
    }

    /**
     * Converts metres per second to knots by dividing by 0.51444, then buckets the knots. For
     * example, 5 m/s is about 9.72 knots, which is below 10 and gives Level3. 10 m/s is about
     * 19.44 knots and gives Level5.
     */
    public static TideWeatherEnum.WindLevel getWindSpeed(float windSpeed) {
        float speedNew = windSpeed / 0.51444f;
        TideWeatherEnum.WindLevel res = TideWeatherEnum.WindLevel.TW_WindLevel0;
        // The bounds mix < and <=. The first band excludes 1 and the fourth excludes 10, so
        // exactly 10 knots gives Level4, while every other upper bound is inclusive.
        if (speedNew < 1)
            res = TideWeatherEnum.WindLevel.TW_WindLevel0;
        else if (speedNew <= 3)
            res = TideWeatherEnum.WindLevel.TW_WindLevel1;
        else if (speedNew <= 6)
            res = TideWeatherEnum.WindLevel.TW_WindLevel2;
        else if (speedNew < 10)
            res = TideWeatherEnum.WindLevel.TW_WindLevel3;
        else if (speedNew <= 16)
            res = TideWeatherEnum.WindLevel.TW_WindLevel4;
        else if (speedNew <= 21)
            res = TideWeatherEnum.WindLevel.TW_WindLevel5;
        else if (speedNew <= 27)
            res = TideWeatherEnum.WindLevel.TW_WindLevel6;
        else if (speedNew <= 33)
            res = TideWeatherEnum.WindLevel.TW_WindLevel7;
        else if (speedNew <= 40)
            res = TideWeatherEnum.WindLevel.TW_WindLevel8;
        else if (speedNew <= 47)
            res = TideWeatherEnum.WindLevel.TW_WindLevel9;
        else if (speedNew <= 55)
            res = TideWeatherEnum.WindLevel.TW_WindLevel10;
        else if (speedNew <= 63)
            res = TideWeatherEnum.WindLevel.TW_WindLevel11;
        else
            res = TideWeatherEnum.WindLevel.TW_WindLevel12;

        return res;
    }

    /**
     * Buckets the speed with getWindSpeed, then matches on the level's ordinal, so case n selects
     * the n-th declared WindLevel constant. An ordinal with no case returns the empty string.
     */
    public static String getWindSpeedStr2(Context context, float windSpeed) {
        TideWeatherEnum.WindLevel level = getWindSpeed(windSpeed);
        String str = "";
        switch (level.ordinal()) {
            case 0:
                str = context.getString(R.string.WindLevel_0_intro);
                break;
            case 1:
                str = context.getString(R.string.WindLevel_1_intro);
                break;
            case 2:
                str = context.getString(R.string.WindLevel_2_intro);
                break;
            case 3:
                str = context.getString(R.string.WindLevel_3_intro);
                break;
            case 4:
                str = context.getString(R.string.WindLevel_4_intro);
                break;
            case 5:
                str = context.getString(R.string.WindLevel_5_intro);
                break;
            case 6:
                str = context.getString(R.string.WindLevel_6_intro);
                break;
            case 7:
                str = context.getString(R.string.WindLevel_7_intro);
                break;
            case 8:
                str = context.getString(R.string.WindLevel_8_intro);
                break;
            case 9:
                str = context.getString(R.string.WindLevel_9_intro);
                break;
            case 10:
                str = context.getString(R.string.WindLevel_10_intro);
                break;
            case 11:
                str = context.getString(R.string.WindLevel_11_intro);
                break;
            case 12:
                str = context.getString(R.string.WindLevel_12_intro);
                break;
        }
        return str;
    }


    /**
     * Collapses the detailed state into four groups. Sunny, partly cloudy and cloudy all map to
     * Sunny. Every rain intensity and showers map to Rain, and every snow intensity and snow
     * showers map to Snow. Any state not listed keeps the Sunny default.
     */
    public static TideWeatherEnum.WeatherState4 getWeather4(float mm_rate, float totalcloudcover, float highcloudcover, float snowfall_rate) {
        TideWeatherEnum.WeatherState state = getWeatherState(mm_rate, totalcloudcover, highcloudcover, snowfall_rate);
        TideWeatherEnum.WeatherState4 ret = TideWeatherEnum.WeatherState4.TW_WeatherStateSunny;
        switch (state) {
            case TW_WeatherStateSunny:
            case TW_WeatherStatePartlyCloudy:
            case TW_WeatherStateCloudy:
                ret = TideWeatherEnum.WeatherState4.TW_WeatherStateSunny;
                break;
            case TW_WeatherStateOvercast:
                ret = TideWeatherEnum.WeatherState4.TW_WeatherStateOvercast;
                break;
            case TW_WeatherStateLightRain:
            case TW_WeatherStateModerateRain:
            case TW_WeatherStateHeavyRain:
            case TW_WeatherStateHardRain:
            case TW_WeatherStateShower:
                ret = TideWeatherEnum.WeatherState4.TW_WeatherStateRain;
                break;

            case TW_WeatherStateLightSnow:
            case TW_WeatherStateModerateSnow:
            case TW_WeatherStateHeavySnow:
            case TW_WeatherStateHardSnow:
            case TW_WeatherStateSnowShower:
                ret = TideWeatherEnum.WeatherState4.TW_WeatherStateSnow;
                break;
        }

        return ret;
    }

    /**
     * snowfall_rate above 0 selects the snow rules; otherwise the rain rules apply. Each side
     * checks the heaviest case first: high total cover, or precipitation over a threshold. After
     * that come three cover tiers: total 40 or high 60; total 10 or high 40; and clear. For
     * example, rain with mm_rate 4 gives mm 8, which is above 5, so ModerateRain results whatever
     * the cover.
     */
    public static TideWeatherEnum.WeatherState getWeatherState(float mm_rate, float totalcloudcover, float highcloudcover, float snowfall_rate) {
        TideWeatherEnum.WeatherState ret = TideWeatherEnum.WeatherState.TW_WeatherStateSunny;
        // Every precipitation threshold below applies to this doubled value, not to mm_rate. For
        // example, mm_rate 0.4 is tested as 0.8.
        float mm = mm_rate * 2.0f;
        if (snowfall_rate > 0) {// 下雪
            if (totalcloudcover >= 80 || mm > 1.0) {

                // Inside the heavy snow case, mm at or below 0 falls to Overcast. This branch can
                // only be reached that way through total cover of 80 or more.
                if (mm > 0 && mm <= 1.0)
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateLightSnow;
                else if (mm > 1.0 && mm <= 3.0)
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateModerateSnow;
                else if (mm > 3.0 && mm <= 6.0)
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateHeavySnow;
                else if (mm > 6.0)
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateHardSnow;
                else
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateOvercast;
            } else if (totalcloudcover >= 40 || highcloudcover >= 60) {
                // Snow tiers test for exactly 0, so any nonzero amount, however small, yields
                // SnowShower. The rain tiers cut at 0.1 instead. For example, snow with mm_rate
                // 0.3 and cover 50 gives mm 0.6, which is not above 1, so the result is
                // SnowShower.
                if (mm == 0)
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateCloudy;
                else
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateSnowShower;
            } else if (totalcloudcover >= 10 || highcloudcover >= 40) {
                if (mm == 0)
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStatePartlyCloudy;
                else
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateSnowShower;

            } else {
                if (mm == 0)
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateSunny;
                else
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateSnowShower;
            }
        } else// 下雨
        {
            if (totalcloudcover >= 80 || mm > 5) {

                // Under cover of 80 or more, mm below 0.1 gives Overcast rather than LightRain.
                if (mm >= 0.1 && mm <= 5)
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateLightRain;
                else if (mm > 5 && mm <= 15)
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateModerateRain;
                else if (mm > 15 && mm <= 30)
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateHeavyRain;
                else if (mm > 30)
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateHardRain;
                else
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateOvercast;
            } else if (totalcloudcover >= 40 || highcloudcover >= 60) {
                if (mm < 0.1)
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateCloudy;
                else
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateShower;
            } else if (totalcloudcover >= 10 || highcloudcover >= 40) {
                if (mm < 0.1)
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStatePartlyCloudy;
                else
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateShower;

            } else {
                if (mm < 0.1)
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateSunny;
                else
                    ret = TideWeatherEnum.WeatherState.TW_WeatherStateShower;
            }
        }

        return ret;
    }

    /**
     * Delegates unchanged to getWeatherState, so daily and hourly classification use identical
     * rules.
     */
    public static TideWeatherEnum.WeatherState getWeatherStateDaily(float mm_rate, float totalcloudcover, float highcloudcover, float snowfall_rate) {
        return getWeatherState(mm_rate, totalcloudcover, highcloudcover, snowfall_rate);
    }


    /**
     * nWC is treated as a 1-based code. It is shifted to 0-based, clamped to 0 through 13, and
     * used as an index into WeatherState.values(), so the result depends on the enum's declaration
     * order. For example, nWC 0 and nWC 1 both give index 0, and nWC 20 gives index 13.
     */
    public static String getWeatherImgage(int nWC, long time, String gecode) {
        int wc = nWC - 1;
        if (wc < 0)
            wc = 0;
        if (wc >= 14)
            wc = 13;
        TideWeatherEnum.WeatherState wc_type = TideWeatherEnum.WeatherState.values()[wc];

        // The date string must split on "-" into at least three integer fields, read as year,
        // month and day. Otherwise the indexing or parseInt below throws.
        String strDate = UtilityDateTime.timestampToDate(time);
        String[] ds = strDate.split("-");
        boolean isDay = true;
        Geohash geohash = new Geohash();
        // The two decoded coordinates are passed to getSunMoonTime as element 1 first, then
        // element 0, along with the parsed date and Utility.getTimeZoneD().
        double[] location = geohash.decode(gecode);
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(location[1], location[0], Integer.parseInt(ds[0]), Integer.parseInt(ds[1]),
                Integer.parseInt(ds[2]), Utility.getTimeZoneD());
        // new Date reads time as epoch milliseconds. The hour is then taken in the Calendar's
        // default time zone.
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int iHour = calendar.get(Calendar.HOUR_OF_DAY);
        // When the sunrise hour is below the sunset hour, night means strictly before sunrise or
        // strictly after sunset. With sunrise 6 and sunset 18, hour 18 counts as day and hour 19
        // as night. Otherwise, night requires the hour to be below sunrise and above sunset. When
        // the two hours are equal that can never happen, so every hour counts as day.
        if (sunMoonTime.getSunRise()[0] < sunMoonTime.getSunSet()[0]) {
            if (iHour < sunMoonTime.getSunRise()[0] || iHour > sunMoonTime.getSunSet()[0]) {
                isDay = false;
            }
        } else if (!(iHour >= sunMoonTime.getSunRise()[0]) && !(iHour <= sunMoonTime.getSunSet()[0]))
            isDay = false;

        return getWeatherEnumToImage(wc_type, isDay);

    }

    /**
     * Applies the same day/night rule as getWeatherImgage, using the supplied hour directly
     * instead of a timestamp. It then classifies the precipitation and cloud inputs and maps the
     * state to an image name.
     */
    public static String getWeatherImage(SunMoonTime sunMoonTime, int hours, float mm_rate, float totalcloudcover, float highcloudcover, float snowfall_rate) {
        int itime = StringUtils.toInt(Integer.valueOf(hours));
        boolean isDay = true;

        if (sunMoonTime.getSunRise()[0] < sunMoonTime.getSunSet()[0]) {
            if (itime < sunMoonTime.getSunRise()[0] || itime > sunMoonTime.getSunSet()[0]) {
                isDay = false;
            }
        } else if (!(itime >= sunMoonTime.getSunRise()[0]) && !(itime <= sunMoonTime.getSunSet()[0]))
            isDay = false;

        Loger.i(tag, "hours：" + hours + "  isDay+" + isDay + " sunMoonTime.getSunRise()[0]=" + sunMoonTime.getSunRise()[0] + " sunMoonTime.getSunSet()[0]=" + sunMoonTime.getSunSet()[0]);

        return getWeatherEnumToImage(getWeatherState(mm_rate, totalcloudcover, highcloudcover, snowfall_rate), isDay);
    }

    /**
     * Always requests the day variant of the icon.
     */
    public static String getWeatherImageDaily(float mm_rate, float totalcloudcover, float highcloudcover, float snowfall_rate) {
        return getWeatherEnumToImage(getWeatherStateDaily(mm_rate, totalcloudcover, highcloudcover, snowfall_rate), true);
    }

    public static String getWeatherImageDaily(float mm_rate, float totalcloudcover, float highcloudcover, float snowfall_rate, boolean isDay) {
        return getWeatherEnumToImage(getWeatherStateDaily(mm_rate, totalcloudcover, highcloudcover, snowfall_rate), isDay);
    }


    /**
     * Only sunny, cloudy, partly cloudy and the two shower states have separate day and night
     * names. Overcast and each rain or snow intensity use one name at any hour. A state with no
     * case keeps the sunny or moonshine default.
     */
    public static String getWeatherEnumToImage(TideWeatherEnum.WeatherState weatherState, boolean isDay) {
        String str = isDay ? "sunshine" : "moonshine";

        switch (weatherState) {
            case TW_WeatherStateSunny:
                str = isDay ? "sunshine" : "moonshine";
                break;
            case TW_WeatherStateCloudy:
                str = isDay ? "cloudy_day" : "cloudy_night";
                break;
            case TW_WeatherStatePartlyCloudy:
                str = isDay ? "cloudy_mini_day" : "cloudy_mini_night";
                break;
            case TW_WeatherStateOvercast:
                str = "cloudy_days";
                break;

            case TW_WeatherStateShower:
                str = isDay ? "cloudy_day_rainm" : "cloudy_night_rainm";
                break;
            case TW_WeatherStateLightRain:
                str = "rainmini";
                break;
            case TW_WeatherStateModerateRain:
                str = "rainm";

                break;
            case TW_WeatherStateHeavyRain:
                str = "rainh";

                break;
            case TW_WeatherStateHardRain:
                str = "cloudburst";

                break;

            case TW_WeatherStateSnowShower:
                str = isDay ? "cloudy_day_snowm" : "cloudy_night_snow";

                break;
            case TW_WeatherStateLightSnow:
                str = "snowmini";

                break;
            case TW_WeatherStateModerateSnow:
                str = "snowm";

                break;
            case TW_WeatherStateHeavySnow:
                str = "snowh";

                break;
            case TW_WeatherStateHardSnow:
                str = "blizzard";

                break;

        }
        return str;
    }

    /**
     * Classifies with getWeatherState and resolves a localized label. HardRain maps to the
     * Rainstorm text and HardSnow to the Snowstorm text. Any state without a case keeps the Sunny
     * label.
     */
    public static String getWeatherName(Context context, float mm_rate, float totalcloudcover, float highcloudcover, float snowfall_rate) {
        TideWeatherEnum.WeatherState weatherState = getWeatherState(mm_rate, totalcloudcover, highcloudcover, snowfall_rate);
        int str = R.string.Home_General_Sunny;
        switch (weatherState) {
            case TW_WeatherStateSunny:
                str = R.string.Home_General_Sunny;
                break;
            case TW_WeatherStateCloudy:
                str = R.string.Home_General_Cloudy;
                break;
            case TW_WeatherStatePartlyCloudy:
                str = R.string.Home_General_PartlyCloudy;
                break;
            case TW_WeatherStateOvercast:
                str = R.string.Home_General_Overcast;
                break;

            case TW_WeatherStateShower:
                str = R.string.Home_General_Shower;
                break;
            case TW_WeatherStateLightRain:

                str = R.string.Home_General_LightRain;
                break;
            case TW_WeatherStateModerateRain:
                str = R.string.Home_General_ModerateRain;

                break;
            case TW_WeatherStateHeavyRain:
                str = R.string.Home_General_HeavyRain;

                break;
            case TW_WeatherStateHardRain:
                str = R.string.Home_General_Rainstorm;

                break;

            case TW_WeatherStateSnowShower:
                str = R.string.Home_General_SnowShower;

                break;
            case TW_WeatherStateLightSnow:
                str = R.string.Home_General_LightSnow;

                break;
            case TW_WeatherStateModerateSnow:
                str = R.string.Home_General_ModerateSnow;

                break;
            case TW_WeatherStateHeavySnow:
                str = R.string.Home_General_HeavySnow;

                break;
            case TW_WeatherStateHardSnow:
                str = R.string.Home_General_Snowstorm;

                break;

        }

        return context.getString(str);
    }


    /**
     * Takes temp in Celsius and humidity in percent. It evaluates a polynomial in Fahrenheit and
     * converts the result back to Celsius. The output is not bounded or clamped for any input
     * range.
     */
    public static float getBodyFeelingTemperature(float temp, float humidity) {
        // The polynomial is evaluated in Fahrenheit and humidity enters in percent, so 30 °C
        // becomes tf 86 and 70 % enters as 70.
        double tf = temp * 1.8f + 32;

        // Continuing the 30 °C, 70 % example, the sum comes to about 95 °F, which the conversion
        // below turns into about 35.0.
        double Tbf = -42.379 + 2.04901523 * tf + 10.14333127 * humidity - 0.22475541 * tf * humidity
                - Math.pow(10, -3) * 6.83783 * Math.pow(tf, 2) - Math.pow(10, -2) * 5.481717 * Math.pow(humidity, 2)
                + Math.pow(10, -3) * 1.22874 * Math.pow(tf, 2) * humidity + Math.pow(10, -4) * 8.5282 * tf * Math.pow(humidity, 2)
                - Math.pow(10, -6) * 1.99 * Math.pow(tf, 2) * Math.pow(humidity, 2);

        // Fahrenheit back to Celsius, rounded to one decimal
        Tbf = Math.round((Tbf - 32) / 1.8f * 10) / 10.0f;
        return (float) Tbf;
    }

    /**
     * vpd multiplies the humidity fraction by an exponential saturation term in temperature. The
     * result is a linear mix of temperature, vpd and wind speed, and is not rounded. For example,
     * 25 °C, 60 % and 2 m/s give vpd of about 18.95 and a result of about 26 + 3.79 - 1.3 - 2.7 =
     * 25.8.
     */
    public static float getBodyFeelingTemperature1(float Ta_degC, float humidity_percent, float WS_10m_meterPerSec) {
        double vpd = humidity_percent / 100.0 * 6.105 * Math.exp(17.27 * Ta_degC / (237.7 + Ta_degC));
        // The wind term scales the input by 0.65 before subtracting it.
        return (float) (Ta_degC * 1.04 + vpd * 0.2 - WS_10m_meterPerSec * 0.65 - 2.7);


    }

    /**
     * @return R.drawable id
     */
    public static int getWeatherBg(SunMoonTime sunMoonTime, int hours, float mm_rate, float totalcloudcover, float highcloudcover, float snowfall_rate) {
        // Returns the background drawable id for the classified weather at the given hour. It
        // starts from night and sets day instead of clearing it, but the resulting rule matches
        // getWeatherImage. Day runs from the sunrise hour to the sunset hour inclusive. In the
        // wrapping case, day is any hour at or after sunrise or at or before sunset.
        int bg = 0;
        int itime = hours;
        boolean isDay = false;

        Loger.i(tag, "hours：" + hours);
        // If the sunrise and sunset hours are equal, the else branch runs, and every hour
        // satisfies one of its tests, so it always counts as day.
        if (sunMoonTime.getSunRise()[0] < sunMoonTime.getSunSet()[0]) {
            if (itime >= sunMoonTime.getSunRise()[0] && itime <= sunMoonTime.getSunSet()[0]) {
                isDay = true;
            }
        } else if (itime >= sunMoonTime.getSunRise()[0] || itime <= sunMoonTime.getSunSet()[0])
            isDay = true;

        TideWeatherEnum.WeatherState weatherState = getWeatherState(mm_rate, totalcloudcover, highcloudcover, snowfall_rate);

        Loger.i(tag, "precipitation：" + mm_rate + " tcloudcover:" + totalcloudcover + " hcloudcover:" + highcloudcover + " snow:" + snowfall_rate);
        Loger.i(tag, "----state:" + weatherState.name());
        bg = getWeatherBg(weatherState, isDay);

        return bg;
    }

    /**
     * Showers and all rain intensities share one day and one night background, and the snow states
     * do the same. Overcast ignores isDay. A state with no case keeps the sunshine or moonshine
     * default.
     */
    private static int getWeatherBg(TideWeatherEnum.WeatherState weatherState, boolean isDay) {
        int bg = isDay ? R.drawable.weather_bg_sunshine : R.drawable.weather_bg_moonshine;
        switch (weatherState) {
            case TW_WeatherStateSunny:
                bg = isDay ? R.drawable.weather_bg_sunshine : R.drawable.weather_bg_moonshine;
                break;
            case TW_WeatherStateCloudy:
                bg = isDay ? R.drawable.weather_bg_cloudy_day : R.drawable.weather_bg_cloudy_night;
                break;
            case TW_WeatherStatePartlyCloudy:
                bg = isDay ? R.drawable.weather_bg_cloudy_mini_day : R.drawable.weather_bg_cloudy_mini_night;
                break;
            case TW_WeatherStateOvercast:
                bg = R.drawable.weather_bg_cloudy_days;
                break;

            case TW_WeatherStateShower:
            case TW_WeatherStateLightRain:
            case TW_WeatherStateModerateRain:
            case TW_WeatherStateHeavyRain:
            case TW_WeatherStateHardRain:
                bg = isDay ? R.drawable.weather_bg_day_rain : R.drawable.weather_bg_night_rain;
                break;

            case TW_WeatherStateSnowShower:
            case TW_WeatherStateLightSnow:
            case TW_WeatherStateModerateSnow:
            case TW_WeatherStateHeavySnow:
            case TW_WeatherStateHardSnow:
                bg = isDay ? R.drawable.weather_bg_day_snow : R.drawable.weather_bg_night_snow;
                break;
        }

        return bg;
    }


    /**
     * Upper-inclusive bands at 50, 100, 150, 200 and 300 give levels 1 to 6. For example, 150
     * gives 3 and 151 gives 4. Zero and negative values give 1.
     */
    public static int getAqilevel(int aqi) {
        int ret = 1;

        if (aqi <= 50) {
            ret = 1;
        } else if (aqi <= 100) {
            ret = 2;
        } else if (aqi <= 150) {
            ret = 3;
        } else if (aqi <= 200) {
            ret = 4;
        } else if (aqi <= 300) {
            ret = 5;
        } else
            ret = 6;

        return ret;

    }

    /**
     * Returns 0 to 4. The first two bounds are inclusive and the last two exclusive. For example,
     * 0.1 gives 0, 1.25 gives 1, 4 gives 3 and 9 gives 4. NaN fails every test and gives 4.
     */
    public static int getSwellLevel(double swell) {
        int Swell_Level;
        if (swell <= 0.1) {
            Swell_Level = 0;
        } else if (swell <= 1.25) {
            Swell_Level = 1;
        } else if (swell < 4) {
            Swell_Level = 2;
        } else if (swell < 9) {
            Swell_Level = 3;
        } else
            Swell_Level = 4;


        return Swell_Level;
    }

}
