/*
 * Shows each OpenPowerBean as a row with its permission name and a state icon taken from its
 * resId; setData replaces the list and notifies the attached list view so it redraws.
 */
package com.ralvalor.scservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalor.permission.OpenPowerBean;
import com.ralvalor.scservice.R;

import java.util.List;

/**
 * 权限列表的适配器：权限名称和是否已授予的图标（resId）
 */
public class OpenPowerDialogAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * May be null, from either the constructor or setData; getCount then reports 0, so the list
     * asks for no rows.
     */
    private List<OpenPowerBean> data;

    public OpenPowerDialogAdapter(Context context, List<OpenPowerBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setData(List<OpenPowerBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public OpenPowerBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_open_power, parent, false);
        }
        // Rows are reused without a holder, so both child views are looked up on every call.
        OpenPowerBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.open_power_name)).setText(bean.getPowerName());
        ImageView state = convertView.findViewById(R.id.open_power_state);
        // A resId of 0 stands for no icon resource, so setImageResource is not called for it.
        if (bean.getResId() != 0) {
            state.setImageResource(bean.getResId());
        }
        return convertView;
    }
}
