/*
 * Shows moon details for one place beside a seven-column month grid of days. onCreate fills the
 * grid and the details for today through initData, then wires cell taps, which rerun initData for
 * the tapped date without rebuilding the grid list. initData reads a geohash string from the
 * intent once and decodes it to get moon rise and set times. It also sets the moon image, phase
 * name, date, weekday and tide name. changeDate only moves the grid to the previous or next month;
 * the details change when a day is tapped. The data list and preposition are shared by all of
 * these.
 */
package com.lorvedex.globalweather.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.ChineseCalendarGB;
import com.lorvedex.globalweather.Tools.Geohash;
import com.lorvedex.globalweather.Tools.MoonAge;
import com.lorvedex.globalweather.Tools.SunMoonTime;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.Utility;
import com.lorvedex.globalweather.Tools.UtilityDateTime;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.bean.MonthInfBean;
import com.lorvedex.globalweather.ui.adapter.MoonPhaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoonPhaseActivity extends BaseActivity {
    // Not private: MoonPhaseActivity_ViewBinding writes the view fields.
    ImageView back, left, right;
    LinearLayout moon_root;
    TextView date, moonname, datehaveday, week, tide, moon_down, moon_raise;
    SimpleDraweeView moon_img;
    RecyclerView moon_action;
    private MoonPhaseAdapter adapter;
    /**
     * List the adapter shows: leading empty DayInf cells, then the month's days. initData replaces
     * this reference whenever the bean carries a day list. The call from onCreate runs before the
     * adapter is built, so the adapter gets the replaced list.
     */
    private List<MonthInfBean.DayInf> data = new ArrayList<>();
    /**
     * Grid index of the highlighted day; it is -1 after a month change.
     */
    private int preposition = 0;
    /**
     * Geohash string from the intent's "data" extra. It is read once and decoded on every initData
     * call.
     */
    private String has;
    /**
     * Year and zero-based month as shown. initData sets them from the chosen day, and changeDate
     * steps them.
     */
    private int year, month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_moon_phase);
        initView();

        // initData runs before the adapter exists, so the list it pads and the preposition it
        // finds are ready when the adapter is created.
        initData(Tools.getInstance().getCurMonthInf());

        adapter = new MoonPhaseAdapter(data);
        moon_action.setLayoutManager(new GridLayoutManager(this, 7));
        moon_action.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // A tap on the highlighted cell is ignored.
            if (preposition == position)
                return;
            MonthInfBean.DayInf dayInf = data.get(position);
            // Padding cells have no date, so tapping them does nothing.
            if (dayInf.getDate() != null) {
                MonthInfBean monthInfBean = new MonthInfBean();
                monthInfBean.setMonth(dayInf.getMonth());
                monthInfBean.setCurday(dayInf.getDay());
                monthInfBean.setYear(dayInf.getYear());
                // No day list is set on this bean, and startweek 1 stops initData from padding the
                // grid again. initData then only refreshes the details and finds the new
                // preposition.
                monthInfBean.setStartweek(1);

                FrameLayout pid = (FrameLayout) baseQuickAdapter.getViewByPosition(position, R.id.moon_item_root);
                pid.setBackgroundResource(R.drawable.background_rounded_blue);
                FrameLayout pid1 = (FrameLayout) baseQuickAdapter.getViewByPosition(preposition, R.id.moon_item_root);
                // after a month change the day selected before may lie past the new month's cells
                if (pid1 != null) pid1.setBackgroundResource(R.drawable.background_rounded_tran);

                initData(monthInfBean);
            }
        });
        back.setOnClickListener(v -> finish());
        if (getResources().getDisplayMetrics().density > 2.6f) {
            moon_img.getLayoutParams().width = Tools.getInstance().dip2px(150f);
            moon_img.getLayoutParams().height = Tools.getInstance().dip2px(150f);
        }
    }

    private void initView() {
        moon_action = (RecyclerView) findViewById(R.id.moon_action);
        back = (ImageView) findViewById(R.id.back);
        moon_img = (SimpleDraweeView) findViewById(R.id.moon_img);
        date = (TextView) findViewById(R.id.date);
        moonname = (TextView) findViewById(R.id.moonname);
        datehaveday = (TextView) findViewById(R.id.datehaveday);
        week = (TextView) findViewById(R.id.week);
        tide = (TextView) findViewById(R.id.tide);
        moon_raise = (TextView) findViewById(R.id.moon_raise);
        moon_down = (TextView) findViewById(R.id.moon_down);
        left = (ImageView) findViewById(R.id.left);
        right = (ImageView) findViewById(R.id.right);
        left.setOnClickListener(v -> changeDate(-1));
        right.setOnClickListener(v -> changeDate(1));

    }

    /**
     * Refreshes the details for the date in t and recomputes preposition. It pads data only when
     * t's startweek is not 1.
     */
    private void initData(MonthInfBean t) {
        if (has == null)
            has = getIntent().getStringExtra("data");

        if (t.getDaylist() != null) {
            // Adopts the bean's own list, so the padding below is added to that list as well.
            data = t.getDaylist();
        }
        year = t.getYear();
        month = t.getMonth();
        int day = t.getCurday();
        // Builds an unpadded y-m-d string with a one-based month; month 2, day 7 of year Y gives
        // Y-3-7. Both getWeekOfDate and getTideName take this string.
        String dateNow = year + "-" + (month + 1) + "-" + day;

        String imgurl = MoonAge.getMoonImg(year, month + 1, day, 8) + "@2x";
        DisplayImage.getInstance().showMoonAge(moon_img, imgurl);

        String dateShow = year + getString(R.string.other_text_56) + (month + 1) + getString(R.string.other_text_57);
        date.setText(dateShow);
        // empty cells before the first day so it lands on its weekday column
        if(t.getStartweek()!=1){
            // Inserts startweek - 1 empty cells at the front; startweek 2 adds one.
            for (int i = t.getStartweek() - 1; i > 0; i--) {
                data.add(0,new MonthInfBean.DayInf());
            }
        }
        // preposition becomes the first cell whose day matches. If none matches, it keeps its old
        // value.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDay() == day) {
                preposition = i;
                break;
            }
        }
        // 取得月相名称
        String moonName = MoonAge.getMoonAgeName(year, month + 1, day, 8);
        moonname.setText(moonName);

        String dateHaveDay = year + getString(R.string.other_text_56) +" "+(month + 1) + getString(R.string.other_text_57)+day + getString(R.string.other_text_64);
        datehaveday.setText(dateHaveDay);
        week.setText(Utility.getWeekOfDate(dateNow));
        tide.setText(ChineseCalendarGB.getInstance().getTideName(this, dateNow));

        // Decodes has into a two-value array. getSunMoonTime receives index 1 first and index 0
        // second, then the date with a one-based month.
        double[] dou = Geohash.decode(has);
        SunMoonTime s = SunMoonTime.getSunMoonTime(dou[1], dou[0], year, month + 1, day, 8f);

        // Moon set and rise come back as doubles and are formatted as hour strings.
        String moonSet = UtilityDateTime.getInstance().doubleToHourNoNegative(s.getMoonSet());
        String moonRaise = UtilityDateTime.getInstance().doubleToHourNoNegative(s.getMoonRise());
        String moonDown = getString(R.string.other_text_217) + " " + moonSet;
        moon_down.setText(moonDown);
        String moonRaiseStr = getString(R.string.other_text_218) + " " + moonRaise;
        moon_raise.setText(moonRaiseStr);
    }
    /**
     * Steps the grid by one month in either direction without changing the details or selecting a
     * day. The old cell is reset before preposition is cleared, while its view can still be found.
     */
    private void changeDate(int position) {
        FrameLayout old = (FrameLayout) adapter.getViewByPosition(preposition, R.id.moon_item_root);
        if (old != null) old.setBackgroundResource(R.drawable.background_rounded_tran);
        preposition = -1;
        // data is cleared and refilled in place, because the adapter holds this same list.
        data.clear();
        month += position;
        // Wraps the year: 11 + 1 gives month 0 of the next year, and 0 - 1 gives month 11 of the
        // previous year.
        if (month > 11) {
            month = 0;
            year += 1;
        } else if (month < 0) {
            month = 11;
            year -= 1;
        }
        String dateShow = year + getString(R.string.other_text_56) + (month + 1) + getString(R.string.other_text_57);
        date.setText(dateShow);
        MonthInfBean monthInfBean = Tools.getInstance().getMonthInf(year, month);
        data.addAll(monthInfBean.getDaylist());
        // Applies the same front padding as initData to the new month.
        if(monthInfBean.getStartweek()!=1){
            for (int i = monthInfBean.getStartweek() - 1; i > 0; i--) {
                data.add(0,new MonthInfBean.DayInf());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
