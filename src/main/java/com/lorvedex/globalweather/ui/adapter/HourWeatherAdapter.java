/*
 * Binds hourly WeatherItemBean entries into cells sized to a fifth of the screen width, each
 * showing the hour, a value text and an icon. The value text also picks the icon. When it equals
 * the other_text_81 string the sunset image is shown, when it equals other_text_82 the sunrise
 * image is shown, and otherwise the item's weather image is loaded.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.bean.WeatherItemBean;

import java.util.List;

public class HourWeatherAdapter extends BaseQuickAdapter<WeatherItemBean, BaseViewHolder> {

    private int width = 0;

    public HourWeatherAdapter( List<WeatherItemBean> data) {
        super(R.layout.layout_hour_weather, data);
        // Computed once at construction. For example, a screen 1080 px wide gives 216 px per cell,
        // so five cells fill the width; integer division drops any remainder.
        width = Tools.getInstance().getScreenWH()[0]/5;
    }


    @Override
    protected void convert(BaseViewHolder helper, WeatherItemBean item) {
        LinearLayout rootLayout = helper.findView(R.id.root);
        // Writes the width straight into the root's existing layout params on every bind,
        // overriding whatever width the layout file declares.
        rootLayout.getLayoutParams().width= width;
        helper.setText(R.id.hour,item.getHour());
        helper.setText(R.id.num,item.getNum());

        SimpleDraweeView img = helper.findView(R.id.img);

        // getNum is compared with equals, so a null num would throw here before any image is
        // shown.
        if(item.getNum().equals(getContext().getString(R.string.other_text_81))){
            DisplayImage.getInstance().displayResImage(img,R.drawable.sunset_color);
        }else if(item.getNum().equals(getContext().getString(R.string.other_text_82))){
            DisplayImage.getInstance().displayResImage(img,R.drawable.sunrise_color);
        }else{
            DisplayImage.getInstance().showWeatherNewsRightTide(img,item.getWimg());
        }




    }
}
