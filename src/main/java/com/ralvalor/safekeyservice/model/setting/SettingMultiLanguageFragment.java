/*
 * Language picker page. It lists the languages from a string array and preselects the saved index.
 * The confirm button is shown only while the selection differs from the saved one. Confirming
 * saves the chosen index, then finishes and relaunches the hosting activity.
 */
package com.ralvalor.safekeyservice.model.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.ralvalor.chip_manager.R;
import com.ralvalor.chipcommon.view.CmListItemLayout;
import com.ralvalor.safekeyservice.adapter.SettingLangAdapter;
import com.ralvalor.scservice.utils.LanguageSpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多语言界面
 */
public class SettingMultiLanguageFragment extends CommonNavFragment {

    /**
     * 确认按钮
     */
    private Button affirmBtn;

    /**
     * 原始的语言索引
     */
    private int defaultIndex;

    /**
     * 语言列表
     */
    ListView lv_lang;

    @Override
    protected int getLayoutId() {
        return R.layout.cm_view_setting_multi_language;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.cm_multi_lang);
    }

    @Override
    protected void initView() {
        // The adapter owns the selection state; the confirm handler reads it back through
        // getSelectedIndex.
        final SettingLangAdapter adapter = new SettingLangAdapter(getContext(), SettingLangAdapter.getItemBeanList(getResources().getStringArray(R.array.array_langs)));
        lv_lang = getView().findViewById(R.id.lv_lang);
        lv_lang.setAdapter(adapter);
        adapter.setOnItemClickListener(new SettingLangAdapter.AdapterListener() {
            @Override
            public void onClick(int position) {
                onItemSelected(position);
            }
        });
        // The saved index is read once during setup, and onItemSelected always compares against
        // this value, not against the previous tap.
        defaultIndex = LanguageSpUtils.getLocalIndex(getContext());
        adapter.setSelected(defaultIndex);

        affirmBtn = (Button) getView().findViewById(R.id.btn_ok);
        affirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selIndex = adapter.getSelectedIndex();
                // The index is saved before the activity is relaunched, so the new instance can
                // read the new setting.
                LanguageSpUtils.saveSetting(getContext(), selIndex);
                getActivity().finish();
                // A fresh instance of the same activity class is started, so the page is rebuilt
                // after the setting changes.
                Intent intent = new Intent(getContext(), getActivity().getClass());
                startActivity(intent);
            }
        });

    }

    /**
     * Example: with saved index 2, tapping item 2 hides the button and tapping item 0 shows it.
     */
    public void onItemSelected(int index) {
        if (index == defaultIndex) {
            enableView(false);
        } else {
            enableView(true);
        }
    }

    private void enableView(boolean flag) {
        if (flag) {
            affirmBtn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout while hiding it.
            affirmBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each language string becomes one item with a right-side checkbox, in array order.
     */
    private List<CmListItemLayout.ItemBean> getItemBeanList() {
        String[] langs = getResources().getStringArray(R.array.array_langs);
        List<CmListItemLayout.ItemBean> itemBeanList = new ArrayList<CmListItemLayout.ItemBean>();
        for (String lang : langs) {
            CmListItemLayout.ItemBean itemBean = new CmListItemLayout.ItemBean();
            itemBean.textLeft = lang;
            itemBean.checkboxRight = true;
            itemBeanList.add(itemBean);
        }

        return itemBeanList;
    }
}
