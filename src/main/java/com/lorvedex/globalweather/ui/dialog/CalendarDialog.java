/*
 * Shows a seven-column date picker limited to a 15-day window that starts at today's day of the
 * month, and reports the tapped day's date string through CalendarBack. setData parses the given
 * date, loads that month via getMonthInf and hands it to initData, which fills the shared data
 * list the adapter draws from. The arrow buttons call changeDate to switch between the start month
 * and the month after it, which holds the rest of the window. Both paths pad the front of the list
 * with blank cells so the first day sits in its weekday column. Tapping a dated cell moves the
 * selection, fires the callback and closes the dialog.
 */
package com.lorvedex.globalweather.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.MonthInfBean;
import com.lorvedex.globalweather.ui.adapter.MoonPhaseAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 弹窗日历
 */
public class CalendarDialog extends Dialog {

    /**
     * Backing list of the adapter; every rebuild clears and refills this same instance, then
     * notifies the adapter.
     */
    private final List<MonthInfBean.DayInf> data = new ArrayList<>();
    private final MoonPhaseAdapter adapter;
    private final ImageView left, right;
    private final TextView date;
    private CalendarBack calendarBack;
    /**
     * year and month (0-based) of the sheet on screen, and day is the day to preselect. curmonth
     * remembers the month initData loaded, so changeDate can tell the start sheet from the
     * following one.
     */
    private int year, month, day, curmonth;
    /**
     * Index in data of the selected cell, counting padding cells.
     */
    private int preposition = 0;
    /**
     * Count of real days kept from the start month, taken before padding; changeDate fills the
     * other 15 - daynum days from the next month.
     */
    private int daynum = 0;

