/*
 * Shows two-text rows in a RecyclerView: setData copies the given models into the adapter's own
 * list and asks for a full rebind, and each bind writes a model's two texts into the row's two
 * text views.
 */
package com.lorvedex.tf.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvedex.globalweather.R;
import com.lorvedex.tf.model.UserInfoCollectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the collected-information list (layout item_user_info_collect): name in tv1, value in tv2.
 */
public class UserInfoCollectAdapter extends RecyclerView.Adapter<UserInfoCollectAdapter.ViewHolder> {

    private final List<UserInfoCollectModel> mList = new ArrayList<>();

    /**
     * Replaces the rows with a copy of list.
     */
    public void setData(List<UserInfoCollectModel> list) {
        mList.clear();
        // A null list just leaves no rows; later changes to the caller's list are not seen until
        // setData runs again.
        if (list != null) mList.addAll(list);
        // Every row is rebound, since no finer change notice is sent.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_info_collect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position stays below getItemCount, which reads this same list.
        UserInfoCollectModel model = mList.get(position);
        holder.tv1.setText(model.getText1());
        holder.tv2.setText(model.getText2());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;
        TextView tv2;

        ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_user_info_collect, or binding fails on a null view.
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
        }
    }
}
