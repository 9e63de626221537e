/*
 * Declares the view contract for a language setting screen: its command supplies the list adapter
 * and enables or disables the menu.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.adapter.SettingLangAdapter;
import com.ralvalor.scservice.presenter.command.SettingLangCommand;

public interface SettingLangVu extends ActivityVu<SettingLangCommand> {

    void setAdapter(SettingLangAdapter settingLangAdapter);

    void enableMenu(boolean boo);
}
