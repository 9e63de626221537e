/*
 * Declares the view contract typed by IScanSuccessCommand, adding nothing to ActivityVu.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IScanSuccessCommand;

public interface IScanSuccessVu extends ActivityVu<IScanSuccessCommand>{

}
