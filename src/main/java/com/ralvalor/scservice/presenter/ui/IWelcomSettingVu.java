/*
 * Declares the view contract typed by IWelcomeSettingCommand, with no extra methods.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IWelcomeSettingCommand;

public interface IWelcomSettingVu extends ActivityVu<IWelcomeSettingCommand> {
}
