/*
 * Binds each settings entry to a row of layout_settings_item, setting the row's image from the
 * entry's image resource id and its text from the entry's name resource id on every bind.
 */
package com.lorvedex.globalweather.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.bean.SettingsItemBean;

import java.util.List;

public class SettingsItemAdapter extends BaseQuickAdapter<SettingsItemBean,BaseViewHolder> {

    public SettingsItemAdapter(List<SettingsItemBean> data) {
        super(R.layout.layout_settings_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingsItemBean item) {
        helper.setImageResource(R.id.item_image,item.getImageid());
        helper.setText(R.id.item_name,item.getNameid());
    }
}
