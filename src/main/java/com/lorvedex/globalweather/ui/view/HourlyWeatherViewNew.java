/*
 * Draws a horizontally scrollable hourly forecast chart. Its rows are chosen from personalization
 * settings and can include weather icons, temperatures, wind, precipitation, waves, a tide curve,
 * fishing levels and sun and moon arcs. setData and inspect rebuild the row list in initTitle,
 * resize the view through resetWH and post a redraw. onDraw resets the running y cursor jg, and
 * each row's draw method paints one cell per time column and then moves jg down by the row height.
 * Each column is framewidth pixels wide, and the sun and moon curves use the same scale of one
 * framewidth per hour. After each draw the sun and moon positions are sent as JSON through the
 * CallBack, and touch handling scrolls the content by drag and fling while notifying the scroll
 * listener.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.google.gson.Gson;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.bean.WeatherShowHome;
import com.lorvedex.globalweather.bean.WeatherTitleBean;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.myinterface.WeatherViewOnScrollChangeListener;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The measured width is the full content width, one framewidth per time slot, which is wider than
 * the screen. The visible window moves over it with scrollTo, and max holds the largest normal
 * scroll offset.
 */
public class HourlyWeatherViewNew extends View {

    private CallBack callBack;
    private OverScroller mScroller;
    /**
     * Current forecast. Every row drawer indexes its per-slot arrays by column, and onDraw draws
     * nothing while it is null.
     */
    private WeatherShowHome data;
    private WeatherViewOnScrollChangeListener listener;
    /**
     * Content width in pixels. init starts it at the screen width minus 80dp, and resetWH then
     * widens it to framewidth times the number of time slots; for example, 105 px per slot times
     * 24 slots gives 2520.
     */
    private int width = 0;
    /**
     * Size from the previous resetWH call; comparing against it decides whether requestLayout is
     * needed.
     */
    private int prewidth = 0;
    private int preheight = 0;
    /**
     * Width of one time column in pixels, fixed in init. The sun and moon curves use it as pixels
     * per hour, so one column and one hour have the same width.
     */
    private int framewidth = 0;
    /**
     * Hold only the visible part of the sun and moon curves after getSunMoonPoint cuts and shifts
     * them; drawSunMoon strokes them.
     */
    private Path sunPath;
    private Path moonpath;

    private Paint paint;
    //顶部时间单位高度和间距 底部间距
    private int jg = 24;
    //图表之间距离jg
    private int bitmapjg = 56;
    //文字高度和间距
    private int textjg = 40;
    private String color = "#12354b";
    /**
     * Touch-down coordinates that dispatchTouchEvent uses to judge whether a gesture is horizontal
     * or vertical.
     */
    int startX;
    int startY;
    /**
     * Obtained on the first recorded touch event and recycled on ACTION_UP; the velocity getters
     * need it to be non-null.
     */
    private VelocityTracker mVelocityTracker;

    /**
     * Left offset added to the x of every column. Nothing in the class assigns it, so it stays 0
     * and columns start at x = 0.
     */
    private int titlelen = 0;
    /**
     * Reused output arrays for the sun and moon positions that onDraw sends through the callback;
     * each draw refills them in place.
     */
    private float[] locpoint = new float[2];
    private float[] locpoint_moon = new float[2];
    /**
     * A null sunPathMeasure tells drawSunMoon to rebuild both curves, so setData and inspect clear
     * it to force a rebuild. Both measures are created together, which lets onDraw read
     * moonPathMeasure after checking only the sun one.
     */
    private PathMeasure sunPathMeasure = null;
    private PathMeasure moonPathMeasure = null;
    private Paint mpaint;
    private float xLastLocation;
    private float yLastLocation;
    //组件总高度
    private int height = 0;
    //画太阳和月亮垂直方向的点的距离
    private float distance = Float.NaN;
    /**
     * x of the sun curve at distance 0, read once on the first sun draw.
     */
    private float minsunx = Float.NaN;
    /**
     * Pixel offset of the current time from the first column, saved by getCurDistance; getPoint
     * adds scroll ranges to it.
     */
    private float firstdistance = 0;
    //小区域高度
    private int smallFrameHeight = 0;
    //中区域高度
    private int middleFrameHeight = 0;
    /**
     * Row height for style 3 (50dp). Styles 0, 1 and 2 use the small (36dp), big (96dp) and middle
     * (62dp) heights.
     */
    private int middleFrameHeight3 = 0;
    /**
     * Rows to draw, in display order, rebuilt by initTitle. Each entry's type picks the drawer in
     * drawItem, and its style picks the row height.
     */
    private List<WeatherTitleBean> titleBean = new ArrayList<>();
    //大区域高度
    private int bigFrameHeight = 0;
    //是否有潮汐数据
    private boolean istide = false;
    /**
     * Tide and fishing data. When it is null, the tide and fish rows only reserve their height.
     */
    private TidesViewData tidesData;
    /**
     * Upper limit on how many columns a row draws; 9999 lets every available entry be drawn.
     */
    private int curlen = 0;
    /**
     * Marker positions of sunrises and sunsets in curve coordinates, filled only during the sun
     * pass of getSunMoonPoint. sunrisetime and sunsettime hold the matching labels at the same
     * indices.
     */
    private List<float[]> sunrise = new ArrayList<>();
    private List<float[]> sunset = new ArrayList<>();
    private List<String> sunrisetime = new ArrayList<>();
    private List<String> sunsettime = new ArrayList<>();
    /**
     * Last seen on/off value for each personalization key; initTitle compares against it to report
     * whether the row selection changed.
     */
    private HashMap<String, Boolean> titletag = new HashMap<>();
    /**
     * Action string passed to the callback on each draw. inspect sets it to "change", and nothing
     * in the class resets it.
     */
    private String actin = "";
    /**
     * Largest normal scroll offset, the content width minus the visible width. onTouchEvent
     * computes it while it is still 0.
     */
    private int max = 0;
    private boolean isf = false;
    /**
     * Time zone offset in hours passed to SunMoonTime. It stays 8 until setData finds place info
     * for the geohash.
     */
    private float tz = 8;
    private int color_orange = Color.parseColor("#FFA500");


    /**
     * Every constructor goes through init, so fields are set up the same way however the view is
     * created.
     */
    public HourlyWeatherViewNew(Context context) {
        super(context);
        init(context);
    }

