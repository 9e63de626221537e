/*
 * Language settings screen. It lists the entries of R.array.array_langs and preselects the stored
 * index. The menu is enabled only while a different entry is selected, and save stores the
 * adapter's selection.
 */
package com.ralvalor.scservice.presenter.activity;

import android.os.Bundle;

import com.ralvalor.ckms.common.presenter.activity.ActivityPresenter;
import com.ralvalor.scservice.R;
import com.ralvalor.scservice.adapter.SettingLangAdapter;
import com.ralvalor.scservice.presenter.command.SettingLangCommand;
import com.ralvalor.scservice.presenter.ui.SettingLangVu;
import com.ralvalor.scservice.presenter.view.SettingLangView;
import com.ralvalor.scservice.utils.LanguageSpUtils;

public class SettingLangPresenter extends ActivityPresenter<SettingLangCommand, SettingLangVu> implements SettingLangCommand {
    private SettingLangAdapter adapter;
    /**
     * The stored index at bind time; save does not update it, so it stays the comparison point for
     * onItemSelected.
     */
    private int defaultIndex = 0;

    @Override
    protected Class<? extends SettingLangVu> getVuClass() {
        return SettingLangView.class;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        initDatas();
    }

    private void initDatas() {
        //默认状态的选项
        defaultIndex = LanguageSpUtils.getLocalIndex(this);
        // The adapter is created only here during binding, so save and onItemSelected rely on
        // onBindView having run.
        adapter = new SettingLangAdapter(this, getResources().getStringArray(R.array.array_langs));
        getVu().setAdapter(adapter);
        adapter.setSelected(defaultIndex);
    }

    @Override
    public void save() {
        LanguageSpUtils.saveSetting(this, adapter.getSelectedIndex());
    }

    @Override
    public void onItemSelected(int position) {
        adapter.setSelected(position);
        // For example, with defaultIndex 1, picking 3 enables the menu and picking 1 again
        // disables it.
        if (position == defaultIndex) {
            getVu().enableMenu(false);
        } else {
            getVu().enableMenu(true);
        }
    }

    @Override
    protected SettingLangCommand getCommand() {
        return this;
    }
}
