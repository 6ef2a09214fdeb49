/*
 * Draws a horizontally scrollable hourly forecast table on one canvas. Each column is one forecast
 * record, framewidth pixels wide, and each row is a data kind the user enabled in preferences,
 * stacked top to bottom. setData pulls weather, wave, tide and place data from Global by geohash,
 * derives the hour step and the index where the records turn sparser, rebuilds the row list and
 * resizes the view. onDraw resets the vertical cursor jg, and drawItem picks each row's height by
 * style and hands it to a draw method that paints one cell per column and advances jg. The sun and
 * moon curves are built once into cached Paths and PathMeasures, which setData and inspect clear
 * to force a rebuild, and after each draw that has data the positions on those curves at
 * firstdistance go to the callback as JSON.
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
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.TideWeatherUtil;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.Tools.fishes.TideWeatherIndex;
import com.lorvedex.globalweather.bean.AqSave;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.bean.Units;
import com.lorvedex.globalweather.bean.UvSave;
import com.lorvedex.globalweather.bean.WaveDataItem;
import com.lorvedex.globalweather.bean.WeatherDataDay;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.bean.WeatherTitleBean;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All row methods share paint, mpaint and the cursor jg, so each row must leave jg advanced by its
 * own height for the next row to start below it; a color set on paint carries into the next row
 * unless the method restores it.
 */
public class HourlyWeatherViewGeFs extends View {


    /**
     * Initial column count from init; drawAll compares curlen against it to decide whether to
     * widen to every record.
     */
    private final int formatNum = 30;         //显示小时数

    /**
     * View width in pixels: the screen width only until init multiplies the column count by
     * framewidth, after which resetWH sets it to record count times framewidth; onMeasure reports
     * it.
     */
    private int width = 0;
    /**
     * Last width and height stored by resetWH, kept so it can tell whether a new requestLayout is
     * needed.
     */
    private int prewidth = 0;
    private int preheight = 0;
    private int framewidth = 0;                //小时宽度
    /**
     * Holds a dimension resource id until init swaps it for the pixel size; every text baseline
     * and label offset is derived from the pixel value.
     */
    private int textsize = R.dimen.dp_13;
    /**
     * y of the next row's top, reset to 0 in onDraw and raised by each row method, so row order in
     * titleBean fixes vertical position; the 60 set in init is overwritten before any drawing.
     */
    private int jg = 24;                       //顶部距离
    /**
     * Key for every Global lookup, and decoded by Geohash into the coordinates used for sun and
     * moon times.
     */
    private String geohash;

    private Paint paint;

    /**
     * Baseline color of the horizontal line in drawSunMoon.
     */
    private String color = "#12354b";

    /**
     * Left x offset added to every cell and to the divider line; it stays 0 in this class, so
     * columns start at the view's left edge.
     */
    private int titlelen = 0;

    /**
     * Receives actin and the JSON of the sun and moon positions at the end of each onDraw that
     * finds data.
     */
    private CallBack callBack;


    /**
     * Forecast records from Global; index i is drawn in column i, and setData reads the first two
     * to derive the hour step.
     */
    private List<WeatherDataSave> datas;
    /**
     * Wave records indexed like datas; may be null, in which case the wave rows in drawItem draw
     * nothing.
     */
    private List<WaveDataItem> wavedatas;
    /**
     * Sum of row heights plus a 40dp margin, computed by initHeight and reported by onMeasure.
     */
    private int height = 0;
    /**
     * Reusable output buffers for the sun and moon positions that onDraw passes to the callback.
     */
    private float[] locpoint = new float[2];
    private float[] locpoint_moon = new float[2];
    /**
     * Null means the curves must be rebuilt: drawSunMoonNew builds both measures when the sun
     * measure is null, and setData and inspect null it after resetting the paths.
     */
    private PathMeasure sunPathMeasure = null;
    private PathMeasure moonPathMeasure = null;
    /**
     * NaN until the first getPoint call, which adds the half-column offset from getCurDistance;
     * later calls take the given distance as is.
     */
    private float distance = Float.NaN;

    /**
     * Like textsize, these three hold dimension resource ids until init replaces them with pixel
     * heights; drawItem and initHeight pick one per row by its style.
     */
    private int smallFrameHeight = R.dimen.dp_30;
    private int middleFrameHeight = R.dimen.dp_42;
    /**
     * Rows to draw, in order, rebuilt by initTitle from preferences.
     */
    private List<WeatherTitleBean> titleBean = new ArrayList<>();

    private int bigFrameHeight = R.dimen.dp_82;

    /**
     * Separate paint for curve strokes, ticks and dots, so paint's text color and stroke width
     * stay under the row methods' control.
     */
    private Paint mpaint;
    /**
     * x of the sun path at length 0, recorded the first time a sun row is drawn.
     */
    private float minsunx = Float.NaN;
    /**
     * Half a column width once getCurDistance has run, 0 before that; onDraw looks up the curve
     * positions at this x.
     */
    private float firstdistance = 0;
    /**
     * Set true by setData when the fishing spot and wave data exist, then recomputed by initTitle
     * from wave data alone; gates the wave and tide rows.
     */
    private boolean istide = false;

    /**
     * Tide curve data; drawTide fetches it again when it is null or has no result.
     */
    private TidesViewData tidesData;

    /**
     * Number of columns drawn: formatNum after init, the record count after setData.
     */
    private int curlen = 0;

    /**
     * Screen points of each sunrise and sunset on the baseline, filled together with the sun path
     * and read by the label loops; sunrisetime and sunsettime hold the matching label strings at
     * the same indices.
     */
    private List<float[]> sunrise = new ArrayList<>();
    private List<float[]> sunset = new ArrayList<>();

    private List<String> sunrisetime = new ArrayList<>();
    private List<String> sunsettime = new ArrayList<>();

    /**
     * Last preference value per row index, keyed by the index as text, so initTitle can tell
     * whether any row was switched on or off.
     */
    private HashMap<String, Boolean> titletag = new HashMap<>();

    /**
     * Tag sent with every callback; becomes "change" once inspect sees the row set change.
     */
    private String actin = "";

    /**
     * Sun and moon curves in view coordinates; they embed the sun row's y at build time, so they
     * are reset whenever rows may have moved.
     */
    private Path sunPath, moonpath;
    /**
     * Whether the first day's rise comes before its set; picks whether the first curve arc bulges
     * up or down.
     */
    private boolean sunup = true;
    private boolean moonup = true;

    /**
     * Unit settings seen at init or at the last inspect, compared there to detect a units change.
     */
    private Units units;

    private boolean draw = false;

    /**
     * Derived in setData from the gap between the first two records, at least 1; divides
     * framewidth so one column spans num hours.
     */
    private int num = 1; //求解时间间隔 单位小时

    /**
     * Index of the five-minute tide sample past which drawTide spaces samples three times closer;
     * Integer.MAX_VALUE when the records have no wider gap.
     */
    private int tides_three = 0;

    /**
     * Defaults to record count times num, which puts the compression point beyond every column.
     */
    private int three_pos = 0;//从哪个点开始潮型变的短

    /**
     * Hour offset passed to SunMoonTime; 8 unless the place info supplies its own.
     */
    private float tz=8;

    private int color_orange= Color.parseColor("#FFA500");


    /**
     * Each constructor calls init so paints, sizes and paths exist before setData or onDraw.
     */
    public HourlyWeatherViewGeFs(Context context) {
        super(context);
        init(context);
    }

