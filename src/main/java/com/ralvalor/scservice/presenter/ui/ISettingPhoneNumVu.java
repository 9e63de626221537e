/*
 * Declares the view contract for a phone-number setting screen: it shows the number and sets the
 * unbind view's visibility.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.ISettingPhoneNumCommand;

public interface ISettingPhoneNumVu extends ActivityVu<ISettingPhoneNumCommand> {

	void setPhoneNum(String phoneNum);
	void setUnBindViewVisible(int visiable);
}
