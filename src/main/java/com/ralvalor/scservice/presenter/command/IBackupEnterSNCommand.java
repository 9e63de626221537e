/*
 * Adds to Command one action that takes an sn string and a result string.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IBackupEnterSNCommand extends Command{
    /** 进入恢复列表界面 */
    public void open(String sn, String result);
}
