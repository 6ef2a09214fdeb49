/*
 * Shows one hourly weather entry per row: each row's layout holds an HourlyWeatherViewTest, and
 * convert hands that row's HourlyDataBean to it for drawing.
 */
package com.lorvedex.globalweather.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.bean.HourlyDataBean;
import com.lorvedex.globalweather.ui.view.HourlyWeatherViewTest;

import java.util.List;

public class TestAdapter extends BaseQuickAdapter<HourlyDataBean,BaseViewHolder> {

    public TestAdapter(List<HourlyDataBean> data) {
        super(R.layout.layout_test_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HourlyDataBean item) {
        HourlyWeatherViewTest drawWeatherView=helper.getView(R.id.weather);
        // Row views are reused, so the data is set again on every bind to replace whatever the
        // previous row showed.
        drawWeatherView.setData(item);


    }
}
