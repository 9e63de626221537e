/*
 * Shows a list of language names, marking at most one selected row with the on_normal image and
 * every other row with off_normal. The selection lives in index, is set by setSelected, which
 * redraws the list, and is read back by getSelectedIndex.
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

public class SettingLangAdapter extends BaseAdapter {

    private String[] datas;
    private LayoutInflater inflater;

    /**
     * Position of the selected row; -1 matches no row, so nothing appears selected until
     * setSelected is called.
     */
    private int index = -1;

    public SettingLangAdapter(Context context, String[] datas) {
        inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? -1 : datas.length;
    }

    @Override
    public String getItem(int position) {
        // Falls back to an empty string when there is no array or it has no entries.
        return (datas == null || getCount() == 0) ? "" : datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_lang, parent, false);
            vh.tv_lang = (TextView) convertView.findViewById(R.id.tv_lang);
            vh.img_lang = (ImageView) convertView.findViewById(R.id.img_lang);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_lang.setText(getItem(position));
        // Only the row whose position equals index gets the on image; every other row is reset to
        // off, which matters because recycled views keep the image set by their previous bind.
        if (position == index) {
            vh.img_lang.setImageResource(R.drawable.on_normal);
        } else {
            vh.img_lang.setImageResource(R.drawable.off_normal);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_lang;
        ImageView img_lang;
    }

    /**
     * Any value matching no position, such as -1, leaves every row showing off_normal after the
     * redraw.
     */
    public void setSelected(int index) {
        this.index = index;
        this.notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return this.index;
    }
}
