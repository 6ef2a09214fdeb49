/*
 * Feeds a list widget from a list of strings. Each row shows the text and a check mark that is
 * visible only at the selected index given to the constructor. Rows reuse recycled views through a
 * ViewHolder stored in the view's tag. The selected index is fixed at construction, so a different
 * selection needs a new adapter.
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

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeAdapter extends BaseAdapter {

    private String tag = this.getClass().getName();
    private LayoutInflater inflater;
    private List<String> sourceList = new ArrayList<>();
    private Context context;
    /**
     * Compared with each row position in isSelected. A value outside the list's range simply
     * leaves every check mark hidden.
     */
    private int selectedPos = 0;

    /**
     * The list is kept by reference. Changes made to it later appear only after the attached list
     * view is told to redraw.
     */
    public FeedbackTypeAdapter(Context context, List<String> keyList, int selectedPos) {
        this.inflater = LayoutInflater.from(context);
        this.sourceList = keyList;
        this.selectedPos = selectedPos;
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

    public class ViewHolder {
        private TextView tvName;
        private ImageView ivCheckMark;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are cached in a ViewHolder tag. Otherwise the cached holder is reused and
        // the findViewById lookups are skipped.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_select_language_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.ivCheckMark = (ImageView) convertView.findViewById(R.id.ivCheckMark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(sourceList.get(position));
        // Both branches set visibility because a recycled row may still carry the check mark from
        // the position it showed before.
        if (isSelected(position)) {
            holder.ivCheckMark.setVisibility(View.VISIBLE);
        } else {
            holder.ivCheckMark.setVisibility(View.GONE);
        }
        return convertView;
    }

    public boolean isSelected(int position) {
        return position == selectedPos;
    }
}
