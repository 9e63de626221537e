/*
 * Activity view contract for the open backup screen, adding no operations.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IOpenBackupCommand;

public interface IOpenBackupVu extends ActivityVu<IOpenBackupCommand> {
	/*
		展示开启备份
	* */

}
