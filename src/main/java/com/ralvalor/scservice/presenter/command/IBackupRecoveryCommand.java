/*
 * Declares on its own Command type four signatures that also appear in
 * IBackupRecoveryActivityCommand: remaining count, unbind, the recovery lists and continue.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IBackupRecoveryCommand extends Command{
    /** 显示剩余次数 */
    public int getLeftNumber();
    /** 解绑 */
    public void unBind();
    /** 进入恢复列表界面 */
    public void gotoRecoveryLists();
    /** 继续 */
    public void doRecovery();
}
