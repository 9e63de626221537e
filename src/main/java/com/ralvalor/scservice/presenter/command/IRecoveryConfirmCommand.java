/*
 * Adds two no-argument Command actions, one toward installing and one that continues recovery.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IRecoveryConfirmCommand extends Command {
    /** 到安装页 */
    public void toInstall();

    public void continueRecover();
}
