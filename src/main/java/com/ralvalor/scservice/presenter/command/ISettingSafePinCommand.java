/*
 * Adds to Command a single no-argument next action with no result.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface ISettingSafePinCommand extends Command {

    /** 下一步 */
    public void next();
}
