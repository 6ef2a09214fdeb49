/*
 * Binds PersonalizationBean choices into rows with a name and a check icon. Checked items get
 * white text and the selected icon, while unchecked items get translucent white text and the
 * unselected icon.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.bean.PersonalizationBean;

import java.util.List;

public class PersonalizationAdapter extends BaseQuickAdapter<PersonalizationBean, BaseViewHolder> {

    public PersonalizationAdapter( List<PersonalizationBean> data) {
        super(R.layout.layout_personalization, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PersonalizationBean item) {

        TextView name = helper.getView(R.id.name);
        helper.setText(R.id.name,item.getName());
        ImageView checked = helper.getView(R.id.checked);
        // Both branches set the colour and the icon, since a recycled row may still hold the other
        // state's styling. The colour #66ffffff is white with alpha 0x66, which is 102 of 255, or
        // about 40 percent.
        if(item.isChecked()){
            name.setTextColor(Color.parseColor("#ffffff"));
            checked.setImageResource(R.drawable.type_select);
        }else{
            checked.setImageResource(R.drawable.type_unselect);
            name.setTextColor(Color.parseColor("#66ffffff"));
        }

    }
}
