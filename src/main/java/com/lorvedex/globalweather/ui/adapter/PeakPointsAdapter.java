/*
 * Binds each tide peak point into a row with a low-tide or high-tide icon, the peak time formatted
 * from its minute value, and a height converted by UnitsUtil with the unit text appended.
 */
package com.lorvedex.globalweather.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Tide.UnitsUtil;
import com.lorvedex.globalweather.Tools.Tides;
import com.lorvedex.globalweather.Tools.UtilityDateTime;

import java.util.List;

public class PeakPointsAdapter extends BaseQuickAdapter<Tides.TidePeakPoint, BaseViewHolder> {

    public static final String TAG = "PullToRefreshAdapter";

    public PeakPointsAdapter(List<Tides.TidePeakPoint> data) {
        super(R.layout.v2_tide_tideinfo_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tides.TidePeakPoint item) {


        String hm = UtilityDateTime.getInstance().minuteToHour(item.getMinuts());
        // The height is turned into a string by concatenating it with "", passed through
        // UnitsUtil, and then followed directly by the unit resource string with no separator.
        String height = UnitsUtil.getInstance().getHeight(item.getHeight()+"") + UnitsUtil.getInstance().getHeightUnitsResStr(getContext());
        String type = item.getType().toString();
        // Only a type whose text is exactly "LOW" gets the low-tide icon. Every other type shows
        // the high-tide icon, and a null type throws at toString.
        if (type.toString().equals("LOW")) {
            helper.setImageResource(R.id.icon, R.drawable.tide_v2_low_tide);
        } else {
            helper.setImageResource(R.id.icon, R.drawable.tide_v2_high_tide);
        }
        helper.setText(R.id.time, hm);
        helper.setText(R.id.high, height);
    }
}