    public CalendarDialog(Context context) {
        super(context, R.style.RightDialogStyle);
        setContentView(R.layout.layout_calendar_dialog);
        setCanceledOnTouchOutside(true);
        this.left = findViewById(R.id.left);
        this.right = findViewById(R.id.right);
        this.date = findViewById(R.id.date);
        RecyclerView recyclerView = findViewById(R.id.dates);
        // Arrows step one month back or forward; their visibility keeps the dialog on the start
        // month and the one after it.
        left.setOnClickListener(v -> changeDate(-1));
        right.setOnClickListener(v -> changeDate(1));
        adapter = new MoonPhaseAdapter(data);
        // Seven columns, one per weekday.
        GridLayoutManager layoutManager =new GridLayoutManager(context,7);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter,view,position) -> {
            //已选中的 (by its flag: after a month change preposition indexes the other sheet)
            if (data.get(position).isSelect()) {
                dismiss();
                return;
            }
            final MonthInfBean.DayInf date = data.get(position);
            // Cells without a date, such as front padding, are ignored and leave the dialog open.
            if (date.getDate() != null) {
                // Clear every flag first so only one cell is selected at a time.
                for (MonthInfBean.DayInf dayInf : data) dayInf.setSelect(false);
                preposition = position;
                data.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
                // Without a callback the selection changes but the dialog stays open.
                if (calendarBack != null) {
                    calendarBack.back(date.getDate());
                    dismiss();
                    Loger.i("CalendarDialog","date="+date.getDate());
                }
            }
        });
        // The grid's cell sizing gets the dialog width minus two dp_10 margins; e.g. a screenWidth
        // of 1100 gives a 1000-pixel window and 1000 - 2*dp_10 for the grid.
        adapter.setWidth(Global.screenWidth*10/11-context.getResources().getDimensionPixelSize(R.dimen.dp_10)*2);
        final Window window = getWindow();
        // Height is also derived from the screen width: 1100 gives 660.
        window.setLayout(Global.screenWidth*10/11,Global.screenWidth*3/5);
    }

    public interface CalendarBack {
        void back(String date);
    }

    /**
     * date must be year, 1-based month and day separated by dashes, each parseable as int; fewer
     * parts or non-digits throw. The month becomes 0-based, so a middle part of 3 becomes 2. When
     * year and month equal the loaded sheet, list and selection are kept and only the callback is
     * replaced before showing.
     */
    public void setData(CalendarBack calendarBack,String date) {
        this.calendarBack = calendarBack;
        final String[] dates = date.split("-");
        final int year = Integer.parseInt(dates[0]);
        final int month = Integer.parseInt(dates[1])-1;
        if (year!=this.year||month!=this.month){
            final MonthInfBean monthInfBean = Tools.getInstance().getMonthInf(year, month);
            monthInfBean.setCurday(Integer.parseInt(dates[2]));
            initData(monthInfBean);
        }
        show();
    }

    private void initData(MonthInfBean monthInfBean) {
        data.clear();
        // The window is anchored to today's day of the month from the device clock, not to the
        // parsed day.
        final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (monthInfBean.getDaylist()!=null){
            for (MonthInfBean.DayInf dayInf : monthInfBean.getDaylist()) {
                // Keeps days from today through today + 14 and stops at the first later day. For
                // example, today 20 in a 31-day month keeps 20..31 (twelve days), while today 5
                // keeps 5..19 (fifteen).
                if (dayInf.getDay()>=today){
                    if (dayInf.getDay()-today<15){
                        data.add(dayInf);
                    }else {
                        break;
                    }
                }
            }
        }
        year = monthInfBean.getYear();
        month = monthInfBean.getMonth();
        day = monthInfBean.getCurday();
        curmonth = month;
        date.setText(year+"-"+(month+1));
        // Counted before padding, so it holds real days only.
        daynum = data.size();
        left.setVisibility(View.GONE);
        // Fewer than 15 days means the window runs into the next month, so the right arrow is
        // offered.
        if (daynum<15){
            right.setVisibility(View.VISIBLE);
        }else {
            right.setVisibility(View.GONE);
        }
        //第一行按星期补齐空位
        if (data.get(0).getWeek()!=1){
            // Needs at least one kept day, since an empty list throws at data.get(0). A first day
            // with week 4 gets three blank cells, placing it in the fourth column.
            for (int i = data.get(0).getWeek()-1;i>0;i--){
                data.add(0, new MonthInfBean.DayInf());
            }
        }

        // Preselects the first cell whose day equals the requested day; if none matches,
        // preposition keeps its old value and nothing is marked.
        for (int i=0;i<data.size();i++){
            final MonthInfBean.DayInf dayInf = data.get(i);
            if (dayInf.getDay()==day){
                preposition = i;
                dayInf.setSelect(true);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void changeDate(int num) {
        data.clear();
        // month is 0-based; stepping past 11 wraps to 0 of the next year, and below 0 wraps to 11
        // of the previous year.
        month = month + num;
        //超过12月或小于1月时跨年
        if (month>11){
            month = 0;
            year = year + 1;
        }else if (month<0){
            month = 11;
            year = year - 1;
        }
        date.setText(year+"-"+(month+1));
        final MonthInfBean monthInfBean = Tools.getInstance().getMonthInf(year, month);
        // Back on the start sheet, the same today-to-today+14 window as in initData is rebuilt.
        if (month==curmonth){
            right.setVisibility(View.VISIBLE);
            left.setVisibility(View.GONE);
            final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            if (monthInfBean.getDaylist()!=null){
                for (MonthInfBean.DayInf dayInf : monthInfBean.getDaylist()) {
                    if (dayInf.getDay()>=today){
                        if (dayInf.getDay()-today<15){
                            data.add(dayInf);
                        }else {
                            break;
                        }
                    }
                }
            }
        }else {
            right.setVisibility(View.GONE);
            left.setVisibility(View.VISIBLE);
            // Other sheet: only its first 15 - daynum days, so both sheets together cover 15 days;
            // daynum 12 takes the three days at indexes 0..2.
            data.addAll(monthInfBean.getDaylist().subList(0, 15-daynum));
        }
        //第一行按星期补齐空位
        if (data.get(0).getWeek()!=1){
            for (int i = data.get(0).getWeek()-1;i>0;i--){
                data.add(0, new MonthInfBean.DayInf());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
