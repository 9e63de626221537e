/*
 * Fragment command for the NFC screen that declares nothing beyond FragmentCommand.
 */
package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.presenter.command.FragmentCommand;

public interface NFCCommand extends FragmentCommand {
}
