/*
 * Adds to Command a view-finish action and an int getter for the remaining attempts.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IVerifySafePinErrorCommand extends Command {

    /** 退出界面 */
    public void finishView();

    /** 剩余次数(文字) */
    int getResidueDegree();
}
