/*
 * Adds to Command an item selection by position and a save action.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface SettingLangCommand extends Command {

    public void onItemSelected(int position);

    public void save();
}
