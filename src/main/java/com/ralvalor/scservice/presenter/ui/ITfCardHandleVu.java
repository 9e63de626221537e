/*
 * Declares the view contract typed by ITfCardHandleCommand, adding nothing to ActivityVu.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.ITfCardHandleCommand;

public interface ITfCardHandleVu extends ActivityVu<ITfCardHandleCommand> {
}
