/*
 * Adds two no-argument actions, call and close, to Command.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface ICosUpdateFailedCommand extends Command {
    void call();
    void close();
}
