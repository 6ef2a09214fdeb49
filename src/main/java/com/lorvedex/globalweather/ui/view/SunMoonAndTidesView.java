/*
 * Draws two stacked rows for one location: a filled tide curve, and a sun and moon track made of
 * quadratic Bezier arcs with labelled sunrise and sunset markers. setData must be called first. It
 * loads the weather series and tide data for a geohash, works out how many hours each horizontal
 * frame spans and where the series switches to wider steps, then resizes and redraws. onDraw
 * stacks the rows from the top using the shared vertical cursor jg, and each row routine advances
 * it by its row height. The sun and moon arcs are cached as segment lists the first time they are
 * drawn; getPoint and onDraw both sample those segments by x, and onDraw passes the result to the
 * callback as JSON.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.gson.Gson;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.Utility;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.bean.WeatherTitleBean;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//潮汐图，日出日落月出月落
public class SunMoonAndTidesView extends View {
    private Paint paint;
    private Paint mpaint;
    /**
     * width starts as the screen width only so init can derive framewidth; after that it is the
     * data count times framewidth, and it is what onMeasure reports. prewidth and preheight hold
     * the last size so resetWH can tell whether a relayout is needed.
     */
    private int width = 0,prewidth=0,preheight=0;//总宽度
    /**
     * Pixel width of one data frame. On both rows an x position is an hour count times framewidth
     * divided by num.
     */
    private int framewidth = 0;//每一帧的宽度
    private Path sunPath, moonpath, sundebu, moondebu;
    /**
     * Holds a dimension resource id until init replaces it with a pixel size, so init must run
     * exactly once before anything reads it. The three frame heights below follow the same rule.
     */
    private int textsize= R.dimen.dp_13;//文字大小
    /**
     * Vertical cursor: onDraw resets it to 0 and each row routine adds its row height, so rows
     * stack in draw order.
     */
    private int jg=24;//每一块距离
    private String color="#12354b";
    private int titlelen=0;//标题的长度
    private int height=0;//总高度
    private String geohash;
    private List<WeatherDataSave> datas;
    private float[] locpoint=new float[2];
    private float[] locpoint_moon=new float[2];
    /**
     * NaN until the first getPoint call, which adds the half-frame start offset; later calls store
     * the given x as is.
     */
    private float distance=Float.NaN;
    private int smallFrameHeight= R.dimen.dp_30,middleFrameHeight=  R.dimen.dp_42,bigFrameHeight= R.dimen.dp_82;
    private float minsunx=Float.NaN;
    private float firstdistance=0;
    private boolean istide=false;
    private int curlen=0;
    private List<float[]> sunrise =new ArrayList<>();
    private List<float[]> sunset =new ArrayList<>();
    private List<String> sunrisetime =new ArrayList<>();
    private List<String> sunsettime =new ArrayList<>();
    /**
     * Built once in drawSunMoonNew and searched in order by getXYByx.
     */
    private List<BesselCurveBean> besselCurveBeans_sun=new ArrayList<>();//日月轨迹的贝塞尔曲线段
    private List<BesselCurveBean> besselCurveBeans_moon=new ArrayList<>();
    private HashMap<String,Boolean> titletag=new HashMap<>();
    private CallBack callBack;
    private String actin="";
    /**
     * Whether loop index 0 in getSunMoonPointNew found sunrise before sunset; this decides whether
     * the first arc bulges up or down. moonup does the same for moonrise and moonset.
     */
    private boolean sunup=true;
    private boolean moonup=true;
    private boolean draw=false;
    private int num=1;//每帧小时数
    /**
     * Count of 5-minute ticks from today's midnight to the first widely spaced sample; drawTide
     * switches to compressed tide spacing after this tick index.
     */
    private int tides_three=0;
    /**
     * setData first sets this to size times num, which maps to x = size*framewidth, the right edge
     * of the view, so no compression falls inside the view unless a switch point is found.
     */
    private int three_pos=0;//开始三小时一帧的位置
    /**
     * Location time-zone offset in hours; it stays 8 unless place info supplies one.
     */
    private float tz=8;//时区
    private boolean drawTides=false;//是否绘制潮汐
    private boolean drawSunMoon=false;//是否绘制日月轨迹
    private int color_orange= Color.parseColor("#FFA500");
    /**
     * Every constructor routes to init, which converts the dimension ids and builds the paints
     * before any data arrives.
     */
    public SunMoonAndTidesView(Context context) {
        super(context);
        init(context);
    }

    public SunMoonAndTidesView(Context context,
                      AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SunMoonAndTidesView(Context context, AttributeSet attrs,
                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SunMoonAndTidesView(Context context,
                               AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * onDraw reports the sampled sun and moon points through this after each draw.
     */
    public void setCallBack(CallBack callBack){
        this.callBack=callBack;
    }
    //数据
    public void setData(String geohash) {
        this.geohash=geohash;
        if (Global.getPlaceInfo(geohash)!=null){
            tz=Global.getPlaceInfo(geohash).getTz();//时区
        }
        datas = Global.getWeatherData(geohash);

        // Hours per frame come from the gap between the first two samples: 3,600,000 ms gives 1
        // and 10,800,000 gives 3, and a gap under an hour is raised to 1. At least two samples are
        // required.
        long millisecond1=datas.get(1).getWeathertime()-datas.get(0).getWeathertime();//毫秒
        long hour=millisecond1/(1000*60*60);
        if (hour<1){
            hour=1l;
        }
        num=(int)hour;
        three_pos=datas.size()*num;

        // With hourly frames, the switch point is the first index whose next two gaps both exceed
        // 90 minutes, so a single late sample does not trigger it.
        if (num==1){//每小时一帧
            for (int i = 0; i < datas.size()-2; i++) {
                if (datas.get(i+1).getWeathertime()-datas.get(i).getWeathertime()>90*60*1000
                        &&datas.get(i+2).getWeathertime()-datas.get(i+1).getWeathertime()>90*60*1000){
                    long todaytime = Tools.getInstance().getTimesToday();
                    // For example, a sample at 02:00 tomorrow is 26 hours past today's midnight,
                    // giving 26*12 = 312 ticks.
                    tides_three=(int)(datas.get(i).getWeathertime()-todaytime)/1000/60/5;//从今天零点起的5分钟刻度数
                    three_pos=i;
                    Loger.i("drawTides","tides_three="+tides_three+" date="+UtilityDateTime.formatDatetoStringAll(datas.get(i).getWeathertime()));
                    break;
                }
            }
        }
        FishingSpots fishingSpots = Global.getFishingSpots(geohash);
        // Tides are loaded only for a spot flagged true that also has non-empty wave data; istide
        // then adds a second row to the height.
        if (fishingSpots!=null&&fishingSpots.isTrue()){//可在水上钓鱼

            if (Global.getWaveData(geohash)!=null&&Global.getWaveData(geohash).size()>0){
                tidesData=Global.getTidesDataMere(geohash);//潮汐数据，但也不是所有地方都有
                istide=true;
            }
        }

        // resetWH recomputes the size from the new data; a relayout is requested only when the
        // size changed, while a redraw is always posted.
        curlen=datas.size();
        if(resetWH()){
            requestLayout();
        }
        postInvalidate();
    }

    /**
     * Returns a vertical band whose top is one and a half text heights down and whose bottom is
     * two text heights above the view's bottom.
     */
    public int[] getH() {
        int[] h = new int[]{textsize*3/2,height-textsize*2};
        return h;
    }

    //外部调用，日月轨迹上的坐标
    public synchronized List<float[]> getPoint(float distance) {
        if(Float.isNaN(this.distance)) {
            this.distance = getCurDistance() + distance;
        }
        else{
            this.distance=distance;
        }
        if(this.distance>width){
            this.distance=width;
        }
        if(besselCurveBeans_sun!=null&&besselCurveBeans_sun.size()>0) {
            List<float[]> extPoint=new ArrayList<>();
            float[] point = getXYByx(this.distance,0);
            if (point==null) return null;
            extPoint.add(point);
            Loger.i("zheng","sunrise="+point[0]+" "+point[1]);
            if (besselCurveBeans_moon!=null&&besselCurveBeans_moon.size()>0){//保证日月的轨道是存在
                float[] point1 = getXYByx(this.distance,1);
                if (point1==null) return null;
                extPoint.add(point1);
                Loger.i("zheng","moonrise="+point1[0]+" "+point1[1]);
            }
            return extPoint;
        }
        return null;
    }

    public void heightChange(){
        postInvalidate();
    }

    private void init(Context context){
        // These fields store the flags, but onDraw reads the same preferences again on every draw.
        drawSunMoon= MyPreferences.getPersonalization(24);
        drawTides= MyPreferences.getPersonalization(23);

        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        width= outMetrics.widthPixels;
        textsize=context.getResources().getDimensionPixelSize(textsize);


        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // Eight frames fill the screen minus 60 dp. For example, a 1080 px screen where 60 dp is
        // 180 px gives (1080-180)/8 = 112 px.
        framewidth=(width- Tools.getInstance().dip2px(60))/8;//根据8帧宽度算出来
        // curlen is still 0 here, so width stays 0 until setData calls resetWH.
        width=curlen*framewidth;


        paint.setStrokeJoin(Paint.Join.ROUND);
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setStrokeJoin(Paint.Join.ROUND);
        sunPath = new Path();
        moonpath = new Path();
        sundebu = new Path();
        moondebu = new Path();

        smallFrameHeight=context.getResources().getDimensionPixelSize(smallFrameHeight);
        middleFrameHeight=context.getResources().getDimensionPixelSize(middleFrameHeight);
        bigFrameHeight=context.getResources().getDimensionPixelSize(bigFrameHeight);
        // istide is still false at this point, so the height covers a single row until resetWH
        // runs.
        initHeight();

    }

    /**
     * Draws the sun and moon row at cursor jg: a horizon line across the middle of the band, the
     * arcs, then a tick, time and label at each sunrise and sunset. Finally it advances jg by
     * step.
     */
    private void drawSunMoonNew(Canvas canvas,int step){
        Loger.i("zheng","drawSunMoon="+step);
        mpaint.setColor(Color.parseColor("#387bac"));
        mpaint.setStrokeWidth(4f);
        // The horizon sits at half of bigFrameHeight whatever step the row was given.
        canvas.drawLine(titlelen,jg+bigFrameHeight/2,width,jg+bigFrameHeight/2,mpaint);

        mpaint.setColor(Color.YELLOW);
        mpaint.setStyle(Paint.Style.STROKE);
        int ex=Tools.getInstance().dip2px(10);

        // Arcs are built only while the sun segment list is empty, that is, on the first draw.
        // Their coordinates embed that draw's jg and are reused unchanged afterwards.
        if(besselCurveBeans_sun==null||besselCurveBeans_sun.size()==0) {//第一次画
            // All points sit at the vertical middle of the band, which is inset 10 dp from its top
            // and bottom.
            List<int[]> sunpoint = getSunMoonPointNew(jg+ex, jg + bigFrameHeight-ex, true,num);

            int y1=jg;
            boolean sunup2=sunup;
            besselCurveBeans_sun.clear();

            for (int i = 0; i < sunpoint.size() - 1; i++) {
                int[] sunstart = sunpoint.get(i);
                int[] sunend = sunpoint.get(i + 1);

                // Segments 0 to 28 go into sunPath and later ones into sundebu; both are stroked
                // the same way, and every segment is also stored for lookup.
                if (i<=28) {
                    if (i==0)
                        sunPath.moveTo(sunstart[0], sunstart[1]);

                    if (sunup2) {
                        // The control point is 80 px beyond the inset band: above it for a daytime
                        // arc, below it for a night arc. A quadratic arc peaks halfway between its
                        // end y and control y, so the bulge is 40 px plus a quarter of the inset
                        // band height.
                        y1 = jg+ex-80;
                    } else {
                        y1 = jg+bigFrameHeight-ex+80;
                    }
                    Loger.i("zheng", "rise = " + sunup2 + "sunpoint y1=" + y1);

                    // Rises and sets alternate, so flipping after each segment keeps day arcs up
                    // and night arcs down.
                    sunup2 = !sunup2;//上下交替

                    BesselCurveBean besselCurveBean = new BesselCurveBean();
                    besselCurveBean.setStatrt(new float[]{sunstart[0], sunstart[1]});
                    // The control x is the midpoint of the two ends (integer halved), which makes
                    // x almost linear in the curve parameter; BesselCurveBean.getXY depends on
                    // this.
                    besselCurveBean.setControl(new float[]{(sunstart[0] + sunend[0]) / 2, y1});
                    besselCurveBean.setEnd(new float[]{sunend[0], sunend[1]});
                    besselCurveBeans_sun.add(besselCurveBean);
                    sunPath.quadTo((sunstart[0] + sunend[0]) / 2, y1, sunend[0], sunend[1]);
                }else {
                    if (i==29){
                        sundebu.moveTo(sunstart[0], sunstart[1]);
                    }
                    if (sunup2) {
                        y1 = jg+ex-80;
                    } else {
                        y1 = jg+bigFrameHeight-ex+80;
                    }
                    sunup2 = !sunup2;//上下交替
                    BesselCurveBean besselCurveBean = new BesselCurveBean();
                    besselCurveBean.setStatrt(new float[]{sunstart[0], sunstart[1]});
                    besselCurveBean.setControl(new float[]{(sunstart[0] + sunend[0]) / 2, y1});
                    besselCurveBean.setEnd(new float[]{sunend[0], sunend[1]});
                    besselCurveBeans_sun.add(besselCurveBean);
                    sundebu.quadTo((sunstart[0] + sunend[0]) / 2, y1, sunend[0], sunend[1]);
                }
            }

            List<int[]> moonpoint = getSunMoonPointNew(jg+ex, jg + bigFrameHeight-ex, false,num);

            y1=jg;
            boolean moonup2=moonup;

            for (int i = 0; i < moonpoint.size() - 1; i++) {
                int[] moonstart = moonpoint.get(i);
                int[] moonend = moonpoint.get(i + 1);

                // Moon segments are split the same way, at index 24, between moonpath and
                // moondebu.
                if (i <= 24) {
                    if (i==0)
                        moonpath.moveTo(moonstart[0], moonstart[1]);
                    if (moonup2) {
                        y1 = jg+ex-80;
                    } else {
                        y1 = jg+bigFrameHeight-ex+80;
                    }
                    // A moon segment is kept only when its end is not left of its start. A skipped
                    // one leaves the up/down flag unflipped, and moonpath then continues from the
                    // last kept end point.
                    if (moonend[0] >= moonstart[0]) {
                        moonup2=!moonup2;
                        BesselCurveBean besselCurveBean = new BesselCurveBean();
                        besselCurveBean.setStatrt(new float[]{moonstart[0], moonstart[1]});
                        besselCurveBean.setControl(new float[]{(moonstart[0] + moonend[0]) / 2, y1});
                        besselCurveBean.setEnd(new float[]{moonend[0], moonend[1]});
                        besselCurveBeans_moon.add(besselCurveBean);
                        moonpath.quadTo((moonstart[0] + moonend[0]) / 2, y1, moonend[0], moonend[1]);
                    }
                }else {
                    if (i==25)
                        moondebu.moveTo(moonstart[0], moonstart[1]);
                    if (moonup2) {
                        y1 = jg+ex-80;
                    } else {
                        y1 = jg+bigFrameHeight-ex+80;
                    }
                    if (moonend[0] >= moonstart[0]) {
                        moonup2=!moonup2;
                        BesselCurveBean besselCurveBean = new BesselCurveBean();
                        besselCurveBean.setStatrt(new float[]{moonstart[0], moonstart[1]});
                        besselCurveBean.setControl(new float[]{(moonstart[0] + moonend[0]) / 2, y1});
                        besselCurveBean.setEnd(new float[]{moonend[0], moonend[1]});
                        besselCurveBeans_moon.add(besselCurveBean);
                        moondebu.quadTo((moonstart[0] + moonend[0]) / 2, y1, moonend[0], moonend[1]);
                    }
                }
            }

        }

        // Sun arcs are stroked in yellow and moon arcs in light blue with the same 4 px stroke.
        canvas.drawPath(sunPath,mpaint);
        canvas.drawPath(sundebu,mpaint);
        mpaint.setColor(Color.parseColor("#7dbcd0"));
        canvas.drawPath(moonpath,mpaint);
        canvas.drawPath(moondebu,mpaint);
        // paint's stroke width and colour are saved here and restored at the end, because the
        // marker loops change them.
        float strokeWidth =paint.getStrokeWidth();
        int color=paint.getColor();
        paint.setStrokeWidth(Tools.getInstance().dip2px(1));
        // Each sunrise gets a 10 dp tick up from the horizon point, its time just above the tick,
        // the label string one text line higher, and a 3 dp filled dot on the point.
        for (int i = 0; i < sunrise.size(); i++) {
            float[] point = sunrise.get(i);
            mpaint.setStyle(Paint.Style.STROKE);
            mpaint.setTextSize(textsize);
            mpaint.setColor(Color.parseColor("#476e84"));
            paint.setColor(Color.parseColor("#476e84"));
            float y1=point[1]-Tools.getInstance().dip2px(10);
            canvas.drawLine(point[0],point[1],point[0],y1,mpaint);
            String time = sunrisetime.get(i);//时间数据 ：4:56

            // Width is measured with mpaint, whose text size was just set to textsize like
            // paint's, so the text centres on the point's x.
            int textWidth = Tools.getInstance().getTextWidth(mpaint, time);
            float y=y1-Tools.getInstance().dip2px(1);
            canvas.drawText(time,
                    point[0] - textWidth / 2,
                    y, paint);

            mpaint.setColor(Color.parseColor("#7dbcd0"));
            paint.setColor(Color.parseColor("#7dbcd0"));
            String str=getContext().getString(R.string.other_text_82);
            int textWidth2 = Tools.getInstance().getTextWidth(mpaint, str);
            canvas.drawText(str,
                    point[0] - textWidth2 / 2,
                    y-Tools.getInstance().dip2px(2)-textsize, paint);

            mpaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(point[0], point[1], Tools.getInstance().dip2px(3), mpaint);
        }

        // Sunsets get the same marker layout as sunrises, with a different label string.
        for (int i = 0; i < sunset.size(); i++) {
            float[] point = sunset.get(i);
            mpaint.setStyle(Paint.Style.STROKE);
            mpaint.setTextSize(textsize);
            mpaint.setColor(Color.parseColor("#476e84"));
            paint.setColor(Color.parseColor("#476e84"));
            float y1=point[1]-Tools.getInstance().dip2px(10);
            canvas.drawLine(point[0],point[1],point[0],y1,mpaint);
            String time = sunsettime.get(i);//时间数据 ：4:56
            int textWidth = Tools.getInstance().getTextWidth(mpaint, time);
            float y=y1-Tools.getInstance().dip2px(1);
            canvas.drawText(time,
                    point[0] - textWidth / 2,
                    y, paint);

            mpaint.setColor(Color.parseColor("#7dbcd0"));
            paint.setColor(Color.parseColor("#7dbcd0"));
            String str=getContext().getString(R.string.other_text_81);
            int textWidth2 = Tools.getInstance().getTextWidth(mpaint, str);
            canvas.drawText(str,
                    point[0] - textWidth2 / 2,
                    y-Tools.getInstance().dip2px(2)-textsize, paint);

            mpaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(point[0], point[1], Tools.getInstance().dip2px(3), mpaint);
        }
        paint.setColor(color);


        if (Float.isNaN(minsunx)){
            minsunx=0;
        }

        paint.setStrokeWidth(strokeWidth);
        // jg advances by step whether or not the arcs were rebuilt on this draw.
        jg+=step;
    }

    /**
     * The default sampling x is the middle of the first frame, for example 56 for a 112 px frame;
     * it is also kept in firstdistance for onDraw.
     */
    private float getCurDistance(){//目前默认在第一帧中间
        firstdistance=framewidth/2f;
        return firstdistance;
    }

    /**
     * @param sunrise true表示日出日落的坐标，false表示月出月落的坐标
     * @param num 每帧小时数
     */
    private List<int[]> getSunMoonPointNew(int bottom , int top, boolean sunrise, int num){
        long time=datas.get(0).getWeathertime();
        // ftc_hour is the hour of the first sample in the location's time zone: the timestamp is
        // shifted by tz minus the device zone offset before the hour is read. The loop asks
        // getDateFromToday for offset i-1, and the +24 below cancels i*24 when i is 1.
        int ftc_hour= Integer.valueOf(UtilityDateTime.getHourFromtimestamp(time+(long)(60*60*1000*((tz-Utility.getTimeZoneD())))));//当前时区时间，24小时制轴
        ftc_hour+=24;
        if (sunrise){//用来判断开始上升还是下降
            // Only the sun pass clears the marker lists, since only the sun pass fills them.
            this.sunset.clear();
            this.sunrise.clear();
            this.sunsettime.clear();
            this.sunrisetime.clear();

        }
        List<int[]> points=new ArrayList<>();
        int midy = (bottom + top) / 2;
        double[] lat_lon = Geohash.decode(geohash);//经纬度
        // Gives 19 days (i from 0 to 18) when the stored weather series has more than 18 entries,
        // and otherwise i = 0 alone.
        int endI=18;//结束坐标
        if (Global.getWeatherData(geohash).size()>endI) {
            endI=18;
        }else {
            endI=0;
        }
        for (int i = 0; i <=endI ; i++) {
            int[] tds = Tools.getInstance().getDateFromToday(i-1);
            SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(lat_lon[1],
                    lat_lon[0], tds[0], tds[1], tds[2], tz);
            if (sunrise) {//日出日落
                // Sunrise is listed first when the sunset hour is later or negative; otherwise
                // sunset comes first. Only positive hours become points, so a day may add two
                // points, one or none.
                if (sunMoonTime.getSunSet()[0]>sunMoonTime.getSunRise()[0]||sunMoonTime.getSunSet()[0]<0){//先日出后日落
                    if (i==0){
                        sunup=true;
                    }
                    if (sunMoonTime.getSunRise()[0]>0){
                        // x is hours past the first sample times pixels per hour, plus 20 px. With
                        // ftc_hour 34 (10:00), framewidth 112 and num 1, a sunset at 18.5 on i = 1
                        // gives (18.5+24-34)*112+20 = 972; earlier days give negative x, left of
                        // the view.
                        double x=(sunMoonTime.getSunRise()[0]+i*24-ftc_hour)*framewidth/num+20;
                        if (x>=three_pos*framewidth/num){
                            // Past the switch point x grows at a third of the rate. With a base of
                            // 4800, x = 6020 becomes 4800+(6020-4800-20)/3+20 = 5220.
                            x=three_pos*framewidth/num+(x-three_pos*framewidth/num-20)/3+20;//三小时一帧的部分压缩
                        }
                        points.add(new int[]{(int)x, midy});
                        this.sunrise.add(new float[]{(float)x, midy});//日出
                        this.sunrisetime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(sunMoonTime.getSunRise()[0]));
                    }
                    if (sunMoonTime.getSunSet()[0]>0){
                        double x=(sunMoonTime.getSunSet()[0]+i*24-ftc_hour)*framewidth/num+20;
                        if (x>=three_pos*framewidth/num){
                            x=three_pos*framewidth/num+(x-three_pos*framewidth/num-20)/3+20;//三小时一帧的部分压缩
                        }
                        points.add(new int[]{(int)x, midy});
                        this.sunset.add(new float[]{(float)x, midy});//日落
                        this.sunsettime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(sunMoonTime.getSunSet()[0]));
                    }
                }else {
                    if (i==0)
                        sunup=false;
                    if (sunMoonTime.getSunSet()[0]>0){
                        double x=(sunMoonTime.getSunSet()[0]+i*24-ftc_hour)*framewidth/num+20;
                        if (x>=three_pos*framewidth/num){
                            x=three_pos*framewidth/num+(x-three_pos*framewidth/num-20)/3+20;//三小时一帧的部分压缩
                        }
                        points.add(new int[]{(int)x, midy});
                        this.sunset.add(new float[]{(float)x, midy});//日落
                        this.sunsettime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(sunMoonTime.getSunSet()[0]));
                    }

                    if (sunMoonTime.getSunRise()[0]>0){
                        double x=(sunMoonTime.getSunRise()[0]+i*24-ftc_hour)*framewidth/num+20;
                        if (x>=three_pos*framewidth/num){
                            x=three_pos*framewidth/num+(x-three_pos*framewidth/num-20)/3+20;//三小时一帧的部分压缩
                        }
                        points.add(new int[]{(int)x, midy});
                        this.sunrise.add(new float[]{(float)x, midy});//日出
                        this.sunrisetime.add(UtilityDateTime.getInstance().doubleToHourNoNegative(sunMoonTime.getSunRise()[0]));
                    }
                }

            } else {//月出月落
                // Moon events are ordered and placed exactly like sun events, but they add no
                // markers or time labels.
                if (sunMoonTime.getMoonSet()>sunMoonTime.getMoonRise()||sunMoonTime.getMoonSet()<0){
                    if (i==0)
                        moonup=true;
                    if (sunMoonTime.getMoonRise()>0) {
                        double x=(sunMoonTime.getMoonRise()+i*24-ftc_hour)*framewidth/num+20;
                        if (x>=three_pos*framewidth/num){
                            x=three_pos*framewidth/num+(x-three_pos*framewidth/num-20)/3+20;//三小时一帧的部分压缩
                        }
                        points.add(new int[]{(int)x, midy});
                    }
                    if (sunMoonTime.getMoonSet()>0) {
                        double x=(sunMoonTime.getMoonSet()+i*24-ftc_hour)*framewidth/num+20;
                        if (x>=three_pos*framewidth/num){
                            x=three_pos*framewidth/num+(x-three_pos*framewidth/num-20)/3+20;//三小时一帧的部分压缩
                        }
                        points.add(new int[]{(int)x, midy});
                    }
                }else {
                    if (i==0)
                        moonup=false;
                    if (sunMoonTime.getMoonSet()>0) {
                        double x=(sunMoonTime.getMoonSet()+i*24-ftc_hour)*framewidth/num+20;
                        if (x>=three_pos*framewidth/num){
                            x=three_pos*framewidth/num+(x-three_pos*framewidth/num-20)/3+20;//三小时一帧的部分压缩
                        }
                        points.add(new int[]{(int)x, midy});
                    }
                    if (sunMoonTime.getMoonRise()>0) {
                        double x=(sunMoonTime.getMoonRise()+i*24-ftc_hour)*framewidth/num+20;
                        if (x>=three_pos*framewidth/num){
                            x=three_pos*framewidth/num+(x-three_pos*framewidth/num-20)/3+20;//三小时一帧的部分压缩
                        }
                        points.add(new int[]{(int)x, midy});
                    }
                }

            }


        }
        return points;
    }

    /**
     * type 0 searches the sun segments and any other value the moon segments. The first segment
     * whose inclusive x range holds x answers, so a shared end point resolves to the earlier
     * segment; the result is null when none matches.
     */
    private float[] getXYByx(float x,int type){
        List<BesselCurveBean> besselCurveBeans;
        if (type==0){
            besselCurveBeans=besselCurveBeans_sun;
        }else {
            besselCurveBeans=besselCurveBeans_moon;
        }
        for (int i = 0; i < besselCurveBeans.size(); i++) {
            BesselCurveBean besselCurveBean=besselCurveBeans.get(i);
            if (besselCurveBean.isContain(x)){
                float[] xy= besselCurveBean.getXY(x);
                return xy;
            }
        }
        return null;
    }

    /**
     * One quadratic segment of a sun or moon arc, with start, control and end stored as {x, y}
     * pairs.
     */
    public class BesselCurveBean {
        private float[] statrt;
        private float[] control;
        private float[] end;

        public float[] getStatrt() {
            return statrt;
        }

        public void setStatrt(float[] statrt) {
            this.statrt = statrt;
        }

        public float[] getControl() {
            return control;
        }

        public void setControl(float[] control) {
            this.control = control;
        }

        public float[] getEnd() {
            return end;
        }

        public void setEnd(float[] end) {
            this.end = end;
        }

        /**
         * The range is inclusive at both ends and is read as start x to end x.
         */
        public boolean isContain(float x){
            if (x>=statrt[0]&&x<=end[0]){
                return true;
            }
            return false;
        }

        /**
         * t is taken as the fraction of the way from start x to end x, which holds because the
         * control x sits midway; the quadratic Bezier is then evaluated for y. For start (0,100),
         * control (50,20), end (100,100) and x = 50: t = 0.5 and y = 25+10+25 = 60. Returns null
         * unless all three are two-element arrays.
         */
        public float[] getXY(float x){
            if (statrt!=null&&control!=null&&end!=null&&statrt.length==2&&control.length==2&&end.length==2) {
                float t=(x-statrt[0])/(end[0]-statrt[0]);
                float y=(1-t)*(1-t)*statrt[1]+2*t*(1-t)*control[1]+t*t*end[1];
                return new float[]{x,y};
            }
            return null;
        }
    }

    private TidesViewData tidesData;

    /**
     * Draws the tide row, one point per 5-minute tick, joined by lines and filled down to the
     * row's base. The fill is split into pieces at each high and low water, and a piece may be
     * labelled with its time and height.
     */
    private void drawTide(Canvas canvas, int step) {
        // The base of the fill is five sixths of the row below jg; for example step 246 puts it
        // 205 px down.
        int ex = step*5/6;//间距
        // A missing tide result is fetched again; if it is still missing, the row's height is
        // skipped.
        if (tidesData==null||tidesData.getResult()==null) {
            tidesData = Global.getTidesDataMere(geohash);
            if (tidesData==null||tidesData.getResult()==null) {
                // Without tide data the row still takes the full step.
                jg+=step;
                return;
            }
        }
        long time=datas.get(0).getWeathertime();
        int ftc_hour= Integer.valueOf(UtilityDateTime.getHourFromtimestamp(time+(long)(60*60*1000*((tz-Utility.getTimeZoneD())))));//当前时区时间，24小时制轴
        // The first sample's hour expressed in 5-minute ticks; for example hour 10 gives 120.
        int ftc_min=ftc_hour*60/5;

        int bottom = jg+ex;//图表底部坐标
        // The lowest wave mark is drawn five text heights below jg.
        int tb_y = textsize*5;
        int titleY =jg;
        double rangeNum = 0.0;
        Tides.initMarkData(tidesData);
        Tides.TideResult result = tidesData.getResult();
        int target = ftc_min;
        // Vertical scale: the span from mark 0 to mark 4, times 100, maps onto two thirds of the
        // row, and step*2/3 is integer division. For example, marks 0.2 and 1.8 with step 246 give
        // rangeNum 160 and ty = 164/160 = 1.025 px per unit.
        rangeNum = 100 * (tidesData.getWaveMark()[4] - tidesData.getWaveMark()[0]);
        float ty=step*2/3/(float) rangeNum;
        // Pixels per tick for the frames before the switch point: framewidth/num/12, for example
        // 112/12 ≈ 9.33.
        float sd=(float) framewidth/num/12;

        // Shifts the curve left so tick target, the first sample's hour, lands at x = titlelen;
        // for example 120 ticks at 9.33 px start at about -1120.
        int start=titlelen-(int)((float)target*sd);
        Path path=new Path();
        Paint tp = new Paint();
        tp.setStyle(Paint.Style.FILL);
        tp.setAntiAlias(true);
        tp.setColor(Color.parseColor("#80ffffff"));
        tp.setStrokeJoin(Paint.Join.ROUND);
        tp.setStrokeCap(Paint.Cap.ROUND);
        if (result!=null) {
            // upLine is the current trend, canDraw says a piece closes at this point, s_x and s_y
            // mark where the current piece began, and peakHeight and peakIndex record the last
            // high water.
            boolean upLine = false;//上升还是下降
            boolean canDraw = false;
            float s_x=Float.NaN;
            float s_y=Float.NaN;
            double loc_x = 0;
            double three_x = 0;//三小时一帧开始处的x
            float x = 0, y = 0;
            double peakHeight=0f;
            int peakIndex=0;
            for (int i = 0; i < result.tidePoints.size(); i++) {
                Tides.TidePoint tidePoint = result.tidePoints.get(i);
                if (i < result.tidePoints.size() - 1) {
                    Tides.TidePoint nextPoint = result.tidePoints.get(i + 1);
                    // Trend is judged from this point to the next, and equal heights count as
                    // rising. A flip from falling to rising marks low water and a flip from rising
                    // to falling marks high water; either one closes a piece.
                    if (nextPoint.getHeight() >= tidePoint.getHeight()) {
                        if (i==0)
                            upLine=true;
                        else if (!upLine) {
                            canDraw = true;
                            upLine = true;
                            s_x=Float.NaN;
                            s_y=Float.NaN;
                        }
                    }
                    else {
                        if (i==0){
                            upLine = false;
                        }
                        else if (upLine) {
                            canDraw = true;
                            upLine = false;
                            s_y=Float.NaN;
                        }
                    }
                }
                float ly = 0;
                // After tick tides_three, points use a third of the spacing, measured from
                // three_x, the x reached at that tick. sd keeps the compressed value from then on,
                // which also shrinks the 10-tick test below.
                if (i>tides_three) {
                    sd = framewidth/3.0f/12;
                    loc_x = (i-tides_three) * sd + three_x;
                }
                else {
                    loc_x = i * sd+start;
                }
                if (i==tides_three){
                    three_x = loc_x;
                }

                // A height equal to mark 0 sits at jg plus five text heights, and each unit above
                // rises 100*ty px. For example, 1.0 above mark 0 with ty 1.025 is 102.5 px higher.
                y = (float) (tb_y+titleY -
                        (100 * (tidePoint.getHeight() - tidesData.getWaveMark()[0])) * ty);
                // The first point starts the path with a vertical edge up from the base.
                if (i==0) {
                    path.moveTo((float) loc_x, bottom);
                    path.lineTo((float) loc_x, y);
                }else{
                    path.lineTo((float) loc_x, y);
                }
                if (Float.isNaN(s_x))
                    s_x = (float) loc_x;
                if (Float.isNaN(s_y))
                    s_y = y;

                // The last point forces a close; flipping upLine makes the final piece be handled
                // like a turning point of its current trend.
                if (i==result.tidePoints.size()-1) {
                    canDraw = true;
                    upLine = !upLine;
                }

                x = (float) loc_x;
                if (canDraw) {
                    // A high water reached after fewer than 10 ticks of rise is not closed, so
                    // short rises merge into the next piece; at 9.33 px per tick that is under
                    // about 93 px.
                    if (!upLine&&canDraw&&canDraw&&x-s_x<10*sd){//不足10个刻度的涨潮不做显示
                        canDraw=false;
                    }
                }
                if (canDraw) {
                    LinearGradient linearGradient;
                    boolean type = false;
                    if (upLine) {
                        // At low water the label shows only if the low is under half the last high
                        // or at least 12 ticks (an hour) after it. The fill is plain blue, and the
                        // label sits at y equal to step.
                        if (result.tidePoints.get(i).getHeight()<peakHeight/2||i-peakIndex>=12) {
                            type = true;
                        }
                        linearGradient = new LinearGradient(s_x,s_y,x,bottom,
                                Color.parseColor("#1fb8ed"),
                                Color.parseColor("#1fb8ed"), Shader.TileMode.CLAMP);
                        ly = step;
                    }
                    else {
                        // At high water the height and index are remembered for the next low, the
                        // label always shows 10 px above the peak, and the fill is a
                        // purple-to-blue vertical gradient down to the base.
                        peakHeight=result.tidePoints.get(i).getHeight();
                        s_y=y;
                        linearGradient = new LinearGradient((x + s_x) / 2, s_y, (x + s_x) / 2, bottom,
                                Color.parseColor("#af74bd"),
                                Color.parseColor("#1fb8ed"), Shader.TileMode.CLAMP);
                        type = true;
                        peakIndex=i;
                        ly= (int) s_y - 10;
                    }
                    //画一侧涨潮或着落潮
                    if (type) {
                        String str_time = getTideTime(i) + " ";
                        // 0.05 is added before rounding to one decimal, so 1.23 becomes 1.28 and
                        // shows as 1.3m.
                        String str_len = String.format("%.1fm", tidePoint.getHeight() + 0.05f);
                        str_time += str_len;
                        paint.setColor(Color.WHITE);
                        canvas.drawText(str_time,
                                x - Tools.getInstance().getTextWidth(paint, str_time) / 2, ly, paint);
                    }
                    tp.setShader(linearGradient);
                    // The piece is closed down to the base and filled; a new path then starts at
                    // this x from the base to the current point, so neighbouring pieces share an
                    // edge.
                    path.lineTo(x, bottom);
                    path.close();
                    canvas.drawPath(path, tp);
                    path = new Path();
                    path.moveTo(x, bottom);
                    path.lineTo(x, y);
                    s_x = x;
                    canDraw = false;
                }
            }// end of for
        }
        jg += step;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Loger.i("onMeasure", "ondraw=" + geohash+" datas="+(datas==null));
        // Rows are laid out from the top on every draw. When the sun and moon row is off, one row
        // height is skipped first; when the tide preference is off but the spot has tides, its
        // slot is left blank.
        jg = 0;
        // Tide data is fetched here as in setData, so a draw can pick it up even if it was missing
        // when setData ran.
        FishingSpots fishingSpots = Global.getFishingSpots(geohash);
        if (fishingSpots!=null&&fishingSpots.isTrue()){//可在水上钓鱼
            if (tidesData==null) {
                tidesData = Global.getTidesDataMere(geohash);//潮汐数据，但也不是所有地方都有
            }
            istide=true;

        }
        // paint's colour and text size set here are what the tide labels and marker times start
        // from.
        paint.setColor(Color.parseColor("#80ffffff"));
        paint.setTextSize(textsize);

        if (!MyPreferences.getPersonalization(24))
            jg+=bigFrameHeight;
        WeatherTitleBean title=new WeatherTitleBean();
        if (MyPreferences.getPersonalization(23)){//潮汐
            title.setType(23);
            // drawItem takes its row height from the title's style.
            drawItem(canvas,title);
        }
        else if (istide){
            jg+=bigFrameHeight;
        }

        WeatherTitleBean title1=new WeatherTitleBean();

        if (MyPreferences.getPersonalization(24)){//日月
            title1.setType(24);
            drawItem(canvas,title1);
        }

        // Sun then moon points at firstdistance go as JSON to the callback; before the curves
        // exist both are placeholders at y 0, and so is a point getXYByx could not find.
        List<float[]> aPoint=new ArrayList<>();
        if (besselCurveBeans_sun!=null&&besselCurveBeans_sun.size()>0) {
            locpoint = getXYByx(firstdistance,0);
            aPoint.add(locpoint!=null?locpoint:new float[]{firstdistance,0});
            locpoint_moon = getXYByx(firstdistance,1);
            aPoint.add(locpoint_moon!=null?locpoint_moon:new float[]{firstdistance,0});
        }else {
            aPoint.add(new float[]{firstdistance,0});
            aPoint.add(new float[]{firstdistance,0});
        }

        if (callBack!=null){
            // The callback receives actin as the action, and actin stays empty in this class.
            String s=new Gson().toJson(aPoint);
            callBack.callBack(actin,s);
        }
    }

    /**
     * Turns a tick index into h:mm, wrapping at 24 hours: 150 gives 12:30 and 300 gives 1:00.
     * Hours are not zero-padded.
     */
    private String getTideTime(int index) {  //index 5分钟为刻度
        int time = index * 5;
        int hour = time/60;
        while (hour >= 24){
            hour = hour - 24;
        }
        int minutes = time % 60;
        if(minutes < 10){
            return hour + ":" + 0 + minutes ;
        }
        return hour + ":" + minutes ;
    }

    /**
     * Picks the row height from the style (0 small, 1 big, 2 and 3 middle, any other value 0).
     * Type 23 goes to the tide row, only when istide, and type 24 to the sun and moon row; a
     * skipped tide row does not advance jg.
     */
    private void drawItem(Canvas canvas,WeatherTitleBean title){
        int htype=0;
        if (title.getStyle()==0){
            htype=smallFrameHeight;
        }
        if (title.getStyle()==1){
            htype=bigFrameHeight;
        }
        if (title.getStyle()==2){
            htype=middleFrameHeight;
        }
        if (title.getStyle()==3){
            htype=middleFrameHeight;
        }
        switch (title.getType()){
            case 23://潮汐
                if (istide){
                    drawTide(canvas,htype);
                }
                break;
            case 24://日出日落
                drawSunMoonNew(canvas,htype);
                break;
            default:break;
        }
    }

    private void initHeight(){
        // The height is one big row, or two when istide is set, which covers both the tide row and
        // the sun and moon row.
        height=bigFrameHeight;
        if (istide){
            height=bigFrameHeight+bigFrameHeight;
        }

    }

    /**
     * Recomputes width from the data count and height from istide; returns true only when either
     * differs from the last stored size.
     */
    private boolean resetWH(){
        if (datas!=null)
            width=datas.size()*framewidth;
        initHeight();
        if (preheight==height&&prewidth==width)
            return false;
        preheight=height;
        prewidth=width;
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Loger.i("onMeasure", "width=" + width+" height=" +height);
        setMeasuredDimension(width,height);
    }
}