    public HourlyWeatherViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HourlyWeatherViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HourlyWeatherViewNew(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Replaces the forecast and tide data and posts a redraw. A null data keeps the previous
     * forecast but still replaces the tide data and recomputes istide from the kept forecast.
     */
    public void setData(WeatherShowHome data, TidesViewData tidesViewData) {
        if (data != null) {
            // Clearing the measure makes the next drawSunMoon rebuild the curves for the new
            // place. A NaN distance makes drawFrame recompute the current-time offset.
            sunPathMeasure = null;
            this.data = data;
            distance = Float.NaN;
            // When no place info exists for the geohash, tz keeps its previous value.
            if (Global.getPlaceInfo(data.getHas()) != null) {
                tz = Global.getPlaceInfo(data.getHas()).getTz();
            }
        }

        curlen = 9999;
        tidesData = tidesViewData;
        Log.i("zheng", "homedatas=" + (data != null ? data.getHas() : null));
        // istide must be set before initTitle, because rows 16, 18 and 23 are only added when it
        // is true. initTitle must in turn run before resetWH, which sums the row heights.
        istide = this.data != null && MyPreferences.getFishingSpots(this.data.getHas());
        initTitle();
        boolean isr = resetWH();
        // Layout is requested only when the width or height really changed; a redraw is posted
        // either way.
        if (isr) {
            requestLayout();
        }
        postInvalidate();
    }

    //更改设置显示
    public boolean inspect() {
        // Re-reads the personalization settings and returns whether any row was switched on or
        // off; only then are size, action and sun curves refreshed. sunPathMeasure is cleared
        // after postInvalidate, which only schedules the draw, so that draw still finds it null
        // and rebuilds the curves at the row's new y position.
        boolean istitle = initTitle();
        if (istitle) {
            boolean isr = resetWH();
            if (isr) {
                requestLayout();
            }
            actin = "change";
            postInvalidate();
            sunPathMeasure = null;
        }
        Log.i("zheng", "homedatas=" + istitle);
        return istitle;
    }


    //获取起点和终点高度
    public int[] getH() {
        // Returns a vertical range that starts 1.5 text sizes below the top and ends two text
        // sizes above the bottom. A 42 px text size and a 600 px height give {63, 516}.
        int[] height_point = new int[2];
        //起点
        height_point[0] = textsize * 3 / 2;
        //终点
        height_point[1] = height - textsize * 2;
        return height_point;
    }

    //获取坐标点
    //range:像素长度
    public synchronized List<float[]> getPoint(float range) {
        // Sets distance to a pixel offset and samples the sun curve, and the moon curve if
        // present, at that x. The first call, while distance is NaN, adds range to the
        // current-time offset; later calls add it to firstdistance, so range is always measured
        // from now. The result is clamped to the content width, and the method returns null until
        // drawSunMoon has built the sun measure.
        List<float[]> points = new ArrayList<>();
        float[] point = new float[2];
        float[] point_moon = new float[2];
        if (Float.isNaN(distance)) {
            distance = getCurDistance() + range;
        } else {
            distance = range + firstdistance;
        }


        if (distance > width) {
            distance = width;
        }

        if (sunPathMeasure != null) {
            // getDistancebyPointx fills point with the curve position whose x is close to
            // distance. New arrays are used here, so the returned list does not share locpoint.
            getDistancebyPointx(distance, sunPathMeasure, point);
            points.add(point);
            Log.i("zheng", "sunrise=" + point[0] + " " + point[1]);
            if (moonPathMeasure != null) {
                getDistancebyPointx(distance, moonPathMeasure, point_moon);
                points.add(point_moon);
                Log.i("zheng", "moonrise=" + point_moon[0] + " " + point_moon[1]);
            }
            return points;
        }
        return null;
    }

    /**
     * Rebuilds titleBean from the personalization list, using each list index as the row type. It
     * returns true when any setting differs from its cached titletag value, so the first call
     * always returns true. Global.titletag_personalization needs at least as many keys as the list
     * has entries.
     */
    private boolean initTitle() {
        titleBean.clear();
        List<String> list = Global.getPersonalizationList(getContext());
        boolean istitle = false;
        for (int i = 0; i < list.size(); i++) {
            WeatherTitleBean titleBean1 = new WeatherTitleBean();
            titleBean1.setType(i);
            boolean boolvalue = MyPreferences.getPersonalization(i);
            Boolean istag = titletag.get(Global.titletag_personalization[i]);
            titletag.put(Global.titletag_personalization[i], boolvalue);
            // istag was read before the put, so this compares the old value with the new one; a
            // missing key counts as a change.
            if (istag == null || istag != boolvalue) {
                istitle = true;
            }
            if (boolvalue) {
                // Types 23, 16 and 18 (tide, wave height and period) are added only when istide is
                // true.
                if (i == 23 || i == 16 || i == 18) {
                    //钓鱼点
                    if (istide) {
                        titleBean.add(titleBean1);
                        Log.i("zheng", "hastide=" + i);
                    }
                } else {
                    titleBean.add(titleBean1);

                }

            }

        }
        Log.i("zheng", istide + " hastide=" + titleBean.size());
        return istitle;
    }

    //初始化画笔
    private void init(Context context) {
        // Converts dp sizes to pixels once. textsize is declared further down with the value 14,
        // but field initializers run before the constructor body, so it holds 14 here and becomes
        // 14dp in pixels.
        isf = StringUtils.toInt(UnitsUtil.getInstance().getUnits().getTemperature()) != 0;
        mScroller = new OverScroller(context);
        // The visible area is the screen width minus 80dp, and framewidth is one eighth of it, so
        // eight columns fit on screen.
        width = context.getResources().getDisplayMetrics().widthPixels - Tools.getInstance().dip2px(80);
        textsize = Tools.getInstance().dip2px(textsize);
        bitmapjg = Tools.getInstance().dip2px(bitmapjg);
        textjg = Tools.getInstance().dip2px(textjg);
        // Temporary height; resetWH replaces it with the sum of the row heights.
        height = width + textsize * 2 * 3;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        framewidth = width / 8;
        curlen = 9999;

        paint.setStrokeJoin(Paint.Join.ROUND);
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setStrokeJoin(Paint.Join.ROUND);
        sunPath = new Path();
        moonpath = new Path();

        smallFrameHeight = Tools.getInstance().dip2px(36);
        middleFrameHeight = Tools.getInstance().dip2px(62);
        middleFrameHeight3 = Tools.getInstance().dip2px(50);
        bigFrameHeight = Tools.getInstance().dip2px(96);
        // This value of the y cursor is overwritten at the start of every onDraw.
        jg = 60;
        initTitle();
    }

    /**
     * Called after all rows, when jg has reached the bottom of the last row, so the line runs from
     * 20dp to the end of the chart at x = titlelen.
     */
    private void drawLine(Canvas canvas) {
        paint.setColor(Color.parseColor("#33000000"));
        paint.setStrokeWidth(8);
        canvas.drawLine(titlelen, Tools.getInstance().dip2px(20), titlelen, jg, paint);
    }

    /**
     * Each label is centred in its column: x = column start + half the column width - half the
     * text width. With framewidth 105 and a 40 px label in column 2, x = 210 + 52 - 20 = 242.
     */
    private void drawTextTime(Canvas canvas) {
        paint.setColor(Color.parseColor("#80ffffff"));
        paint.setTextSize(textsize);
        for (int m = 0; m < data.getTimes().length; m++) {
            int fx = Tools.getInstance().getTextWidth(paint, data.getTimes()[m]);
            canvas.drawText(data.getTimes()[m], m * framewidth + titlelen + ((framewidth / 2) - fx / 2), jg, paint);
        }
        jg += textsize;
    }

    /**
     * Draws each slot's weather icon, scaled to half the small row height in width and half this
     * row's height in height, and centred both ways in its cell.
     */
    private void drawBitmapWeather(Canvas canvas, int sfh) {
        paint.setColor(Color.WHITE);
        int len = data.getWeatherImg().length;
        len = len > curlen ? curlen : len;

        for (int m = 0; m < len; m++) {
            Bitmap bitmap = Tools.getInstance().getBitmapFromAssertsWeather_right(data.getWeatherImg()[m]);
            bitmap = Tools.getInstance().scaleBitmap(bitmap, smallFrameHeight / 2, sfh / 2);
            canvas.drawBitmap(bitmap, m * framewidth + titlelen + (framewidth / 2 - bitmap.getWidth() / 2), jg + ((sfh / 2) - bitmap.getHeight() / 2), paint);
        }
        // Moving jg down by the row height is what stacks the rows; onDraw resets jg before the
        // first row.
        jg += sfh;
    }

    /**
     * Values are truncated to whole numbers, so "2.9" becomes 2. The baseline sits half a text
     * size below the row centre, which roughly centres the digits vertically.
     */
    private void drawPrecipitation(Canvas canvas, int sfh) {
        paint.setColor(Color.WHITE);
        int len = data.getPrecipitations().length;
        len = len > curlen ? curlen : len;

        for (int m = 0; m < len; m++) {
            // Double.valueOf throws NumberFormatException for an entry that is not a number.
            String pre = (Double.valueOf(data.getPrecipitations()[m])).intValue() + "";
            int width = Tools.getInstance().getTextWidth(paint, pre);
            canvas.drawText(pre, m * framewidth + titlelen + (framewidth / 2 - width / 2), jg + (sfh / 2 + textsize / 2), paint);
        }
        jg += sfh;
    }

    /**
     * Each cell shows the wind arrow rotated by the slot's angle and placed just above the row
     * centre, with the wind name below it.
     */
    private void drawWind(Canvas canvas, int sfh) {
        paint.setColor(Color.WHITE);
        int len = data.getWindName().length;
        len = len > curlen ? curlen : len;
        for (int m = 0; m < len; m++) {
            String name = data.getWindName()[m];
            int width = Tools.getInstance().getTextWidth(paint, name);
            Bitmap bitmap = Tools.getInstance().getBitmapFromDrawable(R.drawable.wind_draw);
            // The arrow keeps its aspect ratio at a height of 1.5 text sizes; a 60x40 bitmap with
            // a 42 px text size becomes 94x63.
            bitmap = Tools.getInstance().scaleBitmap(bitmap, bitmap.getWidth() * (textsize * 3 / 2) / bitmap.getHeight(), textsize * 3 / 2);
            // Colour and style are saved and restored around the bitmap so the name text keeps the
            // row colour.
            int col = paint.getColor();
            Paint.Style old = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            bitmap = Tools.getInstance().getRotateBitmap(data.getWindAngle()[m], bitmap);
            canvas.drawBitmap(bitmap, m * framewidth + titlelen + (framewidth / 2 - bitmap.getWidth() / 2), jg + (sfh / 2 - bitmap.getHeight()), paint);
            paint.setColor(col);
            paint.setStyle(old);
            canvas.drawText(name, m * framewidth + titlelen + (framewidth / 2 - width / 2), jg + ((sfh / 2) + textsize), paint);
        }
        jg += sfh;
    }

    /**
     * Colours each level by strength: 12 and above red, 10 to 11 orange, 8 to 9 yellow, 6 to 7
     * blue, and lower levels white. The colour is restored afterwards.
     */
    private void drawWindPower(Canvas canvas, int sfh) {
        paint.setColor(Color.WHITE);
        int col = paint.getColor();
        int len = data.getWindLevel().length;
        len = len > curlen ? curlen : len;
        for (int m = 0; m < len; m++) {
            int level = data.getWindLevel()[m];
            if (level >= 12) {
                paint.setColor(Color.RED);
            } else if (level >= 10) {
                paint.setColor(color_orange);
            } else if (level >= 8) {
                paint.setColor(Color.YELLOW);
            } else if (level >= 6) {
                paint.setColor(Color.BLUE);
            } else {
                paint.setColor(col);
            }
            String levelstr = "";
            // For English and Japanese the unit string comes before the number; for other
            // languages it comes after.
            if (LanguageUtil.getInstance().isEnSetting() || LanguageUtil.getInstance().isJaSetting()) {
                levelstr = getContext().getString(R.string.other_text_108) + level;
            } else {
                levelstr = level + getContext().getString(R.string.other_text_108);
            }
            int width = Tools.getInstance().getTextWidth(paint, levelstr);
            canvas.drawText(levelstr, m * framewidth + titlelen + (framewidth / 2 - width / 2), jg + (sfh / 2 + textsize / 2), paint);
        }
        paint.setColor(col);
        jg += sfh;
    }

    /**
     * Keeps at most one digit after the decimal point: "1.234" becomes "1.2", and "2." stays "2."
     * because Math.min stops the cut at the end of the string.
     */
    private void drawWaveHeight(Canvas canvas, int sfh) {
        paint.setColor(Color.WHITE);
        int len = data.getWaveheight().length;
        len = len > curlen ? curlen : len;
        for (int m = 0; m < len; m++) {
            String wave = data.getWaveheight()[m];
            if (wave.indexOf(".") != -1) {
                wave = wave.substring(0, Math.min(wave.indexOf(".") + 2, wave.length()));
            }
            int width = Tools.getInstance().getTextWidth(paint, wave);
            canvas.drawText(wave, m * framewidth + titlelen + (framewidth / 2 - width / 2), jg + (sfh / 2 + textsize / 2), paint);
        }
        jg += sfh;
    }

    /**
     * Turns the current time into a pixel offset from the first column. Entries 3 and 4 of
     * getCurDate are formatted as hours and hundredths, so 14 and 6 give "14.10" because 6 * 100 /
     * 60 = 10. With a first slot of "13" and framewidth 105, the offset is 1.1 * 105 = 115.5,
     * which is also saved in firstdistance.
     */
    private float getCurDistance() {
        //分钟换算成小时的百分位
        String dateline = String.format("%d.%02d", Tools.getInstance().getCurDate()[3], Tools.getInstance().getCurDate()[4] * 100 / 60);
        float index = (float) (Double.parseDouble(dateline) - Double.parseDouble(data.getTimes()[0])) * framewidth;

        firstdistance = index;
        return index;
    }

    /**
     * Builds a wave-shaped curve for the sun or the moon from eight days of rise and set times and
     * re-points the matching PathMeasure at its visible part. Day i adds i * 24 to its times, and
     * x = (time - starttime) * framewidth, so one hour spans one column. Rises and sets sit on the
     * middle line, with the peak halfway from a rise to the next set and the trough halfway from a
     * set to the next rise. It returns the point list as it was before cutting.
     */
    private List<int[]> getSunMoonPoint(int top, int bottom, boolean issun) {
        if (issun) {
            // Only the sun pass clears and fills the marker lists; the moon pass leaves them
            // unchanged.
            sunset.clear();
            sunrise.clear();
            sunsettime.clear();
            sunrisetime.clear();
        }
        List<int[]> pathpoint = new ArrayList<int[]>();

        int middle = (top + bottom) / 2;

        double[] latlng = Geohash.decode(data.getHas());
        List<SunMoonTime> list = new ArrayList<>();

        // The eight dates are requested with offsets -1 to 6 from today.
        for (int i = 0; i < 8; i++) {
            int[] date = Tools.getInstance().getDateFromToday(i - 1);
            SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(latlng[1], latlng[0], date[0], date[1], date[2], tz);
            list.add(sunMoonTime);
        }
        SunMoonTime arise = list.get(0);
        SunMoonTime brise = list.get(1);
        double starttime;
        double endtime;
        Path path;
        PathMeasure pathMeasure;
        if (issun) {
            starttime = arise.getSunRise()[0];
            endtime = arise.getSunSet()[0];
            pathMeasure = sunPathMeasure;
            path = sunPath;
        } else {
            starttime = arise.getMoonRise();
            endtime = arise.getMoonSet();
            pathMeasure = moonPathMeasure;
            path = moonpath;
        }

        // The axis origin is the later of the first day's two event times.
        starttime = endtime > starttime ? endtime : starttime;
        // Six overlapping windows, each covering three consecutive days, add up to four points
        // each.
        for (int i = 0; i < list.size() - 2; i++) {
            SunMoonTime sunMoonTime1 = list.get(i);
            SunMoonTime sunMoonTime2 = list.get(i + 1);
            SunMoonTime sunMoonTime3 = list.get(i + 2);
            double riseTime1;
            double setTime1;
            double riseTime2;
            double setTime2;
            double riseTime3;
            if (issun) {
                riseTime1 = sunMoonTime1.getSunRise()[0] + i * 24;
                setTime1 = sunMoonTime1.getSunSet()[0] + i * 24;

                riseTime2 = sunMoonTime2.getSunRise()[0] + (i + 1) * 24;
                setTime2 = sunMoonTime2.getSunSet()[0] + (i + 1) * 24;
                riseTime3 = sunMoonTime3.getSunRise()[0] + (i + 2) * 24;
            } else {
                riseTime1 = sunMoonTime1.getMoonRise() + i * 24;
                setTime1 = sunMoonTime1.getMoonSet() + i * 24;
                riseTime2 = sunMoonTime2.getMoonRise() + (i + 1) * 24;
                setTime2 = sunMoonTime2.getMoonSet() + (i + 1) * 24;
                riseTime3 = sunMoonTime3.getMoonRise() + (i + 2) * 24;
                if (!issun) {
                    Log.i("zheng", sunMoonTime1.getDate() + " sunmoon rise=" + sunMoonTime1.getMoonRise() + " set=" + sunMoonTime1.getMoonSet());
                }
            }

            // Pulls riseTime3 back by whole days until it is at most 24 hours after setTime2; for
            // example, setTime2 30 and riseTime3 75 leave riseTime3 at 51.
            while (riseTime3 - setTime2 > 24) {
                riseTime3 -= 24;
            }
            // When day i sets after it rises, the window runs set, trough, rise, peak; otherwise
            // it runs rise, peak, set, trough.
            if (setTime1 > riseTime1) {
                int[] point0 = new int[2];
                point0[0] = (int) ((setTime1 - starttime) * framewidth);
                point0[1] = middle;
                // addPoint drops points that are not to the right of the previous one, so
                // overlapping windows do not repeat points.
                addPoint(pathpoint, point0);
                if (issun) {
                    sunset.add(new float[]{(float) ((setTime1 - starttime) * framewidth), middle});

                    double settime = setTime1;
                    // Brings the hour below 24 for the label; for example, 42.5 becomes 18.5
                    // before formatting.
                    while (settime >= 24) {
                        settime -= 24;
                    }
                    String dateline = UtilityDateTime.getInstance().doubleToHourNoNegative(settime);
                    sunsettime.add(dateline);
                }
                int[] point1 = new int[2];
                double time = (setTime1 + riseTime2) / 2;

                point1[0] = (int) ((time - starttime) * framewidth);
                point1[1] = bottom;
                addPoint(pathpoint, point1);

                int[] point2 = new int[2];
                point2[0] = (int) ((riseTime2 - starttime) * framewidth);
                point2[1] = middle;
                addPoint(pathpoint, point2);
                if (issun) {
                    sunrise.add(new float[]{(float) ((riseTime2 - starttime) * framewidth), middle});
                    double risetime = riseTime2;
                    while (risetime >= 24) {
                        risetime -= 24;
                    }
                    String riseline = UtilityDateTime.getInstance().doubleToHourNoNegative(risetime);
                    sunrisetime.add(riseline);
                }

                int[] point3 = new int[2];
                double time3 = (setTime2 + riseTime2) / 2;
                point3[0] = (int) ((time3 - starttime) * framewidth);
                point3[1] = top;
                addPoint(pathpoint, point3);
            } else {
                int[] point0 = new int[2];
                point0[0] = (int) ((riseTime1 - starttime) * framewidth);
                point0[1] = middle;
                addPoint(pathpoint, point0);
                if (issun) {
                    sunrise.add(new float[]{(float) ((riseTime1 - starttime) * framewidth), middle});
                    double risetime = riseTime1;
                    while (risetime >= 24) {
                        risetime -= 24;
                    }
                    String dateline = UtilityDateTime.getInstance().doubleToHourNoNegative(risetime);
                    sunrisetime.add(dateline);
                }

                int[] point1 = new int[2];
                double time = (riseTime1 + setTime2) / 2;
                point1[0] = (int) ((time - starttime) * framewidth);
                point1[1] = top;
                addPoint(pathpoint, point1);

                int[] point2 = new int[2];
                point2[0] = (int) ((setTime2 - starttime) * framewidth);
                point2[1] = middle;
                addPoint(pathpoint, point2);
                if (issun) {
                    sunset.add(new float[]{(float) ((setTime2 - starttime) * framewidth), middle});
                    double settime = setTime2;
                    while (settime >= 24) {
                        settime -= 24;
                    }
                    String dateline = UtilityDateTime.getInstance().doubleToHourNoNegative(settime);
                    sunsettime.add(dateline);
                }

                int[] point3 = new int[2];
                double time3 = (setTime2 + riseTime3) / 2;
                point3[0] = (int) ((time3 - starttime) * framewidth);
                point3[1] = bottom;
                addPoint(pathpoint, point3);
            }
        }

        Path tempath = new Path();
        Tools.getInstance().measurePath(tempath, pathMeasure, pathpoint);

        // xRis is the first column's hour today, plus 24 because the second day is offset by one
        // day, measured from starttime; xRise is that value in pixels. startDis is the curve
        // distance where the visible part begins, and cp0 receives the curve point there.
        double xRis = (Double.parseDouble(data.getTimes()[0]) + 24 - starttime);
        float len = pathMeasure.getLength();
        //起点横坐标
        double xRise = xRis * framewidth;
        float[] cp0 = new float[2];
        float startDis = getDistancebyPointx((float) xRise, pathMeasure, cp0);

        String endv = data.getTimes()[data.getTimes().length - 1] + "" + 120;
        double offsete = xRis * len / data.getTimes().length;
        float endround = (float) ((Double.parseDouble(endv) - offsete) * framewidth);
        float endDis = getDistancebyPointx(endround, pathMeasure, null);
        // The path is rebuilt from the segment between the start and end distances and shifted
        // left by cp0's x, so the first column lands at x = 0. The measure is then re-pointed at
        // this shorter path, so later getPosTan calls use the same coordinates as the drawing.
        path.reset();
        path.moveTo(0, cp0[1]);
        pathMeasure.getSegment(startDis, endDis, path, true);

        path.offset(-cp0[0], 0);
        pathMeasure.setPath(path, false);
        // Sun markers get the same shift so they stay on the shifted curve.
        if (issun) {
            for (float[] point : sunrise) {
                point[0] = point[0] - cp0[0];
            }
            for (float[] point : sunset) {
                point[0] = point[0] - cp0[0];
            }
        }

        if (!issun) {
            for (int[] point : pathpoint) {
                Log.d("zheng", "pointx=" + point[0] + "  pointy=" + point[1]);
            }
        }

        return pathpoint;
    }

    //求得对应x的最终Distance
    private float getDistancebyPointx(float x, PathMeasure pathMeasure, float[] point) {
        // Finds a distance along the path whose point has about the given x. It starts with
        // distance = x and keeps moving by half the x error until the error is within 5 px or 80
        // steps have run; for example, x = 300 sampling at 280 gives an error of 20, so the next
        // try is 310. point receives the last sampled position, and a null point makes it use a
        // scratch array.
        if (point == null) {
            point = new float[2];
        }
        float len = x;
        pathMeasure.getPosTan(x, point, null);
        int offsetx = (int) (x - point[0]);
        int offset = offsetx > 0 ? 5 : -5;
        int r = 0;
        while (r < 80 && Math.abs(offsetx) > Math.abs(offset)) {
            len = len + offsetx / 2.0f;
            pathMeasure.getPosTan(len, point, null);
            offsetx = (int) (x - point[0]);
            r++;
        }
        return len;
    }

    /**
     * Keeps the list strictly increasing in x. The first point is always taken; later points are
     * taken only if their x is greater than the last stored x, so equal or leftward points are
     * dropped.
     */
    private void addPoint(List<int[]> arrayList, int[] point) {
        if (arrayList.size() == 0) {
            arrayList.add(point);
        } else if (arrayList.size() - 1 >= 0 && arrayList.get(arrayList.size() - 1)[0] < point[0]) {
            arrayList.add(point);
        }
    }

    /**
     * Text size, 14dp before init converts it to pixels; all rows share it.
     */
    private int textsize = 14;

    //画潮汐
    private void drawTide(Canvas canvas, int sfh) {
        // Draws the tide as filled areas between the water level and a baseline at the bottom of a
        // band 5/6 of the row height tall. Each rising or falling run is closed down to the
        // baseline and filled on its own. Without tide results, only the band height is added to
        // jg.
        int tideheight = sfh * 5 / 6;
        if (tidesData == null || tidesData.getResult() == null) {
            jg += tideheight;
            return;
        }
        int startwave_height = jg + tideheight;
        // initMarkData must run before getWaveMark is read; marks 0 and 4 bound the height range.
        Tides.initMarkData(tidesData);
        Tides.TideResult result = tidesData.getResult();
        // Pixels per hundredth of a height unit; a range of 1.5 over a 100 px band gives 100 /
        // 150, about 0.67.
        float granularity = tideheight / ((tidesData.getWaveMark()[4] - tidesData.getWaveMark()[0]) * 100.0f);
        // One step per five minutes: 24 slots give 288 steps across the width left after titlelen
        // and one text size of margin.
        float perwidth = (float) (width - titlelen - textsize) / ((float) (data.getTimes().length * 60l / 5l));
        int startx = titlelen + textsize;

        Path wavePath = new Path();
        Paint bluePaint = new Paint();
        bluePaint.setStyle(Paint.Style.FILL);
        bluePaint.setAntiAlias(true);
        bluePaint.setColor(Color.parseColor("#80ffffff"));
        bluePaint.setStrokeJoin(Paint.Join.ROUND);
        bluePaint.setStrokeCap(Paint.Cap.ROUND);
        if (result != null) {
            float wavestx = Float.NaN;
            //当前是否处于涨潮段
            boolean isup = false;
            //涨落转向，需要闭合并填充当前区域
            boolean isaction = false;
            float wavesty = Float.NaN;
            for (int index = 0; index < result.tidePoints.size(); index++) {
                Tides.TidePoint tidePoint = result.tidePoints.get(index);
                //index下一项高度比本身高
                if (index < result.tidePoints.size() - 1) {
                    // isup holds the current direction. A flip sets isaction, which closes and
                    // fills the run that just ended.
                    if (result.tidePoints.get(index + 1).getHeight() >= tidePoint.getHeight()) {
                        if (index == 0) {
                            isup = true;
                        } else if (!isup) {
                            isup = true;
                            isaction = true;
                        }
                    } else {
                        if (index == 0) {
                            isup = false;
                        } else if (isup) {
                            isup = false;
                            isaction = true;
                        }
                    }
                }
                // From index 289 on, x uses the previous step, so index 289 is drawn at the same x
                // as index 288.
                int addindex = index >= 289 ? index - 1 : index;
                double realLinex = ((perwidth * addindex + startx));
                // lineY is measured upward, by the height above mark 0, from a point textsize * 5
                // below jg.
                float lineY = (float) (textsize * 5 + jg - (tidePoint.getHeight() - tidesData.getWaveMark()[0]) * 100.0 * granularity);
                if (index == 0) {
                    wavePath.moveTo((float) realLinex, startwave_height);
                    wavePath.lineTo((float) realLinex, lineY);
                } else {
                    wavePath.lineTo((float) realLinex, lineY);
                }
                if (Float.isNaN(wavestx)) {
                    wavestx = (float) realLinex;
                }
                if (Float.isNaN(wavesty)) {
                    wavesty = lineY;
                }
                // The last point forces a close so the final run is filled too. isup is flipped so
                // that, as after a normal turn, it names the direction that follows the run that
                // ended.
                if (index == result.tidePoints.size() - 1) {
                    isup = !isup;
                    isaction = true;
                }
                if (isaction) {
                    float waveedx = (float) realLinex;
                    LinearGradient gradient;
                    // Since isup names the direction that starts next, a falling run that just
                    // ended gets the solid colour and a rising one gets the two-colour gradient.
                    if (isup) {
                        gradient = new LinearGradient(wavestx, wavesty, waveedx, startwave_height, Color.parseColor("#1fb8ed"),
                                Color.parseColor("#1fb8ed"), Shader.TileMode.CLAMP);
                    } else {
                        gradient = new LinearGradient((waveedx + wavestx) / 2.0f, lineY, wavestx, (startwave_height + lineY) / 2.0f,
                                Color.parseColor("#af74bd"), Color.parseColor("#1fb8ed"), Shader.TileMode.CLAMP);
                        wavesty = lineY;
                    }
                    bluePaint.setShader(gradient);
                    wavePath.lineTo(waveedx, startwave_height);
                    wavePath.close();
                    canvas.drawPath(wavePath, bluePaint);
                    // The next run starts at the turning point on the baseline, so it joins the
                    // previous fill without a gap.
                    wavePath = new Path();
                    wavePath.moveTo(waveedx, startwave_height);
                    wavePath.lineTo(waveedx, lineY);
                    isaction = false;
                    wavestx = waveedx;
                }
            }
        }
        jg += tideheight;
    }

    /**
     * Sets distance to the current-time offset while it is still NaN, so onDraw can sample the
     * curves at it.
     */
    private void drawFrame(Canvas canvas) {
        int curtimestart = Tools.getInstance().dip2px(24);
        for (int indx = 0; indx < titleBean.size(); indx++) {
            WeatherTitleBean titleBean = this.titleBean.get(indx);
            int type = titleBean.getStyle();
        }

        if (Float.isNaN(distance)) {
            distance = getCurDistance();
        }
    }

    /**
     * Shows one level icon per slot. The level times 10 picks the drawable, which is cast to
     * BitmapDrawable, and the bitmap is scaled to half the column width with its aspect ratio
     * kept.
     */
    private void drawFishes(Canvas canvas, int sfh) {
        if (tidesData == null || tidesData.getFishLevel() == null) {
            jg += sfh;
            return;
        }
        int col = paint.getColor();
        int[] fishLevel = tidesData.getFishLevel();
        int len = curlen > fishLevel.length ? fishLevel.length : curlen;
        paint.setColor(Color.WHITE);
        for (int i = 0; i < len; i++) {
            int level = (fishLevel[i]) * 10;
            Bitmap bitmap = ((BitmapDrawable) Tools.getInstance().getDrawablebyNum(level)).getBitmap();
            int w = framewidth / 2;
            int h = w * bitmap.getHeight() / bitmap.getWidth();
            bitmap = Tools.getInstance().scaleBitmap(bitmap, w, h);
            canvas.drawBitmap(bitmap, i * framewidth + titlelen + (framewidth / 2 - bitmap.getWidth() / 2), jg + (sfh / 2 - bitmap.getHeight() / 2), paint);
        }

        paint.setColor(col);
        jg += sfh;
    }

    /**
     * Colours readings by value: above 40 red, 38 to 40 orange, 37 yellow, 36 blue, and otherwise
     * the colour the paint had on entry, which is restored at the end.
     */
    private void drawAirTemperature(Canvas canvas, int sfh) {
        int[] temperature = data.getAirtemperature();
        int col = paint.getColor();
        int len = temperature.length > curlen ? curlen : temperature.length;
        for (int i = 0; i < len; i++) {
            int tempature = temperature[i];
            if (tempature > 40) {
                paint.setColor(Color.RED);
            } else if (tempature > 37) {
                paint.setColor(color_orange);
            } else if (tempature > 36) {
                paint.setColor(Color.YELLOW);
            } else if (tempature > 35) {
                paint.setColor(Color.BLUE);
            } else {
                paint.setColor(col);
            }
            String temp = "" + temperature[i];
            int width = Tools.getInstance().getTextWidth(paint, temp);
            canvas.drawText(temp, i * framewidth + titlelen + (framewidth / 2 - width / 2), jg + (sfh / 2 + textsize / 2), paint);
        }
        jg += sfh;
        paint.setColor(col);
    }

    /**
     * Adds a percent sign to each reading and draws it in the current paint colour.
     */
    private void drawHumidity(Canvas canvas, int sfh) {
        String[] humidity = data.getHumidity();
        int len = humidity.length > curlen ? curlen : humidity.length;
        for (int m = 0; m < len; m++) {
            String temp = humidity[m] + "%";
            int width = Tools.getInstance().getTextWidth(paint, temp);
            canvas.drawText(temp, m * framewidth + titlelen + (framewidth / 2 - width / 2), jg + (sfh / 2 + textsize / 2), paint);
        }
        jg += sfh;
    }


    //气压
    private void drawPressure(Canvas canvas, int sfh) {
        // Pressure strings are drawn at 13dp, and the text size is put back afterwards so later
        // rows are not affected.
        String[] pressure = data.getAirpressure();
        int pysize = Tools.getInstance().dip2px(13);
        paint.setTextSize(pysize);
        int len = pressure.length > curlen ? curlen : pressure.length;
        for (int m = 0; m < len; m++) {
            String str = pressure[m];
            int width = Tools.getInstance().getTextWidth(paint, str);
            canvas.drawText(str, m * framewidth + titlelen + (framewidth / 2 - width / 2), jg + (sfh / 2 + pysize / 2), paint);
        }
        paint.setTextSize(textsize);
        jg += sfh;
    }

    /**
     * Divides each value by 1.94386 and shows one decimal, so "10" becomes "5.1". String.format
     * uses the default locale, so the decimal separator may be a comma.
     */
    private void drawWindSpeed(Canvas canvas, int sfh) {
        String[] windspeed = data.getWindspeed();
        int len = windspeed.length > curlen ? curlen : windspeed.length;
        for (int m = 0; m < len; m++) {
            String windspeeds = String.format("%.1f", Float.parseFloat(windspeed[m]) / 1.94386f);
            int width = Tools.getInstance().getTextWidth(paint, windspeeds);
            canvas.drawText(windspeeds, m * framewidth + titlelen + (framewidth / 2 - width / 2), jg + (sfh / 2 + textsize / 2), paint);
        }
        jg += sfh;
    }

    /**
     * Applies the same division and formatting as drawWindSpeed to the gust values.
     */
    private void drawGust(Canvas canvas, int sfh) {
        String[] windgusts = data.getWindgusts();
        int len = windgusts.length > curlen ? curlen : windgusts.length;
        for (int m = 0; m < len; m++) {
            String windgustss = String.format("%.1f", Float.parseFloat(windgusts[m]) / 1.94386f);
            int width = Tools.getInstance().getTextWidth(paint, windgustss);
            canvas.drawText(windgustss, m * framewidth + titlelen + (framewidth / 2 - width / 2), jg + (sfh / 2 + textsize / 2), paint);
        }
        jg += sfh;
    }


    //水温
    private void drawWaterTemperature(Canvas canvas, int sfh) {
        // Cuts everything from the decimal point on without rounding, so "18.7" becomes "18".
        String[] sst = data.getSst();
        int len = sst.length > curlen ? curlen : sst.length;
        for (int m = 0; m < len; m++) {
            String temp = sst[m];
            if (temp.indexOf(".") != -1) {
                temp = temp.substring(0, temp.indexOf("."));
            }
            int width = Tools.getInstance().getTextWidth(paint, temp);
            canvas.drawText(temp, m * framewidth + titlelen + (framewidth / 2 - width / 2), jg + (sfh / 2 + textsize / 2), paint);
        }
        jg += sfh;
    }

    //大气
    private void drawAtmosphere(Canvas canvas, int sfh) {
        // Repeats the first AQI entry in every column, with the column count taken from the sst
        // array. With no AQI data, only the row height is added.
        if (data.getAqi() == null || data.getAqi().size() <= 0) {
            jg += sfh;
            return;
        }
        String aqi = "";
        if (data.getAqi() != null && data.getAqi().size() > 0) {
            aqi = data.getAqi().get(0);
        }
        int len = data.getSst().length > curlen ? curlen : data.getSst().length;
        for (int m = 0; m < len; m++) {
            int width = Tools.getInstance().getTextWidth(paint, aqi);
            canvas.drawText(aqi, m * framewidth + titlelen + (framewidth / 2 - width / 2), jg + (sfh / 2 + textsize / 2), paint);

        }
        jg += sfh;
    }

    /**
     * Draws each period string in its column; an empty or missing array only reserves the row
     * height.
     */
    private void drawCycle(Canvas canvas, int sfh) {
        if (data.getPerpw() == null || data.getPerpw().length <= 0) {
            jg += sfh;
            return;
        }
        String[] perp = data.getPerpw();
        int len = perp.length;
        for (int m = 0; m < perp.length; m++) {
            String cycle = perp[m];
            int width = Tools.getInstance().getTextWidth(paint, cycle);
            canvas.drawText(cycle, m * framewidth + titlelen + (framewidth / 2 - width / 2), jg + (sfh / 2 + textsize / 2), paint);

        }
        jg += sfh;
    }


    /**
     * Nothing is drawn until setData has supplied data. jg is reset to 24dp, then each selected
     * row draws in titleBean order and moves jg down, so the rows stack. The sun and moon
     * positions at distance are sent to the callback as JSON [[x,y],[x,y]]; when the curves are
     * not built, both are reported at x = distance, y = 0.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        int screenwidth = Tools.getInstance().getScreenWH()[0];
        int pz = Tools.getInstance().dip2px(80);
        // Drawing is clipped to the content size set by resetWH.
        canvas.clipRect(0, 0, width, height);

        jg = Tools.getInstance().dip2px(24);
        drawFrame(canvas);
        paint.setColor(Color.parseColor("#80ffffff"));
        paint.setTextSize(textsize);
        for (WeatherTitleBean bean : titleBean) {
            drawItem(canvas, bean);
        }

        drawLine(canvas);
        List<float[]> points = new ArrayList<>();
        if (sunPathMeasure != null) {
            getDistancebyPointx(distance, sunPathMeasure, locpoint);
            points.add(locpoint);
            getDistancebyPointx(distance, moonPathMeasure, locpoint_moon);
            points.add(locpoint_moon);
        } else {
            float[] point_sun = new float[2];
            point_sun[0] = distance;
            point_sun[1] = 0;
            float[] point_moon = new float[2];
            point_moon[0] = distance;
            point_moon[1] = 0;
            points.add(point_sun);
            points.add(point_moon);
        }
        // The callback receives the positions on every frame, including frames caused by
        // scrolling.
        if (callBack != null) {
            callBack.callBack(actin, new Gson().toJson(points));
        }
    }

    /**
     * Picks the row height from the style: 0 small, 1 big, 2 middle and 3 the 50dp middle; any
     * other style gives 0. It then dispatches on type, and types without a case draw nothing and
     * leave jg unchanged.
     */
    private void drawItem(Canvas canvas, WeatherTitleBean bean) {
        int sfh = 0;
        if (bean.getStyle() == 0) {
            sfh = smallFrameHeight;
        }
        if (bean.getStyle() == 1) {
            sfh = bigFrameHeight;
        }
        if (bean.getStyle() == 2) {
            sfh = middleFrameHeight;
        }
        if (bean.getStyle() == 3) {
            sfh = middleFrameHeight3;
        }

        switch (bean.getType()) {
            case 0://钓鱼点
                drawFishes(canvas, sfh);
                break;
            case 1://预报
                drawBitmapWeather(canvas, sfh);

                break;
            case 2://空气温度
                drawAirTemperature(canvas, sfh);
                break;
            case 5://降水/雪
                drawPrecipitation(canvas, sfh);
                break;
            case 6://水/海温
                drawWaterTemperature(canvas, sfh);
                break;
            case 7://大气   Air
                drawAtmosphere(canvas, sfh);
                break;
            case 9://气压
                drawPressure(canvas, sfh);
                break;
            case 10://风力
                drawWindPower(canvas, sfh);
                break;
            case 11://风   Wind
                drawWind(canvas, sfh);
                break;
            case 12://风速
                drawWindSpeed(canvas, sfh);
                break;
            case 13://阵风
                drawGust(canvas, sfh);
                break;

            case 14://相对湿度
                drawHumidity(canvas, sfh);
                break;

            case 16://波高
                drawWaveHeight(canvas, sfh);
                break;
            case 18://周期
                drawCycle(canvas, sfh);
                break;
            case 23://潮汐
                drawTide(canvas, sfh);
                break;

            case 24://日出日落
                drawSunMoon(canvas, sfh);
                break;


        }
    }

    /**
     * Draws a line at the row centre, the sun and moon curves, and a tick, time and caption at
     * each sunrise and sunset. The curves are computed only when sunPathMeasure is null, using the
     * current jg, so they stay tied to the row's position at that moment.
     */
    private void drawSunMoon(Canvas canvas, int sfh) {
        Log.i("zheng", "drawSunMoon");
        mpaint.setColor(Color.parseColor(color));
        mpaint.setStrokeWidth(4);
        // The centre line uses bigFrameHeight, as do the top and bottom passed to getSunMoonPoint,
        // whose middle works out to jg + bigFrameHeight / 2.
        canvas.drawLine(titlelen, jg + bigFrameHeight / 2, width, jg + bigFrameHeight / 2, mpaint);

        mpaint.setColor(Color.YELLOW);
        mpaint.setStyle(Paint.Style.STROKE);
        int intervalval = Tools.getInstance().dip2px(10);
        if (sunPathMeasure == null) {
            // Both measures must exist before getSunMoonPoint, which reads and re-points them. The
            // sun pass runs first and fills the marker lists.
            sunPathMeasure = new PathMeasure(sunPath, false);
            moonPathMeasure = new PathMeasure(moonpath, false);
            getSunMoonPoint(jg + intervalval, jg + bigFrameHeight - intervalval, true);
            getSunMoonPoint(jg + intervalval, jg + bigFrameHeight - intervalval, false);
        }

        canvas.drawPath(sunPath, mpaint);
        mpaint.setColor(Color.parseColor("#7dbcd0"));
        canvas.drawPath(moonpath, mpaint);
        //重绘日落

        float width = paint.getStrokeWidth();
        // paint's stroke width and colour are saved here and restored at the end so later rows are
        // not affected.
        int col = paint.getColor();
        paint.setStrokeWidth(Tools.getInstance().dip2px(1));
        // Each marker is a 15dp tick up from the middle line, the time label 2dp above it, the
        // caption one text size higher, and a 3dp dot on the line.
        for (int i = 0; i < sunset.size(); i++) {
            float[] point = sunrise.get(i);
            mpaint.setStyle(Paint.Style.STROKE);
            mpaint.setTextSize(textsize);
            mpaint.setColor(Color.parseColor("#476e84"));
            paint.setColor(Color.parseColor("#476e84"));
            float bottomv = point[1] - Tools.getInstance().dip2px(15);
            canvas.drawLine(point[0], point[1], point[0], bottomv, mpaint);
            String value0 = sunrisetime.get(i);
            int value0width = Tools.getInstance().getTextWidth(mpaint, value0);
            float rise = bottomv - Tools.getInstance().dip2px(2);
            canvas.drawText(value0, point[0] - value0width / 2, rise, paint);

            mpaint.setColor(Color.parseColor("#7dbcd0"));
            paint.setColor(Color.parseColor("#7dbcd0"));
            String value1 = getContext().getString(R.string.other_text_82);
            int value1width = Tools.getInstance().getTextWidth(mpaint, value1);
            float value1y = rise - Tools.getInstance().dip2px(2) - textsize;
            canvas.drawText(value1, point[0] - value1width / 2, value1y, paint);
            mpaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(point[0], point[1], Tools.getInstance().dip2px(3), mpaint);
        }
        for (int i = 0; i < sunset.size(); i++) {
            float[] point = sunset.get(i);
            mpaint.setStyle(Paint.Style.STROKE);
            mpaint.setTextSize(textsize);
            mpaint.setColor(Color.parseColor("#476e84"));
            paint.setColor(Color.parseColor("#476e84"));
            float bottomv = point[1] - Tools.getInstance().dip2px(15);
            canvas.drawLine(point[0], point[1], point[0], bottomv, mpaint);
            String value0 = sunsettime.get(i);
            int value0width = Tools.getInstance().getTextWidth(mpaint, value0);
            float rise = bottomv - Tools.getInstance().dip2px(2);
            canvas.drawText(value0, point[0] - value0width / 2, rise, paint);
            mpaint.setColor(Color.parseColor("#7dbcd0"));
            paint.setColor(Color.parseColor("#7dbcd0"));
            String value1 = getContext().getString(R.string.other_text_81);
            int value1width = Tools.getInstance().getTextWidth(mpaint, value1);
            float value1y = rise - Tools.getInstance().dip2px(2) - textsize;
            canvas.drawText(value1, point[0] - value1width / 2, value1y, paint);
            mpaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(point[0], point[1], Tools.getInstance().dip2px(3), mpaint);
        }
        paint.setColor(col);


        // minsunx is read only once, from the start of the sun curve.
        if (Float.isNaN(minsunx)) {
            sunPathMeasure.getPosTan(0, locpoint, null);
            minsunx = locpoint[0];
        }


        paint.setStrokeWidth(width);
        jg += sfh;
    }

    /**
     * Reports the content size computed by resetWH whatever the parent asks for, so the view must
     * be scrolled horizontally to see all columns.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i("zheng", "height=" + height);
        setMeasuredDimension(width, height);
    }

    //更改宽度高度
    private boolean resetWH() {
        // Sets width to framewidth per time slot and height to the sum of the row heights plus
        // 20dp, counting unknown styles as small rows. It returns true only when either size
        // differs from the previous call; for example, switching on a big row adds 96dp and
        // returns true.
        boolean isrest = false;
        if (data != null) {
            width = framewidth * data.getTimes().length;
        }
        height = 0;

        for (WeatherTitleBean bean : titleBean) {
            WeatherTitleBean titleBean = bean;
            int type = titleBean.getStyle();

            if (type == 0) {
                height += smallFrameHeight;
            } else if (type == 1) {
                height += bigFrameHeight;
            } else if (type == 2) {
                height += middleFrameHeight;
            } else if (type == 3) {
                height += middleFrameHeight3;
            } else {
                height += smallFrameHeight;
            }
        }
        height += Tools.getInstance().dip2px(20);
        if (preheight != height || prewidth != width) {
            preheight = height;
            prewidth = width;
            isrest = true;
        }
        Log.i("zheng", "isrest=" + isrest + "height=" + height);
        return isrest;
    }


    /**
     * Creates the tracker on first use and records each event for velocity.
     */
    private void addVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * Returns the tracker to the system pool and clears the field, so the next gesture gets a new
     * one.
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    // 获取 X轴的滑动速度，vXvelocity与vYvelocity 需要在 computeCurrentVelocity(int units) 或
    // computeCurrentVelocity(int units, float maxVelocity)后才可以调用
    private int getXScrollVelocity() {
        // Velocity in pixels per second, because the unit passed is 1000 ms.
        mVelocityTracker.computeCurrentVelocity(1000);
        int xVelocity = (int) mVelocityTracker.getXVelocity();
        return xVelocity;
    }


    // 获取 Y轴的滑动速度，vXvelocity与vYvelocity 需要在 computeCurrentVelocity(int units) 或
    // computeCurrentVelocity(int units, float maxVelocity)后才可以调用
    private int getYScrollVelocity() {
        mVelocityTracker.computeCurrentVelocity(1000);
        int yVelocity = (int) mVelocityTracker.getYVelocity();
        return yVelocity;
    }


    /**
     * The framework calls this while a fling runs. The scroller's x is clamped to 0..max + 20dp
     * before scrolling, and another frame is requested until computeScrollOffset reports that the
     * fling has ended.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {

            int len = mScroller.getCurrX();
            int maxx = 0;
            if (len > max + Tools.getInstance().dip2px(20)) {
                maxx = len - max + Tools.getInstance().dip2px(20);
                len = max + Tools.getInstance().dip2px(20);
            }
            if (len < 0) {
                maxx = len;
                len = 0;
            }
            myScorllTo(len, maxx);
            Log.i("zheng", "len=" + len + " max=" + max + " width=" + width + " " + mScroller.getCurrX());

            // 刷新界面
            postInvalidateOnAnimation();
        }
    }

    /**
     * Decides who owns the gesture before the view handles it. Touch-down stops the parent from
     * intercepting, and a mostly horizontal move keeps it that way. A move that is more vertical
     * than horizontal by over 10 px hands control back so the parent can scroll vertically, and up
     * and cancel always release the parent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            // 事件开始
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            // 事件正在移动
            case MotionEvent.ACTION_MOVE:
                // 获取到距离差
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                // 求偏移量
                int disX = Math.abs(endX - startX);
                int disY = Math.abs(endY - startY);
                // 判断是竖向滑动还是横向滑动
                if (disX > disY) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    if (disY - disX > 10) {
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_CANCEL:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:

                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Dragging scrolls the content by the finger movement, and lifting the finger starts a fling
     * with the last velocity; every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // max is computed on the first touch while it is still 0, as content width minus visible
        // width; 2520 px of content with 840 px visible gives 1680.
        if (max == 0) {
            max = width - (Tools.getInstance().getScreenWH()[0] - Tools.getInstance().dip2px(80));
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                addVelocityTracker(event);
                xLastLocation = event.getX();
                yLastLocation = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                addVelocityTracker(event); //测出移动的速度，加快或减慢移速。
                float x = event.getX();
                float y = event.getY();
                // Moving the finger right gives a positive distanceX, which lowers scrollX and
                // shows earlier columns.
                float distanceX = x - xLastLocation;

                xLastLocation = x;
                yLastLocation = y;
                // 随手指移动计算新的X轴偏移量
                int len = getScrollX() - (int) distanceX;
                int maxx = 0;
                // Offsets are clamped to 0..max + 20dp, which leaves 20dp of space after the last
                // column.
                if (len > max + Tools.getInstance().dip2px(20)) {
                    maxx = len - max + Tools.getInstance().dip2px(20);
                    len = max + Tools.getInstance().dip2px(20);
                }
                if (len < 0) {
                    maxx = len;
                    len = 0;
                }
                myScorllTo(len, maxx);
                break;

            case MotionEvent.ACTION_UP:
                // 当手指抬起的时候启动惯性移动
                int distance = getXScrollVelocity();
                // The fling starts at the current offset with the velocity negated, because a
                // finger moving right must scroll toward smaller x. Its bounds are -500..width,
                // and computeScroll applies the actual clamp.
                int distancey = getYScrollVelocity();
                //移动结束前的x
                mScroller.fling(getScrollX(), getScrollY(), -distance, 0, -500, width, 0, 0);
                // The tracker is recycled only after both velocities have been read.
                recycleVelocityTracker();
                break;
        }
        // 重绘方法
        postInvalidateOnAnimation();
        // 把事件消费
        return true;
    }

    /**
     * Scrolls horizontally only and reports the new x to the listener.
     */
    private void myScorllTo(int len, int maxx) {
        scrollTo(len, 0);
        if (listener != null) {
            listener.onScrollChange(len, 0);
        }
    }

    public void setScorllChageListener(WeatherViewOnScrollChangeListener listener) {
        this.listener = listener;
    }
}
