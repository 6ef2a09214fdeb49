/*
 * Draws one day's hourly forecast as a stack of rows on a Canvas. Each row shows the hour, a
 * temperature badge with humidity and pressure, a weather icon with precipitation, and wind bars;
 * wave and tide columns are added only when a tide-enabled fishing spot and wave data exist. The
 * constructor resolves the day's entry, timezone and sun/moon times, and init() loads bitmaps and
 * paints. onDraw decides whether tides are shown and calls drawCount, which paints the columns in
 * a fixed pass order. A tap on a row (tides only) opens a detail row below it; the choice is
 * stored in the shared WeatherViewData, and ClickChage reports the new height.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.TideWeatherUtil;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.Utility;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.WaveDataItem;
import com.lorvedex.globalweather.bean.WeatherDataDay;
import com.lorvedex.globalweather.bean.WeatherViewData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A custom View with no layout attributes. Every row is everyH tall, and a row after the opened
 * one is drawn one slot lower to make room for the detail row.
 */
public class NewWeatherView extends View {
    private final String tag = "NewWeatherView";
    /**
     * Height shared by the hourly rows only; everyH is this divided by the number of hourly
     * entries, and the open detail row adds one more everyH.
     */
    private final float canvasH;

    private final Context context;
    private final WeatherViewData data;
    SunMoonTime sunMoonTime;

    /**
     * Width and Height come from the display metrics, not from the measured view, so Width is the
     * full screen width used as the right edge of each row.
     */
    private final int Width;
    private final int Height;

    WeatherDataDay mweatherData;
    boolean isShowTide;
    /**
     * Built from this day's date string and the fishing spot; drawCount reads its tide points at
     * index hour * 12 and its peakPoints list.
     */
    Tides.TideResult tideResult;

    /**
     * One seventh of Width; all column widths are multiples of it.
     */
    private float everyW;
    /**
     * Text and bitmap scale factor from ratio(); it needs Height and Width to be set first.
     */
    private final float ratio;

    private int dp1;
    /**
     * Index of this day in data.getWeatherinfos(); it is also written into the shared data as the
     * parent position of an opened row.
     */
    private final int pos;

    /**
     * True between ACTION_DOWN and ACTION_UP unless the finger moved more than 10 px vertically or
     * the gesture was cancelled.
     */
    private boolean onClick = false;
    private float beforeY;

    /**
     * Index of the hourly row whose detail row is open, or -1 when none is open; drawing shifts
     * every row with a larger index down by everyH.
     */
    int onClickPos = -1;
    /**
     * Row picked on ACTION_DOWN and applied on ACTION_UP; -100 means the tap closes the open
     * detail row.
     */
    int tempClickPos = -100;
    /**
     * Row that holds the current time, found by drawCount while drawing today's marker; onDraw
     * uses it to auto-open that row.
     */
    int nowHours;
    boolean isNowDay = false;
    private ClickChage clickChage;

    /**
     * Column widths in units of everyW when tides are shown; the six entries add up to 7.0, so the
     * columns span Width exactly. A column's left edge is everyW times the sum of the entries
     * before it, e.g. column 3 starts at (0.6+1.4+1.1) * everyW = 3.1 * everyW.
     */
    final float[] itemWRatioTide = new float[]{0.6f, 1.4f, 1.1f, 1.1f, 1.3f, 1.5f};
    /**
     * Column widths without tides; 0.7 + 3 * 2.1 = 7.0, so these columns also fill Width.
     */
    final float[] itemWRatio = new float[]{0.7f, 2.1f, 2.1f, 2.1f};

    /**
     * Placeholder text; the detail row compares strings against a literal "-", so this value and
     * those checks must stay in step.
     */
    String nodata = "-";

    private float everyH;

    private Paint tpaint;
    private Paint mPaint;
    private Paint xPaint, bgPaint;

    private Paint mPaint17;
    private Paint mPaint22;

    private Paint mPaint35;
    /**
     * Timezone offset in hours used for labels, tide hours and sun/moon times; it keeps 8 unless
     * Global has place info for the geohash.
     */
    private float tz = 8;
    private String geohash;
    Bitmap bitmapGanChao, bitmapManChao, bitmapUp, bitmapWave, bitmapWaves,bitmapWind;

    /**
     * Sets every field that init() and drawCount depend on. ratio and mweatherData must be
     * assigned before init(), because init() divides canvasH by the number of hourly entries and
     * scales paints by ratio.
     */
    public NewWeatherView(Context context, WeatherViewData data, int pos, float canvasH, Bitmap bitmapWind) {
        super(context);
        this.context = context;
        this.data = data;
        this.pos = pos;
        this.canvasH = canvasH;
        this.bitmapWind=bitmapWind;
        isShowTide = false;

        // Reopens the stored detail row only when the shared click state belongs to this day.
        if (pos == data.getOnCliclParentPos()) {
            onClickPos = data.getOnCliclPos();
        }
        String day = data.getWeatherinfos().get(pos).getDate();
        // Only today's view draws the current-time marker and may auto-open a row.
        if (day.equals(UtilityDateTime.getInstance().getDate())) isNowDay = true;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Height = dm.heightPixels;
        Width = dm.widthPixels;
        ratio = ratio();
        mweatherData = initData(pos);
        // Tides are shown only when the data carries a fishing spot whose isTrue() holds; onDraw
        // checks this again on every frame.
        if (data.getFishingSpots() != null && data.getFishingSpots().isTrue()) {
            isShowTide = true;
            tideResult = Tides.getResult(day, data.getFishingSpots());
            Log.i(tag, "isShowTide-----:" + data.getFishingSpots().toString());
        } else isShowTide = false;
        init();
        Loger.i(tag, isShowTide + "-----data.getMenuDays()[section]:" + day);
        // The date is split on "-" into year, month and day numbers for the sun/moon calculation,
        // so it must be in year-month-day order with numeric parts.
        String string[] = data.getWeatherinfos().get(pos).getDate().split("-");
        int year = Integer.parseInt(string[0]);
        int month = Integer.parseInt(string[1]);
        int day1 = Integer.parseInt(string[2]);
        // The geohash is taken from the first hourly entry of the first day, so every day's view
        // uses the same place; if it is null, the fishing spot's latlng string is used instead.
        geohash = data.getWeatherinfos().get(0).getDatas().get(0).getGeohash();
        if (geohash == null) geohash = data.getFishingSpots().getLatlng();
        if (Global.getPlaceInfo(geohash) != null) tz = Global.getPlaceInfo(geohash).getTz();
        double[] lonlat = Geohash.decode(geohash);
        Log.i(tag, "Geohash-----:" + geohash);
        // The decoded coordinates are passed as lonlat[1] then lonlat[0]; keep this order when
        // changing the decode call.
        sunMoonTime = SunMoonTime.getSunMoonTime(lonlat[1], lonlat[0], year, month, day1, tz);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.getFishingSpots() != null && data.getFishingSpots().isTrue()) {
            isShowTide = true;
            if (tideResult == null) tideResult = Tides.getResult(data.getWeatherinfos().get(pos).getDate(), data.getFishingSpots());
            Loger.i(tag, "##########---isShowTide：" + data.getFishingSpots().toString());
        } else {
            FishingSpots fishingSpots = Global.getFishingSpots(geohash);
            if (fishingSpots != null && fishingSpots.isTrue()) {
                isShowTide = true;
                data.setFishingSpots(fishingSpots);
                tideResult =Tides.getResult(data.getWeatherinfos().get(pos).getDate(), data.getFishingSpots());
            } else isShowTide = false;
        }
        //处理潮汐的波浪高度和周期
        if (isShowTide && (mweatherData.getWavedatas() == null || mweatherData.getWavedatas().size() == 0)) {
            List<WaveDataItem> waveDataItem = Global.getWaveData(geohash);
            if (waveDataItem != null && waveDataItem.size() > 0) mweatherData.setWavedatas(waveDataItem);
            else  isShowTide = false;
        }

