/*
 * Adds to Command one no-argument action, startSuccessActivity, with no result.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IStartRecoveryCommand extends Command {
    public void startSuccessActivity();
}
