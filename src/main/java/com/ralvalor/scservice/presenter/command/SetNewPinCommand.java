/*
 * Adds to Command one resetPin action that takes the new PIN as a String.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface SetNewPinCommand extends Command {
	public void resetPin(String pin);
}
