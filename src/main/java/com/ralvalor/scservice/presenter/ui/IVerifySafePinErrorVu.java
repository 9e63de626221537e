/*
 * Declares the view contract typed by IVerifySafePinErrorCommand, with no extra methods.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IVerifySafePinErrorCommand;

public interface IVerifySafePinErrorVu extends ActivityVu<IVerifySafePinErrorCommand> {
}
