/*
 * Shows the weather and a fishing score for one place, keyed by a geohash string, on the home
 * screen. Data arrives through either setData overload: the string form polls the shared Global
 * cache on a background thread until that place's HomeDataBean and its place info exist, while the
 * bean form uses the bean at once. Both store the data in fields and post message 0 to a
 * main-thread handler. The handler runs setWeatherInfo, which scores fishing conditions and fills
 * the hourly, weekly and detail views, then fills the first-screen view and marks the page as
 * shown so onResume can refresh it. The title image switches between day and night bitmaps by the
 * sunset time at the place.
 */
package com.lorvedex.globalweather.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.Tools.fishes.TideWeatherIndex;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.HomeDataBean;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.bean.WeatherShowHome;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.activity.FishesActivity;
import com.lorvedex.globalweather.ui.dialog.LoadingDialog;
import com.lorvedex.globalweather.ui.view.FishInformationView;
import com.lorvedex.globalweather.ui.view.HomeFirstShowView;
import com.lorvedex.globalweather.ui.view.TitleLayout;
import com.lorvedex.globalweather.ui.view.WeatherHourlyLayout;
import com.lorvedex.globalweather.ui.view.WeatherWeekView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeFragmentNew extends Fragment implements View.OnClickListener {
    @BindView(R.id.title_lay)
    TitleLayout title_lay;
    @BindView(R.id.hourlyweather)
    WeatherHourlyLayout hourlyweather;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.air_pressure)
    TextView air_pressure;
    @BindView(R.id.windname)
    TextView windname;
    @BindView(R.id.windspeed)
    TextView windspeed;
    @BindView(R.id.sdnum)
    TextView sdnum;

    @BindView(R.id.weekview)
    WeatherWeekView weekview;
    @BindView(R.id.image)
    FishInformationView image;


    /**
     * Per-day weather from the current HomeDataBean; element 0 feeds the detail rows and the whole
     * list feeds the week view.
     */
    private List<WeatherShowHome> weatherShowHomeList;
    //    已有数据
    private WeatherShowHome locdata;
    /**
     * The entry shown in the detail rows, kept so onResume can recompute the values for the
     * current hour.
     */
    private WeatherShowHome data;
    /**
     * Whether the title bitmap in use is the day one; stays true until a geohash is known.
     */
    private boolean isday = true;
    /**
     * Geohash of the shown place, used as the Global cache key and decoded for sun times.
     */
    private String has;
    private Activity homeActivity;
    private String locname = "";
    private HomeDataBean homedata = null;
    private PlaceInfBean placeInfBean = null;
    @BindView(R.id.suntime)
    TextView suntime;
    private LoadingDialog loadingDialog;
    @BindView(R.id.firstshow)
    HomeFirstShowView firstshow;
    @BindView(R.id.display)
    TextView display;
    @BindView(R.id.fishinf)
    ImageView fishinf;
    @BindView(R.id.fishes_root)
    ConstraintLayout fishes_root;
    /**
     * Set once the handler has filled the views; onResume refreshes the views only after this.
     */
    private boolean isshow = false;
    /**
     * Tide-based score (level times 10), also passed to FishesActivity on click.
     */
    private int fishlevel = 0;
    private int fitsht = 0;
    @BindView(R.id.titleimg)
    ImageView titleimg;
    /**
     * When false, the hourly layout is not refilled from homedata and onResume does not wait for
     * cached data.
     */
    private boolean mapjump = true;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Data can arrive before onCreateView binds the views; then nothing is drawn, and
                // onCreateView posts again if a bean is already stored.
                if (hourlyweather == null || homedata == null || placeInfBean == null) {
                    return;
                }
                setWeatherInfo(homedata);
                firstshow.setData(placeInfBean, homedata.getWeatherShowHomeList(), homeActivity,isday);
                isshow = true;
                // The dialog may have been shown by onResume while the cache was empty.
                loadingDialog.dismiss();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_new, group,
                false);
        Loger.i("zheng", "createtype=onCreateView");
        ButterKnife.bind(this, root);
        homeActivity = getActivity();
        loadingDialog = new LoadingDialog(homeActivity);
        fishinf.setOnClickListener(this);
        hourlyweather.bindTopView(title_lay);
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                hourlyweather.changeTopViewStatus();
            }
        });
        // A geohash set before the view exists decides the starting day or night bitmap.
        if (has != null) {
            isday = isDay(has);
        }
        Bitmap bitmap = Global.getBitmap(isday);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleimg.getLayoutParams();
        params.width = Tools.getInstance().getScreenWH()[0];
        // Scales the height to the bitmap's aspect ratio at full screen width: a 1080 px wide
        // screen with a 750x300 bitmap gives 1080 * 300 / 750 = 432, plus 1 dp.
        int top = params.width * bitmap.getHeight() / bitmap.getWidth();
        top += Tools.getInstance().dip2px(1.0f);
        params.height = top;
        Loger.i("titleheight", "top=" + top);
        titleimg.setLayoutParams(params);

        titleimg.setImageBitmap(bitmap);
        if (homedata != null && homedata.getPb() != null)
            setData(homedata);
        return root;
    }


    /**
     * Computes sun and moon times for today and the next four days at the decoded place, passing
     * each day as an offset on the day of month, and hands the five results to the hourly layout's
     * top view.
     */
    private void testWeatherTitle(String has) {
        if (has == null) return;

        double[] latlng = Geohash.decode(has);
        int[] times = Tools.getInstance().getCurDate();
        List<SunMoonTime> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            data.add(SunMoonTime.getSunMoonTime(latlng[1], latlng[0], times[0], times[1], times[2] + i, 8f));
        }
        hourlyweather.setTopViewData(data);
    }


    private void initWeatherUI() {
        int curh = Tools.getInstance().getCurDate()[3];
        data = weatherShowHomeList.get(0);
        data.setName(locname);
        // Counts back 24 entries from the end of the array, then forward by the current hour: 24
        // entries at hour 14 give 14 + 24 - 24 = 14, while 10 entries at hour 5 give -9, clamped
        // to 0.
        int n = curh + data.getAirtemperature().length - 24;
        if(n<0) n=0;

        initFishInfo(data, n);
        if(mapjump)
            hourlyweather.setData(homedata);
        weekview.setData(weatherShowHomeList);
    }

    /**
     * Writes pressure, wind direction, wind speed and humidity at index n, each converted by
     * UnitsUtil with its unit suffix, then the second field of the UV entry for the current clock
     * hour; n must be in range for every array, and the UV list needs an entry for that hour.
     */
    private void initFishInfo(WeatherShowHome 显示的数据, int n) {
        String units = UnitsUtil.getInstance().getAirPressureUnits();
        String airpressure = UnitsUtil.getInstance().getAirPressure(显示的数据.getAirpressure()[n]) + units;
        air_pressure.setText(airpressure);

        String windn = 显示的数据.getWindName()[n] + getString(R.string.other_text_142);
        windname.setText(windn);

        units = UnitsUtil.getInstance().getWindSpeedUnits();
        String windspeed = UnitsUtil.getInstance().getWindSpeed(显示的数据.getWindspeed()[n]) + units;
        this.windspeed.setText(windspeed);
        String sdnum = 显示的数据.getHumidity()[n] + "%";
        this.sdnum.setText(sdnum);
        int curh = Tools.getInstance().getCurDate()[3];
        String[] uvg = 显示的数据.getUv().get(curh);

        suntime.setText(uvg[1]);
    }

    private void initUI(String has) {
        initWeatherUI();
    }

    //已有数据
    public void setData(String has_cur) {
        // Records the current value of the shared Global.test counter and advances it.
        fitsht = Global.test;
        Global.test++;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stored before waiting so onResume already checks the cache for the new place and
                // shows the loading dialog while it is missing.
                has = has_cur;
                // 等待该位置的数据加载完成
                while (Global.getHomeDataBean(has_cur) == null || Global.getHomeDataBean(has_cur) == null
                        || Global.getHomeDataBean(has_cur).getPb() == null) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Loger.i("zheng", "createtype=setData");
                homedata = Global.getHomeDataBean(has_cur);
                placeInfBean = homedata.getPb();
                has = placeInfBean.getHas();
                locname = MyPreferences.getPlaceNmae(has);
                // The fields are assigned before the message is posted, and the handler reads them
                // on the main thread.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * The bean must carry non-null place info, since its geohash is read at once.
     */
    public void setData(HomeDataBean bean) {
        homedata = bean;
        placeInfBean = homedata.getPb();
        has = placeInfBean.getHas();
        locname = MyPreferences.getPlaceNmae(has);
        handler.sendEmptyMessage(0);
    }

    private void setWeatherInfo(HomeDataBean homedata) {
        String has = homedata.getPb().getHas();
        List<TidesViewData> tidesViewDataList = homedata.getTidesViewDataList();
        weatherShowHomeList = homedata.getWeatherShowHomeList();
        // With tide data, the score is the tide fish level for the current clock hour; otherwise
        // it is derived from the weather.
        if (tidesViewDataList.size() > 0) {
            int[] curh = Tools.getInstance().getCurDate();
            int level = tidesViewDataList.get(0).getFishLevel()[curh[3]];
            // For example, level 6 gives fishlevel 60 and the middle text, level 5 or below the
            // first, level 8 or above the last.
            fishlevel = 10 * level;

            if (level <= 5) {
                display.setText(getString(R.string.other_text_143));
            } else if (level < 8) {
                display.setText(getString(R.string.other_text_144));
            } else {
                display.setText(getString(R.string.other_text_145));
            }
            image.setNum(fishlevel);
            Loger.i("zheng", "setWeatherInfo1");
        } else {
            Loger.i("zheng", "setWeatherInfo");
            long current = System.currentTimeMillis();
            WeatherShowHome data = weatherShowHomeList.get(0);
            // Same index rule as in initWeatherUI, applied to the precipitation array, and then
            // used for every weather array below.
            int w = Tools.getInstance().getCurDate()[3] + data.getPrecipitations().length - 24;
            if (w < 0)
                w = 0;
            //降水量，单位毫米
            float precipitation = StringUtils.toFloat(data.getPrecipitations()[w]);
            //10米风速，单位米/秒
            float windspeed = StringUtils.toFloat(data.getWindspeed()[w]);
            //风向角度
            float winddir = data.getWindAngle()[w];
            //平均总云量数值，0-100
            float tcloudcover = StringUtils.toFloat(data.getTcloudcover()[w]);
            //海平面气压，单位帕
            float airpressure = StringUtils.toFloat(data.getAirpressure()[w]);
            //温度，单位摄氏度
            float temperature = data.getAirtemperature()[w];
            //相对湿度，0-100
            float humidity = StringUtils.toFloat(data.getHumidity()[w]);
            //海表温度
            float sst = StringUtils.toFloat(data.getSst()[0]);
            // The enum ordinal is scaled by 15: ordinal 3 gives 45 and the first text, ordinal 4
            // gives 60 and the middle text, and 80 or more needs ordinal 6.
            int num = TideWeatherIndex.getFishingLevel(current, data.getHightemperature(), data.getLowtemperature(), precipitation, windspeed, winddir, tcloudcover, airpressure, temperature).ordinal() * 15;
            if (num <= 50) {
                display.setText(getString(R.string.other_text_143));
            } else if (num < 80) {
                display.setText(getString(R.string.other_text_144));
            } else {
                display.setText(getString(R.string.other_text_145));
            }
            image.setNum(num);
            // Without tide data there is no fishing spot to open, so the button is hidden.
            fishinf.setVisibility(View.GONE);
        }
        if (weatherShowHomeList != null) {
            // Only the first list seen is kept here; later calls rename that same entry.
            if (locdata == null)
                locdata = weatherShowHomeList.get(0);
            testWeatherTitle(has);
            locdata.setName(locname);
            initUI(has);
        }
    }

    /**
     * Must be set before the data and onResume it should affect.
     */
    public void setMapJump(boolean mapjump){
        this.mapjump=mapjump;
    }

    /**
     * Re-renders the week and hourly views with the current data; it does nothing while the views
     * are unbound.
     */
    public void changeTides() {
        Loger.i("changeTides", "fragment");
        if (weekview != null) {
            weekview.changeTides();
            hourlyweather.setData(homedata);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        firstshow.mapJump(mapjump);
        // Proceeds when the current place's data is cached or when map jumping is off; otherwise
        // waits behind the loading dialog, which the handler or onPause dismisses.
        if ((Global.getHomeDataBean(has) != null && Global.getHomeDataBean(has).getPb() != null)||!mapjump) {
            setTitleImg();
            // Before the first fill, data is null, so the refresh below is skipped.
            if (isshow) {
                weekview.resume();
                firstshow.resume(isday);
                hourlyweather.resume();
                int curh = Tools.getInstance().getCurDate()[3];
                // Recomputed here because the clock hour may have changed while paused.
                int n = curh + data.getAirtemperature().length - 24;
                if(n<0) n = 0;
                initFishInfo(data, n);
            }
        } else {
            loadingDialog.show();
        }
    }

    /**
     * Swaps the bitmap only when the day state changes; with no geohash it shows the day bitmap.
     */
    private void setTitleImg() {
        if (has != null) {
            boolean day = isDay(has);
            Loger.i("zheng", "setTitleImg=" + isday + " cur=" + day);
            if (isday != day) {
                isday = day;
                titleimg.setImageBitmap(Global.getBitmap(day));
            }
        } else {
            titleimg.setImageBitmap(Global.getBitmap(true));
        }
    }

    /**
     * Returns false only when the current time is not before the first sunset value and the first
     * decoded coordinate is nonzero; everything else counts as day.
     */
    private boolean isDay(String has) {
        if (has == null)
            return true;
        double[] latlng = Geohash.decode(has);
        int[] times = Tools.getInstance().getCurDate();
        // Converts minutes to hundredths of an hour, padded to two digits: 14:30 gives 50 and so
        // 14.50, while 14:03 gives 5, padded to 05, and so 14.05.
        String mimute = (times[4] * 100 / 60) + "";
        if (mimute.length() < 2) {
            mimute = "0" + mimute;
        }
        double hour = Double.parseDouble(String.format(Locale.US, "%d.%s", times[3], mimute));
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(latlng[1], latlng[0], times[0], times[1], times[2], UtilityDateTime.getInstance().getTimeZone());
        boolean day = true;
        // 日落之后且坐标有效时为夜间
        if (!(sunMoonTime.getSunSet()[0] > hour) && latlng[0] != 0)
            day = false;
        return day;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the dialog from staying up while the fragment is not in front.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fishinf:
                // Opens FishesActivity only when the first tide entry has a fishing spot whose
                // isTrue check passes.
                TidesViewData unitsDataBean = homedata.getTidesViewDataList().get(0);
                if(unitsDataBean==null) return;
                FishingSpots fishingSpot = unitsDataBean.getFishingSpots();
                if (fishingSpot == null || !fishingSpot.isTrue()) {
                    return;
                }
                Intent intent = new Intent(homeActivity, FishesActivity.class);
                // The spot goes across as JSON together with the tide score.
                intent.putExtra("data", new Gson().toJson(fishingSpot));
                intent.putExtra("level", fishlevel);
                homeActivity.startActivity(intent);
                break;
        }
    }
}
