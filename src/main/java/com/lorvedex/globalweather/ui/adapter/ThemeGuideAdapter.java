/*
 * Shows each theme's selected-state picture in a row whose image width is set to half the screen
 * width, written into the existing layout params before the image is set.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.bean.ThemeStyle;

import java.util.List;

public class ThemeGuideAdapter extends BaseQuickAdapter<ThemeStyle,BaseViewHolder> {

    public ThemeGuideAdapter(List<ThemeStyle> data) {
        super(R.layout.layout_theme_guide_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeStyle item) {
        ImageView view=helper.getView(R.id.image);
        view.getLayoutParams().width=Global.screenWidth/2;
        view.setImageResource(item.getSelectpic());
    }
}
