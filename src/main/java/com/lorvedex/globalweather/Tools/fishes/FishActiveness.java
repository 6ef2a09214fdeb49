/*
 * Scores fish activity for a day as 24 numbers, one for each run of 12 tide points. Each score
 * mixes day-wide weights from the date and the tide-size name with per-point weights from tide
 * movement and nearness to sunrise or sunset. All inputs come from one TidesViewData, and no state
 * is kept between calls except the log tag.
 */
package com.lorvedex.globalweather.Tools.fishes;

import android.content.Context;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.AriUitl;
import com.lorvedex.globalweather.Tools.ChineseCalendarGB;
import com.lorvedex.globalweather.Tools.ConstituentTides;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.bean.ConstituentInfo;
import com.lorvedex.globalweather.bean.TidesViewData;

import java.util.List;

public class FishActiveness {
    private String tag = "FishActivenessAngler";

    /**
     * 计算鱼类活跃度
     *
     * @param tidesViewData 包含大量数据的数据集
     * @return 24个数值，每12个潮位点得出一个活跃度
     */
    public int[] getFishActiveness(TidesViewData tidesViewData, Context context) {

        Loger.i(tag, "date:" + tidesViewData.getTideDate());

        //日期权重
        int dateWeightLevel = dateWeight(tidesViewData.getTideDate());
        //潮汛权重
        int tidesSizeWeightLevel = tidesSizeWeight(tidesViewData.getTideDate(), context);


        //逐个潮位点计算
        Tides.TideResult tideResult = tidesViewData.getTodayResult();
        Loger.i(tag, "tideResult:" + tideResult.toString());
        Loger.i(tag, "size:" + tideResult.tidePoints.size());
        // levelCount sums tide-movement weights and levelSum sums sun weights for the current
        // group of 12; both reset after each group.
        int levelCount = 0;
        int levelSum = 0;
        int[] levels = new int[24];
        for (int i = 0, j = 0; i < tideResult.tidePoints.size(); i++) {

            Tides.TidePoint tidePoint = (Tides.TidePoint) tideResult.getTidePoints().get(i);

            //潮位变化权重
            int partialTideLevel = partialTide(context, tidesViewData, tidePoint, i);

            //日出日落权重
            int sunWeightLevel = sunWeight(tidePoint, tidesViewData.getSunMoonTime());

            Loger.i(tag, i + "---sunWeightLevel:" + sunWeightLevel + "-----partialTideLevel:" + partialTideLevel);


            levelCount += partialTideLevel;
            levelSum += sunWeightLevel;

            // A final group of fewer than 12 points is not scored, and slots with no group stay 0.
            if (i != 0 && (i + 1) % 12 == 0) {
                // The day weights count once per point, and the per-point average is divided by 16
                // and scaled by 10. E.g. weights 3 and 4 with sums 24 and 16 give (84 + 40) / 12 =
                // 10.33, then 6.46, rounded to 6; the possible range is 1 to 9.
                double finalSum = ((dateWeightLevel + tidesSizeWeightLevel) * 12.0 + levelCount + levelSum) / 12 / 16.0 * 10;
                levels[j] = (int) Math.round(finalSum);
                j++;
                levelCount = 0;
                levelSum = 0;
            }

        }

        return levels;
    }

    /**
     * Counts the peaks strictly before the minute, giving the gap between peaks that the point
     * falls in. E.g. peaks at 200, 600 and 1000 with minute 700 give 2.
     */
    private int getLevelArea(List<Tides.TidePeakPoint> peakPoints, int time) {
        int i = 0;
        for (Tides.TidePeakPoint tidePeakPoint : peakPoints) {
            if (time > tidePeakPoint.getMinuts()) {
                i++;
            }
        }
        return i;
    }

