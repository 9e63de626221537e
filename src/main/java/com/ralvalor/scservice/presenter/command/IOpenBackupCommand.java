/*
 * Adds two no-argument navigation actions to Command, one to scanning and one to SN entry.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IOpenBackupCommand extends Command{

    /** 进入恢复界面 */
    public void goToScan();
    /** 进入输入sn界面 */
    public void goToEnterSN();
}
