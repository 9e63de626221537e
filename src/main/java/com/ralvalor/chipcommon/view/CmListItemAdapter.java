package com.ralvalor.chipcommon.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Each row is a CmListItemLayout built from one ItemBean.
 */
public class CmListItemAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<CmListItemLayout.ItemBean> list;

    public CmListItemAdapter(Context context, List<CmListItemLayout.ItemBean> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list == null)
            return 0;

        return list.size();
    }

    @Override
    public CmListItemLayout.ItemBean getItem(int position) {
        // A null or empty list yields null instead of indexing into it.
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is built from the bean at this position, so a recycled convertView is not
        // reused with the content it was first built with.
        return new CmListItemLayout(context, getItem(position));
    }

}
