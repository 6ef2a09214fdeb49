/*
 * Shows each place search result with its name, a location line built relative to the country of
 * the user's current location, and its distance. Setting type to 1 draws the name and location
 * lines in translucent white.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.bean.PlaceInfBean;
import com.lorvedex.globalweather.bean.PlaceInfo;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.util.List;

public class SearchAdapterNew extends BaseQuickAdapter<PlaceInfo, BaseViewHolder> {

    int type = 0;

    public SearchAdapterNew( List<PlaceInfo> data) {
        super(R.layout.item_search, data);
    }

    public void setType(int type)
    {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PlaceInfo placeInfo) {

        if(type == 1)
        {
            baseViewHolder.setTextColor(R.id.tvName, Color.parseColor("#aaffffff"));
            baseViewHolder.setTextColor(R.id.tvLocation, Color.parseColor("#aaffffff"));
        }
        baseViewHolder.setText(R.id.tvName, placeInfo.getName());

        String location = "";
        // The location line is written only when a current location hash exists and its place info
        // is found; otherwise the row keeps whatever text it already had.
        String hash = MyPreferences.getMyLocation();
        if (!TextUtils.isEmpty(hash)) {
            PlaceInfBean placeInfBean = Global.getPlaceInfo(hash);
            if (placeInfBean != null) {
                // For a place in another country the line starts with the country. The province is
                // added when the parent is not the country, and the city is added when the parent
                // is not the province either. In the same country the line shows the province,
                // plus the city unless the parent is the province.
                if (placeInfBean.getCountryFk() != placeInfo.getCountryFk()) {
                    location = placeInfo.getCountry();
                    if (placeInfo.getCountryFk() != placeInfo.getParentFk()) {
                        if (!TextUtils.isEmpty(placeInfo.getProvince())) {
                            location = location + placeInfo.getProvince();
                        }

                        if (placeInfo.getProvinceFk() != placeInfo.getParentFk()) {
                            if (!TextUtils.isEmpty(placeInfo.getCity()))
                                location = location + placeInfo.getCity();
                        }
                    }
                } else {
                    if (placeInfo.getProvinceFk() != placeInfo.getParentFk()) {
                        location = placeInfo.getProvince() + placeInfo.getCity();
                    } else {
                        location = placeInfo.getProvince();
                    }
                }
                baseViewHolder.setText(R.id.tvLocation, location);
            }
        }

        TextView tvDistance = (TextView) baseViewHolder.getView(R.id.tvDistance);
        String unit = getContext().getString(R.string.other_text_83);
        int distance = (int) placeInfo.getDistance();
        // Truncated to whole units. Above 1000 it switches to the second unit string and
        // integer-divides, so 1500 shows as 1.
        if (distance > 1000) {
            unit = getContext().getString(R.string.other_text_84);
            distance = distance / 1000;
        }
        tvDistance.setText(distance + unit);
    }
}
