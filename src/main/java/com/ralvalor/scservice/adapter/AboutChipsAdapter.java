/*
 * Shows each AboutChipsInfoBean of the caller's list as one row with three texts. The list is kept
 * by reference, so the caller's changes appear after notifyDataSetChanged.
 */
package com.ralvalor.scservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.bean.AboutChipsInfoBean;

import java.util.List;

/**
 * 芯片证书信息列表的适配器
 */
public class AboutChipsAdapter extends BaseAdapter {

    private final List<AboutChipsInfoBean> data;
    private final LayoutInflater inflater;

    public AboutChipsAdapter(List<AboutChipsInfoBean> data, Context context) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public AboutChipsInfoBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; its three views are looked up again on each call and
        // overwritten.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_about_chips, parent, false);
        }
        AboutChipsInfoBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.about_chips_award)).setText(bean.getAward());
        ((TextView) convertView.findViewById(R.id.about_chips_award_to)).setText(bean.getAwardTo());
        ((TextView) convertView.findViewById(R.id.about_chips_date)).setText(bean.getDate());
        return convertView;
    }
}
