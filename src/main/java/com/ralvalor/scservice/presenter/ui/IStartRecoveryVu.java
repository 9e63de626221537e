/*
 * Declares the view contract for a recovery screen that reports progress as an int value.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IStartRecoveryCommand;

public interface IStartRecoveryVu extends ActivityVu<IStartRecoveryCommand> {

    void setProgress(int progress);
}
