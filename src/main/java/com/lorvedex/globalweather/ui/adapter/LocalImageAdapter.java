/*
 * Supplies grid cells for choosing local images from one folder in fileList, picked by selPos.
 * When selPos is 0, the first cell is a camera tile and the image cells are shifted by one;
 * otherwise every cell is an image. Selection state lives in the static
 * ChooselocalimageAct.allSelectList, which the activity shares and which is matched by path.
 * Tapping a cell's checkbox toggles membership, new additions are blocked once the list holds
 * maxNum entries, and the count and camera taps reach the host through the onUpSelect listener.
 */
package com.lorvedex.globalweather.ui.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Loger;
import com.lorvedex.globalweather.Tools.imagesfresco.DisplayImage;
import com.lorvedex.globalweather.bean.model.ImageModel;
import com.lorvedex.globalweather.bean.model.LocalFileImageBean;
import com.lorvedex.globalweather.ui.activity.ChooselocalimageAct;

import java.util.List;

public class LocalImageAdapter extends BaseAdapter {
    private Activity context;
    private List<LocalFileImageBean> fileList;
    protected LayoutInflater mInflater;
    /**
     * This holds the result of the latest checkForIsChecked call and is read right after each
     * call. It is a scratch value, not per-item state.
     */
    private boolean isChecked;
    /**
     * This is an index into fileList for the folder on show; index 0 gets the extra camera cell.
     */
    private int selPos;
    onUpSelect mListener;
    Long vedioMinDuration, vedioMaxDuration;
    private int height;

    /**
     * This caps the size of allSelectList for new selections, while removals are allowed at any
     * size.
     */
    private int maxNum;

    private String tag = "LocalImageAdapter";


    public LocalImageAdapter(Activity context, List<LocalFileImageBean> fileList, int maxNum, int selPos,
                             Long vedioMinDuration, Long vedioMaxDuration) {
        this.fileList = fileList;
        this.context = context;
        this.selPos = selPos;
        this.vedioMinDuration = vedioMinDuration;
        this.vedioMaxDuration = vedioMaxDuration;
        mInflater = LayoutInflater.from(context);
        this.maxNum = maxNum;
        // With a screen width of 1080 pixels, each cell is 360 tall. If Global.screenWidth is
        // still 0 here, every cell gets zero height.
        height = Global.screenWidth / 3;
    }

    public void setDataSetChanged() {
        // Invalidated first: an invalidation left last sets the grid's count to zero.
        notifyDataSetInvalidated();
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // For example, a first folder with 5 images gives 6 cells: the camera at position 0 and
        // the images at positions 1 to 5.
        if (selPos == 0) {
            return fileList.get(0).getImageModels().size() + 1;
        } else {
            return fileList.get(selPos).getImageModels().size();
        }
    }

