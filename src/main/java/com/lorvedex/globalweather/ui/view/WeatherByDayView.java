/*
 * Draws a horizontally scrolling forecast grid. Each forecast slot is one column, framewidth
 * pixels wide, and each row enabled in the personalization settings is one horizontal band.
 * setData takes one day's forecast and uses its geohash to find the time zone, wave data and tide
 * data. It then rebuilds the row list and the total height, and asks for a new layout and redraw.
 * onDraw resets the vertical cursor jg, draws the hour row, and sends each enabled row through
 * drawItem, where each draw method it reaches paints its cells and adds its row height to jg. The
 * sun/moon row builds its curves once and caches PathMeasure objects, which getPoint and onDraw
 * read to report marker positions to a CallBack as JSON.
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
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.TideWeatherUtil;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.Tools.fishes.TideWeatherIndex;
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

public class WeatherByDayView extends View {
    /**
     * Receives the action string and the JSON list of sun and moon marker points at the end of
     * every onDraw that has data.
     */
    private CallBack callBack;
    /**
     * Forecast slots, one per column; the first entry supplies the geohash and the start time for
     * the sun/moon timeline.
     */
    private List<WeatherDataSave> datas;
    private int formatNum=30;
    /**
     * Shared paint for text, icons and cell fills; draw methods change its colour, and several
     * save and restore it around their loops.
     */
    private Paint paint;
    private Path sunPath, moonpath;
    /**
     * Paint for the sun/moon row only: the horizon line, both curves, the marker ticks and the
     * dots.
     */
    private Paint mpaint;
    /**
     * Total content width reported by onMeasure: framewidth times 30 after init, then framewidth
     * times the slot count after setData or resetWH; getPoint also clamps to it.
     */
    private int width = 0;
    /**
     * prewidth and preheight hold the last size resetWH saw, so it can tell whether a relayout is
     * needed.
     */
    private int prewidth = 0;
    private int preheight = 0;
    /**
     * Width of one column, set in init as (screen width minus 60dp) / 8; for example 1080 px at
     * density 3 gives (1080 - 180) / 8 = 112 px.
     */
    private int framewidth = 0;
    /**
     * Holds a dimension resource id until init replaces it with the pixel size; every later use
     * treats it as pixels.
     */
    private int textsize = R.dimen.dp_13;
    /**
     * Vertical drawing cursor: onDraw sets it to 0, and each row method draws from jg and then
     * adds its own height.
     */
    private int jg = 24;
    private List<WaveDataItem> wavedatas;
    private String color = "#12354b";
    /**
     * Left x offset added to every column's position.
     */
    private int titlelen = 0;
    /**
     * Sum of the enabled rows' heights plus 40dp, computed by initHeight and reported by
     * onMeasure.
     */
    private int height = 0;
    /**
     * Reused output arrays for the sun and moon positions that onDraw passes to the callback.
     */
    private float[] locpoint = new float[2];
    private float[] locpoint_moon = new float[2];
    /**
     * Null means the sun and moon curves must be rebuilt; setData and inspect clear it, and
     * drawSunMoonNew builds both measures together.
     */
    private PathMeasure sunPathMeasure = null;
    private PathMeasure moonPathMeasure = null;
    /**
     * NaN until the first getPoint call, which adds the half-column start offset once; later calls
     * store their argument as is.
     */
    private float distance = Float.NaN;
    /**
     * Like middleFrameHeight and bigFrameHeight, starts as a resource id and becomes pixels in
     * init; rows of style 0 use the small height, style 1 the big one, and styles 2 and 3 the
     * middle one.
     */
    private int smallFrameHeight = R.dimen.dp_30;
    private int middleFrameHeight = R.dimen.dp_42;
    /**
     * Enabled rows in the order of the setting_title array, rebuilt by initTitle; each bean's type
     * is its index in that array.
     */
    private List<WeatherTitleBean> titleBean = new ArrayList<>();
    private int bigFrameHeight = R.dimen.dp_82;
    /**
     * Hours between consecutive slots, set in onDraw before any row is drawn; sun/moon x positions
     * use framewidth / num pixels per hour.
     */
    private int num = 1;
    /**
     * Time-zone offset passed to SunMoonTime; it stays 8 unless place info is found for the
     * geohash.
     */
    private float tz = 8.0F;
    /**
     * Chosen in setData, and reloaded in drawTide through getTidesDataMere when it is null or has
     * no result.
     */
    private TidesViewData tidesData;//潮汐数据
    /**
     * x of the sun curve's start, read once from distance 0 of the path.
     */
    private float minsunx = Float.NaN;
    /**
     * Half a column once getCurDistance has run, 0 before that; onDraw looks up the reported
     * marker points at this distance.
     */
    private float firstdistance = 0;
    /**
     * True when wave data exists for the geohash; initTitle uses it to admit the wave and tide
     * rows.
     */
    private boolean istide = false;
    /**
     * Last units snapshot; inspect compares the current one to it to decide on a redraw.
     */
    private Units units;
    /**
     * The day's extremes, passed through getCByK before they go into the fishing index.
     */
    private double maxTmp;
    private double minTmp;
    /**
     * Column cap: 30 after init, then the slot count after setData; every draw loop stops at the
     * smaller of this and its list size.
     */
    private int curlen = 0;
    /**
     * sunrise, sunset and their time lists are parallel by index and are filled only while the sun
     * curve is being built.
     */
    private List<float[]> sunrise = new ArrayList<>();
    private List<float[]> sunset = new ArrayList<>();
    private List<String> sunrisetime = new ArrayList<>();
    private List<String> sunsettime = new ArrayList<>();
    /**
     * Last preference flag seen for each row index, keyed by the index as a string, so initTitle
     * can detect changes.
     */
    private HashMap<String, Boolean> titletag = new HashMap<>();
    /**
     * Sent as the first callback argument: empty at first, and "change" once inspect has detected
     * a change in the row set.
     */
    private String actin = "";
    /**
     * sunup and moonup record whether the first of the three days has its rise before its set,
     * which decides whether the first curve segment bows upward.
     */
    private boolean sunup = true;
    private boolean moonup = true;
    private String geohash;
    private boolean draw = false;

    /**
     * 设置天数据
     */
    public void setData(WeatherDataDay weatherDataDay) {
        // maxTmp and minTmp feed the fishing index in drawFishes.
        maxTmp = weatherDataDay.getMaxTmp();
        minTmp = weatherDataDay.getMinTmp();
        // The day must contain at least one slot, since the geohash is read from entry 0.
        geohash = weatherDataDay.getDatas().get(0).getGeohash();
        // When no place info exists, tz keeps its previous value, which is 8 on a fresh view.
        if (Global.getPlaceInfo(geohash) != null)
            tz = (float) Global.getPlaceInfo(geohash).getTz();
        this.datas = weatherDataDay.getDatas();
        this.wavedatas = weatherDataDay.getWavedatas();
        FishingSpots fs = Global.getFishingSpots(geohash);
        // Tide data is looked up only when a fishing spot exists for the geohash, isTrue() holds
        // for it, and the wave list is non-empty.
        if (fs != null&&fs.isTrue()) {
            if (Global.getWaveData(geohash) != null && Global.getWaveData(geohash).size() > 0) {
                List<TidesViewData> ts = Global.getTidesData(geohash);
                for (TidesViewData t : ts) {
                    Log.i("tidesData","date "+t.getTideDate()+"  "+weatherDataDay.getDate());
                    if (t.getTideDate().equals(weatherDataDay.getDate())) {
                        tidesData = t;
                        break;
                    }
                }
                tidesData = Global.getTidesDataMere(geohash);
                istide = true;

            }
        }
        // Width grows with the slot count, for example 8 slots × 112 px = 896 px.
        curlen = datas.size();
        width = framewidth * curlen;
        // Clearing the measure and resetting both paths makes drawSunMoonNew rebuild the curves
        // for the new day; without the reset, new segments would be appended to the old ones.
        sunPathMeasure = null;
        sunPath.reset();
        moonpath.reset();
        // initTitle must run before initHeight, because the height is summed over the rebuilt
        // titleBean.
        initTitle();
        initHeight();
        // requestLayout lets onMeasure report the new width and height; postInvalidate can also be
        // called from a non-UI thread.
        requestLayout();
        postInvalidate();
    }

    /**
     * Returns {1.5 × textsize, height − 2 × textsize} using integer math; for example textsize 39
     * gives 3 * 39 / 2 = 58.
     */
    public int[] getH() {
        int w = 3 * textsize / 2;
        int h = height - 2 * textsize;
        return new int[]{w, h};
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
    private int color_orange = Color.parseColor("#FFA500");

    /**
     * All three constructors call init, so the text size and frame heights are converted to pixels
     * before any data arrives.
     */
    public WeatherByDayView(Context context) {
        super(context);
        init(context);
    }

    public WeatherByDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherByDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns true when the units or any row flag changed since the last check. A units change
     * alone only schedules a redraw. A row change also resets the curves and sets actin to
     * "change", and calls requestLayout only when resetWH reports a new size.
     */
    public boolean inspect() {
        Units units = UnitsUtil.getInstance().getUnits();
        boolean redraw = false;
        if (!units.equals(this.units)) {
            this.units = units;
            redraw = true;
        }
        // initTitle both rebuilds titleBean and reports whether any flag differs from the stored
        // one.
        if (initTitle()) {
            if (resetWH())
                requestLayout();
            redraw = true;
            sunPathMeasure = null;
            actin = "change";
            sunPath.reset();
            moonpath.reset();
        }
        if (redraw) {
            postInvalidate();
        }
        return redraw;
    }

    /**
     * Turns a horizontal distance into positions on the sun curve and, when present, the moon
     * curve; each call returns new arrays. For example, with framewidth 112 the first call with d
     * = 10 looks up distance 56 + 10 = 66, and later calls use d directly. It returns null until
     * the sun curve has been built by a draw.
     */
    public synchronized List<float[]> getPoint(float d) {
        List<float[]> result = new ArrayList<>();
        float[] locpoint = new float[2];
        float[] locpoint_moon = new float[2];
        // Only the first call sees NaN, so the half-column offset is added just once.
        if (Float.isNaN(distance)) {
            distance = getCurDistance() + d;
        } else {
            distance = d;
        }
        // Keeps the lookup within the content width.
        if (distance > width)
            distance = width;
        if (sunPathMeasure != null) {
            getDistancebyPointx(distance, sunPathMeasure, locpoint);
            result.add(locpoint);
            Log.i("zheng", "sunrise=" + locpoint[0] + " " + locpoint[1]);
            // The list holds the sun point and then the moon point, so its size is 1 or 2.
            if (moonPathMeasure != null) {
                getDistancebyPointx(distance, moonPathMeasure, locpoint_moon);
                result.add(locpoint_moon);
                Log.i("zheng", "moonrise=" + locpoint_moon[0] + " " + locpoint_moon[1]);
            }
            return result;
        }
        return null;
    }

    /**
     * Rebuilds the enabled row list from the personalization flags, one candidate per entry of the
     * setting_title array. Rows 16 to 21 and 23 are admitted only when wave data exists for the
     * geohash. Returns true if any flag differs from titletag; on the first call every stored
     * entry is null, so it returns true.
     */
    private boolean initTitle() {
        titleBean.clear();
        // istide is recomputed here from the presence of wave data alone, separately from the
        // fishing-spot check in setData.
        istide = false;
        if(Global.getWaveData(geohash)!=null){
            istide = true;
        }
        String[] strtitle = Global.context.getResources().getStringArray(R.array.setting_title);
        boolean b = false;
        for (int i = 0; i < strtitle.length; i++) {
            WeatherTitleBean weatherTitleBean = new WeatherTitleBean();
            weatherTitleBean.setType(i);
            boolean flag = MyPreferences.getPersonalization(i);
            // is is read before titletag is overwritten, so the comparison is against the previous
            // flag; a null is counted as a change.
            Boolean is = titletag.get("" + i);
            titletag.put("" + i, flag);
            if (is == null || is != flag) {
                b = true;
            }
            if (flag) {
                // These types are the wave and tide rows, which need wave data for the geohash.
                if (i != 23&&i!=16&&i!=18&&i!=17&&i!=21&&i!=19&&i!=20) {
                    titleBean.add(weatherTitleBean);
                } else {
                    if (istide) {
                        titleBean.add(weatherTitleBean);
                    }
                }
            }
        }
        return b;
    }

    /**
     * Sets up paints, paths and pixel sizes; the column width comes from the screen width.
     */
    private void init(Context context) {
        units = UnitsUtil.getInstance().getUnits();
        width = context.getResources().getDisplayMetrics().widthPixels;
        textsize = context.getResources().getDimensionPixelSize(textsize);
        // titleBean is still empty at this point, so height here is only the 40dp padding; the
        // frame heights are converted further down.
        initHeight();
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // Eight columns fit beside a 60dp margin; see the framewidth field for a worked value.
        framewidth = (width - Tools.getInstance().dip2px(60)) / 8;
        // Until setData supplies real data, the view assumes 30 columns.
        curlen = 30;

        width = framewidth * curlen;
        paint.setStrokeJoin(Paint.Join.ROUND);
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setStrokeJoin(Paint.Join.ROUND);
        sunPath = new Path();
        moonpath = new Path();
        smallFrameHeight = context.getResources().getDimensionPixelSize(smallFrameHeight);
        middleFrameHeight = context.getResources().getDimensionPixelSize(middleFrameHeight);
        bigFrameHeight = context.getResources().getDimensionPixelSize(bigFrameHeight);
        jg = 60;
        initTitle();
    }

    /**
     * Draws an 8 px translucent black vertical line at x = titlelen, from 20dp down to the current
     * jg.
     */
    private void drawLine(Canvas canvas) {
        paint.setColor(Color.parseColor("#33000000"));
        paint.setStrokeWidth(8);
        canvas.drawLine(titlelen, Tools.getInstance().dip2px(20), titlelen, jg, paint);

    }

    /**
     * Chooses a weather icon per slot from precipitation, cloud cover and the snow flag, treating
     * nulls as 0 or false. The icon is scaled to fit smallFrameHeight/2 by h/2 and centred in its
     * cell.
     */
    private void drawBitmapWeather(Canvas canvas, int h) {
        paint.setColor(Color.WHITE);
        // Same pattern as every row: draw min(list size, curlen) columns.
        int two = datas.size() > curlen ? curlen : datas.size();
        for (int i = 0; i < two; i++) {
            float precipitation = datas.get(i).getApcp() == null ? 0 : datas.get(i).getApcp().floatValue();
            float cloudCover = datas.get(i).getTcdc() == null ? 0 : datas.get(i).getTcdc().floatValue();
            float ptType = 0;
            float isSnow = datas.get(i).getCsnow() != null && datas.get(i).getCsnow() ? (float) 1 : (float) 0;
            // ptType is always 0 here, so only precipitation, cloud cover and snow affect the
            // icon.
            String type = TideWeatherUtil.getWeatherImageDaily(precipitation, cloudCover, ptType, isSnow);
            Bitmap bitmap = Tools.getInstance().getBitmapFromAssertsWeather_right(type);
            bitmap = Tools.getInstance().scaleBitmap(bitmap, smallFrameHeight / 2, h / 2);
            // Centring: x = titlelen + i·framewidth + framewidth/2 − bitmapWidth/2; for i = 2,
            // framewidth 112 and a 40 px icon, x = 224 + 56 − 20 = 260.
            canvas.drawBitmap(bitmap, titlelen + i * framewidth + (framewidth / 2 - bitmap.getWidth() / 2), jg + (h / 2 - bitmap.getHeight() / 2), paint);
        }
        jg += h;
    }

    /**
     * Precipitation with one decimal per slot; a null value prints as 0.0.
     */
    private void drawPrecipitation(Canvas canvas, int h) {
        paint.setColor(Color.WHITE);
        int two = datas.size() > curlen ? curlen : datas.size();
        for (int i = 0; i < two; i++) {
            float ran = (datas.get(i).getApcp() == null ? 0 : datas.get(i).getApcp().floatValue());
            // String.format uses the default locale, so the decimal separator can be a comma.
            String str = String.format("%.1f", ran);
            int w = Tools.getInstance().getTextWidth(paint, str);
            // A baseline at h/2 + textsize/2 roughly centres the text vertically in the row.
            canvas.drawText(str, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);
        }
        jg += h;
    }



    /**
     * Draws a wind arrow rotated by the wind direction, with the direction text below it; a null
     * direction is treated as 0 degrees.
     */
    private void drawWind(Canvas canvas, int h) {
        paint.setColor(Color.WHITE);
        int two = datas.size() > curlen ? curlen : datas.size();
        for (int i = 0; i < two; i++) {
            double wd = (datas.get(i).getWdir() == null ? 0 : datas.get(i).getWdir().doubleValue());
            String str = TideWeatherUtil.getWindDirectionStr(getContext(), wd);
            int w = Tools.getInstance().getTextWidth(paint, str);
            Bitmap bitmap = Tools.getInstance().getBitmapFromDrawable(R.drawable.wind_draw);

            // The paint's colour and style are saved, forced to white fill for the bitmap, then
            // restored before the text is drawn.
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            bitmap = Tools.getInstance().getRotateBitmap((int) wd, bitmap);
            // The arrow's bottom sits textsize/2 below the row centre, and the text baseline is a
            // full textsize below it, so the two stack.
            canvas.drawBitmap(bitmap, titlelen + i * framewidth + (framewidth / 2 - bitmap.getWidth() / 2), jg + (h / 2 - bitmap.getHeight() + textsize / 2), paint);
            paint.setColor(color);
            paint.setStyle(style);
            canvas.drawText(str, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize), paint);

        }

        jg += h;
    }

    /**
     * Prints the ordinal of TideWeatherUtil.getWindSpeed plus "级", coloured by bands: 12 and up,
     * 10 and up, 8 and up, 6 and up. getWind must be non-null here.
     */
    private void drawWindPower(Canvas canvas, int h) {
        paint.setColor(Color.WHITE);
        // The saved colour is white, because it is read after the line above sets it, so lower
        // levels print in white and the paint ends white.
        int color = paint.getColor();
        int two = datas.size() > curlen ? curlen : datas.size();
        for (int i = 0; i < two; i++) {
            float wind = datas.get(i).getWind().floatValue();
            int windspeed = TideWeatherUtil.getWindSpeed(wind).ordinal();
            // For example, ordinal 9 fails the 12 and 10 tests and takes "#e4c32c".
            if (windspeed >= 12) {
                paint.setColor(Color.parseColor("#e7147c"));
            } else if (windspeed >= 10) {
                paint.setColor(Color.parseColor("#eb6e12"));
            } else if (windspeed >= 8) {
                paint.setColor(Color.parseColor("#e4c32c"));
            } else if (windspeed >= 6) {
                paint.setColor(Color.parseColor("#1292eb"));
            } else {
                paint.setColor(color);

            }
            String str = windspeed + "级";
            int w = Tools.getInstance().getTextWidth(paint, str);
            canvas.drawText(str, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);

        }

        paint.setColor(color);
        jg += h;
    }

    /**
     * Swell height per wave entry with one decimal, or a dash when missing; columns follow the
     * wave list's index, not the forecast slots.
     */
    private void drawSwellHeight(Canvas canvas, int h) {
        paint.setColor(Color.WHITE);
        int two = wavedatas.size() > curlen ? curlen : wavedatas.size();
        for (int i = 0; i < two; i++) {
            String str1 = "—";
            if (wavedatas.get(i).getSwell1() == null)
                str1 = "—";
            else
                str1 = String.format("%.1f", (wavedatas.get(i).getSwell1().floatValue()));
            int w = Tools.getInstance().getTextWidth(paint, str1);
            canvas.drawText(str1, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);

        }
        jg += h;
    }

    /**
     * Wave height per wave entry with one decimal, or a dash when missing.
     */
    private void drawWaveHeight(Canvas canvas, int h) {
        paint.setColor(Color.WHITE);
        int two = wavedatas.size() > curlen ? curlen : wavedatas.size();
        for (int i = 0; i < two; i++) {
            String str1 = "—";
            if (wavedatas.get(i).getWvhgt() == null)
                str1 = "—";
            else
                str1 = String.format("%.1f", (wavedatas.get(i).getWvhgt().floatValue()));
            int w = Tools.getInstance().getTextWidth(paint, str1);
            canvas.drawText(str1, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);

        }

        jg += h;
    }

    /**
     * Each cell gets a bottom-aligned bar image whose height grows with the swell level, plus a
     * compass rotated to the swell direction or a dash. The level is taken from the swell period
     * via getSwellLevel, but only when a swell direction is present; otherwise it is 0.
     */
    private void drawSwellDir(Canvas canvas, int h) {
        paint.setColor(Color.WHITE);
        Bitmap bitmap = null;
        int two = wavedatas.size() > curlen ? curlen : wavedatas.size();
        Bitmap bitmapComp = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell);
        for (int i = 0; i < two; i++) {
            int swellHeight = 0;
            if (wavedatas.get(i).getSwdir1() == null)
                swellHeight = 0;
            else
                swellHeight = TideWeatherUtil.getSwellLevel(wavedatas.get(i).getSwper1());
            int he = swellHeight;
            // Levels 0 to 4 map to h/5 up to h; for example h = 126 at level 2 gives 126 * 3 / 5 =
            // 75 px.
            switch (swellHeight) {
                case 0:
                    bitmap = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell_1);
                    he = h / 5;
                    break;
                case 1:
                    bitmap = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell_2);
                    he = h * 2 / 5;
                    break;
                case 2:
                    bitmap = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell_3);
                    he = h * 3 / 5;
                    break;
                case 3:
                    bitmap = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell_4);
                    he = h * 4 / 5;
                    break;
                case 4:
                    bitmap = Tools.getInstance().getBitmapFromDrawable(R.drawable.swell_5);
                    he = h * 5 / 5;
                    break;
            }
            // Only the height is scaled; the bar keeps its source width.
            bitmap = Tools.getInstance().scaleBitmap(bitmap, bitmap.getWidth(), he);

            // y = jg + h − bitmapHeight puts the bar's bottom on the row's bottom edge.
            canvas.drawBitmap(bitmap, titlelen + i * framewidth + (framewidth / 2 - bitmap.getWidth() / 2), jg + (h - bitmap.getHeight()), paint);

            if (wavedatas.get(i).getSwdir1() == null) {
                int w = Tools.getInstance().getTextWidth(paint, "—");
                canvas.drawText("—", titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);
            } else {
                bitmap = Tools.getInstance().getRotateBitmap2(wavedatas.get(i).getSwdir1().intValue(), bitmapComp);
                canvas.drawBitmap(bitmap, titlelen + i * framewidth + (framewidth / 2 - bitmap.getWidth() / 2), jg + (h / 2 - bitmap.getHeight() / 2), paint);
            }

        }
        jg += h;
    }

    /**
     * A compass icon rotated to the wave direction, centred in the cell, or a dash when the
     * direction is missing.
     */
    private void drawWaveDir(Canvas canvas, int h) {
        paint.setColor(Color.WHITE);
        int two = wavedatas.size() > curlen ? curlen : wavedatas.size();
        Bitmap bitmapComp = Tools.getInstance().getBitmapFromDrawable(R.drawable.wave_dir);
        for (int i = 0; i < two; i++) {
            if (wavedatas.get(i).getWvdir() == null) {
                int w = Tools.getInstance().getTextWidth(paint, "—");
                canvas.drawText("—", titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);
            } else {
                Bitmap bitmap = Tools.getInstance().getRotateBitmap2(wavedatas.get(i).getWvdir().intValue(), bitmapComp);
                Log.i("drawWaveDir","drawWaveDir="+wavedatas.get(i).getWvdir().intValue());
                canvas.drawBitmap(bitmap, titlelen + i * framewidth + (framewidth / 2 - bitmap.getWidth() / 2), jg + (h / 2 - bitmap.getHeight() / 2), paint);
            }

        }
        jg += h;
    }

    /**
     * Draws a horizon line through the middle of the big frame. The first time through, it builds
     * the sun and moon curves from rise and set points on that line. Each pair of neighbouring
     * points is joined by a quadratic curve whose control point alternates between 80 px above the
     * top margin and 80 px below the bottom margin, so the curves arc above and below the horizon
     * by turns. The curves hold the jg they were built at, which is why setData and inspect reset
     * them.
     */
    private void drawSunMoonNew(Canvas canvas, int h) {
        Log.i("zheng", "drawSunMoon=" + h);
        mpaint.setColor(Color.parseColor(color));
        mpaint.setStrokeWidth(4);
        canvas.drawLine(titlelen, jg + bigFrameHeight / 2, width, jg + bigFrameHeight / 2, mpaint);
        mpaint.setColor(Color.YELLOW);
        mpaint.setStyle(Paint.Style.STROKE);
        int marginSun = Tools.getInstance().dip2px(10);

        // Both measures are created together, so a non-null sun measure means the moon measure
        // exists too.
        if (sunPathMeasure == null) {
            sunPathMeasure = new PathMeasure(sunPath, false);
            moonPathMeasure = new PathMeasure(moonpath, false);
            List<int[]> intspoints = getSunMoonPointNew(jg + marginSun, jg + bigFrameHeight - marginSun, true);
            // Starting with sunup makes the first segment bow upward when day 0 begins with a
            // sunrise.
            boolean b = sunup;
            for (int i = 0; i < intspoints.size() - 1; i++) {
                int[] pointleft = intspoints.get(i);
                int[] pointright = intspoints.get(i + 1);
                if (i == 0) {
                    sunPath.moveTo(pointleft[0], pointleft[1]);
                }
                int ctry = 0;
                if (b) {
                    // Worked apex: with jg 200, marginSun 30 and a 246 px frame, the chord sits at
                    // y = (230 + 416) / 2 = 323 and the control at 150; the midpoint of the
                    // quadratic is 0.5·323 + 0.5·150 = 236.5.
                    ctry = jg + marginSun - 80;
                    b = false;
                } else {
                    ctry = jg + bigFrameHeight - marginSun + 80;
                    b = true;
                }
                sunPath.quadTo((pointleft[0] + pointright[0]) / 2, ctry, pointright[0], pointright[1]);


            }
            // A PathMeasure reflects the path only as of the last setPath call, so it has to be
            // set again after the segments are added.
            sunPathMeasure.setPath(sunPath, false);
            List<int[]> moonpoints = getSunMoonPointNew(jg + marginSun, jg + bigFrameHeight - marginSun, false);
            b = moonup;
            for (int i = 0; i < moonpoints.size() - 1; i++) {
                int[] pointleft = moonpoints.get(i);
                int[] pointright = moonpoints.get(i + 1);
                if (i == 0) {
                    moonpath.moveTo(pointleft[0], pointleft[1]);
                }
                int ctry = 0;
                if (b) {
                    ctry = jg + marginSun - 80;
                } else {
                    ctry = jg + bigFrameHeight - marginSun + 80;
                }
                // Moon segments that would run leftward are dropped, and the up/down alternation
                // advances only on segments that are added.
                if (pointright[0] >= pointleft[0]) {
                    b = !b;
                    moonpath.quadTo((pointleft[0] + pointright[0]) / 2, ctry, pointright[0], pointright[1]);
                    Log.i("zheng", "moonpoint x=" + pointleft[0] + " y=" + pointleft[1] + " x1=" + pointright[0] + " y1=" + pointright[1]);
                }

            }
            moonPathMeasure.setPath(moonpath, false);

        }
        canvas.drawPath(sunPath, mpaint);
        mpaint.setColor(Color.parseColor("#7dbcd0"));
        canvas.drawPath(moonpath, mpaint);
        // The shared paint's stroke width and colour are saved here and restored after the
        // markers.
        float paintStrokeWidth = paint.getStrokeWidth();
        int paintColor = paint.getColor();
        paint.setStrokeWidth(Tools.getInstance().dip2px(1));
        // For each sunrise point: a tick 15dp up from the horizon, the time 2dp above the tick, a
        // label (other_text_82) above that, and a 3dp dot on the horizon.
        for (int i = 0; i < sunset.size(); i++) {
            float[] point = sunrise.get(i);
            mpaint.setStyle(Paint.Style.STROKE);
            mpaint.setTextSize(textsize);
            mpaint.setColor(Color.parseColor("#476e84"));
            paint.setColor(Color.parseColor("#476e84"));
            // For example, a point at y 323 with 15dp = 45 px puts the tick top at 278 and the
            // time baseline at 272.
            float goUp = point[1] - Tools.getInstance().dip2px(15);
            canvas.drawLine(point[0], point[1], point[0], goUp, mpaint);
            String sunrisetimestr = sunrisetime.get(i);
            int w = Tools.getInstance().getTextWidth(mpaint, sunrisetimestr);
            float y = goUp - Tools.getInstance().dip2px(2);
            canvas.drawText(sunrisetimestr, point[0] - w / 2, y, paint);

            mpaint.setColor(Color.parseColor("#7dbcd0"));
            paint.setColor(Color.parseColor("#7dbcd0"));
            String sunrisestr = getContext().getString(R.string.other_text_82);
            int w1 = Tools.getInstance().getTextWidth(mpaint, sunrisestr);
            float y1 = y - Tools.getInstance().dip2px(2) - textsize;
            canvas.drawText(sunrisestr, point[0] - w1 / 2, y1, paint);

            mpaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(point[0], point[1], Tools.getInstance().dip2px(3), mpaint);

        }

        // Sunset markers use the same layout, with the label taken from other_text_81.
        for (int i = 0; i < sunset.size(); i++) {
            float[] point = sunset.get(i);
            mpaint.setStyle(Paint.Style.STROKE);
            mpaint.setTextSize(textsize);
            mpaint.setColor(Color.parseColor("#476e84"));
            paint.setColor(Color.parseColor("#476e84"));
            float goUp = point[1] - Tools.getInstance().dip2px(15);
            canvas.drawLine(point[0], point[1], point[0], goUp, mpaint);
            String sunsettimestr = sunsettime.get(i);
            int w = Tools.getInstance().getTextWidth(mpaint, sunsettimestr);
            float y = goUp - Tools.getInstance().dip2px(2);
            canvas.drawText(sunsettimestr, point[0] - w / 2, y, paint);
            mpaint.setColor(Color.parseColor("#7dbcd0"));
            paint.setColor(Color.parseColor("#7dbcd0"));
            String sunrisestr = getContext().getString(R.string.other_text_81);
            int w1 = Tools.getInstance().getTextWidth(mpaint, sunrisestr);
            float y1 = y - Tools.getInstance().dip2px(2) - textsize;
            canvas.drawText(sunrisestr, point[0] - w1 / 2, y1, paint);

            mpaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(point[0], point[1], Tools.getInstance().dip2px(3), mpaint);

        }
        paint.setColor(paintColor);
        // minsunx is recorded only once, from the start of the sun curve.
        if (Float.isNaN(minsunx)) {
            sunPathMeasure.getPosTan(0, locpoint, null);
            minsunx = locpoint[0];
        }
        paint.setStrokeWidth(paintStrokeWidth);
        jg += h;
    }

    /**
     * Half a column, for example 112 / 2 = 56; the value is also kept in firstdistance for onDraw.
     */
    private float getCurDistance() {
        firstdistance = framewidth / 2f;
        return firstdistance;
    }

    /**
     * Places rise and set points on the horizon y for three days, at offsets −1, 0 and 1 from the
     * first slot's date. x = (eventHour + i·24 − oldH)·framewidth/num + 20. With the first slot at
     * hour 6, oldH is 30; a sunrise at 5.5 on i = 1 with num 3 gives (5.5 + 24 − 30)·112/3 + 20 ≈
     * 1.3, truncated to 1.
     */
    private List<int[]> getSunMoonPointNew(int ltY, int rbY, boolean isSun) {
        long timeStamp = datas.get(0).getWeathertime();
        // Adding 24 lines up the loop's middle day (i = 1) with the first slot's day.
        double oldH = Double.valueOf(UtilityDateTime.getHourFromtimestamp(timeStamp)) + 24;

        // The sun marker lists are cleared first, so a rebuild does not duplicate markers.
        if (isSun) {
            sunset.clear();
            sunrise.clear();
            sunsettime.clear();
            sunrisetime.clear();
        }
        List<int[]> points = new ArrayList<>();
        int y = (ltY + rbY) / 2;
        int dayNum = 3;
        for (int i = 0; i < dayNum; i++) {
            int[] day = Tools.getInstance().getDateFromTimes(timeStamp, i - 1);
            SunMoonTime mptime = SunMoonTime.getSunMoonTime(geohash, day, tz);
            if (isSun) {
                // When the set hour is later than the rise hour, rise is added before set;
                // otherwise set comes first, which keeps each day's points in time order.
                if (mptime.getSunSet()[0] > mptime.getSunRise()[0]) {
                    if (i == 0) {
                        sunup = true;
                    }
                    int[] point = new int[2];
                    point[0] = (int) ((mptime.getSunRise()[0] + i * 24 - oldH) * framewidth / num + 20);
                    point[1] = (int) y;
                    points.add(point);
                    sunrise.add(new float[]{(float) ((mptime.getSunRise()[0] + i * 24 - oldH) * framewidth / num + 20), (float) y});
                    sunrisetime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(mptime.getSunRise()[0]));
                    point = new int[2];
                    point[0] = (int) ((mptime.getSunSet()[0] + i * 24 - oldH) * framewidth / num + 20);
                    point[1] = (int) y;
                    points.add(point);
                    sunset.add(new float[]{(float) ((mptime.getSunSet()[0] + i * 24 - oldH) * framewidth / num + 20), (float) y});
                    sunsettime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(mptime.getSunSet()[0]));

                } else {
                    if (i == 0) {
                        sunup = false;
                    }
                    int[] point = new int[2];
                    point[0] = (int) ((mptime.getSunSet()[0] + i * 24 - oldH) * framewidth / num + 20);
                    point[1] = (int) y;
                    points.add(point);
                    sunset.add(new float[]{(float) ((mptime.getSunSet()[0] + i * 24 - oldH) * framewidth / num + 20), (float) y});
                    sunsettime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(mptime.getSunSet()[0]));
                    point = new int[2];
                    point[0] = (int) ((mptime.getSunRise()[0] + i * 24 - oldH) * framewidth / num + 20);
                    point[1] = (int) y;
                    points.add(point);
                    sunrise.add(new float[]{(float) ((mptime.getSunRise()[0] + i * 24 - oldH) * framewidth / num + 20), (float) y});
                    sunrisetime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(mptime.getSunRise()[0]));
                }
            } else {
                // Moon points follow the same ordering rule, using the single rise and set values,
                // and no markers are recorded for them.
                if (mptime.getMoonSet() > mptime.getMoonRise()) {
                    if (i == 0) {
                        moonup = true;
                    }
                    int[] point = new int[2];
                    point[0] = (int) ((mptime.getMoonRise() + i * 24 - oldH) * framewidth / num + 20);
                    point[1] = (int) y;
                    points.add(point);
                    point = new int[2];
                    point[0] = (int) ((mptime.getMoonSet() + i * 24 - oldH) * framewidth / num + 20);
                    point[1] = y;
                    points.add(point);
                } else {
                    if (i == 0) {
                        moonup = false;
                    }
                    int[] point = new int[2];
                    point[0] = (int) ((mptime.getMoonSet() + i * 24 - oldH) * framewidth / num + 20);
                    point[1] = (int) y;
                    points.add(point);
                    point = new int[2];
                    point[0] = (int) ((mptime.getMoonRise() + i * 24 - oldH) * framewidth / num + 20);
                    point[1] = (int) y;
                    points.add(point);
                }
            }

        }
        return points;
    }


    // Approximates the path distance whose point lies at x == p (at most 50 steps)
    private float getDistancebyPointx(float p, PathMeasure pm, float[] out) {
        // A null out gets a fresh array; otherwise the caller's array receives the final position.
        float[] loaction = out == null ? new float[2] : out;
        pm.getPosTan(p, loaction, null);
        // r is the remaining x error, truncated to an int; each step moves mid by half of it. For
        // example, p = 100 with x = 80 gives r = 20, so mid becomes 110 and x is read again.
        int r = (int) (p - loaction[0]);
        int len = 0;
        if (r > 0) {
            len = 1;
        } else {
            len = -1;
        }
        int maxleg = 50;
        float mid = p;
        // Stops when the error is within 1 px or after 50 steps; the return value is the path
        // distance reached, and out holds that point.
        while (maxleg > 0 && Math.abs(r) > Math.abs(len)) {
            maxleg--;
            mid = mid + r / 2f;
            pm.getPosTan(mid, loaction, null);
            r = (int) (p - loaction[0]);
        }
        Log.i("getDistancebyPointx", "x=" + loaction[0] + "  y=" + loaction[1] + " dis=" + p + " err=" + r + " len=" + len);
        return mid;
    }


    /**
     * Appends a point only when the list is empty or its x is strictly greater than the last x, so
     * x values stay increasing and equal or leftward points are dropped.
     */
    private void addPoint(List<int[]> intspoints, int[] point) {
        if (intspoints.size() == 0) {
            intspoints.add(point);
        } else {
            if (intspoints.size() - 1 >= 0) {
                if (intspoints.get(intspoints.size() - 1)[0] < point[0]) {
                    intspoints.add(point);
                }
            }
        }
    }

    /**
     * Draws the tide as filled areas under a height curve, split at each turn from rising to
     * falling or back. Falling stretches are filled with solid "#1fb8ed" and rising stretches with
     * a gradient from "#af74bd" to "#1fb8ed". The curve uses the top five sixths of the frame, and
     * the row always advances jg by the full frame height, even when it skips.
     */
    private void drawTide(Canvas canvas, int h) {
        int frameHeight = h;
        h = h * 5 / 6;
        // When neither the stored tide data nor the getTidesDataMere fallback has a result, the
        // row stays blank but keeps its height.
        if (tidesData == null || tidesData.getResult() == null) {
            tidesData = Global.getTidesDataMere(geohash);
            if (tidesData == null || tidesData.getResult() == null) {
                jg += frameHeight;
                return;
            }
        }
        // four is the bottom line every filled area closes down to.
        int four = (jg + h);

        float maxt = 0;
        float maxth = 0;
        Tides.initMarkData(tidesData);
        Tides.TideResult rs = tidesData.getResult();
        maxth = tidesData.getWaveMark()[4];
        maxt = tidesData.getWaveMark()[0];
        float baseDis = maxth - maxt;
        // Vertical scale: with marks 0.5 and 2.5 and h = 120, bl = 120 / 200 = 0.6, so a height of
        // 1.5 sits (1.5 − 0.5)·100·0.6 = 60 px above jg + 5·textsize.
        float bl = (float) h / (100 * baseDis);
        // One tide point per five minutes: 8 slots with num 3 give 288 points, and (896 − 39) /
        // 288 ≈ 2.98 px each.
        float wl = (width - titlelen - textsize) / (datas.size() * num * 60f / (float) 5);
        Path path = new Path();
        boolean b = false;
        // A separate local Paint, so the gradient shaders never reach the shared paint.
        Paint paint = new Paint();
        boolean erc = false;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#80ffffff"));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float topx = Float.NaN;
        float topy = Float.NaN;
        if (rs != null) {
            for (int j = 0; j < rs.tidePoints.size(); j++) {
                Tides.TidePoint tp = rs.tidePoints.get(j);

                if (j < rs.tidePoints.size() - 1) {
                    // b holds the direction of the next step (true means rising); erc is set when
                    // that direction flips, which closes the current area.
                    if (rs.tidePoints.get(j + 1).getHeight() >= tp.getHeight()) {
                        if (j == 0) {
                            b = true;
                        }else{
                            if (!b){
                                b = true;
                                erc = true;
                            }
                        }
                    } else {
                        if (j == 0) {
                            b = false;
                        }else {
                            if (b) {
                                b = false;
                                erc = true;
                            }
                        }
                    }
                }
                double x = 0 + j * wl;
                // From index 289 onward, x uses j − 1, so such points share the previous point's
                // x.
                if (j >= 289) {
                    x = 0 + (j - 1) * wl;
                }
                float ty = (float) ((jg + textsize * 5) - (tp.getHeight() - tidesData.getWaveMark()[0]) * 100.0 * bl);
                if (j == 0) {
                    path.moveTo((float) x, four);
                    path.lineTo((float) x, ty);
                } else {
                    path.lineTo((float) x, ty);
                }
                if (Float.isNaN(topx))
                    topx = (float) x;
                if (Float.isNaN(topy))
                    topy = ty;
                // The last point always closes the area; flipping b lets the closing branch below
                // pick that stretch's own direction.
                if (j == rs.tidePoints.size() - 1) {
                    b = !b;
                    erc = true;
                }
                if (erc) {
                    erc = false;
                    // b now shows the new direction, so b true means the stretch just closed was
                    // falling.
                    if (b) {
                        path.lineTo((float) x, four);
                        path.close();
                        paint.setShader(new LinearGradient(topx, topy, (float) x, four, Color.parseColor("#1fb8ed"), Color.parseColor("#1fb8ed"), Shader.TileMode.CLAMP));
                        canvas.drawPath(path, paint);
                        path = new Path();
                        path.moveTo((float) x, four);
                        path.lineTo((float) x, ty);
                        topx = (float) x;
                    } else {
                        path.lineTo((float) x, four);
                        path.close();
                        topy = ty;
                        paint.setShader(new LinearGradient((topx + (float) x) / 2, topy, topx, (four + ty) / 2, Color.parseColor("#af74bd"), Color.parseColor("#1fb8ed"), Shader.TileMode.CLAMP));
                        canvas.drawPath(path, paint);
                        path = new Path();
                        path.moveTo((float) x, four);
                        path.lineTo((float) x, ty);
                        topx = (float) x;
                    }
                }
            }
        }
        jg += frameHeight;

    }


    /**
     * Computes a fishing level per slot from the day's extremes, precipitation, wind, cloud,
     * pressure and temperature, with nulls read as 0. It then draws the matching icon at a quarter
     * of the column width in height.
     */
    private void drawFishes(Canvas canvas, int h) {
        int paintColor = paint.getColor();
        int two = datas.size() > curlen ? curlen : datas.size();
        int[] sun = new int[two];
        for (int i = 0; i < two; i++) {
            long timestame = datas.get(i).getWeathertime();
            float pcpn = (datas.get(i).getApcp() == null ? 0 : datas.get(i).getApcp().floatValue());
            float windPower = (datas.get(i).getWind() == null ? 0 : datas.get(i).getWind().floatValue());
            float windDirection = (datas.get(i).getWdir() == null ? 0 : datas.get(i).getWdir().floatValue());
            float cloudCover = (datas.get(i).getTcdc() == null ? 0 : datas.get(i).getTcdc().floatValue());
            float pres = (datas.get(i).getPres() == null ? 0 : datas.get(i).getPres().floatValue());
            float temperature = (datas.get(i).getTmp() == null ? 0 : datas.get(i).getTmp().floatValue());
            UtilityDateTime.formatDatetoString(datas.get(i).getWeathertime());
            int num1 = TideWeatherIndex.getFishingLevel(timestame, Tools.getInstance().getCByK((float) maxTmp), Tools.getInstance().getCByK((float) minTmp), pcpn, windPower, windDirection, cloudCover, pres, Tools.getInstance().getCByK(temperature)).ordinal();
            // The enum ordinal is scaled by 3/2 with integer division, for example 3 → 4, and the
            // drawable is looked up by that value × 10, for example 40.
            int num = num1 * 3 / 2;
            Log.d("drawFishes", "num=" + num);
            sun[i] = num;
        }
        paint.setColor(Color.WHITE);
        for (int i = 0; i < two; i++) {
            BitmapDrawable d = (BitmapDrawable) Tools.getInstance().getDrawablebyNum(sun[i] * 10);
            // Slots with no matching drawable are left empty.
            if (d == null)
                continue;
            Bitmap source = d.getBitmap();
            int margin = framewidth / 4;
            // Keeps the aspect ratio: a 60×40 source with framewidth 112 becomes 60·28/40 = 42 px
            // wide and 28 px high.
            int width = source.getWidth() * margin / source.getHeight();
            source = Tools.getInstance().scaleBitmap(source, width, margin);
            canvas.drawBitmap(source, titlelen + i * framewidth + (framewidth / 2 - source.getWidth() / 2), jg + (h / 2 - source.getHeight() / 2), paint);
        }
        paint.setColor(paintColor);
        jg += h;
    }

    /**
     * Colors by the °C temperature: above 40, above 37, above 36, above 35. Otherwise it
     * uses the color in effect on entry. That color is restored afterwards.
     */
    private void drawAirTemperature(Canvas canvas, int h) {
        int paintColor = paint.getColor();
        int two = datas.size() > curlen ? curlen : datas.size();
        for (int i = 0; i < two; i++) {
            // getTmp must be non-null here. For example, a getCByK result of 38 passes the > 37
            // test and prints in "#eb6e12".
            float temperature = (datas.get(i).getTmp()).floatValue();
            int temper = Tools.getInstance().getCByK(temperature);
            if (temper > 40) {
                paint.setColor(Color.parseColor("#e7147c"));

            } else if (temper > 37) {
                paint.setColor(Color.parseColor("#eb6e12"));

            } else if (temper > 36) {
                paint.setColor(Color.parseColor("#e4c32c"));

            } else if (temper > 35) {
                paint.setColor(Color.parseColor("#1292eb"));

            } else {
                paint.setColor(paintColor);

            }
            String str = UnitsUtil.getInstance().getTemperature(temper + "");
            int w = Tools.getInstance().getTextWidth(paint, str);
            canvas.drawText(str, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);
        }
        jg += h;
        paint.setColor(paintColor);
    }

    /**
     * Same colour bands as the air temperature, applied to getAptmp; a null value prints "-"
     * instead.
     */
    private void drawStTemperature(Canvas canvas, int h) {
        int paintColor = paint.getColor();
        int two = datas.size() > curlen ? curlen : datas.size();
        for (int i = 0; i < two; i++) {
            String str = "-";
            if (datas.get(i).getAptmp() != null) {
                float temperature = (datas.get(i).getAptmp()).floatValue();
                int temper = Tools.getInstance().getCByK(temperature);
                if (temper > 40) {
                    paint.setColor(Color.parseColor("#e7147c"));

                } else if (temper > 37) {
                    paint.setColor(Color.parseColor("#eb6e12"));

                } else if (temper > 36) {
                    paint.setColor(Color.parseColor("#e4c32c"));

                } else if (temper > 35) {
                    paint.setColor(Color.parseColor("#1292eb"));

                } else {
                    paint.setColor(paintColor);

                }
                str = UnitsUtil.getInstance().getTemperature(temper + "");
            }
            int w = Tools.getInstance().getTextWidth(paint, str);
            canvas.drawText(str, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);
        }
        jg += h;
        paint.setColor(paintColor);
    }

    /**
     * Prints the integer part of getVis, which must be non-null.
     */
    private void drawVisi(Canvas canvas, int h) {
        int two = datas.size() > curlen ? curlen : datas.size();
        for (int i = 0; i < two; i++) {
            String str = "" + (datas.get(i).getVis()).intValue();
            int w = Tools.getInstance().getTextWidth(paint, str);
            canvas.drawText(str, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);
        }
        jg += h;
    }

    /**
     * Prints the integer part of getRh followed by "%".
     */
    private void drawHumidity(Canvas canvas, int h) {
        int two = datas.size() > curlen ? curlen : datas.size();
        for (int i = 0; i < two; i++) {
            String str = (datas.get(i).getRh()).intValue() + "%";
            int w = Tools.getInstance().getTextWidth(paint, str);
            canvas.drawText(str, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);
        }
        jg += h;
    }

    //pres
    private void drawPressure(Canvas canvas, int h) {
        // Integer division by 100: for example 101325 prints 1013.
        int two = datas.size() > curlen ? curlen : datas.size();
        for (int i = 0; i < two; i++) {

            String str = "" + ((datas.get(i).getPres()).intValue() / 100);
            int w = Tools.getInstance().getTextWidth(paint, str);
            canvas.drawText(str, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);
        }
        jg += h;
    }

    /**
     * The wind goes through UnitsUtil.getWindSpeed as a string, and the result must parse as a
     * float before it is formatted with one decimal.
     */
    private void drawWindSpeed(Canvas canvas, int h) {

        int two = datas.size() > curlen ? curlen : datas.size();
        for (int i = 0; i < two; i++) {
            float wind = (datas.get(i).getWind()).floatValue();
            float tmpwind = Float.parseFloat(UnitsUtil.getInstance().getWindSpeed(wind + ""));
            String str = String.format("%.1f", tmpwind);
            int w = Tools.getInstance().getTextWidth(paint, str);
            canvas.drawText(str, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);

        }
        jg += h;

    }

    /**
     * A null gust falls back to the wind speed, and a null wind to 0, before the same unit
     * conversion as drawWindSpeed.
     */
    private void drawGust(Canvas canvas, int h) {
        int two = datas.size() > curlen ? curlen : datas.size();
        for (int i = 0; i < two; i++) {
            double r_sd = datas.get(i).getWind() == null ? 0 : datas.get(i).getWind();
            double r_gust = datas.get(i).getGust() == null ? r_sd : datas.get(i).getGust();
            float wind = (float) r_gust;
            float tmpwind = Float.parseFloat(UnitsUtil.getInstance().getWindSpeed(wind + ""));
            String str = String.format("%.1f", tmpwind);
            int w = Tools.getInstance().getTextWidth(paint, str);
            canvas.drawText(str, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);
        }
        jg += h;
    }

    /**
     * Pairs UV entries with columns one to one, starting at the first entry whose time is at or
     * after the first slot's time; if there is none, it starts at 0. Columns past the end of the
     * list get the uv_none icon. Others get a cell filled by level 1 to 5 and the rounded value in
     * black; for example 6.5 prints 7 and 6.4 prints 6.
     */
    private void drawUv(Canvas canvas, int h) {
        List<UvSave> uvi = Global.getUvi(geohash);
        if (uvi == null) {
            uvi = new ArrayList<>();
        }
        Bitmap bitmap = Tools.getInstance().getBitmapFromDrawable(R.drawable.uv_none);
        int paintColor = paint.getColor();
        int startPos=0;
        for (int i=0;i<uvi.size();i++){
            if(uvi.get(i).getWeathertime()>=datas.get(0).getWeathertime()){
                startPos=i;
                break;
            }
        }
        int two1 = datas.size() > curlen ? curlen : datas.size();
        for (int i = 0; i < two1; i++) {
            if (i + startPos >= uvi.size()) {
                canvas.drawBitmap(bitmap, titlelen + i * framewidth + (framewidth / 2 - bitmap.getWidth() / 2), jg + (h / 2 - bitmap.getHeight() / 2), paint);
            } else {
                int level = TideWeatherUtil.getUVlevel2(uvi.get(i + startPos).getUvi().floatValue());
                String str = "" + (int) (uvi.get(i + startPos).getUvi().floatValue() + 0.5f);
                int w = Tools.getInstance().getTextWidth(paint, str);
                Rect rect = new Rect();
                rect.set(titlelen + i * framewidth, jg, titlelen + (i + 1) * framewidth, jg + h);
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
                }
                canvas.drawRect(rect, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(str, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);
            }

        }
        paint.setColor(paintColor);
        jg += h;
    }
    //周期

    private void drawCycle(Canvas canvas, int h) {
        // Wave period per wave entry with one decimal, or a dash when missing.
        int two = wavedatas.size() > curlen ? curlen : wavedatas.size();
        for (int i = 0; i < two; i++) {
            String figer = "—";
            if (wavedatas.get(i).getWvper() == null)
                figer = "—";
            else
                figer = String.format("%.1f", (wavedatas.get(i).getWvper().floatValue()));
            int w = Tools.getInstance().getTextWidth(paint, figer);
            canvas.drawText(figer, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);
        }
        jg += h;
    }

    //swell周期

    private void drawSwellCycle(Canvas canvas, int h) {
        // Swell period per wave entry with one decimal, or a dash when missing.
        int two = wavedatas.size() > curlen ? curlen : wavedatas.size();
        for (int i = 0; i < two; i++) {
            String figer = "—";
            if (wavedatas.get(i).getSwper1() == null)
                figer = "—";
            else
                figer = String.format("%.1f", (wavedatas.get(i).getSwper1().floatValue()));
            int w = Tools.getInstance().getTextWidth(paint, figer);
            canvas.drawText(figer, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);
        }
        jg += h;

    }


    /**
     * The first row: each slot's hour string, using the small frame height.
     */
    private void drawHour(Canvas canvas, int h) {
        int two = datas.size() > curlen ? curlen : datas.size();
        for (int i = 0; i < two; i++) {
            String hour = UtilityDateTime.getHourFromtimestamp(datas.get(i).getWeathertime());
            int w = Tools.getInstance().getTextWidth(paint, hour);
            canvas.drawText(hour, titlelen + i * framewidth + (framewidth / 2 - w / 2), jg + (h / 2 + textsize / 2), paint);
        }
        jg += h;
    }


    /**
     * Returns early with no data. Otherwise it derives num from the gap between the first two
     * slots; for example 10,800,000 ms / 3,600,000 gives 3, and any gap under one hour gives 1. It
     * clips to min(curlen·framewidth, width) by height, draws the hour row and then every enabled
     * row. Finally it sends actin and the JSON of the sun and moon points at firstdistance to the
     * callback.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("zheng", "ondraw=" + geohash + " datas=" + (datas == null));
        if (datas == null || datas.size() == 0)
            return;
        if (datas.size() > 1) {
            long timestame = (datas.get(1).getWeathertime() - datas.get(0).getWeathertime()) / 3600000;
            if (timestame < 1) {
                num = 1;
            } else {
                num = (int) timestame;
            }
        }
        int siz = curlen * framewidth;
        canvas.clipRect(0, 0, siz > width ? width : siz, height);

        // num must be set before the rows are drawn, since the sun/moon and tide rows scale by it.
        jg = 0;
        paint.setTextSize(textsize);
        drawHour(canvas, smallFrameHeight);
        paint.setColor(Color.parseColor("#80ffffff"));
        for (WeatherTitleBean weatherTitleBean : titleBean) {
            drawItem(canvas, weatherTitleBean);
        }
        List<float[]> newPointList = new ArrayList<>();
        if (sunPathMeasure != null) {
            getDistancebyPointx(firstdistance, sunPathMeasure, locpoint);
            newPointList.add(locpoint);
            getDistancebyPointx(firstdistance, moonPathMeasure, locpoint_moon);
            newPointList.add(locpoint_moon);
        } else {
            // Before the curves exist, both entries are placeholders of the form [firstdistance,
            // 0].
            newPointList.add(new float[]{firstdistance, 0});
            newPointList.add(new float[]{firstdistance, 0});
        }

        if (callBack != null) {
            // Gson writes the list as nested arrays, for example [[x,y],[x,y]].
            callBack.callBack(actin, new Gson().toJson(newPointList));

            String txt = "text=" + new Gson().toJson(newPointList) + "  sunPathMeasure==" + (sunPathMeasure == null);
            Log.i("callBack", txt);
        }


    }

    //type
    private void drawItem(Canvas canvas, WeatherTitleBean weatherTitleBean) {
        // Row height comes from the style: 0 small, 1 big, 2 and 3 middle; any other style gives 0
        // here.
        int dis = 0;
        if (weatherTitleBean.getStyle() == 0) {
            dis += smallFrameHeight;
        }
        if (weatherTitleBean.getStyle() == 1) {
            dis += bigFrameHeight;
        }
        if (weatherTitleBean.getStyle() == 2) {
            dis += middleFrameHeight;
        }
        if (weatherTitleBean.getStyle() == 3) {
            dis += middleFrameHeight;
        }
        // Wave and tide rows draw nothing and leave jg unchanged when the wave list is empty;
        // types with no case, such as 4, 6, 7 and 22, do the same.
        switch (weatherTitleBean.getType()) {
            case 24:
                drawSunMoonNew(canvas, dis);
                break;
            case 23:
                if(wavedatas!=null&&wavedatas.size()>0) {
                    drawTide(canvas, dis);
                }
                break;
            case 19:
                if(wavedatas!=null&&wavedatas.size()>0) {
                    drawSwellHeight(canvas, dis);
                }
                break;
            case 21://swell周期
                if(wavedatas!=null&&wavedatas.size()>0) {
                    drawSwellCycle(canvas, dis);
                }
                break;
            case 18://周期
                if(wavedatas!=null&&wavedatas.size()>0) {
                    drawCycle(canvas, dis);
                }
                break;
            case 0:
                drawFishes(canvas, dis);
                break;
            case 3:
                drawStTemperature(canvas, dis);
                break;
            case 10:
                drawWindPower(canvas, dis);
                break;
            case 11:
                drawWind(canvas, dis);
                break;
            case 1:
                drawBitmapWeather(canvas, dis);
                break;
            case 2:
                drawAirTemperature(canvas, dis);
                break;
            case 9:
                drawPressure(canvas, dis);
                break;
            case 8://uv
                drawUv(canvas, dis);
                break;
            case 5:
                drawPrecipitation(canvas, dis);
                break;
            case 12:
                drawWindSpeed(canvas, dis);
                break;
            case 13:
                drawGust(canvas, dis);
                break;
            case 14:
                drawHumidity(canvas, dis);
                break;
            case 15:
                drawVisi(canvas, dis);
                break;
            case 16://浪高
                if(wavedatas!=null&&wavedatas.size()>0) {
                    drawWaveHeight(canvas, dis);
                }
                break;
            case 20://swell方向
                if(wavedatas!=null&&wavedatas.size()>0) {
                    drawSwellDir(canvas, dis);
                }
                break;
            case 17://浪向
                if(wavedatas!=null&&wavedatas.size()>0) {
                    drawWaveDir(canvas, dis);
                }
                break;

        }
    }

    /**
     * For example, styles 0, 0 and 1 at density 3 give 90 + 90 + 246 + 120 (the 40dp padding) =
     * 546 px; style 5 adds nothing and unknown styles add the small height.
     */
    private void initHeight() {
        height = 0;
        for (WeatherTitleBean weatherTitleBean : titleBean) {
            switch (weatherTitleBean.getStyle()) {
                case 0:
                    height += smallFrameHeight;
                    break;
                case 1:
                    height += bigFrameHeight;
                    break;
                case 2:
                    height += middleFrameHeight;
                    break;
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
     * Returns true when the recomputed size differs from the last one it stored; prewidth and
     * preheight start at 0, so the first non-zero size counts as a change.
     */
    private boolean resetWH() {
        if (datas != null)
            width = datas.size() * framewidth;
        initHeight();
        if (preheight != height || prewidth != width) {
            preheight = height;
            prewidth = width;
            return true;
        }
        return false;
    }


    /**
     * The measure specs are passed to super, then replaced by the computed width and height, so
     * the parent's constraints do not limit the size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i("TestAdapter", "height=" + height + " width =" + width);
        setMeasuredDimension(width, height);
    }
}
