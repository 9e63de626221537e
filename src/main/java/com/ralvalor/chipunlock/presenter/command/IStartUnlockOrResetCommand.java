/*
 * Fragment command through which an unlock-or-reset start screen asks for its activity to be
 * closed.
 */
package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.presenter.command.FragmentCommand;

public interface IStartUnlockOrResetCommand extends FragmentCommand {
    /**
     * 关闭 Activity 界面
     */
    void finishActivity();
}
