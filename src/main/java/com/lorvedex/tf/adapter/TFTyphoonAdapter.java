package com.lorvedex.tf.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvedex.globalweather.R;
import com.lorvedex.tf.model.TFTyphoonResModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Typhoon chips of the typhoon page (layout tf_item_typhoon). A tap toggles a typhoon on or off the
 * map; several may be on at once, but the last one that is on stays on (onToLimitNum).
 */
public class TFTyphoonAdapter extends RecyclerView.Adapter<TFTyphoonAdapter.ViewHolder> {

    /**
     * Fewest typhoons that stay selected, so the map keeps showing one while the list has any.
     */
    private static final int MIN_SELECTED_NUM = 1;

    public interface CallBack {
        /**
         * The typhoon at position was deselected.
         */
        void onNormalPosition(int position, TFTyphoonResModel resModel);

        /**
         * The typhoon at position was selected.
         */
        void onSelectedPosition(int position, TFTyphoonResModel resModel);

        /**
         * Deselecting the typhoon at position was refused: it is the last selected one.
         */
        void onToLimitNum(int position, TFTyphoonResModel resModel);
    }

    private final List<TFTyphoonResModel> mList = new ArrayList<>();
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Replaces the list; the selected flags already set on the models are kept (no callback for them).
     */
    public void setData(List<TFTyphoonResModel> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tf_item_typhoon, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            onItemClick(position);
        });
        return holder;
    }

    private void onItemClick(int position) {
        TFTyphoonResModel resModel = mList.get(position);
        if (resModel.isSelected()) {
            if (getSelectedNum() <= MIN_SELECTED_NUM) {
                if (mCallBack != null) mCallBack.onToLimitNum(position, resModel);
                return;
            }
            resModel.setSelected(false);
            notifyItemChanged(position);
            if (mCallBack != null) mCallBack.onNormalPosition(position, resModel);
        } else {
            resModel.setSelected(true);
            notifyItemChanged(position);
            if (mCallBack != null) mCallBack.onSelectedPosition(position, resModel);
        }
    }

    private int getSelectedNum() {
        int num = 0;
        for (TFTyphoonResModel resModel : mList) {
            if (resModel.isSelected()) num++;
        }
        return num;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TFTyphoonResModel resModel = mList.get(position);
        holder.tvName.setText(resModel.getSid() + " " + resModel.getName());
        boolean selected = resModel.isSelected();
        holder.tvName.setBackgroundResource(selected ? R.drawable.tf_layer_typhoon_name_selected : R.drawable.tf_layer_typhoon_name_noraml);
        holder.tvName.setTextColor(holder.tvName.getContext().getColor(selected ? R.color.white : R.color.color_333333));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
