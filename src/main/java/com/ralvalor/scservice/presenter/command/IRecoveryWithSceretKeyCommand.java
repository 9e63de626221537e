/*
 * A Command subtype with one no-argument action that leads to a begin-recovery activity.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IRecoveryWithSceretKeyCommand  extends Command {
    /** 开始恢复 */
    public void startBeginRecoveryActivity();
}
