/*
 * Adds three no-argument void actions to Command for an authorized-code step.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface AuthorizedCommand extends Command {
	public void makeCall();
	public void authorizedCodeCommit();
	public void notReceivedCode();
}
