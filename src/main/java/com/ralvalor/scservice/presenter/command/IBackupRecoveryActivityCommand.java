/*
 * Extends FragmentCommand with the backup-and-recovery actions. These read a BackupInfoResult and
 * a remaining count, unbind with a confirm or cancel step, open the recovery lists, continue
 * recovery and open the backup service.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.presenter.command.FragmentCommand;
import com.ralvalor.scservice_domain.modules.v2.bussiness.BackupInfoResult;

public interface IBackupRecoveryActivityCommand extends FragmentCommand {
    /** 获取备份文件大小相关信息 */
    public BackupInfoResult getBackupInfo();
    /** 显示剩余次数 */
    public int getLeftNumber();
    /** 解绑 */
    public void unBind();
    /** 进入恢复列表界面 */
    public void gotoRecoveryLists();
    /** 继续 */
    public void doRecovery();

    /** 取消 */
    public void cancelUnbind();

    /** 是否确认 */
    public void doUnbind();

    /** 打开备份服务 */
    public void openBackupService();
}
