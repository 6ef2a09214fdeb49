/*
 * Binds each CityBean to a cell from the hot city layout that shows only the city name. This
 * adapter holds no selection state and no click handling.
 */
package com.lorvedex.globalweather.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.bean.model.CityBean;

import java.util.List;

public class HotCityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    public HotCityAdapter(List<CityBean> data) {
        super(R.layout.layout_hotcity_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        helper.setText(R.id.name,item.getCityname());

    }

}