    public HourlyWeatherViewGeFs(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HourlyWeatherViewGeFs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HourlyWeatherViewGeFs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * The callback is invoked from onDraw, so it runs each time the view draws data.
     */
    public void setCallBack(CallBack call) {
        callBack = call;
    }


    /**
     * Needs at least two weather records for geohash, since the hour step is read from the first
     * two; fewer makes datas.get(1) throw.
     */
    public void setData(String geohash) {
        HourlyWeatherViewGeFs.this.geohash = geohash;

        // When no place info exists, tz keeps its previous value.
        if(Global.getPlaceInfo(geohash)!=null)
            tz=Global.getPlaceInfo(geohash).getTz();

        this.datas = Global.getWeatherData(geohash);

        // Hours between the first two records by integer division: 3-hourly data gives 10800000 /
        // 3600 / 1000 = 3, and a gap under an hour gives 0, which falls back to 1.
        long dd= (datas.get(1).getWeathertime() -
                datas.get(0).getWeathertime()) / 3600 / 1000;
        if (dd<1)
            num=1;
        else
            num=(int)dd;

        // These defaults mean no compression: three_pos lies past the last column and tides_three
        // is beyond any sample index.
        three_pos = datas.size() * num;
        tides_three = Integer.MAX_VALUE;

        // Only hourly data is scanned. The first pair more than 90 minutes (5400000 ms) apart
        // marks where the records turn sparser: three_pos becomes that record's index and
        // tides_three its time since getTimesToday in five-minute steps, e.g. 2 days later gives
        // 172800000 / 300000 = 576. The int cast applies to the millisecond difference before the
        // divisions, so it holds only for differences under about 24.8 days.
        if (num==1)
        for (int h=0;h<datas.size()-1;h++){
            if (datas.get(h+1).getWeathertime()-datas.get(h).getWeathertime()>5400000){
                long daytime = Tools.getInstance().getTimesToday();
                three_pos =h;
                tides_three = (int) (datas.get(h).getWeathertime() - daytime) / 1000 / 60 / 5;
                Loger.i("drawTides","tides_three="+tides_three+" date="+UtilityDateTime.formatDatetoStringAll(datas.get(h).getWeathertime().longValue()));
                break;
            }
        }

        // May be null; the wave rows check it before drawing.
        this.wavedatas = Global.getWaveData(geohash);


        FishingSpots fishingSpots = Global.getFishingSpots(geohash);
        // Tide data is loaded only for a valid fishing spot with wave data; initTitle below still
        // resets istide from wave data alone.
        if (fishingSpots != null && fishingSpots.isTrue() && Global.getWaveData(geohash) != null && Global.getWaveData(geohash).size() > 0) {
            tidesData = Global.getTidesDataMere(geohash);
            istide = true;
        }

        // The 30 is immediately replaced, so every record gets a column.
        curlen = 30;

        curlen = datas.size();

        // Rebuilding the rows before resetWH lets the height include rows switched on since the
        // last call.
        initTitle();
        // Nulling the measure and emptying both paths makes the next drawSunMoonNew rebuild the
        // curves for the new records and location.
        sunPathMeasure = null;
        sunPath.reset();
        moonpath.reset();
        // Layout is requested only if width or height changed; a redraw is posted either way.
        if (resetWH())
            requestLayout();
        postInvalidate();
    }

    /**
     * Re-syncs with the current unit settings and row preferences, posts a redraw when either
     * changed and returns whether one did.
     */
    public boolean inspect() {
        boolean flag = false;
        Units units1 = UnitsUtil.getInstance().getUnits();
        // Units.equals decides the comparison, so a new but equal settings object does not count
        // as a change.
        if (!units1.equals(units)) {
            units = units1;
            flag = true;
        }

        // A changed row set can move the sun row, so the size is recomputed, actin becomes
        // "change" for the callback, and the curves are cleared to be rebuilt at their new y.
        boolean flag1 = initTitle();
        if (flag1) {
            if (resetWH())
                requestLayout();

            actin = "change";

            sunPathMeasure = null;
            sunPath.reset();
            moonpath.reset();
        }
        if (flag || flag1) {
            postInvalidate();
        }
        return flag || flag1;
    }


    /**
     * Returns a top and a bottom y in pixels: one and a half text sizes from the top and two text
     * sizes above the bottom, e.g. textsize 39 and height 900 give 58 and 822.
     */
    public int[] getH() {
        int[] ints = new int[2];
        ints[0] = 3 * textsize / 2;
        ints[1] = height - 2 * textsize;
        return ints;
    }

    /**
     * Returns the sun and, when built, moon positions at a given x, or null before the sun curve
     * exists. The first call adds half a column to distance_pos, so getPoint(30) with framewidth
     * 120 gives 90; later calls use distance_pos directly, and the result is clamped to width.
     */
    public synchronized List<float[]> getPoint(float distance_pos) {
        List<float[]> points = new ArrayList<>();

        // Both arrays are new on each call, so the returned points do not share locpoint or
        // locpoint_moon with onDraw.
        float[] p = new float[2];
        float[] p1 = new float[2];

        // getCurDistance also sets firstdistance, which onDraw uses from then on.
        if (Float.isNaN(distance))
            distance = getCurDistance() + distance_pos;
        else
            distance = distance_pos;

        if (distance > width) {
            distance = width;
        }

        // The moon position is added only after the sun one, so index 0 is the sun whenever the
        // list is non-null.
        if (sunPathMeasure != null) {
            getDistancebyPointx(distance, sunPathMeasure, p);
            points.add(p);
            Loger.i("zheng", "sunrise=" + p[0] + " " + p[1]);
            if (moonPathMeasure != null) {
                getDistancebyPointx(distance, moonPathMeasure, p1);
                points.add(p1);
                Loger.i("zheng", "moonrise=" + p1[0] + " " + p1[1]);
            }

            return points;
        } else
            return null;
    }

    /**
     * Rebuilds titleBean from the setting_title array, one candidate row per index with its type
     * set to that index, keeping the rows whose preference is on. Returns true if any index's
     * preference differs from the stored one or was never stored, so the first call on a non-empty
     * array returns true.
     */
    private boolean initTitle() {

        titleBean.clear();
        // istide here depends only on whether wave data exists.
        if (Global.getWaveData(geohash) == null) {
            istide = false;
        } else {
            istide = true;
        }
        String[] weather_list_title = Global.context.getResources().getStringArray(R.array.setting_title);

        boolean flag = false;

        for (int i = 0; i < weather_list_title.length; ++i) {
            WeatherTitleBean weatherTitleBean = new WeatherTitleBean();
            weatherTitleBean.setType(i);
            boolean mymodule = MyPreferences.getPersonalization(i);

            // Comparing the stored Boolean with the boolean unboxes it, so this is a value
            // comparison; a missing entry counts as a change.
            Boolean booby = titletag.get("" + i);
            titletag.put("" + i, mymodule);

            if (booby == null || booby != mymodule) {
                flag = true;
            }

            if (mymodule) {
                // Wave and tide row indices (16 to 21 and 23) are kept only when wave data exists;
                // every other enabled row is kept.
                if (i == 23 || i == 16 || i == 18 || i == 17 || i == 21 || i == 19 || i == 20) {
                    if (istide)
                        titleBean.add(weatherTitleBean);
                } else {
                    titleBean.add(weatherTitleBean);
                }
            }
        }

        return flag;
    }


    /**
     * Order matters: resources are converted to pixels here, and initHeight runs while titleBean
     * is still empty, so height is just the 40dp margin until resetWH runs in setData or inspect.
     */
    private void init(Context context) {
        units = UnitsUtil.getInstance().getUnits();
        width = context.getResources().getDisplayMetrics().widthPixels;
        textsize = context.getResources().getDimensionPixelSize(textsize);
        initHeight();
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // Eight columns fill the screen after a 60dp margin, e.g. a 1080px screen where 60dp is
        // 180px gives (1080 - 180) / 8 = 112.
        framewidth = (width - Tools.getInstance().dip2px(60)) / 8;

        curlen = formatNum;

        // Provisional width for 30 columns, 3360 pixels in the example above, until resetWH uses
        // the record count.
        width = curlen * framewidth;

        paint.setStrokeJoin(Paint.Join.ROUND);


        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setStrokeJoin(Paint.Join.ROUND);

        sunPath = new Path();
        moonpath = new Path();

        smallFrameHeight = context.getResources().getDimensionPixelSize(smallFrameHeight);
        middleFrameHeight = context.getResources().getDimensionPixelSize(middleFrameHeight);
        bigFrameHeight = context.getResources().getDimensionPixelSize(bigFrameHeight);
        // Overwritten with 0 at the start of each onDraw.
        jg = 60;
        // Fills titleBean and titletag so the first inspect compares against these values.
        initTitle();
    }


    /**
     * Vertical divider at titlelen from 20dp down to the current jg; onDraw calls it after all
     * rows, so it spans the full table height.
     */
    private void drawLine(Canvas canvas) {

        paint.setColor(Color.parseColor("#33000000"));
        paint.setStrokeWidth(8);
        canvas.drawLine(titlelen, Tools.getInstance().dip2px(20), titlelen, jg, paint);

    }


    /**
     * Weather icon per column, chosen from precipitation, cloud cover and the snow flag with each
     * null treated as 0, loaded from the assets, scaled and centred in its cell.
     */
    private void drawBitmapWeather(Canvas canvas, int fr) {
        paint.setColor(Color.WHITE);
        // len ends up as the smaller of curlen and the record count, so no index past datas is
        // read; every row method bounds its loop the same way.
        int len = curlen;
        if (datas.size() > len) {
            len = curlen;
        } else {
            len = datas.size();
        }

        for (int i = 0; i <len ; ++i) {
            String waccess = TideWeatherUtil.getWeatherImageDaily(datas.get(i).getApcp() != null ?
                    datas.get(i).getApcp() : 0, datas.get(i).getTcdc() != null
                            ? datas.get(i).getTcdc() : 0, 0f, (datas.get(i).getCsnow() != null ? (datas.get(i).getCsnow() ? 1 : 0) : 0));
            Bitmap mass = Tools.getInstance().scaleBitmap(Tools.getInstance().getBitmapFromAssertsWeather_right(waccess), smallFrameHeight / 2, fr / 2);
            // Centring: x = column left + framewidth / 2 - icon width / 2; with framewidth 112 and
            // a 40px icon, column 2 lands at 224 + 56 - 20 = 260.
            canvas.drawBitmap(mass, titlelen + (framewidth * i) + (framewidth / 2 - mass.getWidth() / 2), jg + (fr / 2 - mass.getHeight() / 2), paint);
        }

        // Advancing jg by this row's height is what places the next row below it.
        jg += fr;


    }


    /**
     * Precipitation per column to one decimal, with null shown as 0.0.
     */
    private void drawPrecipitation(Canvas canvas, int fr) {
        paint.setColor(Color.WHITE);

        int len = curlen;
        if (datas.size() > len) {
            len = curlen;
        } else {
            len = datas.size();
        }


        for (int i = 0; i < len; ++i) {
            String wj = String.format("%.1f", datas.get(i).getApcp() == null ? 0 : datas.get(i).getApcp());

            int wd = Tools.getInstance().getTextWidth(paint, wj);

            // The baseline at half the row plus half a text size sets the text roughly centred
            // vertically; the other text rows use the same formula.
            canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
        }


        jg += fr;

    }


    /**
     * Per column, a wind arrow rotated by the direction sits with its bottom on the row's middle,
     * and the direction name is written below it.
     */
    private void drawWind(Canvas canvas, int fr) {

        paint.setColor(Color.WHITE);

        int len = curlen;
        if (datas.size() > len) {
            len = curlen;
        } else {
            len = datas.size();
        }


        for (int i = 0; i < len; ++i) {
            String wj = TideWeatherUtil.getWindDirectionStr(getContext(), datas.get(i).getWdir() == null ? 0 : datas.get(i).getWdir());
            int wd = Tools.getInstance().getTextWidth(paint, wj);

            // The source arrow is fetched and rotated for every column; a null direction counts as
            // 0.
            Bitmap src_wind = Tools.getInstance().getBitmapFromDrawable(R.drawable.wind_draw);
            // Color and style are saved and restored so the FILL and white used for the bitmap do
            // not carry into the text that follows.
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            Bitmap drawable_wind2 = Tools.getInstance().getRotateBitmap(datas.get(i).getWdir() == null ? 0 : datas.get(i).getWdir().intValue(), src_wind);

            canvas.drawBitmap(drawable_wind2, titlelen + (framewidth * i) + (framewidth / 2 - drawable_wind2.getWidth() / 2), jg + (fr / 2 - drawable_wind2.getHeight()), paint);
            paint.setColor(color);
            paint.setStyle(style);


            canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize), paint);
        }

