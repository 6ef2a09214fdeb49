/*
 * Shows a month grid of fishing levels for one fishing spot, seven columns per week, and lets the
 * user tap a day or step to the previous or next month. onCreate stores today's year and a
 * zero-based month. initData then parses the spot from the launching intent once and loads the
 * month's tide data on a background thread, padding the front with empty cells. Back on the UI
 * thread the shared tidesViewDatas list is refilled, and initUI either builds the adapter and
 * selects today or just refreshes it. changeDate empties the list, rolls the year and month, and
 * reruns initData, while prepos tracks the highlighted cell through all of these.
 */
package com.lorvedex.globalweather.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.Utility;
import com.lorvedex.globalweather.bean.FishingSpots;
import com.lorvedex.globalweather.bean.MonthInfBean;
import com.lorvedex.globalweather.bean.TidesViewData;
import com.lorvedex.globalweather.ui.adapter.FishesAdapter;
import com.lorvedex.globalweather.ui.view.FishInformationView;

import java.util.ArrayList;
import java.util.List;

public class FishesActivity extends BaseActivity {
    /**
     * Set from the intent's JSON "data" extra while still null, then reused for every later month
     * load.
     */
    private FishingSpots fishingSpots;
    /**
     * Backing list of the grid adapter: leading empty cells, then one entry per day of the shown
     * month. It is only changed in place with clear and addAll, so the adapter keeps the same
     * list.
     */
    private final List<TidesViewData> tidesViewDatas = new ArrayList<>();
    // Not private: FishesActivity_ViewBinding writes these fields.
    RecyclerView finshes_action;
    ImageView back, left, right;
    LinearLayout fishes_root;
    FishInformationView fishes_num;
    TextView date, week,fishmonth;
    /**
     * Created on the first initUI call, so it stays null until the first month load finishes;
     * changeDate checks it for that reason.
     */
    private FishesAdapter adapter = null;
    /**
     * month runs from 0 to 11, which matches getMonthInf and the +1 applied wherever a date is
     * shown.
     */
    private int year, month;
    /**
     * Grid position of the highlighted cell. It is -1 after a month change, so no old cell is
     * reset and any tap counts as a new one.
     */
    private int prepos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fishes);
        initView();
        year = Tools.getInstance().getCurDate()[0];
        // Subtracting 1 puts the month on the same 0 to 11 scale that changeDate wraps around.
        month = Tools.getInstance().getCurDate()[1] - 1;
        initData(Tools.getInstance().getCurMonthInf());
    }

    private void initView() {
        finshes_action = (RecyclerView) findViewById(R.id.finshes_action);
        back = (ImageView) findViewById(R.id.back);
        fishes_num = (FishInformationView) findViewById(R.id.fishes_num);
        date = (TextView) findViewById(R.id.date);
        week = (TextView) findViewById(R.id.week);
        fishmonth = (TextView) findViewById(R.id.fishmonth);
        left = (ImageView) findViewById(R.id.left);
        right = (ImageView) findViewById(R.id.right);
        left.setOnClickListener(v -> changeDate(-1));
        right.setOnClickListener(v -> changeDate(1));

    }

    /**
     * Shows a tapped day. The level is taken at index getCurDate()[3], clamped to the last entry
     * when the day's array is shorter, then scaled by ten. For example, index 5 with a four-entry
     * array uses entry 3.
     */
    private void changeDisplay(TidesViewData tidesViewData) {
        int lev;
        if (Tools.getInstance().getCurDate()[3] < tidesViewData.getFishLevel().length)
            lev = tidesViewData.getFishLevel()[Tools.getInstance().getCurDate()[3]];
        else
            lev = tidesViewData.getFishLevel()[tidesViewData.getFishLevel().length - 1];

        fishes_num.setNum(lev * 10);
        // The tide date is split on '-' into three parts, and the localized separators from
        // resources go between them.
        String dateStr[] = tidesViewData.getTideDate().split("-");
        String strDAte = dateStr[0] + getString(R.string.other_text_56) + dateStr[1] + getString(R.string.other_text_57) + dateStr[2] + getString(R.string.other_text_64);
        date.setText(strDAte);
        week.setText(Utility.getWeekOfDate(tidesViewData.getTideDate()));
    }

    /**
     * Shows the day held in monthInfBean with a level the caller has already scaled. The bean's
     * month is zero-based, hence the +1 in both the label and the y-m-d string passed to
     * getWeekOfDate.
     */
    private void setDis(MonthInfBean monthInfBean, int num) {
        fishes_num.setNum(num);
        String dateStr = monthInfBean.getYear() + getString(R.string.other_text_56) + (monthInfBean.getMonth() + 1) + getString(R.string.other_text_57) + monthInfBean.getCurday() + getString(R.string.other_text_64);
        date.setText(dateStr);
        week.setText(Utility.getWeekOfDate(String.format("%d-%d-%d", monthInfBean.getYear(), monthInfBean.getMonth() + 1, monthInfBean.getCurday())));
    }

    /**
     * Builds the grid, the click handling and today's selection only on the first call. Later
     * calls, after a month change, only notify the adapter that the refilled list changed. The
     * first call relies on monthInfBean being the current month, because p is taken from
     * getCurday().
     */
    private void initUI(MonthInfBean monthInfBean) {
        if (adapter == null) {
            adapter = new FishesAdapter(tidesViewDatas);
            finshes_action.setLayoutManager(new GridLayoutManager(this, 7));
            finshes_action.setAdapter(adapter);

            int fl = Tools.getInstance().getCurDate()[3];
            // grid position of today, shifted by the leading empty cells
            int p = monthInfBean.getCurday() - 1 + monthInfBean.getStartweek() - 1;
            // Uses the same clamp as changeDisplay, then multiplies by ten. With curday 10 and
            // startweek 3, p is 9 + 2 = 11.
            setDis(monthInfBean, tidesViewDatas.get(p).getFishLevel()[Math.min(fl, tidesViewDatas.get(p).getFishLevel().length - 1)]*10);
            prepos = p;
            // Flags today's cell for the adapter; this flag is set only in this first-call branch.
            tidesViewDatas.get(p).setIs48h(true);
            back.setOnClickListener(v -> {
                finish();
            });
            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                // Tapping the highlighted cell again does nothing.
                if (prepos == position)
                    return;
                TidesViewData tidesViewData = tidesViewDatas.get(position);
                // Cells with no tide date leave the display unchanged, but the highlight below
                // still moves to them.
                if (tidesViewData != null && tidesViewData.getTideDate() != null) {
                    changeDisplay(tidesViewData);
                }

                // Views are looked up by grid position, so the tapped cell must be laid out. The
                // new cell turns blue before the previous one is reset.
                LinearLayout pid = (LinearLayout) baseQuickAdapter.getViewByPosition(position, R.id.fishes_item_root);
                pid.setBackgroundResource(R.drawable.background_rounded_blue);
                LinearLayout pid1 = (LinearLayout) baseQuickAdapter.getViewByPosition(prepos, R.id.fishes_item_root);
                // after a month change prepos is -1, so no cell is found
                if (pid1 != null) pid1.setBackgroundResource(R.drawable.background_rounded_tran);
                prepos = position;

            });
        } else {
            adapter.notifyDataSetChanged();
        }
        fishmonth.setText(monthInfBean.getYear()+getString(R.string.other_text_56)+(monthInfBean.getMonth() + 1)+getString(R.string.other_text_57));
    }

    private void initData(MonthInfBean monthInfBean) {
        // The intent is read only while fishingSpots is null. This also shows the intent's "level"
        // extra (0 when absent) straight away, before any tide data arrives.
        if (fishingSpots == null) {
            Intent intent = getIntent();
            String data = intent.getStringExtra("data");
            fishingSpots = new Gson().fromJson(data, FishingSpots.class);
            setDis(monthInfBean, getIntent().getIntExtra("level", 0));
            // Without a valid spot nothing is loaded and the grid stays empty.
            if (fishingSpots == null || !fishingSpots.isTrue()) {
                return;
            }
        }
        // Tide data is computed off the UI thread. The shared list is only touched inside
        // runOnUiThread, so the adapter never sees a half-built list.
        new Thread(() -> {
            // Requests start at day 1 of the shown month, with the month made one-based, and cover
            // getDaynum() days.
            String dateTemp = String.format("%d-%d-%d", monthInfBean.getYear(), monthInfBean.getMonth() + 1, 1);
            List<TidesViewData> tempList = new ArrayList<>(Tides.getTidesViewDataMonth(this, dateTemp, fishingSpots, monthInfBean.getDaynum()));
            // empty cells before the first day so it lands on its weekday column
            if(monthInfBean.getStartweek()!=1){
                // For startweek 3 this inserts two empty cells at the front, so day 1 lands at
                // index 2, the third column.
                for (int i=monthInfBean.getStartweek()-1;i>0;i--){
                    tempList.add(0,new TidesViewData());
                }
            }
            runOnUiThread(() -> {
                tidesViewDatas.clear();
                tidesViewDatas.addAll(tempList);
                initUI(monthInfBean);
            });
        }).start();
    }
    /**
     * Moves the grid by position months; the arrow buttons pass -1 or 1. The list is cleared and
     * the adapter notified at once, so the old month disappears while the new one loads.
     */
    private void changeDate(int position) {
        prepos = -1;
        tidesViewDatas.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        month += position;
        // Wraps across year ends: month 11 plus 1 becomes month 0 of the next year, and month 0
        // minus 1 becomes month 11 of the previous year.
        if (month > 11) {
            month = 0;
            year += 1;
        } else if (month < 0) {
            month = 11;
            year -= 1;
        }
        MonthInfBean monthInfBean = Tools.getInstance().getMonthInf(year, month);
        initData(monthInfBean);
    }

}
