/*
 * Draws the settings tab icons, showing the selected icon only for the row whose position equals
 * the index stored by MyPreferences.getSettingTitle and the unselected icon for every other row.
 */
package com.lorvedex.globalweather.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.bean.SettingTitleBean;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.util.List;

public class SettingTitleAdapter extends BaseQuickAdapter<SettingTitleBean, BaseViewHolder> {

    public SettingTitleAdapter( List<SettingTitleBean> data) {
        super(R.layout.layout_setting_title, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SettingTitleBean settingTitleBean) {

        // The row's index is looked up in the adapter data, so its position in the list decides
        // which row is highlighted.
        if(getItemPosition(settingTitleBean) == MyPreferences.getSettingTitle()) {
            baseViewHolder.setImageResource(R.id.img, settingTitleBean.getImgres());
        }
        else
        {
            baseViewHolder.setImageResource(R.id.img, settingTitleBean.getImgres_unselect());
        }
    }
}
