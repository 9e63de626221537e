/*
 * Keeps its own list to draw rows from, plus the index of the selected position, which each row
 * checks to pick the on or off image. Only setSelected and clear refresh the view, so after
 * addItem the caller must call notifyDataSetChanged.
 */
package com.ralvalor.scservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalor.scservice.R;
import com.ralvalor.scservice.bean.BleDevInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bluetooth keys found by the scan, each once by address, with a single selected row.
 */
public class BluetoothKeyAdapter extends BaseAdapter {

    private final List<BleDevInfo> datas = new ArrayList<>();
    private final LayoutInflater inflater;

    /**
     * -1 means nothing is selected.
     */
    private int index = -1;

    public BluetoothKeyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public BleDevInfo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // The ViewHolder stored as the tag saves the three findViewById lookups when a row is
        // recycled.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_bluetooth_key, parent, false);
            vh.name = (TextView) convertView.findViewById(R.id.bluetooth_key_name);
            vh.address = (TextView) convertView.findViewById(R.id.bluetooth_key_address);
            vh.selected = (ImageView) convertView.findViewById(R.id.bluetooth_key_selected);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        BleDevInfo info = getItem(position);
        vh.name.setText(info.getBleDevName());
        vh.address.setText(info.getBleDevAddress());
        // Every row is redrawn against index, so moving the selection needs only the one
        // notifyDataSetChanged in setSelected.
        vh.selected.setImageResource(position == index ? R.drawable.on_normal : R.drawable.off_normal);
        return convertView;
    }

    /**
     * A key already listed under the same address is replaced, so a repeated scan result adds no row.
     */
    public void addItem(BleDevInfo bleDevInfo) {
        // Matching by address keeps the row's position. With A then B listed, adding a new B
        // replaces it at index 1, the count stays 2, and a selection on B still points at it.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getBleDevAddress().equals(bleDevInfo.getBleDevAddress())) {
                datas.set(i, bleDevInfo);
                return;
            }
        }
        datas.add(bleDevInfo);
    }

    public void clear() {
        datas.clear();
        // index is reset along with the list, so no old position stays selected.
        index = -1;
        notifyDataSetChanged();
    }

    /**
     * Any int is stored, and getSelectedItem turns an index outside the list into null.
     */
    public void setSelected(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public BleDevInfo getSelectedItem() {
        return index >= 0 && index < datas.size() ? datas.get(index) : null;
    }

    static class ViewHolder {
        TextView name;
        TextView address;
        ImageView selected;
    }
}