    @Override
    public Object getItem(int position) {
        return fileList.get(selPos).getImageModels().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        private RelativeLayout rlRoot;
        private SimpleDraweeView ivImage;
        private ImageView ivCheck;
        private ImageView voideIcon;
        private ImageView ivCover;
        private ImageView ivCamera;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled cell reuses the holder stored in its tag, so the findViewById lookups happen
        // only when a cell is first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.localimage_item, null);
            holder = new ViewHolder();
            holder.rlRoot = (RelativeLayout) convertView
                    .findViewById(R.id.rlRoot);
            holder.ivImage = (SimpleDraweeView) convertView
                    .findViewById(R.id.ivImage);
            holder.ivCheck = (ImageView) convertView
                    .findViewById(R.id.ivCheck);
            holder.ivCamera = (ImageView) convertView
                    .findViewById(R.id.ivCamera);
            holder.ivCover = (ImageView) convertView.findViewById(R.id.ivCover);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The height is forced on every bind, new or recycled, so each cell is exactly height tall
        // whatever the item layout declares.
        ViewGroup.LayoutParams params = holder.rlRoot.getLayoutParams();
        if(params==null){
            params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }else {
            params.height=height;
        }
        holder.rlRoot.setLayoutParams(params);

        // Only position 0 of folder 0 is the camera tile; every other cell shows an image.
        if (position > 0 || selPos != 0) {
            holder.ivCamera.setVisibility(View.GONE);
            holder.ivCheck.setVisibility(View.VISIBLE);
            final ImageModel imageModel;
            if (selPos == 0) {
                // This shifts past the camera cell, so position 3 maps to image index 2.
                imageModel = fileList.get(selPos).getImageModels().get(position - 1);
            } else {
                imageModel = fileList.get(selPos).getImageModels().get(position);
            }
            final String path = imageModel.getPath();
            Loger.i(tag, position + "position path:" + path);

            DisplayImage.getInstance().showThumbnail(holder.ivImage, path);
            // Membership is recomputed on each bind, so a recycled cell shows the checkbox and
            // cover for its new path rather than the previous one.
            checkForIsChecked(path);
            if (isChecked) {
                holder.ivCheck.setImageResource(R.drawable.checkbox_sel);
                holder.ivCover.setVisibility(View.VISIBLE);
            } else {
                holder.ivCheck.setImageResource(R.drawable.checkbox);
                holder.ivCover.setVisibility(View.GONE);
            }
            // A new listener is set on each bind and captures this cell's path and model,
            // replacing the one left by whatever item the view showed before.
            holder.ivCheck.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Membership is checked again at tap time because the shared list may have
                    // changed since the cell was drawn.
                    if (ChooselocalimageAct.allSelectList.size() >= maxNum) {
                        // At the limit only deselecting is allowed
                        checkForIsChecked(path);
                        if (isChecked) {
                            holder.ivCover.setVisibility(View.GONE);
                            holder.ivCheck
                                    .setImageResource(R.drawable.checkbox);
                            // This removes only the first entry with a matching path, and it
                            // compares paths rather than objects, so a model taken from another
                            // folder still matches.
                            for (int i = 0; i < ChooselocalimageAct.allSelectList
                                    .size(); i++) {
                                if (ChooselocalimageAct.allSelectList.get(i)
                                        .getPath().equals(path)) {
                                    ChooselocalimageAct.allSelectList
                                            .remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        checkForIsChecked(path);
                        if (isChecked) {
                            holder.ivCover.setVisibility(View.GONE);
                            holder.ivCheck
                                    .setImageResource(R.drawable.checkbox);
                            for (int i = 0; i < ChooselocalimageAct.allSelectList
                                    .size(); i++) {
                                if (ChooselocalimageAct.allSelectList.get(i)
                                        .getPath().equals(path)) {
                                    ChooselocalimageAct.allSelectList
                                            .remove(i);
                                    break;
                                }
                            }
                        } else {
                            holder.ivCover.setVisibility(View.VISIBLE);
                            addAnimation(holder.ivCheck);
                            holder.ivCheck
                                    .setImageResource(R.drawable.checkbox_sel);
                            // No duplicate is added, because this branch runs only when no entry
                            // has the same path.
                            ChooselocalimageAct.allSelectList
                                    .add(imageModel);
                        }

                    }
                    // The count is reported after every tap, including an at-limit tap on an
                    // unselected image that changes nothing.
                    getCheckedNum();

                }
            });

        } else {
            // On the camera cell, the checkbox and cover are hidden so a recycled image cell shows
            // no selection state.
            holder.ivCheck.setVisibility(View.GONE);
            holder.ivCamera.setVisibility(View.VISIBLE);
            holder.ivCover.setVisibility(View.GONE);

        }
        // The listener is set on every cell, but only position 0 sends clickItem(0), and the
        // camera view is hidden on image cells.
        holder.ivCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (position <= 0) {
                    //拍照
                    if (mListener != null) {
                        mListener.clickItem(0);
                    }
                }
            }
        });

        return convertView;
    }

    private void addAnimation(View view) {
        // These keyframes run over 150 ms: the checkbox grows from half size to 1.3 and settles
        // back at 1.0 for a short pop on selection.
        float[] vaules = new float[]{0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f};
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", vaules),
                ObjectAnimator.ofFloat(view, "scaleY", vaules)
        );
        set.setDuration(150);
        set.start();
    }

    /**
     * This pushes the current size of the shared selection to the listener; with no listener set,
     * the count goes nowhere.
     */
    private void getCheckedNum() {
        int size = ChooselocalimageAct.allSelectList.size();
        if (mListener != null) {
            mListener.getSelectNum(size);
        }
    }

    /**
     * This is a linear scan comparing paths by equals. The path must be non-null, since equals is
     * called on it.
     */
    private void checkForIsChecked(String path) {
        isChecked = false;
        for (int i = 0; i < ChooselocalimageAct.allSelectList.size(); i++) {
            if (path.equals(ChooselocalimageAct.allSelectList.get(i).getPath())) {
                isChecked = true;
                break;
            }
        }
    }

    /**
     * 值改变回调
     */
    public void setUpSelectListener(onUpSelect listener) {
        // Only one listener is held, so a later call replaces it, and null turns off both the
        // count and camera callbacks.
        mListener = listener;

    }

    /**
     * getSelectNum receives the selection size after each checkbox tap, and clickItem is called
     * with 0 when the camera cell is tapped.
     */
    public interface onUpSelect {
        void getSelectNum(int size);

        void clickItem(int i);
    }


}
