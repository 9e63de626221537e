/*
 * Adds two no-argument Command actions, unBind and doRecovery, which IBackupRecoveryCommand also
 * declares.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IBackupUnrecoveryCommand extends Command{
    /** 解绑 */
    public void unBind();
    /** 继续 */
    public void doRecovery();
}
