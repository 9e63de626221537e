/*
 * Shows a list of self-check results in a RecyclerView that grows as results arrive. Callers
 * append each result with addInfo and empty the list with clear, and every change rebinds the
 * visible rows.
 */
package com.ralvalor.mcvhsm_view.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.mcvhsm_view.R;
import com.ralvalor.mcvhsm_view.bean.CheckItemInfo;

import java.util.ArrayList;

/**
 * Rows of the self check: each step's message, with the OK icon for ret 0 and the fail icon
 * otherwise.
 */
public class SelfCheckAdapter extends RecyclerView.Adapter<SelfCheckAdapter.SelfCheckViewHolder> {
    /**
     * Backs every row; it changes only through addInfo and clear, which both notify the
     * RecyclerView.
     */
    private ArrayList<CheckItemInfo> infoList = new ArrayList<>();

    @Override
    public SelfCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_layout_check_item, parent, false);
        return new SelfCheckViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelfCheckViewHolder holder, int position) {
        CheckItemInfo info = infoList.get(position);
        holder.tv_msg.setText(info.msg);
        // Any nonzero ret, negative or positive, gets the fail icon.
        holder.image_ret.setImageResource(info.ret == 0 ? R.drawable.mc_check_ok : R.drawable.mc_check_fail);
    }

    public void addInfo(CheckItemInfo info) {
        infoList.add(info);
        // Tells the RecyclerView that every row may have changed, so all visible rows are bound
        // again after each append.
        notifyDataSetChanged();
    }

    public void clear() {
        infoList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    /**
     * Holds the row's message view and result icon, found once when the row is inflated so that
     * binding does not call findViewById again.
     */
    static class SelfCheckViewHolder extends RecyclerView.ViewHolder {
        TextView tv_msg;
        ImageView image_ret;

        SelfCheckViewHolder(View itemView) {
            super(itemView);
            tv_msg = itemView.findViewById(R.id.tv_msg);
            image_ret = itemView.findViewById(R.id.image_ret);
        }
    }
}
