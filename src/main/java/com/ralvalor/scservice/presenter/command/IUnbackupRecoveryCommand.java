/*
 * Adds four Command methods: a remaining-count getter and three no-argument actions. Three of them
 * match IBackupRecoveryCommand, with openBackup in place of unBind.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IUnbackupRecoveryCommand extends Command{
    /** 显示剩余次数 */
    public int getLeftNumber();
    /** 打开备份服务 */
    public void openBackup();
    /** 进入恢复列表界面 */
    public void gotoRecoveryLists();
    /** 继续 */
    public void doRecovery();
}
