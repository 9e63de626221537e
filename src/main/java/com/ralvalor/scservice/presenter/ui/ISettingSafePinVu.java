/*
 * Declares the view contract typed by ISettingSafePinCommand, with no methods beyond ActivityVu.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.ISettingSafePinCommand;

public interface ISettingSafePinVu extends ActivityVu<ISettingSafePinCommand> {
}
