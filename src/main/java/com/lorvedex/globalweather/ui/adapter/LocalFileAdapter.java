/*
 * Lists local image folders. Each row shows a cover from the folder's first ImageModel, a title,
 * an image count and a selection marker. Position 0 is handled as a summary row: its title is the
 * public_General_All string and its count is hidden. Other rows use the folder name and the size
 * of their image list. selPos, set in the constructor or by setSel, decides which single row shows
 * the marker.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.bean.model.ImageModel;
import com.lorvedex.globalweather.bean.model.LocalFileImageBean;

import java.util.List;

public class LocalFileAdapter extends BaseAdapter {

    private String tag = "LocalFileAdapter";

    Context context;
    protected LayoutInflater mInflater;
    List<LocalFileImageBean> fileList;
    /**
     * Compared with each position while binding. A value outside the list leaves every marker
     * invisible.
     */
    int selPos = 0;

    public LocalFileAdapter(Context context, List<LocalFileImageBean> files, int selPos) {
        this.mInflater = LayoutInflater.from(context);
        this.fileList = files;
        this.context = context;
        this.selPos = selPos;
    }

    /**
     * Notifies the attached list with both calls so it redraws its rows and moves the marker to
     * the new position. The position is not range-checked.
     */
    public void setSel(int pos){
        selPos = pos;
        notifyDataSetInvalidated();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public Object getItem(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public SimpleDraweeView mImageView;
        public TextView mTextViewCounts;
        public TextView mTextViewTitle;
        public ImageView sel;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        LocalFileImageBean localFileImageBean = fileList.get(position);

        String path = "";
        // Starting from a new ImageModel keeps imageModel non-null when the folder's list is null
        // or empty. In that case path is whatever a newly built ImageModel returns.
        ImageModel imageModel = new ImageModel();
        if (localFileImageBean.getImageModels() != null && localFileImageBean.getImageModels().size() > 0) {
            imageModel = localFileImageBean.getImageModels().get(0);
        }
        path = imageModel.getPath();

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.localimage_file_item, null);

            holder.mImageView = (SimpleDraweeView) convertView.findViewById(R.id.group_image);
            holder.sel = convertView.findViewById(R.id.sel);
            holder.mTextViewTitle = (TextView) convertView.findViewById(R.id.group_title);
            holder.mTextViewCounts = (TextView) convertView.findViewById(R.id.group_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the row position decides the summary title. Whatever folder bean sits at index 0
        // still supplies the cover image.
        if(position==0){
            holder.mTextViewTitle.setText(convertView.getContext().getString(R.string.public_General_All));
        }else{
            holder.mTextViewTitle.setText(localFileImageBean.getFolderName());
        }

        // Sets the image view's tag to the current path on every bind, so a recycled view's tag
        // always matches the row it now shows.
        holder.mImageView.setTag(path);

        DisplayImage.getInstance().displayLocFileImage(holder.mImageView,path);
        if(position==0){
            holder.mTextViewCounts.setVisibility(View.GONE);
        }else{
            holder.mTextViewCounts.setVisibility(View.VISIBLE);
            // A null image list counts as 0. For example, a folder holding 12 models shows "12".
            holder.mTextViewCounts.setText(String.valueOf(localFileImageBean.getImageModels() == null ? 0 : localFileImageBean.getImageModels().size()));
        }

        if(selPos==position){
            holder.sel.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE, so the marker keeps its space and rows keep the same
            // layout whether they are selected or not.
            holder.sel.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
