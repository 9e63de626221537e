/*
 * Marker command for the normal-chip screen that adds nothing to Command.
 */
package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface ChipNormalCommand extends Command {

}
