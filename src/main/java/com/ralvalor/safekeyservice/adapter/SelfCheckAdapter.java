/*
 * Shows the results of a self check, one row per CheckItemInfo, with the message on the left and
 * an ok or not-ok icon on the right. Results are added one at a time with addInfo and removed
 * together with clear; both redraw the whole list. The context used to load the icons is captured
 * when the first row view is created and is then used by the holders when they bind.
 */
package com.ralvalor.safekeyservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.view.CmListItemLayout;
import com.ralvalor.safekeyservice.bean.CheckItemInfo;

import java.util.ArrayList;

/**
 * Self test interface list adapter
 */

public class SelfCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter and changed only through addInfo and clear.
     */
    private ArrayList<CheckItemInfo> infoList = new ArrayList<>();

    /**
     * Set in onCreateViewHolder, which RecyclerView always runs before any holder is bound, so it
     * is set by the time bindData uses it.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        // A fresh layout per holder; its content is filled in later by bindData.
        CmListItemLayout cl = new CmListItemLayout(context, new CmListItemLayout.ItemBean());

        return new SelfCheckViewHolder(cl);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CheckItemInfo item = infoList.get(i);
        SelfCheckViewHolder tmpHolder = (SelfCheckViewHolder) viewHolder;
        tmpHolder.bindData(item);
    }

    public void addInfo(CheckItemInfo info) {
        infoList.add(info);
        // Redraws every row, not just the new one.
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

    class SelfCheckViewHolder extends RecyclerView.ViewHolder {
        private CmListItemLayout layout;

        public SelfCheckViewHolder(View v) {
            super(v);
            layout = (CmListItemLayout) v;
        }

        public void bindData(CheckItemInfo info) {
            // Only a ret of 0 counts as passed; any other value, negative or positive, shows the
            // not-ok icon.
            if (info.ret == 0) {
                layout.setImageRight(ContextCompat.getDrawable(context, R.mipmap.cm_self_check_ok));
            } else {
                //Set the image on the right side
                layout.setImageRight(ContextCompat.getDrawable(context, R.mipmap.cm_self_check_not_ok));
            }
            //Set the left text prompt
            layout.setTextLeft(info.msg);
        }
    }
}
