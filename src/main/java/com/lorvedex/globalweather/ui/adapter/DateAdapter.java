/*
 * Binds each SelectDateItem into a two-line cell with the week text above the number. The row
 * whose adapter position equals pos is drawn in white, and every other row is grey.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.bean.SelectDateItem;

import java.util.List;

public class DateAdapter extends BaseQuickAdapter<SelectDateItem, BaseViewHolder> {

    /**
     * Index of the highlighted row. It starts at the first item and is compared with each item's
     * position during binding.
     */
    private int pos = 0;

    public DateAdapter(List<SelectDateItem> data) {
        super(R.layout.layout_date_item, data);
    }

    public int getPos() {
        return pos;
    }

    /**
     * Notifies the old row before pos changes and the new row after it, so both rows rebind with
     * the right colour. The caller must pass a position inside the data.
     */
    public void setPos(int pos) {
        notifyItemChanged(this.pos);
        this.pos = pos;
        notifyItemChanged(pos);
    }


    @Override
    protected void convert(BaseViewHolder helper, SelectDateItem item) {
        String str = "";
        str = item.getWeek() + "\n" + item.getNum();

        helper.setText(R.id.date, str);
        // getItemPosition looks the item up in the data list, so the highlight is matched by list
        // position rather than by a field on the bean.
        int itemPos = getItemPosition(item);
        if (itemPos == pos) {
            helper.setTextColor(R.id.date, Color.WHITE);
        } else {
            int colorYePos = Color.parseColor("#a0a0a0");
            helper.setTextColor(R.id.date, colorYePos);
        }
    }

}
