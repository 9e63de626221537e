/*
 * Activity view contract for recovery validation. Its only operation hides the soft keyboard.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IRecoveryValidateCommand;

public interface IRecoveryValidateVu extends ActivityVu<IRecoveryValidateCommand> {

    /**
     *隐藏软件盘
     * */
    void hideSolftInPut ();


}
