/*
 * Single action a comparison-success screen invokes to move the flow on.
 */
package com.ralvalor.chipunlock.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface CompareSuccessCommand extends Command {

    /**
     * 继续
     */
    void pass();

}
