/*
 * Fills each row of layout_wave_info with one wave record's title and three wave values, read
 * straight from the bean's getters.
 */
package com.lorvedex.globalweather.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.bean.WaveInfoBean;

import java.util.List;

public class WaveInfoAdapter extends BaseQuickAdapter<WaveInfoBean,BaseViewHolder> {

    private int pos=0;

    public WaveInfoAdapter(List<WaveInfoBean> data) {
        super(R.layout.layout_wave_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaveInfoBean item) {
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.waveh,item.getWaveh());
        helper.setText(R.id.wavec,item.getWavec());
        helper.setText(R.id.waved,item.getWaved());
    }
}
