/*
 * Activity view contract for the finished COS update screen, adding no operations.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.ICosUpdateCompleteCommand;

public interface ICosUpdateCompleteVu extends ActivityVu<ICosUpdateCompleteCommand> {

}
