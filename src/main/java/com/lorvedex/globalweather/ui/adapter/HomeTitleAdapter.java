/*
 * Binds a row of page indicator dots, one per PlaceInfBean. The dot whose list position equals the
 * stored position is filled white and every other dot is grey.
 */
package com.lorvedex.globalweather.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.bean.PlaceInfBean;

import java.util.List;

public class HomeTitleAdapter extends BaseQuickAdapter<PlaceInfBean, BaseViewHolder> {

    private int position = 0;

    public HomeTitleAdapter(List<PlaceInfBean> data) {
        super(R.layout.layout_place_tab_item, data);
        Tools.getInstance().getScreenWH();
    }

    /**
     * Only stores the index. The caller must trigger a rebind, such as a notify call, for the dots
     * to change.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaceInfBean item) {
        // getItemPosition finds the item in the data list, so the current page is matched by
        // position rather than by any field on the bean.
        int pos = getItemPosition(item);
        if (pos == position) {
            helper.setImageResource(R.id.tabview, R.drawable.circle_fill_wihte);
        } else {
            helper.setImageResource(R.id.tabview, R.drawable.circle_fill_grey);
        }
        Loger.i("HomeTitleAdapter", "has = "+item.getHas());
    }

}
