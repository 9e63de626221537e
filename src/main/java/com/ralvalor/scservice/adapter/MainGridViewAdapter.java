/*
 * Feeds a GridView with cells of an icon above a name, one per GridItemBean in the list given to
 * setData. getView reuses recycled cells through a ViewHolder kept in the view's tag, so the two
 * findViewById lookups run only when a cell is first inflated.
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
import com.ralvalor.scservice.bean.GridItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页功能格子的适配器：图标加名称
 */
public class MainGridViewAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    /**
     * Starts empty and setData never stores null, so getCount is safe before any data arrives.
     */
    private List<GridItemBean> data = new ArrayList<>();

    public MainGridViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list: a null argument becomes an empty list, and the grid shows the new data
     * only after notifyDataSetChanged is called.
     */
    public void setData(List<GridItemBean> data) {
        this.data = data == null ? new ArrayList<GridItemBean>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GridItemBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_main_grid, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.item_grid_icon);
            holder.name = convertView.findViewById(R.id.item_grid_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GridItemBean item = getItem(position);
        // getId() is passed as the drawable resource for the icon.
        holder.icon.setImageResource(item.getId());
        // A literal name wins over the string resource; with a null name and a nameResId of 0 the
        // text is not set here.
        if (item.getName() != null) {
            holder.name.setText(item.getName());
        } else if (item.getNameResId() != 0) {
            holder.name.setText(item.getNameResId());
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
