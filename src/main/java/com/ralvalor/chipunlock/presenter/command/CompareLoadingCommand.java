/*
 * Queries a comparison loading screen uses to learn which of three flows is running.
 */
package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface CompareLoadingCommand extends Command {
    boolean isBindIdentify();

    boolean isUnlock();

    boolean isUnlockBind();
}
