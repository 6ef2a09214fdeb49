/*
 * Hosts an hourly weather chart in a horizontal scroller, with a marker column, sun and moon icons
 * and two title strips kept in step with scrolling. setData feeds the chart and resets the anchor.
 * The chart's callback then places the marker and icons at an absolute position and nudges the
 * scroll. Each scroll event moves them by translation along the curve returned by getPoint.
 * initTitleData rebuilds the row labels from personalization flags, and changeTopViewStatus shows
 * a strip bound through bindTopView only while it should stick over the chart.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.HomeDataBean;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.bean.WeatherShowHome;
import com.lorvedex.globalweather.bean.WeatherTitleBean;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.activity.PersonalizationActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WeatherHourlyLayout extends ConstraintLayout {
    private WeatherViewFrameBackGround background;
    private TitleLayout title_bottom;
    private FrameLayout tag;
    private ImageView sun;
    /**
     * Sun's y baseline from the last absolute placement; scroll updates translate relative to it,
     * as moony does for the moon.
     */
    private float suny;
    private ImageView moon;
    private float moony;
    private HourlyWeatherView hourlyweather;
    private MyHorizontalScrollView hourlyweatherscro;
    private LinearLayout weather_title;
    private ImageView setting;
    private Context context;
    /**
     * Ratio of content width to scrollable range; 0 means not yet computed, and setData resets it
     * so the next scroll recomputes it.
     */
    private float scroscal = 0;
    private List<WeatherTitleBean> data = new ArrayList<>();
    private int pointx = 0; //初始点x坐标。
    private TitleLayout topview;
    /**
     * Set in setData from the fishing-spot preference for the current item; gates the three
     * tide-only title rows and the background's tide mode.
     */
    private boolean istide = false;


    public WeatherHourlyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_hourly_weather, this);

        background = (WeatherViewFrameBackGround) findViewById(R.id.background);
        title_bottom = (TitleLayout) findViewById(R.id.title_bottom);
        title_bottom.setBackGround("#00000000");
        tag = (FrameLayout) findViewById(R.id.tag);
        sun = (ImageView) findViewById(R.id.sun);
        moon = (ImageView) findViewById(R.id.moon);
        setting = (ImageView) findViewById(R.id.setting);
        setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalizationActivity.class);
                context.startActivity(intent);
            }
        });

        hourlyweather = (HourlyWeatherView) findViewById(R.id.hourlyweatherview);
        hourlyweather.setCallBack(new CallBack() {
            @Override
            public void callBack(String kind, String str) {
                // The chart sends a JSON array of [x, y] points; changeSunMoon reads index 0 as
                // the sun and index 1 as the moon.
                Gson gson = new Gson();
                Type type = new TypeToken<List<float[]>>() {
                }.getType();
                List<float[]> list = gson.fromJson(str, type);
                // Only the first callback after a reset, or one of kind "change", repositions;
                // other kinds are ignored once pointx is set.
                if (pointx == 0 || kind.equals("change")) {
                    tag.clearAnimation();
                    float[] data = list.get(0);
                    if (pointx == 0) {
                        // The anchor is taken once from the sun's x and kept for later "change"
                        // callbacks until setData sets it back to 0.
                        pointx = (int) data[0];
                    }
                    int[] h = hourlyweather.getH();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tag.getLayoutParams();
                    layoutParams.leftMargin = pointx;
                    // getH gives the chart's top and bottom y, so the marker spans that vertical
                    // range at the anchor x.
                    layoutParams.height = h[1] - h[0];
                    layoutParams.topMargin = h[0];
                    tag.setLayoutParams(layoutParams);

                    changeSunMoon(list, true);
                    // Scrolling by 2 pixels fires the scroll listener, which applies the
                    // translations for the current scroll position.
                    hourlyweatherscro.scrollTo(hourlyweatherscro.getScrollX() + 2, hourlyweatherscro.getScrollY());
                    Log.i("zheng", "sunheight=" + layoutParams.height + " pointx=" + pointx);
                }
            }
        });
        hourlyweatherscro = (MyHorizontalScrollView) findViewById(R.id.hourlyweatherscro);
        weather_title = (LinearLayout) findViewById(R.id.weather_title);

        hourlyweatherscro.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


                float nowx = pointx;
                if (scroscal == 0) {
                    // Example: content 2000px, scroller 1000px and 15dp = 45px give a range of
                    // 1045 and a ratio of about 1.914, so scrollX 500 maps to x 957 and full
                    // scroll 1000 to about 1914.
                    float scrowidth = hourlyweatherscro.getChildAt(0).getWidth() - hourlyweatherscro.getWidth() + Tools.getInstance().dip2px(15);
                    scroscal = hourlyweatherscro.getChildAt(0).getWidth();
                    scroscal = scroscal / scrowidth;
                }

                // The marker never sits left of the anchor; it only advances once the mapped
                // scroll passes pointx.
                if (nowx < hourlyweatherscro.getScrollX() * scroscal) {
                    nowx = hourlyweatherscro.getScrollX() * scroscal;
                }

                List<float[]> list_sun ;
                // With the sun/moon flag off the icons are hidden, so zero points keep the
                // translation code running without querying the chart.
                if(MyPreferences.getPersonalization(12)){
                    list_sun = hourlyweather.getPoint(nowx);
                }else{
                    list_sun = new ArrayList<>();
                    list_sun.add(new float[]{0,0});
                    list_sun.add(new float[]{0,0});
                }

                if (list_sun != null) {
                    if (list_sun.size() > 0) {
                        float[] sunmoon = list_sun.get(0);
                        // getPoint works in content coordinates; subtracting scrollX turns both x
                        // values into on-screen positions, matching the margins set from pointx.
                        sunmoon[0] = nowx - hourlyweatherscro.getScrollX();
                        sunmoon = list_sun.get(1);
                        sunmoon[0] = nowx - hourlyweatherscro.getScrollX();
                        changeSunMoon(list_sun, false);
                    }

                }
                Log.i("zheng", "velocityX=" + hourlyweatherscro.getScrollX());
                // Both title strips follow the chart's raw scrollX, not the scaled marker
                // position.
                title_bottom.scrollTo(hourlyweatherscro.getScrollX());

                if (topview != null) {
                    topview.scrollTo(hourlyweatherscro.getScrollX());
                    Log.i("zheng", "velocityX=" + topview.getScrollX());
                }
            }
        });

        initTitleData();
        changesunmoonDisplay();
    }

    /**
     * Icon visibility is always refreshed, while titles and the tide background are rebuilt only
     * if the chart's inspect check returns true.
     */
    public void resume(){
        changesunmoonDisplay();
        if(hourlyweather.inspect()){
            initTitleData();
            background.setTide(istide);
        }
    }

    //显示与隐藏日月图标
    private void changesunmoonDisplay(){
        if(MyPreferences.getPersonalization(12)){
            moon.setVisibility(View.VISIBLE);
            sun.setVisibility(View.VISIBLE);
        }else{
            moon.setVisibility(View.GONE);
            sun.setVisibility(View.GONE);
        }
    }

    /**
     * Expects at least two points. With istranslation true it sets absolute margins at pointx and
     * stores the y baselines; otherwise it only sets translations, measured from the last true
     * call.
     */
    private void changeSunMoon(List<float[]> list, boolean istranslation) {
        float[] ps = list.get(0);
        float[] pm = list.get(1);

        if (istranslation) {
            moon.clearAnimation();
            sun.clearAnimation();

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sun.getLayoutParams();
            // Margins are shifted by 15dp for the sun and 7.5dp for the moon, so the point falls
            // that far inside each icon's top-left corner.
            layoutParams.leftMargin = pointx - Tools.getInstance().dip2px(15);
            layoutParams.topMargin = (int) (ps[1] - Tools.getInstance().dip2px(15));
            sun.setLayoutParams(layoutParams);
            suny = ps[1];

            FrameLayout.LayoutParams layoutParam2 = (FrameLayout.LayoutParams) moon.getLayoutParams();
            layoutParam2.leftMargin = pointx - Tools.getInstance().dip2px(7.5f);
            layoutParam2.topMargin = (int) (pm[1] - Tools.getInstance().dip2px(7.5f));
            moon.setLayoutParams(layoutParam2);
            moony = pm[1];
        } else {
            sun.setTranslationY(ps[1] - suny);
            moon.setTranslationY(pm[1] - moony);

            // The marker column moves with the sun's x, and every x translation is measured from
            // pointx, where the margins put the views.
            tag.setTranslationX(ps[0] - pointx);
            sun.setTranslationX(ps[0] - pointx);
            moon.setTranslationX(pm[0] - pointx);
        }
    }

    private void initTitleData(){
        data.clear();
        // Clears both the row list and the inflated views first, so repeated calls do not
        // duplicate rows.
        weather_title.removeAllViews();

        List<String> titlelist = Global.getPersonalizationList(this.getContext());
        for(int i=0;i<titlelist.size();i++){
            WeatherTitleBean centerBean = new WeatherTitleBean();
            centerBean.setType(i);
            if(MyPreferences.getPersonalization(i)){
                // Flag indices 23, 16 and 18 are added only when istide is true; every other
                // enabled index becomes one row.
                if(i==23||i==16||i==18){
                    if(istide){
                        data.add(centerBean);
                    }else{
                        continue;
                    }
                }else{
                    data.add(centerBean);
                }
            }
        }

        for(int i = 0;i<data.size();i++){
            WeatherTitleBean item = data.get(i);
            View titleitemview = null;
            // The row layout follows the bean's style; style 5 adds no view, and 0 or any unknown
            // style uses the default layout.
            switch (item.getStyle()) {
                case 1:
                    titleitemview = LayoutInflater.from(getContext()).inflate(R.layout.layout_weather_title_item1,null);

                    break;
                case 2:
                    titleitemview = LayoutInflater.from(getContext()).inflate(R.layout.layout_weather_title_item2,null);

                    break;
                case 3:
                    titleitemview = LayoutInflater.from(getContext()).inflate(R.layout.layout_weather_title_item3,null);
                    break;
                case 5:
                    continue;
                case 0:
                default:
                    titleitemview = LayoutInflater.from(getContext()).inflate(R.layout.layout_weather_title_item,null);
                    break;
            }
            ((TextView)titleitemview.findViewById(R.id.name)).setText(item.getName());
            // Striping uses the index in data, so a skipped style-5 entry still counts toward the
            // odd/even alternation.
            if(i%2==1){
                titleitemview.setBackgroundColor(Color.parseColor("#12354b"));
            }
            weather_title.addView(titleitemview);

        }
    }

    /**
     * Requires bindTopView first, since topview is used here without a null check.
     */
    public void setTopViewData(List<SunMoonTime> times){
        title_bottom.setData(times);
        topview .setData(times);
    }

    /**
     * Gives the bound strip sticky-header behaviour: it shows only once its screen y reaches
     * title_bottom's, and hides again when the chart's bottom, less 20dp, is above it.
     */
    public void changeTopViewStatus() {
        int[] location = new int[2];
        int[] locationy = new int[2];
        if (topview != null) {
            topview.getLocationOnScreen(location);
            title_bottom.getLocationOnScreen(locationy);

            if (location[1] >= locationy[1]) {
                topview.setVisibility(View.VISIBLE);
            } else {
                topview.setVisibility(View.INVISIBLE);
            }

            hourlyweather.getLocationOnScreen(locationy);
            if(locationy[1]+hourlyweather.getHeight() - Tools.getInstance().dip2px(20) < location[1]){
                topview.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void bindTopView(TitleLayout topview) {
        this.topview = topview;
    }

    /**
     * Reads exactly the first five entries, so the list needs at least five, and stamps each with
     * the same has value from getPb.
     */
    public void setData(HomeDataBean homeDataBean) {
        List<WeatherShowHome> list = new ArrayList<>();
        List<WeatherShowHome> listtemp = homeDataBean.getWeatherShowHomeList();
        for (int i = 0; i < 5; i++) {
            WeatherShowHome item = listtemp.get(i);
            item.setHas(homeDataBean.getPb().getHas());
            if (i == 0) {
                //对当前时间点的数据进行拟合
                int[] ht = Tools.getInstance().getCurDate();
                int curhour = ht[3];
                item = Tools.getInstance().resetWeatherShowHome(item, curhour);
                if(MyPreferences.getFishingSpots(item.getHas())){
                    istide = true;
                }else{
                    istide = false;
                }
            }
            list.add(item);
        }

        // Clearing the anchor and scale makes the next chart callback re-anchor the marker and the
        // next scroll recompute the ratio.
        pointx = 0;
        scroscal = 0;
        // The five entries are merged into one item and the tide list into one tide set before the
        // chart receives them.
        WeatherShowHome item = Tools.getInstance().mergeWeatherShowHome(list);
        TidesViewData tide = Tools.getInstance().mergeTidesViewData(homeDataBean.getTidesViewDataList());
        hourlyweather.setData(item, tide);

        background.setTide(istide);
        // Titles are rebuilt after istide is known, so the tide rows match the new data.
        initTitleData();
    }

}
