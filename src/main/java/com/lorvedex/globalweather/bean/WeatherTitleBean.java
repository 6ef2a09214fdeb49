/*
 * Describes one header row of the weather table: a display name, a type code taken from the
 * constants, and a drawing style. Setting the type also picks the style, so a setStyle override
 * must come after setType or the switch will replace it.
 */
package com.lorvedex.globalweather.bean;

public class WeatherTitleBean {

    /**
     * Type codes run 0 to 24 without gaps; setType matches against these values.
     */
    public static final int FISHES = 0;
    public static final int WEATHER = 1;
    public static final int AIR_TEMPERATURE = 2;
    public static final int ST_TEMPERATURE = 3;
    public static final int PRECIPITATION_RATE = 4;
    public static final int PRECIPITATION = 5;
    public static final int WATER_TEMPERATURE = 6;
    public static final int ATMOSPHERE = 7;//大气
    public static final int UV = 8;//紫外线
    public static final int PRESSURE = 9;//其他状况 压强
    public static final int WIND_POWER = 10;
    public static final int WIND_DIRECTION = 11;
    public static final int WIND_SPEED = 12;
    public static final int GUST = 13;//阵风
    public static final int HUMIDITY = 14;//湿度
    public static final int VISIBILITY = 15;//能见度
    public static final int WAVE_HEIGHT = 16;
    public static final int WAVE_DIR = 17;
    public static final int CYCLE = 18;//周期
    public static final int SWELL_HEIGHT = 19;//总浪高
    public static final int SWELL_DIR = 20;
    public static final int SWELL_CYCLE = 21;//总浪周期
    public static final int TIDE_STATUS = 22;
    public static final int TIDE = 23;
    public static final int SUN_MOON = 24;
    private String name;//表头名称
    private int type;//对应上面的类型
    /**
     * setType only ever assigns 0, 1, 2, 3 or 5 here; other values come only through setStyle.
     */
    private int style;//0,无 1,线性渐变,2.平铺

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // For example, TIDE (23) gives style 1 and WIND_DIRECTION (11) gives 2. FISHES, WEATHER,
        // ATMOSPHERE, WIND_POWER, HUMIDITY, WAVE_DIR, SWELL_DIR and any code outside 0 to 24 fall
        // to the default, 0.
        switch (type) {
            case TIDE:
            case SUN_MOON:
                this.style = 1;
                break;
            case WIND_DIRECTION:
                this.style = 2;
                break;
            case PRECIPITATION_RATE:
            case WATER_TEMPERATURE:
            case TIDE_STATUS:
                this.style = 5;
                break;
            case PRECIPITATION:
            case GUST:
            case VISIBILITY:
            case CYCLE:
            case SWELL_HEIGHT:
            case SWELL_CYCLE:
            case AIR_TEMPERATURE:
            case ST_TEMPERATURE:
            case UV:
            case PRESSURE:
            case WIND_SPEED:
            case WAVE_HEIGHT:
                this.style = 3;
                break;
            default:
                this.style = 0;
                break;
        }
    }

    public int getStyle() {
        return style;
    }

    /**
     * Overwrites what setType chose; a later setType call replaces this value again.
     */
    public void setStyle(int style) {
        this.style = style;
    }
}
