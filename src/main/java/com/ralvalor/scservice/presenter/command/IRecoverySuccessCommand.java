/*
 * Declares the same exitRecovery action as IRecoveryResultListCommand, under a separate Command
 * type.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IRecoverySuccessCommand extends Command {
    /** 退出恢复 */
    public void exitRecovery();
}
