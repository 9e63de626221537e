/*
 * Adds two no-argument navigation actions to Command. INewRecoveryFirstCommand declares these two
 * signatures and one more.
 */
package com.ralvalor.scservice.presenter.command;

import com.ralvalor.ckms.common.Command;

public interface IChooseToRecoveryCommand extends Command {
    /** 进入拍照界面 */
    public void startToScanningActivity();
    /** 进入输入二维码界面 */
    public void sartToWriteCodeActivity();
}
