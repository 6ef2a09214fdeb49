/*
 * Binds each DateTitleBean into a day header. The header shows the date as month/day, the rise and
 * set times, an HourTimes view fed with the item's time zone and data, and a tide name from
 * ChineseCalendarGB. Each text is written twice, into paired views such as date and date2. The
 * single showTide flag, shared by all rows, decides whether the tide labels are shown or removed
 * from the layout.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.ChineseCalendarGB;
import com.lorvedex.globalweather.Tools.LanguageUtil;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.bean.DateTitleBean;
import com.lorvedex.globalweather.ui.view.HourTimes;

import java.util.List;

public class DateTitleAdapter extends BaseQuickAdapter<DateTitleBean, BaseViewHolder> {

    /**
     * Applies to every row at once. Rows are bound with tide labels visible until
     * setShowTide(false) is called.
     */
    private boolean showTide = true;

    public DateTitleAdapter(List<DateTitleBean> data) {
        super(R.layout.layout_date, data);
    }


    /**
     * Rebinds every row through notifyDataSetChanged, so all tide labels switch together instead
     * of only newly bound rows.
     */
    public void setShowTide(boolean showTide) {
        this.showTide = showTide;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DateTitleBean item) {
        String date = item.getDate();
        String text = "";
        // With the Japanese setting the tide name is used alone. Any other language appends the
        // other_text_64 string to it.
        if(LanguageUtil.getInstance().isJaSetting()){
            text = ChineseCalendarGB.getInstance().getTideName(getContext(),date) ;
        }else{
            text = ChineseCalendarGB.getInstance().getTideName(getContext(),date) +getContext().getString(R.string.other_text_64);
        }
        String toDate = date;
        // Expects the date as year-month-day joined by hyphens, so yyyy-MM-dd becomes MM/dd. A
        // string with fewer than three hyphen-separated parts throws
        // ArrayIndexOutOfBoundsException.
        String[] dates = toDate.split("-");
        toDate = dates[1] + "/" + dates[2];

        helper.setText(R.id.date, toDate);
        helper.setText(R.id.date2, toDate);
        helper.setText(R.id.risetime, item.getRisetime());
        helper.setText(R.id.risetime2, item.getRisetime());
        helper.setText(R.id.settime, item.getSettime());
        helper.setText(R.id.settime2, item.getSettime());
        HourTimes hour = helper.getView(R.id.hour);
        hour.setTz(item.getTz());
        hour.setHour(item.getData());

        Loger.i("DateTitleAdapter", "date=" + toDate + " text=" + text+" showTide="+showTide);

        TextView hightide = helper.getView(R.id.tide);
        TextView hishtide2 = helper.getView(R.id.tide2);
        if (showTide) {
            Loger.i("DateTitleAdapter", "date=" + toDate + " text=" + text);
            hightide.setText(text);
            hishtide2.setText(text);
            hightide.setVisibility(View.VISIBLE);
            hishtide2.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so hidden tide labels take no layout space. Their text
            // is left as it was and is set again when they are shown.
            hightide.setVisibility(View.GONE);
            hishtide2.setVisibility(View.GONE);
        }


    }
}
