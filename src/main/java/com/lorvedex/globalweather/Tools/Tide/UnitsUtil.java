/*
 * Turns the user's stored unit choices into unit labels and converted display values for
 * temperature, wind speed, length, distance, water flow and air pressure. getUnits reads the JSON
 * unit config through SharedPreferenceUtil on every call and parses it with Gson, falling back to
 * fixed defaults, so nothing is cached and a changed setting applies to the next call. The static
 * *Str helpers map a numeric code string to a label. Most instance getters pass the matching Units
 * field through those helpers, then scale a metric input and round it with DecimalFormat,
 * Math.rint or retainDecimal.
 */
package com.lorvedex.globalweather.Tools.Tide;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.bean.Units;
import com.lorvedex.globalweather.perferences.SharedPreferenceUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class UnitsUtil {

    String tag = "UnitsUtil";

    static UnitsUtil instance;

    /**
     * Creates the shared instance lazily on the first call and returns the same object after that.
     */
    public static UnitsUtil getInstance() {

        if (instance == null) {
            instance = new UnitsUtil();
        }
        return instance;
    }

    /**.
     * 获取配置
     *
     * @return：
     */
    public Units getUnits() {

        String str = SharedPreferenceUtil.getInstance().getUnitsConfig();
        Units u = null;
        // A stored string that StringUtils.isStringNull rejects skips parsing; malformed JSON
        // makes Gson throw, and nothing here catches it.
        if (!StringUtils.isStringNull(str)) {
            Gson gson = new Gson();
            u = gson.fromJson(str, Units.class);
        }

        if (u != null) {
            Loger.i(tag, "------------1:" + u.toString());
            return u;
        }

        // This fallback is used when nothing usable is stored; the six codes go to the Units
        // constructor by position.
        u = new Units("0", "0", "0", "1", "0", "1");
        Loger.i(tag, "------------1:" + u.toString());
        return u;
    }

    /**
     * 获取配置
     *
     * @return：
     */
    public String getUnitsStr() {
        String str = SharedPreferenceUtil.getInstance().getUnitsConfig();
        return str;
    }

    /**
     * Two label families overlap: UNIT_SPEED_MPH equals UNIT_MPH and UNIT_SPEED_KMH equals
     * UNIT_KMH, but the knot labels differ ("knot" versus "kts"). Compare a result against the
     * constant the producing method actually returns.
     */
    public static final String UNIT_SPEED_MPH = "mph";
    public static final String UNIT_SPEED_KMH = "kph";
    public static final String UNIT_SPEED_KNOT = "knot";
    public static final String UNIT_DISTANCE_KM = "km";
    public static final String UNIT_DISTANCE_MILE = "mile";
    public static final String UNIT_P_HPA = "hpa";
    public static final String UNIT_P_KPA = "kpa";
    public static final String UNIT_P_MBAR = "mbar";
    public static final String UNIT_P_BAR = "bar";
    public static final String UNIT_P_MMHG = "mmHg";

    public static final String UNIT_M = "m";
    public static final String UNIT_FT = "ft";
    public static final String UNIT_MH = "m/h";
    public static final String UNIT_FTH = "ft/h";
    public static final String UNIT_KT = "kts";
    public static final String UNIT_MPH = "mph";
    public static final String UNIT_KMH = "kph";
    public static final String UNIT_MS = "m/s";
    public static final String Unit_F = "℉";
    public static final String Unit_C = "℃";
    public static final String Unit_CF = "℃/℉";


    /**.
     * 获取长度单位字符串
     *
     * @param str：长度单位参数
     * @return：m ft
     */
    public static String getLengthStr(String str) {
        // Only code 0 selects metres; any other number, and any exception thrown while converting
        // the string, gives feet.
        try {
            int num = StringUtils.toInt(str);
            switch (num) {
                case 0:
                    return UNIT_M;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return UNIT_FT;
    }

    /**.
     * 获取长度单位字符串
     *
     * @param str：长度单位参数
     * @return：米 英尺
     */
    public String getLengthResStr(Context context, String str) {
        // Uses the same 0-means-metres rule as getLengthStr but returns localized resource text,
        // and it does not catch exceptions from the conversion.
        int num = StringUtils.toInt(str);
        switch (num) {
            case 0:
                return context.getString(R.string.other_text_83);
            default:
                break;
        }
        return context.getString(R.string.Home_Settings_Feet);
    }

    /**.
     * 获取温度单位字符串
     *
     * @param str：温度单位参数
     * @return：℃ ℉
     */
    public static String getTemperatureStr(String str) {
        // Code 0 gives Celsius and every other number gives Fahrenheit;
        // getTemperatureResStr(String) uses the same mapping.
        int num = StringUtils.toInt(str, 0);
        switch (num) {
            case 0:
                return Unit_C;
            default:
                break;
        }
        return Unit_F;
    }

    /**
     * 获取温度单位字符串
     *
     * @return ℃ ℉
     */
    public String getTemperatureResStr() {

        String str = getTemperatureResStr(getUnits().getTemperature());
        return str;
    }

    /**
     * 获取温度单位字符串
     *
     * @param str：温度单位参数
     * @return ℃ ℉
     */
    public String getTemperatureResStr(String str) {
        int num = StringUtils.toInt(str, 0);
        switch (num) {
            case 0:
                return Unit_C;
            default:
                break;
        }
        return Unit_F;
    }

    /**.
     * 获取风速单位字符串
     *
     * @param str：风速单位参数
     * @return：m/s kph mph
     */
    public static String getWindSpeedStr(String str) {

        // Code 1 is m/s, 2 is kph, 3 is mph, and 0 or any other number is knots. These codes
        // differ from getSpeedStr, where 2 means knots.
        int num = StringUtils.toInt(str, 2);
        Loger.i("getWindSpeedStr", "num=" + num);
        //0 节kt  1 SI ms  2 公里小时 km/h   3 英里每小时
        switch (num) {
            case 1:
                return UNIT_MS;

            case 2:
                return UNIT_KMH;

            case 3:
                return UNIT_MPH;

            default:
                break;
        }
        return UNIT_KT;
    }

    /**
     * 获取温度单位
     *
     * @return ℃ ℉
     */
    public String getTemperatureUnit() {

        String u = getTemperatureStr(getUnits().getTemperature());
        if (Unit_C.equals(u)) {
            return Unit_C;
        }
        return Unit_F;
    }

    /**.
     * 获取气压单位
     *
     * @param str：气压单位参数
     * @return：kpa mbar bar mmHg
     */
    public String getAirPressureResStr(String str) {

        int num = StringUtils.toInt(str, 0);
        //0 hpa  1 kpa（SI） 2 mbar 3 bar 4 mmhg
        switch (num) {
            case 1:
                return UNIT_P_KPA;

            case 2:
                return UNIT_P_MBAR;

            case 3:
                return UNIT_P_BAR;

            case 4:
                return UNIT_P_MMHG;

            default:
                break;
        }
        return UNIT_P_HPA;
    }

    /**
     * 获取气压单位
     *
     * @param str：气压单位参数
     * @return：kpa mbar bar mmHg
     */
    public static String getAirPressureStr(String str) {

        int num = StringUtils.toInt(str, 0);
        //0 hpa  1 kpa（SI） 2 mbar 3 bar 4 mmhg
        switch (num) {
            case 1:
                return UNIT_P_KPA;

            case 2:
                return UNIT_P_MBAR;

            case 3:
                return UNIT_P_BAR;

            case 4:
                return UNIT_P_MMHG;

            default:
                break;
        }
        return UNIT_P_HPA;
    }

    /**
     * 获取距离单位
     *
     * @param str：参数
     * @return：km mile
     */
    public static String getDistanceStr(String str) {

        int num = StringUtils.toInt(str, 0);
        //0 公里  1 英里
        switch (num) {
            case 0:
                return UNIT_DISTANCE_KM;

            default:
                break;
        }
        return UNIT_DISTANCE_MILE;
    }

    /**
     * 获取速度单位
     *
     * @param str：参数
     * @return：kph kts mph
     */
    public static String getSpeedStr(String str) {

        // Code 1 is kph, 2 is "kts" (UNIT_KT, not UNIT_SPEED_KNOT), and 3 or any other number is
        // mph.
        int num = StringUtils.toInt(str, 3);
        //1. 公里小时 km/h   2 节kt   3 英里每小时
        switch (num) {
            case 1:
                return UNIT_SPEED_KMH;

            case 2:
                return UNIT_KT;

            default:
                break;
        }
        return UNIT_SPEED_MPH;
    }

    //REgion start
    /**
     * 获取温度数值 返回摄氏度或华氏
     *
     * @param value：摄氏度
     * @return：摄氏度或华氏
     */
    public String getTemperature(String value) {

        String u = getTemperatureStr(getUnits().getTemperature());
        //只返回整数

        try {
            //摄氏度
            if (Unit_C.equals(u)) {
                // Math.rint rounds halves to the nearest even integer, so 2.5 gives "2" and 3.5
                // gives "4". The same holds after CtoF; for example, "20" in Fahrenheit mode gives
                // "68".
                return "" + (int) Math.rint(StringUtils.toDouble(value));
            } else {//华氏
                double c = CtoF(StringUtils.toDouble(value));

                return "" + (int) Math.rint(c);
            }
        } catch (Exception e) {

        }
        // Reached only when the conversion throws, in which case the input comes back unchanged.
        return value;
    }

    /**
     * 返回温度单位
     *
     * @return ℃℉
     */
    public String getTemperatureUnits() {
        String str = getTemperatureStr(getUnits().getTemperature());
        return str;
    }

    /**
     * 获取风速数值 返回m/s kph mph
     *
     * @param knots：节（kt）参数
     * @return： m/s kph mph
     */
    public String getWindSpeed(String knots) {
        String u = getWindSpeedStr(getUnits().getWindSpeed());
        // Only the exact string "-" passes through as a placeholder; any other text must parse as
        // a double, or Double.valueOf throws NumberFormatException.
        if (!knots.equals("-")) {
            double s = Double.valueOf(knots);

            // Dividing by 0.514444, the number of m/s in one knot, treats the input as metres per
            // second and turns it into knots; each branch then scales knots to the chosen unit.
            // Example: "5" gives k ≈ 9.719, so m/s "5.0", kph "18.0", mph "11.2" and knots "9.7".
            double k = s / 0.514444;

            if (UNIT_MS.equals(u)) {
                return String.format("%.1f", k * 0.514444);
            } else if (UNIT_KMH.equals(u)) {
                return String.format("%.1f", k * 1.852);
            } else if (UNIT_MPH.equals(u)) {
                return String.format("%.1f", k * 1.150779);
            }
            return String.format("%.1f", k);
        }
        return "-";
    }

    /**
     * 四舍五入取整
     *
     * @param d
     * @return
     */
    private int getRInt(double d) {

        // Ties round to even, so 12.5 becomes 12 and 13.5 becomes 14.
        return (int) Math.rint(d);
    }

    /**
     * 获取风速数值 返回m/s kph mph
     *
     * @param knots：节（kt）参数
     * @return： m/s kph mph
     */
    public String getWindSpeedInt(String knots) {

        String u = getWindSpeedStr(getUnits().getWindSpeed());
        if (!knots.equals("-")) {
            double s = Double.valueOf(knots);

            // Uses the same knots conversion as getWindSpeed, but each value is first rounded
            // HALF_UP to one decimal and then rounded by rint to a whole number. For "5" in kph
            // mode, 17.9999 becomes 18.0 and then "18".
            double k = s / 0.514444;

            if (UNIT_MS.equals(u)) {
                return getRInt(retainDecimal(k * 0.514444, 1)) + "";
            } else if (UNIT_KMH.equals(u)) {
                return getRInt(retainDecimal(k * 1.852, 1)) + "";
            } else if (UNIT_MPH.equals(u)) {
                return getRInt(retainDecimal(k * 1.150779, 1)) + "";
            }
            return getRInt(retainDecimal(k, 1)) + "";
        }
        return "-";
    }

    /**
     * 获取风速单位
     *
     * @return m/s kph mph
     */
    public String getWindSpeedUnits() {
        String u = getWindSpeedStr(getUnits().getWindSpeed());


        return u;
    }


    /**
     * 获取长度数值 返回米或英尺
     *
     * @param value：米
     * @return：米或英尺
     */
    public String getLength(double value) {
        String u = getLengthStr(getUnits().getLength());

        //保留当前位小数
        DecimalFormat df = new DecimalFormat("#0.0");

        // The "#0.0" pattern keeps one decimal with DecimalFormat's default HALF_EVEN rounding;
        // for example, 1.5 m in feet mode is about 4.92 ft and shows as "4.9".
        if (UnitsUtil.UNIT_M.equals(u)) {
            return df.format(value);
        } else {
            return df.format(MtoFt(value));
        }
    }

    /**
     * 获取长度数值 返回米或英尺
     *
     * @param value：米
     * @return：米或英尺
     */
    public String getLength2(double value) {
        String u = getLengthStr(getUnits().getLength());

        // Rounds HALF_UP to two decimals through retainDecimal, and the float is printed without
        // trailing zeros, so 2.10 shows as "2.1".
        if (UnitsUtil.UNIT_M.equals(u)) {
            return "" + retainDecimal(value, 2);
        } else {
            return "" + retainDecimal(MtoFt(value), 2);
        }
    }

    /**
     * 获取长度单位
     *
     * @return：米或英尺
     */
    public String getLengthUnits() {
        String u = getLengthStr(getUnits().getLength());

        return u;
    }

    //REgion end

    /**
     * 获取海上流速数值
     *
     * @param str：参数
     * @return：m/h ft/h
     */
    public String getWaterFlowRateStr(String str) {
        // Water flow follows the distance setting, not the length setting. Kilometre mode keeps
        // the value as metres per hour, and mile mode converts metres to feet, so "2" gives "6.6".
        String distance = getDistanceUnits();
        double value = StringUtils.toDouble(str);

        //保留当前位小数
        DecimalFormat df = new DecimalFormat("#0.0");

        if (UnitsUtil.UNIT_DISTANCE_KM.equals(distance)) {
            return df.format(value);
        } else {
            return df.format(MtoFt(value));
        }
    }

    /**
     * 获取海上流量单位
     *
     * @return：m/h ft/h
     */
    public String getWaterFlowRateUnits() {
        String distance = getDistanceUnits();

        if (UnitsUtil.UNIT_DISTANCE_KM.equals(distance)) {
            return UNIT_MH;
        } else {
            return UNIT_FTH;
        }
    }

    /**
     * 获取海上距离数值 返回公里 英里
     *
     * @param str：公里参数
     * @return：公里 英里
     */
    public String getDistanceKM(String str) {
        // The distance code goes through getLengthStr, so code 0 (mapped to "m") means kilometres.
        // Any other code means miles and multiplies by 0.621; for example, "10" gives "6.2".
        String u = getLengthStr(getUnits().getDistance());
        double value = StringUtils.toDouble(str);

        //保留当前位小数
        DecimalFormat df = new DecimalFormat("#0.0");

        if (UnitsUtil.UNIT_M.equals(u)) {
            return df.format(value);
        } else {
            return df.format(value * 0.621);
        }
    }

    /**
     * Uses the same branch as getDistanceKM but rounds to a whole number with rint, so "10" in
     * mile mode gives 6.21 and returns "6".
     */
    public String getDistanceKMInt(String str) {

        String u = getLengthStr(getUnits().getDistance());
        double value = StringUtils.toDouble(str);

        //保留当前位小数
        DecimalFormat df = new DecimalFormat("#0.0");

        if (UnitsUtil.UNIT_M.equals(u)) {
            return getRInt(value) + "";
        } else {
            return getRInt(value * 0.621) + "";
        }
    }

    /**.
     * 获取海上距离单位字符串
     *
     * @param str：距离单位参数
     * @return：公里 英里
     */
    public String getDistanceResStr(Context context, String str) {
        int num = StringUtils.toInt(str, 0);
        switch (num) {
            case 0:
                return context.getString(R.string.Home_Settings_Kilometre);
            default:
                break;
        }
        return context.getString(R.string.Home_Settings_Mile);
    }

    /**
     * 获取海上距离单位
     *
     * @return：公里 英里
     */
    public String getDistanceUnits() {
        // Maps the metre or foot label from getLengthStr onto km or mile, so it agrees with
        // getDistanceKM for the same stored code.
        String u = getLengthStr(getUnits().getDistance());


        if (UnitsUtil.UNIT_M.equals(u)) {
            return UnitsUtil.UNIT_DISTANCE_KM;
        } else {
            return UnitsUtil.UNIT_DISTANCE_MILE;
        }
    }

    /**.
     * 获取高度数据 返回米或英尺
     *
     * @param str：米
     * @return：米 英尺
     */
    public String getHeight(String str) {
        double value = StringUtils.toDouble(str);

        String u = getLengthStr(getUnits().getLength());

        //保留当前位小数
        DecimalFormat df = new DecimalFormat("#0.0");

        if (UnitsUtil.UNIT_M.equals(u)) {
            return df.format(value);
        } else {
            return df.format(MtoFt(value));
        }
    }

    /**
     * 获取高度单位
     *
     * @return 米 英尺
     */
    public String getHeightUnitsResStr(Context context) {

        int num = StringUtils.toInt(getUnits().getLength());

        switch (num) {
            case 0:
                return context.getString(R.string.other_text_83);
            default:
                break;
        }
        return context.getString(R.string.Home_Settings_Feet);
    }

    /**.
     * 获取高度单位
     *
     * @return m ft
     */
    public String getHeightUnits() {

        Units u = getUnits();
        String str = getLengthStr(u.getLength());
        if (u == null || StringUtils.isStringNull(str)) {
            return UnitsUtil.UNIT_M;
        }
        return str;
    }

    /**.
     * 获取气压单位
     *
     * @return：kpa mbar bar mmHg
     */
    public String getAirPressureUnits() {

        Units u = getUnits();
        String str = getAirPressureStr(u.getAirPressure());
        if (u == null || StringUtils.isStringNull(str)) {
            return UnitsUtil.UNIT_P_HPA;
        }
        return str;
    }

    /**.
     * 获取气压数值 返回kpa bar mmHg，其他单位返回原值
     *
     * @param str：hpa
     * @return：kpa bar mmHg
     */
    public String getAirPressure(String str) {
        double value = StringUtils.toDouble(str);

        Units u = getUnits();
        String unit = getAirPressureStr(u.getAirPressure());
        if (u == null || StringUtils.isStringNull(unit)) {
            return str;
        }

        // The input is in hPa. kPa scales by 0.1 to one decimal, bar by 0.001 to three, and mmHg
        // by 0.7500617 to one; hPa and mbar return the original string. For 1013.25 the results
        // are "101.3" kPa, "1.013" bar and "760.0" mmHg.
        switch (unit) {
            //0 hpa  1 kpa（SI） 2 mbar 3 bar 4 mmhg
            case UnitsUtil.UNIT_P_KPA:
                return "" + retainDecimal(value * 0.1, 1);

            case UnitsUtil.UNIT_P_BAR:
                return "" + retainDecimal(value * 0.001, 3);

            case UnitsUtil.UNIT_P_MMHG:
                return "" + retainDecimal(value * 0.7500617, 1);

            default:
                return str;
        }
    }


    /**
     * 保留当前到decimal位小数
     *
     * @param value
     * @param decimal
     * @return
     */
    public float retainDecimal(double value, int decimal) {

        // new BigDecimal(double) keeps the exact binary value, so a decimal tie such as 2.675 lies
        // slightly below and rounds down to 2.67 even under HALF_UP; floatValue can then add float
        // rounding of its own.
        BigDecimal bd = new BigDecimal(value);

        bd = bd.setScale(decimal, BigDecimal.ROUND_HALF_UP);

        return bd.floatValue();
    }


    /**
     * 保留当前到decimal位小数
     *
     * @param value
     * @param decimal
     * @return
     */
    public String retainDecimal(String value, int decimal) {

        // Truncates rather than rounds, and d counts the dot as well as the digits after it. For
        // example, "3.14159" with decimal 2 has index 1 and d 6, giving substring(0, 4) = "3.14",
        // while "3.1" gives d 2, which is not above 2, so it stays as is. Null, empty and dot-free
        // strings come back unchanged.
        if (!TextUtils.isEmpty(value)) {
            int index = value.indexOf(".");
            if (index != -1) {
                int length = value.length();
                //相差的小数位数
                int d = length - index;

                //截取index+decimal+1
                if (d > decimal) {
                    value = value.substring(0, index + decimal + 1);
                }
            }
        }
        return value;
    }

    /**
     * 摄氏度转华氏度
     *
     * @param t
     * @return
     */
    public double CtoF(double t) {
        // For example, 20 gives 68 and -40 gives -40.
        return t * 9 / 5 + 32;
    }

    /**
     * 英尺转米
     *
     * @param t
     * @return
     */
    public double FTtoM(double t) {
        return t / 3.2808398950131;
    }

    public double KmtoMi(double km) {
        // getDistanceKM and getDistanceKMInt do not call this and multiply by 0.621 directly, so
        // their mile values can differ slightly from its result.
        return km * 0.6214;
    }

    public double MtoFt(double m) {
        // Uses 3.2808398950131 feet per metre, so 2 m gives about 6.56 ft.
        return m * 3.2808398950131;
    }

}