        Loger.i(tag, "#########---isShowTide：" + isShowTide);

        // everyH is recomputed from the current list size before drawing.
        everyH = canvasH / mweatherData.getDatas().size();
        drawCount(canvas);
        // On today's first draw, when no row is open in any day, the row of the current hour is
        // opened. nowHours is set by drawCount in the same pass, so drawCount must run before this
        // check. The callback asks for one extra row of height, and invalidate() repaints with the
        // detail row in place.
        if (onClickPos == -1 && isShowTide && isNowDay) {
            if (data.getOnCliclParentPos() < 0 && data.getOnCliclPos() < 0) {
                onClickPos = nowHours;
                data.setOnCliclParentPos(pos);
                data.setOnCliclPos(onClickPos);
                if (clickChage != null) {
                    clickChage.change((int)(canvasH + everyH));
                }
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                onClick = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Vertical movement of more than 10 px from the DOWN point turns the gesture into
                // a scroll, and the tap is ignored.
                if (Math.abs(event.getY() - (beforeY)) > 10) {
                    onClick = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                beforeY = event.getY();
                Loger.i(tag, "--------ACTION_DOWN-----beforeY:" + beforeY);
                onClick = true;
                // Converts the touch y into a slot index, then maps it back to an hourly row while
                // a detail row is open. For example, with everyH 100 and onClickPos 3, a tap at y
                // 350 hits row 3 and closes it (-100). A tap at y 450 lands on the detail slot 4
                // and maps to 3, so the row stays open. A tap at y 650 gives slot 6, which maps to
                // row 5.
                tempClickPos = (int) (beforeY / everyH);
                Loger.i(tag, "点击===item:" + tempClickPos);
                if (onClickPos >= 0) {
                    if (tempClickPos == onClickPos) {
                        tempClickPos = -100;
                    } else if (tempClickPos == onClickPos + 1) {
                        tempClickPos = onClickPos;
                    } else if (tempClickPos > onClickPos) {
                        tempClickPos = tempClickPos - 1;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Taps change the open row only while tides are shown. Closing stores parent
                // position -10, so the check in onDraw on negative positions never auto-opens a
                // row again in any day.
                if (onClick && isShowTide) {
                    onClickPos = tempClickPos;
                    if (onClickPos >= 0) {
                        data.setOnCliclParentPos(pos);
                    } else {
                        data.setOnCliclParentPos(-10);
                    }
                    data.setOnCliclPos(onClickPos);
                    if (clickChage != null) {
                        // The listener receives the new total height: canvasH when closed, or
                        // canvasH + everyH when a detail row is open.
                        if (tempClickPos < 0) {
                            clickChage.change((int) (canvasH));
                        } else {
                            clickChage.change((int) (canvasH + everyH));
                        }
                    }
                    invalidate();
                }
                onClick = false;

                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Paints all columns in six passes, j = 0 to 5: hour labels and today's marker, temperature
     * badge, weather icon, waves, tides, then wind. Pass 1 fills timeY, tempY and precipY with the
     * three text baselines of each row. Passes 2 to 5 reuse these baselines so all columns line
     * up, so the pass order must not change. The detail row is drawn last, over the opened slot.
     */
    private void drawCount(Canvas canvas) {
        float[] timeY = null, tempY = null, precipY = null;
        for (int j = 0; j < 6; j++) {
            if (j == 0) {
                timeY = new float[mweatherData.getDatas().size()];
                tempY = new float[mweatherData.getDatas().size()];
                precipY = new float[mweatherData.getDatas().size()];
                for (int i = 0; i < mweatherData.getDatas().size(); i++) {
                    // The hour label shifts the timestamp by (tz - Utility.getTimeZoneD()) hours
                    // in milliseconds, formats it, and takes the text between the space and the
                    // first colon. toInt drops any leading zero. With tz 8 and a getTimeZoneD() of
                    // 0, the shift is 8 * 3,600,000 = 28,800,000 ms.
                    String content = StringUtils.toInt(UtilityDateTime.timestampToDateTime(mweatherData.getDatas().get(i).getWeathertime() + (long) ((tz - Utility.getTimeZoneD()) * 60 * 60 * 1000)).split("[ ]")[1].split(":")[0]) + "";
                    Rect rect06h = Utility.getRect(tpaint, content);
                    // The label sits one third of the way into the free space of the first column,
                    // so it is left of centre.
                    float x = (1 * (everyW * itemWRatio[0] - rect06h.width()) / 3);
                    if (isShowTide)
                        x = (1 * (everyW * itemWRatioTide[0] - rect06h.width()) / 3);
                    // Baseline that centres the text vertically in row i. With everyH 120 and a
                    // text height of 30, the slack is 90, so the baseline is 45 + 30 = 75 px below
                    // the row top.
                    float y = (everyH - rect06h.height()) / 2 + (i * everyH) + rect06h.height();
                    if (onClickPos >= 0 && i > onClickPos) {
                        y = (everyH - rect06h.height()) / 2 + (i + 1) * everyH + rect06h.height();
                    }
                    bgPaint.setColor(Color.parseColor("#22ffffff"));
                    // A 2 px divider at the bottom edge of each row. It uses unshifted row
                    // positions, so it does not move down with the rows below an open detail row.
                    canvas.drawRect(new Rect(0, (int) ((i + 1) * everyH) - 2, Width, (int) ((i + 1) * everyH)), bgPaint);
                    canvas.drawText(content, x, y, tpaint);
                }
                // Marks the row that holds the current time with a 6 px bar at the left edge.
                // getIsPos returns 1 when the time falls in the first half of the row's span, or
                // before the first row, and the bar stays on that row. It returns 2 in the second
                // half, and the bar moves to the next slot. Only the first matching row is marked.
                if (isNowDay) {
                    for (int i = 0; i < mweatherData.getDatas().size(); i++) {

                        String startStr = UtilityDateTime.getHourFromtimestamp(mweatherData.getDatas().get(i).getWeathertime());
                        String endStr = (i == mweatherData.getDatas().size() - 1) ? (24 + "") : UtilityDateTime.getHourFromtimestamp(mweatherData.getDatas().get(i + 1).getWeathertime());
                        Loger.i("NewWeatherView", "-------------------i:" + i);
                        int isPos = getIsPos(startStr, endStr, i);
                        if (isNowDay && isPos > 0) {
                            nowHours = i;
                            Rect rectNow = new Rect(0, (int) (i * everyH), 6, (int) ((i + 1) * everyH));
                            if (isPos == 1) {
                                Loger.i("NewWeatherView", "---rectNow:0");
                                if (onClickPos >= 0 && i > onClickPos) {
                                    rectNow = new Rect(0, (int) ((i + 1) * everyH), 6, (int) ((i + 2) * everyH));
                                    Loger.i("NewWeatherView", "---rectNow:1");
                                }
                                Loger.i("NewWeatherView", "--i==0---------rect:" + rectNow.toString());
                            } else {
                                Loger.i("NewWeatherView", "---rectNow:4");
                                rectNow = new Rect(0, (int) ((i + 1) * everyH), 6, (int) ((i + 2) * everyH));
                                if (onClickPos >= 0 && i > onClickPos) {
                                    rectNow = new Rect(0, (int) ((i + 2) * everyH), 6, (int) ((i + 3) * everyH));
                                    Loger.i("NewWeatherView", "---rectNow:2");
                                } else if (onClickPos >= 0 && i == onClickPos) {

                                    rectNow = new Rect(0, (int) (i * everyH), 6, (int) ((i + 1) * everyH));
                                    Loger.i("NewWeatherView", "---rectNow:3");
                                }

                            }
                            bgPaint.setColor(0xff5D98ED);
                            canvas.drawRect(rectNow, bgPaint);
                            break;
                        }
                    }
                }
            } else if (j == 1) {
                mPaint17.setColor(0x005D5C5C);
                Paint rectpaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_rect), 25);
                mPaint.setColor(getResources().getColor(R.color.weather_air_pressure));
                xPaint.setColor(getResources().getColor(R.color.weather_humidity));
                for (int i = 0; i < mweatherData.getDatas().size(); i++) {
                    // temp is the number shown in the user's unit, while tempC, in Celsius by the
                    // method name, picks the badge colour through getTemperatureColor.
                    int temp = Tools.getInstance().getTmpByK(mweatherData.getDatas().get(i).getTmp().floatValue());
                    int tempC = Tools.getInstance().getCByK(mweatherData.getDatas().get(i).getTmp().floatValue());
                    String tempStr = (temp) + UnitsUtil.getInstance().getTemperatureUnits();
                    // The badge width is measured from the fixed sample "-12" plus the unit, not
                    // from the real value, so every badge in the column has the same width.
                    Rect updateRect = Utility.getRect(mPaint35, "-12" + UnitsUtil.getInstance().getTemperatureUnits());
                    String updateStr = mweatherData.getDatas().get(i).getRh().intValue() + "%";
                    Rect updateRect1 = Utility.getRect(mPaint17, updateStr);
                    String PressureStr = mweatherData.getDatas().get(i).getPresUnit().intValue() + UnitsUtil.getInstance().getAirPressureUnits();
                    Rect updateRect2 = Utility.getRect(mPaint17, PressureStr);
                    // heightC and hedH split the vertical slack left after the three text lines
                    // and 12 dp of spacing into two halves, so y is the top of the content block,
                    // centred in the row.
                    float heightC = (everyH - updateRect.height() - updateRect1.height() - updateRect2.height() - dp1 * 12) / 2;
                    float hedH = everyH - updateRect.height() - updateRect1.height() - updateRect2.height() - dp1 * 12 - heightC;
                    float y = hedH + i * everyH;
                    if (onClickPos >= 0 && i > onClickPos) {
                        y += everyH;
                    }
                    //温度 --湿度  --气压图标
                    float x = (everyW * itemWRatio[1] - updateRect.width() * 1.4f) / 2 + everyW * itemWRatio[0];
                    if (isShowTide)
                        x = (everyW * itemWRatioTide[1] - updateRect.width() * 1.4f) / 2 + everyW * itemWRatioTide[0];
                    rectpaint.setColor(getResources().getColor(getTemperatureColor(Math.round(tempC))));
                    // The rounded badge is 1.4 times the sample width. It starts 4 dp above y and
                    // covers the humidity and temperature lines plus 12 dp.
                    RectF rectF = new RectF(x, y - 4 * dp1, x + updateRect.width() * 1.4f, y + updateRect1.height() + updateRect.height() + 12 * dp1);
                    canvas.drawRoundRect(rectF, 10.0f, 10.0f, rectpaint);
                    mPaint17.setColor(0xff0099FF);

                    //湿度
                    float x1 = (everyW * itemWRatio[1] - updateRect1.width()) / 2 + everyW * itemWRatio[0];
                    if (isShowTide)
                        x1 = (everyW * itemWRatioTide[1] - updateRect1.width()) / 2 + everyW * itemWRatioTide[0];
                    // The three baselines stored here: timeY is the first line (humidity), tempY
                    // the second (temperature, 6 dp lower), and precipY the third (pressure, 14 dp
                    // below the first two).
                    timeY[i] = y + updateRect1.height();
                    canvas.drawText(updateStr, x1, timeY[i], mPaint17);
                    mPaint35.setColor(Color.BLACK);
                    //温度
                    Rect tempsRect = Utility.getRect(mPaint35, tempStr);
                    tempY[i] = y + updateRect1.height() + updateRect.height() + dp1 * 6;
                    canvas.drawText(tempStr, rectF.centerX() - tempsRect.width() / 2.0f, tempY[i], mPaint35);
                    mPaint17.setColor(Color.parseColor("#99ffffff"));

                    //气压
                    float x2 = (everyW * itemWRatio[1] - updateRect2.width()) / 2 + everyW * itemWRatio[0];
                    if (isShowTide)
                        x2 = (everyW * itemWRatioTide[1] - updateRect2.width()) / 2 + everyW * itemWRatioTide[0];
                    precipY[i] = y + updateRect1.height() + updateRect.height() + updateRect2.height() + dp1 * 14;
                    canvas.drawText(PressureStr, x2, precipY[i], mPaint17);
                }
            } else if (j == 2) {

                mPaint.setColor(getResources().getColor(R.color.weather_content_text));

                //降水图标
                for (int i = 0; i < mweatherData.getDatas().size(); i++) {
                    // Missing rain, cloud cover or snow values count as 0; snow becomes 1 or 0
                    // from its Boolean value.
                    float rain = (mweatherData.getDatas().get(i).getApcp() == null ? 0 : mweatherData.getDatas().get(i).getApcp().floatValue());
                    float tcdc = (mweatherData.getDatas().get(i).getTcdc() == null ? 0 : mweatherData.getDatas().get(i).getTcdc().floatValue());
                    float snow = (mweatherData.getDatas().get(i).getCsnow() == null ? 0 : (mweatherData.getDatas().get(i).getCsnow() ? 1 : 0));
                    int ihour = StringUtils.toInt(UtilityDateTime.getHourFromtimestamp(mweatherData.getDatas().get(i).getWeathertime()));
                    String weatherIcon = TideWeatherUtil.getWeatherImage(sunMoonTime, ihour, rain, tcdc, 0, snow);

                    if (StringUtils.isStringNull(weatherIcon)) continue;
                    InputStream inputStream = null;
                    try {
                        // The icon is loaded by name from the assets folder
                        // weather_image_news_right and decoded each frame.
                        inputStream = context.getAssets().open("weather_image_news_right/" + weatherIcon + ".png");
                    } catch (IOException e) {
                        Log.e("====", "=========weather_image_news_left/" + weatherIcon + ".png");
                        e.printStackTrace();
                    }
                    Bitmap bitmapCloud = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Scales the icon to 80 % of 55 px height times the screen ratio. For a 110 px
                    // tall asset with ratio 1, the factor is 55/110 * 0.8 = 0.4, giving 44 px.
                    float ratio = 55 / ((float) bitmapCloud.getHeight());
                    bitmapCloud = Tools.getInstance().getRatioBitmap(bitmapCloud, ratio * 0.80f * this.ratio);

                    // Precipitation is shown with one decimal. Values below 0.1 become "0mm" and
                    // are not drawn. A null value also ends as "0mm", because comparing the null
                    // Double unboxes it and throws, and the catch sets the text.
                    String Str = UnitsUtil.getInstance().retainDecimal(mweatherData.getDatas().get(i).getApcp() == null ? 0 : mweatherData.getDatas().get(i).getApcp(), 1) + "mm";
                    Rect updateRect = Utility.getRect(mPaint17, Str);
                    try {
                        if (mweatherData.getDatas().get(i).getApcp() < 0.1) {
                            Str = "0mm";
                        }

                    } catch (Exception e) {
                        Str = "0mm";
                    }
                    // x is the sum of width units before this column, which is 2.8 without tides
                    // and 2.0 with tides.
                    float x = (float) (itemWRatio[0] + itemWRatio[1]);
                    if (isShowTide)
                        x = (float) (itemWRatioTide[0] + itemWRatioTide[1]);
                    if (!Str.equals("0mm")) {

                        float x1 = (everyW * itemWRatio[2] - updateRect.width()) / 2 + everyW * x;
                        if (isShowTide)
                            x1 = (everyW * itemWRatioTide[2] - updateRect.width()) / 2 + everyW * x;
                        canvas.drawText(Str, x1, precipY[i], mPaint17);
                    }

                    float x2 = (everyW * itemWRatio[2] - bitmapCloud.getWidth()) / 2 + everyW * x;
                    if (isShowTide)
                        x2 = (everyW * itemWRatioTide[2] - bitmapCloud.getWidth()) / 2 + everyW * x;
                    // The icon is centred vertically in the row, leaving room below it for 1.2
                    // times the text height.
                    float y2 = (everyH - (updateRect.height() * 1.2f) - bitmapCloud.getHeight()) / 2 + (i * everyH);
                    if (onClickPos >= 0 && i > onClickPos) {
                        y2 = (everyH - (updateRect.height() * 1.2f) - bitmapCloud.getHeight()) / 2 + (i + 1) * everyH;
                    }
                    canvas.drawBitmap(bitmapCloud, x2, y2, tpaint);
                }

            } else if (j == 3) {
                // Wave column: the period, rounded to whole seconds, on the first baseline; the
                // height in the user's units on the second; and, for Chinese or Japanese settings
                // only, a wave description on the third. Entries without a period are skipped. The
                // wave list index i also indexes the hourly baseline arrays.
                if (isShowTide) {
                    float x = (float) (itemWRatioTide[0] + itemWRatioTide[1] + itemWRatioTide[2]);
                    mPaint.setColor(getResources().getColor(R.color.weather_content_text));
                    for (int i = 0; i < mweatherData.getWavedatas().size(); i++) {
                        if (mweatherData.getWavedatas().get(i).getPerpw() != null) {
                            String Str1 = Math.round(mweatherData.getWavedatas().get(i).getPerpw()) + "s";
                            Rect updateRect1 = Utility.getRect(mPaint17, Str1);
                            double getWvhgt = mweatherData.getWavedatas().get(i).getWvhgt() == null ? 0 : mweatherData.getWavedatas().get(i).getWvhgt();

                            double numHeight=getWvhgt;
                            String length = UnitsUtil.getInstance().getLength(numHeight);
                            Log.i("getLength","num="+numHeight+" text="+length);
                            String Str2 = length + UnitsUtil.getInstance().getHeightUnits();
                            Rect updateRect2 = Utility.getRect(mPaint35, Str2);
                            String wStr = "";
                            Rect updateRectW = new Rect();
                            if (LanguageUtil.getInstance().isChina() || LanguageUtil.getInstance().isJaSetting()) {
                                wStr = TideWeatherUtil.getWaveStr(getContext(), numHeight);
                                updateRectW = Utility.getRect(mPaint17, wStr);
                            }
                            mPaint17.setColor(Color.parseColor("#99ffffff"));
                            canvas.drawText(Str1, (everyW * itemWRatioTide[3] - updateRect1.width()) / 2 + everyW * x, timeY[i], mPaint17);
                            mPaint35.setColor(Color.WHITE);
                            canvas.drawText(Str2, (everyW * itemWRatioTide[3] - updateRect2.width()) / 2 + everyW * x, tempY[i], mPaint35);
                            if (LanguageUtil.getInstance().isChina() || LanguageUtil.getInstance().isJaSetting()) {
                                canvas.drawText(wStr, (everyW * itemWRatioTide[3] - updateRectW.width()) / 2 + everyW * x, precipY[i], mPaint17);
                            }

                        }

                    }
                }
            } else if (j == 4) {

//=========================================潮汐===========================
                if (isShowTide) {
                    // Tide column. Each row's hour is computed in the spot's zone, shifted the
                    // same way as the hour labels. getTidePointList attaches each tide peak to its
                    // nearest row, and the regular tide point is read at index hour * 12.
                    float x = (float) (itemWRatioTide[0] + itemWRatioTide[1] + itemWRatioTide[2] + itemWRatioTide[3]);
                    String tempTime[] = new String[mweatherData.getDatas().size()];
                    for (int i = 0; i < tempTime.length; i++) {
                        tempTime[i] = UtilityDateTime.getHourFromtimestamp(mweatherData.getDatas().get(i).getWeathertime() + (long) ((tz - Utility.getTimeZoneD()) * 60 * 60 * 1000));
                    }
                    Map<String, Tides.TidePeakPoint> tidePointList = getTidePointList(tempTime);
                    for (int i = 0; i < mweatherData.getDatas().size(); i++) {
                        Tides.TidePoint tidePoint = tideResult.getTidePoints().get(StringUtils.toInt(tempTime[i]) * 12);
                        Tides.TidePeakPoint peakPoint = null;
                        if (tidePointList.containsKey(tempTime[i])) peakPoint = tidePointList.get(tempTime[i]);

                        Bitmap bitmap2 = null;
                        String text = "", text2 = "";
                        // A row with a peak shows the LOW or other peak icon, the peak time, and
                        // the peak height. Any other row shows the current height and an arrow:
                        // bitmapUp when the tide speed is positive, otherwise the same bitmap
                        // rotated by -90 (plus the 180 that getRotateBitmap always adds).
                        if (peakPoint != null) {

                            bitmap2 = (peakPoint.getType().toString().equals("LOW")) ? bitmapGanChao : bitmapManChao;
                            text = UtilityDateTime.getInstance().minuteToHour(peakPoint.getMinuts());
                            text2 = UnitsUtil.getInstance().getHeight(peakPoint.getHeight() + "") + UnitsUtil.getInstance().getHeightUnits();
                        } else {
                            bitmap2 = (tidePoint.getSpeed() > 0) ? bitmapUp : getRotateBitmap(-90, bitmapUp);
                            text2 = UnitsUtil.getInstance().getHeight(tidePoint.getHeight() + "") + UnitsUtil.getInstance().getHeightUnits();
                        }
                        if (bitmap2 != null) {
                            bitmap2 = Tools.getInstance().getRatioBitmap(bitmap2, 1.1f);
                        }

                        Rect updateRect2 = Utility.getRect(mPaint17, text2);
                        float startX = x * everyW;
                        // The height on the first baseline is drawn only for peak rows, because
                        // text stays empty otherwise. The icon is centred between the first
                        // baseline and the top of the third line.
                        if (!StringUtils.isStringNull(text)) {
                            mPaint17.setColor(Color.parseColor("#99ffffff"));
                            canvas.drawText(text2, (everyW * itemWRatioTide[4] - updateRect2.width()) / 2 + startX, timeY[i], mPaint17);
                        }
                        if (bitmap2 != null)
                            canvas.drawBitmap(bitmap2, (everyW * itemWRatioTide[4] - bitmap2.getWidth()) / 2 + startX, timeY[i] + (precipY[i] - updateRect2.height() - timeY[i]) / 2 - bitmap2.getHeight() * 1.0f / 2, mPaint17);
                        mPaint17.setColor(Color.parseColor("#99ffffff"));
                        if (!StringUtils.isStringNull(text)) {
                            Rect updateRect1 = Utility.getRect(mPaint17, text);
                            canvas.drawText(text, startX + (everyW * itemWRatioTide[4] - updateRect1.width()) / 2, precipY[i], mPaint17);
                        }
                    }
                }
            } else {
            //风
                Paint rectpaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_rect), 25);
                // Wind column. widi is a twelfth of 4 * everyW, and a bar starts at widi * (12 -
                // level) + 3 * everyW, so a stronger level gives a longer bar that always ends at
                // Width. Level 12 starts at 3 * everyW, level 6 at 5 * everyW, and level 0 at 7 *
                // everyW, which is Width, giving an empty bar.
                float widi = (float) ((everyW * 4f) / 12f);
                for (int i = 0; i < mweatherData.getDatas().size(); i++) {

                    double r_sd = mweatherData.getDatas().get(i).getWind() == null ? 0 : mweatherData.getDatas().get(i).getWind();
                    double r_fx = mweatherData.getDatas().get(i).getWdir() == null ? 0 : mweatherData.getDatas().get(i).getWdir();

                    // level and level2 are ordinals of the enum returned by getWindSpeed, for the
                    // mean wind and the gust. A missing gust falls back to the mean speed, so the
                    // two levels are then equal.
                    int level = TideWeatherUtil.getWindSpeed((float) r_sd).ordinal();
                    double r_gust = mweatherData.getDatas().get(i).getGust() == null ? r_sd : mweatherData.getDatas().get(i).getGust();
                    int level2 = TideWeatherUtil.getWindSpeed((float) r_gust).ordinal();

                    String lineSx2 = UnitsUtil.getInstance().getWindSpeedInt(r_sd + "");
                    String lineSx = lineSx2;
                    // lineSx2 switches to the gust value only when a gust exists and is stronger
                    // than the mean wind.
                    if (mweatherData.getDatas().get(i).getGust() != null && mweatherData.getDatas().get(i).getGust() > r_sd) {
                        lineSx2 = UnitsUtil.getInstance().getWindSpeed(mweatherData.getDatas().get(i).getGust() + "");
                    }
                    String lineSW = UnitsUtil.getInstance().getWindSpeedUnits();
                    String lineFX = "";
                    if (!StringUtils.isStringNull(r_fx + "")) {
                        lineFX = TideWeatherUtil.getWindDirectionStr2(getContext(), r_fx);
                    } else {
                        lineFX = getContext().getString(R.string.noData);
                    }
                    Bitmap bitmapWinds=getRotateBitmap((int) r_fx,bitmapWind);
                    String textWind ;
                    if(LanguageUtil.getInstance().isChina()||LanguageUtil.getInstance().isJaSetting()){
                        String levelTxt;
                        // The level text is one number when the levels match, otherwise a range
                        // with the smaller level first, such as "3-5". Other languages show " Max
                        // " plus lineSx2 instead.
                        if(level==level2)levelTxt=level+"";
                        else {
                            if(level<level2){
                                levelTxt=level+"-"+level2;
                            }else levelTxt=level2+"-"+level;
                        }
                        textWind  = String.format(getContext().getString(R.string.Weather_Details_Level), levelTxt);
                        textWind=lineFX+textWind;
                    }else{
                        textWind= " Max "+lineSx2;
                    }
                    float x = widi * (12 - level) + everyW * 3;
                    LinearGradient linearGradient = new LinearGradient(x, everyH * (i + 1), Width, everyH * (i + 1), new int[]{getResources().getColor(getWindColorend(level)), getResources().getColor(getWindColor99(level))}, new float[]{0.0f, 1.0f}, Shader.TileMode.MIRROR);
                    if (onClickPos >= 0 && i > onClickPos) {
                        linearGradient = new LinearGradient(x, everyH * (i + 2), Width, everyH * (i + 2), new int[]{getResources().getColor(getWindColorend(level)), getResources().getColor(getWindColor99(level))}, new float[]{0.0f, 1.0f}, Shader.TileMode.MIRROR);
                    }
                    rectpaint.setShader(linearGradient);
                    // The main bar fills the row height minus its bottom 10 px. Its gradient runs
                    // from the bar's start to Width along the row's bottom edge.
                    RectF rectFC = new RectF(x, everyH * i - 1, Width, everyH * (i + 1) - 8 - 2);
                    if (onClickPos >= 0 && i > onClickPos) {
                        rectFC = new RectF(x, everyH * (i + 1) - 1, Width, everyH * (i + 2) - 8 - 2);
                    }
                    canvas.drawRoundRect(rectFC, 0.0f, 0.0f, rectpaint);
                    x = widi * (12 - level2) + everyW * 3;
                    linearGradient = new LinearGradient(x, everyH * (i + 1), Width, everyH * (i + 1), new int[]{getResources().getColor(getWindColor(level)), getResources().getColor(getWindColor(level))}, new float[]{0.5f, 0.8f}, Shader.TileMode.CLAMP);
                    if (onClickPos >= 0 && i > onClickPos) {
                        linearGradient = new LinearGradient(x, everyH * (i + 2), Width, everyH * (i + 2), new int[]{getResources().getColor(getWindColor(level)), getResources().getColor(getWindColor(level))}, new float[]{0.5f, 0.8f}, Shader.TileMode.CLAMP);
                    }
                    rectpaint.setShader(linearGradient);
                    // An 8 px strip along the bottom of the row starts 8 px left of the gust
                    // level's x, so it reaches further than the main bar when gusts are stronger.
                    RectF rectFB = new RectF(x - 8, everyH * (i + 1) - 8 - 2, Width, everyH * (i + 1) - 2);
                    if (onClickPos >= 0 && i > onClickPos) {
                        rectFB = new RectF(x - 8, everyH * (i + 2) - 8 - 2, Width, everyH * (i + 2) - 2);
                    }
                    canvas.drawRoundRect(rectFB, 0.0f, 0.0f, rectpaint);

                    // A 4 px wide strip at the main bar's left edge. Its colour alternates with
                    // the row's parity.
                    RectF rectF = new RectF(rectFC.left, rectFB.top, rectFC.left + 8 / 2, rectFB.bottom);
                    if (i % 2 == 0) {
                        bgPaint.setColor(getResources().getColor(R.color.white));
                        canvas.drawRect(rectF, bgPaint);
                    } else {
                        bgPaint.setColor(getResources().getColor(R.color.weather_bg));
                        canvas.drawRect(rectF, bgPaint);
                    }

                    Rect updateRect00 = Utility.getRect(mPaint17, "max " + lineSx2);
                    Rect updateRect0 = Utility.getRect(mPaint35, lineSx + " " + lineSW);
                    Rect updateRect1 = Utility.getRect(mPaint35, "999" + " " + lineSW);
                    Rect updateRect2 = Utility.getRect(mPaint17, textWind);
                    Rect updateRect3 = Utility.getRect(mPaint17, getContext().getString(R.string.other_text_149));//风向图标

                    // Text widths come from the sample "999" plus the unit and from the max text,
                    // so the wind text block sits at a stable position from the right edge.
                    float width1 = Math.max(updateRect1.width(), updateRect00.width());
                    float width11 = Math.max(bitmapWinds.getWidth(), updateRect3.width());//风向图标跟风向字长度

                    float startX = Width - width1 - width11 - everyW * 0.2f;
                    float hh = (everyH - updateRect0.height() - updateRect2.height() * 3) / 2;
                    float startY = hh + everyH * i;
                    if (onClickPos >= 0 && i > onClickPos) {
                        startY = hh + everyH * (i + 1);
                    }
                    // startX moves right past the arrow area and a 10 px gap. startY is only used
                    // to place the wind arrow vertically, while the texts use the shared
                    // baselines.
                    startX = startX + 10 + width11;
                    startY = startY + updateRect00.height();
                    mPaint17.setColor(Color.parseColor("#99ffffff"));
                    //最大风速
                    canvas.drawText("max " + lineSx2, startX + (width1 - updateRect00.width()) / 2, timeY[i], mPaint17);
                    //风速
                    startY = startY + updateRect00.height() * 0.5f + updateRect0.height();
                    mPaint35.setColor(Color.WHITE);
                    canvas.drawText(lineSx + " " + lineSW,(startX + (width1 - updateRect0.width()) / 2), tempY[i], mPaint35);

                    //风向图标跟风向字长度
                    canvas.drawBitmap(bitmapWinds, (startX + (width1 - updateRect0.width()) / 2) - bitmapWinds.getWidth() - dp1 * 8, startY - bitmapWinds.getHeight() * 0.8f, mPaint17);
                    if(LanguageUtil.getInstance().isChina()||LanguageUtil.getInstance().isJaSetting()){
                        canvas.drawText(textWind, startX + (width1 - updateRect2.width()) / 2, precipY[i], mPaint17);
                    }



                }
            }
        }

        // Draws the detail row of the opened row in the slot after it. It is split into three
        // lines of height everyH / 3, for waves, swell 1 and swell 2. Each line has a label at 0.5
        // everyW, a direction near 2 to 3 everyW, the period at 4 everyW, and the height at 5.5
        // everyW. The guard requires the open index to be valid in both the hourly list and the
        // wave list.
        if (onClickPos >= 0 && mweatherData.getDatas().size() > onClickPos && onClickPos < mweatherData.getWavedatas().size()) {

            String aWDir, aWTime, aWPe1, aWHeight;
            String aSwPe1, aSwell1, aSwDir1, aWPe2, aSwDir2, aSwell2 = nodata;

            aWDir = String.valueOf(mweatherData.getWavedatas().get(onClickPos).getWvdir() == null ? 0 : mweatherData.getWavedatas().get(onClickPos).getWvdir().intValue());
            // A null period gives "0.0", so both "0" and "0.0" count as missing. When a period
            // exists, the direction switches from getWvdir to getDirpw.
            aWTime = String.valueOf(mweatherData.getWavedatas().get(onClickPos).getWvper() == null ? 0.0 : mweatherData.getWavedatas().get(onClickPos).getWvper().doubleValue());
            if (!StringUtils.isStringNull(aWTime) && !aWTime.equals("0") && !aWTime.equals("0.0")) {
                aWPe1 = String.valueOf(StringUtils.toDouble(aWTime));
                // Heights use Locale.ENGLISH, so the decimal separator is always a point and the
                // text ends in "m", e.g. "1.3m".
                aWHeight = mweatherData.getWavedatas().get(onClickPos).getWvhgt() != null && !StringUtils.isStringNull(String.valueOf(mweatherData.getWavedatas().get(onClickPos).getWvhgt().intValue()))
                        ? String.format(Locale.ENGLISH, "%.1fm", mweatherData.getWavedatas().get(onClickPos).getWvhgt().floatValue()) : nodata;
                aWDir = String.valueOf(mweatherData.getWavedatas().get(onClickPos).getDirpw() == null ? 0 : mweatherData.getWavedatas().get(onClickPos).getDirpw().intValue());
            } else {
                aWPe1 = this.nodata;
                aWHeight = nodata;
            }

            aSwPe1 = String.valueOf(mweatherData.getWavedatas().get(onClickPos).getSwper1() == null ? 0 : mweatherData.getWavedatas().get(onClickPos).getSwper1().intValue());
            if (!StringUtils.isStringNull(aSwPe1) && !aSwPe1.equals("0")) {
                aSwPe1 = String.valueOf(StringUtils.toDouble(aSwPe1));
                if (mweatherData.getWavedatas().get(onClickPos).getSwell1() != null && !StringUtils.isStringNull(String.valueOf(mweatherData.getWavedatas().get(onClickPos).getSwell1().intValue())))
                    aSwell1 = String.format(Locale.ENGLISH, "%.1fm", mweatherData.getWavedatas().get(onClickPos).getSwell1().floatValue());
                else aSwell1 = nodata;
                aSwDir1 = String.valueOf(mweatherData.getWavedatas().get(onClickPos).getSwdir1() == null ? 0 : mweatherData.getWavedatas().get(onClickPos).getSwdir1().intValue());
            } else {
                aSwPe1 = this.nodata;
                aSwell1 = nodata;
                aSwDir1 = aSwell1;
            }


            aWPe2 = String.valueOf(mweatherData.getWavedatas().get(onClickPos).getSwper2() == null ? 0 : mweatherData.getWavedatas().get(onClickPos).getSwper2().intValue());
            if (!StringUtils.isStringNull(aWPe2) && !aWPe2.equals("0")) {
                aWPe2 = String.valueOf(StringUtils.toDouble(aWPe2));
                if (mweatherData.getWavedatas().get(onClickPos).getSwell2() != null && !StringUtils.isStringNull("" + mweatherData.getWavedatas().get(onClickPos).getSwell2().intValue()))
                    aSwell2 = String.format(Locale.ENGLISH, "%.1fm", mweatherData.getWavedatas().get(onClickPos).getSwell2().floatValue());
                aSwDir2 = String.valueOf(mweatherData.getWavedatas().get(onClickPos).getSwdir2() == null ? 0 : mweatherData.getWavedatas().get(onClickPos).getSwdir2().intValue());
            } else {
                aWPe2 = this.nodata;
                aSwDir2 = nodata;
            }


            // The three lists share one index: 0 is the wind waves, 1 is swell 1, and 2 is swell
            // 2.
            List<String> wvhgtStr = new ArrayList<>();
            wvhgtStr.add(aWHeight);
            wvhgtStr.add(aSwell1);
            wvhgtStr.add(aSwell2);


            List<String> wvpeStr = new ArrayList<>();
            wvpeStr.add(aWPe1);
            wvpeStr.add(aSwPe1);
            wvpeStr.add(aWPe2);

            List<String> bgStr = new ArrayList<>();
            bgStr.add(aWDir);
            bgStr.add(aSwDir1);
            bgStr.add(aSwDir2);


            Paint xpaint = Utility.makeTextPaint(0xff00DDFC, 10);
            xpaint.setColor(0xFFDFDFDF);
            float heiNum = this.everyH / 3;
            xpaint.setColor(0xff00DDFC);
            xpaint.setColor(0xff00DDFC);
            mPaint22.setColor(0x00FFFFFF);


            for (int j = 0; j < 3; j++) {
                String TEXT = "";
                if (j == 0)
                    TEXT = getContext().getString(R.string.Weather_Details_Waves);
                else if (j == 1)
                    TEXT = getContext().getString(R.string.Weather_Tide_Swell1);
                else
                    TEXT = getContext().getString(R.string.Weather_Tide_Swell2);
                Rect updateRect1 = Utility.getRect(mPaint22, TEXT);
                float x = 0.5f * everyW;
                float y = everyH * (onClickPos + 1) + j * heiNum + (heiNum - updateRect1.height()) / 2 + updateRect1.height();
                mPaint22.setColor(Color.WHITE);
                canvas.drawText(TEXT, x, y, mPaint22);
                TEXT = bgStr.get(j);
                // A "-" direction is drawn as plain text. Otherwise bitmapWaves is rotated to the
                // angle, scaled to 0.6 times ratio, and followed by the degree value and a compass
                // label.
                if (TEXT.equals("-")) {
                    mPaint22.setColor(Color.WHITE);
                    Rect updateRect = Utility.getRect(mPaint22, TEXT);
                    x = 2 * everyW + (everyW * 1.1f - updateRect.width()) / 2;
                    y = everyH * (onClickPos + 1) + j * heiNum + (heiNum - updateRect.height()) / 2 + updateRect.height();
                    canvas.drawText(TEXT, x, y, mPaint22);

                } else {
                    mPaint22.setColor(Color.WHITE);
                    Bitmap bitmapBg = getRotateBitmap(StringUtils.toInt(TEXT), bitmapWaves);
                    bitmapBg = Tools.getInstance().getRatioBitmap(bitmapBg, 0.6f * ratio);
                    String bdx = TideWeatherUtil.getDirectionEN(StringUtils.toDouble(TEXT)) + "";
                    String bd = bgStr.get(j) + "°";

                    Rect updateRectBD = Utility.getRect(mPaint22, "NE");
                    Rect updateRectBD2 = Utility.getRect(mPaint22, "555°");
                    // The left margin is measured from the samples "NE" and "555°" plus the arrow
                    // width, so the direction group keeps the same position whatever the actual
                    // text.
                    float marginL = everyW * 1.1f - (updateRectBD.width() + updateRectBD2.width() + bitmapBg.getWidth()) * 1.0f / 2 + everyW * 2 - 2 * 20 - bitmapBg.getWidth();
                    float marginy = everyH * (onClickPos + 1) + j * heiNum + (heiNum - bitmapBg.getHeight()) / 2;
                    canvas.drawBitmap(bitmapBg, marginL, marginy, mPaint22);
                    marginL = marginL + bitmapBg.getWidth() + 20;
                    canvas.drawText(bd, marginL, everyH * (onClickPos + 1) + j * heiNum + (heiNum - updateRectBD2.height()) / 2 + updateRectBD2.height(), mPaint22);
                    marginL = marginL + updateRectBD2.width() + 20;
                    canvas.drawText(bdx, marginL, everyH * (onClickPos + 1) + j * heiNum + (heiNum - updateRectBD.height()) / 2 + updateRectBD2.height(), mPaint22);

                    // The rotated, scaled bitmap is recycled right after it is drawn, so it must
                    // not be kept or drawn again.
                    bitmapBg.recycle();
                }


                mPaint22.setColor(Color.WHITE);
                // The seconds suffix is added only to real periods; "-" stays bare.
                TEXT = wvpeStr.get(j).equals("-") ? "-" : wvpeStr.get(j) + "s";

                Rect updateRect2 = Utility.getRect(mPaint22, TEXT);
                x = 4 * everyW + (everyW - updateRect2.width()) / 2;
                y = everyH * (onClickPos + 1) + j * heiNum + (heiNum - updateRect2.height()) / 2 + updateRect2.height();
                canvas.drawText(TEXT, x, y, mPaint22);

                // Heights already carry their "m".
                TEXT = wvhgtStr.get(j);

                Rect updateRect3 = Utility.getRect(mPaint22, TEXT);
                x = 5.5f * everyW + (everyW * 1.0f - updateRect3.width()) / 2;
                y = everyH * (onClickPos + 1) + j * heiNum + (heiNum - updateRect3.height()) / 2 + updateRect3.height();
                canvas.drawText(TEXT, x, y, mPaint22);


            }
        }
    }

    /**
     * Compares the current device time, in minutes of the day, with a row's span from contentStr1
     * to contentStr2 (hour strings). It returns 1 when now is in the first half or at the
     * midpoint, and 2 when now is in the second half. It also returns 1 when now is before the
     * first row (j == 0), and 0 otherwise. For a row from "9" to "12" (540 to 720), 10:30 gives t1
     * 90, t2 90, so 1; 11:00 gives t1 120, t2 60, so 2. The last row passes "24", which becomes
     * 1440.
     */
    private int getIsPos(String contentStr1, String contentStr2, int j) {
        int startW = StringUtils.toInt(contentStr1) * 60;
        int endW = StringUtils.toInt(contentStr2) * 60;
        Calendar cal = Calendar.getInstance();
        int timeNow = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        Loger.i(tag, j + "getIsPos--startTime:" + startW + "--endTime:" + endW + " nowTime:" + timeNow);
        int t1 = timeNow - startW;
        int t2 = endW - timeNow;
        if (t1 >= 0 && t2 >= 0) {
            if (t1 > t2) return 2;
            else return 1;
        } else if (timeNow < startW) {
            if (j == 0) {
                return 1;
            }
        }
        return 0;
    }


    /**
     * Maps each tide peak to the row hour nearest to it, by |hour * 60 - peak minutes|. For a peak
     * at 370 min and hours "3", "6", "9", the distances are 190, 10 and 170, so it goes to "6".
     * The strict comparison keeps the earlier hour on a tie. Two peaks nearest the same hour share
     * one key, so the later peak replaces the earlier one.
     */
    private Map<String, Tides.TidePeakPoint> getTidePointList(String[] tempTime) {
        Map<String, Tides.TidePeakPoint> tidePointMap = new HashMap<>();
        for (Tides.TidePeakPoint tidePeakPoint : tideResult.peakPoints) {//转换成分钟
            int minutes = tidePeakPoint.getMinuts();
            Tides.TidePeakPoint anPoint = null;
            int temp = 99999;
            String keys = null;
            for (String time : tempTime) {
                int a = StringUtils.toInt(time) * 60 - minutes;
                if (temp > Math.abs(a)) {
                    temp = Math.abs(a);
                    keys = time;
                    anPoint = tidePeakPoint;
                }
            }

            if (anPoint != null) {
                tidePointMap.put(keys, anPoint);
            }
        }
        return tidePointMap;
    }

    /**
     * Callback that receives the view's new total height after a detail row opens or closes.
     */
    public interface ClickChage {
        public void change(int h);
    }

    public void setClickChage(ClickChage clickChage) {
        this.clickChage = clickChage;
    }

    /**
     * Levels 0 to 12 are looked up by resource name, such as new_weather_wind5. Any other level
     * uses the colour new_weather_wind0.
     */
    private int getWindColor(int windSpeed) {
        if (windSpeed >= 0 && windSpeed <= 12)
            return Utility.getIdFromString(context, "new_weather_wind" + windSpeed, "color");
        else
            return R.color.new_weather_wind0;
    }

    /**
     * Same lookup for the new_weather_99_wind colours. Out of range, it returns
     * new_weather_a_wind0.
     */
    private int getWindColor99(int windSpeed) {
        if (windSpeed >= 0 && windSpeed <= 12)
            return Utility.getIdFromString(context, "new_weather_99_wind" + windSpeed, "color");
        else
            return R.color.new_weather_a_wind0;
    }

    /**
     * Same lookup for the new_weather_a_wind colours, used as the start colour of the main wind
     * gradient.
     */
    private int getWindColorend(int windSpeed) {
        if (windSpeed >= 0 && windSpeed <= 12)
            return Utility.getIdFromString(context, "new_weather_a_wind" + windSpeed, "color");
        else
            return R.color.new_weather_a_wind0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Needs mweatherData, Width, canvasH and ratio to be set. All text paints are sized with
     * Utility.textSize against the sample "00h" and ratio, so text scales with the screen width.
     */
    private void init() {
        dp1 = Tools.getInstance().dip2px(1f);

        bitmapGanChao = Tools.getInstance().getBitMap(R.drawable.tide_ganchao, context);
        bitmapManChao = Tools.getInstance().getBitMap(R.drawable.tide_manchao, context);
        bitmapUp = Tools.getInstance().getBitMap(R.drawable.tide_draw_up, context);
        bitmapWave = Tools.getInstance().getBitMap(R.drawable.tide_wave_draw, context);
        bitmapWaves = Tools.getInstance().getBitMap(R.drawable.wind_draw, context);

        everyW = Width / 7f;
        everyH = canvasH / mweatherData.getDatas().size();


        tpaint = Utility.makeTextPaint(Color.parseColor("#ffffff"), 14);
        xPaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 20);

        mPaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 12);
        mPaint17 = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 12);
        mPaint22 = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 17);
        Paint tpaintTide = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 20);
        mPaint35 = Utility.makeTextPaint(getResources().getColor(R.color.new_weather_wind0), 24);

        Paint textPaint10H = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 14);
        bgPaint = Utility.makeTextPaint(getResources().getColor(R.color.weather_content_text), 20);


        tpaint.setTextSize(Utility.textSize(tpaint, "00h", ratio, true));

        xPaint.setTextSize(Utility.textSize(xPaint, "00h", ratio, true));
        mPaint.setTextSize(Utility.textSize(mPaint, "00h", ratio, true));
        textPaint10H.setTextSize(Utility.textSize(textPaint10H, "00h", ratio, true));
        mPaint17.setTextSize(Utility.textSize(mPaint17, "00h", ratio, true));
        mPaint22.setTextSize(Utility.textSize(mPaint22, "00h", ratio, true));
        tpaintTide.setTextSize(Utility.textSize(tpaintTide, "00h", ratio, true));
        mPaint35.setTextSize(Utility.textSize(mPaint35, "00h", ratio, true));
    }

    /**
     * Returns the day entry at the given index without copying it; the view changes it in place,
     * for example when it sets the wave data.
     */
    public WeatherDataDay initData(int section) {
        return data.getWeatherinfos().get(section);
    }

    /**
     * Maps a Celsius value to a colour band. Negative values use "<=" limits and others use ">"
     * limits. For example, -7 gives weather_new_5, 0 and 5 give weather_new5, 28 gives
     * weather_new30, and 46 gives weather_new60.
     */
    private int getTemperatureColor(int temperature) {
        if (temperature < 0) {
            if (temperature <= -50) {
                return R.color.weather_new_50;
            } else if (temperature <= -40) {
                return R.color.weather_new_40;
            } else if (temperature <= -30) {
                return R.color.weather_new_30;
            } else if (temperature <= -20) {
                return R.color.weather_new_20;
            } else if (temperature <= -10) {
                return R.color.weather_new_10;
            } else if (temperature <= -5) {
                return R.color.weather_new_5;
            } else {
                return R.color.weather_new_0;
            }

        } else {
            if (temperature > 45) {
                return R.color.weather_new60;
            } else if (temperature > 40) {
                return R.color.weather_new45;
            } else if (temperature > 37) {
                return R.color.weather_new40;
            } else if (temperature > 35) {
                return R.color.weather_new37;
            } else if (temperature > 30) {
                return R.color.weather_new35;
            } else if (temperature > 25) {
                return R.color.weather_new30;
            } else if (temperature > 15) {
                return R.color.weather_new25;
            } else if (temperature > 5) {
                return R.color.weather_new15;
            } else {
                return R.color.weather_new5;
            }
        }
    }

    /**
     * Always adds 180 degrees to the requested angle, so a direction of 90 rotates the image by
     * 270. Bitmap.createBitmap with the matrix returns an image sized to the rotated bounds, with
     * filtering on.
     */
    private Bitmap getRotateBitmap(int roingds, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preRotate(roingds + 180);
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap1;
    }

    /**
     * Scales against a 540 px wide reference. A 1080 x 1920 screen gives 2.0, and 480 x 800 gives
     * 1, because the height is above 480. At 320 x 480 the height is not above 480, so the ratio
     * is 320 / 540, about 0.59.
     */
    private float ratio() {
        float ratio = 1;
        if (Height > 960 && Width > 540) {
            ratio = Width / 540f;
        } else if (Height > 480) {
            ratio = 1;
        } else {
            ratio = Width / 540f;
        }
        return ratio;
    }

}
