/*
 * Rates fish activity for four windows of a day, each a FishActiveInfo holding a start minute, an
 * end minute and a level. initTime builds the windows from today's, tomorrow's and the next day's
 * moon events. sunInfluence and tideInfluence then raise the levels, and settlement caps them at
 * 4. The passes share only the list and must run in this order, because the later passes index the
 * four entries that initTime adds.
 */
package com.lorvedex.globalweather.Tools.fishes;

import android.util.Log;

import com.lorvedex.globalweather.Tools.AriUitl;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tides;

import java.util.ArrayList;
import java.util.List;

public class FishActive {

    private static String tag = "FishActive";

    /**
     * 表征鱼类活跃程度：0 最不活跃；1 不怎么活跃；2 一般活跃；3 很活跃；4 非常活跃
     *
     * @param nowSunMoonTime 今日日月时间
     * @param nextSunMoonTime 明日日月时间
     * @param nextNextSunMoonTime 后天日月时间
     * @param tideResult 今日潮汐
     * @return 4个时段的活跃信息
     */
    public static List<FishActiveInfo> getFishActive(SunMoonTime nowSunMoonTime, SunMoonTime nextSunMoonTime, SunMoonTime nextNextSunMoonTime,
                                                     Tides.TideResult tideResult) {

        List<FishActiveInfo> fishActiveInfos = new ArrayList<>();
        initTime(nowSunMoonTime, nextSunMoonTime, nextNextSunMoonTime, fishActiveInfos);

        sunInfluence(nowSunMoonTime, fishActiveInfos);

        tideInfluence(tideResult, fishActiveInfos);

        settlement(fishActiveInfos);

        return fishActiveInfos;
    }

    /**
     * 结算处理：
     * 活跃度最高为4；如有时段达到4，则第3、4个时段（月升、月落）各加1级
     */
    private static void settlement(List<FishActiveInfo> fishActiveInfos) {

        // Any level at or above 4 is capped at 4 and sets the flag; then indexes 2 and 3 each gain
        // one but never pass 4. E.g. levels 4, 5, 1, 3 become 4, 4, 2, 4.
        boolean flag = false;

        for (FishActiveInfo fa : fishActiveInfos) {
            if (fa.getLiveness() >= 4) {
                fa.setLiveness(4);
                flag = true;
            }
        }

        if (flag) {
            fishActiveInfos.get(2).setLiveness(fishActiveInfos.get(2).getLiveness() <= 3 ? fishActiveInfos.get(2).getLiveness() + 1 : fishActiveInfos.get(2).getLiveness());
            fishActiveInfos.get(3).setLiveness(fishActiveInfos.get(3).getLiveness() <= 3 ? fishActiveInfos.get(3).getLiveness() + 1 : fishActiveInfos.get(3).getLiveness());
        }

    }

    /**
     * 影响因素：潮汐（高潮）
     * 高潮时刻落在时段内：活跃度+1
     */
    private static void tideInfluence(Tides.TideResult tideResult, List<FishActiveInfo> fishActiveInfos) {

        // Only peaks whose type prints as HIGH count. Each such peak adds one to every window that
        // contains it, so two high tides in one window add two.
        for (Tides.TidePeakPoint peakPoint : tideResult.peakPoints) {
            if (peakPoint.getType().toString().equals("HIGH")) {
                int time = peakPoint.getMinuts();

                for (FishActiveInfo fishActiveInfo : fishActiveInfos) {
                    if ((fishActiveInfo.getStartTime() >= time && fishActiveInfo.getEndTime() <= time) ||
                            (fishActiveInfo.getStartTime() <= time && fishActiveInfo.getEndTime() >= time)) {
                        fishActiveInfo.setLiveness(fishActiveInfo.getLiveness() + 1);
                    }
                }
            }
        }

    }

    /**
     * 影响因素：日出、日落
     * 日出或日落时刻落在时段内：活跃度+1
     */
    private static void sunInfluence(SunMoonTime nowSunMoonTime, List<FishActiveInfo> fishActiveInfos) {

        int sunRiseTimeMinutes = getData(nowSunMoonTime.getSunRise()[0]);
        int sunSetTimeMinutes = getData(nowSunMoonTime.getSunSet()[0]);

        if (sunRiseTimeMinutes > 0 && sunSetTimeMinutes > 0) {
            for (FishActiveInfo fishActiveInfo : fishActiveInfos) {

                // The four tests form one condition, so a window holding both sunrise and sunset
                // still gains only one level; nothing is raised unless both times are positive.
                if ((fishActiveInfo.getStartTime() >= sunRiseTimeMinutes && fishActiveInfo.getEndTime() <= sunRiseTimeMinutes) ||
                        (fishActiveInfo.getStartTime() >= sunSetTimeMinutes && fishActiveInfo.getEndTime() <= sunSetTimeMinutes) ||
                        (fishActiveInfo.getStartTime() <= sunRiseTimeMinutes && fishActiveInfo.getEndTime() >= sunRiseTimeMinutes) ||
                        (fishActiveInfo.getStartTime() <= sunSetTimeMinutes && fishActiveInfo.getEndTime() >= sunSetTimeMinutes)) {
                    fishActiveInfo.setLiveness(fishActiveInfo.getLiveness() + 1);
                }
            }

        }
    }

