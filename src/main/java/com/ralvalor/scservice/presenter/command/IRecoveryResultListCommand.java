/*
 * Adds a single no-argument exitRecovery action to Command, as IRecoverySuccessCommand also does.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IRecoveryResultListCommand extends Command {
    /** 退出恢复 */
    public void exitRecovery();
}
