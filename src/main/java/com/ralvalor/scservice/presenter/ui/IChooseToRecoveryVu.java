/*
 * Activity view contract for choosing between backup recovery and recovery onto a new chip. It
 * declares no operations.
 */
package com.ralvalor.scservice.presenter.ui;

import com.ralvalor.ckms.common.ActivityVu;
import com.ralvalor.scservice.presenter.command.IChooseToRecoveryCommand;

public interface IChooseToRecoveryVu extends ActivityVu <IChooseToRecoveryCommand> {
    /*
    界面展示选择
    备份恢复或新的安全芯片恢复的页面
     */
}
