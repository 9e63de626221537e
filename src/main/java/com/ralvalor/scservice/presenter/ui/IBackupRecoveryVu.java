/*
 * Fragment view contract for the backup page, whose operations are showSN, showLeftNumber and
 * bindChecked.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.FragmentVu;
import com.ralvalor.scservice.presenter.command.IBackupRecoveryCommand;

public interface IBackupRecoveryVu extends FragmentVu<IBackupRecoveryCommand> {

	void showSN(String sn);

	void showLeftNumber();

	void bindChecked();
}
