package com.ralvalor.safekeyservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ralvalor.chipcommon.view.CmListItemAdapter;
import com.ralvalor.chipcommon.view.CmListItemLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Set the language adapter
 */

public class SettingLangAdapter extends CmListItemAdapter {
    /**
     * Maps a position to the checkbox last bound there; selectView only updates the checkboxes
     * held here.
     */
    private Map<Integer, CheckBox> checkBoxMap = new HashMap<>();
    /**
     * -1 means no item is selected.
     */
    private int index = -1;
    private AdapterListener listener;

    public SettingLangAdapter(Context context, List<CmListItemLayout.ItemBean> lists) {
        super(context, lists);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CmListItemLayout view = (CmListItemLayout) super.getView(position, convertView, parent);
        /*Set the click event to change the selected state of the current item*/
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectView(position);
            }
        });

        CheckBox rightCheckBox = view.getCheckboxRight();
        /*The current item does not respond to click events*/
        rightCheckBox.setClickable(false);
        /*Initialize current option selection*/
        if (position == index) {
            rightCheckBox.setChecked(true);
        } else {
            rightCheckBox.setChecked(false);
        }

        checkBoxMap.put(position, rightCheckBox);
        return view;
    }

    /**
     * Set item to click event
     */
    public void setOnItemClickListener(AdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Set up selected items
     *
     * @param index Selected items
     */
    public void setSelected(int index) {
        // The checkboxes are not updated here; the new index takes effect the next time rows are
        // bound.
        this.index = index;
    }

    /**
     * Get the position of the selected item
     *
     * @return Selected items
     */
    public int getSelectedIndex() {
        return index;
    }

    private void selectView(int position) {
        for (Map.Entry<Integer, CheckBox> entry : checkBoxMap.entrySet()) {
            // The Integer key is unboxed, so this compares values, not references.
            if (entry.getKey() == position) {
                entry.getValue().setChecked(true);
            } else {
                entry.getValue().setChecked(false);
            }
        }
        // index is updated before the callback, so getSelectedIndex inside the callback returns
        // the new position.
        index = position;
        if (listener != null) {
            listener.onClick(position);
        }
    }

    /**
     * Generate item list by CheckBox
     *
     * @param texts texts
     * @return List<CmListItemLayout.ItemBean>
     */
    public static List<CmListItemLayout.ItemBean> getItemBeanList(String[] texts) {
        List<CmListItemLayout.ItemBean> lists = new ArrayList<>();
        // Produces one checkbox row per text, in array order.
        for (String text : texts) {
            CmListItemLayout.ItemBean itemBean = new CmListItemLayout.ItemBean();
            itemBean.textLeft = text;
            itemBean.checkboxRight = true;
            lists.add(itemBean);
        }
        return lists;
    }

    /**
     * Callback when item is clicked
     */
    public interface AdapterListener {
        /**
         * Callback when item is clicked
         *
         * @param position Selected item position
         */
        void onClick(int position);
    }
}
