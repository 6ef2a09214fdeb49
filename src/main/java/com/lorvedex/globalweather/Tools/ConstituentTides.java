package com.lorvedex.globalweather.Tools;

import android.content.Context;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.bean.ConstituentInfo;
import com.lorvedex.globalweather.bean.TidesViewData;

import java.util.List;

/**
 * The stage of the tide at a point, in tenths of the way from the last high or low water to the
 * next one (the fishermen's "N分潮").
 */
public class ConstituentTides {

    /**
     * @param area number of the day's peaks before the point, so the point lies between peak
     *             area-1 and peak area of data.getResult(); before the first peak the previous
     *             day's last peak is used, after the last the next day's first, and where that day
     *             is not held, the day's first or last tide point
     * @return before = height of the last peak, rear = height of the next peak (metres),
     * constituentNumber = how far the point's height has gone from before towards rear, in tenths
     * (0 to 10), constituent = that number followed by Weather_MonthTide_PartialTide
     */
    public static ConstituentInfo somewhatTides(Context context, TidesViewData data, Tides.TidePoint point, int area) {
        List<Tides.TidePeakPoint> peaks = data.getResult().peakPoints;
        List<Tides.TidePoint> points = data.getResult().tidePoints;
        double before;
        double rear;
        if (area > 0) {
            before = peaks.get(area - 1).getHeight();
        } else if (data.getYesterdayResult() != null && !data.getYesterdayResult().peakPoints.isEmpty()) {
            List<Tides.TidePeakPoint> yesterday = data.getYesterdayResult().peakPoints;
            before = yesterday.get(yesterday.size() - 1).getHeight();
        } else {
            before = points.get(0).getHeight();
        }
        if (area < peaks.size()) {
            rear = peaks.get(area).getHeight();
        } else if (data.getTomorrowResult() != null && !data.getTomorrowResult().peakPoints.isEmpty()) {
            rear = data.getTomorrowResult().peakPoints.get(0).getHeight();
        } else {
            rear = points.get(points.size() - 1).getHeight();
        }
        int number = 0;
        if (rear != before) {
            number = (int) Math.round(10 * (point.getHeight() - before) / (rear - before));
            number = Math.max(0, Math.min(10, number));
        }
        ConstituentInfo info = new ConstituentInfo();
        info.setBefore(before);
        info.setRear(rear);
        info.setConstituentNumber(number);
        info.setConstituent(number + context.getString(R.string.Weather_MonthTide_PartialTide));
        return info;
    }
}
