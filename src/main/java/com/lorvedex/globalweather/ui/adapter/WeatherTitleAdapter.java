/*
 * Binds each title item's name into a label whose height depends on its type. Type 0 gets 36dp,
 * type 1 gets 96dp, and any other value 72dp.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.WeatherTitleBean;

import java.util.List;

public class WeatherTitleAdapter extends BaseQuickAdapter<WeatherTitleBean, BaseViewHolder> {
    public WeatherTitleAdapter( List<WeatherTitleBean> data) {
        super(R.layout.layout_weather_title_item, data);
        Tools.getInstance().getScreenWH();
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherTitleBean item) {
        TextView textView=helper.getView(R.id.name);
        textView.setText(item.getName());
        // The cast requires the label's parent in the item layout to be a FrameLayout; any other
        // parent type throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)textView.getLayoutParams();
        if(item.getType()==0){
            layoutParams.height=Tools.getInstance().dip2px(36);
        }else if(item.getType()==1){
            layoutParams.height=Tools.getInstance().dip2px(96);
        }else {
            layoutParams.height=Tools.getInstance().dip2px(72);
        }
        // The height is set again on every bind, so a recycled row never keeps the height of its
        // previous item.
        textView.setLayoutParams(layoutParams);
    }
}
