/*
 * Declares the view contract typed by IVerifySafePinCommand, adding nothing to ActivityVu.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IVerifySafePinCommand;

public interface IVerifySafePinVu extends ActivityVu<IVerifySafePinCommand> {
}
