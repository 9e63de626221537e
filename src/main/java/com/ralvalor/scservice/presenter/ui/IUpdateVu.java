/*
 * Declares the view contract typed by IUpdateCommand, adding nothing to ActivityVu.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IUpdateCommand;

public interface IUpdateVu extends ActivityVu<IUpdateCommand> {
}