    private static void initTime(SunMoonTime nowSunMoonTime, SunMoonTime nextSunMoonTime, SunMoonTime nextNextSunMoonTime, List<FishActiveInfo> fishActiveInfos) {


        //今日月升月降（求中间值分割处理用，基准时间）
        int moonRiseTimeMinutes = getData(nowSunMoonTime.getMoonRise());
        int moonSetTimeMinutes = getData(nowSunMoonTime.getMoonSet());

        //明日月升月降
        int nextMoonRiseTimeMinutes = getData(nextSunMoonTime.getMoonRise());
        int nextMoonSetTimeMinutes = getData(nextSunMoonTime.getMoonSet());

        //后天月升月降
        int nextNextMoonRiseTimeMinutes = getData(nextNextSunMoonTime.getMoonRise());
        int nextNextMoonSetTimeMinutes = getData(nextNextSunMoonTime.getMoonSet());

        Log.i(tag,"moonRiseStartTime:"+nowSunMoonTime.getMoonRise()+"moonSetStartTime:"+nowSunMoonTime.getMoonSet());


        // After the swap moonRise holds the earlier event. If only one event is known, the -1 ends
        // up in moonRise and the known time in moonSet, which is the case the second midTime
        // branch expects.
        if (moonRiseTimeMinutes > moonSetTimeMinutes) {
            int temp = moonRiseTimeMinutes;
            moonRiseTimeMinutes = moonSetTimeMinutes;
            moonSetTimeMinutes = temp;
        }

        int midTime = -1;
        int nextForwardTime = -1;
        int backTime = -1;
        int forwardTime = -1;

        //明日月升月降（二者中大的那个，求中间值分割处理用）
        int lateTime = nextMoonRiseTimeMinutes > nextMoonSetTimeMinutes ? nextMoonRiseTimeMinutes : nextMoonSetTimeMinutes;

        //中间时段
        if ((moonRiseTimeMinutes >= 0 && moonSetTimeMinutes >= 0)) {
            // Halfway between the two events; e.g. 300 and 1000 give 300 + 700 / 2 = 650.
            midTime = moonRiseTimeMinutes + (moonSetTimeMinutes - moonRiseTimeMinutes) / 2;
        } else if (moonSetTimeMinutes >= 0 && moonRiseTimeMinutes < 0 && lateTime > 0) {
            // With only one event today, tomorrow's later event is moved back a day and the
            // midpoint is taken; e.g. lateTime 1200 and moonSet 400 give (-240 + 400) / 2 = 80.
            midTime = (-(1440 - lateTime) + moonSetTimeMinutes) / 2;
        }

        if (nextMoonRiseTimeMinutes > 0 && nextMoonSetTimeMinutes > 0 && moonRiseTimeMinutes > 0) {
            //前置时间
            nextForwardTime = moonRiseTimeMinutes - (1440 - getData(nextSunMoonTime.getMoonRise() > nextSunMoonTime.getMoonSet() ? nextSunMoonTime.getMoonRise() : nextSunMoonTime.getMoonSet()) + moonRiseTimeMinutes) / 2;
        }

        //后置时间
        backTime = moonSetTimeMinutes + (1440 - moonSetTimeMinutes + (nextNextMoonSetTimeMinutes >= 0 && (nextNextMoonRiseTimeMinutes < 0 || nextNextMoonRiseTimeMinutes > nextNextMoonSetTimeMinutes) ? nextNextMoonSetTimeMinutes : nextNextMoonRiseTimeMinutes)) / 2;
        backTime = backTime >= 1440 ? -1 : backTime;

        //前置时间
        forwardTime = nextForwardTime;
        int nextForwardEndTime = 0;

        //前置时段无效时：
        // 后置时段跨过24:00或无效，则改为从00:00开始，或延续到24:00；
        // 否则取后置时间
        if (forwardTime < 0) {
            // The forward time is shifted by 120. If the result is above 50, the window runs from
            // 0 to that value; else it runs from backTime to 1440 if that tail exceeds 50 minutes;
            // else it is invalid. E.g. -1 gives 0 to 119, and -170 with backTime 1350 gives 1350
            // to 1440.
            if (backTime + 120 >= 1440 || backTime == -1) {
                forwardTime += 120;
                int restTime = 1440 - backTime;

                if (forwardTime > 50) {
                    nextForwardEndTime = forwardTime;
                    forwardTime = 0;

                } else if (restTime > 50) {
                    forwardTime = backTime;
                    nextForwardEndTime = 1440;
                } else {
                    nextForwardEndTime = 0;
                    forwardTime = -1;
                }
            } else {
                forwardTime = backTime;
            }
        }

        // The order is fixed: forward, middle, earlier moon event, later moon event. settlement
        // relies on indexes 2 and 3 being the moon events.
        int[] times = new int[]{forwardTime, midTime, moonRiseTimeMinutes, moonSetTimeMinutes};

        for (int i = 0; i < 4; i++) {
            FishActiveInfo fishActiveInfo = new FishActiveInfo();
            fishActiveInfo.setStartTime(times[i]);
            int liveness = 1;

            if (i == 0 && nextForwardEndTime > 50) {
                fishActiveInfo.setEndTime(nextForwardEndTime);
            } else {
                // Forward and middle windows last 120 minutes and moon-event windows 60, cut at
                // 1440.
                fishActiveInfo.setEndTime(i > 1 ? times[i] + 60 : times[i] + 120);
                if (fishActiveInfo.getEndTime() > 1440) {
                    fishActiveInfo.setEndTime(1440);
                }
            }

            if ((fishActiveInfo.getEndTime() - fishActiveInfo.getStartTime()) < 50) {
                fishActiveInfo.setStartTime(-1);
            }

            // Base level is 2 for the first two windows and 1 for the moon-event ones; the initial
            // 1 above is always replaced.
            liveness = i > 1 ? 1 : 2;

            fishActiveInfo.setLiveness(liveness);
            fishActiveInfos.add(fishActiveInfo);
        }
    }

    private static int getData(double sunRise) {
        // A negative time marks an event missing that day and yields -1, which the callers test
        // for.
        if (sunRise < 0.0 || "".equals(sunRise)) {
            return -1;
        }

        return AriUitl.doubleToMinute(sunRise);
    }
}
