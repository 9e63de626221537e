/*
 * Fills the "about" settings list, each row showing an icon and a text taken from a
 * SettingListViewData. Rows are inflated once and then reused: the child views are found a single
 * time and kept in a ViewHolder stored as the row view's tag. The first row can also show an
 * update prompt, driven by the hasNewVersion flag. The caller sets the flag in the constructor or
 * through setHasNewVersion, which redraws the list.
 */
package com.ralvalor.safekeyservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.safekeyservice.bean.SettingListViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * “关于安控中心”adapter
 */

public class NewAboutChipAdapter extends BaseAdapter {
    /**
     * The list given to the constructor replaces this empty list and is held by reference, not
     * copied.
     */
    private List<SettingListViewData> data = new ArrayList<SettingListViewData>();
    private LayoutInflater layoutInflater;
    private Context ctx;
    /**
     * Controls only the prompt on row 0; no other row reads it.
     */
    private boolean hasNewVersion;

    public NewAboutChipAdapter(Context context, List<SettingListViewData> list, boolean hasNewVersion) {
        this.data = list;
        ctx = context;
        layoutInflater = LayoutInflater.from(ctx);
        this.hasNewVersion = hasNewVersion;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers can't read row data through getItem and must use their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the row's icon resource id as the item id, so two rows with the same icon get the
        // same id.
        return data.get(position).getIcon();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder stored as the tag; otherwise the stored holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.cm_item_setting_function, null);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.function_text);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.newVersionTv = (TextView) convertView.findViewById(R.id.aboutactoma_updateprompt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.iv.setImageResource(data.get(position).getIcon());
        viewHolder.tv.setText(data.get(position).getFunctionStr());
        // The visibility is set on both branches because a recycled row may still carry the prompt
        // state of the row it showed before.
        if (position == 0 && hasNewVersion) {
            viewHolder.newVersionTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newVersionTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Whether there is a new version
     *
     * @param hasNewVersion true to show the update prompt on the first item
     */
    public void setHasNewVersion(boolean hasNewVersion) {
        // notifyDataSetChanged makes the list call getView again, so row 0 picks up the new flag.
        this.hasNewVersion = hasNewVersion;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv;
        ImageView iv;
        TextView newVersionTv;
    }

}
