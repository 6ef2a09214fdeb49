/*
 * Backs a single-choice list of unit names: each row shows a name and a check mark, and only the
 * row whose index equals selectedPos gets the selected icon. The starting index comes from the
 * unit string through StringUtils.toInt with 0 as its second argument. Later choices go through
 * setselectedPos.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UnitSetSelectAdapter extends BaseAdapter {

    private Context context;
    private String tag = getClass().getName();
    private LayoutInflater inflater;
    private List<String> sourceList = new ArrayList<>();
    private int selectedPos;

    public UnitSetSelectAdapter(Context context, List<String> sourceList,String unit) {

        inflater = LayoutInflater.from(context);
        this.sourceList = sourceList;
        this.selectedPos = StringUtils.toInt(unit,0);
    }

    /**
     * Redraws the list so the old row loses its check mark and the new one gains it. An index
     * outside 0 to count-1 leaves no row marked.
     */
    public void setselectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sourceList.size();
    }

    @Override
    public Object getItem(int position) {
        return sourceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its two child views are cached in a ViewHolder. A recycled row
        // reuses the holder stored in its tag. Text and icon are reset each time so no earlier
        // state carries over.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_select_language_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.ivCheckMark = (ImageView) convertView.findViewById(R.id.ivCheckMark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(sourceList.get(position));

        if (isSelected(position)) {
            holder.ivCheckMark.setImageResource(R.drawable.type_select);
        } else {
            holder.ivCheckMark.setImageResource(R.drawable.type_unselect);
        }
        return convertView;
    }

    public boolean isSelected(int position) {
        return (position == selectedPos);
    }


    public class ViewHolder {
        private TextView tvName;
        private ImageView ivCheckMark;
    }

}
