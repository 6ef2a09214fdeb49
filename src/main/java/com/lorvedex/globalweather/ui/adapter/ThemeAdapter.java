/*
 * Lists the selectable themes with a name, a description and a picture sized to one third of the
 * screen width. Each theme's isSelect flag picks both the picture shown and the check icon.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.bean.ThemeStyle;

import java.util.List;

public class ThemeAdapter extends BaseQuickAdapter<ThemeStyle,BaseViewHolder> {

    private int with=0;
    private int height=0;

    public ThemeAdapter(List<ThemeStyle> data) {
        super(R.layout.layout_theme_select, data);
        // Three columns share the screen width less 20 dp. For example, a 1080 px screen where 20
        // dp is 60 px gives (1080-60)/3 = 340 px.
        with=(Global.screenWidth- Tools.getInstance().dip2px(20))/3;
        // Keeps a 291 to 561 width-to-height proportion using integer division, so 340*561/291
        // gives 655.
        height=(with*561)/291;
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeStyle item) {
        helper.setText(R.id.name,item.getName());
        helper.setText(R.id.des,item.getDescribe());
        SimpleDraweeView fm=helper.getView(R.id.pic);
        // The cast requires the picture's parent to be a LinearLayout. The size computed in the
        // constructor is written on every bind because rows are recycled.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fm.getLayoutParams();
        params.width=with;
        params.height=height;
        if (item.isSelect()){
            DisplayImage.getInstance().displayResImage(fm,item.getSelectpic());
            helper.setImageResource(R.id.select,R.drawable.theme_select);
        }else{
            DisplayImage.getInstance().displayResImage(fm,item.getUnselectpic());
            helper.setImageResource(R.id.select,R.drawable.theme_unselect);

        }
    }


}
