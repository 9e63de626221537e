/*
 * Binds lv_lang for SettingLangView and clears it on unbind.
 */
package com.ralvalor.scservice.presenter.view;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.scservice.R;

public class SettingLangView_ViewBinding implements Unbinder {
    private SettingLangView target;

    public SettingLangView_ViewBinding(SettingLangView target, View source) {
        this.target = target;

        // Throws if lv_lang is missing or is not a ListView.
        target.lv_lang = Utils.findRequiredViewAsType(source, R.id.lv_lang, "field 'lv_lang'", ListView.class);
    }

    @Override
    public void unbind() {
        SettingLangView target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_lang = null;
    }
}