        jg += fr;

    }


    /**
     * Wind level per column as the ordinal of TideWeatherUtil.getWindSpeed, colored by band: 12
     * and up, 10 to 11, 8 to 9, 6 to 7, and below 6 in the row's default; a level 9 cell takes the
     * third color.
     */
    private void drawWindPower(Canvas canvas, int fr) {
        paint.setColor(Color.WHITE);
        // default_color is white here, since it is read right after being set, and the row ends by
        // restoring it.
        int default_color = paint.getColor();
        int len = curlen;
        if (datas.size() > len) {
            len = curlen;
        } else {
            len = datas.size();
        }
        for (int i = 0; i < len; ++i) {
            int wind_level = TideWeatherUtil.getWindSpeed(datas.get(i).getWind()).ordinal();
            if (wind_level >= 12) {
                paint.setColor(Color.parseColor("#e7147c"));
            } else if (wind_level >= 10) {
                paint.setColor(Color.parseColor("#eb6e12"));
            } else if (wind_level >= 8) {
                paint.setColor(Color.parseColor("#e4c32c"));
            } else if (wind_level >= 6) {
                paint.setColor(Color.parseColor("#1292eb"));
            } else {
                paint.setColor(default_color);
            }
            String wj = wind_level + "级";
            int wd = Tools.getInstance().getTextWidth(paint, wj);


            canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
        }
        paint.setColor(default_color);

        jg += fr;

    }

    /**
     * Swell height per column from the first non-null of swell 1, 2 and 3, else a dash. Adding
     * 0.009 before two-decimal formatting shifts the rounding upward: 1.23 becomes 1.239 and shows
     * "1.24", while 1.224 becomes 1.233 and shows "1.23".
     */
    private void drawSwellHeight(Canvas canvas, int fr) {
        paint.setColor(Color.WHITE);

        int len = curlen;
        // Bounded by the wave record count rather than datas, since wave rows index wavedatas.
        if (wavedatas.size() > len) {
            len = curlen;
        } else {
            len = wavedatas.size();
        }

        for (int i = 0; i < len; ++i) {
            String wj;
            if (wavedatas.get(i).getSwell1() != null) {
                wj = String.format("%.2f", wavedatas.get(i).getSwell1() + 0.009f);
            } else if (wavedatas.get(i).getSwell2() != null) {
                wj = String.format("%.2f", wavedatas.get(i).getSwell2() + 0.009f);
            } else if (wavedatas.get(i).getSwell3() != null) {
                wj = String.format("%.2f", wavedatas.get(i).getSwell3() + 0.009f);
            } else {
                wj = "—";
            }
            int wd = Tools.getInstance().getTextWidth(paint, wj);
            canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
        }
        jg += fr;

    }


    /**
     * Wave height per column to one decimal, a dash when null.
     */
    private void drawWaveHeight(Canvas canvas, int fr) {
        paint.setColor(Color.WHITE);

        int len = curlen;
        if (wavedatas.size() > len) {
            len = curlen;
        } else {
            len = wavedatas.size();
        }

        for (int i = 0; i < len; ++i) {
            String wj;
            if (wavedatas.get(i).getWvhgt()==null){
                wj = "—";
            }else
            wj = String.format("%.1f", wavedatas.get(i).getWvhgt());
            int wd = Tools.getInstance().getTextWidth(paint, wj);
            canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
        }
        jg += fr;

    }


    /**
     * Per column, a swell-size bitmap whose height is one to five fifths of the row by level,
     * standing on the row's bottom edge, overlaid with the swell direction arrow, or a dash when
     * no swell value exists.
     */
    private void drawSwellDir(Canvas canvas, int fr) {

        paint.setColor(Color.WHITE);

        int len = curlen;
        if (wavedatas.size() > len) {
            len = curlen;
        } else {
            len = wavedatas.size();
        }
        Bitmap src_wind = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell);
        Bitmap bitmap = null;
        int he = 0;
        int wd = 0;
        for (int i = 0; i < len; ++i) {
            int swdir;
            int wave_level = -1;
            // Level and direction come from the same swell, the first non-null of the three.
            if (wavedatas.get(i).getSwell1() != null) {
                wave_level = TideWeatherUtil.getSwellLevel(wavedatas.get(i).getSwell1());
                swdir = wavedatas.get(i).getSwdir1().intValue();
            } else if (wavedatas.get(i).getSwell2() != null) {
                wave_level = TideWeatherUtil.getSwellLevel(wavedatas.get(i).getSwell2());
                swdir = wavedatas.get(i).getSwdir2().intValue();
            } else if (wavedatas.get(i).getSwell3() != null) {
                wave_level = TideWeatherUtil.getSwellLevel(wavedatas.get(i).getSwell3());
                swdir = wavedatas.get(i).getSwdir3().intValue();
            } else {
                swdir = -1;
            }
            // Example: level 2 with fr 126 uses the third bitmap scaled to 126 * 3 / 5 = 75 pixels
            // high; bitmap and he carry over from one column to the next.
            if (wave_level >= 0) {
                switch (wave_level) {
                    case 0:
                        bitmap = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell_1);
                        he = fr * 1 / 5;
                        break;
                    case 1:
                        bitmap = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell_2);
                        he = fr * 2 / 5;
                        break;
                    case 2:
                        bitmap = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell_3);
                        he = fr * 3 / 5;
                        break;
                    case 3:
                        bitmap = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell_4);
                        he = fr * 4 / 5;
                        break;
                    case 4:
                        bitmap = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell_5);
                        he = fr * 5 / 5;
                        break;
                }
                bitmap = Tools.getInstance().scaleBitmap(bitmap, bitmap.getWidth(), he);
                // y = row top + fr - bitmap height, so every size stands on the row's bottom edge.
                canvas.drawBitmap(bitmap, titlelen + (framewidth * i) + (framewidth / 2 - bitmap.getWidth() / 2), jg + (fr - bitmap.getHeight()), paint);
            }

            if (swdir < 0) {
                String wj = "—";
                wd = Tools.getInstance().getTextWidth(paint, "—");
                canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
            } else {
                // getRotateBitmap2 rotates the shared swell arrow, which is then drawn centred in
                // the cell.
                bitmap = Tools.getInstance().getRotateBitmap2(swdir, src_wind);
                canvas.drawBitmap(bitmap, titlelen + (framewidth * i) + (framewidth / 2 - bitmap.getWidth() / 2), jg + (fr / 2 - bitmap.getHeight() / 2), paint);
            }
        }

        jg += fr;
    }

    /**
     * Wave direction arrow per column, centred, or a dash when the direction is null.
     */
    private void drawWaveDir(Canvas canvas, int fr) {

        paint.setColor(Color.WHITE);
        int len = curlen;
        if (wavedatas.size() > len) {
            len = curlen;
        } else {
            len = wavedatas.size();
        }

        Bitmap src_wind = Tools.getInstance().getBitmapFromDrawable(R.drawable.wave_dir);

        for (int i = 0; i < len; ++i) {

            if (wavedatas.get(i).getWvdir()==null) {
                String wj = "—";
                int wd = Tools.getInstance().getTextWidth(paint, "—");
                canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
            } else {
                Bitmap drawable_wind2 = Tools.getInstance().getRotateBitmap2(wavedatas.get(i).getWvdir().intValue(), src_wind);
                Loger.i("drawWaveDir", "drawWaveDir=" + wavedatas.get(i).getWvdir().intValue());
                canvas.drawBitmap(drawable_wind2, titlelen + (framewidth * i) + (framewidth / 2 - drawable_wind2.getWidth() / 2), jg + (fr / 2 - drawable_wind2.getHeight() / 2), paint);
            }
        }

        jg += fr;
    }



    /**
     * Draws the sun and moon curves: a horizontal line through the middle of a big-height row,
     * arcs that alternate above and below it between successive rise and set points, and labelled
     * ticks at each sunrise and sunset. Paths are built only when sunPathMeasure is null and then
     * reused on later draws.
     */
    private void drawSunMoonNew(Canvas canvas, int fr) {

        Loger.i("zheng", "drawSunMoon=" + fr);
        mpaint.setColor(Color.parseColor("#387bac"));

        mpaint.setStrokeWidth(4);

        canvas.drawLine(titlelen, jg + (bigFrameHeight / 2), width, jg + (bigFrameHeight / 2), mpaint);

        mpaint.setColor(Color.YELLOW);
        mpaint.setStyle(Paint.Style.STROKE);

        // Arcs run between top and bottom, 10dp inside the row, while their control points reach
        // 80px past them.
        int offect_jg = Tools.getInstance().dip2px(10);

        int top = jg + offect_jg;
        int bottom = jg + bigFrameHeight - offect_jg;




        if (sunPathMeasure == null) {
            // A PathMeasure copies the path when created, so setPath is called again once the path
            // is filled.
            sunPathMeasure = new PathMeasure(sunPath, false);
            moonPathMeasure = new PathMeasure(moonpath, false);

            // Points alternate rise and set in x order; each quadTo's control point sits halfway
            // between two points in x and alternately 80px above top or below bottom, starting
            // above when the first day's rise precedes its set, so day arcs and night arcs fall on
            // opposite sides.
            List<int[]> sunpoint = getSunMoonPointNew(top, bottom, true,num);
            boolean top_sunmoon = sunup;
            for (int k = 0; k < sunpoint.size() - 1; k++) {
                int[] pp0 = sunpoint.get(k);
                int[] pp1 = sunpoint.get(k + 1);

                if (k == 0)
                    sunPath.moveTo(pp0[0], pp0[1]);

                int tops = top_sunmoon ? (top - 80) : (bottom + 80);

                top_sunmoon = !top_sunmoon;

                sunPath.quadTo((pp0[0] + pp1[0]) / 2, tops, pp1[0], pp1[1]);
            }
            sunPathMeasure.setPath(sunPath, false);

            List<int[]> moonpoint = getSunMoonPointNew(top, bottom, false,num);
            top_sunmoon = moonup;
            for (int k = 0; k < moonpoint.size() - 1; k++) {
                int[] pp0 = moonpoint.get(k);
                int[] pp1 = moonpoint.get(k + 1);

                if (k == 0)
                    moonpath.moveTo(pp0[0], pp0[1]);

                int tops = top_sunmoon ? (top - 80) : (bottom + 80);

                // A moon segment whose end lies left of its start is skipped without flipping the
                // side, so the path keeps moving right.
                if (pp1[0] < pp0[0])
                    continue;

                top_sunmoon = !top_sunmoon;

                moonpath.quadTo((pp0[0] + pp1[0]) / 2, tops, pp1[0], pp1[1]);
                Loger.i("zheng", "moonpoint x=" + pp0[0] + " y=" + pp0[1] + " x1=" + pp1[0] + " y1=" + pp1[1]);
            }
            moonPathMeasure.setPath(moonpath, false);


        }

        canvas.drawPath(sunPath, mpaint);


        mpaint.setColor(Color.parseColor("#7dbcd0"));

        canvas.drawPath(moonpath, mpaint);

        // paint's color and stroke width are saved here and restored after the labels; the local
        // width shadows the field.
        int oldcolors = paint.getColor();
        float width = paint.getStrokeWidth();
        paint.setStrokeWidth(Tools.getInstance().dip2px(1));


        // Both label loops run to sunset.size(); getSunMoonPointNew adds one sunrise and one
        // sunset per day, so the two lists have equal length.
        for (int i = 0; i < sunset.size(); ++i) {
            float[] rect = sunrise.get(i);
            mpaint.setStyle(Paint.Style.STROKE);
            mpaint.setTextSize(textsize);
            mpaint.setColor(Color.parseColor("#476e84"));
            paint.setColor(Color.parseColor("#476e84"));

            // Each label stacks upward from its baseline point: a 10dp tick, the time with its
            // baseline 1dp above the tick's end, then the caption 2dp plus one text size higher,
            // with a 3dp dot on the point.
            int len = Tools.getInstance().dip2px(10);

            canvas.drawLine(rect[0], rect[1], rect[0], rect[1] - len, mpaint);
            String st = sunrisetime.get(i);
            // Text is measured with mpaint but drawn with paint; both use textsize, set here and
            // in onDraw.
            int wj = Tools.getInstance().getTextWidth(mpaint, st);

            len += Tools.getInstance().dip2px(1);

            canvas.drawText(st, rect[0] - wj / 2, rect[1] - len, paint);

            mpaint.setColor(Color.parseColor("#7dbcd0"));
            paint.setColor(Color.parseColor("#7dbcd0"));

            // The sunrise caption is a literal, while the sunset caption comes from a string
            // resource.
            String sst = "日出";
            wj = (int) Tools.getInstance().getTextWidth(mpaint, sst);
            len += Tools.getInstance().dip2px(2) + textsize;
            canvas.drawText(sst, rect[0] - wj / 2, rect[1] - len, paint);
            mpaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(rect[0],rect[1],Tools.getInstance().dip2px(3),mpaint);
        }


        for (int i = 0; i < sunset.size(); ++i) {
            float[] rect = sunset.get(i);
            mpaint.setStyle(Paint.Style.STROKE);
            mpaint.setTextSize(textsize);
            mpaint.setColor(Color.parseColor("#476e84"));
            paint.setColor(Color.parseColor("#476e84"));

            int len = (int) Tools.getInstance().dip2px(10);

            canvas.drawLine(rect[0], rect[1], rect[0], rect[1] - len, mpaint);
            String st = sunsettime.get(i);
            int wj = (int) Tools.getInstance().getTextWidth(mpaint, st);

            len += Tools.getInstance().dip2px(1);

            canvas.drawText(st, rect[0] - wj / 2, rect[1] - len, paint);

            mpaint.setColor(Color.parseColor("#7dbcd0"));
            paint.setColor(Color.parseColor("#7dbcd0"));

            String sst = getContext().getString(R.string.other_text_81);
            wj = (int) Tools.getInstance().getTextWidth(mpaint, sst);
            len += Tools.getInstance().dip2px(2) + textsize;
            canvas.drawText(sst, rect[0] - wj / 2, rect[1] - len, paint);

            mpaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(rect[0],rect[1],Tools.getInstance().dip2px(3),mpaint);
        }


        paint.setColor(oldcolors);
        paint.setStrokeWidth(width);


        // minsunx is recorded only once, from the start of the path built on the first draw.
        if (Float.isNaN(minsunx)) {
            sunPathMeasure.getPosTan(0, locpoint, null);
            minsunx = locpoint[0];
        }

        jg += fr;


    }

    /**
     * Variant of drawSunMoonNew whose curves come from getSunMoonPoint, which writes sunPath and
     * moonpath itself; it uses 15dp ticks and takes both captions from string resources.
     */
    private void drawSunMoon(Canvas canvas, int fr) {

        Loger.i("zheng", "drawSunMoon" );
        mpaint.setColor(Color.parseColor(color));

        mpaint.setStrokeWidth(4);

        canvas.drawLine(titlelen, jg + (bigFrameHeight / 2), width, jg + (bigFrameHeight / 2), mpaint);

        mpaint.setColor(Color.YELLOW);
        mpaint.setStyle(Paint.Style.STROKE);

        int offect_jg = Tools.getInstance().dip2px(10);

        int top = jg + offect_jg;
        int bottom = jg + bigFrameHeight - offect_jg;


        if (sunPathMeasure == null) {
            sunPathMeasure = new PathMeasure(sunPath, false);
            moonPathMeasure = new PathMeasure(moonpath, false);

            // The call with true also fills the sunrise and sunset lists that the label loops
            // read, so it must run before them.
            getSunMoonPoint(top, bottom, true);

            getSunMoonPoint(top, bottom, false);

        }

        canvas.drawPath(sunPath, mpaint);


        mpaint.setColor(Color.parseColor("#7dbcd0"));

        canvas.drawPath(moonpath, mpaint);

        int oldcolors = paint.getColor();
        float width = paint.getStrokeWidth();
        paint.setStrokeWidth(Tools.getInstance().dip2px(1));


        for (int i = 0; i < sunset.size(); ++i) {
            float[] rect = sunrise.get(i);
            mpaint.setStyle(Paint.Style.STROKE);
            mpaint.setTextSize(textsize);
            mpaint.setColor(Color.parseColor("#476e84"));
            paint.setColor(Color.parseColor("#476e84"));

            int len = Tools.getInstance().dip2px(15);

            canvas.drawLine(rect[0], rect[1], rect[0], rect[1] - len, mpaint);
            String st = sunrisetime.get(i);
            int wj = Tools.getInstance().getTextWidth(mpaint, st);

            len += Tools.getInstance().dip2px(2);

            canvas.drawText(st, rect[0] - wj / 2, rect[1] - len, paint);

            mpaint.setColor(Color.parseColor("#7dbcd0"));
            paint.setColor(Color.parseColor("#7dbcd0"));

            String sst = getContext().getString(R.string.other_text_82);
            wj = (int) Tools.getInstance().getTextWidth(mpaint, sst);
            len += Tools.getInstance().dip2px(2) + textsize;
            canvas.drawText(sst, rect[0] - wj / 2, rect[1] - len, paint);

            mpaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(rect[0],rect[1],Tools.getInstance().dip2px(3),mpaint);
        }


        for (int i = 0; i < sunset.size(); ++i) {
            float[] rect = sunset.get(i);
            mpaint.setStyle(Paint.Style.STROKE);
            mpaint.setTextSize(textsize);
            mpaint.setColor(Color.parseColor("#476e84"));
            paint.setColor(Color.parseColor("#476e84"));

            int len = (int) Tools.getInstance().dip2px(15);

            canvas.drawLine(rect[0], rect[1], rect[0], rect[1] - len, mpaint);
            String st = sunsettime.get(i);
            int wj = (int) Tools.getInstance().getTextWidth(mpaint, st);

            len += Tools.getInstance().dip2px(2);

            canvas.drawText(st, rect[0] - wj / 2, rect[1] - len, paint);

            mpaint.setColor(Color.parseColor("#7dbcd0"));
            paint.setColor(Color.parseColor("#7dbcd0"));

            String sst = getContext().getString(R.string.other_text_81);
            wj = (int) Tools.getInstance().getTextWidth(mpaint, sst);
            len += Tools.getInstance().dip2px(2) + textsize;
            canvas.drawText(sst, rect[0] - wj / 2, rect[1] - len, paint);

            mpaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(rect[0],rect[1],Tools.getInstance().dip2px(3),mpaint);
        }


        paint.setColor(oldcolors);
        paint.setStrokeWidth(width);


        if (Float.isNaN(minsunx)) {
            sunPathMeasure.getPosTan(0, locpoint, null);
            minsunx = locpoint[0];
        }


        jg += fr;


    }

    /**
     * Returns half a column width and stores it in firstdistance, so calling it changes the point
     * onDraw reports.
     */
    private float getCurDistance() {

        firstdistance = framewidth / 2.0f;
        return firstdistance;
    }


    //获取当前日出的x点
    private List<int[]> getSunMoonPointNew(int top, int bottom, boolean sunmoon,int n) {

        // Builds rise and set points for the sun, also filling the label lists, or for the moon,
        // one day per record plus one, starting at date offset -1 from today. Times are hours on a
        // scale where day i starts at i * 24, so baseTime puts the first record's hour on day 1,
        // whose offset is 0: a 14:00 record gives 38.
        double baseTime = Double.valueOf(UtilityDateTime.getHourFromtimestamp(datas.get(0).getWeathertime())) + 24;

        // Only the sun pass clears the label lists; the moon pass adds no labels.
        if (sunmoon) {
            sunset.clear();
            sunrise.clear();
            sunrisetime.clear();
            sunsettime.clear();
        }


        List<int[]> sunpoint = new ArrayList<>();

        // All points lie on the row's middle line; the arcs between them come from the caller's
        // control points.
        double top_line = (top + bottom) / 2;


        double[] point = Geohash.decode(geohash);

        // Runs record count plus one times, one day each, with SunMoonTime computed for the
        // decoded geohash coordinates and tz.
        for (int i = 0; i <= Global.getWeatherData(geohash).size(); ++i) {
            int[] dates = Tools.getInstance().getDateFromToday(i - 1);
            SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(point[1], point[0], dates[0], dates[1], dates[2],tz);


            if (sunmoon) {

                double rise;
                double set;

                // When set is later than rise, rise is added before set, otherwise set first, so
                // points stay in time order; day 0 decides sunup.
                if (sunMoonTime.getSunSet()[0] > sunMoonTime.getSunRise()[0]) {
                    if (i == 0) {
                        sunup = true;
                    }
                    rise = sunMoonTime.getSunRise()[0] + i * 24;
                    set = sunMoonTime.getSunSet()[0] + i * 24;

                    // past three_pos the timeline is compressed to a third
                    double rise_x = (rise - baseTime) * framewidth / n + 20;
                    // x = (t - baseTime) * framewidth / n + 20, so with framewidth 112 and n 1 a
                    // 6:00 sunrise on day 1 (30) lands at -876, left of the view. Past the
                    // threshold three_pos * framewidth / n, computed in ints, the excess is
                    // divided by 3: three_pos 48 gives threshold 5376, and x 6000 becomes (6000 -
                    // 5376 - 20) / 3 + 5376 + 20, about 5597.3.
                    if (rise_x >= three_pos * framewidth / n) {
                        rise_x = (rise_x - three_pos * framewidth / n - 20) / 3 + three_pos * framewidth / n + 20;
                    }

                    int[] rs = new int[2];
                    rs[0] = (int) rise_x;
                    rs[1] = (int) top_line;

                    sunpoint.add(rs);

                    sunrise.add(new float[]{(float) rise_x, (float) top_line});

                    // Labels show the day's own hour from SunMoonTime, not the shifted value.
                    sunrisetime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(sunMoonTime.getSunRise()[0]));

                    double set_x = (set - baseTime) * framewidth / n + 20;
                    if (set_x >= three_pos * framewidth / n) {
                        set_x = (set_x - three_pos * framewidth / n - 20) / 3 + three_pos * framewidth / n + 20;
                    }

                    rs = new int[2];
                    rs[0] = (int) set_x;
                    rs[1] = (int) top_line;

                    sunpoint.add(rs);
                    sunset.add(new float[]{(float) set_x, (float) top_line});
                    sunsettime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(sunMoonTime.getSunSet()[0]));

                } else {

                    if (i == 0)
                        sunup = false;

                    set = sunMoonTime.getSunSet()[0] + i * 24;
                    rise = sunMoonTime.getSunRise()[0] + i * 24;

                    double set_x = (set - baseTime) * framewidth / n + 20;
                    if (set_x >= three_pos * framewidth / n) {
                        set_x = (set_x - three_pos * framewidth / n - 20) / 3 + three_pos * framewidth / n + 20;
                    }

                    int[] rs = new int[2];
                    rs[0] = (int) set_x;
                    rs[1] = (int) top_line;

                    sunpoint.add(rs);

                    sunset.add(new float[]{(float) set_x, (float) top_line});
                    sunsettime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(sunMoonTime.getSunSet()[0]));


                    double rise_x = (rise - baseTime) * framewidth / n + 20;
                    if (rise_x >= three_pos * framewidth / n) {
                        rise_x = (rise_x - three_pos * framewidth / n - 20) / 3 + three_pos * framewidth / n + 20;
                    }

                    rs = new int[2];
                    rs[0] = (int) rise_x;
                    rs[1] = (int) top_line;

                    sunpoint.add(rs);

                    sunrise.add(new float[]{(float) rise_x, (float) top_line});

                    sunrisetime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(sunMoonTime.getSunRise()[0]));

                }

            } else {

                double rise1;
                double set1;

                // Moon points follow the same scheme without labels; day 0 decides moonup.
                if (sunMoonTime.getMoonSet() > sunMoonTime.getMoonRise()) {
                    if (i == 0)
                        moonup = true;
                    rise1 = sunMoonTime.getMoonRise() + i * 24;
                    set1 = sunMoonTime.getMoonSet() + i * 24;

                    double rise_x = (rise1 - baseTime) * framewidth / n + 20;
                    if (rise_x >= three_pos * framewidth / n) {
                        rise_x = (rise_x - three_pos * framewidth / n - 20) / 3 + three_pos * framewidth / n + 20;
                    }

                    int[] rs = new int[2];
                    rs[0] = (int) rise_x;
                    rs[1] = (int) top_line;

                    sunpoint.add(rs);

                    double set_x = (set1 - baseTime) * framewidth / n + 20;
                    if (set_x >= three_pos * framewidth / n) {
                        set_x = (set_x - three_pos * framewidth / n - 20) / 3 + three_pos * framewidth / n + 20;
                    }

                    rs = new int[2];
                    rs[0] = (int) set_x;
                    rs[1] = (int) top_line;
                    sunpoint.add(rs);


                } else {

                    if (i == 0)
                        moonup = false;

                    set1 = sunMoonTime.getMoonSet() + i * 24;
                    rise1 = sunMoonTime.getMoonRise() + i * 24;


                    double set_x = (set1 - baseTime) * framewidth / n + 20;
                    if (set_x >= three_pos * framewidth / n) {
                        set_x = (set_x - three_pos * framewidth / n - 20) / 3 + three_pos * framewidth / n + 20;
                    }

                    int[] rs = new int[2];
                    rs[0] = (int) set_x;
                    rs[1] = (int) top_line;
                    sunpoint.add(rs);

                    double rise_x = (rise1 - baseTime) * framewidth / n + 20;
                    if (rise_x >= three_pos * framewidth / n) {
                        rise_x = (rise_x - three_pos * framewidth / n - 20) / 3 + three_pos * framewidth / n + 20;
                    }

                    rs = new int[2];
                    rs[0] = (int) rise_x;
                    rs[1] = (int) top_line;
                    sunpoint.add(rs);
                }

            }
        }


        return sunpoint;
    }



    /**
     * Builds points from 12 days of SunMoonTime: for each day and the next it adds four points,
     * either set, night midpoint at bottom, rise, day midpoint at top, or the rise-first mirror,
     * dropping any that do not move right. The points then become a path through
     * Tools.measurePath, of which only the stretch from the first record's x is kept, shifted to
     * start at 0.
     */
    private List<int[]> getSunMoonPoint(int top, int bottom, boolean sunmoon) {

        if (sunmoon) {
            sunset.clear();
            sunrise.clear();
            sunrisetime.clear();
            sunsettime.clear();
        }

        double top_line = (top + bottom) / 2;

        double pos = 0;

        List<int[]> sunpoint = new ArrayList<>();

        double[] point = Geohash.decode(geohash);

        List<SunMoonTime> lts = new ArrayList<>();

        int lenlt = 12;

        for (int i = 0; i < lenlt; ++i) {
            int[] dates = Tools.getInstance().getDateFromToday(i - 1);

            SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(point[1], point[0], dates[0], dates[1], dates[2],tz);
            lts.add(sunMoonTime);
        }

        SunMoonTime ss = lts.get(0);
        SunMoonTime ss1 = lts.get(1);

        // The first day's set, or its rise when set is not later, is the zero point of the x
        // scale.
        double rise = sunmoon ? ss.getSunRise()[0] : ss.getMoonRise();
        double set = sunmoon ? ss.getSunSet()[0] : ss.getMoonSet();

        Path md;

        PathMeasure pathMeasure;

        if (sunmoon) {
            pathMeasure = sunPathMeasure;
            md = sunPath;
        } else {
            pathMeasure = moonPathMeasure;

            md = moonpath;
        }

        if (!(set > rise))
            set = rise;

        for (int i = 0; i < lts.size() - 2; ++i) {
            ss = lts.get(i);
            ss1 = lts.get(i + 1);

            SunMoonTime ss2 = lts.get(i + 2);


            double rise_a;
            double set_a;
            double rise_b;
            double set_b;
            double rise_c;

            // Each day's times are offset by 24 hours per index, so a, b and c lie on one
            // continuous hour scale.
            if (sunmoon) {
                rise_a = ss.getSunRise()[0] + i * 24;
                set_a = ss.getSunSet()[0] + i * 24;
                rise_b = ss1.getSunRise()[0] + (i + 1) * 24;
                set_b = ss1.getSunSet()[0] + (i + 1) * 24;
                rise_c = ss2.getSunRise()[0] + (i + 2) * 24;


            } else {
                rise_a = ss.getMoonRise() + i * 24;
                set_a = ss.getMoonSet() + i * 24;
                rise_b = ss1.getMoonRise() + (i + 1) * 24;
                set_b = ss1.getMoonSet() + (i + 1) * 24;
                rise_c = ss2.getMoonRise() + (i + 2) * 24;

                if (!sunmoon) {
                    Loger.i("zheng", ss.getDate() + " sunmoon rise=" + ss.getMoonRise() + " set=" + ss.getMoonSet());
                }
            }



            // rise_c is pulled back a day at a time until it is no more than 24 hours after set_b.
            while (rise_c - set_b > 24) {
                rise_c -= 24;
            }

            // The midpoints of the night and day intervals become the bottom and top extremes of
            // the curve.
            if (set_a > rise_a) {

                int[] rs = new int[2];

                pos = framewidth * (set_a - set) / num;

                rs[0] = (int) pos;
                rs[1] = (int) top_line;

                addPoint(sunpoint, rs);


                if (sunmoon) {
                    sunset.add(new float[]{(float) pos, (float) top_line});
                    double set_t = set_a;
                    // Label times are reduced to the hour of day by repeated subtraction, e.g.
                    // 42.5 becomes 18.5.
                    while (set_t >= 24) {
                        set_t -= 24;
                    }
                    sunsettime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(set_t));
                }

                double mid_b = (rise_b + set_b) / 2.0;

                rs = new int[2];
                pos = (set_a + rise_b) / 2.0 - set;

                rs[0] = (int) (pos * framewidth / num);
                rs[1] = (int) bottom;

                addPoint(sunpoint, rs);

                pos = (rise_b - set) * framewidth;
                rs = new int[2];

                rs[0] = (int) (pos);
                rs[1] = (int) top_line;

                addPoint(sunpoint, rs);

                if (sunmoon) {
                    sunrise.add(new float[]{(float) pos, (float) top_line});

                    while (rise_b >= 24) {
                        rise_b -= 24;
                    }
                    sunrisetime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(rise_b));
                }

                rs = new int[2];
                pos = mid_b - set;
                rs[0] = (int) (pos * framewidth / num);
                rs[1] = (int) top;

                addPoint(sunpoint, rs);

            } else {
                int[] rs = new int[2];
                pos = (rise_a - set) * framewidth / num;

                rs[0] = (int) pos;
                rs[1] = (int) top_line;

                addPoint(sunpoint, rs);

                if (sunmoon) {
                    sunrise.add(new float[]{(float) pos, (float) top_line});
                    double rise_t = rise_a;
                    while (rise_t >= 24) {
                        rise_t -= 24;
                    }
                    sunrisetime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(rise_t));

                }

                rs = new int[2];
                pos = (rise_a + set_b) / 2.0 - set;
                rs[0] = (int) (pos * framewidth / num);
                rs[1] = (int) top;

                addPoint(sunpoint, rs);

                rs = new int[2];
                pos = (set_b - set) * framewidth / num;

                rs[0] = (int) pos;
                rs[1] = (int) top_line;

                addPoint(sunpoint, rs);

                if (sunmoon) {
                    sunset.add(new float[]{(float) pos, (float) top_line});

                    double set_t = set_b;
                    while (set_t >= 24) {
                        set_t -= 24;
                    }
                    sunsettime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(set_t));

                }

                rs = new int[2];
                pos = (set_b + rise_c) / 2.0 - set;
                rs[0] = (int) (pos * framewidth / num);
                rs[1] = (int) bottom;

                addPoint(sunpoint, rs);
            }

        }

        Path d1 = new Path();

        Tools.getInstance().measurePath(d1, pathMeasure, sunpoint);

        // Hours from the reference set to the first record; its x, off, marks where the kept
        // segment starts.
        double ss_t = Double.parseDouble(UtilityDateTime.getHourFromtimestamp(datas.get(0).getWeathertime())) + 24 - set;

        float limt = pathMeasure.getLength();

        double off = framewidth * ss_t / num;

        double end = (263 - ss_t * limt / datas.size()) * framewidth / num;


        float[] pos1 = new float[2];

        float root_first = getDistancebyPointx((float) off, pathMeasure, pos1);


        float root_end = getDistancebyPointx((float) end, pathMeasure, null);


        md.reset();
        // The kept segment is appended after a moveTo at the start y and shifted left by the start
        // x so the first record sits at 0; the sunrise and sunset points shift by the same amount.
        md.moveTo(0, pos1[1]);

        pathMeasure.getSegment(root_first, root_end, md, true);
        md.offset(-pos1[0], 0);
        pathMeasure.setPath(md, false);

        if (sunmoon) {

            for (float[] rs : sunrise) {
                rs[0] -= pos1[0];
            }

            for (float[] rs : sunset) {
                rs[0] -= pos1[0];
            }
        }

        return sunpoint;
    }



    /**
     * Finds the distance along the path whose point has x equal to dis, writing that point into p
     * or a scratch array. It starts at distance dis and adds half the remaining x error each step,
     * up to 50 steps, stopping once the truncated error is within one pixel; e.g. if length 300
     * sits at x 260, the error 40 moves the guess to 320.
     */
    private float getDistancebyPointx(float dis, PathMeasure pathMeasure, float[] p) {

        if (p == null)
            p = new float[2];

        pathMeasure.getPosTan(dis, p, null);

        // Errors are truncated to int, so sub-pixel differences are ignored; getPosTan pins the
        // distance to the path length, so an x past the path end runs all 50 steps.
        int op = (int) (dis - p[0]);

        int aa = op > 0 ? 1 : -1;

        int len = 50;

        float count = dis;

        int k = 0;

        // step along the path until the point's x is close to dis
        while (k < len && Math.abs(op) > Math.abs(aa)) {
            count += (op / 2.0f);
            pathMeasure.getPosTan(count, p, null);
            op = (int) (dis - p[0]);
            k++;
        }
        Loger.i("getDistancebyPointx", "x=" + p[0] + "  y=" + p[1] + " dis=" + dis + " err=" + op + " len=" + aa);

        return count;
    }

    /**
     * Appends only points strictly right of the last one, so duplicates and backward points are
     * dropped and x keeps increasing.
     */
    private void addPoint(List<int[]> lt, int[] ipos) {
        if (lt.size() == 0)
            lt.add(ipos);
        else {
            if (lt.size() - 1 >= 0 && lt.get(lt.size() - 1)[0] < ipos[0])
                lt.add(ipos);
        }
    }



    /**
     * Fills the tide curve in a band 5/6 of the row height, one sample per five minutes and twelve
     * per hour of column width, split into filled pieces at each turn of the tide.
     */
    private void drawTide(Canvas canvas, int fr) {
        int tides_height = 5 * fr / 6;

        // Missing data is fetched once more; if still missing, jg advances by tides_height rather
        // than fr.
        if (tidesData == null || tidesData.getResult() == null) {

            tidesData = Global.getTidesDataMere(geohash);
            if (tidesData == null || tidesData.getResult() == null) {
                jg += tides_height;
                return;
            }
        }

        // Sample index of the first record's hour at 12 samples per hour: 14:00 gives 168.
        int iniit_point = Integer.parseInt(UtilityDateTime.getHourFromtimestamp(datas.get(0).getWeathertime().longValue())) * 60 / 5;

        // Bottom edge of the filled area.
        int top = jg + tides_height;

        Tides.initMarkData(tidesData);

        Tides.TideResult tideResult = tidesData.getResult();

        // Pixels per 0.01 of tide height, spreading the range from waveMark index 0 to index 4
        // over the band, read after Tides.initMarkData has run on the data.
        float height = tides_height / (100 * (tidesData.getWaveMark()[4] - tidesData.getWaveMark()[0]));


        // Pixels per sample: framewidth 120 and num 1 give 10.
        float gap = (float) framewidth / num / 12;


        // Shifts sample 0 left so the sample at the first record's hour lands on column 0: 168
        // samples at 10 pixels give x0 = -1680.
        int x0 = titlelen - (int) (iniit_point * gap);

        Path path = new Path();
        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);


        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#80ffffff"));

        backgroundPaint.setStrokeJoin(Paint.Join.ROUND);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);


        if (tideResult != null) {
            boolean down = false;
            boolean draws = false;
            float lastx = Float.NaN;
            float lastY = Float.NaN;
            double pointlastx = 0;
            for (int i = 0; i < tideResult.tidePoints.size(); ++i) {

                Tides.TidePoint tidePoint = tideResult.tidePoints.get(i);

                // down turns true when the next sample is not lower and false when it is lower; a
                // change after the first sample sets draws, closing the current piece at that
                // turning sample.
                if (i < tideResult.tidePoints.size() - 1) {
                    if (tideResult.tidePoints.get(i + 1).getHeight() < tidePoint.getHeight()) {
                        if (i == 0) {
                            down = false;
                        } else if (down) {
                            draws = true;
                            down = false;
                        }
                    } else {
                        if (i == 0) {
                            down = true;
                        } else if (!down) {
                            draws = true;
                            down = true;
                        }
                    }
                }


                double pointx;

                // Samples up to tides_three use the full spacing; later ones are placed from the x
                // recorded at tides_three with a third of it, framewidth / 36, to match the
                // sparser columns.
                if (i <= tides_three) {
                    pointx = x0 + i * gap;

                } else {

                    float gaps = (float) framewidth / 3 / 12;

                    pointx = pointlastx + (i - tides_three) * gaps;

                }

                if (i == tides_three) {
                    pointlastx = pointx;
                }


                // y rises with height from a base five text sizes below the row top, scaled by
                // height per 0.01.
                float pos_y = (float) (textsize * 5 + jg - (tidePoint.getHeight() - tidesData.getWaveMark()[0]) * 100.0 * height);


                // The first piece starts on the bottom edge so its fill closes against it.
                if (i == 0) {
                    path.moveTo((float) pointx, top);
                    path.lineTo((float) pointx, pos_y);
                } else {
                    path.lineTo((float) pointx, pos_y);
                }


                if (Float.isNaN(lastx)) {
                    lastx = (float) pointx;
                }

                if (Float.isNaN(lastY)) {
                    lastY = pos_y;
                }
                // The last sample always closes the final piece.
                if (i == tideResult.tidePoints.size() - 1) {
                    draws = true;
                    down = !down;
                }

                // Each closed piece drops to the bottom edge and is filled with a gradient chosen
                // by direction; the next piece starts at the same sample so neighbouring pieces
                // share an edge.
                if (draws) {
                    Shader shader = null;
                    if (down)
                        shader = new LinearGradient(lastx, lastY, (float) pointx, top, Color.parseColor("#1fb8ed"), Color.parseColor("#1fb8ed"), Shader.TileMode.CLAMP);
                    else {
                        lastY = pos_y;
                        shader = new LinearGradient(((float) pointx + lastx) / 2, lastY, lastx, (top + lastY) / 2, Color.parseColor("#af74bd"), Color.parseColor("#1fb8ed"), Shader.TileMode.CLAMP);
                    }


                    backgroundPaint.setShader(shader);
                    path.lineTo((float) pointx, top);
                    path.close();
                    canvas.drawPath(path, backgroundPaint);

                    path = new Path();
                    path.moveTo((float) pointx, top);
                    path.lineTo((float) pointx, pos_y);

                    draws = false;
                    lastx = (float) pointx;
                }

            }


        }

        jg += fr;

    }

    /**
     * Fishing level icon per column from TideWeatherIndex.getFishingLevel, fed with that record's
     * values, nulls as 0, and the daily high and low found by date in Global.getOneData.
     */
    private void drawFishes(Canvas canvas, int fr) {
        int oldcolor = paint.getColor();

        List<WeatherDataDay> weatherDataDays = Global.getOneData(geohash);

        int len = curlen;
        if (datas.size() > len) {
            len = curlen;
        } else {
            len = datas.size();
        }
        int[] nums = new int[len];


        float max = 0.0f;
        float min = 0.0f;
        int jp = 0;
        for (int i = 0; i < len; ++i) {

            long time = datas.get(i).getWeathertime();

            float rain = datas.get(i).getApcp() == null ? 0 : datas.get(i).getApcp();

            float speed = datas.get(i).getWind() == null ? 0 : datas.get(i).getWind();
            float wind_dir = datas.get(i).getWdir() == null ? 0 : datas.get(i).getWdir();
            float adcc = datas.get(i).getTcdc() == null ? 0 : datas.get(i).getTcdc();
            float press = datas.get(i).getPres() == null ? 0 : datas.get(i).getPres();

            float aptmp = datas.get(i).getTmp() == null ? 0 : datas.get(i).getTmp();

            String dd = UtilityDateTime.formatDatetoString(datas.get(i).getWeathertime().longValue());

            // jp is not reset between columns, so matching continues from the last found day; this
            // relies on both lists being in date order, and a column whose date is not found keeps
            // the previous high and low (0 at first) and ends all further matching.
            for (; jp < weatherDataDays.size(); ++jp) {
                if (dd.equals(weatherDataDays.get(jp).getDate())) {
                    max = (float) weatherDataDays.get(jp).getMaxTmp();
                    min = (float) weatherDataDays.get(jp).getMinTmp();
                    break;
                }
            }

            // The level ordinal is scaled by 1.5 with integer division, e.g. ordinal 3 gives 4,
            // and the icon is looked up with ten times that, 40; the local num shadows the field.
            int num = TideWeatherIndex.getFishingLevel(time, Tools.getInstance().getCByK(max), Tools.getInstance().getCByK(min), rain, speed, wind_dir, adcc, press, Tools.getInstance().getCByK(aptmp)).ordinal() * 15 / 10;
            Loger.i("drawFishes", "num=" + num);

            nums[i] = num;
        }
        paint.setColor(Color.WHITE);
        for (int i = 0; i < len; ++i) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) Tools.getInstance().getDrawablebyNum((nums[i] * 10));
            if (bitmapDrawable != null) {

                Bitmap bitmap = bitmapDrawable.getBitmap();

                // Icons get a height of a quarter column width and keep their aspect ratio: a
                // 200x100 icon with framewidth 112 becomes 56x28.
                int height = framewidth / 4;
                int width = bitmap.getWidth() * height / bitmap.getHeight();

                bitmap = Tools.getInstance().scaleBitmap(bitmap, width, height);

                canvas.drawBitmap(bitmap, titlelen + (framewidth * i) + (framewidth / 2 - bitmap.getWidth() / 2), jg + (fr / 2 - bitmap.getHeight() / 2), paint);

            }


        }


        paint.setColor(oldcolor);
        jg += fr;


    }

    /**
     * Air temperature per column; the Celsius value from getCByK, truncated to int, picks a
     * warning color above 35, 36, 37 and 40, so 38 takes the second color.
     */
    private void drawAirTemperature(Canvas canvas, int fr) {

        // default_color is whatever the previous row left on paint, restored at the end.
        int default_color = paint.getColor();

        int len = curlen;
        if (datas.size() > len) {
            len = curlen;
        } else {
            len = datas.size();
        }

        for (int i = 0; i < len; ++i) {
            int got = (int) Tools.getInstance().getCByK(datas.get(i).getTmp());

            if (got > 40) {
                paint.setColor(Color.parseColor("#e7147c"));
            } else if (got > 37) {
                paint.setColor(Color.parseColor("#eb6e12"));
            } else if (got > 36) {
                paint.setColor(Color.parseColor("#e4c32c"));
            } else if (got > 35) {
                paint.setColor(Color.parseColor("#1292eb"));
            } else {
                paint.setColor(default_color);
            }

            String wj = "" + Tools.getInstance().getTmpByK(datas.get(i).getTmp());
            int wd = Tools.getInstance().getTextWidth(paint, wj);
            canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
        }

        jg += fr;
        paint.setColor(default_color);

    }

    private void drawStTemperature(Canvas canvas, int fr) {

        int default_color = paint.getColor();
        int len = curlen;
        if (datas.size() > len) {
            len = curlen;
        } else {
            len = datas.size();
        }

        for (int i = 0; i < len; ++i) {
            // A null apparent temperature shows a hyphen and leaves paint at the previous column's
            // color.
            String wj = "";
            if (datas.get(i).getAptmp() == null)
                wj = "-";
            else {
                int got = (int) Tools.getInstance().getCByK(datas.get(i).getAptmp());
                if (got > 40) {
                    paint.setColor(Color.parseColor("#e7147c"));
                } else if (got > 37) {
                    paint.setColor(Color.parseColor("#eb6e12"));
                } else if (got > 36) {
                    paint.setColor(Color.parseColor("#e4c32c"));
                } else if (got > 35) {
                    paint.setColor(Color.parseColor("#1292eb"));
                } else {
                    paint.setColor(default_color);
                }
                wj = "" + Tools.getInstance().getTmpByK(datas.get(i).getAptmp());
            }
            int wd = Tools.getInstance().getTextWidth(paint, wj);
            canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
        }

        jg += fr;

        paint.setColor(default_color);
    }

    private void drawVisi(Canvas canvas, int fr) {

        int len = curlen;
        if (datas.size() > len) {
            len = curlen;
        } else {
            len = datas.size();
        }
        for (int i = 0; i < len; ++i) {

            // Visibility divided by 1000 to one decimal, e.g. 12345 shows 12.3.
            String wj = String.format("%.1f", (datas.get(i).getVis()) / 1000.0f);
            int wd = Tools.getInstance().getTextWidth(paint, wj);
            canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
        }
        jg += fr;

    }


    private void drawHumidity(Canvas canvas, int fr) {

        int len = curlen;
        if (datas.size() > len) {
            len = curlen;
        } else {
            len = datas.size();
        }
        for (int i = 0; i < len; ++i) {

            // intValue truncates, so 67.8 shows 67%.
            String wj = datas.get(i).getRh().intValue() + "%";
            int wd = Tools.getInstance().getTextWidth(paint, wj);
            canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
        }
        jg += fr;

    }


    private void drawPressure(Canvas canvas, int fr) {


        int len = curlen;
        if (datas.size() > len) {
            len = curlen;
        } else {
            len = datas.size();
        }


        for (int i = 0; i < len; ++i) {

            String wj = "" + datas.get(i).getPresUnit().intValue();
            int wd = Tools.getInstance().getTextWidth(paint, wj);
            canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
        }
        jg += fr;

    }

    private void drawWindSpeed(Canvas canvas, int fr) {


        int len = curlen;
        if (datas.size() > len) {
            len = curlen;
        } else {
            len = datas.size();
        }
        for (int i = 0; i < len; ++i) {

            // The speed goes through UnitsUtil as a string and is parsed back for one-decimal
            // formatting, so the converter's output must parse as a float or parseFloat throws.
            String wj = String.format("%.1f", Float.parseFloat(UnitsUtil.getInstance().getWindSpeed("" + datas.get(i).getWind().floatValue())));
            int wd = Tools.getInstance().getTextWidth(paint, wj);
            canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
        }

        jg += fr;

    }

    private void drawGust(Canvas canvas, int fr) {

        int len = curlen;
        if (datas.size() > len) {
            len = curlen;
        } else {
            len = datas.size();
        }
        for (int i = 0; i < len; ++i) {

            double r_sd = datas.get(i).getWind() == null ? 0 : datas.get(i).getWind();
            // A missing gust falls back to the wind speed, which itself falls back to 0.
            double r_gust = datas.get(i).getGust() == null ? r_sd : datas.get(i).getGust();
            String wj = String.format("%.1f", Float.parseFloat(UnitsUtil.getInstance().getWindSpeed("" + (float) r_gust)));
            int wd = Tools.getInstance().getTextWidth(paint, wj);
            canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
        }

        jg += fr;

    }

    private void drawUv(Canvas canvas, int fr) {

        // A null UV list is replaced by an empty one, so every column then shows a dash.
        List<UvSave> uvSaveList = Global.getUvi(geohash);
        if (uvSaveList == null) {
            uvSaveList = new ArrayList<>();
        }

        Tools.getInstance().getBitmapFromDrawable(R.drawable.uv_none);

        int defalt = paint.getColor();

        int count = 0;

        // count is the first UV entry at or after the first record's time, or 0 if none qualifies;
        // column i then reads entry i + count, one entry per column.
        for (int i = 0; i < uvSaveList.size(); ++i) {
            if (uvSaveList.get(i).getWeathertime() >= datas.get(0).getWeathertime().longValue()) {
                count = i;
                break;
            }
        }

        int len = curlen;
        if (datas.size() > len) {
            len = curlen;
        } else {
            len = datas.size();
        }

        Rect rect = new Rect();

        for (int i = 0; i < len; ++i) {

            if ((i + count)>=uvSaveList.size()){
                paint.setColor(defalt);
                String wj = "—";
                int wd = Tools.getInstance().getTextWidth(paint, wj);
                canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
                continue;
            }

            int level = TideWeatherUtil.getUVlevel2(uvSaveList.get(i + count).getUvi());

            // Rounded half up by adding 0.5 before the int cast, e.g. 5.5 shows 6.
            String wj = "" + (int) (uvSaveList.get(i + count).getUvi() + 0.5f);
            int wd = Tools.getInstance().getTextWidth(paint, wj);

            rect.set(titlelen + framewidth * i, jg, titlelen + framewidth * (i + 1), jg + fr);

            // Levels 1 to 5 pick a color; any other level keeps the color left by the previous
            // cell.
            switch (level) {
                case 1:
                    paint.setColor(Color.parseColor("#34ff00"));
                    break;
                case 2:
                    paint.setColor(Color.parseColor("#ffed00"));
                    break;
                case 3:
                    paint.setColor(Color.parseColor("#ff7b0c"));
                    break;
                case 4:
                    paint.setColor(Color.parseColor("#ff2117"));
                    break;
                case 5:
                    paint.setColor(Color.parseColor("#ff00ff"));
                    break;
                default:
                    break;
            }


            canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
        }

        paint.setColor(defalt);
        jg += fr;

    }

    /**
     * Air quality level per column: AQ records are grouped into runs with the same date string,
     * and each column shows the level computed from the first run matching its date, so all
     * columns of one day share a value.
     */
    private void drawAtmosphere(Canvas canvas, int fr) {

        int default_color = paint.getColor();
        List<AqSave> atmosphere_list = Global.getAqData(geohash);

        List<List<AqSave>> lt = new ArrayList<>();
        List<AqSave> curlt = new ArrayList<>();
        // Reads the first AQ record, so the list must be non-null and non-empty.
        String data = UtilityDateTime.getInstance().formatDatetoString(atmosphere_list.get(0).getWeathertime());
        for (int yj = 0; yj < atmosphere_list.size(); ++yj) {
            AqSave atmosphereItem = atmosphere_list.get(yj);
            String fora = UtilityDateTime.getInstance().formatDatetoString(atmosphereItem.getWeathertime());

            // Runs break at each date change, so a date that appears again later forms a second
            // run that the column search never reaches.
            if (fora.equals(data)) {
                curlt.add(atmosphereItem);
            } else {
                lt.add(curlt);
                curlt = new ArrayList<>();
                curlt.add(atmosphereItem);
                data = fora;
            }
        }
        lt.add(curlt);

        int len = curlen;
        if (datas.size() > len) {
            len = curlen;
        } else {
            len = datas.size();
        }

        for (int yj = 0; yj < len; ++yj) {
            String dtime = UtilityDateTime.getInstance().formatDatetoString(datas.get(yj).getWeathertime());
            boolean findit = false;
            for (int ju = 0; ju < lt.size(); ju++) {
                String time = UtilityDateTime.getInstance().formatDatetoString(lt.get(ju).get(0).getWeathertime());
                if (time.equals(dtime)) {

                    int aqi = Tools.getInstance().getAqi(lt.get(ju));
                    paint.setColor(Tools.getInstance().getAqiColor(aqi, default_color));
                    String wj = Tools.getInstance().getAqilevelStr(getContext(), aqi);
                    int wd = Tools.getInstance().getTextWidth(paint, wj);
                    canvas.drawText(wj, titlelen + (framewidth * yj) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
                    findit = true;
                    break;
                }
            }

            // Columns with no run for their date show a dash in the default color.
            if (!findit) {
                paint.setColor(default_color);
                String wj = "—";
                int wd = Tools.getInstance().getTextWidth(paint, "—");
                canvas.drawText(wj, titlelen + (framewidth * yj) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
            }
        }

        paint.setColor(default_color);
        jg += fr;

    }

    /**
     * Wave period per column to one decimal, a dash when null.
     */
    private void drawCycle(Canvas canvas, int fr) {

        int len = curlen;
        if (wavedatas.size() > len) {
            len = curlen;
        } else {
            len = wavedatas.size();
        }

        for (int i = 0; i < len; ++i) {
            String wj;

            if (wavedatas.get(i).getWvper() == null) {
                wj =  "—";
            } else {
                wj = String.format("%.1f", wavedatas.get(i).getWvper());
            }
            int wd = Tools.getInstance().getTextWidth(paint, wj);
            canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);

        }
        jg += fr;

    }

    /**
     * Period of swell 1 only, a dash when null.
     */
    private void drawSwellCycle(Canvas canvas, int fr) {

        int len = curlen;
        if (wavedatas.size() > len) {
            len = curlen;
        } else {
            len = wavedatas.size();
        }

        for (int i = 0; i < len; ++i) {
            String wj;

            if (wavedatas.get(i).getSwper1() == null) {
                wj =  "—";
            } else {
                wj = String.format("%.1f", wavedatas.get(i).getSwper1());
            }
            int wd = Tools.getInstance().getTextWidth(paint, wj);
            canvas.drawText(wj, titlelen + (framewidth * i) + (framewidth / 2 - wd / 2), jg + (fr / 2 + textsize / 2), paint);
        }


        jg += fr;
    }


    /**
     * Draws only when records exist: rows in titleBean order from y 0, then the divider, then the
     * sun and moon positions at firstdistance are sent to the callback.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        Loger.i("zheng", "ondraw="+geohash+" datas=" + (datas == null));

        if (datas != null && datas.size() != 0) {
            jg = 0;

            int maxwidth = framewidth * curlen;

            // Clips to the smaller of the column span and the view width.
            canvas.clipRect(0, 0, maxwidth > width ? width : maxwidth, height);
            // Color and text size are set once before the rows; rows that set no color inherit
            // whatever the previous row left.
            paint.setColor(Color.parseColor("#80ffffff"));
            paint.setTextSize(textsize);
            for (WeatherTitleBean weatherTitleBean : titleBean) {
                drawItem(canvas, weatherTitleBean);
            }


            drawLine(canvas);

            List<float[]> point = new ArrayList<>();


            // Positions come from the curves only once a sun row has built them, otherwise both
            // entries are (firstdistance, 0); the moon measure is created together with the sun
            // one, so it is set whenever this branch runs.
            if (sunPathMeasure!=null) {


                getDistancebyPointx(firstdistance, sunPathMeasure, locpoint);
                point.add(locpoint);

                getDistancebyPointx(firstdistance, moonPathMeasure, locpoint_moon);
                point.add(locpoint_moon);
            }else {
                point.add(new float[]{firstdistance, 0});
                point.add(new float[]{firstdistance, 0});
            }


            if (callBack != null) {
                // Gson writes the list of float arrays as nested arrays, e.g.
                // [[56.0,120.0],[56.0,140.0]].
                callBack.callBack(actin, new Gson().toJson(point));
                Loger.i("callBack", "text=" + new Gson().toJson(point) + "  sunPathMeasure==" + (sunPathMeasure == null));
            }

        }
    }

    /**
     * Row height comes from the bean's style: 0 small, 1 big, 2 and 3 middle, anything else 0. The
     * type, equal to the setting index, picks the draw method; types without a case, and wave or
     * tide rows without wave data, draw nothing and leave jg unchanged.
     */
    private void drawItem(Canvas canvas, WeatherTitleBean weatherTitleBean) {
        int fr = 0;
        if (weatherTitleBean.getStyle() == 0) {
            fr += smallFrameHeight;
        }
        if (weatherTitleBean.getStyle() == 1) {
            fr += bigFrameHeight;
        }
        if (weatherTitleBean.getStyle() == 2) {
            fr += middleFrameHeight;
        }

        if (weatherTitleBean.getStyle() == 3) {
            fr += middleFrameHeight;
        }

        switch (weatherTitleBean.getType()) {
            case 0: {
                drawFishes(canvas, fr);
                break;
            }

            case 1: {
                drawBitmapWeather(canvas, fr);

                break;
            }

            case 2: {
                drawAirTemperature(canvas, fr);

                break;
            }

            case 3: {
                drawStTemperature(canvas, fr);

                break;
            }
            //降雨量

            case 5: {
                drawPrecipitation(canvas, fr);

                break;
            }

            //大气
            case 7: {
                drawAtmosphere(canvas, fr);
                break;
            }

            case 8: {
                drawUv(canvas, fr);

                break;
            }

            case 9: {
                drawPressure(canvas, fr);
                break;
            }

            case 10: {
                drawWindPower(canvas, fr);
                break;
            }

            case 11: {
                drawWind(canvas, fr);
                break;
            }

            case 12: {
                drawWindSpeed(canvas, fr);
                break;
            }

            case 13: {
                drawGust(canvas, fr);
                break;
            }

            case 14: {
                drawHumidity(canvas, fr);
                break;
            }

            case 15: {
                drawVisi(canvas, fr);
                break;
            }

            case 16: {
                if (wavedatas != null && wavedatas.size() > 0)
                    drawWaveHeight(canvas, fr);
                break;
            }

            case 17: {
                if (wavedatas != null && wavedatas.size() > 0)
                    drawWaveDir(canvas, fr);
                break;
            }

            case 18: {
                if (wavedatas != null && wavedatas.size() > 0)
                    drawCycle(canvas, fr);
                break;
            }

            case 19: {
                if (wavedatas != null && wavedatas.size() > 0)
                    drawSwellHeight(canvas, fr);
                break;
            }

            case 20: {
                if (wavedatas != null && wavedatas.size() > 0)
                    drawSwellDir(canvas, fr);
                break;
            }

            case 21: {
                if (wavedatas != null && wavedatas.size() > 0)
                    drawSwellCycle(canvas, fr);
                break;
            }
            case 23: {
                if (wavedatas != null && wavedatas.size() > 0) {
                    drawTide(canvas, fr);
                }

                break;
            }

            // Only this case draws the sun and moon row, so the curves and reported positions
            // exist only while that row is enabled.
            case 24: {
                drawSunMoonNew(canvas, fr);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Sums row heights by style like drawItem, except that style 5 adds nothing and any other
     * unlisted style adds the small height, then adds a 40dp bottom margin.
     */
    private void initHeight() {
        height=0;
        for (WeatherTitleBean weatherTitleBean : titleBean) {
            switch (weatherTitleBean.getStyle()) {
                case 0:
                    height += smallFrameHeight;
                    break;
                case 1:
                    height += bigFrameHeight;
                    break;
                // Style 2 falls through to 3, so both add the middle height.
                case 2:

                case 3:
                    height += middleFrameHeight;
                    break;
                case 5:
                    break;

                default:
                    height += smallFrameHeight;
                    break;
            }
        }

        height += Tools.getInstance().dip2px(40);

    }

    /**
     * Sets width to record count times framewidth when data exists, recomputes height, and returns
     * true only if either differs from the last stored pair, which it then stores; e.g. 48 records
     * at 112 give 5376.
     */
    private boolean resetWH() {

        if (datas != null) {
            width = datas.size() * framewidth;
        }
        initHeight();
        if (!(preheight == height) || !(prewidth == width)) {
            preheight = height;
            prewidth = width;
            return true;
        } else
            return false;
    }

    /**
     * The measure specs are overridden: the view reports the width and height from init or
     * resetWH.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Loger.i("onMeasure", "width=" + width);
        setMeasuredDimension(width, height);
    }

    /**
     * Widens curlen to the record count and redraws, but only while curlen still equals formatNum;
     * datas must already be set.
     */
    public void drawAll() {
        if (curlen == formatNum) {
            curlen = datas.size();
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN triggers it; the super result is returned, so on a view that is not
        // clickable the rest of the gesture is not delivered here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            drawAll();
        }
        return super.onTouchEvent(event);
    }
}
