/*
 * Shows each point-of-interest search result as a name line (its title) and a location line (its
 * city name). Setting type to 1 draws both lines in translucent white.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.graphics.Color;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    /**
     * Checked on every bind. Only 1 changes the text colours; any other value keeps the layout's
     * colours.
     */
    int type = 0;

    public SearchAdapter( List<PoiItem> data) {
        super(R.layout.item_search, data);
    }

    public void setType(int type)
    {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PoiItem poiItem) {

        if(type == 1)
        {
            baseViewHolder.setTextColor(R.id.tvName, Color.parseColor("#aaffffff"));
        }
        baseViewHolder.setText(R.id.tvName, poiItem.getTitle());
        if(type == 1)
        {
            baseViewHolder.setTextColor(R.id.tvLocation, Color.parseColor("#aaffffff"));
        }
        String location = poiItem.getCityName();
        baseViewHolder.setText(R.id.tvLocation, location);
    }
}
