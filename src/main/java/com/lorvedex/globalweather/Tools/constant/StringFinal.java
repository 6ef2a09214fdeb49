/*
 * Shared string constants: lowercase currency codes for US dollars and yuan, Celsius and
 * Fahrenheit unit symbols plus a combined label, and type keys naming the kinds of map list
 * entries.
 */
package com.lorvedex.globalweather.Tools.constant;

public interface StringFinal {

    /**
     * 美元
     */
    String US_DOLLER = "usd";
    /**
     * 人民币
     */
    String CN_RMB = "cny";
    /**
     * ℃
     */
    String Unit_C="℃";
    /**
     * ℉
     */
    String Unit_F="℉";
    /**
     * ℃/℉
     */
    String Unit_CF="℃"+"/"+"℉";

    String MAP_LISTS_TYPE_FISH="fish";

    String MAP_LISTS_TYPE_PLACE="place";

    String MAP_LISTS_TYPE_BAIT="bait";

    String MAP_LISTS_TYPE_CATCH_RECORD="catchRecord";

}
