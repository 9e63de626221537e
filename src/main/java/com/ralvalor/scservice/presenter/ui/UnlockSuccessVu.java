/*
 * Declares the view contract typed by UnlockSuccessCommand, with no extra methods.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.UnlockSuccessCommand;

public interface UnlockSuccessVu extends ActivityVu<UnlockSuccessCommand> {

}
