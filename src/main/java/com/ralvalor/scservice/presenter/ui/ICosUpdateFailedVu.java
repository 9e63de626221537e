/*
 * Activity view contract for a failed COS update, adding no operations.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.ICosUpdateFailedCommand;

public interface ICosUpdateFailedVu extends ActivityVu<ICosUpdateFailedCommand> {

}
