/*
 * Backs a grid of picked images that ends with an "add" placeholder cell. getCount adds one slot
 * after the images unless the list has reached maxCount, so the placeholder disappears at the cap.
 * getView sends positions inside the list to showImage, which loads a network or local image and
 * wires a delete button. That button removes the item from the shared list, reports the position
 * through PhotoAdapterEvent and refreshes the grid.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.Tools;
import com.lorvedex.globalweather.Tools.imagesfresco.DisPlayImageOption;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.bean.model.ImageModel;

import java.util.List;

/**
 * 添加图片
 * */
public class AddPhotoAdapter extends BaseAdapter {

    private String tag=getClass().getName();

    private Context context;
    private List<ImageModel> list;
    private int maxCount;
    private int w;
    private int screenW;

    /**
     * Optional delete listener; setPhotoAdapterEvent and setEvent both set this same field.
     */
    PhotoAdapterEvent event;
    public AddPhotoAdapter(Context context, List<ImageModel> list) {
        super();
        this.context = context;
        this.list = list;
        screenW= Tools.getInstance().getScreenWH()[0];
        // Four columns after 40dp of padding: a 1080px screen at density 3 gives (1080-120)/4 =
        // 240.
        w=(screenW- Tools.getInstance().dip2px(40))/4;
    }
    public AddPhotoAdapter(Context context, List<ImageModel> list,int columnCount) {
        super();
        this.context = context;
        this.list = list;
        screenW= Tools.getInstance().getScreenWH()[0];
        // Same formula with a caller-chosen column count; a count of 0 throws ArithmeticException.
        w=(screenW- Tools.getInstance().dip2px(40))/columnCount;
    }
    public void setPhotoAdapterEvent(PhotoAdapterEvent event) {
        this.event = event;
    }
    @Override
    public int getCount() {
        // A null list shows only the placeholder. With maxCount left at 0, an empty list matches
        // the cap and yields a count of 0.
        if(list==null){
            return 1;
        }else if(list.size()==getMaxCount()){
            return list.size();
        }
        return list.size()+1;
    }
    public void setEvent(PhotoAdapterEvent event) {
        this.event = event;
    }

    /**
     * Swaps in a new list reference rather than copying it, so later deletes modify the caller's
     * list.
     */
    public void setValue(List<ImageModel> list) {
        this.list=list;
        notifyDataSetChanged();
        notifyDataSetInvalidated();

    }
    public int getMaxCount() {
        return maxCount;
    }
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }
    @Override
    public Object getItem(int position) {
        // Valid only for positions below list.size(); the placeholder slot has no item and would
        // throw here.
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        ViewHolder holder=null;
        if(v==null){
            holder=new ViewHolder();
            v= LayoutInflater.from(context).inflate(
                    R.layout.rate_image_item, null);
            holder.image=(SimpleDraweeView) v.findViewById(R.id.imageSdv);
            holder.del=(ImageView) v.findViewById(R.id.imageDelIv);
            v.setTag(holder);
        }else{
            holder=(ViewHolder) v.getTag();
        }
        // With 3 images and a cap of 9, positions 0 to 2 show images and position 3 shows the
        // placeholder with its delete button hidden.
        if(list != null && (pos != list.size() || pos == getMaxCount())){
            showImage(pos, holder);
        }else{
            Loger.i(tag, "-------pos:"+pos+"-"+"显示添加图片  position != getMaxCount()");
            DisplayImage.getInstance().displayResImage(holder.image,R.drawable.rate_pic);
            holder.del.setVisibility(View.GONE);
        }

        return v;
    }


    /**
     * The size checks fall back to the placeholder image whenever pos lies outside the list.
     */
    private void showImage(final int pos, ViewHolder holder) {
        if(list.size()>0&&list.size()>pos){
            ImageModel model=list.get(pos);
            Loger.i(tag, "-------pos:"+pos+"-----------"+"显示图片:"+model.toString());
            if(!model.isLocal()){
                // Remote paths are turned into a display URI first; local paths are shown directly
                // from the file.
                String uri = DisPlayImageOption.getInstance().getImageWH(model.getPath(), 0, 0);
                DisplayImage.getInstance().displayNetworkImage(holder.image, uri);
            }else{
                DisplayImage.getInstance().displayLocFileImage2(holder.image, list.get(pos).getPath());
            }
            holder.del.setVisibility(View.VISIBLE);
            // The position is captured when the cell is bound; the refresh afterwards rebinds
            // every cell, so remaining cells get their new positions.
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddPhotoAdapter.this.list.remove(pos);
                    if(event!=null)event.del(pos);
                    notifyDataSetChanged();
                }
            });
        }else{
            DisplayImage.getInstance().displayResImage(holder.image,R.drawable.rate_pic);
        }
    }

    class ViewHolder{
        ImageView del;
        SimpleDraweeView image;
    }

    public interface PhotoAdapterEvent{
        void del(int pos);
    }


}
