/*
 * Lists setting rows in a RecyclerView, each showing its text and passing clicks to the listener
 * stored with it; rows are only appended, never removed.
 */
package com.ralvalor.mcvhsm_view.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.bean.SettingItemInfo;

import java.util.ArrayList;

/**
 * Rows of the settings list: each row's text, clicked through to its listener.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingViewHolder> {
    private ArrayList<SettingItemInfo> infoList = new ArrayList<>();

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_layout_setting_item, parent, false);
        return new SettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        SettingItemInfo info = infoList.get(position);
        holder.tv_info.setText(info.info);
        // The listener is set on every bind because recycled row views are reused for other
        // positions; a null listener leaves the row with no click listener.
        holder.itemView.setOnClickListener(info.listener);
    }

    public void addInfo(SettingItemInfo info) {
        infoList.add(info);
        // Each append binds all visible rows again, which also attaches their listeners again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    /**
     * Caches the row's text view, found once when the row is inflated.
     */
    static class SettingViewHolder extends RecyclerView.ViewHolder {
        TextView tv_info;

        SettingViewHolder(View itemView) {
            super(itemView);
            tv_info = itemView.findViewById(R.id.tv_info);
        }
    }
}
