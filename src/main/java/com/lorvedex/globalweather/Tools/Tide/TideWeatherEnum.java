/*
 * Holds the app's tide and weather categories as nested enums: UV strength, detailed and four-way
 * weather state, wind force and direction, wave level, temperature band, and levels for fishing,
 * diving, shore foraging, surfing, surf availability and swimming. The class has no fields or
 * methods, and no constant has an explicit value, so ordinal() follows declaration order and
 * reordering constants changes any ordinal-based lookup.
 */
package com.lorvedex.globalweather.Tools.Tide;

public class TideWeatherEnum {

    /**
     * 大气紫外线强度
     */
    public enum UV {
        /**
         * The fifth constant is spelled U5, not UV5, so valueOf("UV5") throws
         * IllegalArgumentException.
         */
        UV1, UV2, UV3, UV4, U5
    }

    /**
     * 天气状态
     */
    public enum WeatherState {
        TW_WeatherStateSunny, TW_WeatherStateOvercast, TW_WeatherStateCloudy,
        TW_WeatherStatePartlyCloudy, TW_WeatherStateLightRain, TW_WeatherStateModerateRain,TW_WeatherStateHeavyRain,
        TW_WeatherStateHardRain, TW_WeatherStateShower, TW_WeatherStateLightSnow, TW_WeatherStateModerateSnow,
        TW_WeatherStateHeavySnow, TW_WeatherStateHardSnow, TW_WeatherStateSnowShower
    }

    public enum WeatherState4 {
        /**
         * A coarser set that shares the Sunny and Overcast names with WeatherState but has a
         * single Rain and a single Snow constant.
         */
        TW_WeatherStateSunny, TW_WeatherStateOvercast, TW_WeatherStateRain, TW_WeatherStateSnow
    }

    /**
     * 风速
     */
    public enum WindLevel {
        /**
         * There are thirteen constants, so each ordinal equals the number in its name, from 0 to
         * 12.
         */
        TW_WindLevel0, TW_WindLevel1, TW_WindLevel2, TW_WindLevel3,
        TW_WindLevel4, TW_WindLevel5, TW_WindLevel6, TW_WindLevel7,
        TW_WindLevel8, TW_WindLevel9, TW_WindLevel10,
        TW_WindLevel11, TW_WindLevel12
    }

    /**
     * 风向
     */
    public enum WindDirection {
        /**
         * Each constant is 45 degrees clockwise from the one before it, starting at east.
         */
        TW_Direction_E, TW_Direction_SE, TW_Direction_S, TW_Direction_SW,
        TW_Direction_W, TW_Direction_NW, TW_Direction_N, TW_Direction_NE
    }

    /*
     * 风浪等级
     */
    public enum WaveLevel {
        TW_WaveLevelNone,TW_WaveLevelCalm,TW_WaveLevelLight,TW_WaveLevelSmooth,TW_WaveLevelSlight,
        TW_WaveLevelModerate,TW_WaveLevelTough,TW_WaveLevelVeryTough,TW_WaveLevelHigh,TW_WaveLevelVeryHigh,
        TW_WaveLevelPhenomenal
    }

    /**
     * 气温等级
     */
    public enum TemperatureLevel {
        /**
         * The seven bands run from coldest at ordinal 0 to hottest at ordinal 6.
         */
        TW_TemperatureLevelSevereCold,	//严寒
        TW_TemperatureLevelCold,		//寒冷
        TW_TemperatureLevelCool,		//凉爽
        TW_TemperatureLevelWarm,		//舒适
        TW_TemperatureLevelMuggy,		//闷热
        TW_TemperatureLevelHot,			//炎热
        TW_TemperatureLevelScorch, 		//暴热
    }



    /*
     * 钓鱼指数等级
     */
    public enum TW_FishingLevel {


        /**
         * Ordinal 0 is the no-index placeholder, so each numbered level's ordinal equals its
         * number; for example, TW_FishingLevel3 has ordinal 3.
         */
        TW_FishingIndexNone,
        TW_FishingLevel1,      //1.状态极好
        TW_FishingLevel2,      //2.状态很好
        TW_FishingLevel3,      //3.状态较好
        TW_FishingLevel4,      //4.状态一般
        TW_FishingLevel5,      //5.状态较差
        TW_FishingLevel6,      //6.状态很差
    }

    /*
     * 潜水指数等级
     */
    public enum TW_DivingLevel {


        TW_DivingIndexNone,
        TW_DivingLevel1,      //1.状态较好
        TW_DivingLevel2,      //2.状态一般
        TW_DivingLevel3,
    }

    /*
     * 赶海指数等级
     */
    public enum TW_RockFishingLevel {


        TW_RockFishingIndexNone,
        TW_RockFishingLevel1,      //1.基本看不到礁石
        TW_RockFishingLevel2,      //2.月光不错，可视度高
        TW_RockFishingLevel3,      //3.基本上能看到礁石
        TW_RockFishingLevel4,      //4.夏日的小小傍晚，扬言能看到三层礁石
        TW_RockFishingLevel5,      //5.还算可以
        TW_RockFishingLevel6,      //6.不错喽
        TW_RockFishingLevel7,      //7.deng bu deng ne？
        TW_RockFishingLevel8,      //8.dou nong kai xin ye～
        TW_RockFishingLevel9,      //9.ba jiao xing ji?
        TW_RockFishingLevel10,     //10.wo die le～
    }

    /*
     * 冲浪指数
     */
    public enum TW_SurfingLevel {


        /**
         * TW_SurfingIndexNone sits at ordinal 0, so ordinals 1 to 3 match the numbered levels.
         */
        TW_SurfingIndexNone,
        TW_SurfingLevel1,	// 东西南北四向均不可进行冲浪活动
        TW_SurfingLevel2,	//东西南北四向某方向能进行冲浪活动
        TW_SurfingLevel3,	//东西南北四向至少两个方向的能进行冲浪活动
    }
    /*
     *
     * 冲浪指数是否可用
     */
    public enum TW_SurfingAble {


        /**
         * The unnumbered first constant takes ordinal 0 with no stated meaning; can-surf and
         * cannot-surf are at ordinals 1 and 2.
         */
        TW_SurfingEble,
        TW_SurfingEble1,	// 能冲浪
        TW_SurfingEble2,	//不能冲浪
    }


    /*
     * 游泳指数
     */
    public enum TW_SwimmingLevel {

        TW_SwimmingIndexNone,
        TW_SwimmingLevel1,      //冰冷独自泳
        TW_SwimmingLevel2,      //舒适结伴泳
        TW_SwimmingLevel3,      //酷热湿身泳
        TW_SwimmingLevel4,      //休息不要泳
        TW_SwimmingLevel5,      //预约溺水泳
    }
}
