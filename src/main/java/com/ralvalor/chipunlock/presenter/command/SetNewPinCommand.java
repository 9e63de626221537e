/*
 * Single action that submits the new PIN string entered on the screen.
 */
package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.Command;

/**
 * 设置新pin
 */
public interface SetNewPinCommand extends Command {

    void resetPin(String pin) ;
}
