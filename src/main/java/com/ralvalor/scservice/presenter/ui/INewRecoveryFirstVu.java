/*
 * Activity view contract for the first screen of a new recovery, with no operations.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.INewRecoveryFirstCommand;

public interface INewRecoveryFirstVu extends ActivityVu<INewRecoveryFirstCommand> {
    /*
        第一次新恢复操作，
        首先展示的界面
    */
}
