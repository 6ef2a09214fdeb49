/*
 * Fills a seven-column month grid with moon phase cells built from MonthInfBean.DayInf items. Each
 * cell's height is set to one seventh of a width, taken either from the screen minus 20dp or from
 * setWidth. Items flagged isNull hide their date and moon. Other items show the day number and a
 * moon image picked by MoonAge for that date, with a blue background when selected.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.MoonAge;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.bean.MonthInfBean;

import java.util.List;

public class MoonPhaseAdapter extends BaseQuickAdapter<MonthInfBean.DayInf, BaseViewHolder> {

    private int rootwidth = 0;

    public MoonPhaseAdapter(List<MonthInfBean.DayInf> data) {
        super(R.layout.layout_moon_item, data);
        Tools.getInstance().getScreenWH();
        // Integer division drops the remainder. For example, a 1080 px screen where dip2px(20)
        // returns 60 gives (1080 - 60) / 7 = 145 px.
        rootwidth = (Tools.getInstance().getScreenWH()[0] - Tools.getInstance().dip2px(20)) / 7;
    }

    /**
     * Only changes the height used by later binds. Rows already on screen keep their old height
     * until they are rebound.
     */
    public void setWidth(int width){
        rootwidth = (width/7);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonthInfBean.DayInf item) {

        TextView date = helper.getView(R.id.date);
        ImageView moon = helper.getView(R.id.moon);
        FrameLayout rootview = helper.getView(R.id.moon_item_root);

        rootview.getLayoutParams().height = rootwidth;

        // Every branch resets the background, so a recycled cell never keeps the blue selection of
        // an earlier day.
        if (item.isNull()) {
            date.setVisibility(View.GONE);
            moon.setVisibility(View.GONE);
            rootview.setBackgroundResource(R.drawable.background_rounded_tran);
        } else {
            date.setVisibility(View.VISIBLE);
            moon.setVisibility(View.VISIBLE);

            int day = item.getDay();
            if(item.isSelect()){
                rootview.setBackgroundResource(R.drawable.background_rounded_blue);
            }else{
                rootview.setBackgroundResource(R.drawable.background_rounded_tran);
            }
            // The phase is computed for hour 8 of each day. The month is passed as getMonth() + 1,
            // so DayInf months are treated as zero-based here. The suffix "@2x" is appended to
            // form the asset image name.
            double hour = 8;
            String name = MoonAge.getMoonImg(item.getYear(),item.getMonth() + 1,day, hour)+"@2x";
            DisplayImage.getInstance().showMoonAgeByAssert(moon,name);
            date.setText(""+day);
        }

    }

}
