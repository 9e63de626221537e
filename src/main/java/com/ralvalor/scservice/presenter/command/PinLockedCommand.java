/*
 * Adds to Command one no-argument unlock action with no result.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface PinLockedCommand extends Command {
    /** 锁住了，解锁 */
    public void unlock();
}
