/*
 * Shows an hourly weather page for one location, together with a compass. setData loads hourly
 * beans on a background thread and copies them into dataBeans on the UI thread. It then sends
 * message 0 to MyHandler, which runs the first init or refreshes the list. init builds the row
 * titles, the date strip, the sunrise and sunset title bars, the sun-moon-tide chart and the
 * location labels. After that, horizontal scrolling of the hourly list moves the title bars, the
 * chart, the sun and moon icons, the tag marker and the selected day. onViewCreated must run
 * before init, because init needs the bound views, framewidth and the handler. The compass listens
 * to the accelerometer and magnetic sensors between onResume and onPause.
 */
package com.lorvedex.globalweather.ui.fragment;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageUtil;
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
import com.lorvedex.globalweather.ui.activity.PublicWebViewAct;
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

/**
 * Implements SensorEventListener so the fragment itself receives the sensor readings that turn the
 * compass.
 */
public class ExpertFragment extends HomePageFragment implements SensorEventListener {

    // Not private: ExpertFragment_ViewBinding writes the view fields.
    RecyclerView weather;
    LinearLayout weather_title;
    TextView name;
    private ImageView ivDataDes;
    TextView lat;
    TextView lon;
    TextView altitudeView;
    CompassView compassview;
    TextView dirview;
    TextView dirname;
    HorizontalRecyclerView alldate;
    TitleLayoutNew title_date;
    TitleLayoutNew title_date_cover;
    NestedScrollView nestedScrollView;
    FrameLayout tag;
    ImageView moon;
    ImageView sun;
    SunMoonAndTidesView smt;
    MyHorizontalScrollView smtscro;
    TextView time;
    ImageView setting;
    /**
     * Title beans for the rows that are switched on in personalization; initTitleData clears and
     * rebuilds this list.
     */
    private final List<WeatherTitleBean> data = new ArrayList<>();
    /**
     * Hourly beans shown by TestAdapter; setData replaces the whole content only on the UI thread,
     * so the adapter always sees a complete list.
     */
    private final List<HourlyDataBean> dataBeans = new ArrayList<>();
    /**
     * Latest sensor copies; a heading is computed only once both arrays are non-null.
     */
    private float[] accelerometerValues = null;
    private float[] magneticFieldValues = null;
    /**
     * Heading last shown, in whole degrees; compared against new readings to skip changes of 0.5°
     * or less.
     */
    private int dir = 0;
    private TestAdapter adapter;
    private DateAdapter dateAdapter;
    private SensorManager mSensorManager;
    private Sensor accelerometer, magnetic;
    private String geohash;
    /**
     * Read only in initView(View), so it takes effect only when set before onViewCreated.
     */
    private boolean mHideTopRightDataDes;

    public void setHideTopRightDataDes(boolean hideTopRightDataDes) {
        this.mHideTopRightDataDes = hideTopRightDataDes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_test_fr, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Width of one hour column: screen width minus 60dp, split into 8 columns. For example, a
        // 1080 px screen at density 3 gives (1080 − 180) / 8 = 112.5 px.
        framewidth = (Tools.getInstance().getScreenWH()[0] - Tools.getInstance().dip2px(60.0f)) / 8.0f;
        // Created here, so beans delivered by setData before this point post no message; the check
        // below or onResume starts the display instead.
        handler = new MyHandler(this);
        // Must follow the framewidth line, because it uses framewidth to place the tag marker.
        initView();
        initCompass();
        setAltitudeView(altitudeView);
        weather.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Builds the row titles before any data exists; init calls it again when neAdUp reports
        // changed rows or units.
        initTitleData();
        // Snapshot of the current units, which neadUp compares against to detect a unit change.
        unitStr = UnitsUtil.getInstance().getUnitsStr();
        if (defaultname != null) name.setText(defaultname);
        // Beans may have arrived while no view existed, for example when the view is recreated; in
        // that case the display is built at once.
        if (!dataBeans.isEmpty()) {
            init();
        }
    }

    /**
     * Main-thread handler. Message 0 shows or refreshes the data, and message 1 applies the
     * pending scroll to the current hour.
     */
    private Handler handler;

