/*
 * Adds to Command a single no-argument action, beginReset, with no result.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface BeginResetPinCommand extends Command {
	public void beginReset();
}