    /**
     * 根据与前后潮位的差值方向和分档计算活跃度
     **/
    private int partialTide(Context context, TidesViewData tidesViewData, Tides.TidePoint tidePoint, int i) {
        Loger.i(tag, "peakPoints:" + tidesViewData.getResult().peakPoints);
        // The gap index is computed from getResult's peaks, while the points being scored come
        // from getTodayResult.
        ConstituentInfo constituentInfo = ConstituentTides.somewhatTides(context, tidesViewData, tidePoint, getLevelArea(tidesViewData.getResult().peakPoints, tidePoint.getMinuts()));
        String string = constituentInfo.getConstituentNumber() + "";
        int levelThree = 1; //幅度
        Loger.i(tag, i + "----info:" + constituentInfo);

        // A falling tide makes the number negative, so one step number scores by direction. E.g. 3
        // rising gives 2 but falling gives 4, while 0 or 10 give 0 either way.
        if (constituentInfo.getRear() - constituentInfo.getBefore() < 0) {
            string = "-" + constituentInfo.getConstituentNumber();
        }

        // Numbers outside -10 to 10 match no case and keep the default of 1.
        switch (StringUtils.toInt(string)) {
            case -10:
                levelThree = 0;
                break;
            case -9:
            case -8:
                levelThree = 1; //幅度1
                break;
            case -7:
            case -6:
                levelThree = 2; //幅度2
                break;
            case -5:
                levelThree = 3; //幅度3
                break;
            case -4:
            case -3:
            case -2:
            case -1:
                levelThree = 4; //幅度4
                break;
            case 0:
                levelThree = 0;
                break;
            case 1:
            case 2:
                levelThree = 1;
                break;
            case 3:
            case 4:
                levelThree = 2;
                break;
            case 5:
                levelThree = 3;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                levelThree = 4;
                break;
            case 10:
                levelThree = 0;
                break;
        }

        return levelThree;

    }

    /**
     * 按日期区间计算日期权重
     */
    private int dateWeight(String tideDate) {
        String days = tideDate.split("-")[0];

        String startString = days + "-03-05";
        String endString = days + "-05-22";
        String springStartString = days + "-03-14";
        String springEndString = days + "-04-11";
        String autumnStartString = days + "-08-07";
        String autumnEndString = days + "-12-23";
        String springStartString2 = days + "-09-22";
        String springEndString2 = days + "-11-09";

        // The ranges use the year before the first dash of tideDate. Later matches overwrite
        // earlier ones, and each range giving 4 lies inside a range giving 3 that is checked
        // before it; a date in no range keeps 1.
        boolean isOK = AriUitl.compareDate(startString, tideDate);

        int DateWeight = 1;
        if (isOK && AriUitl.compareDate(tideDate, endString)) {
            DateWeight = 3;
        }

        if (AriUitl.compareDate(springStartString, tideDate) && AriUitl.compareDate(tideDate, springEndString)) {
            DateWeight = 4;
        }

        if (AriUitl.compareDate(autumnStartString, tideDate) && AriUitl.compareDate(tideDate, autumnEndString)) {
            DateWeight = 3;
        }

        if (AriUitl.compareDate(springStartString2, tideDate) && AriUitl.compareDate(tideDate, springEndString2)) {
            DateWeight = 4;
        }

        return DateWeight;
    }

    /**
     * 根据潮汛名称（大潮、中潮、小潮）计算权重
     */
    private int tidesSizeWeight(String tideDate, Context context) {
        String spring = ChineseCalendarGB.getInstance().getTideName(context, tideDate);
        Loger.i(tag, "spring:" + spring);
        // A null or empty name, or one matching none of the three tide-size strings, gives 0.
        if (!StringUtils.isStringNull(spring)) {
            if (spring.equals(context.getString(R.string.Weather_MonthTide_Spring))) {
                return 4;
            }

            if (spring.equals(context.getString(R.string.Weather_MonthTide_Middle))) {
                return 3;
            }

            if (spring.equals(context.getString(R.string.Weather_MonthTide_Neap))) {
                return 2;
            }
        }

        return 0;
    }

    /**
     * 给定日出、日落获取权重：
     * 日出前30分钟至日出后60分钟、日落前60分钟至日落后30分钟：权重3，其余为1
     */
    private int sunWeight(Tides.TidePoint tidePoint, SunMoonTime sunMoonTime) {
        int sunRise = AriUitl.doubleToMinute(sunMoonTime.getSunRise()[0]);
        int sunSet = AriUitl.doubleToMinute(sunMoonTime.getSunSet()[0]);

        int sunWeight = 1;

        // Both windows are inclusive, and a point in either gets 3; e.g. sunrise at 360 gives 3
        // for minutes 330 to 420.
        if (tidePoint.getMinuts() >= sunRise - 30 && tidePoint.getMinuts() <= sunRise + 60) {
            sunWeight = 3;
        }

        if (tidePoint.getMinuts() >= sunSet - 60 && tidePoint.getMinuts() <= sunSet + 30) {
            sunWeight = 3;
        }

        return sunWeight;
    }

}
