/*
 * Adds two no-argument Command actions, reSend and reSet, neither of which returns a result.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface VerificationCodeCommand extends Command {
	public void reSend();
	public void reSet();
}
