package com.lorvedex.globalweather.Tools.constant;

/**
 * Plain int codes rather than an enum, so nothing limits a value to the listed set. Point types
 * run 0 to 15 with no gaps.
 */
public interface IntFinal {
    // 海钓地图类型
    int MAP_POINT_TYPE_MY = 0; // 我的点
    int MAP_POINT_TYPE_CITY = 1; // 城市
    int MAP_POINT_TYPE_ISLAND = 2; // 岛屿
    int MAP_POINT_TYPE_LAKE = 3; // 湖泊
    int MAP_POINT_TYPE_HARBOR = 4; // 海港
    int MAP_POINT_TYPE_POND = 5; // 池塘
    int MAP_POINT_TYPE_BROOK = 6; // 小溪
    int MAP_POINT_TYPE_RIVER = 7; // 河流
    int MAP_POINT_TYPE_BEACH = 8; // 海滩
    int MAP_POINT_TYPE_WHARF = 9; // 码头
    int MAP_POINT_TYPE_SEAWALL = 10; // 海堤
    int MAP_POINT_TYPE_STECK = 11; // 礁石
    int MAP_POINT_TYPE_REEF = 12; // 暗礁
    int MAP_POINT_TYPE_WRECK = 13; // 沉船
    int MAP_POINT_TYPE_OIL_WELL = 14; // 油井
    int MAP_POINT_TYPE_MONITOR = 15; // 监测站

    // 海钓地图模式
    int MAP_LAYER_2D = 0;
    int MAP_LAYER_SATELLITE = 1;

    // 地图引擎
    int MAP_SERVICE_AUTO = 0;
    int MAP_SERVICE_GAODE = 1;
    int MAP_SERVICE_GOOGLE = 2;

    /**
     * Unit codes are plain ints, separate from the map constants above.
     */
    int TEMPERATURE_UNIT_C = 0;
    int TEMPERATURE_UNIT_F = 1;
}
