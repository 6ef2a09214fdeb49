/*
 * A horizontally scrolling hourly forecast panel for one location. setData takes a geohash, loads
 * that place's records from Global, builds the day strip and the row titles, and passes the
 * geohash to the chart. The chart reports point coordinates as JSON through a callback, which sets
 * the vertical tag and the sun and moon markers in place. Scrolling then moves those markers by
 * translation, keeps both title layouts in step, and selects the day in the strip whose hours hold
 * the marker. Tapping a day scrolls the chart the other way. bindTopView must run before the first
 * scroll event, and setData before resume.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.Utility;
import com.lorvedex.globalweather.bean.SelectDateItem;
import com.lorvedex.globalweather.bean.WeatherDataDay;
import com.lorvedex.globalweather.bean.WeatherDataSave;
import com.lorvedex.globalweather.bean.WeatherTitleBean;
import com.lorvedex.globalweather.myinterface.CallBack;
import com.lorvedex.globalweather.perferences.MyPreferences;
import com.lorvedex.globalweather.ui.activity.PersonalizationActivity;
import com.lorvedex.globalweather.ui.adapter.DateAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WeatherHourlyLayoutGefs extends ConstraintLayout implements TitleLayoutNew.DateBack {

    private Context context;
    private TextView time;
    private RecyclerView alldate;
    private List<WeatherDataSave> datas;
    private DateAdapter adapter;
    private ImageView jdshow;
    private WeatherViewFrameBackGround background;
    private String geohash;
    private TitleLayoutNew title_bottom;
    private TitleLayoutNew topview;
    private LinearLayout weather_title;
    private MyHorizontalScrollView hourlyweatherscro;
    private HourlyWeatherViewGeFs hourlyweather;
    /**
     * Ratio of chart content width to marker travel range, used to map scroll offset to content x;
     * 0 means not yet measured, and setData resets it.
     */
    private float scroscal = 0;
    private FrameLayout tag;
    private List<WeatherTitleBean> data = new ArrayList<>();
    private ImageView sun;
    private ImageView moon;
    /**
     * Content x of the first point the chart reports, where the markers rest; 0 means not yet
     * known, and setData resets it.
     */
    private int pointx = 0;
    private float suny;//下标对应的y坐标
    private float moony;//下标对应的y坐标
    private boolean istide = false;
    /**
     * Index of the record for the current time, held until a scroll to it is applied; 0 means
     * nothing is pending.
     */
    private int pos = 0;
    private int framewidth = 0;
    /**
     * Set by resume; the chart callback reads it under the object lock to decide whether to scroll
     * now or leave pos for resume.
     */
    private boolean isshow = false;
    private Object object = new Object();
    private ImageView setting;
    /**
     * Last title setting whose icon was applied; it starts at 0, so with setting 0 the layout's
     * own icon stays until the setting changes.
     */
    private int titleType = 0;
    /**
     * Running totals of records per day, so each entry is the index just past that day's last
     * hour; days of 24, 24 and 24 records give [24, 48, 72].
     */
    private List<Integer> dayhour = new ArrayList<>();
    /**
     * Last value of preference 22 pushed to both title layouts, kept so resume only pushes it
     * again on change.
     */
    private boolean tidestitleshow = false;

    public WeatherHourlyLayoutGefs(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        tidestitleshow = MyPreferences.getPersonalization(22);
        LayoutInflater.from(context).inflate(R.layout.layout_hourly_weather_gefs, this);
        // Width of one hour column, in integer pixels: eight columns fill the screen minus 60dp.
        // On a 1080 px screen at density 3, (1080 - 180) / 8 = 112.
        framewidth = (Tools.getInstance().getScreenWH()[0] - Tools.getInstance().dip2px(60)) / 8;
        time = (TextView) findViewById(R.id.time);
        alldate = (RecyclerView) findViewById(R.id.alldate);
        jdshow = (ImageView) findViewById(R.id.jdshow);
        background = (WeatherViewFrameBackGround) findViewById(R.id.background);
        title_bottom = (TitleLayoutNew) findViewById(R.id.title_bottom);
        // Fully transparent ARGB, so the layout behind the bottom title shows through.
        title_bottom.setBackGround("#00000000");
        title_bottom.setDateBack(this);
        tag = (FrameLayout) this.findViewById(R.id.tag);

        sun = (ImageView) this.findViewById(R.id.sun);
        moon = (ImageView) this.findViewById(R.id.moon);
        setting = (ImageView) this.findViewById(R.id.setting);
        // Changes made in the personalization screen take effect the next time resume runs, since
        // resume re-reads those preferences.
        setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonalizationActivity.class);
                context.startActivity(intent);
            }
        });
        hourlyweather = (HourlyWeatherViewGeFs) findViewById(R.id.hourlyweatherview);
        // The chart sends a JSON list of float pairs; entry 0 is the sun point and entry 1 the
        // moon point, as changeSunMoon reads them.
        hourlyweather.setCallBack(new CallBack() {
            @Override
            public void callBack(String type, String data) {
                Type listType = new TypeToken<List<float[]>>() {
                }.getType();
                Gson gson = new Gson();
                List<float[]> lipoint = gson.fromJson(data, listType);
                Log.d("hourlyweatherscro", "pointx=" + pointx + " ScrollX=" + hourlyweatherscro.getScrollX() + " pos=" + pos);
                // Only the first report for a dataset, or a "change" report, places the markers
                // again; any other report is ignored.
                if (pointx == 0 || type.equals("change")) {
                    tag.clearAnimation();
                    float[] points = lipoint.get(0);
                    if (pointx == 0) {
                        // pointx is fixed once per dataset, so later "change" reports reuse the
                        // first x.
                        pointx = (int) points[0];
                    }
                    pos = 0;
                    int[] hs = hourlyweather.getH();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tag.getLayoutParams();
                    layoutParams.leftMargin = pointx;
                    // The tag spans the chart's vertical range returned by getH, from index 0 to
                    // index 1.
                    layoutParams.height = hs[1] - hs[0];
                    layoutParams.topMargin = 0;
                    tag.setLayoutParams(layoutParams);

                    changeSunMoon(lipoint, true);
                    long time = System.currentTimeMillis();
                    // pos ends on the last entry that is not later than now
                    for (WeatherDataSave dataSave : datas) {
                        // Records at 10:00, 11:00 and 12:00 with now at 11:30 give pos 1, 2, then
                        // 1 on meeting 12:00, the index of 11:00. If every record is in the past,
                        // pos ends equal to the list size; if the first is in the future, pos
                        // stays 0.
                        if (dataSave.getWeathertime() > time) {
                            if (pos > 0) {
                                pos--;
                            }
                            break;
                        }
                        pos++;
                    }
                    // When the panel is not yet shown, pos is left for resume to apply under the
                    // same lock.
                    synchronized (object) {
                        if (isshow) {
                            if (pos != 0) {
                                Log.d("hourlyweatherscro", "framewidth * pos=" + framewidth * pos + " ScrollX=" + hourlyweatherscro.getScrollX() + " pos=" + pos + " pointx=" + pointx);
                                // Scrolling is skipped if the chart is already at that offset,
                                // which would otherwise fire a redundant scroll event.
                                if (framewidth * pos != hourlyweatherscro.getScrollX()) {
                                    hourlyweatherscro.scrollTo(framewidth * pos, hourlyweatherscro.getScrollY());
                                }
                                pos = 0;
                            }
                        }
                    }
                }

            }
        });
        hourlyweatherscro = (MyHorizontalScrollView) findViewById(R.id.hourlyweatherscro);
        weather_title = (LinearLayout) this.findViewById(R.id.weather_title);
        hourlyweatherscro.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // movelen is the marker's x in chart content coordinates, starting from its
                // resting x.
                float movelen = pointx;
                // Measured on the first scroll event only. With content 3000 px, viewport 900 px
                // and 15dp = 45 px, scros is 2145 and scroscal is about 1.399, so at the largest
                // scroll of 2100 the marker reaches about 2937 px. Both title layouts get 2100 as
                // their scroll limit.
                if (scroscal == 0) {
                    float scros = (hourlyweatherscro.getChildAt(0).getWidth() - hourlyweatherscro.getWidth()) + Tools.getInstance().dip2px(15);
                    scroscal = hourlyweatherscro.getChildAt(0).getWidth();
                    scroscal /= scros;
                    title_bottom.setmaxScro((int) scros - Tools.getInstance().dip2px(15));
                    topview.setmaxScro((int) scros - Tools.getInstance().dip2px(15));
                }
                // The marker never goes left of its resting x.
                if (movelen < hourlyweatherscro.getScrollX() * scroscal) {
                    movelen = hourlyweatherscro.getScrollX() * scroscal;
                }
                // Keeps the marker at least half a column less 10 px right of its resting screen
                // position; with framewidth 112 that gap is 46 px, so even at scroll 0 the marker
                // moves to pointx + 46.
                if (movelen - hourlyweatherscro.getScrollX() - pointx < (framewidth / 2 - 10)) {
                    movelen = pointx + (framewidth / 2 - 10) + hourlyweatherscro.getScrollX();
                }
                List<float[]> lipoint = null;
                // With preference 24 off, zero pairs keep the list indexing the same; the markers
                // are GONE then, while the tag and jdshow still move.
                if (MyPreferences.getPersonalization(24)) {
                    lipoint = hourlyweather.getPoint(movelen);
                } else {
                    lipoint = new ArrayList<>();
                    lipoint.add(new float[]{0, 0});
                    lipoint.add(new float[]{0, 0});
                }
                // getPoint may give null or an empty list; then only the title layouts scroll
                // below.
                if (lipoint != null && lipoint.size() > 0) {
                    float[] points = lipoint.get(0);
                    float scrox = 0;
                    if (movelen - hourlyweatherscro.getScrollX() > 0) {
                        scrox = (movelen - hourlyweatherscro.getScrollX());
                    }
                    // Both markers take the same on-screen x, movelen minus scroll; only their y
                    // values come from the chart.
                    points[0] = scrox;
                    lipoint.get(1)[0] = scrox;
                    changeSunMoon(lipoint, false);
                    // The first day whose end column lies at or past the marker is selected. With
                    // dayhour [24, 48] and framewidth 112, movelen 3000 passes 2688 but not 5376,
                    // so day 1 is chosen.
                    for (int i0 = 0; i0 < dayhour.size(); i0++) {
                        scrox = dayhour.get(i0) * framewidth;
                        Log.i("hourlyweatherscro", "scrox=" + scrox + " movelen=" + movelen + "  scrox=" + hourlyweatherscro.getScrollX() + " pointx=" + pointx);
                        if (movelen <= scrox) {
                            if (i0 != adapter.getPos()) {
                                backPos(i0);
                            }
                            break;
                        }
                    }
                }
                // The title layouts follow the raw scroll offset, not the scaled marker x.
                title_bottom.scrollTo(hourlyweatherscro.getScrollX());
                if (topview != null) {
                    topview.scrollTo(hourlyweatherscro.getScrollX());
                    Log.d("topview", "recyscrollTo y= ：" + hourlyweatherscro.getScrollX());
                }
            }
        });
        initTitleData();
        changesunmoonDisplay();
    }


    /**
     * Builds one strip item per day held for the current geohash, and the running totals in
     * dayhour; a fresh layout manager and adapter replace the old ones on each call.
     */
    private void initDate() {
        List<SelectDateItem> lidata = new ArrayList<>();
        int count = 0;
        dayhour.clear();
        for (int i = 0; i < Global.getOneData(geohash).size(); i++) {
            count += ((WeatherDataDay) Global.getOneData(geohash).get(i)).getDatas().size();
            dayhour.add(count);
            SelectDateItem selectDateItem = new SelectDateItem();
            String strDate = Tools.getInstance().getDateStrFromToday(i);
            // The first two days use fixed labels from resources; later days use the weekday of
            // the date.
            if (i == 0) {
                selectDateItem.setWeek(getContext().getString(R.string.other_text_116));
            } else if (i == 1) {
                selectDateItem.setWeek(getContext().getString(R.string.other_text_117));
            } else {
                String week = Utility.getWeekOfDate2(getContext(), strDate);
                selectDateItem.setWeek(week);
            }
            // The number shown is the third '-'-separated field of the date string.
            selectDateItem.setNum(strDate.split("-")[2]);
            lidata.add(selectDateItem);
            Log.i("initDate", "date=" + strDate);
        }
        alldate.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        adapter = new DateAdapter(lidata);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Day i starts after dayhour[i - 1] records, and dividing by the ratio turns that
                // content x back into a scroll offset. With 24 hours, framewidth 112 and ratio
                // 1.399, day 1 scrolls to 1921; day 0 scrolls to 0.
                if (i != adapter.getPos()) {
                    float scrox = 0;
                    if (i > 0) {
                        int index = dayhour.get(i - 1);
                        float scal = scroscal;
                        // If no scroll event has measured the ratio yet, the same ratio is
                        // computed here without storing it.
                        if (scal == 0) {
                            scal = hourlyweatherscro.getChildAt(0).getWidth() / (float) (hourlyweatherscro.getChildAt(0).getWidth() - hourlyweatherscro.getWidth() + Tools.getInstance().dip2px(15));
                        }
                        scrox = (int) (index * framewidth / scal);
                    }
                    hourlyweather.drawAll();
                    // The extra 20 px puts the marker just past the day boundary: (1921 + 20) ×
                    // 1.399 ≈ 2716 is more than 2688, so the scroll lookup selects the tapped day
                    // instead of the one before it.
                    hourlyweatherscro.scrollTo((int) scrox + 20, hourlyweatherscro.getScrollY());
                }
            }
        });
        alldate.setAdapter(adapter);
    }

    /**
     * Re-reads every preference this view depends on, then marks the panel shown and applies any
     * scroll to the current hour that the chart callback left pending.
     */
    public void resume() {
        initTime();
        if (MyPreferences.getPersonalization(22) != tidestitleshow) {
            tidestitleshow = MyPreferences.getPersonalization(22);
            topview.setTidesShow(tidestitleshow);
            title_bottom.setTidesShow(tidestitleshow);
        }
        changesunmoonDisplay();
        // Titles and tide background are rebuilt only when the chart's inspect call reports true.
        if (hourlyweather.inspect()) {
            initTitleData();
            background.setTide(istide);
        }
        // Setting values outside 0 to 5 leave the icon unchanged but are still recorded.
        if (titleType != MyPreferences.getSettingTitle()) {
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
            titleType = MyPreferences.getSettingTitle();
        }
        synchronized (object) {
            isshow = true;
            if (pos != 0) {
                hourlyweatherscro.scrollTo(framewidth * pos, hourlyweatherscro.getScrollY());
                Log.d("hourlyweatherscro2", "framewidth * pos=" + framewidth * pos + " pos=" + pos);
                pos = 0;
            }
        }
    }

    /**
     * Only the offset label uses the place's time zone; the hour and minute shown come from
     * getCurDate. The age text uses the first record's update time, so datas must be non-empty.
     */
    private void initTime() {
        if (time != null) {
            float tz = 8;
            if (Global.getPlaceInfo(geohash) != null) {
                tz = Global.getPlaceInfo(geohash).getTz();
            }
            // A missing place shows as 8.
            StringBuilder tmp = new StringBuilder();
            tmp.append(getContext().getString(R.string.other_text_114) + ": ");//本地时间
            int[] date = Tools.getInstance().getCurDate();//当地时间
            tmp.append(date[3] + ":");
            if (date[4] < 10) {
                tmp.append("0" + date[4] + " ");
            } else {
                tmp.append(date[4] + " ");
            }
            // The offset is cast to int, so an offset of 5.5 shows as 5.
            tmp.append(String.format("(GTM+%d) ", (int) tz));
            tmp.append(getContext().getString(R.string.other_text_115) + ": ");//采样时间
            List<WeatherDataSave> lisave = datas;
            long l = (System.currentTimeMillis() - lisave.get(0).getUpdatetime()) / 1000 / 60;//几分钟
            // Past 60 minutes the age is shown in whole hours, so 150 minutes becomes 2; from 24
            // hours on, a fixed string replaces the count.
            if (l > 60) {
                long h = l / 60;//几小时
                if (h > 23) {
                    tmp.append(getContext().getString(R.string.other_text_155));
                } else {
                    if (LanguageUtil.getInstance().isEnSetting()) {
                        tmp.append(h + " " + getContext().getString(R.string.other_text_156));
                    } else {
                        tmp.append(h + getContext().getString(R.string.other_text_156));
                    }
                }
            } else {
                tmp.append(l % 60 + " " + getContext().getString(R.string.other_text_157));
            }
            time.setText(tmp.toString());
        }
    }

    /**
     * Markers are visible only while preference 24 is on.
     */
    private void changesunmoonDisplay() {
        if (MyPreferences.getPersonalization(24)) {
            moon.setVisibility(View.VISIBLE);
            sun.setVisibility(View.VISIBLE);
        } else {
            moon.setVisibility(View.GONE);
            sun.setVisibility(View.GONE);
        }
    }

    /**
     * The first call places the icons by margins, centred on the point using 15dp and 7.5dp
     * offsets, and records the baseline y values. Later calls only translate relative to pointx
     * and those baselines, so the first call must come before any other.
     */
    private void changeSunMoon(List<float[]> lipoint, boolean isFrist) {
        float[] points = lipoint.get(0);
        float[] points1 = lipoint.get(1);//月亮
        if (isFrist) {
            moon.clearAnimation();
            sun.clearAnimation();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sun.getLayoutParams();
            layoutParams.leftMargin = pointx - Tools.getInstance().dip2px(15);
            layoutParams.topMargin = (int) (points[1] - Tools.getInstance().dip2px(15));
            sun.setLayoutParams(layoutParams);
            suny = points[1];

            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) moon.getLayoutParams();
            layoutParams1.leftMargin = pointx - Tools.getInstance().dip2px(7.5f);
            layoutParams1.topMargin = (int) (points1[1] - Tools.getInstance().dip2px(7.5f));
            moon.setLayoutParams(layoutParams1);
            moony = points1[1];
        } else {
            // The jdshow image and the tag move horizontally with the sun.
            jdshow.setTranslationX((points[0]) - pointx);

            sun.setTranslationY((points[1] - suny));
            moon.setTranslationY((points1[1] - moony));

            tag.setTranslationX((points[0]) - pointx);

            sun.setTranslationX((points[0]) - pointx);
            moon.setTranslationX((points1[0]) - pointx);
        }
    }


    /**
     * Titles come from a string array whose index matches the personalization preference index; a
     * row appears only if that preference is on.
     */
    private void initTitleData() {
        data.clear();
        weather_title.removeAllViews();
        String[] title = getResources().getStringArray(R.array.setting_title_unit);
        for (int i = 0; i < title.length; i++) {
            WeatherTitleBean bean = new WeatherTitleBean();
            bean.setType(i);
            // Units are added to the titles at indices 2, 3, 9, 12 and 13 from the current unit
            // settings.
            if (i == 2) {
                title[i] += String.format("(%s)", UnitsUtil.getInstance().getTemperatureUnit());
            }
            if (i == 3) {
                title[i] += String.format("( %s )", UnitsUtil.getInstance().getTemperatureUnit());
            }
            if (i == 9) {
                title[i] += String.format("(%s)", UnitsUtil.getInstance().getAirPressureUnits());
            }
            if (i == 12 || i == 13) {
                title[i] += String.format("(%s)", UnitsUtil.getInstance().getWindSpeedUnits());
            }
            bean.setName(title[i]);
            if (MyPreferences.getPersonalization(i)) {
                // These indices are listed only when the place is a tide location.
                if (i == 23 || i == 16 || i == 18 || i == 17
                        || i == 20 || i == 19 || i == 21) {
                    if (istide) {
                        data.add(bean);
                    }
                } else {
                    data.add(bean);
                }
            }
        }
        for (int i = 0; i < data.size(); i++) {
            WeatherTitleBean bean = data.get(i);
            int style = bean.getStyle();
            View view = null;
            switch (style) {
                case 1:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.layout_weather_title_item1, null);
                    break;
                case 2:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.layout_weather_title_item2, null);
                    break;
                case 3:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.layout_weather_title_item3, null);
                    break;
                // Style 5 entries stay in data but get no row in the title column.
                case 5:
                    continue;
                default:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.layout_weather_title_item, null);
                    break;
            }
            TextView name = view.findViewById(R.id.name);
            name.setText(bean.getName());
            weather_title.addView(view);
        }
    }

    public void setTopViewData(List<SunMoonTime> lisun, String geohash) {
        title_bottom.setData(lisun, geohash, 8.0f);
        topview.setData(lisun, geohash, 8.0f);
    }

    /**
     * topview shows once its screen y is at or below title_bottom's, and hides once the chart's
     * bottom, less 20dp, is above topview. The second array is reused for the chart's location.
     */
    public void changeTopViewStatus() {
        int[] topview_location = new int[2];
        int[] title_bottom_location = new int[2];
        if (topview != null) {
            topview.getLocationOnScreen(topview_location);
            title_bottom.getLocationOnScreen(title_bottom_location);
            if (topview_location[1] >= title_bottom_location[1]) {
                topview.setVisibility(VISIBLE);
            } else {
                topview.setVisibility(INVISIBLE);
            }
            hourlyweather.getLocationOnScreen(title_bottom_location);
            if (title_bottom_location[1] + hourlyweather.getHeight() - Tools.getInstance().dip2px(20) < topview_location[1]) {
                topview.setVisibility(INVISIBLE);
            }
        }
    }

    public void bindTopView(TitleLayoutNew topview) {
        this.topview = topview;
    }

    public void setData(String geohash) {
        // The same geohash again is a no-op, so the chart and titles are not rebuilt.
        if (this.geohash != null && this.geohash.equals(geohash)) {
            return;
        }
        // datas and geohash are set before initDate, which reads geohash; istide is set before
        // initTitleData, which filters rows by it.
        datas = Global.getWeatherData(geohash);
        this.geohash = geohash;
        initDate();
        // These resets make the next chart report and the next scroll event measure again for the
        // new dataset.
        pointx = 0;
        scroscal = 0;
        hourlyweather.setData(geohash);
        istide = MyPreferences.getFishingSpots(geohash);
        background.setTide(istide);
        initTitleData();
    }

    /**
     * Scrolls the strip five items past the target in the direction of travel, clamped to the
     * list, so the target is not at the edge. From item 0 to item 3 in a ten-item list it scrolls
     * to 8; to item 9 it clamps 14 to 9.
     */
    @Override
    public void backPos(int pos) {
        int futuresPos = adapter.getPos();
        if (futuresPos == pos) return;
        int scro;
        if (pos > futuresPos) {
            scro = pos + 5;
        } else {
            scro = pos - 5;
        }
        if (scro < 0) scro = 0;
        if (scro > adapter.getItemCount() - 1) scro = adapter.getItemCount() - 1;
        alldate.scrollToPosition(scro);
        Log.i("backPos", "backPos=" + pos + " scro=" + scro + " " + futuresPos);
        adapter.setPos(pos);
    }
}
