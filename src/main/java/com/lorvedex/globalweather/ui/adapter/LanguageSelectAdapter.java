/*
 * Fills a language picker list from SetLanguageBean entries, reusing row views through a
 * ViewHolder kept in each view's tag. Two separate inputs shape each row. The bean's own isSel
 * flag picks white or grey text, while the check mark shows only on the row whose key equals
 * selLanguage. upDataSel replaces that key and notifies the list so the rows are drawn again.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.bean.SetLanguageBean;

import java.util.List;

public class LanguageSelectAdapter extends BaseAdapter {

    private String tag = this.getClass().getName();
    private LayoutInflater inflater;
    private List<SetLanguageBean> sourceList;
    private Context context;
    /**
     * Key of the checked language, set at construction and replaced by upDataSel.
     */
    String selLanguage;

    public LanguageSelectAdapter(Context context, List<SetLanguageBean> keyList,
                               String selLanguage) {
        this.inflater= LayoutInflater.from(context);
        this.sourceList = keyList;
        this.selLanguage = selLanguage;
    }

    public void upDataSel(String selLanguage){
        this.selLanguage = selLanguage;
        notifyDataSetInvalidated();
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

        // A null convertView means nothing can be recycled, so a row is inflated and its views are
        // cached in a holder tag. Otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_select_language_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.ivCheckMark = (ImageView) convertView.findViewById(R.id.ivCheckMark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SetLanguageBean bean = sourceList.get(position);

        // Text colour follows the bean's isSel flag, not selLanguage. Colour and check mark can
        // therefore disagree unless the caller keeps the two in step.
        if(bean.isSel()){
            holder.tvName.setTextColor(Color.WHITE);
        }else{
            holder.tvName.setTextColor(Color.parseColor("#ff8D8D92"));
        }

        String key = bean.getKey();
        // selLanguage is the receiver of equals. A bean with a null key only gets no check mark,
        // while a null selLanguage throws NullPointerException.
        if(selLanguage.equals(key)){
            holder.ivCheckMark.setVisibility(View.VISIBLE);
        }else{
            holder.ivCheckMark.setVisibility(View.GONE);
        }

        String showName = bean.getShowName();
        holder.tvName.setText(showName);
        return convertView;
    }
}
