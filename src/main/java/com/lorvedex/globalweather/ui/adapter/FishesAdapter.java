/*
 * Binds TidesViewData entries into calendar cells. Items flagged is48h get a blue rounded
 * background and the rest a transparent one. Items with no tide date hide their date text and
 * star. Any other item shows its day of month and a star drawable chosen from its fish level at
 * the current hour.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.TidesViewData;

import java.util.List;

public class FishesAdapter extends BaseQuickAdapter<TidesViewData, BaseViewHolder> {


    public FishesAdapter(List<TidesViewData> data) {
        super(R.layout.layout_fishes_item, data);
        Tools.getInstance().getScreenWH();
    }

    @Override
    protected void convert(BaseViewHolder helper, TidesViewData item) {
        TextView datetv = helper.getView(R.id.date);
        ImageView star = helper.getView(R.id.star);
        LinearLayout rootview = helper.getView(R.id.fishes_item_root);

        if(item.is48h()){
            rootview.setBackgroundResource(R.drawable.background_rounded_blue);
        }else{
            rootview.setBackgroundResource(R.drawable.background_rounded_tran);
        }


        int padding = Tools.getInstance().dip2px(5);
        float density = getContext().getResources().getDisplayMetrics().density;

        // Screens with a display density below 2.6 get 10dp padding instead of 5dp. For example,
        // density 2.0 gives 10dp and density 3.0 keeps 5dp.
        if(density<2.6f){
            padding = Tools.getInstance().dip2px(10);
        }
        rootview.setPadding(padding, padding, padding, padding);

        // Both branches set visibility for the date and the star, because a recycled cell may
        // still show the state of an earlier item.
        if(item.getTideDate()==null){
            datetv.setVisibility(View.GONE);
            star.setVisibility(View.GONE);
        }else{
            datetv.setVisibility(View.VISIBLE);
            star.setVisibility(View.VISIBLE);

            // Shows the third hyphen-separated part of the tide date, which is the day in a
            // yyyy-MM-dd string.
            datetv.setText(item.getTideDate().split("-")[2]);

            // Element 3 of getCurDate is used as an index into getFishLevel, so that array must
            // have an entry at every value it can return. The level is multiplied by 10 before a
            // drawable is chosen, so a level of 3 passes 30.
            int hour = Tools.getInstance().getCurDate()[3];
            int num = item.getFishLevel()[hour]*10;
            Drawable drawable = Tools.getInstance().getDrawablebyNum(num);
            star.setImageDrawable(drawable);
        }
    }

}
