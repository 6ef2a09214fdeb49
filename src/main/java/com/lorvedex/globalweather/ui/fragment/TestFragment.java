/*
 * Shows one location's hourly weather in a horizontally scrolling list, with a sun, moon and tide
 * curve, a strip of days, date header rows and a compass driven by the accelerometer and
 * magnetometer. setData polls Tools.initDataForHour on a background thread until at least 20
 * hourly entries arrive, copies them into dataBeans on the main thread and sends message 0 to
 * MyHandler. The first message 0 runs init, which builds the adapter, the scroll scale, the day
 * strip and the headers; later ones only refresh the adapter. Each scroll of the weather list
 * moves the header rows, the curve, the tag, sun and moon markers and the selected day. Sensor
 * listeners are registered in onResume and removed in onPause.
 */
package com.lorvedex.globalweather.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.TideWeatherUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.Utility;
import com.lorvedex.globalweather.bean.HourlyDataBean;
import com.lorvedex.globalweather.bean.SelectDateItem;
import com.lorvedex.globalweather.bean.WeatherDataDay;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.bean.WeatherTitleBean;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.activity.PersonalizationActivity;
import com.lorvedex.globalweather.ui.adapter.DateAdapter;
import com.lorvedex.globalweather.ui.adapter.TestAdapter;
import com.lorvedex.globalweather.ui.view.CompassView;
import com.lorvedex.globalweather.ui.view.HorizontalRecyclerView;
import com.lorvedex.globalweather.ui.view.MyHorizontalScrollView;
import com.lorvedex.globalweather.ui.view.SunMoonAndTidesView;
import com.lorvedex.globalweather.ui.view.TitleLayoutNew;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TestFragment extends HomePageFragment implements SensorEventListener {
    private View root;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.moon)
    ImageView moon;
    @BindView(R.id.sun)
    ImageView sun;
    @BindView(R.id.tag)
    FrameLayout tag;
    @BindView(R.id.smt)
    SunMoonAndTidesView smt;
    @BindView(R.id.weather)
    RecyclerView weather;
    @BindView(R.id.lat)
    TextView lat;
    @BindView(R.id.lon)
    TextView lon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.smtscro)
    MyHorizontalScrollView smtscro;
    @BindView(R.id.weather_title)
    LinearLayout weather_title;
    @BindView(R.id.title_date)
    TitleLayoutNew title_date;
    @BindView(R.id.title_date_cover)
    TitleLayoutNew title_date_cover;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.altitudeView)
    TextView altitudeView;
    @BindView(R.id.alldate)
    HorizontalRecyclerView alldate;
    @BindView(R.id.compassview)
    CompassView compassview;
    @BindView(R.id.dirname)
    TextView dirname;
    @BindView(R.id.dir)
    TextView dirview;
    @BindView(R.id.setting)
    ImageView setting;
    /**
     * Rows shown in weather_title, rebuilt by initTitleData from the enabled preference rows.
     */
    private List<WeatherTitleBean> data = new ArrayList<>();
    /**
     * Hourly entries that TestAdapter shows; setData refills this same list on the main thread, so
     * notifyDataSetChanged is enough to show new data.
     */
    private List<HourlyDataBean> dataBeans = new ArrayList<HourlyDataBean>();
    private TestAdapter adapter;
    private DateAdapter dateAdapter;
    private Sensor accelerometer; // 加速度传感器
    private Sensor magnetic; // 地磁场传感器
    private float[] accelerometerValues = null;
    private float[] magneticFieldValues = null;
    private SensorManager mSensorManager;// 获取sensormanager
    private String geohash;
    /**
     * Last compass heading shown, in whole degrees; onSensorChanged compares new readings against
     * it.
     */
    private int dir = 0;
    /**
     * Running hour totals per day, e.g. days of 24, 24 and 24 entries give [24, 48, 72];
     * multiplied by framewidth they give the pixel x where each day ends.
     */
    private List<Integer> dayhour = new ArrayList<>();
    private Handler handler;
    private int offset = 0;//偏移量
    /**
     * Sum of every dx passed to the weather list's scroll listener, so it follows the list's
     * horizontal scroll position in pixels.
     */
    private int scorlen = 0;//滑动距离量
    /**
     * Set in init as the marker travel width divided by the list's scrollable width.
     */
    private float scroscal = 0f;//滑动比例
    /**
     * Also the tag's left margin, set in initView, so translations subtract it.
     */
    private int pointx = 0;//第一个点的x坐标
    /**
     * sunx to moony come from the curve view's callback and are the points the marker translations
     * are measured from.
     */
    private int sunx = 0;//sun初始坐标x
    private int suny = 0;//sun初始坐标y
    private int moonx = 0;//moon初始坐标x
    private int moony = 0;//moon初始坐标y
    private float framewidth = 0;//每小时列宽
    /**
     * Screen width minus 60dp, the right limit for the tag marker.
     */
    private float tagmaxx = 0;
    /**
     * Bit i is set when title row i is shown; neadUp compares a fresh mask against it.
     */
    private long titleValue = 0;
    /**
     * Units string seen at the last title build, so a units change also triggers a rebuild.
     */
    private String unitStr = "";
    private boolean showTide = true;
    /**
     * Volatile because the polling thread in setData reads it while onDestroy sets it on the main
     * thread.
     */
    private volatile boolean destroyed = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached and reused, so binding and setup run only the first time a
        // view is created.
        if (root == null) {
            root = inflater.inflate(R.layout.layout_test_fr, container, false);
            ButterKnife.bind(this, root);
            // Eight hourly columns fit in the screen width minus 60dp, e.g. a width of 1080 and a
            // dip2px(60) of 200 give 110 px per column. This must run before initView, because
            // pointx is derived from it.
            framewidth = (Tools.getInstance().getScreenWH()[0] - Tools.getInstance().dip2px(60)) / 8;
            handler = new MyHandler(this);
            initView();
            initCompass();
            setAltitudeView(altitudeView);
            weather.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            initTitleData();
            unitStr = UnitsUtil.getInstance().getUnitsStr();
            if (defaultname != null)
                name.setText(defaultname);
            // Data can arrive through setData before the view exists; handler was null then, so
            // init is run here instead.
            if (dataBeans.size() > 0)
                init();
        }


        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached root may still be attached to its old container; it is detached so it can be
        // added to a new one, since a view can have only one parent.
        if (root != null) {
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeView(root);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the polling loop started in setData.
        destroyed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only the first point's x is used. smt.getPoint maps the content x (scroll plus marker
     * offset) to sun and moon positions, and the icons are translated relative to their starting
     * coordinates. When getPoint returns null nothing moves.
     */
    private void changeSunMoon(List<float[]> floats) {
        float translatex = floats.get(0)[0];
        List<float[]> sunmoon = smt.getPoint(scorlen + translatex);
        if (sunmoon == null)
            return;
        float[] sunpoint = sunmoon.get(0);
        float[] moonpoint = sunmoon.get(1);
        Loger.i("TestFragment", "sunpoint[1]=" + sunpoint[1] + " moonpoint[1]=" + moonpoint[1]);
        sun.setTranslationY(sunpoint[1] - suny);
        moon.setTranslationY(moonpoint[1] - moony);
        // The tag's layout already sits at pointx, so only the difference is applied.
        tag.setTranslationX(translatex - pointx);
        sun.setTranslationX(translatex - sunx);
        moon.setTranslationX(translatex - moonx);
    }

    private void initTime() {
        if (time != null) {
            // Shifts the device clock by the difference between the location's offset tz and the
            // device zone, in hours, e.g. tz 8 with a device zone of 0 adds 28,800,000 ms.
            long localT = System.currentTimeMillis() + (long) ((tz - Utility.getTimeZoneD()) * 60 * 60 * 1000);
            int[] times = Tools.getInstance().getDateFromTimes(localT, 0);
            StringBuilder builder = new StringBuilder();
            builder.append("时间: ")
                    .append(times[3] + ":");
            // Pads minutes to two digits, e.g. 9:05 rather than 9:5.
            if (times[4] < 10) {
                builder.append("0" + times[4] + " ");
            } else {
                builder.append(times[4] + " ");
            }
            builder.append(String.format("(GTM+%.1f) ", tz))
                    .append("更新时间: ")
                    .append(Tools.getInstance().getErrTimeStr(Global.getWeatherData(geohash).get(0).getUpdatetime()));
            time.setText(builder.toString());

        }

    }

    private void initView() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tag.getLayoutParams();
        // Centres the tag on the first column, half a column minus 2.5dp, e.g. 55 − 2.5dp for 110
        // px columns.
        layoutParams.leftMargin = pointx = (int) (framewidth / 2 - Tools.getInstance().dip2px(2.5f));
        // Preference row 24 decides whether the sun and moon icons are shown; onResume applies it
        // again.
        if (MyPreferences.getPersonalization(24)) {
            moon.setVisibility(View.VISIBLE);
            sun.setVisibility(View.VISIBLE);
        } else {
            moon.setVisibility(View.GONE);
            sun.setVisibility(View.GONE);
        }
        title_date.setBackGround("#00000000");

        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                changeTopViewStatus();
            }
        });
        weather.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Keeps both header rows and the curve in step with the list by passing on the
                // same dx.
                super.onScrolled(recyclerView, dx, dy);
                title_date.scrollby(dx);
                title_date_cover.scrollby(dx);
                smtscro.scrollBy(dx, 0);
                scorlen += dx;
                // Maps list scroll to marker travel and clamps it between pointx and tagmaxx −
                // pointx.
                float translatex = scorlen * scroscal;
                if (translatex > tagmaxx - pointx) {
                    translatex = tagmaxx - pointx;
                }
                if ((translatex - pointx) < 0) {
                    translatex = pointx;
                }
                List<float[]> touchs = new ArrayList<>();
                touchs.add(new float[]{translatex, 0});
                // Absolute content x under the marker. The first day whose end column reaches it
                // becomes selected, e.g. with days ending at 2640 px and 5280 px, an xlen of 2786
                // selects day 1.
                float xlen = translatex + scorlen;
                changeSunMoon(touchs);
                for (int i = 0; i < dayhour.size(); i++) {
                    if (xlen <= (int) (dayhour.get(i) * framewidth)) {
                        if (i != dateAdapter.getPos())
                            backPos(i);
                        return;
                    }
                }
            }
        });
        smt.setCallBack(new CallBack() {
            @Override
            public void callBack(String json, String data) {
                // data holds a JSON list of [x, y] pairs: the sun's start first, then the moon's.
                Gson gson = new Gson();
                List<float[]> floats = gson.fromJson(data, new TypeToken<List<float[]>>() {
                }.getType());
                sunx = (int) floats.get(0)[0];
                suny = (int) floats.get(0)[1];
                moonx = (int) floats.get(1)[0];
                moony = (int) floats.get(1)[1];
                FrameLayout.LayoutParams sunparams = (FrameLayout.LayoutParams) sun.getLayoutParams();
                // Subtracting 15dp for the sun and 7.5dp for the moon puts the reported point that
                // far inside each icon's top-left corner.
                sunparams.leftMargin = sunx - Tools.getInstance().dip2px(15);
                sunparams.topMargin = suny - Tools.getInstance().dip2px(15);
                sun.setLayoutParams(sunparams);
                FrameLayout.LayoutParams moonparams = (FrameLayout.LayoutParams) moon.getLayoutParams();
                moonparams.leftMargin = moonx - Tools.getInstance().dip2px(7.5f);
                moonparams.topMargin = moony - Tools.getInstance().dip2px(7.5f);
                moon.setLayoutParams(moonparams);
            }
        });
        smtscro.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the curve are handed to the weather list, so dragging the curve
                // scrolls the list, and its scroll listener then scrolls the curve back in step.
                return weather.onTouchEvent(event);
            }
        });
    }

    /**
     * Once title_date's top on screen is at or above the cover's top, the cover is refreshed and
     * shown; otherwise it is hidden but keeps its space.
     */
    public void changeTopViewStatus() {
        int[] img_title_bar = new int[2];
        int[] img_g = new int[2];
        if (title_date_cover == null)
            return;
        title_date_cover.getLocationOnScreen(img_title_bar);
        title_date.getLocationOnScreen(img_g);
        if (img_title_bar[1] >= img_g[1]) {
            Loger.i("changeTopViewStatus", img_title_bar[1] + ":" + img_g[1]);
            title_date_cover.refresh();
            title_date_cover.setVisibility(View.VISIBLE);
        } else {
            title_date_cover.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Only looks the sensors up; listening starts in onResume.
     */
    private void initCompass() {
        //获取sensormanager的引用
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // 获取加速度传感器
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 获取地磁场传感器
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * Scrolls the day strip five items past the new day in the direction of travel so that days
     * beyond it are visible, clamped to the list bounds, e.g. from 2 to 3 with 7 items gives 8,
     * clamped to 6.
     */
    public void backPos(int pos) {
        int a = dateAdapter.getPos();
        if (a == pos)
            return;
        int scro;
        if (pos > a) {
            scro = pos + 5;
        } else {
            scro = pos - 5;
        }
        if (scro < 0) {
            scro = 0;
        }
        if (scro > dateAdapter.getItemCount() - 1) {
            scro = dateAdapter.getItemCount() - 1;
        }
        alldate.scrollToPosition(scro);
        Loger.i("backPos", "backPos=" + pos + " scro=" + scro + " " + a);
        dateAdapter.setPos(pos);
    }

    /**
     * Builds one SunMoonTime per daily entry from its dash-separated year, month and day and the
     * decoded location, and gives the same list to both header rows so they match.
     */
    private void dateTitle(String geohash) {
        if (geohash == null || Global.getOneData(geohash) == null) {
            return;
        }
        double[] latlng = Geohash.decode(geohash);
        List<SunMoonTime> sunMoonTimes = new ArrayList<>();
        for (int i = 0; i < Global.getOneData(geohash).size(); i++) {
            String[] date = Global.getOneData(geohash).get(i).getDate().split("-");
            // Geohash.decode returns latitude at index 0 and longitude at index 1, and longitude
            // is passed first here.
            SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(latlng[1], latlng[0], Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]), tz);
            sunMoonTimes.add(sunMoonTime);
        }
        title_date.setData(sunMoonTimes, this.geohash, tz);
        title_date_cover.setData(sunMoonTimes, this.geohash, tz);

    }

    /**
     * Builds the day strip and dayhour together, so day i in the strip matches dayhour.get(i). The
     * labels read today, tomorrow or a weekday, and the day number is the third dash-separated
     * part of the date.
     */
    private void initDate() {
        List<SelectDateItem> dates = new ArrayList<>();
        int a = 0;
        dayhour.clear();
        for (int i = 0; i < Global.getOneData(geohash).size(); i++) {
            a = a + Global.getOneData(geohash).get(i).getDatas().size();
            dayhour.add(a);
            SelectDateItem dateItem = new SelectDateItem();
            String date = Tools.getInstance().getDateStrFromToday(i);
            if (i == 0) {
                dateItem.setWeek("今天");
            } else if (i == 1) {
                dateItem.setWeek("明天");
            } else {
                dateItem.setWeek(Utility.getWeekOfDate2(date));
            }
            dateItem.setNum(date.split("-")[2]);
            dates.add(dateItem);
            Loger.i("initDate", "date=" + date);
        }
        alldate.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        dateAdapter = new DateAdapter(dates);
        dateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (position != dateAdapter.getPos()) {
                    int xlen = 0;
                    if (position > 0) {
                        // Selection uses scorlen + translatex, roughly scorlen × (1 + scroscal),
                        // so the day's start column plus pointx is divided by that factor, e.g.
                        // (2640 + 47) / 1.0714 ≈ 2508, minus the current scorlen, gives the scroll
                        // needed.
                        xlen = (int) ((dayhour.get(position - 1) * framewidth + pointx) / (1 + scroscal));
                        xlen = (int) (xlen - scorlen);
                    } else {
                        // Day 0 scrolls back to the list's start.
                        xlen = -scorlen;
                    }
                    weather.scrollBy(xlen, 0);
                }
            }
        });
        alldate.setAdapter(dateAdapter);
    }

    /**
     * Needs geohash, view binding and dataBeans in place. initDate must run before the list
     * scrolls, because the scroll listener reads dayhour and dateAdapter.
     */
    private void init() {
        initTime();
        smt.setData(geohash);
        showTide = MyPreferences.getPersonalization(22) & MyPreferences.getFishingSpots(geohash);
        title_date.setTidesShow(showTide);
        title_date_cover.setTidesShow(showTide);
        // Scrollable width of the list, e.g. 120 entries × 110 − 1080 + 200 = 12,320, against
        // tagmaxx 880 gives scroscal ≈ 0.0714: the marker moves 1 px for every 14 px of list
        // scroll.
        float scromax = (Global.getWeatherData(geohash).size()) * framewidth - Tools.getInstance().getScreenWH()[0] + Tools.getInstance().dip2px(60);
        tagmaxx = Tools.getInstance().getScreenWH()[0] - Tools.getInstance().dip2px(60);
        scroscal = (tagmaxx) / scromax;
        Loger.i("TestFragment", "scromax=" + scromax + " tagmaxx=" + tagmaxx + " scrox=" + scorlen + " scroscal=" + scroscal + " frame=" + framewidth + " dataBeans.size()=" + dataBeans.size());
        initDate();
        dateTitle(geohash);
        long curren = System.currentTimeMillis();
        // Finds the hour whose start is at or before now and whose next hour starts after now, and
        // stores its column x; onResume then scrolls there through message 1. If none matches,
        // offset stays as it was.
        for (int i = 0; i < dataBeans.size() - 1; i++) {
            long timecur = dataBeans.get(i).getTimes();
            if (timecur <= curren && dataBeans.get(i + 1).getTimes() > curren) {
                offset = (int) (i * framewidth);
                break;
            }
        }
        adapter = new TestAdapter(dataBeans);
        weather.setAdapter(adapter);
        String nam;
        // The name falls back from the place info, to the saved place name, to the geohash itself.
        if (Global.getPlaceInfo(geohash) != null) {
            nam = Global.getPlaceInfo(geohash).getName();
        } else {
            nam = MyPreferences.getPlaceNmae(geohash);
        }
        if (nam == null || nam.trim().length() == 0)
            nam = geohash;
        if (!nam.equals(name.getText().toString()))
            name.setText(nam);
        // Coordinates are written only once. Positive values get the north or east label; zero and
        // negatives take the south or west branch, with the value negated.
        if (lat.getText() == null || lat.getText().length() == 0) {
            double[] latlng = Geohash.decode(geohash);
            String lats;
            if (latlng[0] > 0) {
                lats = "北纬 " + Tools.getInstance().formatLatLng(latlng[0]);
            } else {
                lats = "南纬 " + Tools.getInstance().formatLatLng(-latlng[0]);
            }
            lat.setText(lats);
            String lons;
            if (latlng[1] > 0) {
                lons = "东经 " + Tools.getInstance().formatLatLng(latlng[1]);
            } else {
                lons = "西经 " + Tools.getInstance().formatLatLng(-latlng[1]);
            }
            lon.setText(lons);
        }
        if (altitudeView.getText() == null || altitudeView.getText().length() == 0) {
            // Altitude is estimated once from the first weather entry's pressure.
            int altitudes = Tools.getInstance().getAltitudeByPres(Global.getWeatherData(geohash).get(0).getPres());
            altitudeView.setText(altitudes + "m");
        }
        Loger.i("TestFragment", "name=" + name.getText().toString() + " showtide=" + showTide + "  " + MyPreferences.getPersonalization(22) + " " + MyPreferences.getFishingSpots(geohash));
    }

    /**
     * Builds a bitmask of enabled title rows; the wave rows 16 to 21 and 23 count only when wave
     * data exists. Returns true and stores the mask when it differs from titleValue, otherwise it
     * checks whether the units string changed.
     */
    private boolean neadUp() {
        boolean neadup = false;
        long values = 0;
        String[] strings = Global.context.getResources().getStringArray(R.array.setting_title_unit);
        for (int i = 0; i < strings.length; i++) {
            if (MyPreferences.getPersonalization(i)) {
                if (i == 23 || i == 16 || i == 18 || i == 17 || i == 20 || i == 19 || i == 21) {

                    if (Global.getWaveData(geohash) != null) {
                        values = values | 1 << i;
                    }
                    continue;
                }
                values = values | 1 << i;

            }
        }
        if (values != titleValue) {
            titleValue = values;
            neadup = true;
        }
        if (!neadup) {
            String un = UnitsUtil.getInstance().getUnitsStr();
            if (!un.equals(unitStr)) {
                unitStr = un;
                neadup = true;
            }
        }
        return neadup;
    }

    /**
     * Appends the current units to rows 2 and 3 (temperature), 9 (pressure) and 12 and 13 (wind
     * speed). Adds each enabled row to data and its bit to titleValue, then inflates a header view
     * per row.
     */
    private void initTitleData() {
        data.clear();
        weather_title.removeAllViews();
        String[] strings = Global.context.getResources().getStringArray(R.array.setting_title_unit);
        for (int i = 0; i < strings.length; i++) {
            WeatherTitleBean bean = new WeatherTitleBean();
            bean.setType(i);
            if (i == 2) {
                strings[i] = strings[i] + String.format("(%s)", UnitsUtil.getInstance().getTemperatureUnit());
            }
            if (i == 3) {
                strings[i] = strings[i] + String.format("( %s )", UnitsUtil.getInstance().getTemperatureUnit());
            }
            if (i == 9) {
                strings[i] = strings[i] + String.format("(%s)", UnitsUtil.getInstance().getAirPressureUnits());
            }
            if (i == 12 || i == 13) {
                strings[i] = strings[i] + String.format("(%s)", UnitsUtil.getInstance().getWindSpeedUnits());
            }
            bean.setName(strings[i]);
            if (MyPreferences.getPersonalization(i)) {
                // Wave rows are added only with wave data for this location and when it is marked
                // as a fishing spot.
                if (i == 23 || i == 16 || i == 18 || i == 17 || i == 20 || i == 19 || i == 21) {
                    if (Global.getWaveData(geohash) != null && MyPreferences.getFishingSpots(geohash)) {
                        titleValue = titleValue | 1 << i;
                        data.add(bean);
                    }
                } else {
                    titleValue = titleValue | 1 << i;
                    data.add(bean);
                }

            }
        }
        for (int i = 0; i < data.size(); i++) {
            WeatherTitleBean bean = data.get(i);
            View view;
            int type = bean.getStyle();
            // Style picks one of four layouts, and each must contain a TextView with id name.
            // Style 5 gets no header view; unknown styles use the first layout.
            switch (type) {
                case 0:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.layout_weather_title_item, null);
                    break;
                case 1:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.layout_weather_title_item1, null);
                    break;
                case 2:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.layout_weather_title_item2, null);
                    break;
                case 3:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.layout_weather_title_item3, null);
                    break;
                case 5:
                    continue;
                default:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.layout_weather_title_item, null);
                    break;
            }
            TextView view1 = (TextView) view.findViewById(R.id.name);
            view1.setText(bean.getName());
            weather_title.addView(view);
        }
    }

    @Override
    public void setData(String geohas) {
        super.setData(geohas);
        // Stored before the thread starts, because init and onResume read geohash.
        this.geohash = geohas;
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Refetches into a separate list every 100ms, clearing first, until there are at
                // least 20 hourly entries. The callback then copies them on the UI thread and
                // posts message 0.
                final List<HourlyDataBean> beans = new ArrayList<HourlyDataBean>();
                // The loop also ends once onDestroy sets destroyed. An interrupted sleep is only
                // printed and the loop goes on.
                while (beans.size() < 20 && !destroyed) {
                    beans.clear();
                    Tools.getInstance().initDataForHour(geohas, beans, new CallBack() {
                        @Override
                        public void callBack(String st, String s) {
                            showTide = MyPreferences.getFishingSpots(geohas) & MyPreferences.getPersonalization(22);
                            if (beans.size() >= 20)
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Copying on the main thread means the adapter's list is
                                        // only changed there.
                                        dataBeans.clear();
                                        dataBeans.addAll(beans);
                                        // handler is null until onCreateView runs; the copied data
                                        // is then picked up by onCreateView's own init call.
                                        if (handler != null)
                                            handler.sendEmptyMessage(0);
                                    }
                                });
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterListener in onPause, so sensors are read only while the fragment
        // is resumed.
        mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_NORMAL);
        // Shows the icon for the saved activity profile, 0 to 5; other values leave the current
        // image.
        switch (MyPreferences.getSettingTitle()) {
            case 0:
                setting.setImageResource(R.drawable.custom_unselect);
                break;
            case 1:
                setting.setImageResource(R.drawable.fishing_unselect);
                break;
            case 2:
                setting.setImageResource(R.drawable.cycling_unselect);
                break;
            case 3:
                setting.setImageResource(R.drawable.mountaineering_unselect);
                break;
            case 4:
                setting.setImageResource(R.drawable.skiing_unselect);
                break;
            case 5:
                setting.setImageResource(R.drawable.aquatic_sports_unselect);
                break;
        }
        // An empty name means init has not run yet; message 0 runs it once the weather list is
        // bound.
        if (name.getText() == null || name.getText().length() == 0) {
            if (geohash != null)
                handler.sendEmptyMessage(0);
            return;
        }
        if (adapter == null) {
            // Without data, message 0 runs init once it arrives.
            if (dataBeans.size() == 0)
                return;
            init();
        }
        // Preferences may have changed in the personalization screen, so visibility, title rows
        // and the tide setting are applied again on every resume.
        if (MyPreferences.getPersonalization(24)) {
            moon.setVisibility(View.VISIBLE);
            sun.setVisibility(View.VISIBLE);
        } else {
            moon.setVisibility(View.GONE);
            sun.setVisibility(View.GONE);
        }
        // Message 1 keeps retrying until the list can scroll, then jumps to the current hour.
        if (offset != 0)
            handler.sendEmptyMessage(1);

        // Rows or units changed: the headers are rebuilt, the curve height is recalculated and the
        // list is refreshed.
        if (neadUp()) {
            initTitleData();
            smt.heightChange();
            adapter.notifyDataSetChanged();
        }
        showTide = MyPreferences.getPersonalization(22) & MyPreferences.getFishingSpots(geohash);
        title_date.setTidesShow(showTide);
        title_date_cover.setTidesShow(showTide);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    @OnClick({R.id.setting})
    public void Onclick(View view) {
        Loger.i("OnClick", "id=" + view.getId());
        int id = view.getId();
        // Opens the personalization screen; onResume applies its changes on return.
        if (id == R.id.setting) {
            Intent intent = new Intent(getContext(), PersonalizationActivity.class);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //当值发生变化时调用
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copies are kept because the event's array may be reused by the system after this
            // call returns.
            accelerometerValues = event.values.clone();
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticFieldValues = event.values.clone();
        }
        float[] values = new float[3];
        float[] R = new float[9];
        if (accelerometerValues != null && magneticFieldValues != null) {
            // Needs one reading of each sensor first. getOrientation gives the azimuth in radians
            // from −π to π, which is turned into degrees in the range 0 to 360.
            SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
            // 将换算后的数值存入values
            SensorManager.getOrientation(R, values);
            values[0] = (float) Math.toDegrees(values[0]);
            float dire = values[0];
            if (dire < 0)
                dire = dire + 360;
            float b = 0;
            b = b + dire;
            if (b > 360)
                b = b - 360;
            // Redraws only when the heading moves more than 0.5° from the shown value, e.g. from
            // 90 to 91.2 the compass is set to 91 and the text reads 91°.
            if (b - dir > 0.5 || dir - b > 0.5) {
                dir = (int) b;
                compassview.setDir(dir);
                String dirstr = TideWeatherUtil.getWindDirectionStr(b);
                dirname.setText(dirstr);
                dirview.setText(dir + "°");
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Holds the fragment weakly so queued or delayed messages do not keep it alive; messages
     * arriving after it is collected are dropped.
     */
    static class MyHandler extends Handler {
        private WeakReference<TestFragment> reference;

        public MyHandler(TestFragment f) {
            reference = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            TestFragment fragment = reference.get();
            if (fragment == null)
                return;
            switch (msg.what) {
                // Refreshes the list if it has an adapter, otherwise runs the first init when the
                // view is bound.
                case 0:
                    if (fragment.adapter != null)
                        fragment.adapter.notifyDataSetChanged();
                    else if (fragment.adapter == null && fragment.weather != null) {
                        fragment.init();
                    }
                    break;
                case 1:
                    // A positive offset checks rightward scrolling. Before layout the list cannot
                    // scroll yet, so the message is sent again every 50 ms until it can, and the
                    // offset is then cleared.
                    if (fragment.weather.canScrollHorizontally(fragment.offset)) {
                        fragment.weather.scrollBy(fragment.offset, 0);
                        fragment.offset = 0;
                        return;
                    }
                    sendEmptyMessageDelayed(1, 50);
            }
        }
    }
}
