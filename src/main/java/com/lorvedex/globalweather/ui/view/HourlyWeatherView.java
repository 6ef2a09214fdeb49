/*
 * Draws a horizontally scrolling table of hourly forecast rows on a custom Android View. Each
 * column is one forecast hour of width framewidth, and each row is an item the user enabled in
 * preferences, such as the weather icon, temperature, wind, a tide curve or a sun and moon arc.
 * setData and inspect rebuild the row list, recompute the view size and request layout or a
 * redraw. onDraw walks the rows top to bottom through the shared drawY cursor, and every row
 * method advances that cursor by the height of its row. The sun and moon arcs are built once into
 * Paths and PathMeasures; x positions are then mapped back to path distances by an iterative
 * search, so the current sun and moon points can be sent as JSON to the callback, if one is set,
 * after each draw.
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
import android.view.View;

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
import com.lorvedex.globalweather.Tools.fishes.TideWeatherIndex;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.bean.Units;
import com.lorvedex.globalweather.bean.WeatherShowHome;
import com.lorvedex.globalweather.bean.WeatherTitleBean;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HourlyWeatherView extends View {
    /**
     * Starts as the screen width, becomes ten columns in init, and then hours times framewidth in
     * resetWH. It is both the measured width and the right-hand limit for clipping and for
     * sun-path lookups.
     */
    private int width = 0;	//内容的宽度
    /**
     * prewidth and preheight hold the last size resetWH reported, so it can tell callers whether
     * requestLayout is needed.
     */
    private int prewidth = 0;
    private int preheight = 0;
    /**
     * Pixel width of one hour column, so eight columns fit the screen after a 60dp margin. With a
     * 1080px screen and dip2px(60) returning 180, this is (1080-180)/8 = 112.
     */
    private int framewidth = 0;
    private WeatherShowHome data;
    private Paint paint;
    /**
     * Holds a dimen resource id until init replaces it with the pixel size, so it must not be used
     * for drawing before init runs.
     */
    private int textsize = R.dimen.dp_13;
    /**
     * Vertical cursor that onDraw resets to 24dp. Each row method draws relative to it and then
     * moves it down by the height of its row.
     */
    private int drawY = 24;
    private String color = "#12354b";
    /**
     * X offset added to every column position and to the left divider line.
     */
    private int titlelen = 0;  //边
    private Paint mpaint;
    private int height = 0;
    /**
     * Reused output arrays for the sun and moon positions that onDraw finds at firstdistance and
     * serializes to the callback.
     */
    private float[] locpoint = new float[2];
    private float[] locpoint_moon = new float[2];
    private Path sunPath;
    private Path moonpath;
    /**
     * Built lazily in drawSunMoon. A null sunPathMeasure means the arcs must be rebuilt on the
     * next draw; setData and inspect reset it to force that.
     */
    private PathMeasure sunPathMeasure = null;
    private PathMeasure moonPathMeasure = null;
    /**
     * Last x target used by getPoint. NaN means no position has been computed since new data
     * arrived.
     */
    private float distance = Float.NaN;//移动的距离
    /**
     * The three frame heights hold resource ids until init converts them to pixels. drawItem picks
     * one of them per row from the row's style.
     */
    private int smallFrameHeight = R.dimen.dp_30;
    private int middleFrameHeight = R.dimen.dp_42;
    private List<WeatherTitleBean> titleBean = new ArrayList<>();
    private int bigFrameHeight = R.dimen.dp_82;
    /**
     * X of the start of the trimmed sun path, recorded once in drawSunMoon.
     */
    private float minsunx = Float.NaN;
    private CallBack callBack;
    /**
     * Half a column width, set as a side effect of getCurDistance. It is the x of the first
     * column's centre, where onDraw samples the arcs.
     */
    private float firstdistance = 0;
    private TidesViewData tidesData;//潮汐返回的数据
    private Units units;
    private boolean istide = false;
    //初始显示的长度
    private int curlen = 0;
    /**
     * Marker positions and their clock-time labels for sunrise and sunset, filled by
     * getSunMoonPoint only on the sun pass. They are shifted by the same x offset as the sun path.
     */
    private List<float []> sunrise = new ArrayList<>();  //日出
    private List<float []> sunset = new ArrayList<>();  //日落
    private List<String> sunrisetime = new ArrayList<>();  //日出
    private List<String> sunsettime = new ArrayList<>();  //日落
    /**
     * Last seen visibility per personalization key. initTitle compares against it to report
     * whether the row set changed.
     */
    private HashMap<String, Boolean> titletag = new HashMap<>();
    /**
     * Action string passed to the callback: empty until inspect detects a change in the row set,
     * then "change".
     */
    private String actin = "";
    private int color_orange = Color.parseColor("#FFA500");

    /**
     * Every constructor ends in init, so paints, pixel sizes and the initial row list exist before
     * setData or onDraw.
     */
    public HourlyWeatherView(Context context) {
        super(context);
        init(context);
    }

    public HourlyWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HourlyWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HourlyWeatherView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    /**
     * The callback receives actin and a JSON array of the sun and moon points after every onDraw
     * that has data.
     */
    public void setCallBack(CallBack callBack){
        this.callBack = callBack;
    }

    //点击后显示全部数据
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first press while collapsed to 10 columns expands the table to all hours. Later
        // presses change nothing until setData collapses it again.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            if (curlen==10){
                curlen=9999;
                postInvalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * A null homeWeather keeps the previous data and arc state but still replaces tidesData and
     * collapses to 10 columns. istide must be refreshed before initTitle, because initTitle uses
     * it to decide whether the tide-only rows 23, 16 and 18 are included.
     */
    public void setData(WeatherShowHome homeWeather, TidesViewData tidesData){
        if (homeWeather!=null) {
            sunPathMeasure = null;
            data = homeWeather;
            distance = Float.NaN;
        }
        curlen = 10;
        this.tidesData = tidesData;
        Log.i("HourlyWeather", "homedatas="+(homeWeather!=null?homeWeather.getHas():null));
        //设置是否是海洋观察点
        if (data!=null) {
            istide = MyPreferences.getFishingSpots(data.getHas());
        }
        initTitle();
        // A layout pass is requested only when resetWH reports that the width or height changed;
        // otherwise a redraw is enough.
        if(resetWH()){
            requestLayout();
        }
        postInvalidate();
    }

    //监听数据是否有改变,如果有改变就更新
    public boolean inspect(){
        boolean isupdate = false;
        // The first comparison is against the units captured in init, so unchanged settings give
        // false here.
        Units units = UnitsUtil.getInstance().getUnits();
        if (!units.equals(this.units)){
            this.units = units;
            isupdate = true;
        }
        if (initTitle()){
            if (resetWH()){
                requestLayout();
            }
            actin = "change";
            sunPathMeasure = null;

            isupdate = true;
        }
        if (isupdate) {
            postInvalidate();
        }
        return isupdate;
    }

    /**
     * Returns a vertical band from 1.5 text heights below the top to two text heights above the
     * bottom, using integer division. With textsize 39 and height 600 this gives {58, 522}.
     */
    public int[] getH(){
        int[] h = new int[2];
        h[0] = textsize*3/2;
        h[1] = height-textsize*2;
        return h;
    }

    /**
     * Maps a horizontal offset to points on the sun and moon arcs. The first call after new data
     * adds the offset to half a column; later calls add it to firstdistance. The target x is
     * capped at width. It returns null until drawSunMoon has built the arcs, and the moon point is
     * added only when its PathMeasure exists.
     */
    public synchronized List<float []> getPoint(float distance){
        List<float []> points = new ArrayList<>();
        float[] locpoint = new float[2];
        float []locpoint_moon = new float[2];
        if (Float.isNaN(this.distance)){
            this.distance = getCurDistance()+distance;
        }else {
            this.distance = distance+firstdistance;
        }
        if (this.distance >width){
            this.distance = width;
        }
        if (sunPathMeasure!=null) {
            // getDistancebyPointx leaves the path point whose x is closest to the target in
            // locpoint; that point, not the distance, is returned.
            getDistancebyPointx(this.distance, sunPathMeasure, locpoint);
            points.add(locpoint);
            Log.i("HourlyWeather", "sunrise="+locpoint[0]+" "+ locpoint[1]);
            if (moonPathMeasure!=null){
                getDistancebyPointx(this.distance, moonPathMeasure, locpoint_moon);
                points.add(locpoint_moon);
                Log.i("HourlyWeather", "moonrise="+ locpoint_moon[0]+" "+locpoint_moon[1]);
            }
            return points;
        }
        return null;
    }

    //初始化标题栏
    private boolean initTitle(){
        titleBean.clear();
        List<String> list = Global.getPersonalizationList(getContext());
        boolean isUpdate = false;
        for (int i = 0; i < list.size(); i++) {
            WeatherTitleBean weatherTitleBean = new WeatherTitleBean();
            weatherTitleBean.setType(i);
            boolean show = MyPreferences.getPersonalization(i);
            // Requires Global.titletag_personalization to have at least as many keys as the
            // personalization list.
            String key = Global.titletag_personalization[i];
            Boolean preShow = titletag.get(key);
            titletag.put(Global.titletag_personalization[i], show);
            // A null preShow means this key was never seen, which counts as a change.
            if (preShow==null||preShow!=show){
                isUpdate = true;
            }
            if (show) {  //判断是否选中该选项
                int modveType = i;
                // Rows 23, 16 and 18 appear only for a location where istide is true; every other
                // enabled row is always added.
                if (modveType == 23 || modveType == 16 || modveType == 18) {
                    if (istide)
                        titleBean.add(weatherTitleBean);
                }else{
                    titleBean.add(weatherTitleBean);
                }
            }
        }
        return isUpdate;
    }

    /**
     * Converts resource ids to pixels, derives the column width from the screen width, and creates
     * the two paints and the two arc paths. width is set to ten columns here and later replaced by
     * resetWH once data arrives.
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
        // Example: a 1080px screen and dip2px(60) of 180 give (1080-180)/8 = 112 px per column, so
        // width becomes 1120 for ten columns.
        framewidth = (width-Tools.getInstance().dip2px(60))/8;
        curlen = 10;
        width = (int) (framewidth * curlen);
        paint.setStrokeJoin(Paint.Join.ROUND);
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setStrokeJoin(Paint.Join.ROUND);
        sunPath = new Path();
        moonpath = new Path();
        smallFrameHeight = context.getResources().getDimensionPixelSize(smallFrameHeight);
        middleFrameHeight = context.getResources().getDimensionPixelSize(middleFrameHeight);
        bigFrameHeight = context.getResources().getDimensionPixelSize(bigFrameHeight);
        // Placeholder value only; onDraw resets drawY before drawing any row.
        drawY = 20*3;
        // istide is still false here, so tide-only rows stay hidden until setData reads the spot
        // preference.
        initTitle();
    }

    /**
     * The divider runs from 20dp down to the current drawY. It must be drawn after all rows, when
     * drawY is the bottom of the last row.
     */
    private void drawLine(Canvas canvas){
        //最左边竖线
        paint.setColor(Color.parseColor("#33000000"));
        paint.setStrokeWidth(8);
        canvas.drawLine(titlelen, Tools.getInstance().dip2px(20),
                titlelen, drawY, paint);
    }

    /**
     * 绘制时间
     * @param canvas
     */
    private void drawTextTime(Canvas canvas) {
        paint.setColor(Color.parseColor("#80ffffff"));
        paint.setTextSize(textsize);
        for (int i=0;i<data.getTimes().length;i++) {
            int textwidth = Tools.getInstance().getTextWidth(paint, data.getTimes()[i]);
            canvas.drawText(data.getTimes()[i],
                    titlelen+i*framewidth+(framewidth/2-textwidth/2),
                    drawY, paint);
        }
        drawY+=textsize;
    }

    /**
     * 绘制天气图片
     * @param canvas
     * @param frameheight
     */
    private void drawBitmapWeather(Canvas canvas, int frameheight) {
        paint.setColor(Color.WHITE);
        int len = data.getWeatherImg().length>curlen?curlen:data.getWeatherImg().length;
        for (int i = 0; i < len; i++) {
            Bitmap bitmap = Tools.getInstance().getBitmapFromAssertsWeather_right(data.getWeatherImg()[i]);
            bitmap = Tools.getInstance().scaleBitmap(bitmap, (int) (smallFrameHeight/2), frameheight/2);
            canvas.drawBitmap(bitmap, i*framewidth+titlelen+(framewidth/2-bitmap.getWidth()/2),
                    drawY + (frameheight/2-bitmap.getHeight()/2), paint);
        }
        drawY+=frameheight;
    }

    /**
     * 绘制降雨量
     * @param canvas
     * @param frameheight
     */
    private void drawPrecipitation(Canvas canvas, int frameheight) {
        paint.setColor(Color.WHITE);
        int len = data.getPrecipitations().length>curlen?curlen:data.getPrecipitations().length;
        for (int i = 0; i < len; i++) {
            String pre = String.format("%.1f",
                    Double.valueOf(data.getPrecipitations()[i]).floatValue());
            int textwidth = Tools.getInstance().getTextWidth(paint, pre);
            canvas.drawText(pre, titlelen+i*framewidth+(framewidth/2-textwidth/2),
                    drawY + (frameheight/2 +textsize/2), paint);
        }
        drawY+=frameheight;
    }

    /**
     * 绘制风向
     * @param canvas
     * @param frameheight
     */
    private void drawWind(Canvas canvas, int frameheight) {
        paint.setColor(Color.WHITE);
        int len = data.getWindName().length>curlen?curlen:data.getWindName().length;
        for (int i = 0; i < len; i++) {
            String text = data.getWindName()[i];
            int textwidth = Tools.getInstance().getTextWidth(paint, text);

            Bitmap bitmap = Tools.getInstance().getBitmapFromDrawable(R.drawable.wind_draw);
            // Colour and style are saved and restored around the bitmap so the label below keeps
            // the row colour.
            int paintcolor = paint.getColor();
            Paint.Style paintstyle = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);

            // The arrow is turned by the data angle plus 180 degrees.
            bitmap = Tools.getInstance().getRotateBitmap(
                    data.getWindAngle()[i]+180, bitmap);
            canvas.drawBitmap(bitmap, titlelen+i*framewidth+(framewidth/2-bitmap.getWidth()/2),
                    drawY + (frameheight/2-bitmap.getHeight()), paint);

            paint.setColor(paintcolor);
            paint.setStyle(paintstyle);

            canvas.drawText(text, titlelen+i*framewidth+(framewidth/2-textwidth/2),
                    drawY + (frameheight/2+textsize), paint);
        }
        drawY+=frameheight;
    }

    /**
     * 绘制风力
     * @param canvas
     * @param frameheight
     */
    private void drawWindPower(Canvas canvas, int frameheight) {
        paint.setColor(Color.WHITE);
        // Captured after setting white, so both the fallback colour and the final restore are
        // white.
        int paintcolor = paint.getColor();
        int len = data.getWindLevel().length>curlen?curlen:data.getWindLevel().length;
        for (int i = 0; i < len; i++) {
            int value = data.getWindLevel()[i];
            if (value>=12){
                paint.setColor(Color.parseColor("#e7147c"));
            }else if (value>=10){
                paint.setColor(Color.parseColor("#eb6e12"));
            }else if (value>=8){
                paint.setColor(Color.parseColor("#e4c32c"));
            }else if (value>=6){
                paint.setColor(Color.parseColor("#1292eb"));
            }else{
                paint.setColor(paintcolor);
            }
            String text;
            // English and Japanese put the unit string before the number; other languages put it
            // after.
            if (LanguageUtil.getInstance().isEnSetting()||LanguageUtil.getInstance().isJaSetting()){
                text = this.getContext().getString(R.string.other_text_108)+value;
            }else {
                text = value+this.getContext().getString(R.string.other_text_108);
            }
            int textwidth = Tools.getInstance().getTextWidth(paint, text);
            canvas.drawText(text, titlelen+i*framewidth+(framewidth/2-textwidth/2),
                    drawY + (frameheight/2 +textsize/2), paint);
        }
        paint.setColor(paintcolor);
        drawY+=frameheight;
    }

    /**
     * 绘制波高
     * @param canvas
     * @param frameheight
     */
    private void drawWaveHeight(Canvas canvas, int frameheight) {
        paint.setColor(Color.WHITE);
        int len = data.getWaveheight().length>curlen?curlen:data.getWaveheight().length;
        for (int i = 0; i < len; i++) {
            String text = data.getWaveheight()[i];
            if (text.indexOf(".") != -1) {
                // Example: "1.87" has its dot at index 1, giving substring(0,3) = "1.8". For "2."
                // the min against the length keeps "2.".
                text = text.substring(0, Math.min(text.indexOf(".")+2, text.length()));
            }
            int textwidth = Tools.getInstance().getTextWidth(paint, text);
            canvas.drawText(text, titlelen+i*framewidth+(framewidth/2-textwidth/2),
                    drawY + (frameheight/2 +textsize/2), paint);
        }
        drawY+=frameheight;
    }

    /**
     * 绘制日出、日落
     * @param canvas
     * @param frameheight
     */
    private void drawSunMoon(Canvas canvas, int frameheight) {
        Log.i("HourlyWeather", "drawSunMoon");
        mpaint.setColor(Color.parseColor(color));
        mpaint.setStrokeWidth(4);
        canvas.drawLine(titlelen, drawY+bigFrameHeight/2, width, drawY+bigFrameHeight/2, mpaint);
            //绘制太阳 月亮的轨迹
            mpaint.setColor(Color.YELLOW);
            mpaint.setStyle(Paint.Style.STROKE);
            // Keeps the arc's peaks and troughs 10dp inside the top and bottom of the row.
            int offset = Tools.getInstance().dip2px(10);
            if (sunPathMeasure==null){
                sunPathMeasure = new PathMeasure(sunPath, false);
                moonPathMeasure = new PathMeasure(moonpath, false);
                // The sun pass must run first, because only the issun call clears the marker lists
                // before refilling them.
                getSunMoonPoint(drawY+offset, drawY+bigFrameHeight-offset, true);
                getSunMoonPoint(drawY+offset, drawY+bigFrameHeight-offset, false);
            }
            canvas.drawPath(sunPath, mpaint);
            mpaint.setColor(Color.parseColor("#7dbcd0"));
            canvas.drawPath(moonpath, mpaint);
            //绘制日出日落的标记
            float strokeWidth = paint.getStrokeWidth();
            int colr = paint.getColor();
            paint.setStrokeWidth(Tools.getInstance().dip2px(1));
            for (int i=0;i<sunset.size();i++) {
                float[] floats = sunrise.get(i);
                mpaint.setStyle(Paint.Style.STROKE);
                mpaint.setTextSize(textsize);
                mpaint.setColor(Color.parseColor("#476e84"));
                paint.setColor(Color.parseColor("#476e84"));
                // The tick rises 15dp above the horizon point. The time label sits 2dp higher, and
                // the title sits one text height and 2dp above that.
                float y = floats[1]-Tools.getInstance().dip2px(15);
                canvas.drawLine(floats[0], floats[1], floats[0], y, mpaint);
                String time = sunrisetime.get(i);
                int textlen = Tools.getInstance().getTextWidth(mpaint, time);
                y -= Tools.getInstance().dip2px(2);
                canvas.drawText(time, floats[0]-textlen/2, y, paint);

                mpaint.setColor(Color.parseColor("#7dbcd0"));
                paint.setColor(Color.parseColor("#7dbcd0"));
                String text = "日出";
                textlen = Tools.getInstance().getTextWidth(mpaint, text);
                y -= Tools.getInstance().dip2px(2)+textsize;
                canvas.drawText(text, floats[0]-textlen/2, y, paint);
                mpaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(floats[0], floats[1], Tools.getInstance().dip2px(3), mpaint);
            }

            for (int i=0;i<sunset.size();i++) {
                float []floats = sunset.get(i);
                mpaint.setStyle(Paint.Style.STROKE);
                mpaint.setTextSize(textsize);
                mpaint.setColor(Color.parseColor("#476e84"));
                paint.setColor(Color.parseColor("#476e84"));
                float y = floats[1]-Tools.getInstance().dip2px(15);
                canvas.drawLine(floats[0], floats[1], floats[0], y, mpaint);
                String time = sunsettime.get(i);
                int textlen = Tools.getInstance().getTextWidth(mpaint, time);
                y -= Tools.getInstance().dip2px(2);
                canvas.drawText(time, floats[0]-textlen/2, y, paint);

                mpaint.setColor(Color.parseColor("#7dbcd0"));
                paint.setColor(Color.parseColor("#7dbcd0"));
                String text = this.getContext().getString(R.string.other_text_81);
                textlen = Tools.getInstance().getTextWidth(mpaint, text);
                y -= Tools.getInstance().dip2px(2)+textsize;
                canvas.drawText(text, floats[0]-textlen/2, y, paint);
                mpaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(floats[0], floats[1], Tools.getInstance().dip2px(3), mpaint);
            }
            paint.setColor(colr);
            // Recorded once from distance 0 of the trimmed sun path.
            if (Float.isNaN(minsunx)){
                sunPathMeasure.getPosTan(0, locpoint, null);
                minsunx = locpoint[0];
            }
        paint.setStrokeWidth(strokeWidth);
        drawY+=frameheight;
    }

    /**
     * Also stores the value in firstdistance. Example: framewidth 112 gives 56, the centre of the
     * first column.
     */
    private float getCurDistance() {
        return firstdistance = framewidth/2.0f;
    }

    /**
     * 初始化日出、日落的路径
     * @param top 第几行的top
     * @param buttom 第几行的buttom
     * @return
     */
    private List<int []> getSunMoonPoint(int top, int buttom, boolean issun) {
        if (issun){
            sunset.clear();
            sunrise.clear();
            sunrisetime.clear();
            sunsettime.clear();
        }
        List<int []> points = new ArrayList<>(); //点的位置
        int center = (top+buttom)/2;     //中点
        double []latorlon = Geohash.decode(data.getHas());
        List<SunMoonTime> sunMoonTimes = new ArrayList<>();
        for (int i=0;i<8;i++){
            // getDateFromToday(i-1) runs from -1 to 6, so index 0 is yesterday.
            int []date = Tools.getInstance().getDateFromToday(i-1);
            SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(latorlon[1],
                    latorlon[0], date[0], date[1], date[2], Global.getPlaceInfo(data.getHas()).getTz());
            sunMoonTimes.add(sunMoonTime);
        }
        double curstartTime;
        double curendTime;
        Path curPath;
        PathMeasure curPathMeasure;
        if (issun){
            // Yesterday's set time becomes the origin of the x axis.
            curstartTime = sunMoonTimes.get(0).getSunRise()[0];    //起始时间
            curendTime = sunMoonTimes.get(0).getSunSet()[0];       //结束时间
            curPathMeasure = sunPathMeasure;
            curPath = sunPath;
        }else {
            curstartTime = sunMoonTimes.get(0).getMoonRise();    //起始时间
            curendTime = sunMoonTimes.get(0).getMoonSet();       //结束时间
            curPathMeasure = moonPathMeasure;
            curPath = moonpath;
        }
        // If the end time is not after the start, for example a moonset that comes before moonrise
        // on that day, the origin falls back to the rise time.
        if (!(curendTime > curstartTime)){
            curendTime =  curstartTime;
        }
        //构建时间轨迹
        for (int i = 0; i < sunMoonTimes.size() - 2; i++) {
            SunMoonTime _i;   //第i个
            SunMoonTime _j;
            SunMoonTime _k;
            _i = sunMoonTimes.get(i);
            _j = sunMoonTimes.get(i + 1);
            _k = sunMoonTimes.get(i + 2);
            double slt;   //升起时间
            double sst;   //落下时间
            double slt2;
            double sst2;
            double next_slt;
            if (issun){
                slt = _i.getSunRise()[0] + i * 24;
                sst = _i.getSunSet()[0] + i * 24;
                slt2 = _j.getSunRise()[0] + (i + 1) * 24;
                sst2 = _j.getSunSet()[0] + (i + 1) * 24;
                next_slt = _k.getSunRise()[0] + (i + 2) * 24;
            }else {
                slt = _i.getMoonRise() + i * 24;
                sst = _i.getMoonSet() + i * 24;
                slt2 = _j.getMoonRise() + (i + 1) * 24;
                sst2 = _j.getMoonSet() + (i + 1) * 24;
                next_slt = _k.getMoonRise() + (i + 2) * 24;
                if (!issun){
                    Log.i("HourlyWeather", _i.getDate()+" sunmoon rise="+_i.getMoonRise()+" set="+_i.getMoonSet());
                }
            }
            // Pulls the later rise back by whole days until it is within 24 hours of the set
            // before it. Example: sst2 42.5 and next_slt 70 give a gap of 27.5, so next_slt
            // becomes 46.
            while (true) {
                if (next_slt - sst2 > 24) {
                    next_slt = next_slt - 24;
                } else {
                    break;
                }
            }
            // When the set comes after the rise on the same day, this day contributes its set, a
            // trough halfway to the next rise, the next rise and the next day's noon peak.
            // Otherwise it contributes rise, peak, set and a trough before the adjusted next rise.
            if (sst > slt) {
                int []point1 = new int[2];
                point1[0] = (int) (framewidth*(sst-curendTime));
                point1[1] = center;
                addPoint(points, point1);
                if (issun){
                    sunset.add(new float[]{(float) (framewidth*(sst-curendTime)), center});
                    double text = sst;
                    // Reduces the hour axis to clock time for the label. Example: 42.5 becomes
                    // 18.5.
                    while (true){
                        if (text>=24){
                            text-=24;
                        }else {
                            break;
                        }
                    }
                    sunsettime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(text));
                }
                int []point2 = new int[2];
                double middle = (slt2 + sst2) / 2.0;
                point2[0] = (int) (framewidth*((sst + slt2) / 2.0-curendTime));
                point2[1] = buttom;
                addPoint(points, point2);

                int []point3 = new int[2];
                point3[0] = (int) (framewidth*(slt2-curendTime));
                point3[1] = center;
                addPoint(points, point3);
                if (issun){
                    sunrise.add(new float[]{(float) (framewidth*(slt2-curendTime)), center});
                    double text = slt2;
                    while (true){
                        if (text>=24){
                            text-=24;
                        }else {
                            break;
                        }
                    }
                    sunrisetime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(text));
                }

                int []point4 = new int[2];
                point4[0] = (int) (framewidth*(middle-curendTime));
                point4[1] = top;
                // addPoint drops any point that is not strictly to the right of the previous one.
                addPoint(points, point4);
            } else {
                int []point1 = new int[2];
                point1[0] = (int) (framewidth*(slt-curendTime));
                point1[1] = center;
                addPoint(points, point1);
                if (issun){
                    sunrise.add(new float[]{(float) (framewidth*(slt-curendTime)), center});
                    double text = slt;
                    while (true){
                        if (text>=24){
                            text-=24;
                        }else {
                            break;
                        }
                    }
                    sunrisetime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(text));
                }


                int []point2 = new int[2];
                double middle = (slt + sst2) / 2.0;
                point2[0] = (int) (framewidth*(middle-curendTime));
                point2[1] = top;
                addPoint(points, point2);

                int []point3 = new int[2];
                point3[0] = (int) (framewidth*(sst2-curendTime));
                point3[1] = center;
                addPoint(points, point3);
                if (issun){
                    sunset.add(new float[]{(float) (framewidth*(sst2-curendTime)), center});
                    double text = sst2;
                    while (true){
                        if (text>=24){
                            text-=24;
                        }else {
                            break;
                        }
                    }
                    sunsettime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(text));
                }
                int []point4 = new int[2];
                middle = (sst2 + next_slt) / 2.0;
                point4[0] = (int)( framewidth*(middle-curendTime));
                point4[1] = buttom;
                addPoint(points, point4);
            }
        }
        Path path = new Path();
        Tools.getInstance().measurePath(path, curPathMeasure, points);
        // Hours from the origin to the first forecast hour of today. Example: a first time of "14"
        // and curendTime 18.5 give 19.5, so the start is 19.5*112 = 2184 px on the full path.
        double time = Double.parseDouble(data.getTimes()[0])+24-curendTime;
        float length = curPathMeasure.getLength();
        double start = time* framewidth;
        time = time*length/data.getTimes().length;
        double end = (Double.parseDouble(data.getTimes()[data.getTimes().length-1]+"120")
                -time)* framewidth;
        float[] ps = new float[2];
        // Finds the path distances whose points lie at the start and end x values; ps receives the
        // start point's coordinates.
        float ss = getDistancebyPointx((float) start, curPathMeasure, ps);
        float ee = getDistancebyPointx((float) end, curPathMeasure, null);
        curPath.reset();
        curPath.moveTo(0, ps[1]);
        // Copies only the window between those distances into curPath. The next steps shift it
        // left by the start x and re-measure it, so later getPosTan calls in getPoint and onDraw
        // query the trimmed path.
        curPathMeasure.getSegment(ss, ee, curPath, true);
        curPath.offset(-ps[0], 0);
        curPathMeasure.setPath(curPath,false);
        // The markers were computed on the untrimmed axis, so they get the same left shift as the
        // path.
        if (issun){
            for (float[] point:sunrise){
                point[0] -= ps[0];
            }
            for (float[] point:sunset){
                point[0] -= ps[0];
            }
        }
        if (!issun){
            for (int [] floats:points){
                Log.d("HourlyWeather", "pointx="+floats[0]+"  pointy="+floats[1]);
            }
        }

        return points;
    }

    /**
     * 逆运算求得时间轨迹的距离
     * @param x
     * @return
     */
    private float getDistancebyPointx(float x, PathMeasure pathMeasure, float[]point) {
        float distance = x;
        if (point==null){
            point = new float[2];
        }
        pathMeasure.getPosTan(distance, point, null);
        // The error is truncated to int, so an error under 1px counts as a match. Example: a
        // target of 100 with a point at 90 gives an error of 10, so the next guess is distance +
        // 5.
        int center_x = (int) (x-point[0]);
        int len = center_x>0?1:-1;
        int j=0;
        while (j<80){
            if (Math.abs(center_x)<=Math.abs(len)){
                break;
            }
            distance += center_x/2.0f;
            pathMeasure.getPosTan(distance, point, null);
            center_x = (int) (x-point[0]);
            j++;
        }
        return distance;
    }

    /**
     * Keeps the list's x values strictly increasing: the first point is always added, and any
     * later point whose x is not greater than the last one is discarded.
     */
    private void addPoint(List<int[]> points, int[] point) {
        if (points.size()==0){
            points.add(point);
            return;
        }
        if (points.size()-1>=0
                &&points.get(points.size()-1)[0]<point[0]){
            points.add(point);
        }
    }

    /**
     * Fills the area under the tide curve in 5/6 of the row's height, plotting one point per five
     * minutes across the hour columns. Each time the rising or falling trend flips, the segment so
     * far is closed down to the baseline, filled and restarted at the current point. Without tide
     * results the row stays blank but still takes its height.
     */
    private void drawTide(Canvas canvas, int frameheight){
        int height = frameheight*5/6;
        if(tidesData!=null&&tidesData.getResult()!=null) {
            int drawY1 = drawY + height;
            // initMarkData runs before getWaveMark is read for the vertical scale.
            Tides.initMarkData(tidesData);
            Tides.TideResult result = tidesData.getResult();
            // The spread between the lowest and highest marks, times 100, is scaled to fill the
            // row height.
            float maxMin = (tidesData.getWaveMark()[4] - tidesData.getWaveMark()[0]) * 100;
            float waveproportion = height / maxMin;
            //变化率
            float amount = (width - titlelen - textsize) / (data.getTimes().length * 60 / 5f);
            //起点
            int stirx = titlelen + textsize;

            Path path = new Path();
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#80ffffff"));
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            if (result != null) {
                float startx = Float.NaN;
                float starty = Float.NaN;
                boolean isbetween = false;
                boolean isgradient = false;
                for (int i = 0; i < result.tidePoints.size(); i++) {
                    Tides.TidePoint point = result.tidePoints.get(i);
                    if (i<result.tidePoints.size()-1) {
                        if (result.tidePoints.get(i + 1).getHeight() >= point.getHeight()) {
                            if (i == 0)
                                isbetween = true;
                            else {
                                if (!isbetween) {
                                    isbetween = true;
                                    isgradient = true;
                                }
                            }
                        } else {
                            if (i == 0)
                                isbetween = false;
                            else {
                                if (isbetween) {
                                    isbetween = false;
                                    isgradient = true;
                                }
                            }
                        }
                    }
                    float x = stirx + i * amount;
                    // From index 289 on, each point takes the previous index's x.
                    if (i>=289)
                        x = stirx + (i-1) * amount;
                    // The lowest mark maps to drawY plus five text heights, and higher tides rise
                    // from there by waveproportion per unit.
                    float y = (float) (textsize*5+drawY - (point.getHeight() - tidesData.getWaveMark()[0]) * 100.0 * waveproportion);
                    if (i == 0) {
                        path.moveTo(x, drawY1);
                        path.lineTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                    if (Float.isNaN(startx)) {
                        startx = x;
                    }
                    if (Float.isNaN(starty)) {
                        starty = y;
                    }
                    // The last point forces a final flush by flipping the trend flag, so the
                    // closing segment is always filled.
                    if (i==result.tidePoints.size()-1){
                        isbetween = !isbetween;
                        isgradient = true;
                    }
                    if (isgradient) {
                        LinearGradient linearGradient;
                        // isbetween is true at a flush when the segment just closed was falling;
                        // it gets a flat blue fill. A rising segment gets a purple-to-blue
                        // gradient.
                        if (isbetween) {
                            linearGradient = new LinearGradient(startx, starty,
                                    x, drawY1,
                                    Color.parseColor("#1fb8ed"), Color.parseColor("#1fb8ed"), Shader.TileMode.CLAMP);
                        } else {
                            linearGradient = new LinearGradient((x + startx) / 2, y,
                                    startx, (drawY1 + y) / 2,
                                    Color.parseColor("#af74bd"), Color.parseColor("#1fb8ed"), Shader.TileMode.CLAMP);
                            starty = y;
                        }
                        paint.setShader(linearGradient);
                        path.lineTo(x, drawY1);
                        path.close();
                        canvas.drawPath(path, paint);

                        path = new Path();
                        path.moveTo(x, drawY1);
                        path.lineTo(x, y);
                        startx = x;
                        isgradient = false;
                    }
                }
            }
            drawY += height;
        }else {
            drawY += height;
        }
    }

    /**
     * The only state it changes is distance, which it sets to the first column's centre, along
     * with firstdistance, when no position has been computed yet.
     */
    private void drawFrame(Canvas canvas) {
        Tools.getInstance().dip2px(24);
        for (int i=0;i<titleBean.size();i++) {
            titleBean.get(i).getStyle();
        }
        if (Float.isNaN(distance)){
            distance = getCurDistance();
        }
    }

    /**
     * Uses tide-based fishing levels when present; otherwise it computes one level per forecast
     * hour from the weather values with TideWeatherIndex. Each level picks a drawable that is
     * scaled to a quarter column high, keeps its aspect ratio and is centred in its cell.
     */
    private void drawFishes(Canvas canvas, int frameheight) {
        int colr = paint.getColor();
        SimpleDateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        int[] curDate = Tools.getInstance().getCurDate();
        try {
            // Midnight of the current date. If parsing fails, the base stays at the current
            // moment.
            date = dataformat.parse(curDate[0]+"-"+curDate[1]+"-"+curDate[2]+" 00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time = date.getTime();
        int[] fishingItem;
        if (tidesData!=null&&tidesData.getFishLevel()!=null){
            fishingItem = tidesData.getFishLevel();
        }else {
            fishingItem = new int[data.getTimes().length];
            for (int i = 0; i < fishingItem.length; i++) {
                int dtime = Integer.parseInt(data.getTimes()[i]);
                long hourTime = time+dtime*60*60*1000;
                // After an hour of 23 or more, the base moves forward a day, so the hours that
                // follow fall on the next date. Example: times 22, 23, 0 map to today 22:00, today
                // 23:00 and tomorrow 00:00.
                if (dtime >= 23){
                    time += 24*60*60*1000;
                }
                float precipitation = StringUtils.toFloat(data.getPrecipitations()[i]);
                float windspeed = StringUtils.toFloat(data.getWindspeed()[i]);
                float winddirection = data.getWindAngle()[i];
                float totalcloudcover = StringUtils.toFloat(data.getTcloudcover()[i]);
                float airPressure = StringUtils.toFloat(data.getAirpressure()[i]);
                float temper = data.getAirtemperature()[i];
                // The enum ordinal is scaled by 1.5 with integer division. Example: ordinal 3
                // gives 45/10 = 4.
                fishingItem[i] = TideWeatherIndex.getFishingLevel(hourTime, data.getAirtemperature()[i], data.getAirtemperature()[i], precipitation, windspeed, winddirection, totalcloudcover, airPressure, temper).ordinal()*15/10;
            }
        }
        int len = curlen>fishingItem.length?fishingItem.length:curlen;
        paint.setColor(Color.WHITE);
        for (int i = 0; i < len; i++) {
            BitmapDrawable drawablebyNum = (BitmapDrawable) Tools.getInstance().getDrawablebyNum(fishingItem[i]*10);
            if (drawablebyNum!=null){
                Bitmap bitmap = drawablebyNum.getBitmap();
                int h1 = framewidth/4;
                int w1 = bitmap.getWidth()*h1/bitmap.getHeight();
                bitmap = Tools.getInstance().scaleBitmap(bitmap, w1, h1);
                canvas.drawBitmap(bitmap, titlelen+i*framewidth+(framewidth/2-bitmap.getWidth()/2),
                        drawY+(frameheight/2-bitmap.getHeight()/2), paint);
            }
        }
        paint.setColor(colr);
        drawY+=frameheight;
    }

    //绘制温度
    private void drawAirTemperature(Canvas canvas, int frameheight) {
        int[] airtemperature = data.getAirtemperature();
        int paintcolor = paint.getColor();
        int len = airtemperature.length>curlen?curlen:airtemperature.length;
        for (int i = 0; i < len; i++) {
            if (airtemperature[i]>40){
                paint.setColor(Color.parseColor("#e7147c"));
            }else if (airtemperature[i]>37){
                paint.setColor(Color.parseColor("#eb6e12"));
            }else if (airtemperature[i]>36){
                paint.setColor(Color.parseColor("#e4c32c"));
            }else if (airtemperature[i]>35){
                paint.setColor(Color.parseColor("#1292eb"));
            }else{
                paint.setColor(paintcolor);
            }
            String text = UnitsUtil.getInstance().getTemperature(airtemperature[i] + "");
            int w1 = Tools.getInstance().getTextWidth(paint, text);
            canvas.drawText(text, titlelen+i*framewidth+(framewidth/2 - w1/2),
                    drawY+(frameheight/2+textsize/2), paint);
        }
        drawY+=frameheight;
        paint.setColor(paintcolor);
    }

    //绘制湿度
    private void drawHumidity(Canvas canvas, int frameheight) {
        // Each value gets a percent sign and is drawn in whatever colour the shared paint
        // currently has.
        String[] humidity = data.getHumidity();
        int len = humidity.length>curlen?curlen:humidity.length;
        for (int i = 0; i < len; i++) {
            String text = humidity[i];
            text += "%";
            int textwidth = Tools.getInstance().getTextWidth(paint, text);
            canvas.drawText(text, titlelen+i*framewidth+(framewidth/2-textwidth/2),
                    drawY+(frameheight/2+textsize/2), paint);
        }
        drawY+=frameheight;
    }

    //绘制气压
    private void drawPressure(Canvas canvas, int frameheight) {
        String[] airpressure = data.getAirpressure();
        int len = airpressure.length>curlen?curlen:airpressure.length;
        for (int i = 0; i < len; i++) {
            String text = UnitsUtil.getInstance().getAirPressure(airpressure[i]);
            int textwidth = Tools.getInstance().getTextWidth(paint, text);
            canvas.drawText(text, titlelen+i*framewidth+(framewidth/2-textwidth/2),
                    drawY+(frameheight/2+textsize/2), paint);
        }
        drawY+=frameheight;
    }

    //绘制风速
    private void drawWindSpeed(Canvas canvas, int frameheight) {
        String[] windspeed = data.getWindspeed();
        int len = windspeed.length>curlen?curlen:windspeed.length;
        for (int i = 0; i < len; i++) {
            String text = String.format("%.1f", Float.parseFloat
                    (UnitsUtil.getInstance().getWindSpeed(windspeed[i])));
            int textwidth = Tools.getInstance().getTextWidth(paint, text);
            canvas.drawText(text, titlelen+i*framewidth+(framewidth/2-textwidth/2),
                    drawY+(frameheight/2+textsize/2), paint);
        }
        drawY+=frameheight;
    }

    //绘阵风
    private void drawGust(Canvas canvas, int frameheight) {
        String[] windgusts = data.getWindgusts();
        int len = windgusts.length>curlen?curlen:windgusts.length;
        for (int i = 0; i < len; i++) {
            String text = String.format("%.1f", Float.parseFloat
                    (UnitsUtil.getInstance().getWindSpeed(windgusts[i])));
            int textwidth = Tools.getInstance().getTextWidth(paint, text);
            canvas.drawText(text, titlelen+i*framewidth+(framewidth/2-textwidth/2),
                    drawY+(frameheight/2+textsize/2), paint);
        }
        drawY+=frameheight;
    }

    //绘制水温
    private void drawWaterTemperature(Canvas canvas, int frameheight) {
        String[] sst = data.getSst();
        int len = sst.length>curlen?curlen:sst.length;
        for (int i = 0; i < len; i++) {
            String text = sst[i];
            text = UnitsUtil.getInstance().getTemperature(text);
            int textwidth = Tools.getInstance().getTextWidth(paint, text);
            canvas.drawText(text, titlelen+i*framewidth+(framewidth/2-textwidth/2),
                    drawY+(frameheight/2+textsize/2), paint);
        }
        drawY+=frameheight;
    }

    /** 大气 */
    private void drawAtmosphere(Canvas canvas, int frameheight) {
        int colr = paint.getColor();
        if (data.getAqi()!=null&&data.getAqi().size()>0){
            int len = data.getAqi().size()>curlen?curlen:data.getAqi().size();
            for (int i = 0; i < len; i++) {
                Integer integer = Integer.parseInt((String) data.getAqi().get(i));
                paint.setColor(Tools.getInstance().getAqiColor(integer, colr));
                String text = Tools.getInstance().getAqilevelStr(getContext(), integer);
                int textwidth = Tools.getInstance().getTextWidth(paint, text);
                canvas.drawText(text, titlelen+i*framewidth+(framewidth/2-textwidth/2),
                        drawY+(frameheight/2+textsize/2), paint);
            }
        }
        paint.setColor(colr);
        drawY+=frameheight;
    }


    /** 周期 */
    private void drawCycle(Canvas canvas, int frameheight) {
        if (data.getPerpw()!=null&&data.getPerpw().length>0){
            String[] perpw = data.getPerpw();
            int len = perpw.length;
            for (int i = 0; i < perpw.length; i++) {
                String text = perpw[i];
                int textwidth = Tools.getInstance().getTextWidth(paint, text);
                canvas.drawText(text, titlelen+i*framewidth+(framewidth/2-textwidth/2),
                        drawY+(frameheight/2+textsize/2), paint);
            }
        }
        drawY+=frameheight;
    }

    /**
     * Draws nothing until data has been set. It clips to the visible columns, resets drawY, draws
     * rows in titleBean order and then the divider. Finally it samples both arcs at the first
     * column's centre and sends the points to the callback; before the arcs exist, the
     * placeholders use y 0.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        //只绘制可点击的区域
        int right = curlen*framewidth>width?width:curlen*framewidth;
        canvas.clipRect(0, 0, right, height);
        drawY = Tools.getInstance().dip2px(24);
        // Runs before the rows so firstdistance holds the column centre when the arcs are sampled
        // below.
        drawFrame(canvas);
        paint.setColor(Color.parseColor("#80ffffff"));
        paint.setTextSize(textsize);
        for (WeatherTitleBean bean : titleBean) {
            drawItem(canvas, bean);
        }
        drawLine(canvas);
        List<float []> points = new ArrayList<>();
        if (sunPathMeasure!=null) {
            getDistancebyPointx(firstdistance, sunPathMeasure, locpoint);
            points.add(locpoint);
            getDistancebyPointx(firstdistance, moonPathMeasure, locpoint_moon);
            points.add(locpoint_moon);
        }else {
            points.add(new float[]{firstdistance, 0});
            points.add(new float[]{firstdistance, 0});
        }
        if (callBack!=null){
            callBack.callBack(actin, new Gson().toJson(points));
        }
    }

    /**
     * Maps the row's style to a height: 0 is small, 1 is big, and 2 or 3 are middle. Any other
     * style leaves the height at 0.
     */
    private void drawItem(Canvas canvas, WeatherTitleBean bean) {
        int frameHeight = 0;
        if (bean.getStyle() == 0) {
            frameHeight = smallFrameHeight;
        }

        if (bean.getStyle() == 1) {
            frameHeight = bigFrameHeight;

        }
        if (bean.getStyle() == 2) {
            frameHeight = middleFrameHeight;
        }
        if (bean.getStyle() == 3) {
            frameHeight = middleFrameHeight;
        }
        // The switch keys are the personalization indexes set as the row type in initTitle. A type
        // with no case draws nothing and does not move drawY.
        switch (bean.getType()) {
            case 0: //鱼情状态
                drawFishes(canvas, frameHeight);
                break;
            case 1: //天气状态
                drawBitmapWeather(canvas, frameHeight);
                break;
            case 2: //气温
                drawAirTemperature(canvas, frameHeight);
                break;
            case 23: //潮汐
                drawTide(canvas, frameHeight);
                break;
            case 24: //日出日落
                drawSunMoon(canvas, frameHeight);
                break;
            case 16: // 波高
                drawWaveHeight(canvas, frameHeight);
                break;
            case 5: // 降雨
                drawPrecipitation(canvas, frameHeight);
                break;
            case 11: // 风向
                drawWind(canvas, frameHeight);
                break;
            case 10: // 风力
                drawWindPower(canvas, frameHeight);
                break;
            case 12: // 风速
                drawWindSpeed(canvas, frameHeight);
                break;
            case 13: // 阵风
                drawGust(canvas, frameHeight);
                break;
            case 14: // 湿度
                drawHumidity(canvas, frameHeight);
                break;
            case 6: //水温
                drawWaterTemperature(canvas, frameHeight);
                break;
            case 9: // 气压
                drawPressure(canvas, frameHeight);
                break;
            case 7: //大气
                drawAtmosphere(canvas, frameHeight);
                break;
            case 18: // 周期
                drawCycle(canvas, frameHeight);
                break;
        }
    }

    /**
     * 计算页面高度
     */
    private void initHeight() {
        this.height = 0;
        for (WeatherTitleBean bean: titleBean) {
            switch (bean.getStyle()){
                case 0:
                    this.height += smallFrameHeight;
                    break;
                case 2:
                    this.height += middleFrameHeight;
                    break;
                case 3:
                    this.height += middleFrameHeight;
                    break;
                case 1:
                    this.height += bigFrameHeight;
                    break;
                default :
                    this.height += smallFrameHeight;
            }
        }
        this.height += Tools.getInstance().dip2px(40);
    }

    /**
     * 动态计算页面宽高
     * @return
     */
    private boolean resetWH() {
        // Width becomes forecast hours times framewidth once data exists. The method returns true
        // when either dimension differs from what it last returned.
        if (data!=null) {
            width = data.getTimes().length*framewidth;
        }
        initHeight();
        if (preheight ==height&&prewidth ==width){
            return false;
        }
        preheight = height;
        prewidth = width;
        return true;
    }

    /**
     * The parent's measure specs are ignored: the size computed by resetWH and initHeight replaces
     * the result of super.onMeasure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i("HourlyWeather", "height="+height);
        setMeasuredDimension(width, height);
    }

}
