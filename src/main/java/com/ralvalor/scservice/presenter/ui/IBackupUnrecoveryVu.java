/*
 * Offers the same showSN and bindChecked operations as IBackupRecoveryVu, without showLeftNumber.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.FragmentVu;
import com.ralvalor.scservice.presenter.command.IBackupUnrecoveryCommand;

public interface IBackupUnrecoveryVu extends FragmentVu<IBackupUnrecoveryCommand> {
	void showSN(String sn);
	void bindChecked();
}
