/*
 * Turns downloaded forecast data into cached records and per-day display beans for a weather and
 * tide app, and adds small screen, bitmap, date and unit helpers around them. Payloads enter
 * through handleWeatherData or setObiV2 and become save records or WeatherInfo days.
 * weatherInfoToWeatherData and weatherDataToWeatherShowHome then build WeatherShowHome arrays,
 * which resetWeatherShowHome, mergeWeatherShowHome, get24HourWeather and getWarningLevel slice,
 * join and scan. initDataForHour builds hourly rows from the per-place lists held in Global, and
 * getAqi reduces hourly pollutant records to one index through the breakpoint tables at the end of
 * the class. Instance methods run on the single object from getInstance, whose context is
 * Global.context as it was at the first call.
 */
package com.lorvedex.globalweather.Tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.fishes.TideWeatherIndex;
import com.lorvedex.globalweather.bean.AqSave;
import com.lorvedex.globalweather.bean.AqiBean;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.HourlyDataBean;
import com.lorvedex.globalweather.bean.MonthInfBean;
import com.lorvedex.globalweather.bean.SstBean;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.bean.TidesWeather;
import com.lorvedex.globalweather.bean.UvSave;
import com.lorvedex.globalweather.bean.UviBean;
import com.lorvedex.globalweather.bean.WaveDataItem;
import com.lorvedex.globalweather.bean.WaveInfo;
import com.lorvedex.globalweather.bean.WeatherData;
import com.lorvedex.globalweather.bean.WeatherDataAll;
import com.lorvedex.globalweather.bean.WeatherDataDay;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.bean.WeatherInfo;
import com.lorvedex.globalweather.bean.WeatherInfoNew;
import com.lorvedex.globalweather.bean.WeatherShowHome;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Tools {
    /**
     * Created on the first getInstance call and never replaced afterwards, so the context captured
     * then serves the whole process.
     */
    private static Tools myTools = null;
    /**
     * Used for resources, display metrics and the locale; several methods instead take a Context
     * argument or read Global.context directly.
     */
    private Context context;
    private String tag = "Tools";

    private Tools(Context context) {
        this.context = context;
    }

    /**
     * Returns the one shared instance, building it with Global.context the first time it is asked
     * for.
     */
    public static Tools getInstance() {
        if (myTools == null) {
            myTools = new Tools(Global.context);
        }
        return myTools;
    }

    /**
     * 预警
     * @param placeWeatherShow
     */
    public int[] getWarningLevel(List<WeatherShowHome> placeWeatherShow){
        // Result slots: 0 heavy rain, 1 strong wind, 2 high temperature, 3 heavy snow, 4 cold
        // wave. Each slot holds 0 for no warning up to 4 for the highest level.
        int[] level={0,0,0,0,0};
        // The current hour of day, 0 to 23, which is compared with the hour strings of every day
        // in the list, not only today's.
        int hour=getCurDate()[3];
        float precipitation=0.0f;//显示降雨量
        float apcp=0.0f;//降雨量
        float wind=0.0f;//显示风速
        int highTemp=0;//显示最高气温
        int lowTemp=99;//显示最低气温
        int windMax=0;//风速最大值
        // Counts forecast slots that passed the hour filter, across all days in list order. The
        // thresholds 3, 6, 12, 24, 36 and 48 therefore refer to the first N qualifying slots, not
        // to clock hours, so the days must arrive in time order.
        int timeCount=0;//总时次
        float snowPrecipitation=0.0f;//显示降雪量
        for (int j = 0; j < placeWeatherShow.size(); j++) {
            WeatherShowHome home = placeWeatherShow.get(j);
            for (int i = 0; i < home.getTimes().length; i++) {
                // Hour strings must parse as numbers, or NumberFormatException is thrown. Each day
                // contributes only the slots at or after the current hour, so later days also skip
                // their early hours.
                if (Double.parseDouble(home.getTimes()[i])>=hour) {//只看现在开始的预测
                    timeCount++;
                    //暴雨、暴雪
                    if (timeCount<=12) {
                        // Precipitation strings are parsed with Float.parseFloat, so an empty or
                        // non-numeric entry throws instead of counting as zero.
                        apcp = Float.parseFloat(home.getPrecipitations()[i]);
                        precipitation += apcp;
                        // The running rain total is always divided by 3, whatever the slot count.
                        // Example: the first three slots at 120, 100 and 110 mm sum to 330, the
                        // average is 110 > 100, and level[0] becomes 4 at the third slot.
                        float avgPrecipitation=precipitation/3f;
                        if (timeCount == 3) {
                            if(avgPrecipitation>100) level[0]=4;
                            else if(avgPrecipitation>50) level[0]=3;
                        } else if (timeCount == 6) {
                            // Later checkpoints only set a lower level when no higher one was set
                            // before, so a level decided at an earlier checkpoint is never
                            // lowered.
                            if(level[0]<3){
                                if(avgPrecipitation>50) level[0]=2;
                            }
                        } else if (timeCount == 12) {
                            if(level[0]<2){
                                if(avgPrecipitation>50) level[0]=1;
                            }
                        }

                        // Snow uses the same slot count and the same divide-by-3 average, but it
                        // checks only at the sixth and twelfth slots. Above 15 or 10 at slot 6
                        // gives 4 or 3; above 6 or 4 at slot 12 gives 2 or 1.
                        snowPrecipitation=snowPrecipitation+Float.parseFloat(home.getSnow()[i]);
                        float avgSnow=snowPrecipitation/3f;
                        if (timeCount == 6) {
                            if(avgSnow>15) level[3]=4;
                            else if(avgSnow>10) level[3]=3;
                        }
                        if (timeCount == 12) {
                            if(level[3]<3){
                                if(avgSnow>6) level[3]=2;
                                else if(avgSnow>4) level[3]=1;
                            }
                        }
                    }
                    //大风
                    if (timeCount<=24) {
                        // Adds the integer wind level of each slot. Each checkpoint divides by its
                        // own slot count of 6, 12 or 24. Example: twelve slots summing 108 average
                        // 9 > 8, so level[1] becomes 2 unless it is already 3 or 4.
                        wind = wind + home.getWindLevel()[i];
                        if (timeCount == 6) {
                            float avgWind = wind / 6f;
                            if(avgWind>12) level[1]=4;
                            else if(avgWind>10) level[1]=3;
                        } else if (timeCount == 12) {
                            if(level[1]<3){
                                if(wind / 12f>8) level[1]=2;
                            }
                        } else if (timeCount == 24) {
                            if(level[1]<2){
                                if(wind / 24f>6) level[1]=1;
                            }
                        }
                    }
                    // Temperature and cold-wave checks use the first 48 qualifying slots. They
                    // keep a running high, low and strongest wind level, which later checkpoints
                    // read.
                    if (timeCount<=48) {
                        // highTemp starts at 0 and lowTemp at 99, so a high that stays below 0
                        // reads as 0, and the first reading under 99 sets the low.
                        if (home.getAirtemperature()[i] > highTemp) {
                            highTemp = home.getAirtemperature()[i];
                        }
                        if (home.getAirtemperature()[i] < lowTemp)
                            lowTemp = home.getAirtemperature()[i];
                        //高温
                        if (timeCount == 24) {
                            // Above 40 at slot 24 gives 4, above 37 gives 3. Above 35 at slot 36
                            // gives 2 and at slot 48 gives 1, each only when nothing higher was
                            // set earlier.
                            if(highTemp>40) level[2]=4;
                            else if(highTemp>37) level[2]=3;
                        } else if (timeCount == 36) {
                            if(level[2]<3){
                                if(highTemp>35) level[2]=2;
                            }
                        } else if (timeCount == 48) {
                            if(level[2]<2){
                                if(highTemp>35) level[2]=1;
                            }
                        }


                        //寒潮
                        if (home.getWindLevel()[i] > windMax) {
                            windMax = home.getWindLevel()[i];
                        }
                        if (timeCount == 24) {
                            // A cold wave needs a wide spread between the running high and low, a
                            // low below 0 or 4, and a wind level above 6 by slot 24. Example: high
                            // 14, low -3 and wind 7 give a spread of 17 > 16, so level[4] is 4.
                            if(highTemp-lowTemp>16 && lowTemp<0 && windMax>6) level[4]=4;
                            else if(highTemp-lowTemp>12 && lowTemp<0 && windMax>6) level[4]=3;
                            else if(highTemp-lowTemp>10 && lowTemp<4 && windMax>6) level[4]=2;
                        } else if (timeCount == 48) {
                            if(level[4]<2) {
                                if (highTemp - lowTemp > 8 && lowTemp < 4 && windMax > 5) level[4] = 1;
                            }
                        }


                    }
                }
            }
        }

        // Input with no slot at or after the current hour returns all five levels as 0.
        return level;
    }

    /**
     * 获取按照时间顺序的第几个序号
     * @param timearray
     * @param time
     * @return
     */
    public int getPos(String[] timearray,int time){
        // Returns the last index i where timearray[i] <= time < timearray[i+1]. The last entry's
        // upper bound is its own value plus 1. With "0","3","6", time 4 gives 1 and time 6 gives
        // 2. A time before the first entry, or past the last range, returns 0.
        int pos=0;
        for (int i = 0; i < timearray.length; i++) {
            String s1=timearray[i];
            double a1 = Double.parseDouble(s1);
            double a2= a1+1;
            if(i+1<timearray.length) a2=Double.parseDouble(timearray[i + 1]);
            if(a1 <= time && a2 > time) pos=i;
        }
        return pos;
    }

    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Density is the display's dp-to-pixel factor. Adding 0.5 before the int cast rounds
        // positive values to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
        // truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public int px2dip(int pxsize) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5, which
        // truncates to 10.
        return (int) (pxsize / scale + 0.5f);
    }

    public Bitmap getBitmapFromDrawable(int resid){
        // The cast needs a bitmap image resource. A vector or shape drawable throws
        // ClassCastException here.
        BitmapDrawable bmpDraw=(BitmapDrawable) context.getResources().getDrawable(resid,null);
        return bmpDraw.getBitmap();
    }

    public boolean isStringNull(String str) {
        // Treats null, text that is blank after trimming, and the literal null in all lower or all
        // upper case as empty. A mixed-case form such as Null does not match.
        if (str == null || str.trim().equals("null") || str.trim().equals("NULL") || str.trim() == null||str.trim().length()<=0) return true;
        else return false;
    }

    /**
     * @param str
     * @return 获取字符串宽度
     */
    public int getTextWidth(Paint paint,String str){
        // Sums the ceiling of each character's advance width from the paint. The total can
        // therefore exceed the paint's own measured width by up to one pixel per character. Null
        // or empty text gives 0.
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public Drawable getDrawableFromResources(int resid) {
        Drawable drawable = context.getResources().getDrawable(resid,null);
        return drawable;
    }

    public int isNavigationBarShow(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // Returns the pixel difference between the real display height and the height apps may
        // use, not a boolean. It is 0 when both sizes are equal.
        int h=realSize.y-size.y;
        return h;
    }

    public int getNavigationBarHeight(Activity activity){
        int exNavigationBarHeight=isNavigationBarShow(activity);
        int statusbarhight=getStatusBarHeight();
        Resources resources = activity.getResources();
        // Reads the platform navigation_bar_height dimension. It is returned only when that height
        // plus the status bar height fit inside the measured difference; otherwise the result is
        // 0. So a difference of 0 always returns 0.
        int navigationbarheight=resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
        if(navigationbarheight+statusbarhight>exNavigationBarHeight) return  0;
        return navigationbarheight;
    }

    public Bitmap getBitmapFromResources(int resid) {
        // BitmapFactory returns null when the resource cannot be decoded as an image.
        return BitmapFactory.decodeResource(context.getResources(), resid);
    }

    /**
     * 判断应用是否已经安装
     *
     * @param packageName 包名
     * @return
     */
    public boolean checkAppInstalled(String packageName) {
        // A null or empty name returns false without asking the package manager. An unknown
        // package raises NameNotFoundException, which is logged, leaves info null, and also gives
        // false.
        if (packageName == null || "".equals(packageName))
            return false;
        PackageInfo info = null;
        try {
            info = Global.context.getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) {
            return false;
        } else {
            return true;
        }

    }

    public int[] getScreenWH() {
        // Fills the Global cache when either dimension is still 0. Later calls return the cached
        // pair even if the display metrics change, for example after rotation.
        if (Global.screenWidth == 0 || Global.screenHeight == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            Global.screenWidth = dm.widthPixels;
            Global.screenHeight = dm.heightPixels;
        }
        int[] iRet = new int[]{Global.screenWidth, Global.screenHeight};
        return iRet;
    }

    public int getStatusBarHeight() {
        // A cached height above 0 is returned at once. When the dimension is missing, 0 is stored,
        // and because the cache check needs a value above 0, the lookup runs again on the next
        // call.
        if (Global.statusbarheight > 0) {
            return Global.statusbarheight;
        }
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        Global.statusbarheight = result;
        return result;
    }

    public void setStatusBarTRransparent(final Activity activity,final View headview) {
        // FLAG_TRANSLUCENT_STATUS lets the window draw under the status bar. The header then gets
        // top padding equal to the bar height so its content starts below it. Its left, right and
        // bottom padding are set to 0.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if(headview!=null){
            headview.setPadding(0,getStatusBarHeight(),0,0);
        }
    }

    public void setStatusBarTRransparent(final Activity activity) {
        // Same window flag without padding any view, so the caller must handle the overlap with
        // the status bar.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 裁剪Bitmap
     * @param orimap 原图
     * @param width 裁剪出来的宽度
     * @param height 裁剪出来的高度
     * @param x 起始X坐标
     * @param y 起始Y坐标
     * @return 裁剪后的bitmap
     */
    public Bitmap cutBitmap(Bitmap orimap,int width,int height,int x,int y) {
        if (orimap == null) return null;
        // Copies into a mutable ARGB_8888 bitmap before cropping. When x + width passes the right
        // edge, width becomes bitmapWidth - x - 1: a 100-pixel image with x 80 and width 30 gives
        // 19. Height is not clamped, so y + height must fit or createBitmap throws
        // IllegalArgumentException.
        Bitmap newmap=orimap.copy(Bitmap.Config.ARGB_8888,true);
        if(newmap.getWidth()<x+width) width=newmap.getWidth()-x-1;
        return Bitmap.createBitmap(newmap, x, y, width, height);
    }

    public Bitmap cutBitmap(int resid,int width,int height) {
        Bitmap orimap = getBitmapFromDrawable(resid);
        if (orimap == null) return null;
        Bitmap newmap=orimap.copy(Bitmap.Config.ARGB_8888,true);
        // Crops from the left edge at a fixed top offset of 10 pixels, so 10 + height must not
        // exceed the image height.
        return Bitmap.createBitmap(newmap, 0, 10, width, height);
    }

    /**
     * 缩放Bitmap
     * @param bmp 原图
     * @param width 缩放后宽度
     * @param height 缩放后高度
     * @return 缩放后bitmap
     */
    public Bitmap scaleBitmap(Bitmap bmp, int width, int height) {
        if (bmp == null) return null;
        int bmpHeight = bmp.getHeight(); // bitmap的高
        int bmpWidth = bmp.getWidth(); // bitmap的宽
        Matrix matrix = new Matrix();
        // Uses separate factors per axis, so the aspect ratio is not kept: 100x50 scaled to
        // 200x200 gives factors 2.0 and 4.0. The float casts keep the division from truncating to
        // an integer.
        float scaleWidht = (float) width / bmpWidth, scaleHeight = (float) height / bmpHeight;
        matrix.postScale(scaleWidht, scaleHeight);// 产生缩放后的Bitmap对象
        Bitmap resizeBitmap = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix, false);
        return resizeBitmap;
    }

    public Bitmap scaleBitmap(Bitmap bmp,float scale){
        if(bmp==null) return null;
        int width=bmp.getWidth();
        int height=bmp.getHeight();
        Matrix matrix=new Matrix();
        // Scales both axes by the same factor: 0.5 on a 200x100 bitmap gives 100x50. Filtering is
        // off, so enlarged images keep hard pixel edges.
        matrix.preScale(scale,scale);
        Bitmap bmpres= Bitmap.createBitmap(bmp,0,0,width,height,matrix,false);
        bmpres.equals(bmp);
        return bmpres;
    }

    public Drawable getDrawablebyNum(int num) {
        // num up to 20 gives no drawable, 21 to 50 one star, 51 to 79 two stars, and 80 or more
        // three stars.
        if (num <= 20) {
            return null;
        } else if (num <= 50) {
            return getDrawableFromResources(R.drawable.star_1);
        } else if (num < 80) {
            return getDrawableFromResources(R.drawable.star_2);
        } else {
            return getDrawableFromResources(R.drawable.star_3);
        }
    }

    public MonthInfBean getCurMonthInf() {
        Calendar cal = Calendar.getInstance();
        int curyear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches what getMonthInf expects.
        int curmonth = cal.get(Calendar.MONTH);
        int curday = cal.get(Calendar.DAY_OF_MONTH);
        MonthInfBean monthInf = getMonthInf(curyear, curmonth);
        monthInf.setCurday(curday);
        return monthInf;
    }

    public MonthInfBean getMonthInf(int year, int month) {
        // Takes a zero-based month; any value above 11 returns null. The bean stores the
        // zero-based month, while MoonAge.getMonthDays and the tide date strings get month + 1.
        if (month > 11) return null;
        MonthInfBean monthInf = new MonthInfBean();
        monthInf.setYear(year);
        monthInf.setMonth(month);
        month += 1;
        // From here month is one-based. getWeek gets month - 1 again because Calendar months count
        // from 0.
        int dayNum = MoonAge.getMonthDays(year, month);
        monthInf.setDaynum(dayNum);
        monthInf.setStartweek(getWeek(year, month - 1, 1));
        monthInf.setEndweek(getWeek(year, month - 1, dayNum));
        List<MonthInfBean.DayInf> dayInfs = new ArrayList<>();
        for (int i = 0; i < dayNum; i++) {
            MonthInfBean.DayInf dayInf = new MonthInfBean.DayInf();
            dayInf.setDay(i + 1);
            // Carries the weekday on from the first day using Calendar numbering, 1 Sunday to 7
            // Saturday, with a remainder of 0 turned into 7. With the first day a Tuesday (3), day
            // index 4 gives 7, Saturday, and index 5 gives 1, Sunday.
            int week = (monthInf.getStartweek() + i) % 7;
            if (week == 0) week = 7;
            dayInf.setWeek(week);
            dayInf.setYear(year);
            dayInf.setMonth(month - 1);
            //此月  潮汐信息
            String dateStr = year + "-" + month + "-" + (i + 1);
            // Month and day in dateStr are not zero-padded. The same string is both the tide
            // lookup key and the stored date.
            int tide = ChineseCalendarGB.getInstance().getTideNameNum(dateStr);
            dayInf.setTide(tide);
            dayInf.setDate(dateStr);
            dayInfs.add(dayInf);
        }
        monthInf.setDaylist(dayInfs);

        return monthInf;
    }

    public int getWeek(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // set keeps the current time of day. The default calendar is lenient, so an out-of-range
        // day rolls into the next month instead of failing.
        cal.set(year, month, day);
        // Returns 1 for Sunday through 7 for Saturday, the same numbering getMonthInf continues
        // day by day.
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public String getConfigLanguage() {
        String ret="";
        Locale locale=context.getResources().getConfiguration().locale;
        // Chinese maps to zh_Hans only when the country is CN. Any other country, including an
        // empty one, maps to zh_Hant. Every other language returns its bare language code.
        if(locale.getLanguage().equals(Language.ZH)){
            if(locale.getCountry().equals("CN")) ret=Language.ZH_HANS;
            else ret=Language.ZH_HANT;
        }else if(locale.getLanguage().equals("ja")){
            ret="ja";
        }else ret=locale.getLanguage();
        return ret;
    }

    public boolean isChina() {
        String language = getConfigLanguage();
        // True for either Chinese script variant returned by getConfigLanguage.
        return language != null && (language.equals(Language.ZH_HANT) || language.equals(Language.ZH_HANS));
    }

    public boolean isZhHans() {
        String language = getConfigLanguage();
        return language !=null && language.equals(Language.ZH_HANS);
    }

    public void sendBroadcaset(String action, String msg) {
        Intent intent = new Intent(action);
        // The message goes under the extra key data. Only receivers registered with
        // LocalBroadcastManager inside this process receive it.
        intent.putExtra("data", msg);
        LocalBroadcastManager.getInstance(Global.context).sendBroadcast(intent);
    }

    public void initDataForHour(String geohash, List<HourlyDataBean> dataBeans, CallBack callBack) {
        // The list is cleared before filling. A null argument is swapped for a list that exists
        // only inside this call.
        if (dataBeans == null) dataBeans = new ArrayList<>();
        dataBeans.clear();
        // All inputs come from the per-geohash caches in Global. handleWeatherData, or another
        // loader, must have filled them for this place before rows can be built.
        List<WeatherDataSave> weatherDataSaves = Global.getWeatherData(geohash);
        List<WeatherDataDay> weatherDataDays = Global.getOneData(geohash);
        List<WaveDataItem> waveDataItems = Global.getWaveData(geohash);
        List<UvSave> uvSaves=Global.getUvi(geohash);
        List<AqSave> aqSaves=Global.getAqData(geohash);
        // Tide and fishing columns are shown only when wave rows exist and the stored fishing
        // preference for this place is on.
        boolean showfishing=waveDataItems == null || waveDataItems.size() == 0 ? false : MyPreferences.getFishingSpots(geohash);
        // With no hourly weather or no daily records nothing is added and the callback is not
        // called.
        if (weatherDataSaves == null || weatherDataDays == null || weatherDataSaves.size() <= 0 || weatherDataDays.size() <= 0) {
        } else {
            // These three cursors persist across all days and hours. Each only moves forward, so
            // the UV, air-quality and wave lists must be in time order.
            int indexUv=0;
            int indexAq=0;
            int waveindex = 0;
            for (WeatherDataDay weatherDataDay : weatherDataDays) {
                float ht = (float) weatherDataDay.getMaxTmp();//最高气温
                float lt = (float) weatherDataDay.getMinTmp();//最低气温
                String onedate=weatherDataDay.getDate();
                // Sun times use the cached place's time zone, or 8 hours when no place info is
                // stored for this geohash.
                SunMoonTime sunMoonTime=SunMoonTime.getSunMoonTime(geohash,onedate,Global.getPlaceInfo(geohash)!=null?Global.getPlaceInfo(geohash).getTz():8f);
                // Holds the air-quality rows whose date equals this day. It is filled during the
                // day's first hour, and the other hours of the day reuse it.
                List<AqSave> hourAq=new ArrayList<>();
                for (int j = 0; j < weatherDataDay.getDatas().size(); j++) {
                    WeatherDataSave weatherDataSaveForHour = weatherDataDay.getDatas().get(j);
                    HourlyDataBean hourlyDataBean = new HourlyDataBean();
                    hourlyDataBean.setTimes(weatherDataSaveForHour.getWeathertime());
                    hourlyDataBean.setHasTide(showfishing?true:false);
                    long time1 = weatherDataSaveForHour.getWeathertime();
                    // Null fields count as 0 for the fishing index only. The setters below call
                    // floatValue()/intValue() directly, so Tmp, Aptmp, Pres, Wind, Gust, Rh and
                    // Vis must be non-null on every hourly record; a null Wdir counts as 0.
                    float fish_apcp = weatherDataSaveForHour.getApcp() == null ? 0f : weatherDataSaveForHour.getApcp().floatValue();
                    float fish_wind = weatherDataSaveForHour.getWind() == null ? 0f : weatherDataSaveForHour.getWind().floatValue();
                    float fish_wdir = weatherDataSaveForHour.getWdir() == null ? 0f : weatherDataSaveForHour.getWdir().floatValue();
                    float fish_tcdc = weatherDataSaveForHour.getTcdc() == null ? 0f : weatherDataSaveForHour.getTcdc().floatValue();
                    float fish_pres = weatherDataSaveForHour.getPres() == null ? 0f : weatherDataSaveForHour.getPres().floatValue();
                    float fish_tmp = weatherDataSaveForHour.getTmp() == null ? 0f : weatherDataSaveForHour.getTmp().floatValue();
                    // The fishing-level enum ordinal is scaled by 1.5 in integer arithmetic:
                    // ordinal 3 gives 45 / 10 = 4, and ordinal 1 gives 1. The index works in °C,
                    // whatever unit the user shows.
                    hourlyDataBean.setFishenum(TideWeatherIndex.getFishingLevel(time1, getInstance().getCByK(ht), getInstance().getCByK(lt), fish_apcp, fish_wind, fish_wdir, fish_tcdc, fish_pres, getInstance().getCByK(fish_tmp)).ordinal()*15/10);

                    // Missing rain or cloud values count as 0 for the icon choice, as they do for
                    // the fishing index above.
                    float apcp = weatherDataSaveForHour.getApcp() != null ? weatherDataSaveForHour.getApcp().floatValue() : 0.0f;
                    float tcdc = weatherDataSaveForHour.getTcdc() != null ? weatherDataSaveForHour.getTcdc().floatValue() : 0.0f;
                    float hcdc = 0;
                    float rain;
                    // The fourth icon argument is 1 when csnow is true and 0 otherwise. hcdc is
                    // always passed as 0.
                    if(weatherDataSaveForHour.getCsnow()!=null&&weatherDataSaveForHour.getCsnow()==true) rain = 1.0f;
                    else rain=0.0f;
                    // The hour of the row's timestamp is tested against sunrise and sunset by
                    // isDayHour, which also handles a sunset that falls after midnight.
                    int hourfromT=Integer.parseInt(UtilityDateTime.getHourFromtimestamp(time1));
                    boolean isday=isDayHour(sunMoonTime, hourfromT);
                    String weatherimg = TideWeatherUtil.getWeatherImageDaily(apcp, tcdc, hcdc,rain, isday);
                    hourlyDataBean.setWeatherimg(weatherimg);
                    hourlyDataBean.setAirtmp(weatherDataSaveForHour.getTmp().floatValue());
                    hourlyDataBean.setSttmp(weatherDataSaveForHour.getAptmp().floatValue());
                    hourlyDataBean.setPrecipitation(apcp);


                    // -1 marks an hour for which no UV record at or after its time exists.
                    hourlyDataBean.setUv(-1);
                    if(uvSaves!=null) {
                        // Scans forward to the first UV record at or after this hour. The break
                        // leaves the cursor on that record instead of past it, so the next hour
                        // can match the same record again.
                        for (; indexUv < uvSaves.size(); indexUv++) {
                            UvSave uv = uvSaves.get(indexUv);
                            if (uv.getWeathertime() >= time1) {
                                hourlyDataBean.setUv(uv.getUvi().intValue());
                                break;
                            }
                        }
                    }

                    hourlyDataBean.setPressure(weatherDataSaveForHour.getPres().intValue());

                    if(aqSaves!=null) {
                        // Stops at the first row of another date and leaves the cursor there for
                        // the next day. Rows therefore join a day only when the list starts on the
                        // first displayed day.
                        for (; indexAq < aqSaves.size(); indexAq++) {
                            AqSave aq=aqSaves.get(indexAq);
                            String aqdate= UtilityDateTime.getInstance().formatDatetoString(aq.getWeathertime());
                            Loger.i("AQTEST","aqdate="+aqdate+" date="+aqdate);
                            if(aqdate.equals(onedate)){
                                hourAq.add(aq);
                            }else break;
                        }
                    }
                    // Every hour of a day gets the same index, computed by getAqi from that day's
                    // collected rows.
                    hourlyDataBean.setAqi(getInstance().getAqi(hourAq));

                    hourlyDataBean.setWindspeed(weatherDataSaveForHour.getWind().floatValue());
                    hourlyDataBean.setWinddir(weatherDataSaveForHour.getWdir() == null ? 0 : weatherDataSaveForHour.getWdir().intValue());
                    // Wind level is the ordinal of the speed band chosen by
                    // TideWeatherUtil.getWindSpeed.
                    hourlyDataBean.setWindlevel(TideWeatherUtil.getWindSpeed(weatherDataSaveForHour.getWind().floatValue()).ordinal());
                    hourlyDataBean.setGust(weatherDataSaveForHour.getGust().floatValue());
                    hourlyDataBean.setHumidity(weatherDataSaveForHour.getRh().intValue());
                    hourlyDataBean.setVis(weatherDataSaveForHour.getVis().intValue());

                    if (waveDataItems != null && waveDataItems.size() > 0) {
                        // Uses one wave row per hourly record, in order. Once the last row is
                        // reached the index stops moving, so any remaining hours repeat that last
                        // row.
                        WaveDataItem waveDataItem=waveDataItems.get(waveindex);
                        if(waveindex<waveDataItems.size()-1) waveindex++;
                        hourlyDataBean.setWaveh(waveDataItem.getWvhgt());
                        hourlyDataBean.setWavedir(waveDataItem.getWvdir());
                        hourlyDataBean.setWavecycle(waveDataItem.getWvper());
                        // Swell comes from the first non-null height among groups 1, 2 and 3, with
                        // direction and period from the same group. When all three are null, the
                        // third group's values are set anyway.
                        if(waveDataItem.getSwell1()!=null) {
                            hourlyDataBean.setSwellh(waveDataItem.getSwell1());
                            hourlyDataBean.setSwelldir(waveDataItem.getSwdir1());
                            hourlyDataBean.setSwellcycle(waveDataItem.getSwper1());
                        }else if(waveDataItem.getSwell2()!=null){
                            hourlyDataBean.setSwellh(waveDataItem.getSwell2());
                            hourlyDataBean.setSwelldir(waveDataItem.getSwdir2());
                            hourlyDataBean.setSwellcycle(waveDataItem.getSwper2());
                        }else{
                            hourlyDataBean.setSwellh(waveDataItem.getSwell3());
                            hourlyDataBean.setSwelldir(waveDataItem.getSwdir3());
                            hourlyDataBean.setSwellcycle(waveDataItem.getSwper3());
                        }
                    }
                    dataBeans.add(hourlyDataBean);
                }
            }
            // Called once with null arguments after every day is built, and only when weather data
            // existed.
            if (callBack != null) {
                callBack.callBack(null, null);
            }
        }
    }

    public String setObiV2(String json,String tid){
        Loger.i(tag,"setObi:");
        try {
            // The payload must be a JSON object with data, update, weatherGeohash, waveGeohash,
            // sst and header. A missing key raises JSONException, which is logged and makes the
            // method return null.
            JSONObject retObj = (JSONObject) new JSONTokener(json).nextValue();
            JSONArray dataAry = retObj.getJSONArray("data");
            long update = retObj.getLong("update");
            String weatherId = retObj.getString("weatherGeohash");
            String waveId = retObj.getString("waveGeohash");
            // sst stays one string with its brackets stripped. Every day receives the same
            // comma-separated list.
            String sst = retObj.getString("sst");
            sst=sst.replace("[","");
            sst=sst.replace("]","");
            // Per-date lookups filled from optional sections. Each starts empty, so a section that
            // is absent or fails to parse only leaves that field off the days.
            Map<String,List<String[]>> vishead=new HashMap<>();
            Map<String, List<String[]>> uvmap =new HashMap<>();
            Map<String, List<String[]>> pm25map =new HashMap<>();
            Map<String, List<String[]>> aqimap =new HashMap<>();
            // Any exception while reading or grouping vis is swallowed; uv and pm25 below follow
            // the same pattern.
            try {
                String vis = retObj.getString("vis");
                if(!StringUtils.isStringNull(vis)) vishead=  getMap(vis);
            }catch (Exception e){
            }
            try {
                String uvi = retObj.getString("uv");
                if(!StringUtils.isStringNull(uvi)) uvmap =  getMap(uvi);
            }catch (Exception e){
            }
            try{
                String pm25 = retObj.getString("pm25");
                if(!StringUtils.isStringNull(pm25)) pm25map =  getMap(pm25);
            }catch (Exception e){
            }
            try{
                String aqi = retObj.getString("aqi");
                if(!StringUtils.isStringNull(aqi)) {
                    Gson gson=new Gson();
                    Type listType = new TypeToken<List<String[]>>() {
                    }.getType();
                    List<String[]> aqiList ;
                    try {
                        aqiList = gson.fromJson(aqi, listType);
                        Loger.i(tag,"--aqiStr--json:"+aqi);
                        for (int i = 0; i < aqiList.size(); i++) {
                            // The first eight characters are read as yyyyMMdd and rewritten as
                            // yyyy-MM-dd. A value attaches to a day only if that text equals the
                            // day key from timestampToDate. Each date keeps a single-element list,
                            // and a later row for the same date replaces the earlier one.
                            String s=aqiList.get(i)[0];
                            String date=s.substring(0,4)+"-"+s.substring(4,6)+"-"+s.substring(6,8);
                            String[] newaqi={date,aqiList.get(i)[1]};
                            List<String[]> newaqi1 = new ArrayList<>();
                            newaqi1.add(newaqi);
                            aqimap.put(date,newaqi1);
                        }
                    } catch (Exception e) {
                    }
                }
            }catch (Exception e){
            }
            // Day objects keyed by date string. Insertion order is not kept; mapToJson sorts the
            // keys afterwards.
            Map<String, WeatherInfo> weatherInfoTemp = new HashMap<>();
            // header arrives as the text of a JSON array. Removing brackets and splitting on
            // commas leaves column names still wrapped in quotes, which the loop strips before
            // comparing.
            String headtemp = retObj.getString("header");
            headtemp = headtemp.replace("[", "");
            headtemp = headtemp.replace("]", "");
            String[] header = headtemp.split(",");
            for (int j = 0; j < dataAry.length(); j++) {
                String dayDataTemp = dataAry.get(j) + "";
                dayDataTemp = dayDataTemp.replace("[", "");
                dayDataTemp = dayDataTemp.replace("]", "");
                // Each row is split the same way, so values must not contain commas or brackets
                // and must line up with header by position. A row shorter than header throws
                // ArrayIndexOutOfBoundsException, which this method does not catch.
                String[] dayDataAry = dayDataTemp.split(",");
                // A column missing from header stays an empty string, and it still takes its
                // position in the comma-joined fields below.
                String airpressure = "";
                String airtemperature = "";
                String hcloudcover = "";
                String humidity = "";
                String lcloudcover = "";
                String mcloudcover = "";
                String precipitation = "";
                String snow = "";
                String tcloudcover = "";
                String winddirection = "";
                String windgusts = "";
                String windspeed = "";
                String wave = "";
                String dirpw = "";
                String perpw = "";
                String ts = "";
                String wvdir = "";
                String wvhgt = "";
                String wvper = "";
                String swdir1 = "";
                String swell1 = "";
                String swper1 = "";
                String swdir2 = "";
                String swell2 = "";
                String swper2 = "";

                // Column names match ignoring case. If a name appears twice, the later column's
                // value wins.
                for (int i = 0; i < header.length; i++) {
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("ts")) {//ts：绝对时间(seconds since 1970-01-01)
                        ts = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("pres")) {//航点气压(Pa)
                        airpressure = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("tmp")) {//航点气温(K)
                        airtemperature = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("hcdc")) {//航点高云(%)
                        hcloudcover = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("rh")) {//相对湿度(%)
                        humidity = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("lcdc")) {//航点低云(%)
                        lcloudcover = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("mcdc")) {//航点中云(%)
                        mcloudcover = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("mm")) {//预计前3小时累计降水量(mm)
                        precipitation = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("snow")) {//预计前3小时累计降雪量(mm)
                        snow = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("tcdc")) {//航点总云(%)
                        tcloudcover = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("wdir")) {//风向
                        winddirection = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("gust")) {//阵风(m/s)
                        windgusts = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("wind")) {//风速(m/s)
                        windspeed = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("wave")) {//航点波浪高度(m)
                        wave = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("dirpw")) {//主波浪方向(°)
                        dirpw = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("perpw")) {//主波浪周期(s)
                        perpw = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("swdir2")) {//次波浪方向(°)
                        swdir2 = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("swell2")) {//次波浪高度(m)
                        swell2 = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("swper2")) {//次波浪周期(s)
                        swper2 = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("wvhgt")) {
                        wvhgt = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("swdir1")) {
                        swdir1 = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("swell1")) {
                        swell1 = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("swper1")) {
                        swper1 = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("wvdir")) {
                        wvdir = dayDataAry[i];
                    }
                    if (header[i].replaceAll("\"", "").equalsIgnoreCase("wvper")) {
                        wvper = dayDataAry[i];
                    }
                }

                WeatherInfo weatherInfo;
                long tp = 0l;
                // A ts that fails to parse is logged and taken as 0, so that row is filed under
                // the date of timestamp 0.
                try {
                    tp = Long.parseLong(ts);
                }catch (Exception e){
                    e.printStackTrace();
                }
                UtilityDateTime dt=UtilityDateTime.getInstance();
                String sdate=dt.timestampToDate(tp);
                String stime=dt.timestampToDateHH(tp);
                // For the first row of a date each field is set as is. Later rows append their
                // value after a comma, so position k in every field, including ttime, belongs to
                // the day's k-th row. Example: pressures 101200 then 101150 become
                // "101200,101150".
                boolean isnew=false;
                // Rows are grouped by the date of their timestamp. The first row of a date creates
                // the day and attaches that date's sst, vis, uv, pm25 and aqi values.
                if (!weatherInfoTemp.containsKey(sdate)) {//如果不是同一天数据
                    weatherInfo=new WeatherInfo();
                    isnew=true;
                    weatherInfo.setTday(sdate);
                    weatherInfo.setSst(sst);
                    if(vishead!=null&&vishead.containsKey(sdate)) {
                        weatherInfo.setVis(vishead.get(sdate));
                    }
                    if(uvmap !=null&&uvmap.containsKey(sdate)) weatherInfo.setUv(uvmap.get(sdate));
                    if(pm25map !=null&&pm25map.containsKey(sdate)) weatherInfo.setPm25(pm25map.get(sdate));
                    if(aqimap.containsKey(sdate)) weatherInfo.setAqi(aqimap.get(sdate));
                }else{
                    weatherInfo = weatherInfoTemp.get(sdate);
                }

                //航点气压
                airpressure = isnew ? airpressure : weatherInfo.getAirpressure() + "," + airpressure;
                weatherInfo.setAirpressure(airpressure);
                //航点气温
                airtemperature = isnew ? airtemperature : weatherInfo.getAirtemperature() + "," + airtemperature;
                weatherInfo.setAirtemperature(airtemperature);
                //航点高云
                hcloudcover = isnew ? hcloudcover : weatherInfo.getHcloudcover() + "," + hcloudcover;
                weatherInfo.setHcloudcover(hcloudcover);
                //相对湿度
                humidity = isnew ? humidity : weatherInfo.getHumidity() + "," + humidity;
                weatherInfo.setHumidity(humidity);
                //航点低云
                lcloudcover = isnew ? lcloudcover : weatherInfo.getLcloudcover() + "," + lcloudcover;
                weatherInfo.setLcloudcover(lcloudcover);
                //航点中云(%)
                mcloudcover = isnew ? mcloudcover : weatherInfo.getMcloudcover() + "," + mcloudcover;
                weatherInfo.setMcloudcover(mcloudcover);
                //预计前3小时累计降水量(mm)
                precipitation = isnew ? precipitation : weatherInfo.getPrecipitation()+ "," + precipitation;
                weatherInfo.setPrecipitation(precipitation);
                //航点总云(%)
                tcloudcover = isnew ? tcloudcover : weatherInfo.getTcloudcover() + "," + tcloudcover;
                weatherInfo.setTcloudcover(tcloudcover);
                //预计前3小时累计降雪量(mm)
                snow = isnew ? snow : weatherInfo.getSnow() + "," + snow;
                weatherInfo.setSnow(snow);
                //风向
                winddirection = isnew ? winddirection : weatherInfo.getWinddirection()  + "," + winddirection;
                weatherInfo.setWinddirection(winddirection);
                //阵风(m/s)
                windgusts = isnew ? windgusts : weatherInfo.getWindgusts() + "," + windgusts;
                weatherInfo.setWindgusts(windgusts);
                //风速
                windspeed = isnew ? windspeed : weatherInfo.getWindspeed()  + "," + windspeed;
                weatherInfo.setWindspeed(windspeed);

                wave = isnew ? wave : weatherInfo.getWave() + "," + wave;
                weatherInfo.setWave(wave);

                dirpw = isnew ? dirpw : weatherInfo.getDirpw() + "," + dirpw;
                weatherInfo.setDirpw(dirpw);

                perpw = isnew ? perpw : weatherInfo.getPerpw() + "," + perpw;
                weatherInfo.setPerpw(perpw);

                wvhgt = isnew ? wvhgt : weatherInfo.getWvhgt() + "," + wvhgt;
                weatherInfo.setWvhgt(wvhgt);

                wvdir = isnew ? wvdir : weatherInfo.getWvdir() + "," + wvdir;
                weatherInfo.setWvdir(wvdir);

                wvper = isnew ? wvper : weatherInfo.getWvper() + "," + wvper;
                weatherInfo.setWvper(wvper);

                swdir1 = isnew ? swdir1 : weatherInfo.getSwdir1() + "," + swdir1;
                weatherInfo.setSwdir1(swdir1);

                swell1 = isnew ? swell1 : weatherInfo.getSwell1() + "," + swell1;
                weatherInfo.setSwell1(swell1);

                swper1 = isnew ? swper1 : weatherInfo.getSwper1() + "," + swper1;
                weatherInfo.setSwper1(swper1);

                swdir2 = isnew ? swdir2 : weatherInfo.getSwdir2() + "," + swdir2;
                weatherInfo.setSwdir2(swdir2);

                swell2 = isnew ? swell2 : weatherInfo.getSwell2() + "," + swell2;
                weatherInfo.setSwell2(swell2);

                swper2 = isnew ? swper2 : weatherInfo.getSwper2() + "," + swper2;
                weatherInfo.setSwper2(swper2);

                stime=isnew ? stime : weatherInfo.getTtime()+","+stime;
                // The hours from timestampToDateHH build ttime, the time axis that display code
                // pairs by index with every other field.
                weatherInfo.setTtime(stime);
                // Only a new day is added to the map. Later rows change the same object that is
                // already stored there.
                if(isnew) weatherInfoTemp.put(sdate,weatherInfo);
            }
            TidesWeather tidesWeather = new TidesWeather();
            tidesWeather.setUpdate(update);
            tidesWeather.setWeatherGeohash(weatherId);
            tidesWeather.setWaveGeohash(waveId);
            // Days are ordered by the string sort of their date keys in mapToJson.
            tidesWeather.setData(mapToJson(weatherInfoTemp));
            // tz is the device offset from Utility.getTimeZoneD, not a value from the payload. ret
            // is 0, and geohash is the tid the caller passed in.
            tidesWeather.setTz(Utility.getTimeZoneD());
            tidesWeather.setRet(0);
            tidesWeather.setGeohash(tid);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(tidesWeather);
            Loger.i("Tools","----new oldJson:" + jsonStr);
            return jsonStr;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public List<WeatherInfo> getWeatherInfos(TidesWeather tidesWeather){
        // The result shares WeatherInfo objects with tidesWeather, so the geohash and tid set
        // below also appear on tidesWeather's own days.
        List<WeatherInfo> weatherInfoList=tidesWeather.getData();
        List<WeatherInfo> weatherInfoListnew=new ArrayList<>();
        DateUtils dateUtils=new DateUtils();
        for(int i=0;i<weatherInfoList.size();i++){
            // Days without a date are dropped, as are days before today.
            if(!StringUtils.isStringNull(weatherInfoList.get(i).getTday())) {
                long daysub = dateUtils.getDaySub(weatherInfoList.get(i).getTday());
                if (daysub>=0) {//只保留今天及今天过后的值，以前的抛弃
                    weatherInfoList.get(i).setWeatherGeohash(tidesWeather.getWeatherGeohash());
                    weatherInfoList.get(i).setWaveGeohash(tidesWeather.getWaveGeohash());
                    weatherInfoList.get(i).setTid(tidesWeather.getGeohash());
                    weatherInfoListnew.add(weatherInfoList.get(i));
                }
            }
        }
        return weatherInfoListnew;
    }

    public List<WeatherInfo> mapToJson(Map<String, WeatherInfo> map){
        // Keys are sorted as strings. The list is chronological only when the date text has
        // fixed-width fields.
        Object[] key = map.keySet().toArray();
        Arrays.sort(key);
        List<WeatherInfo> weatherInfoList=new ArrayList<>();
        for (int i = 0; i < key.length; i++) {
            weatherInfoList.add(map.get(key[i]));
        }
        return weatherInfoList;
    }

    public Map<String, List<String[]>> getMap(String json){
        Map<String, List<String[]>> map =new HashMap<>();
        String timekey="";
        Gson gson=new Gson();
        // 使用TypeToken对象来指定要转换的对象类型为List<String[]>
        Type listType = new TypeToken<List<String[]>>() {
        }.getType();
        // Expects a JSON array of string arrays whose first element is a timestamp. Other input
        // makes Gson throw, and setObiV2 catches that.
        List<String[]> kaList = gson.fromJson(json, listType);
        for (int i = 0; i < kaList.size(); i++) {
            // Rows are grouped by the date of that timestamp and keep their input order within
            // each date.
            timekey= UtilityDateTime.getInstance().timestampToDate(StringUtils.toLong(kaList.get(i)[0]));
            if(map.containsKey(timekey)) map.get(timekey).add(kaList.get(i));
            else{
                List<String[]> values=new ArrayList<>();
                values.add(kaList.get(i));
                map.put(timekey,values);
            }
        }
        return map;
    }

    public String formatLatLng(double latlng) {
        // Drops the sign, so the caller must add the hemisphere. The value is truncated to whole
        // seconds and then split: 30.5083 gives 109829 seconds, which is 30°30′29″.
        if(latlng<0) latlng=-latlng;
        int ret=(int) (latlng * 3600);
        int dushu = ret / 3600;
        ret= ret % 3600;
        int fenshu = ret / 60;
        ret = ret % 60;
        String stlatlng = dushu + "°" + fenshu + "′" + ret + "″";
        return stlatlng;
    }

    /**
     * 0位-年：year
     * 1位-月(从一月开始)：month
     * 2位-日：day
     * 3位-时：hour
     * 4位-分：minutes
     * 5位-秒：second
     * @return
     */
    public int[] getCurDate() {
        int iRet[] = new int[6];
        Calendar cal = Calendar.getInstance();
        iRet[0] = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to report January as 1.
        iRet[1] = cal.get(Calendar.MONTH) + 1;
        iRet[2] = cal.get(Calendar.DAY_OF_MONTH);
        iRet[3] = cal.get(Calendar.HOUR_OF_DAY);
        iRet[4] = cal.get(Calendar.MINUTE);
        iRet[5] = cal.get(Calendar.SECOND);
        return iRet;
    }

    public String getCurDateStr() {
        // Formats in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    //获取当前时间后self天的日期，格式为：yyyy-MM-dd
    public String getDateStrFromToday(int self) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Shifts now by self times 24 hours in milliseconds, so it counts fixed-length days rather
        // than calendar days. A negative self goes back in time.
        long timeE2 = 24 * 3600 * 1000 * (self);
        return sdf.format(new Date(System.currentTimeMillis() + timeE2));
    }

    public long getTimesByStrZone0(String datetime, float zone) {
        float baseZone=Utility.getTimeZoneD();
        // Accepts ISO-style text with a T between date and time. The pattern requires seconds.
        datetime = datetime.replace("T", " ");
        SimpleDateFormat sdf2 =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date2=new Date();
        try {
            // On ParseException the error is logged and date2 keeps the current time, so bad input
            // yields now plus the shift.
            date2 = sdf2.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The text is parsed in the device zone and then moved forward by baseZone hours. When
        // getTimeZoneD returns that same zone's offset, the two cancel and the text is read as
        // UTC. With +8, 00:00 parses to 16:00 UTC of the previous day, and adding 8 hours gives
        // 00:00 UTC.
        long l=date2.getTime()+(long)(baseZone*1000*60*60);
        return l;
    }

    public long getTimesByStr(String datetime) {
        // Parses in the device zone with no shift, so the result is the epoch milliseconds of that
        // local time. A parse failure returns the current time.
        datetime=datetime.replace("T"," ");
        SimpleDateFormat sdf2 =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date2=new Date();
        try {
            date2 = sdf2.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long l=date2.getTime();
        return l;
    }

    public long getTimesToday() {
        // Epoch milliseconds of today's local midnight, built from getCurDateStr and
        // getTimesByStr.
        return getTimesByStr(getCurDateStr()+" 00:00:00");
    }

    //获取当前时间self天的日期
    public int[] getDateFromToday(int self) {
        int iRet[] = new int[6];
        Calendar calendar = Calendar.getInstance();
        // Same six-field layout as getCurDate, for now shifted by self fixed 24-hour spans.
        long timeE2 = 24 * 3600 * 1000 * (self);
        calendar.setTime(new Date(System.currentTimeMillis() + timeE2));
        iRet[0] = calendar.get(Calendar.YEAR);
        iRet[1] = calendar.get(Calendar.MONTH) + 1;
        iRet[2] = calendar.get(Calendar.DAY_OF_MONTH);//获取当月的中日的序号
        iRet[3] = calendar.get(Calendar.HOUR_OF_DAY);
        iRet[4] = calendar.get(Calendar.MINUTE);
        iRet[5] = calendar.get(Calendar.SECOND);
        return iRet;
    }

    public int[] getDateFromTimes(long time, int self) {
        int iRet[] = new int[6];
        Calendar calendar = Calendar.getInstance();
        // Same layout as getCurDate, for the given epoch time shifted by self 24-hour spans.
        long timeE2 = 24 * 3600 * 1000 * (self);
        calendar.setTime(new Date(time + timeE2));
        iRet[0] = calendar.get(Calendar.YEAR);
        iRet[1] = calendar.get(Calendar.MONTH) + 1;
        iRet[2] = calendar.get(Calendar.DAY_OF_MONTH);//获取当月的中日的序号
        iRet[3] = calendar.get(Calendar.HOUR_OF_DAY);
        iRet[4] = calendar.get(Calendar.MINUTE);
        iRet[5] = calendar.get(Calendar.SECOND);
        return iRet;
    }

    public int[] getTomorrowDate() {
        int iRet[] = new int[6];
        Calendar calendar = Calendar.getInstance();
        // Now plus one 24-hour span, in getCurDate's layout.
        long timeE2 = 24 * 3600 * 1000 * (1);
        calendar.setTime(new Date(System.currentTimeMillis() + timeE2));
        iRet[0] = calendar.get(Calendar.YEAR);
        iRet[1] = calendar.get(Calendar.MONTH) + 1;
        iRet[2] = calendar.get(Calendar.DAY_OF_MONTH);//获取当月的中日的序号
        iRet[3] = calendar.get(Calendar.HOUR_OF_DAY);
        iRet[4] = calendar.get(Calendar.MINUTE);
        iRet[5] = calendar.get(Calendar.SECOND);
        return iRet;
    }

    public int[] getAfternoonDate() {
        int iRet[] = new int[6];
        Calendar cal = Calendar.getInstance();
        // Now plus two 24-hour spans, in getCurDate's layout.
        long timeE2 = 24 * 3600 * 1000 * (2);
        cal.setTime(new Date(System.currentTimeMillis() + timeE2));
        iRet[0] = cal.get(Calendar.YEAR);
        iRet[1] = cal.get(Calendar.MONTH) + 1;
        iRet[2] = cal.get(Calendar.DAY_OF_MONTH);//获取当月的中日的序号
        iRet[3] = cal.get(Calendar.HOUR_OF_DAY);
        iRet[4] = cal.get(Calendar.MINUTE);
        iRet[5] = cal.get(Calendar.SECOND);
        return iRet;
    }

    public List<WeatherData> weatherInfoListToWeatherDataList(List<WeatherInfo> weatherInfoList) {
        List<WeatherData> weatherDataList = new ArrayList<>();
        // The list must not be empty. Every WeatherData gets the first entry's tid as has,
        // replacing the tid that weatherInfoToWeatherData set.
        String has = weatherInfoList.get(0).getTid();
        for (WeatherInfo weatherInfo : weatherInfoList) {
            WeatherData weatherData = weatherInfoToWeatherData(weatherInfo);
            weatherData.setHas(has);
            weatherDataList.add(weatherData);
        }
        return weatherDataList;
    }

    public WeatherData weatherInfoToWeatherData(WeatherInfo weatherInfo) {
        WeatherData weatherData = new WeatherData();
        weatherData.setDate(weatherInfo.getTday());
        // Each comma-joined string becomes one array element per forecast row, so these fields
        // must be non-null. String.split drops trailing empty strings, so a field whose last rows
        // were empty gives a shorter array than ttime.
        weatherData.setTtime(weatherInfo.getTtime().split(","));
        weatherData.setWinddirection(weatherInfo.getWinddirection().split(","));
        weatherData.setWindspeed(weatherInfo.getWindspeed().split(","));
        weatherData.setWindgusts(weatherInfo.getWindgusts().split(","));
        weatherData.setPrecipitation(weatherInfo.getPrecipitation().split(","));
        weatherData.setAirpressure(weatherInfo.getAirpressure().split(","));
        weatherData.setAirtemperature(weatherInfo.getAirtemperature().split(","));
        weatherData.setHumidity(weatherInfo.getHumidity().split(","));
        weatherData.setTcloudcover(weatherInfo.getTcloudcover().split(","));
        weatherData.setLcloudcover(weatherInfo.getLcloudcover().split(","));
        weatherData.setMcloudcover(weatherInfo.getMcloudcover().split(","));
        weatherData.setHcloudcover(weatherInfo.getHcloudcover().split(","));
        weatherData.setDirpw(weatherInfo.getDirpw().split(","));
        weatherData.setPerpw(weatherInfo.getPerpw().split(","));
        weatherData.setWave(weatherInfo.getWave().split(","));
        weatherData.setSnow(weatherInfo.getSnow().split(","));
        weatherData.setAqi(weatherInfo.getAqi());
        weatherData.setUv(weatherInfo.getUv());

        // Wave-model fields are optional. They stay unset when blank or when they hold the literal
        // null.
        if(!StringUtils.isStringNull(weatherInfo.getWvhgt())) weatherData.setWvhgt(weatherInfo.getWvhgt().split(","));
        if(!StringUtils.isStringNull(weatherInfo.getWvdir())) weatherData.setWvdir(weatherInfo.getWvdir().split(","));
        if(!StringUtils.isStringNull(weatherInfo.getWvper())) weatherData.setWvper(weatherInfo.getWvper().split(","));
        if(!StringUtils.isStringNull(weatherInfo.getSwdir1())) weatherData.setSwdir1(weatherInfo.getSwdir1().split(","));
        if(!StringUtils.isStringNull(weatherInfo.getSwell1())) weatherData.setSwell1(weatherInfo.getSwell1().split(","));
        if(!StringUtils.isStringNull(weatherInfo.getSwper1())) weatherData.setSwper1(weatherInfo.getSwper1().split(","));
        if(!StringUtils.isStringNull(weatherInfo.getSwdir2())) weatherData.setSwdir2(weatherInfo.getSwdir2().split(","));
        if(!StringUtils.isStringNull(weatherInfo.getSwell2())) weatherData.setSwell2(weatherInfo.getSwell2().split(","));
        if(!StringUtils.isStringNull(weatherInfo.getSwper2())) weatherData.setSwper2(weatherInfo.getSwper2().split(","));
        // sst must be present; setObiV2 gives every day the same list.
        weatherData.setSst(weatherInfo.getSst().split(","));
        weatherData.setHas(weatherInfo.getTid());
        return weatherData;
    }

    public float getAVG(String[] vals){
        float sum=0;
        // Each value goes through StringUtils.toFloat. An empty array divides 0 by 0 and returns
        // NaN.
        for (int i = 0; i < vals.length; i++) {
            sum += StringUtils.toFloat(vals[i]);
        }
        return (sum/vals.length);
    }

    public String getMonthAndDay() {
        String monthday = "";
        String month_cn, day_cn;
        month_cn = "" + getCurDate()[1];
        // The month is not padded and the day is padded to two digits, so month 3 day 5 formats as
        // 3月05日.
        day_cn = getCurDate()[2] >= 10 ? getCurDate()[2] + "" : "0" + getCurDate()[2];
        monthday = String.format("%s月%s日", month_cn, day_cn);
        return monthday;
    }

    public List<WaveDataItem> waveinfoToWaveDataItem(WaveInfo waveInfo) {
        List<WaveDataItem> waveDataItems = new ArrayList<>();
        // Falls back to 8 hours when no place info is cached for the wave geohash.
        float zone=Global.getPlaceInfo(waveInfo.getGeohash())!=null?Global.getPlaceInfo(waveInfo.getGeohash()).getTz():8f;
        // Every optional series that is present is read at the same index, so each needs at least
        // as many entries as ftime.
        for (int i = 0; i < waveInfo.getDataset().getFtime().size(); i++) {
            WaveDataItem wdi = new WaveDataItem();
            wdi.setGeohash(waveInfo.getGeohash());
            // Every row carries the payload's single update time.
            wdi.setUpdatetime(getTimesByStrZone0(waveInfo.getUpdateTime(),zone));
            if (waveInfo.getDataset().getDirpw() != null) wdi.setDirpw(waveInfo.getDataset().getDirpw().get(i));
            if (waveInfo.getDataset().getHtsgw() != null) wdi.setHtsgw(waveInfo.getDataset().getHtsgw().get(i));
            if (waveInfo.getDataset().getIcec() != null) wdi.setIcec(waveInfo.getDataset().getIcec().get(i));
            if (waveInfo.getDataset().getImwf() != null) wdi.setImwf(waveInfo.getDataset().getImwf().get(i));
            if (waveInfo.getDataset().getMwsper() != null)
                wdi.setMwsper(waveInfo.getDataset().getMwsper().get(i));
            if (waveInfo.getDataset().getPerpw() != null)
                wdi.setPerpw(waveInfo.getDataset().getPerpw().get(i));
            if (waveInfo.getDataset().getSwdir1() != null)
                wdi.setSwdir1(waveInfo.getDataset().getSwdir1().get(i));
            if (waveInfo.getDataset().getSwdir2() != null)
                wdi.setSwdir2(waveInfo.getDataset().getSwdir2().get(i));
            if (waveInfo.getDataset().getSwdir3() != null)
                wdi.setSwdir3(waveInfo.getDataset().getSwdir3().get(i));
            if (waveInfo.getDataset().getSwell1() != null)
                wdi.setSwell1(waveInfo.getDataset().getSwell1().get(i));
            if (waveInfo.getDataset().getSwell2() != null)
                wdi.setSwell2(waveInfo.getDataset().getSwell2().get(i));
            if (waveInfo.getDataset().getSwell3() != null)
                wdi.setSwell3(waveInfo.getDataset().getSwell3().get(i));
            if (waveInfo.getDataset().getSwper1() != null)
                wdi.setSwper1(waveInfo.getDataset().getSwper1().get(i));
            if (waveInfo.getDataset().getSwper2() != null)
                wdi.setSwper2(waveInfo.getDataset().getSwper2().get(i));
            if (waveInfo.getDataset().getSwper3() != null)
                wdi.setSwper3(waveInfo.getDataset().getSwper3().get(i));
            if (waveInfo.getDataset().getUgrd() != null) wdi.setUgrd(waveInfo.getDataset().getUgrd().get(i));
            if (waveInfo.getDataset().getVgrd() != null) wdi.setVgrd(waveInfo.getDataset().getVgrd().get(i));
            if (waveInfo.getDataset().getWdir() != null) wdi.setWdir(waveInfo.getDataset().getWdir().get(i));
            if (waveInfo.getDataset().getFtime() != null) {
                long time=getTimesByStrZone0(waveInfo.getDataset().getFtime().get(i),zone);
                wdi.setWeathertime(time);
            }
            if (waveInfo.getDataset().getWind() != null) wdi.setWind(waveInfo.getDataset().getWind().get(i));
            if (waveInfo.getDataset().getWvdir() != null) wdi.setWvdir(waveInfo.getDataset().getWvdir().get(i));
            if (waveInfo.getDataset().getWvhgt() != null) wdi.setWvhgt(waveInfo.getDataset().getWvhgt().get(i));
            if (waveInfo.getDataset().getWvper() != null) wdi.setWvper(waveInfo.getDataset().getWvper().get(i));
            if (waveInfo.getDataset().getWwsdir() != null) wdi.setWwsdir(waveInfo.getDataset().getWwsdir().get(i));
            waveDataItems.add(wdi);
        }
        return waveDataItems;
    }

    //重新安排times
    public WeatherShowHome resetWeatherShowHome(WeatherShowHome home, int hour) {
        String json=new Gson().toJson(home);
        // A Gson round trip makes an independent copy, so the caller's home is left unchanged.
        // Fields not rebuilt below keep the copied values.
        WeatherShowHome weatherShowHome=new Gson().fromJson(json,WeatherShowHome.class);
        int len=home.getTimes().length;
        int start=0;
        int curHour=0;
        boolean found=false;
        for (int i = 0; i < len; i++) {
            // times must be integer strings here; several other methods parse them as double.
            curHour=Integer.parseInt(home.getTimes()[i]);
            if(curHour>=hour) {
                start=i;
                found=true;
                break;
            }
        }
        if(!found){//没有找到时以最后一个时次作为起点
            // When no hour qualifies, start is the last index and len keeps the full length. The
            // arrays then have one slot, and arraryset's clamping copies the last entry into it:
            // for 8 times, all 8 passes copy index 7 into slot 0.
            start=len>0?len-1:0;
        }else len=len-start;
        String[] weatherName=new String[home.getTimes().length-start];
        String[] weatherImg=new String[home.getTimes().length-start];
        int[] airtemperature=new int[home.getTimes().length-start];
        String[] windName=new String[home.getTimes().length-start];
        int[] windlevel=new int[home.getTimes().length-start];
        String[] humidity=new String[home.getTimes().length-start];
        String[] times=new String[home.getTimes().length-start];
        String[] precipitation=new String[home.getTimes().length-start];
        String[] wave=new String[home.getTimes().length-start];
        String[] airpressure=new String[home.getTimes().length-start];
        String[] windspeed=new String[home.getTimes().length-start];
        String[] tcloudcover=new String[home.getTimes().length-start];
        String[] windgusts=new String[home.getTimes().length-start];
        String[] sst=new String[home.getTimes().length-start];
        // perpw and windAngle are sized from perpw's own length, so their length can differ from
        // the other arrays.
        String[] perpw=new String[home.getPerpw().length-start];
        int[] windAngle=new int[home.getPerpw().length-start];
        String[] dirpw=new String[home.getTimes().length-start];
        String[] snow=new String[home.getTimes().length-start];
        // Copies entries from start onward into slots from 0. arraryset clamps both indexes, so a
        // source shorter than times repeats its last value.
        for (int i = 0; i <len; i++) {
            int thispos=start+i;
            arraryset(weatherName,i,home.getWeatherName(),thispos);
            arraryset(weatherImg,i,home.getWeatherImg(),thispos);
            arraryset(airtemperature,i,home.getAirtemperature(),thispos);
            arraryset(windName,i,home.getWindName(),thispos);
            arraryset(windlevel,i,home.getWindLevel(),thispos);
            arraryset(humidity,i,home.getHumidity(),thispos);
            arraryset(times,i,home.getTimes(),thispos);
            arraryset(precipitation,i,home.getPrecipitations(),thispos);
            arraryset(wave,i,home.getWaveheight(),thispos);
            arraryset(airpressure,i,home.getAirpressure(),thispos);
            arraryset(windspeed,i,home.getWindspeed(),thispos);
            arraryset(tcloudcover,i,home.getTcloudcover(),thispos);
            arraryset(windgusts,i,home.getWindgusts(),thispos);
            arraryset(sst,i,home.getSst(),thispos);
            arraryset(perpw,i,home.getPerpw(),thispos);
            arraryset(windAngle,i,home.getWindAngle(),thispos);
            arraryset(dirpw,i,home.getDirpw(),thispos);
            arraryset(snow,i,home.getSnow(),thispos);
        }
        weatherShowHome.setWeatherImg(weatherImg);
        weatherShowHome.setWeatherName(weatherName);
        weatherShowHome.setAirtemperature(airtemperature);
        weatherShowHome.setWindName(windName);
        weatherShowHome.setWindLevel(windlevel);
        weatherShowHome.setHumidity(humidity);
        weatherShowHome.setTimes(times);
        weatherShowHome.setPrecipitations(precipitation);
        weatherShowHome.setWaveheight(wave);
        weatherShowHome.setAirpressure(airpressure);
        weatherShowHome.setWindspeed(windspeed);
        weatherShowHome.setTcloudcover(tcloudcover);
        weatherShowHome.setWindgusts(windgusts);
        weatherShowHome.setSst(sst);
        weatherShowHome.setPerpw(perpw);
        weatherShowHome.setWindAngle(windAngle);
        weatherShowHome.setDirpw(dirpw);
        weatherShowHome.setSnow(snow);
        return weatherShowHome;
    }

    public void arraryset(int[] ary1,int pos1,int[] ary2,int pos2){
        // Clamps both indexes to the last valid slot instead of throwing. Writes past the end
        // overwrite the last slot, and reads past the end repeat the source's last element. Both
        // arrays must be non-empty.
        pos1=pos1>ary1.length-1?ary1.length-1:pos1;
        pos2=pos2>ary2.length-1?ary2.length-1:pos2;
        ary1[pos1]=ary2[pos2];
    }

    public void arraryset(String[] ary1,int pos1,String[] ary2,int pos2){
        // String version with the same clamping rule as the int version above.
        pos1=pos1>ary1.length-1?ary1.length-1:pos1;
        pos2=pos2>ary2.length-1?ary2.length-1:pos2;
        ary1[pos1]=ary2[pos2];
    }

    public TidesViewData mergeTidesViewData(List<TidesViewData> tidesViewDataList){
        if(tidesViewDataList==null||tidesViewDataList.size()==0){
            return null;
        }
        // The first element is copied by a Gson round trip. Its result object becomes both the
        // merged result and resultAll.
        String json=new Gson().toJson(tidesViewDataList.get(0));
        TidesViewData tidesViewDataRet=new Gson().fromJson(json,TidesViewData.class);
        Tides.TideResult retTideResult=tidesViewDataRet.getResult();

        List<Tides.TidePoint> tidePointsTemp=new ArrayList<>();
        // A zero-filled array with one slot per hour from the current hour to hour 120 inclusive:
        // at hour 10 it has 111 slots. It is stored as the fish levels.
        int[] time=new int[120-getInstance().getCurDate()[3]+1];
        for (int i = 0; i < tidesViewDataList.size(); i++) {
            List<Tides.TidePoint> tmpltp=tidesViewDataList.get(i).getResult().getTidePoints();
            for (int j = 0; j < tmpltp.size(); j++) {
                //每段数据的第一个点沿用上一段的最后一个点
                Tides.TidePoint tp=j==0&&tidePointsTemp.size()>0?tidePointsTemp.get(tidePointsTemp.size()-1):tmpltp.get(j);
                tidePointsTemp.add(tp);
            }
        }
        retTideResult.setTidePoints(tidePointsTemp);
        tidesViewDataRet.setResult(retTideResult);
        tidesViewDataRet.setResultAll(retTideResult);
        tidesViewDataRet.setFishLevel(time);

        return tidesViewDataRet;
    }

    public WeatherShowHome mergeWeatherShowHome(List<WeatherShowHome> weatherShowHomes){
        // Fills and returns the first list element itself, not a copy. Fields not rebuilt here,
        // such as date, dirpw and uv, keep the first element's values. The list must not be empty.
        WeatherShowHome weatherShowHome= weatherShowHomes.get(0);
        int len=0;
        for (int j = 0; j < weatherShowHomes.size(); j++) {
            // The output length is the sum of every element's times length; each per-field source
            // is clamped through arraryset.
            len+= weatherShowHomes.get(j).getTimes().length;
        }
        String[] weatherName=new String[len];
        String[] weatherImg=new String[len];
        int[] airtemperature=new int[len];
        String[] windName=new String[len];
        int[] windLevel=new int[len];
        String[] humidity=new String[len];
        String[] times=new String[len];
        String[] precipitations=new String[len];
        String[] waveheight=new String[len];
        String[] airpressure=new String[len];
        String[] windspeed=new String[len];
        String[] tcloudcover=new String[len];
        String[] windgusts=new String[len];
        String[] sst=new String[len];
        String[] perpw=new String[len];
        String[] snow=new String[len];
        List<String> aqis=new ArrayList<>();
        List<String> homeAqi=new ArrayList<>();
        int[] windAngle=new int[len];
        int index=0;
        for (int j = 0; j < weatherShowHomes.size(); j++) {
            WeatherShowHome home= weatherShowHomes.get(j);
            for (int i = 0; i < home.getTimes().length; i++,index++)
            {
                arraryset(weatherName,index,home.getWeatherName(),i);
                arraryset(weatherImg,index,home.getWeatherImg(),i);
                arraryset(airtemperature,index,home.getAirtemperature(),i);
                arraryset(windName,index,home.getWindName(),i);
                arraryset(windLevel,index,home.getWindLevel(),i);
                arraryset(humidity,index,home.getHumidity(),i);
                arraryset(times,index,home.getTimes(),i);
                arraryset(precipitations,index,home.getPrecipitations(),i);
                arraryset(waveheight,index,home.getWaveheight(),i);
                arraryset(airpressure,index,home.getAirpressure(),i);
                arraryset(windspeed,index,home.getWindspeed(),i);
                arraryset(tcloudcover,index,home.getTcloudcover(),i);
                arraryset(windgusts,index,home.getWindgusts(),i);
                arraryset(sst,index,home.getSst(),i);
                arraryset(perpw,index,home.getPerpw(),i);
                arraryset(windAngle,index,home.getWindAngle(),i);
                arraryset(snow,index,home.getSnow(),i);
                // For every time slot the current aqi list is appended, so a home with 8 times and
                // a one-entry list adds 8 entries. A home without aqi values reuses the last
                // non-empty list seen before it, or adds nothing if there was none.
                if(home.getAqi()!=null&&home.getAqi().size()>0) homeAqi=home.getAqi();
                aqis.addAll(homeAqi);
            }
        }
        weatherShowHome.setWeatherImg(weatherImg);
        weatherShowHome.setWeatherName(weatherName);
        weatherShowHome.setAirtemperature(airtemperature);
        weatherShowHome.setWindName(windName);
        weatherShowHome.setWindLevel(windLevel);
        weatherShowHome.setHumidity(humidity);
        weatherShowHome.setTimes(times);
        weatherShowHome.setPrecipitations(precipitations);
        weatherShowHome.setWaveheight(waveheight);
        weatherShowHome.setAirpressure(airpressure);
        weatherShowHome.setWindspeed(windspeed);
        weatherShowHome.setTcloudcover(tcloudcover);
        weatherShowHome.setWindgusts(windgusts);
        weatherShowHome.setSst(sst);
        weatherShowHome.setPerpw(perpw);
        weatherShowHome.setWindAngle(windAngle);
        weatherShowHome.setSnow(snow);
        weatherShowHome.setAqi(aqis);
        return weatherShowHome;
    }

    public List<WeatherShowHome> WeatherInfoToWeatherShowHomeList(Context context, List<WeatherInfo> weatherInfoList) {
        List<WeatherShowHome> weatherShowHomeList = new ArrayList<>();
        for (WeatherInfo weatherInfo : weatherInfoList) {
            weatherShowHomeList.add(WeatherInfoToWeatherShowHome(context,weatherInfo));
        }
        return weatherShowHomeList;
    }

    public WeatherShowHome WeatherInfoToWeatherShowHome(Context context, WeatherInfo weatherInfo) {
        WeatherData weatherData = weatherInfoToWeatherData(weatherInfo);
        return weatherDataToWeatherShowHome(context,weatherData);
    }

    public WeatherShowHome weatherDataToWeatherShowHome(Context context, WeatherData weatherData) {
        WeatherShowHome weatherShowHome = new WeatherShowHome();
        weatherShowHome.setHas(weatherData.getHas());
        weatherShowHome.setDate(weatherData.getDate());
        weatherShowHome.setHumidity(weatherData.getHumidity());
        weatherShowHome.setTimes(weatherData.getTtime());
        weatherShowHome.setPrecipitations(weatherData.getPrecipitation());
        weatherShowHome.setWaveheight(weatherData.getWave());
        weatherShowHome.setAirpressure(weatherData.getAirpressure());
        weatherShowHome.setWindspeed(weatherData.getWindspeed());
        weatherShowHome.setTcloudcover(weatherData.getTcloudcover());
        weatherShowHome.setWindgusts(weatherData.getWindgusts());
        weatherShowHome.setSst(weatherData.getSst());
        if(weatherData.getAqi()!=null) {
            List<String> tempAqi=new ArrayList<>();
            for (String[] strings : weatherData.getAqi()) {
                tempAqi.add(strings[1]);
            }
            weatherShowHome.setAqi(tempAqi);
        }
        weatherShowHome.setPerpw(weatherData.getPerpw());
        weatherShowHome.setDirpw(weatherData.getDirpw());
        weatherShowHome.setUv(weatherData.getUv());
        weatherShowHome.setSnow(weatherData.getSnow());
        // The row count comes from precipitation. Every other array read by index below must be at
        // least this long.
        int len = weatherData.getPrecipitation().length;
        String[] weatherName = new String[len];
        String[] weatherImg = new String[len];
        String[] windName = new String[len];
        int[] windAngle = new int[len];
        int[] WindLever = new int[len];
        int[] arrayint = new int[len];
        // The place's coordinates come from decoding its geohash and are passed to the sun
        // calculation in the order shown.
        double[] position = Geohash.decode(weatherShowHome.getHas());
        int[] nowint = getInstance().getCurDate();
        String minute = nowint[4] * 100 / 60 + "";
        if (minute.length() < 2) minute = "0" + minute;
        String nowFloat =String.format("%d.%s",nowint[3],minute);
        // Sunrise and sunset are computed for today's date and the device offset, not for the
        // data's date. The same pair serves every row.
        SunMoonTime stInf = SunMoonTime.getSunMoonTime(position[1], position[0], nowint[0], nowint[1], nowint[2], Utility.getTimeZoneD());//获取日出日落信息
        double sust = stInf.getSunSet()[0];//此地点的日落、日出时间
        double surt = stInf.getSunRise()[0];
        weatherShowHome.setSunrise(surt);
        weatherShowHome.setSunset(sust);
        // Start values: any reading above -99 becomes the high and any reading below 100 becomes
        // the low.
        int htemp = -99, ltemp = 100;
        for (int i = 0; i < len; i++) {
            float prepitatopn = StringUtils.toFloat(weatherData.getPrecipitation()[i]);
            float tcloudCover = StringUtils.toFloat(weatherData.getTcloudcover()[i]);
            float hcloudCover = StringUtils.toFloat(weatherData.getHcloudcover()[i]);
            float snow = StringUtils.toFloat(weatherData.getSnow()[i]);
            weatherName[i] = TideWeatherUtil.getWeatherName(context, prepitatopn, tcloudCover, hcloudCover,snow);
            windName[i] = TideWeatherUtil.getWindDirectionStr(context, StringUtils.toDouble(weatherData.getWinddirection()[i]));
            WindLever[i] = TideWeatherUtil.getWindSpeed(StringUtils.toFloat(weatherData.getWindspeed()[i])).ordinal();
            // Adding 0.5 and flooring rounds half up: -2.7 gives -3.
            int iTemp=(int)Math.floor(Double.valueOf(weatherData.getAirtemperature()[i])+0.5);
            if (iTemp > htemp) htemp = iTemp;
            if (iTemp < ltemp) ltemp = iTemp;
            double time = Double.valueOf(weatherShowHome.getTimes()[i]);
            // A row counts as day when its hour is at or after sunrise and before sunset. Other
            // rows get the variant with false as the extra argument.
            if (time < sust && time >= surt) {
                weatherImg[i] = TideWeatherUtil.getWeatherImageDaily(prepitatopn, tcloudCover, hcloudCover,snow);
            } else weatherImg[i] = TideWeatherUtil.getWeatherImageDaily(prepitatopn, tcloudCover, hcloudCover,snow,false);

            arrayint[i] = iTemp;
            // Wind direction text is converted to an int and kept as the arrow angle alongside the
            // direction name.
            windAngle[i] = StringUtils.toInt(weatherData.getWinddirection()[i]);
        }
        weatherShowHome.setAirtemperature(arrayint);
        weatherShowHome.setWeatherName(weatherName);
        weatherShowHome.setWeatherImg(weatherImg);
        weatherShowHome.setWindName(windName);
        weatherShowHome.setWindLevel(WindLever);
        weatherShowHome.setHightemperature(htemp);
        weatherShowHome.setLowtemperature(ltemp);
        weatherShowHome.setWindAngle(windAngle);
        return weatherShowHome;
    }

    public Bitmap getBitmapFromAssertsWeather_right(String name) {
        // Loads assets/weather_image_news_right/<name>.png through getBitmapFromAsserts.
        return getBitmapFromAsserts("weather_image_news_right/" + name+".png");
    }

    public Bitmap getBitmapFromAssertsMoonageByDate(String date) {
        // date must be year-month-day with numeric parts. The moon image is chosen with a fixed
        // zone of 8 hours, and the file name gets the @2x suffix.
        String[] datearr = date.split("-");
        int year = Integer.parseInt(datearr[0]);
        int month = Integer.parseInt(datearr[1]);
        int day = Integer.parseInt(datearr[2]);
        double zone = 8.0;
        String shootrise = MoonAge.getMoonImg(year, month, day, zone) + "";
        shootrise+="@2x";
        return getBitmapFromAsserts("moonage/" +shootrise+".png");
    }

    public Bitmap getBitmapFromAsserts(String fileName){
        Bitmap image=null;
        //得到资源管理器
        AssetManager am= Global.context.getAssets();
        //通过资源管理器得到输入流
        InputStream is = null;
        // A missing asset leaves is null and is only logged. The decode below then has no stream,
        // so the file must exist.
        try {
            is = am.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The stream is closed after decoding; the bitmap is taken from the decoded
        // BitmapDrawable.
        BitmapDrawable bd= (BitmapDrawable) Drawable.createFromStream(is, null);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        image =bd.getBitmap();
        return image;
    }

    public WeatherShowHome get24HourWeather(WeatherShowHome weatherTide, WeatherShowHome weatherMeteo) {
        // weatherTide is changed in place and returned. Its low and high are widened to cover
        // weatherMeteo's range too.
        if (weatherTide.getLowtemperature() > weatherMeteo.getLowtemperature())
            weatherTide.setLowtemperature(weatherMeteo.getLowtemperature());
        if (weatherTide.getHightemperature() < weatherMeteo.getHightemperature())
            weatherTide.setHightemperature(weatherMeteo.getHightemperature());
        String[] weatherName = new String[24];
        String[] weatherImg = new String[24];
        int[] airtemperature = new int[24];
        String[] windName = new String[24];
        int[] windLevel = new int[24];
        String[] humidity = new String[24];
        String[] times = new String[24];
        String[] precipitations = new String[24];
        String[] waveheight = new String[24];
        String[] tcloudcover = new String[24];//云量
        String[] airpressures = new String[24];//大气压
        String[] windspeed = new String[24];
        String[] dirpw = new String[24];
        String[] snow = new String[24];
        int[] angle = new int[24];
        int curhour = getCurDate()[3];
        int index = 0;
        int index2 = 0;
        // Copies weatherTide entries at or after the current hour, in order, into slots from 0.
        // More than 24 such entries throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < weatherTide.getTimes().length; i++) {
            if (Integer.parseInt(weatherTide.getTimes()[i]) >= curhour) {
                index2 = i;
                times[index] = weatherTide.getTimes()[index2];
                weatherName[index] = weatherTide.getWeatherName()[index2];
                weatherImg[index] = weatherTide.getWeatherImg()[index2];
                airtemperature[index] = weatherTide.getAirtemperature()[index2];
                windName[index] = weatherTide.getWindName()[index2];
                windLevel[index] = weatherTide.getWindLevel()[index2];
                humidity[index] = weatherTide.getHumidity()[index2];
                precipitations[index] = weatherTide.getPrecipitations()[index2];
                waveheight[index] = weatherTide.getWaveheight()[index2];
                tcloudcover[index] = weatherTide.getTcloudcover()[index2];
                airpressures[index] = weatherTide.getAirpressure()[index2];
                windspeed[index] = weatherTide.getWindspeed()[index2];
                angle[index] = weatherTide.getWindAngle()[index2];
                dirpw[index] = weatherTide.getDirpw()[index2];
                snow[index] = weatherTide.getSnow()[index2];
                index++;
            }
        }
        index2 = 0;
        // Fills the remaining slots from weatherMeteo, starting at its first entry. With 10
        // qualifying tide entries, meteo entries 0 to 13 fill slots 10 to 23, so weatherMeteo
        // needs that many.
        while (index < 24) {
            times[index] = weatherMeteo.getTimes()[index2];
            weatherName[index] = weatherMeteo.getWeatherName()[index2];
            weatherImg[index] = weatherMeteo.getWeatherImg()[index2];
            airtemperature[index] = weatherMeteo.getAirtemperature()[index2];
            windName[index] = weatherMeteo.getWindName()[index2];
            windLevel[index] = weatherMeteo.getWindLevel()[index2];
            humidity[index] = weatherMeteo.getHumidity()[index2];
            precipitations[index] = weatherMeteo.getPrecipitations()[index2];
            waveheight[index] = weatherMeteo.getWaveheight()[index2];
            tcloudcover[index] = weatherMeteo.getTcloudcover()[index2];
            airpressures[index] = weatherMeteo.getAirpressure()[index2];
            windspeed[index] = weatherMeteo.getWindspeed()[index2];
            angle[index] = weatherMeteo.getWindAngle()[index2];
            dirpw[index] = weatherMeteo.getDirpw()[index2];
            snow[index] = weatherMeteo.getSnow()[index2];
            index++;
            index2++;
        }
        weatherTide.setTimes(times);
        weatherTide.setWeatherName(weatherName);
        weatherTide.setWeatherImg(weatherImg);
        weatherTide.setAirtemperature(airtemperature);
        weatherTide.setWindName(windName);
        weatherTide.setWindLevel(windLevel);
        weatherTide.setHumidity(humidity);
        weatherTide.setPrecipitations(precipitations);
        weatherTide.setWaveheight(waveheight);
        weatherTide.setTcloudcover(tcloudcover);
        weatherTide.setAirpressure(airpressures);
        weatherTide.setWindspeed(windspeed);
        weatherTide.setWindAngle(angle);
        weatherTide.setDirpw(dirpw);
        weatherTide.setSnow(snow);
        return weatherTide;
    }

    public List<AqSave> aqDataToSave(AqiBean aqiBean) {
        // The zone falls back to 8 hours when no place info is cached.
        float zone=Global.getPlaceInfo(aqiBean.getGeohash())!=null?Global.getPlaceInfo(aqiBean.getGeohash()).getTz():8f;
        List<AqSave> aqSaveList=new ArrayList<>();
        // All six pollutant series must be present and at least as long as ftime, since each is
        // read by the same index.
        for (int i = 0; i < aqiBean.getDataset().getFtime().size(); i++) {
            AqSave aqSave=new AqSave();
            aqSave.setGeohash(aqiBean.getGeohash());
            aqSave.setCo(aqiBean.getDataset().getCo().get(i));
            aqSave.setNo2(aqiBean.getDataset().getNo2().get(i));
            aqSave.setO3(aqiBean.getDataset().getO3().get(i));
            aqSave.setSo2(aqiBean.getDataset().getSo2().get(i));
            aqSave.setPm10(aqiBean.getDataset().getPm10().get(i));
            aqSave.setPm25(aqiBean.getDataset().getPm25().get(i));
            aqSave.setWeathertime(getTimesByStrZone0(aqiBean.getDataset().getFtime().get(i),zone));
            aqSave.setUpdatetime(getTimesByStrZone0(aqiBean.getUpdateTime(),zone));
            aqSaveList.add(aqSave);
        }
        return aqSaveList;
    }

    public List<UvSave> uvDataToSave(UviBean uviBean) {
        List<UvSave> uvSaveList=new ArrayList<>();
        float zone = Global.getPlaceInfo(uviBean.getGeohash()) != null ? Global.getPlaceInfo(uviBean.getGeohash()).getTz() : 8f;
        // Without a uvi series no record is kept.
        if(uviBean.getDataset().getUvi()==null) return uvSaveList;
        for (int i = 0; i < uviBean.getDataset().getFtime().size(); i++) {
            UvSave uvSave=new UvSave();
            uvSave.setGeohash(uviBean.getGeohash());
            // Each uvi value is stored multiplied by 40.
            uvSave.setUvi(uviBean.getDataset().getUvi().get(i)*40d);
            uvSave.setWeathertime(getTimesByStrZone0(uviBean.getDataset().getFtime().get(i), zone));
            uvSave.setUpdatetime(getTimesByStrZone0(uviBean.getUpdateTime(), zone));
            uvSaveList.add(uvSave);
        }
        return uvSaveList;
    }

    public List<WeatherDataSave> weatherinfoNewToListData(WeatherInfoNew weatherInfoNew) {
        List<WeatherDataSave> weatherDataSaves = new ArrayList<>();
        float zone = Global.getPlaceInfo(weatherInfoNew.getGeohash()) != null ? Global.getPlaceInfo(weatherInfoNew.getGeohash()).getTz() : 8f;
        // A zone of 0 or below is replaced by 8.
        if(zone<=0f) zone = 8f;
        DateUtils dateUtils = new DateUtils();
        // ctime is the cut-off from DateUtils. Rows earlier than it are skipped, so list positions
        // stop matching ftime indexes after the first skip.
        long ctime = dateUtils.toTimeStamp(dateUtils.getDate());
        for (int i = 0; i < weatherInfoNew.getDataset().getFtime().size(); i++) {
            WeatherDataSave weatherDataSave = new WeatherDataSave();
            long wheatherTime = getTimesByStrZone0(weatherInfoNew.getDataset().getFtime().get(i), zone);
            if(wheatherTime<ctime) continue;
            weatherDataSave.setGeohash(weatherInfoNew.getGeohash());
            weatherDataSave.setWeathertime(wheatherTime);
            // Each series is optional, but when present it must be at least as long as ftime.
            if (weatherInfoNew.getDataset().getVis() != null)
                weatherDataSave.setVis(weatherInfoNew.getDataset().getVis().get(i));
            if (weatherInfoNew.getDataset().getAptmp() != null)
                weatherDataSave.setAptmp(weatherInfoNew.getDataset().getAptmp().get(i));
            if (weatherInfoNew.getDataset().getApcp() != null)
                weatherDataSave.setApcp(weatherInfoNew.getDataset().getApcp().get(i));
            if (weatherInfoNew.getDataset().getCape() != null)
                weatherDataSave.setCape(weatherInfoNew.getDataset().getCape().get(i));
            if (weatherInfoNew.getDataset().getCape2() != null)
                weatherDataSave.setCape2(weatherInfoNew.getDataset().getCape2().get(i));
            if (weatherInfoNew.getDataset().getCfrzr() != null)
                weatherDataSave.setCfrzr(weatherInfoNew.getDataset().getCfrzr().get(i));
            if (weatherInfoNew.getDataset().getCicep() != null)
                weatherDataSave.setCicep(weatherInfoNew.getDataset().getCicep().get(i));
            if (weatherInfoNew.getDataset().getCin() != null)
                weatherDataSave.setCin(weatherInfoNew.getDataset().getCin().get(i));
            if (weatherInfoNew.getDataset().getCin2() != null)
                weatherDataSave.setCin2(weatherInfoNew.getDataset().getCin2().get(i));
            if (weatherInfoNew.getDataset().getCrain() != null)
                weatherDataSave.setCrain(weatherInfoNew.getDataset().getCrain().get(i));
            if (weatherInfoNew.getDataset().getCsnow() != null)
                weatherDataSave.setCsnow(weatherInfoNew.getDataset().getCsnow().get(i));
            if (weatherInfoNew.getDataset().getDlwrf() != null)
                weatherDataSave.setDlwrf(weatherInfoNew.getDataset().getDlwrf().get(i));
            if (weatherInfoNew.getDataset().getDpt() != null)
                weatherDataSave.setDpt(weatherInfoNew.getDataset().getDpt().get(i));
            if (weatherInfoNew.getDataset().getDswrf() != null)
                weatherDataSave.setDswrf(weatherInfoNew.getDataset().getDswrf().get(i));
            if (weatherInfoNew.getDataset().getGust() != null)
                weatherDataSave.setGust(weatherInfoNew.getDataset().getGust().get(i));
            if (weatherInfoNew.getDataset().getHlcy() != null)
                weatherDataSave.setHlcy(weatherInfoNew.getDataset().getHlcy().get(i));
            if (weatherInfoNew.getDataset().getIcetk() != null)
                weatherDataSave.setIcetk(weatherInfoNew.getDataset().getIcetk().get(i));
            if (weatherInfoNew.getDataset().getLhtfl() != null)
                weatherDataSave.setLhtfl(weatherInfoNew.getDataset().getLhtfl().get(i));
            if (weatherInfoNew.getDataset().getPres() != null)
                weatherDataSave.setPres(weatherInfoNew.getDataset().getPres().get(i));
            if (weatherInfoNew.getDataset().getPrmsl() != null)
                weatherDataSave.setPrmsl(weatherInfoNew.getDataset().getPrmsl().get(i));
            if (weatherInfoNew.getDataset().getPwat() != null)
                weatherDataSave.setPwat(weatherInfoNew.getDataset().getPwat().get(i));
            if (weatherInfoNew.getDataset().getRh() != null)
                weatherDataSave.setRh(weatherInfoNew.getDataset().getRh().get(i));
            if (weatherInfoNew.getDataset().getShtfl() != null)
                weatherDataSave.setShtfl(weatherInfoNew.getDataset().getShtfl().get(i));
            if (weatherInfoNew.getDataset().getSnod() != null)
                weatherDataSave.setSnod(weatherInfoNew.getDataset().getSnod().get(i));
            if (weatherInfoNew.getDataset().getSoilw() != null)
                weatherDataSave.setSoilw(weatherInfoNew.getDataset().getSoilw().get(i));
            if (weatherInfoNew.getDataset().getTcdc() != null)
                weatherDataSave.setTcdc(weatherInfoNew.getDataset().getTcdc().get(i));
            if (weatherInfoNew.getDataset().getHcdc() != null)
                weatherDataSave.setHcdc(weatherInfoNew.getDataset().getHcdc().get(i));
            if (weatherInfoNew.getDataset().getTmp() != null)
                weatherDataSave.setTmp(weatherInfoNew.getDataset().getTmp().get(i));
            if (weatherInfoNew.getDataset().getTsoil() != null)
                weatherDataSave.setTsoil(weatherInfoNew.getDataset().getTsoil().get(i));
            if (weatherInfoNew.getDataset().getWind() != null)
                weatherDataSave.setWind(weatherInfoNew.getDataset().getWind().get(i));
            if (weatherInfoNew.getDataset().getUlwrf() != null)
                weatherDataSave.setUlwrf(weatherInfoNew.getDataset().getUlwrf().get(i));
            if (weatherInfoNew.getDataset().getUlwrf2() != null)
                weatherDataSave.setUlwrf2(weatherInfoNew.getDataset().getUlwrf2().get(i));
            if (weatherInfoNew.getDataset().getUswrf() != null)
                weatherDataSave.setUswrf(weatherInfoNew.getDataset().getUswrf().get(i));
            if (weatherInfoNew.getDataset().getWdir() != null)
                weatherDataSave.setWdir(weatherInfoNew.getDataset().getWdir().get(i));
            if (weatherInfoNew.getDataset().getWeasd() != null)
                weatherDataSave.setWeasd(weatherInfoNew.getDataset().getWeasd().get(i));
            // The update time is parsed again for every row and is the same value on each.
            weatherDataSave.setUpdatetime(getTimesByStrZone0(weatherInfoNew.getUpdateTime(), zone));
            weatherDataSaves.add(weatherDataSave);
        }
        return weatherDataSaves;
    }

    public FishingSpots getFishingSpots(String json){
        try {
            // Invalid JSON is logged and returns null.
            JSONObject retObj = new JSONObject(json);
            return getFishingSpots(retObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private FishingSpots getFishingSpots(JSONObject obj){
        FishingSpots spot=new FishingSpots();
        try {
            // datum is optional and stored as text. id, geohash, latlng and hc are required, and a
            // missing one makes this return null.
            try {
                float datum = (float)obj.getDouble("datum");
                spot.setDatum(datum + "");
            }catch (Exception e){
            }
            long fid = obj.getLong("id");
            spot.setFid(fid + "");
            String geohash = obj.getString("geohash");
            spot.setGeohash(geohash);
            String latlng = obj.getString("latlng");
            spot.setLatlng(latlng);
            String hc = obj.getString("hc");
            spot.setHc(hc);
            return spot;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 处理天气、海洋、空气质量等数据
     * @param weatherDataAll
     */
    public void handleWeatherData(WeatherDataAll weatherDataAll,String geohash,CallBack callBack){
        // A section counts only when it has a non-null dataset. Otherwise that section falls back
        // to rows saved earlier in the database. Weather, waves, air quality, UV and sst are
        // handled in that order.
        WeatherInfoNew atmos = weatherDataAll == null ? null : (weatherDataAll.getAtmos() == null ? null : (weatherDataAll.getAtmos().getDataset() == null ? null : weatherDataAll.getAtmos()));
        if(atmos==null){
            List<WeatherDataSave> weatherDataSaves=DBUtil.getInstance().getWeatherDataSaveList(geohash);
            if(callBack!=null){
                // A stored list is loaded into Global only when a callback exists. Without a
                // callback the fallback neither fills Global nor broadcasts.
                if(weatherDataSaves==null) callBack.callBack("GETWEATHER_FAIL",geohash);
                else{
                    Global.setWeatherData(geohash,weatherDataSaves);
                    callBack.callBack("GETWEATHER_SUCC",geohash);
                }
            }
        }else{
            // Fresh data is converted, written to the database and cached in Global before
            // listeners hear of it. Without a callback, a local broadcast named GETWEATHER_SUCC
            // carries the geohash.
            weatherDataAll.getAtmos().setGeohash(geohash);
            List<WeatherDataSave> weatherDataSaves = getInstance().weatherinfoNewToListData(weatherDataAll.getAtmos());//保存到数据库
            DBUtil.getInstance().saveWeatherDataSaveList(weatherDataSaves);
            Global.setWeatherData(geohash, weatherDataSaves);//更新全局数据
            if(callBack!=null) callBack.callBack("GETWEATHER_SUCC",geohash);
            else getInstance().sendBroadcaset("GETWEATHER_SUCC",geohash);
        }
        WaveInfo wave = weatherDataAll == null ? null : (weatherDataAll.getWave() == null ? null : (weatherDataAll.getWave().getDataset() == null ? null : weatherDataAll.getWave()));
        // The wave fallback reports GEWAVE_SUCC or GETWAVE_FAIL but does not put the stored rows
        // into Global. Fresh wave data sends no broadcast when there is no callback.
        if(wave==null){
            List<WaveDataItem> waveDataItems=DBUtil.getInstance().getWaveList(geohash);
            if(waveDataItems==null){
                if(callBack!=null) callBack.callBack("GETWAVE_FAIL",geohash);
            }else if(callBack!=null) callBack.callBack("GEWAVE_SUCC",geohash);
        }else{
            wave.setGeohash(geohash);
            List<WaveDataItem> waveDataItems=getInstance().waveinfoToWaveDataItem(wave);
            DBUtil.getInstance().saveWaveList(waveDataItems);
            Global.setWaveData(geohash, waveDataItems);
            if(callBack!=null) callBack.callBack("GEWAVE_SUCC",geohash);
        }
        AqiBean aqiBean = weatherDataAll == null ? null : (weatherDataAll.getAq() == null ? null : (weatherDataAll.getAq().getDataset() == null ? null : weatherDataAll.getAq()));
        // Air quality reports the key aq whether or not stored rows were found, so the key alone
        // does not say whether data exists; UV does the same with uvi.
        if(aqiBean==null){
            List<AqSave> aqSaveList=DBUtil.getInstance().getAqSaveList(geohash);
            if(callBack!=null){
                if(aqSaveList==null) callBack.callBack("aq",geohash);
                else {
                    Global.seteAqData(geohash,aqSaveList);
                    callBack.callBack("aq",geohash);
                }
            }
        }else{
            aqiBean.setGeohash(geohash);
            List<AqSave> aqSaveList=getInstance().aqDataToSave(aqiBean);
            DBUtil.getInstance().saveAqList(aqSaveList);
            Global.seteAqData(geohash,aqSaveList);
            if(callBack!=null) callBack.callBack("aq",geohash);
            else getInstance().sendBroadcaset("aq",geohash);
        }
        UviBean  uviBean = weatherDataAll == null ? null : (weatherDataAll.getUv() == null ? null : (weatherDataAll.getUv().getDataset() == null ? null : weatherDataAll.getUv()));
        if(uviBean==null){
            List<UvSave> uvSaveList=DBUtil.getInstance().getUvSaveList(geohash);
            if(callBack!=null){
                if(uvSaveList==null) callBack.callBack("uvi",geohash);
                else {
                    Global.setUvi(geohash,uvSaveList);
                    callBack.callBack("uvi",geohash);
                }
            }
        }else{
            uviBean.setGeohash(geohash);
            List<UvSave> uvSaveList=getInstance().uvDataToSave(uviBean);
            DBUtil.getInstance().saveUvList(uvSaveList);
            Global.setUvi(geohash, uvSaveList);
            if(callBack!=null) callBack.callBack("uvi",geohash);
            else getInstance().sendBroadcaset("uvi",geohash);
        }
        // sst is stored in Global only when the payload has it; the sst callback still fires when
        // it is absent.
        SstBean sst = weatherDataAll == null ? null : (weatherDataAll.getSst() == null ? null : (weatherDataAll.getSst().getDataset() == null ? null : weatherDataAll.getSst()));
        if(sst!=null){
            sst.setGeohash(geohash);
            Global.saveSst(geohash,sst);
        }
        if(callBack!=null) callBack.callBack("sst",geohash);//sst可能为空
    }

    public int getaverage(int[] datavalue){
        return getaverage(datavalue,1);
    }
    public int getaverage(int[] datavalue,int times){
        if(datavalue==null) return 0;
        int sum=0;
        for (int i = 0; i < datavalue.length; i++) {
            sum=sum+datavalue[i];
        }
        // Multiplies before dividing so the factor keeps precision: [1, 2] with times 10 gives 30
        // / 2 = 15, not 1 × 10. Integer division truncates toward zero. An empty array divides by
        // zero and throws ArithmeticException.
        return sum*times/datavalue.length;
    }

    public int getMax(int[] datavatlue,int times){
        if(datavatlue==null) return 0;
        // max starts at 0, so an array of only negative values returns 0. The result is then
        // multiplied by times.
        int max=0;
        for (int i = 0; i < datavatlue.length; i++) {
            if(datavatlue[i]>max) max=datavatlue[i];
        }
        return max*times;
    }

    public void measurePath(Path p,PathMeasure pm,List<int[]> listVal) {
        p.reset();//防止一个路径添加多个曲线，必须reset
        // The four coordinate pairs hold the points two back, one back, current and next. NaN
        // means not yet set, and at the edges the nearest real point is reused.
        float endx=Float.NaN;
        float endy=Float.NaN;
        float beforex=Float.NaN;
        float beforey=Float.NaN;
        float befbeforex=Float.NaN;
        float befbeforey=Float.NaN;
        float penx=Float.NaN;
        float peny=Float.NaN;
        int len=listVal.size();

        int i=0;
        while (i<len) {
            int[] data = listVal.get(i);
            int[] beforeData=null;
            int[] endData=null;
            if(Float.isNaN(endx)){
                endx = data[0];
                endy = data[1];
            }
            if(Float.isNaN(beforex)){
                if(i>0) {
                    beforeData=listVal.get(i-1);
                    beforex = beforeData[0];
                    beforey = beforeData[1];
                }else{
                    beforex=endx;
                    beforey=endy;
                }
            }
            if(Float.isNaN(befbeforex)){
                if(i>1) {
                    beforeData=listVal.get(i-2);
                    befbeforex = beforeData[0];
                    befbeforey = beforeData[1];
                }else{
                    befbeforex=beforex;
                    befbeforey=beforey;
                }
            }
            if(i<len-1) {
                endData=listVal.get(i + 1);
                penx=endData[0];
                peny=endData[1];
            }else{
                penx=endx;
                peny=endy;
            }
            // The first point only moves the pen. Each later point draws a cubic from the previous
            // point, with control points offset by 0.16 of the neighbouring chords. For (0,0),
            // (10,10), (20,0), the second point's controls are (1.6, 1.6) and (6.8, 10).
            if(i==0)  p.moveTo(endx,endy);
            else  p.cubicTo(beforex+(endx-befbeforex)*0.16f,beforey+(endy-befbeforey)*0.16f,endx-(penx-beforex)*0.16f,endy-(peny-beforey)*0.16f,endx,endy);
            // Slides the four-point window forward by one, so the next pass reuses these values
            // without reading the list again.
            i++;
            befbeforex=beforex;
            befbeforey=beforey;
            beforex=endx;
            beforey=endy;
            endx=penx;
            endy=peny;
        }
        // The measure is set with forceClosed false, so its length covers only the drawn curve. An
        // empty list leaves an empty path.
        pm.setPath(p, false);
    }

    public String getVerName(Context context) {
        String verName="";
        try {
            // Returns empty text when the package lookup fails.
            verName= context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     *  按比例缩放资源图片
     * @param resId R.drawable.source
     * @param scaleRadio
     * @return
     */
    public Bitmap getRatioBitmap(int resId, float scaleRadio,Context context) {
        // The source is decoded in RGB_565, so transparency is lost. The scaled copy is filtered.
        Bitmap photo=getBitMap(resId,context);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleRadio,scaleRadio); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(photo,0,0,photo.getWidth(),photo.getHeight(),matrix,true);
        return resizeBmp;
    }

    public Bitmap getRatioBitmap(Bitmap bitmap,float scale){
        Matrix matrix = new Matrix();
        matrix.postScale(scale,scale); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        return resizeBmp;
    }

    /**
     *根据资源文件获取Bitmap资源
     */
    public Bitmap getBitMap(int resid,Context context){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resid);
        Bitmap bm = BitmapFactory.decodeStream(is,null, options);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    public Bitmap getRotateBitmap(int dir,Bitmap bmp){
        Matrix matrix = new Matrix();
        // Rotates by dir plus 180 degrees, so dir 90 gives 270. For angles that are not multiples
        // of 90 the output grows to fit the rotated bounds.
        matrix.preRotate(dir+180); //旋转角度
        Bitmap newBm = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        return newBm;
    }

    public Bitmap getRotateBitmap2(int dir,Bitmap bmp){
        Matrix matrix = new Matrix();
        // Same as getRotateBitmap with a 270-degree offset, so dir 90 gives 360.
        matrix.preRotate(dir+270); //旋转角度
        Bitmap newBm = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        return newBm;
    }

    public int getAqiColor(int aqi, int defaultcolor) {
        // The level from getAqilevel picks one of six fixed colors; each level from 1 to 6 has its
        // own case.
        int aqilevel = getAqilevel(aqi);
        int color = defaultcolor;
        switch (aqilevel) {
            case 1:
                color = Color.parseColor("#3db06f");
                break;
            case 2:
                color = Color.parseColor("#32b6c5");
                break;
            case 3:
                color = Color.parseColor("#f3c24c");
                break;
            case 4:
                color = Color.parseColor("#f9851e");
                break;
            case 5:
                color = Color.parseColor("#cc425d");
                break;
            case 6:
                color = Color.parseColor("#7b3bda");
                break;
        }
        return color;
    }

    //米每秒 转 节
    public double getWindSpeed(double u,double v){
        // Speed is the magnitude of the u and v components. Dividing by 0.5144 turns m/s into
        // knots, and rounding hv × 10 keeps one decimal. Example: u 3, v 4 give 5 m/s, which is
        // 9.72 knots, returned as 9.7.
        double windS = Math.sqrt(u*u+v*v) ;
        //节
        double save = 0.5144;
        double hv = windS / save;
        // 保留一位小数
        double iRet = Math.round(hv*10)/10d;
        return iRet;
    }

    //风向值
    public double getWindDir(double u,double v){
        // Turns the components into a compass angle and wraps it into the 0 to 360 range. u 1, v 0
        // gives -(-90) + 180 = 270, and a result of exactly 360 wraps to 0.
        double dirr = -Math.atan2(-u,v) * 180 / Math.PI + 180;
        if(dirr<0){
            dirr = dirr+360 ;
        }else if(dirr>=360){
            dirr = dirr-360 ;
        }
        Loger.i("getWindDir","dirr="+dirr);
        return dirr;
    }

    public int getTmpByK(float tmp){
       // A stored temperature setting of "0" selects Celsius; any other value selects Fahrenheit.
       return  UnitsUtil.getInstance().getUnits().getTemperature().equals("0") ? getCByK(tmp):getFByK(tmp);
    }

    public String getErrTimeStr(Context context, long timestamp) {
        String ret = "N/A";
        long curtime = System.currentTimeMillis();
        long timems = curtime - timestamp;
        // Uses the absolute gap in whole minutes. Over 60 minutes reports whole hours, and 24
        // hours or more uses a fixed string. Examples: 150 minutes give 2 hours and 45 minutes
        // give 45. English settings put a space between the number and the unit.
        long min = timems / 1000 / 60;
        if(min<0) min=-min;
        if (min > 60) {
            long hour = min / 60;
            if (hour > 23) ret = context.getString(R.string.other_text_155);
            else{
                if(LanguageUtil.instance.isEnSetting())  ret = hour + " " + context.getString(R.string.other_text_156);
                else  ret = hour + context.getString(R.string.other_text_156);
            }
        } else{
            min = min % 60;
            if(LanguageUtil.instance.isEnSetting())  ret = min + " " + context.getString(R.string.other_text_157);
            else  ret = min + context.getString(R.string.other_text_157);
        }
        return ret;
    }

    /**
     *  根据空气质量小时数据 计算空气质量
     * @param aqiBeanList
     * @return
     */
    public int getAqi(List<AqSave> aqiBeanList) {
        List<Double> o3List=new ArrayList<>();
        List<Double> pm25List=new ArrayList<>();
        List<Double> pm10List=new ArrayList<>();
        List<Double> coList=new ArrayList<>();
        List<Double> so2List=new ArrayList<>();
        List<Double> no2List=new ArrayList<>();
        for (AqSave aqi : aqiBeanList) {
            // Copies each pollutant into its own list in input order, so index j refers to the
            // same hour in every list.
            o3List.add(aqi.getO3());//每小时O3浓度
            pm25List.add(aqi.getPm25());
            pm10List.add(aqi.getPm10());
            coList.add(aqi.getCo());
            so2List.add(aqi.getSo2());
            no2List.add(aqi.getNo2());
        }
        double o3max=0;//O3最大值
        double pm25Sum=0;//计算pm25的24小时平均
        double pm10Sum=0;//计算pm10的24小时平均
        double so2max=0;//SO2最大值
        double so2Sum=0;//计算SO2的24小时平均
        double no2max=0;//NO2最大值
        double no2Sum=0;//计算no2的24小时平均
        double comax=0;//计算CO的24小时最大值
        double coSum=0;//计算CO的24小时平均
        // One pass takes the maxima of O3, SO2, NO2 and CO and the sums of every pollutant except
        // O3. Each average below divides by the row count, so the list must not be empty.
        for (int j = 0; j < o3List.size() ; j++) {
           double o3=o3List.get(j);
            if(o3>o3max) o3max=o3;
            pm25Sum+=pm25List.get(j);
            pm10Sum+=pm10List.get(j);
            if(so2List.get(j)>so2max) so2max=so2List.get(j);
            so2Sum+=so2List.get(j);
            if(no2List.get(j)>no2max) no2max=no2List.get(j);
            no2Sum+=no2List.get(j);
            if(coList.get(j)>comax) comax=coList.get(j);
            coSum+=coList.get(j);
        }
        // These sums become plain hourly means over the given rows, standing in for 24-hour
        // averages.
        pm25Sum=pm25Sum/pm25List.size();
        pm10Sum=pm10Sum/pm10List.size();
        so2Sum=so2Sum/so2List.size();
        no2Sum=no2Sum/no2List.size();
        coSum=coSum/coList.size();
        double o3bisijun=0d;//O3八小时滑动平均值
        // Averages each 8-hour window starting at i for every i below size minus 8, then averages
        // those window means. 24 hours give 16 windows.
        for (int i = 0; i < o3List.size() - 8; i++) {
            double temp=0d;
            for (int j = i; j < i+8; j++) {
                temp+=o3List.get(j);
            }
            o3bisijun+=(temp/8d);
        }
        o3bisijun=o3bisijun/(o3List.size()-8);
        // CO values are divided by 1000 before they are compared with coarray and co_24array.
        comax=comax/1000;//修改单位
        coSum=coSum/1000;

        double pm10Aqi=0d;
        double pm25Aqi=0d;
        double so2Aqi=0d;
        double so2Aqi24=0d;
        double no2Aqi=0d;
        double no2Aqi24=0d;
        double coAqi=0d;
        double coAqi24=0d;
        double o3Aqi=0d;
        double o3_8Aqi=0d;
        // Walks the bands from high to low. A value within [table[j-1], table[j]) is mapped
        // linearly onto [aqiarray[j-1], aqiarray[j]], and shorter tables cover only their own
        // bands. Example: a PM2.5 mean of 50 falls in 35 to 75, giving (100-50)/(75-35)×(50-35)+50
        // = 68.75.
        for (int j = pm25array.length-1; j >=1 ; j--) {
            if(j<o3array.length&&o3max<o3array[j]&&o3max>=o3array[j-1]) o3Aqi=aqiFunc(aqiarray[j],aqiarray[j-1],o3array[j],o3array[j-1],o3max);
            if(j<pm10array.length&&pm10Sum<pm10array[j]&&pm10Sum>= pm10array[j-1]) pm10Aqi=aqiFunc(aqiarray[j],aqiarray[j-1], pm10array[j], pm10array[j-1],pm10Sum);
            if(j<so2array.length&&so2max<so2array[j]&&so2max>=so2array[j-1]) so2Aqi=aqiFunc(aqiarray[j],aqiarray[j-1],so2array[j],so2array[j-1],so2max);
            if(j<pm25array.length&&pm25Sum<pm25array[j]&&pm25Sum>=pm25array[j-1]) pm25Aqi=aqiFunc(aqiarray[j],aqiarray[j-1], pm25array[j], pm25array[j-1],pm25Sum);
            if(j<coarray.length&&comax<coarray[j]&&comax>=coarray[j-1]) coAqi=aqiFunc(aqiarray[j],aqiarray[j-1], coarray[j], coarray[j-1],comax);
            if(j<no2array.length&&no2max<no2array[j]&&no2max>=no2array[j-1]) no2Aqi=aqiFunc(aqiarray[j],aqiarray[j-1],no2array[j],no2array[j-1],no2max);

            if(j<so2_24array.length&&so2Sum<so2_24array[j]&&so2Sum>=so2_24array[j-1]) so2Aqi24=aqiFunc(aqiarray[j],aqiarray[j-1],so2_24array[j],so2_24array[j-1],so2Sum);
            if(j<no2_24array.length&&no2Sum<no2_24array[j]&&no2Sum>=no2_24array[j-1]) no2Aqi24=aqiFunc(aqiarray[j],aqiarray[j-1],no2_24array[j],no2_24array[j-1],no2Sum);
            if(j<co_24array.length&&coSum<co_24array[j]&&coSum>=co_24array[j-1]) coAqi24=aqiFunc(aqiarray[j],aqiarray[j-1], co_24array[j], co_24array[j-1],coSum);

            if(j<o3_8array.length&&o3bisijun<o3_8array[j]&&o3bisijun>=o3_8array[j-1]) o3_8Aqi=aqiFunc(aqiarray[j],aqiarray[j-1],o3_8array[j],o3_8array[j-1],o3bisijun);
        }
        // The result is the largest sub-index, rounded, so 68.75 becomes 69. The parameter names
        // of max do not follow this argument order, which does not change a maximum.
        double ret=max(no2Aqi24,so2Aqi,no2Aqi,so2Aqi24,pm10Aqi,coAqi24,coAqi,o3Aqi,o3_8Aqi,pm25Aqi);
        Loger.i("getAqi","aqi="+ret);
        return (int) Math.round(ret);
    }

    public String getAqilevelStr(Context context, int aqi) {
        String ret = "N/A";
        // Levels 5 and 6 share one label. N/A remains only when no case sets an id.
        int level = getAqilevel(aqi);
        int id=0;
        switch (level) {
            case 1:
                id=R.string.Weather_Weather_Excellent;
                break;
            case 2:
                id=R.string.Weather_Weather_AllRight;
                break;
            case 3:
                id=R.string.Weather_Weather_MildContamination;
                break;
            case 4:
                id=R.string.Weather_Weather_MiddleLevelPollution;
                break;
            case 5:
                id=R.string.Weather_Weather_SeriousContamination;
                break;
            case 6:
                id=R.string.Weather_Weather_SeriousContamination;
                break;

        }
        if (id>0) ret=context.getString(id);
        return ret;
    }

    public String getAqilevelInfo(Context context, int aqi) {
        String ret = "N/A";
        // Levels 1 to 6 each pick their own explanatory text.
        int level = getAqilevel(aqi);
        int id=0;
        switch (level) {
            case 1:
                id=R.string.Aqi_Excellent_intro;
                break;
            case 2:
                id=R.string.Aqi_AllRight_intro;
                break;
            case 3:
                id=R.string.Aqi_MildContamination_intro;
                break;
            case 4:
                id=R.string.Aqi_MiddleLevelPollution_intro;
                break;
            case 5:
                id=R.string.Aqi_SeriousContamination_intro;
                break;
            case 6:
                id=R.string.Aqi_SevereContamination_intro;
                break;

        }
        if (id>0) ret=context.getString(id);
        return ret;
    }

    public String getMonthChineseNmae(Context context, String month) {
        // month must be numeric text, or Integer.parseInt throws. 1 to 12 map to month strings,
        // and any other number gives an empty string.
        switch (Integer.parseInt(month)) {
            case 1:
                return context.getString(R.string.Weather_MonthTide_Jan);
            case 2:
                return context.getString(R.string.Weather_MonthTide_Feb);
            case 3:
                return context.getString(R.string.Weather_MonthTide_Wed);
            case 4:
                return context.getString(R.string.Weather_MonthTide_Apr);
            case 5:
                return context.getString(R.string.Weather_MonthTide_May);
            case 6:
                return context.getString(R.string.Weather_MonthTide_Jun);
            case 7:
                return context.getString(R.string.Weather_MonthTide_Jul);
            case 8:
                return context.getString(R.string.Weather_MonthTide_Aug);
            case 9:
                return context.getString(R.string.Weather_MonthTide_Sep);
            case 10:
                return context.getString(R.string.Weather_MonthTide_Oct);
            case 11:
                return context.getString(R.string.Weather_MonthTide_Nov);
            case 12:
                return context.getString(R.string.Weather_MonthTide_Dec);
            default:
                return "";
        }
    }

    //按运动类型判断是否为对应的设置项
    public boolean isSettingItem(Context context, int type, String item) {
        // Types 1 to 5 select one sport's settings list; any other type uses the general list.
        // item must match an entry exactly.
        String[] items;
        switch (type) {
            case 1:
                items = context.getResources().getStringArray(R.array.setting_title_fishing);
                break;
            case 2:
                items = context.getResources().getStringArray(R.array.setting_title_cycling);
                break;
            case 3:
                items = context.getResources().getStringArray(R.array.setting_title_mountaineering);
                break;
            case 4:
                items = context.getResources().getStringArray(R.array.setting_title_skiing);
                break;
            case 5:
                items = context.getResources().getStringArray(R.array.setting_title_aquatic_sports);
                break;
            default:
                items = context.getResources().getStringArray(R.array.setting_title);
                break;
        }
        return Arrays.asList(items).contains(item);
    }

    //根据气压计算海拔
    public int getAltitudeByPres(double pres) {
        // pres is read in pascals and divided by 100 and by 1013.25. At 101325 the ratio is 1 and
        // the altitude 0. Lower pressure gives a positive value, and the negative result from
        // higher pressure is clamped to 0.
        double altitude = (1.0 - Math.pow(pres / 100.0 / 1013.25, 0.00019029495888389647)) * 4.433E07;
        return (int) (altitude < 0.0 ? 0.0 : altitude);
    }

    public boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either the GPS provider or the network provider is enabled.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * ZH is compared with the locale's language code. ZH_HANS and ZH_HANT are the values
     * getConfigLanguage returns for Chinese.
     */
    public interface Language {
        String ZH_HANS = "zh_Hans";
        String ZH_HANT = "zh_Hant";
        String EN = "en";
        String JA = "ja";
        String ZH = "zh";
    }

    /**
     * Breakpoint tables per pollutant. Entry j of each table pairs with entry j of aqiarray, and
     * getAqi interpolates between neighbouring entries.
     */
    private int so2_24array[]={0,50,150,475,800,1600,2100,2620};
    private int so2array[]={0,150,500,650,800};
    private int no2_24array[]={0,40,80,180,280,565,750,940};
    private int no2array[]={0,100,200,700,1200,2340,3090,3840};
    private int pm10array[]={0,50,150,250,350,420,500,600};
    private int co_24array[]={0,2,4,14,24,36,48,60};
    private int coarray[]={0,5,10,35,60,90,120,150};
    private int o3array[]={0,160,200,300,400,800,1000,1200};
    private int o3_8array[]={0,100,160,215,265,800};
    private int pm25array[]={0,35,75,115,150,250,350,500};
    private int aqiarray[]={0,50,100,150,200,300,400,500};

    /**
     * Linear interpolation that maps x from the range l2 to h2 onto the range l to h.
     */
    private double aqiFunc(double h, double l, double h2, double l2, double x) {
        return (double) ((h - l) / (h2 - l2) * (x - l2) + l);
    }

    private double max(double o3, double so2, double no2, double so224, double pm10, double co24, double co, double o38, double pm25, double vis) {
        // Starts at -1999 so that any sub-index, including 0, replaces it.
        double ret = -1999;

        ret = o3 > ret ? o3 : ret;
        ret = so2 > ret ? so2 : ret;
        ret = no2 > ret ? no2 : ret;
        ret = so224 > ret ? so224 : ret;
        ret = pm10 > ret ? pm10 : ret;
        ret = co24 > ret ? co24 : ret;
        ret = co > ret ? co : ret;
        ret = o38 > ret ? o38 : ret;
        ret = pm25 > ret ? pm25 : ret;
        ret = vis > ret ? vis : ret;
        return ret;
    }

    public int getAqilevel(int iValue) {
        // Upper bounds are 50, 100, 150, 200 and 300. Anything above 300 gives 6, so every input
        // maps to a level from 1 to 6.
        if(iValue <= 50)
            return 1;
        if (iValue <= 100)
            return 2;
        if (iValue <= 150)
            return  3;
        if (iValue <= 200)
            return  4;
        if (iValue <= 300)
            return  5;
        return  6;
    }

    /**
     * Whether hour lies from sunrise (inclusive) to sunset (exclusive). A sunset earlier than
     * sunrise falls after midnight, so the hours before it are day too.
     */
    public boolean isDayHour(SunMoonTime sunMoonTime, double hour) {
        double rise = sunMoonTime.getSunRise()[0];
        double set = sunMoonTime.getSunSet()[0];
        // With sunrise 22 and sunset 6, hour 3 counts as day. With sunrise 6 and sunset 18, hour
        // 18 does not.
        return set < rise ? hour >= rise || hour < set : hour >= rise && hour < set;
    }

    public int getCByK(float kValue) {
        // Adding 0.5 then flooring rounds half up. 300 K gives 27, 269 K gives -4.
        return (int) Math.floor(kValue - 273.15f+0.5f);
    }

    public int getFByK(float kValue) {
        // Converts Kelvin to Fahrenheit and rounds half up. 300 K gives 32 + 1.8 × 26.85 = 80.33,
        // which becomes 80.
        return (int) Math.floor(32 +  1.8f*(kValue - 273.15f)+0.5f);
    }

    public Tides.TideResult getTide24Result(Tides.TideResult yres, Tides.TideResult res) {
        return null;
    }
}
