/*
 * Declares a fragment view contract typed by IUnbindNotifyCommand, with no extra methods.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.FragmentVu;
import com.ralvalor.scservice.presenter.command.IUnbindNotifyCommand;

public interface IUnbindNotifyVu extends FragmentVu<IUnbindNotifyCommand> {
}
