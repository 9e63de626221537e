/*
 * Activity view contract for the COS needs-update screen, with no operations of its own.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.ICosNeedUpdateCommand;

public interface ICosNeedUpdateVu extends ActivityVu<ICosNeedUpdateCommand> {
	/*
		COS需要更新
	* */
}
