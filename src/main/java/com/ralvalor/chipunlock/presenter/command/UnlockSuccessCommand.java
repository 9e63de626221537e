/*
 * After a successful unlock, the screen either asks to set a new PIN or skips it.
 */
package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface UnlockSuccessCommand extends Command {

    /**
     * 设置新PIN码
     */
    void setNewPin();

    /**
     * 不设置
     */
    void notSet();
}
