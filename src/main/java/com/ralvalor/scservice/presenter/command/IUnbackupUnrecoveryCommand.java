/*
 * Adds openBackup and doRecovery to Command, mirroring IBackupUnrecoveryCommand with openBackup in
 * place of unBind.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IUnbackupUnrecoveryCommand extends Command{
    /** 打开备份服务 */
    public void openBackup();
    /** 继续 */
    public void doRecovery();
}
