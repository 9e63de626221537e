/*
 * Activity view contract for the recovery success screen, offering no operations of its own.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IRecoverySuccessCommand;

public interface IRecoverySuccessVu extends ActivityVu<IRecoverySuccessCommand> {
    /*
        没有功能可进行操作
    */
}
