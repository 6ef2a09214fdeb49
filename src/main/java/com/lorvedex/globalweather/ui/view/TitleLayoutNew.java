/*
 * Shows a horizontal strip of day headers that the user cannot drag. Instead, the host moves it by
 * calling scrollTo or scrollby, and the running offset is tracked in scorx. setData builds one
 * DateTitleBean per day from the sun times and the weather days stored under the given id; the
 * adapter renders that shared list. Each horizontal scroll change runs display, which finds the
 * day column crossing the line firstx pixels from the screen's left edge. It pins that day's date,
 * tide name and sunrise/sunset in a cover overlay and hides the column's own labels. Call
 * setmaxScro before scrollTo: maxscro starts at 0, so until then every positive target is clamped
 * to 0.
 */
package com.lorvedex.globalweather.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.ChineseCalendarGB;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.bean.DateTitleBean;
import com.lorvedex.globalweather.bean.WeatherDataDay;
import com.lorvedex.globalweather.ui.adapter.DateTitleAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitleLayoutNew extends FrameLayout {
    private Context context;
    private DateTitleAdapter adapter;
    private RecyclerView recy;
    private FrameLayout root;
    private LinearLayout coverlay;
    private TextView datecover, risetime, settime;
    private TextView tide_cover;
    private DateBack dateBack;
    private List<SunMoonTime> datas = new ArrayList<>();
    private int curpos = 0;
    /**
     * Screen x of the pin line, set to 60dp in pixels by the constructor; display compares each
     * column's date views against it.
     */
    private int firstx = -1;
    private Object object = new Object();
    private int framewidth = 0;
    /**
     * Sum of all offsets passed to the RecyclerView through scrollTo and scrollby, so clean can
     * undo them with one opposite scroll.
     */
    private int scorx = 0;
    /**
     * The same list instance is handed to the adapter in init, so setData refills it in place and
     * then notifies instead of replacing it.
     */
    private List<DateTitleBean> beans = new ArrayList<>();
    private int maxscro = 0;
    private float tz = 8f;
    private boolean showTide = true;

    public TitleLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        framewidth = (int) ((dm.widthPixels - Tools.getInstance().dip2px(60)) / 8);
        LayoutInflater.from(context).inflate(R.layout.layout_title_weather_new, this);
        root = findViewById(R.id.root);
        recy = findViewById(R.id.recy);
        coverlay = findViewById(R.id.coverlay);
        datecover = findViewById(R.id.datecover);
        risetime = findViewById(R.id.risetime);
        settime = findViewById(R.id.settime);
        tide_cover = findViewById(R.id.tide_cover);
        firstx = Tools.getInstance().dip2px(60);
        init();
    }

    public void setBackGround(String color) {
        root.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * The loop runs over datalist, so suntime must hold at least as many entries, with index i
     * being the same day in both lists. Rise and set times come from the first element of each
     * SunMoonTime's sunrise and sunset arrays.
     */
    public void setData(List<SunMoonTime> suntime, String id, float tz) {
        this.tz = tz;
        recy.setTag(id);
        beans.clear();
        datas.clear();
        datas.addAll(suntime);
        List<WeatherDataDay> datalist = Global.getOneData(id);
        for (int i = 0; i < datalist.size(); i++) {
            DateTitleBean bean = new DateTitleBean();
            bean.setDate(suntime.get(i).getDate());
            bean.setRisetime(UtilityDateTime.getInstance().doubleToHourNoNegative(datas.get(i).getSunRise()[0]));
            bean.setSettime(UtilityDateTime.getInstance().doubleToHourNoNegative(datas.get(i).getSunSet()[0]));
            bean.setData(datalist.get(i).getDatas());
            bean.setTz(tz);
            beans.add(bean);
        }
        if (adapter == null) {
            init();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when the flag is unchanged. display also reads showTide whenever it fills the
     * cover.
     */
    public void setTidesShow(boolean tag) {
        if (tag != showTide) {
            adapter.setShowTide(tag);
            showTide = tag;
            if (!showTide) {
                tide_cover.setVisibility(GONE);
            } else {
                tide_cover.setVisibility(VISIBLE);
            }
        }
    }                     

    public void setmaxScro(int maxsc) {
        this.maxscro = maxsc;
    }

    /**
     * Clamps the target to [0, maxscro] and scrolls only by the difference from scorx. For
     * example, with scorx=100, maxscro=200 and x=250, x becomes 200 and the list moves by 100.
     */
    public void scrollTo(int x) {
        if (x < 0) {
            x = 0;
        }
        if (x > maxscro) {
            x = maxscro;
        }
        int offset = x - this.scorx;
        this.scorx = x;
        recy.scrollBy(offset,0);
    }
    /**
     * Unlike scrollTo this does not clamp, so scorx can move past 0 or maxscro.
     */
    public void scrollby(int dx){
        this.scorx += dx;
        recy.scrollBy(dx,0);
    }
    /**
     * Reverses the whole tracked offset, bringing the list back to its start, and hides the pinned
     * header.
     */
    public void clean() {
        this.recy.scrollBy(-this.scorx, 0);
        this.scorx = 0;
        coverlay.setVisibility(INVISIBLE);
    }

    /**
     * Walks the adapter positions. getViewByPosition returns null for rows that are not bound, and
     * those rows are skipped.
     */
    private void display() {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TextView date_time = (TextView) adapter.getViewByPosition(i, R.id.date);
            View date_time2 = adapter.getViewByPosition(i, R.id.date2);
            View datelay = adapter.getViewByPosition(i, R.id.datelay);
            View datelay2 = adapter.getViewByPosition(i, R.id.datelay2);
            if (date_time != null) {
                int[] loc1 = new int[2];
                int[] loc2 = new int[2];
                date_time.getLocationOnScreen(loc1);
                date_time2.getLocationOnScreen(loc2);
                // The column straddles the pin line when its first date view starts at or left of
                // firstx and its second starts right of it.
                if (loc1[0] <= firstx && loc2[0] > firstx) {
                    // The cover is filled only when it was not already visible, so it keeps the
                    // first day it pinned until a non-straddling column hides it again.
                    if (coverlay.getVisibility() != VISIBLE) {
                        datelay.setVisibility(INVISIBLE);
                        datelay2.setVisibility(INVISIBLE);
                        coverlay.setVisibility(VISIBLE);
                        String date = datas.get(i).getDate();
                        // Takes the second and third "-"-separated parts of the date, so the date
                        // string needs at least two dashes.
                        datecover.setText(date.split("-")[1] + "/" + date.split("-")[2]);
                        // English and Japanese settings show the tide name alone; other languages
                        // append the other_text_64 string.
                        if (LanguageUtil.getInstance().isEnSetting() || LanguageUtil.getInstance().isJaSetting()) {
                            String temp = ChineseCalendarGB.getInstance().getTideName(getContext(), date);
                            tide_cover.setText(temp);
                        } else {
                            String temp = ChineseCalendarGB.getInstance().getTideName(getContext(), date) + getContext().getString(R.string.other_text_64);
                            tide_cover.setText(temp);
                        }
                        if (showTide) {
                            tide_cover.setVisibility(VISIBLE);
                        } else {
                            tide_cover.setVisibility(GONE);
                        }
                        risetime.setText(beans.get(i).getRisetime());
                        settime.setText(beans.get(i).getSettime());
                        Log.i("onScrollChange", "i=" + i + " loc=" + loc1[0] + " loc2=" + loc2[0] +" datecover="+datecover.getText());
                        // If the next column's date text differs from the pinned text, its
                        // datelay, and the one after it when bound, are made visible again.
                        TextView ss = (TextView) adapter.getViewByPosition(i + 1, R.id.date);
                        if (ss != null) {
                            if (!ss.getText().toString().equals(datecover.getText().toString())) {
                                adapter.getViewByPosition(i + 1, R.id.datelay).setVisibility(VISIBLE);
                                TextView ss1 = (TextView) adapter.getViewByPosition(i + 2, R.id.date);
                                if (ss1 != null) {
                                    adapter.getViewByPosition(i + 2, R.id.datelay).setVisibility(VISIBLE);
                                }
                            }
                        }
                    }
                    // Only the first straddling column is handled. Columns after it keep their
                    // previous label state.
                    return;
                } else {
                    Log.i("onScrollChange no", " i=" + i + " loc=" + loc1[0] + " loc2=" + loc2[0]+" datecover="+datecover.getText()+" :"+date_time.getText().toString()+" scorx="+scorx);
                    // A column wholly right of the line shows datelay; one at or left of it shows
                    // datelay2 instead.
                    if (loc1[0] > firstx) {
                        datelay.setVisibility(VISIBLE);
                        datelay2.setVisibility(INVISIBLE);
                    } else {
                        datelay.setVisibility(INVISIBLE);
                        datelay2.setVisibility(VISIBLE);
                    }
                    coverlay.setVisibility(INVISIBLE);
                    // When the first column starts right of the screen edge while scorx is above
                    // 500, the strip is nudged forward by one pixel through scrollTo.
                    if(i==0&&loc1[0]>0) {

                        if (scorx > 500) {
                            scrollTo(scorx + 1);
                        }
                    }
                }
            }
        }
    }

    private void init() {
        adapter = new DateTitleAdapter(beans);
        recy.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recy.setAdapter(adapter);
        recy.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Returns when the horizontal position is unchanged, so display runs only on
                // horizontal scroll changes.
                if(scrollX==oldScrollX)return;
                display();
                Loger.i("TitleLayoutNew","tag="+recy.getTag());
            }
        });
        // Swallow touches so the date strip only moves programmatically
        recy.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void setDateBack(DateBack dateBack) {
        this.dateBack = dateBack;
    }

    public interface DateBack {
        void backPos(int curpos);
    }
}
