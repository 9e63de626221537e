/*
 * Activity view contract for recovery confirmation, with no operations beyond ActivityVu.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IRecoveryConfirmCommand;

public interface IRecoveryConfirmVu extends ActivityVu<IRecoveryConfirmCommand> {
}