    /*weakreference的主要作用是防止内存泄漏，防止handler使用外部类，造成的内存泄漏。*/
    static class MyHandler
            extends Handler {

        private final WeakReference<ExpertFragment> reference; //弱引用

        public MyHandler(ExpertFragment homeFragment) {
            reference = new WeakReference<>(homeFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExpertFragment fragment = reference.get(); //获取弱引用
            if (fragment == null) {
                //弱引用没了就直接返回
                return;
            }
            switch (msg.what) {
                // Message 0 refreshes the hourly list once init has run (the date strip exists;
                // onResume may have bound an empty list before). Otherwise it runs the first full
                // init, but only once the views exist.
                case 0:
                    if (fragment.dateAdapter != null)
                        fragment.adapter.notifyDataSetChanged();
                    else {
                        if (fragment.weather != null)
                            fragment.init();
                    }
                    break;
                // Retries every 50 ms until the list can scroll by offset, that is until it is
                // laid out and wide enough. It then scrolls to the current hour column and clears
                // offset, so the next onResume does not repeat the jump.
                case 1:
                    if (fragment.weather.canScrollHorizontally(fragment.offset)) {
                        fragment.weather.scrollBy(fragment.offset, 0);
                        fragment.offset = 0;
                    } else {
                        sendEmptyMessageDelayed(1, 50);
                    }
                    break;
            }
        }
    }

    /**
     * Binds the views and wires the click handlers; the data-description icon opens a help page in
     * PublicWebViewAct, titled with a string resource.
     */
    private void initView(View v) {
        weather = v.findViewById(R.id.weather);
        weather_title = v.findViewById(R.id.weather_title);
        name = v.findViewById(R.id.name);
        ivDataDes = v.findViewById(R.id.ivDataDes);
        lat = v.findViewById(R.id.lat);
        lon = v.findViewById(R.id.lon);
        altitudeView = v.findViewById(R.id.altitudeView);
        compassview = v.findViewById(R.id.compassview);
        dirview = v.findViewById(R.id.dir);
        dirname = v.findViewById(R.id.dirname);
        alldate = v.findViewById(R.id.alldate);
        title_date = v.findViewById(R.id.title_date);
        title_date_cover = v.findViewById(R.id.title_date_cover);
        nestedScrollView = v.findViewById(R.id.nestedScrollView);
        tag = v.findViewById(R.id.tag);
        moon = v.findViewById(R.id.moon);
        sun = v.findViewById(R.id.sun);
        smt = v.findViewById(R.id.smt);
        smtscro = v.findViewById(R.id.smtscro);
        time = v.findViewById(R.id.time);
        setting = v.findViewById(R.id.setting);
        setting.setOnClickListener(this::Onclick);
        ivDataDes.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), PublicWebViewAct.class);
            Bundle b = new Bundle();
            b.putString("url", "https://help.weather.example/help/global/tips.html?nobeach=true");
            b.putString("title", view.getContext().getString(R.string.Home_Settings_Reminder));
            intent.putExtras(b);
            view.getContext().startActivity(intent);
        });
        if (mHideTopRightDataDes) {
            ivDataDes.setVisibility(View.GONE);
        } else {
            ivDataDes.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Click handler of setting: opens the personalization page.
     */
    void Onclick(View view) {
        Intent intent = new Intent(getContext(), PersonalizationActivity.class);
        requireContext().startActivity(intent);
    }

    /**
     * top[0][0] is the tag's x within the visible chart, and scorlen + x turns it into an x on the
     * whole chart. At that x, smt.getPoint returns the sun point and then the moon point. The
     * translations are relative to the anchors set in the smt callback, so the icons follow their
     * curves while the tag and icons move sideways to x. The method does nothing when getPoint
     * returns null.
     */
    private void changeSunMoon(List<float[]> top) {
        float x = top.get(0)[0];
        List<float[]> smtpoint = smt.getPoint(scorlen + x);
        if (smtpoint == null) return;
        float[] sunpoint = smtpoint.get(0);
        float[] moonpoint = smtpoint.get(1);
        Loger.i("TestFragment", "sunpoint[1]=" + sunpoint[1] + " moonpoint[1]=" + moonpoint[1]);
        sun.setTranslationY(sunpoint[1] - suny);
        moon.setTranslationY(moonpoint[1] - moony);
        tag.setTranslationX(x - pointx);
        sun.setTranslationX(x - sunx);
        moon.setTranslationX(x - moonx);
    }

    private float framewidth;
    /**
     * Left margin of the tag marker; it also serves as the tag's smallest x and as an offset in
     * the day-jump formula.
     */
    private int pointx = 0;
    /**
     * Sun and moon anchor positions reported by the smt callback; changeSunMoon translates the
     * icons relative to them.
     */
    private int sunx = 0, suny = 0;
    private int moonx = 0, moony = 0;
    /**
     * Largest x the tag may reach: screen width minus 60dp, set in init.
     */
    private float tagmaxx = 0;

    /**
     * Builds the text "label: H:MM (GTM+tz) label: update age", where the clock is shown in the
     * location's zone.
     */
    private void initTime() {
        if (time == null) return;
        StringBuilder s = new StringBuilder();
        s.append(getString(R.string.other_text_114) + ": ");
        // Shifts the current time by (tz − Utility.getTimeZoneD()) hours. For example, 8 − 1 = 7
        // hours adds 25,200,000 ms, and indexes 3 and 4 of the result are written as hour and
        // minute.
        int[] times = Tools.getInstance().getDateFromTimes(System.currentTimeMillis() + (long) ((tz - Utility.getTimeZoneD()) * 60.0f * 60.0f * 1000.0f), 0);
        s.append(times[3]).append(":");
        // Pads minutes below 10, so 5 becomes "05".
        if (times[4] < 10)
            s.append("0").append(times[4]).append(" ");
        else
            s.append(times[4]).append(" ");
        s.append(String.format("(GTM+%.1f) ", tz));
        // The age comes from the update time of the first weather entry, so that list must not be
        // empty here.
        s.append(getString(R.string.other_text_115) + ": ").append(Tools.getInstance().getErrTimeStr(getContext(), Global.getWeatherData(geohash).get(0).getUpdatetime()));

        time.setText(s.toString());
    }

    /**
     * Centres the tag in the first hour column, minus 2.5dp: with framewidth 112.5 and 2.5dp = 7.5
     * px, pointx is (int) 48.75 = 48. Personalization flag 24 shows or hides the sun and moon
     * icons.
     */
    private void initView() {
        ((FrameLayout.LayoutParams) tag.getLayoutParams()).leftMargin = pointx = (int) (framewidth / 2 - Tools.getInstance().dip2px(2.5f));
        if (MyPreferences.getPersonalization(24)) {
            moon.setVisibility(View.VISIBLE);
            sun.setVisibility(View.VISIBLE);
        } else {
            moon.setVisibility(View.GONE);
            sun.setVisibility(View.GONE);
        }
        title_date.setBackGround("#00000000");
        // Each vertical scroll rechecks whether the sticky date bar cover should show.
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                changeTopViewStatus();
            }
        });
        // Keeps both title bars and the chart scroll view in step with the list, and accumulates
        // the total scroll in scorlen.
        weather.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                title_date.scrollby(dx);
                title_date_cover.scrollby(dx);
                smtscro.scrollBy(dx, 0);
                scorlen += dx;
                // The tag moves at scroscal times the list scroll, clamped to the range pointx to
                // tagmaxx − pointx, so it reaches the right edge as the list reaches its end.
                float m = scorlen * scroscal;
                if (m > tagmaxx - pointx) m = tagmaxx - pointx;
                if (m - pointx < 0) m = pointx;
                List<float[]> top = new ArrayList<>();
                top.add(new float[]{m, 0});
                // m becomes an x on the whole hour strip. The first day whose cumulative end
                // (dayhour[i] × framewidth) is at or beyond m becomes selected. For example, with
                // dayhour [24, 48] and 112.5 px columns, m = 3000 passes 2700 and selects day 1.
                m += scorlen;
                changeSunMoon(top);
                for (int i = 0; i < dayhour.size(); i++) {
                    if (m <= (int) (dayhour.get(i) * framewidth)) {
                        if (i != dateAdapter.getPos()) {
                            backPos(i);
                        }
                        break;
                    }
                }
            }
        });
        // Receives JSON for a list of float pairs: index 0 is the sun anchor and index 1 the moon
        // anchor. The icons are placed 15dp and 7.5dp up and left of these anchors, and the
        // anchors are kept as the base for later translations.
        smt.setCallBack(new CallBack() {
            @Override
            public void callBack(String type, String value) {
                Gson gson = new Gson();
                List<float[]> top = gson.fromJson(value, new TypeToken<List<float[]>>() {}.getType());
                sunx = (int) top.get(0)[0];
                suny = (int) top.get(0)[1];
                moonx = (int) top.get(1)[0];
                moony = (int) top.get(1)[1];
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sun.getLayoutParams();
                params.leftMargin = sunx - Tools.getInstance().dip2px(15);
                params.topMargin = suny - Tools.getInstance().dip2px(15);
                sun.setLayoutParams(params);
                params = (FrameLayout.LayoutParams) moon.getLayoutParams();
                params.leftMargin = moonx - Tools.getInstance().dip2px(7.5f);
                params.topMargin = moony - Tools.getInstance().dip2px(7.5f);
                moon.setLayoutParams(params);
            }
        });
        // Touches on the chart are handed to the hourly list, so dragging the chart scrolls
        // everything through the list's scroll listener.
        smtscro.setOnTouchListener((v, event) -> weather.onTouchEvent(event));
    }

    /**
     * Shows the cover date bar once its screen y is at or below that of the in-page bar, which
     * happens once the in-page bar scrolls up to it. The cover is refreshed before it is shown.
     * The early return covers calls made before the views are bound.
     */
    public void changeTopViewStatus() {
        int[] path = new int[2];
        int[] nameat = new int[2];
        if (title_date_cover == null) return;
        title_date_cover.getLocationOnScreen(path);
        title_date.getLocationOnScreen(nameat);
        if (path[1] >= nameat[1]) {
            Loger.i("changeTopViewStatus", path[1] + ":" + nameat[1]);
            title_date_cover.refresh();
            title_date_cover.setVisibility(View.VISIBLE);
        } else {
            title_date_cover.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only looks up the two sensors; listening starts in onResume.
     */
    private void initCompass() {
        mSensorManager = (SensorManager) getContext().getSystemService(getContext().SENSOR_SERVICE);
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * Computes sun and moon times for each forecast day. Each date string is split on '-' into
     * three integers, and the decoded position is passed as (index 1, index 0). Both date bars
     * receive the same list.
     */
    private void dateTitle(String geohash) {
        if (geohash == null || Global.getOneData(geohash) == null) return;
        double[] latlon = Geohash.decode(geohash);
        List<SunMoonTime> sunMoonTimes = new ArrayList<>();
        for (int i = 0; i < Global.getOneData(geohash).size(); i++) {
            String[] date = Global.getOneData(geohash).get(i).getDate().split("-");
            SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(latlon[1], latlon[0], Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]), tz);
            sunMoonTimes.add(sunMoonTime);
        }
        title_date.setData(sunMoonTimes, this.geohash, tz);
        title_date_cover.setData(sunMoonTimes, this.geohash, tz);
    }

    /**
     * Total horizontal scroll of the hourly list in pixels, kept up to date by the scroll
     * listener.
     */
    private int scorlen = 0;
    /**
     * Tag travel divided by the list's scroll range; set in init.
     */
    private float scroscal = 0;
    /**
     * Cumulative hour counts per day. For example, days of 24, 24 and 20 hours give [24, 48, 68].
     */
    private final List<Integer> dayhour = new ArrayList<>();

    /**
     * Fills dayhour and the date strip items. Item 0 and item 1 use fixed labels, later days use a
     * weekday name, and the number is the day part of the date string.
     */
    private void initDate() {
        List<SelectDateItem> datestr = new ArrayList<>();
        dayhour.clear();
        int sum = 0;
        for (int i = 0; i < Global.getOneData(geohash).size(); i++) {
            sum += Global.getOneData(geohash).get(i).getDatas().size();
            dayhour.add(sum);
            SelectDateItem my = new SelectDateItem();
            String datesstr = Tools.getInstance().getDateStrFromToday(i);
            if (i == 0) {
                my.setWeek(getString(R.string.other_text_116));
            } else if (i == 1) {
                my.setWeek(getString(R.string.other_text_117));
            } else my.setWeek(Utility.getWeekOfDate2(requireContext(), datesstr));
            my.setNum((datesstr.split("-")[2]));
            datestr.add(my);
            Loger.i("initDate", "date=" + datesstr);
        }
        alldate.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        dateAdapter = new DateAdapter(datestr);
        dateAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position != dateAdapter.getPos()) {
                int scro;
                if (position > 0) {
                    // Solves a + a × scroscal = start of the day in pixels + pointx, so list
                    // scroll plus tag position lands on the day's first column. For example, (24 ×
                    // 112.5 + 48) / 1.1 = 2498. The current scorlen is subtracted to get the
                    // scroll needed.
                    float a = (dayhour.get(position - 1) * framewidth + pointx) / (1 + scroscal);
                    scro = (int) a - scorlen;
                } else
                    scro = -scorlen;
                weather.scrollBy(scro, 0);
            }
        });
        alldate.setAdapter(dateAdapter);
    }

    /**
     * Selects a day in the strip and scrolls it into view. The strip scrolls to 5 items beyond the
     * new day in the direction of travel, clamped to the valid indexes. For example, moving from 0
     * to 2 scrolls to item 7, or to count − 1 if the strip is shorter.
     */
    public void backPos(int position) {
        int pos = dateAdapter.getPos();
        if (pos == position) return;
        // scroll a few items past the selected day so it stays in view
        int scro;
        if (position > pos) scro = position + 5;
        else scro = position - 5;
        if (scro < 0) scro = 0;
        if (scro > dateAdapter.getItemCount() - 1) scro = dateAdapter.getItemCount() - 1;
        alldate.scrollToPosition(scro);
        Loger.i("backPos", "backPos=" + position + " scro=" + scro + " " + pos);
        dateAdapter.setPos(position);
    }


    private void init() {
        // The title column was built before the data came in; wave rows depend on it.
        if (neadUp()) initTitleData();
        // Requires geohash to be set and its weather data loaded, since several steps read the
        // first entry.
        initTime();
        smt.setData(geohash);
        // Tide rows show only when personalization flag 22 is on and the location is a fishing
        // spot.
        showTide = MyPreferences.getPersonalization(22) & MyPreferences.getFishingSpots(geohash);
        title_date.setTidesShow(showTide);
        title_date_cover.setTidesShow(showTide);

        int size = Global.getWeatherData(geohash).size();
        // wide is the list's scroll range: all columns minus the visible width. For example, 168 ×
        // 112.5 − 900 = 18000, so scroscal = 900 / 18000 = 0.05 and the tag moves 0.05 px per
        // pixel of scroll.
        float wide = size * framewidth - (float) Tools.getInstance().getScreenWH()[0] + (float) Tools.getInstance().dip2px(60.0f);
        tagmaxx = (float) (Tools.getInstance().getScreenWH()[0] - Tools.getInstance().dip2px(60.0f));
        scroscal = tagmaxx / wide;
        initDate();
        dateTitle(geohash);
        long localtimes = System.currentTimeMillis();
        // Finds the hour that contains the current time and stores its column x in offset; message
        // 1 later scrolls there. For example, i = 5 gives 562 px. If no interval matches, offset
        // keeps its old value.
        for (int i = 0; i < dataBeans.size() - 1; i++) {
            if (dataBeans.get(i).getTimes() <= localtimes && dataBeans.get(i + 1).getTimes() > localtimes) {
                offset = (int) (i * framewidth);
                break;
            }
        }
        adapter = new TestAdapter(dataBeans);
        weather.setAdapter(adapter);
        // The name shown is the place info name if there is one, else the saved place name, else
        // the geohash itself.
        String na = null;
        if (Global.getPlaceInfo(geohash) != null) {
            na = Global.getPlaceInfo(geohash).getName();
        } else {
            na = MyPreferences.getPlaceNmae(geohash);
        }
        if (na == null || na.trim().isEmpty())
            na = geohash;
        if (!na.equals(name.getText().toString())) name.setText(na);
        // Latitude and longitude are written once, when the label is still empty. A positive value
        // gives N or E, and zero or a negative value is negated and gives S or W. English places
        // the letter after the number; other languages put a label string before it.
        if (lat.getText() == null || lat.getText().length() == 0) {
            double[] latlon = Geohash.decode(geohash);
            String latstr;
            if (latlon[0] > 0)
                if (LanguageUtil.getInstance().isEnSetting())
                    latstr = Tools.getInstance().formatLatLng(latlon[0]) + "N";
                else latstr = getString(R.string.other_text_102) + " " + Tools.getInstance().formatLatLng(latlon[0]);
            else if (LanguageUtil.getInstance().isEnSetting())
                latstr = Tools.getInstance().formatLatLng(-latlon[0]) + "S";
            else latstr = getString(R.string.other_text_103) + " " + Tools.getInstance().formatLatLng(-latlon[0]);
            lat.setText(latstr);
            String lonstr;
            if (latlon[1] > 0)
                if (LanguageUtil.getInstance().isEnSetting())
                    lonstr = Tools.getInstance().formatLatLng(latlon[1]) + "E";
                else lonstr = getString(R.string.other_text_104) + " " + Tools.getInstance().formatLatLng(latlon[1]);
            else if (LanguageUtil.getInstance().isEnSetting())
                lonstr = Tools.getInstance().formatLatLng(-latlon[1]) + "W";
            else lonstr = getString(R.string.other_text_105) + " " + Tools.getInstance().formatLatLng(-latlon[1]);
            lon.setText(lonstr);
        }
        // Altitude is estimated once from the pressure of the first weather entry.
        if (altitudeView.getText() == null || altitudeView.getText().length() == 0) {
            int altitude = Tools.getInstance().getAltitudeByPres(Global.getWeatherData(geohash).get(0).getPres());
            altitudeView.setText(altitude + "m");
        }
    }

    /**
     * Bit mask of the visible title rows, with bit i for personalization item i.
     */
    private long titleValue = 0;
    private String unitStr = "";

    /**
     * Rebuilds the mask from personalization; the rows at 16–21 and 23 count only when wave data
     * exists. It stores and reports a changed mask, or else reports a change of unit string.
     * Because both values are stored, a second call with no new changes returns false.
     */
    private boolean neadUp() {
        String[] types = getResources().getStringArray(R.array.setting_title_unit);
        boolean needUp = false;
        long newValue = 0;
        for (int i = 0; i < types.length; i++)
            if (MyPreferences.getPersonalization(i)) {
                if (i == 23 || i == 16 || i == 18 || i == 17 || i == 20 || i == 19 || i == 21) {
                    if (Global.getWaveData(geohash) == null) continue;
                    newValue |= 1 << i;
                } else newValue |= (long) 1 << i;
            }
        if (newValue != titleValue) {
            needUp = true;
            titleValue = newValue;
        }
        if (!needUp) {
            String us = UnitsUtil.getInstance().getUnitsStr();
            if (!us.equals(unitStr)) {
                unitStr = us;
                return true;
            }
        }
        return needUp;
    }

    /**
     * Rebuilds the title column. Indexes 2, 3, 9, 12 and 13 get their current unit appended. Only
     * rows switched on are kept, and the wave rows also need wave data and a fishing spot.
     */
    private void initTitleData() {
        data.clear();
        weather_title.removeAllViews();
        String[] types = getResources().getStringArray(R.array.setting_title_unit);
        for (int i = 0; i < types.length; i++) {
            WeatherTitleBean w = new WeatherTitleBean();
            w.setType(i);
            if (i == 2)
                types[i] += String.format("(%s)", UnitsUtil.getInstance().getTemperatureUnit());
            if (i == 3)
                types[i] += String.format("( %s )", UnitsUtil.getInstance().getTemperatureUnit());
            if (i == 9)
                types[i] += String.format("(%s)", UnitsUtil.getInstance().getAirPressureUnits());
            if (i == 12 || i == 13)
                types[i] += String.format("(%s)", UnitsUtil.getInstance().getWindSpeedUnits());
            w.setName(types[i]);
            if (MyPreferences.getPersonalization(i)) {
                if (i == 23 || i == 16 || i == 18 || i == 17 || i == 20 || i == 19 || i == 21) {
                    if (Global.getWaveData(geohash) == null) continue;
                    if (!MyPreferences.getFishingSpots(geohash)) continue;
                    titleValue |= 1 << i;
                } else
                    titleValue |= (long) 1 << i;
                data.add(w);
            }
        }
        for (int i = 0; i < data.size(); i++) {
            WeatherTitleBean w = data.get(i);
            View view = null;
            // The layout is chosen by row style; style 5 gets no title view, so the column may
            // hold fewer views than data has entries.
            switch (data.get(i).getStyle()) {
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
                    view = null;
                    break;
                default:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.layout_weather_title_item, null);
                    break;
            }
            if (view == null) continue;
            ((TextView) view.findViewById(R.id.name)).setText(w.getName());
            weather_title.addView(view);
        }
    }

    private boolean showTide = true;
    /**
     * Pixel scroll to the current hour column, set by init and used up by message 1.
     */
    private int offset = 0;

    @Override
    public void setData(String geohash) {
        super.setData(geohash);
        // Stored before the loader starts, so init and onResume read the new location.
        this.geohash = geohash;
        new Thread(() -> {
            // Polls every 100 ms, at most 50 times, until at least 20 hourly beans are loaded into
            // a local list; setData runs again whenever new data arrives. The list is cleared
            // before each attempt, so a partial load is never appended to.
            final List<HourlyDataBean> beans = new ArrayList<>();
            int tries = 0;
            while (beans.size() < 20 && tries++ < 50) {
                beans.clear();
                Tools.getInstance().initDataForHour(geohash, beans, new CallBack() {
                    @Override
                    public void callBack(String type, String value) {
                        //判断是否是渔场
                        showTide = MyPreferences.getFishingSpots(geohash) & MyPreferences.getPersonalization(22);
                        // The beans are copied into dataBeans on the UI thread. The handler is null
                        // until onViewCreated runs. Before that no message is posted, and
                        // onViewCreated or onResume starts the display instead.
                        if (beans.size() >= 20)
                            new Handler(Looper.getMainLooper()).post(() -> {
                                dataBeans.clear();
                                dataBeans.addAll(beans);
                                if (handler != null)
                                    handler.sendEmptyMessage(0);
                            });
                    }
                });
                // An interrupt is only printed, and polling goes on.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both sensors report at normal rate until onPause unregisters the fragment.
        mSensorManager.registerListener(this, accelerometer, mSensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, magnetic, mSensorManager.SENSOR_DELAY_NORMAL);
        // The settings icon matches the selected preset, 0 to 5; any other value leaves the icon
        // as it is.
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
        // An empty name means neither defaultname nor init has filled it. Message 0 then runs
        // init, provided a location is known.
        if (name.getText() == null || name.getText().length() == 0) {
            if (geohash != null)
                handler.sendEmptyMessage(0);

        } else {
            // Attaches the list adapter, even over an empty list, so a later message 0 only needs
            // to notify it.
            if (adapter == null) {
                adapter = new TestAdapter(dataBeans);
                weather.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            if (MyPreferences.getPersonalization(24)) {//sun moon
                moon.setVisibility(View.VISIBLE);
                sun.setVisibility(View.VISIBLE);
            } else {
                moon.setVisibility(View.GONE);
                sun.setVisibility(View.GONE);
            }
            // Applies the pending scroll to the current hour.
            if (offset != 0)
                handler.sendEmptyMessage(1);
            // If rows or units changed while another page was open, the titles, the chart height
            // and the list are rebuilt.
            if (neadUp()) {
                initTitleData();
                smt.heightChange();
                adapter.notifyDataSetChanged();
            }
            showTide = MyPreferences.getPersonalization(22) & MyPreferences.getFishingSpots(geohash);
            title_date.setTidesShow(showTide);
            title_date_cover.setTidesShow(showTide);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)//加速度
            accelerometerValues = event.values.clone();
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)//地磁场
            magneticFieldValues = event.values.clone();
        // getRotationMatrix and getOrientation give the azimuth in radians in index 0. It becomes
        // degrees, and negatives wrap: −90° becomes 270°.
        if (accelerometerValues != null && magneticFieldValues != null) {
            float[] values = new float[3];//存放三个方向变化量的数组
            float[] R = new float[9];//旋转矩阵
            SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);//得到地磁场的旋转矩阵 R
            SensorManager.getOrientation(R, values);
            float i = (float) Math.toDegrees(values[0]);
            values[0] = i;
            if (i < 0) i += 360;
            i += 0;
            if (i > 360) i -= 360;
            // Updates only on a move of more than 0.5°. The stored value is truncated, so 123.7
            // becomes 123.
            if (i - dir > 0.5 || dir - i > 0.5) {
            dir = (int) i;
            compassview.setDir(dir);
            String dirstr = TideWeatherUtil.getWindDirectionStr(getContext(), i);
            // English shows "123°" and the direction text in one view and hides the second one;
            // other languages split the degrees and the direction name across the two views.
            if (LanguageUtil.getInstance().isEnSetting()) {
                dirname.setVisibility(View.GONE);
                dirname.setText("");
                dirstr = dir + "°" + dirstr;

                dirview.setText(dirstr);
            } else {
                dirname.setText(dirstr);
                dirview.setText(dir + "°");
            }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
